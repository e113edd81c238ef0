/*
 * Drains, and optionally logs, a child process's standard output and error streams as a repeating
 * task run through ThreadContinuous. The constructor captures both streams once. Each performTask
 * call reads only as many bytes as available() reports on each stream, and cleanup writes one
 * final log entry.
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;

import java.io.InputStream;

/**
 * A process monitor that repeatedly calls available on the standard output and error
 * streams of a process and logs what it reads.
 */

class ProcessOutputMonitor
	extends ThreadContinuous
{
	InputStream stdoutStream;
	InputStream stderrStream;
	private boolean logEnabled = true;
	private static final String messages[] = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};

	public ProcessOutputMonitor(Process process, boolean log)
		throws ExceptionConstructorFailed
	{
		super(5L);
		logEnabled = log;
		try {
			stdoutStream = process.getInputStream();
			stderrStream = process.getErrorStream();
		} catch (Exception exception) {
			throw new ExceptionConstructorFailed();
		}
	}

/**
 * called each iteration; reads and logs whatever is available on both streams
 */

	public void performTask() {
		try {
			// The buffer is sized from available() to read only what is already buffered, and the
			// bytes are turned into text with the platform default charset.
			if (stdoutStream.available() != 0) {
				byte[] bytea = new byte[stdoutStream.available()];
				stdoutStream.read(bytea);
				// With logging off the bytes are still read and discarded, so the process's output
				// keeps being drained.
				if (logEnabled) {
					String info = new String(bytea);
					Trace.logInfo(messages[2],messages[5] + info);
				}
			}
		} catch (Exception exception) {}
		// Each stream has its own try block, so a failure on stdout still lets stderr be drained
		// on the same pass; errors are dropped without logging.
		try {
			if (stderrStream.available() != 0) {
				byte[] bytea = new byte[stderrStream.available()];
				stderrStream.read(bytea);
				if (logEnabled) {
					String info = new String(bytea);
					Trace.logInfo(messages[3],messages[4] + info);
				}
			}
		} catch (Exception exception) {}
	}

/**
 *	additional cleanup operations
 */

	protected void cleanup() {
		Trace.logInfo(messages[0],messages[1]);
	}

     private static char[] decodeChars(String arg) {
			char[] clist = arg.toCharArray();
			if (clist.length == 1) clist[0] = (char)(clist[0] ^ 70);
			return clist;
		}

/**
 *
 * @noinspection SuspiciousNameCombination
 */
private static String decodeString(char[] clist) {
			for (int i = 0, len = clist.length; i < len; ++i) {
				clist[i] = (char)(clist[i] ^ (i%5 == 0 ? 48 : i%5 == 1 ? 93 : i%5 == 2 ? 1 : i%5 == 3 ? 27 : 70));
			}
			return new String(clist).intern();
		}

}
