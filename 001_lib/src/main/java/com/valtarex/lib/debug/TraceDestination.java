package com.valtarex.lib.debug;

/**
 * Where the trace writes to: the console, a file, or both.
 */
public class TraceDestination
{
	private boolean consoleOutput = false;
	private boolean fileOutput = false;
	private boolean fileAppend = false;

	public void enableConsoleOutput(boolean bEnable)
	{
		consoleOutput = bEnable;
	}

	/**
	 * @param bAppend whether an existing file is appended to rather than overwritten
	 */
	public void enableFileOutput(boolean bEnable, boolean bAppend)
	{
		fileOutput = bEnable;
		fileAppend = bAppend;
	}

	public boolean isConsoleOutputEnabled()
	{
		return consoleOutput;
	}

	public boolean isFileOutputEnabled()
	{
		return fileOutput;
	}

	/**
	 * @return true when the trace goes anywhere at all
	 */
	public boolean isEnabled()
	{
		return consoleOutput || fileOutput;
	}
}
