package com.valtarex.lib.exceptions;

/**
 * Thrown when an object cannot be constructed.
 */
public class ExceptionConstructorFailed extends Exception
{
	public ExceptionConstructorFailed()
	{
		super();
	}

	public ExceptionConstructorFailed(String strMessage)
	{
		super(strMessage);
	}
}
