package com.valtarex.lib.debug;

/**
 * Where the trace writes to: the console, a file, or both.
 */
public class TraceDestination
{
	private boolean consoleOutput = false;
	private boolean fileOutput = false;

	public void enableConsoleOutput(boolean bEnable)
	{
		consoleOutput = bEnable;
	}

	/**
	 * @param bAppend whether an existing file is appended to; Trace applies it when it opens the file
	 */
	public void enableFileOutput(boolean bEnable, boolean bAppend)
	{
		fileOutput = bEnable;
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
