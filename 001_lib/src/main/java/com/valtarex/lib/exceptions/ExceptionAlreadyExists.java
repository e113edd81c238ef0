package com.valtarex.lib.exceptions;

/**
 * Thrown when an item that is to be added exists already.
 */
public class ExceptionAlreadyExists extends RuntimeException
{
	public ExceptionAlreadyExists()
	{
		super();
	}
}
