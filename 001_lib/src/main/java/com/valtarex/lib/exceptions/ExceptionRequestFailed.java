package com.valtarex.lib.exceptions;

/**
 * Thrown when a request cannot be carried out.
 */
public class ExceptionRequestFailed extends Exception
{
	public ExceptionRequestFailed()
	{
		super();
	}

	public ExceptionRequestFailed(String strMessage)
	{
		super(strMessage);
	}
}
