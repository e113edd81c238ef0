package com.valtarex.lib.util;

import com.valtarex.lib.exceptions.ExceptionFileNotFound;
import com.valtarex.lib.exceptions.ExceptionFileNotReadable;
import com.valtarex.lib.exceptions.ExceptionNotAFile;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Runs an external command, such as a browser. The command may carry its own arguments,
 * separated by blanks.
 */
public class ExecuteCmd
{
	/**
	 * Checks the program of a command. A bare name (no folder in it) is left for the system
	 * search path to find; an explicit path must be a readable, executable file.
	 */
	public static void verify(String cmd)
		throws ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable, ExceptionRequestFailed
	{
		String program = new StringTokenizer(cmd).nextToken();
		if (program.indexOf('/') < 0 && program.indexOf(File.separatorChar) < 0)
			return;

		File file = new File(program);
		if (!file.exists())
			throw new ExceptionFileNotFound("Command not found", file);
		if (!file.isFile())
			throw new ExceptionNotAFile("Command is not a file", file);
		if (!file.canRead())
			throw new ExceptionFileNotReadable("Command is not readable", file);
		if (!file.canExecute())
			throw new ExceptionRequestFailed("Command is not executable: " + file.getPath());
	}

	/**
	 * Runs the command with the argument added at the end, waits for it to end and returns its exit code.
	 * 
	 * @param quiet if false, the output monitor is asked to log what it reads
	 * @param monitorOutput if true, the output of the command is read while it runs
	 */
	public static int execute(String cmd, String arg, boolean quiet, boolean monitorOutput)
		throws ExceptionRequestFailed
	{
		ArrayList<String> cmdArray = new ArrayList<String>();
		for (StringTokenizer st = new StringTokenizer(cmd); st.hasMoreTokens(); )
			cmdArray.add(st.nextToken());
		cmdArray.add(arg);

		ProcessOutputMonitor monitor = null;
		try
		{
			Process process = Runtime.getRuntime().exec(cmdArray.toArray(new String[0]));
			if (monitorOutput)
			{
				monitor = new ProcessOutputMonitor(process, !quiet);
				monitor.start();
			}
			return process.waitFor();
		}
		catch (Exception e)
		{
			throw new ExceptionRequestFailed("Failed to run " + cmdArray + ": " + e.getMessage());
		}
		finally
		{
			if (monitor != null)
				monitor.stopThread();
		}
	}
}
