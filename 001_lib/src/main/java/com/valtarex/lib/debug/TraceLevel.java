/*
 * Holds one switch for each trace level (info, fine and error) plus one for stack traces; each
 * starts false and changes only through its setter.
 */
package com.valtarex.lib.debug;

/**
 * Which levels of trace messages are written.
 */
public class TraceLevel
{
	private boolean info = false;
	private boolean fine = false;
	private boolean error = false;
	/**
	 * Kept apart from the error flag, so stack traces can be switched on or off separately.
	 */
	private boolean stackTrace = false;

	public void enableInfo(boolean bEnable)
	{
		info = bEnable;
	}

	public void enableFine(boolean bEnable)
	{
		fine = bEnable;
	}

	public void enableError(boolean bEnable)
	{
		error = bEnable;
	}

	public void enableStackTrace(boolean bEnable)
	{
		stackTrace = bEnable;
	}

	public boolean isInfoEnabled()
	{
		return info;
	}

	public boolean isFineEnabled()
	{
		return fine;
	}

	public boolean isErrorEnabled()
	{
		return error;
	}

	public boolean isStackTraceEnabled()
	{
		return stackTrace;
	}
}
