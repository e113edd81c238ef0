package com.valtarex.lib.exceptions;

/**
 * Thrown when an argument is not valid.
 */
public class ExceptionInvalidArgument extends Exception
{
	public ExceptionInvalidArgument()
	{
		super();
	}

	public ExceptionInvalidArgument(String strMessage)
	{
		super(strMessage);
	}

	public ExceptionInvalidArgument(Throwable cause)
	{
		super(cause);
	}
}
