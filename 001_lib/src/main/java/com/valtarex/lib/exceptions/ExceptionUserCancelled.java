package com.valtarex.lib.exceptions;

/**
 * Thrown when the user cancels an operation.
 */
public class ExceptionUserCancelled extends Exception
{
	public ExceptionUserCancelled()
	{
		super();
	}
}
