package com.valtarex.lib.exceptions;

import java.io.File;

/**
 * Thrown when a file cannot be read.
 */
public class ExceptionFileNotReadable extends Exception
{
	public ExceptionFileNotReadable(String strMessage, File file)
	{
		super(strMessage + ": " + file.getPath());
	}
}
