package com.valtarex.lib.exceptions;

import java.io.File;

/**
 * Thrown when a path names something other than a file.
 */
public class ExceptionNotAFile extends Exception
{
	public ExceptionNotAFile(String strMessage, File file)
	{
		super(strMessage + ": " + file.getPath());
	}
}
