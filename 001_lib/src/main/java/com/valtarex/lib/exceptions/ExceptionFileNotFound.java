package com.valtarex.lib.exceptions;

import java.io.File;

/**
 * Thrown when a file does not exist.
 */
public class ExceptionFileNotFound extends Exception
{
	public ExceptionFileNotFound(String strMessage, File file)
	{
		super(strMessage + ": " + file.getPath());
	}
}
