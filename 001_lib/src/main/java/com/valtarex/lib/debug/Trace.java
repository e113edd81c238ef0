package com.valtarex.lib.debug;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * @exclude
 */
public class Trace
{
	private static SimpleDateFormat fileNameDateFormat = new SimpleDateFormat( decode(toXorChars("")) );

	private static final int K_BYTES_PER_MEGABYTE = 1000000;
	private static final int K_BYTE_BUFFER = 100; // ensures that a file does not overflow the maximum size

	/**
	 * The desired maximum size of an individual log file in megabytes. Default is 0.
	 * A value of zero means no limit.
	 * If a non-zero maximum file size is set, the trace will create
	 * a new file when the old file reaches, or is about to reach, the limit.
	 */
	private static int maxFileSizeMegaBytes = 0;

	/**
	 * The maximum number of log files. When the count is reached, numbering starts over
	 * and older files are overwritten. If maxFileSize is zero,
	 * no new files will be created and therefore maxFileCount will have no effect.
	 */
	private static int maxFileCount = 0;

	/**
	 * The index of the current file in incremental numbering.
	 */
	private static int fileIndex = 0;
    
    private static String logDirectory = decode(toXorChars(""));
	private static File currentFile = null;

	public static int streamCount = 0;
	private static TraceDestination destination = new TraceDestination();
	private static TraceFormat format = new TraceFormat();
	private static TraceLevel level = new TraceLevel();
	private static TraceFilter filter = new TraceFilter();

	private static PrintWriter consoleWriter = null;
	private static PrintWriter fileWriter = null;
	private static SimpleDateFormat dateFormat = null;
	private static SimpleDateFormat timeFormat = null;
	private static Pattern streamPattern = null;

	// helper methods for decoding the encoded string constants
	private static char[] toXorChars(String s)
	{
		char xorChars[] = s.toCharArray();
		
		if (xorChars.length == 1)
		{
			xorChars[0] = (char)(xorChars[0] ^ 'x');
		}
		
		return xorChars;
	}

	private static String decode(char[] xorChars)
	{
		int iStringLength = xorChars.length;
		
		for (int iIndex = 0; iIndex < iStringLength; iIndex++)
		{
			xorChars[iIndex] = (char)(xorChars[iIndex] ^ 
					( (iIndex % 5 == 0) ? '\u0005' : 
					  (iIndex % 5 == 1) ? '\u0006' : 
					  (iIndex % 5 == 2) ? '\u0002' : 
					  (iIndex % 5 == 3) ? '\u001d' : 
					  'x'));
		}
		
		return new String(xorChars).intern();
	}

	private static final String[] strings = 
	{
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars(""))
	};

	/**
	 * Retrieves the properties and starts logging to the given file.
	 * If no properties are given, they are loaded from the settings file;
	 * if that file cannot be read, logging is not started.
	 */
	public static void startLogging(String strFullFileName, Properties properties)
	{
		try
		{
			stopLogging();

			boolean bError = false;

			if (properties == null)
			{
				File file = new File(strings[52]);
				try (FileInputStream fileInputStream = new FileInputStream(file))
				{
					properties = new Properties();
					properties.load(fileInputStream);
				} catch(Exception e)
				{
					bError = true;
				}
			}

			if (bError)
			{
				return;
			}

			// Initialize trace properties
			Boolean bConsoleOutput = new Boolean(properties.getProperty(strings[57], strings[14]).trim());
			Trace.destination.enableConsoleOutput(bConsoleOutput);
			Boolean bFileOutput = new Boolean(properties.getProperty(strings[50], strings[34]).trim());
			Boolean bFileAppend = new Boolean(properties.getProperty(strings[37], strings[53]).trim());
			Trace.destination.enableFileOutput(bFileOutput, bFileAppend.booleanValue());
			Boolean bInfo = new Boolean(properties.getProperty(strings[3], strings[45]).trim());
			Trace.level.enableInfo(bInfo.booleanValue());
			Boolean bFine = new Boolean(properties.getProperty(strings[65], strings[59]).trim());
			Trace.level.enableFine(bFine.booleanValue());
			Boolean bErrorLevel = new Boolean(properties.getProperty(strings[47], strings[15]).trim());
			Trace.level.enableError(bErrorLevel.booleanValue());
			Boolean bStackTrace = new Boolean(properties.getProperty(strings[20], strings[18]).trim());
			Trace.level.enableStackTrace(bStackTrace.booleanValue());
			String strFileSizeLimit = properties.getProperty(strings[60], "").trim();
			if (strFileSizeLimit==null || strFileSizeLimit.length()==0) { strFileSizeLimit = ""; }
			Trace.maxFileSizeMegaBytes = new Integer(strFileSizeLimit).intValue();
			String strMaxFileCount = properties.getProperty(strings[9], "").trim();
			if (strMaxFileCount==null || strMaxFileCount.length()==0) { strMaxFileCount = ""; }
			Trace.maxFileCount = new Integer(strMaxFileCount).intValue();
			Boolean bAssert = new Boolean(properties.getProperty(strings[55], strings[46]).trim());
            String strTheFormat = properties.getProperty(strings[16], strings[54]).trim();
			Assert.setEnabled(bAssert.booleanValue());

			String strContextWidth = properties.getProperty(strings[61], "").trim();
			try { Trace.format.setContextWidth(Integer.parseInt(strContextWidth)); } catch(Exception e) { }

			try { if (strTheFormat.indexOf(strings[21]) != -1) { Trace.format.enableDate(true); } else { Trace.format.enableDate(false); } }
			finally{ }
			try { if (strTheFormat.indexOf(strings[39]) != -1) { Trace.format.enableTime(true); } else { Trace.format.enableTime(false); } }
			finally{ }
			try { if (strTheFormat.indexOf(strings[23]) != -1) { Trace.format.enableThread(true); } else { Trace.format.enableThread(false); } }
			finally{ }
			try { if (strTheFormat.indexOf(strings[48]) != -1) { Trace.format.enableContext(true); } else { Trace.format.enableContext(false); } }
			finally{}
			boolean bEnableFilter = false;
			boolean bIsFilterExclusive = false;
			String strFilterMode = properties.getProperty(strings[31], strings[28]).trim();
			try
			{
				if (strFilterMode.equalsIgnoreCase(strings[36]))  {
					bEnableFilter = true;
					bIsFilterExclusive = false;
				}
			}
			finally {}
			try { if (strFilterMode.equalsIgnoreCase(strings[29])) { bEnableFilter = true; bIsFilterExclusive = true; } }
			finally {}
			Trace.filter.enableFilter(bEnableFilter, bIsFilterExclusive);
			String stringTemp = properties.getProperty(strings[27], "").trim();
			Trace.filter.setContextFilter(stringTemp);
			stringTemp = properties.getProperty(strings[38], "").trim();
			Trace.filter.setMessageFilter(stringTemp);
			stringTemp = properties.getProperty(strings[42]);
			try
			{
				if (stringTemp != null) {
					Trace.streamPattern = Pattern.compile(stringTemp);
				}
			} catch(PatternSyntaxException e) {
				Trace.writeLine(strings[5] + e);
			}

			// Open the outputs
			if (bConsoleOutput && Trace.consoleWriter == null) {
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(System.out);
				BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
				Trace.consoleWriter = new PrintWriter(bufferedWriter, true);
			}

			if (bFileOutput && fileWriter == null) {
				try {
					currentFile = new File(strFullFileName);
					FileOutputStream fileOutputStream = new FileOutputStream(currentFile, bFileAppend.booleanValue());
					BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
					Trace.fileIndex = 0;
					Trace.fileWriter = new PrintWriter(bufferedOutputStream,true);
				} catch(Exception e) {
					Trace.fileWriter = null;
				}
			}

			if (Trace.dateFormat == null) {
				Trace.dateFormat = new SimpleDateFormat(strings[68], Locale.getDefault());
			}
			if (Trace.timeFormat == null) {
				Trace.timeFormat = new SimpleDateFormat(strings[67], Locale.getDefault());
			}
			Trace.writeLine(strings[17]);
			// get system info as retrieved by Java
			Date date = new Date();
			synchronized (Trace.dateFormat) { Trace.writeLine(strings[7] + Trace.dateFormat.format(date)); }
			Trace.writeLine(strings[11]);
			Trace.writeLine(strings[66]);
			Trace.writeLine(strings[70]);
			Trace.writeLine(strings[30] + System.getProperty(strings[49]));
			Trace.writeLine(strings[22] + System.getProperty(strings[69]));
			Trace.writeLine(strings[6] + System.getProperty(strings[12]));
			Trace.writeLine(strings[24] + System.getProperty(strings[71]));
			Trace.writeLine(strings[25] + System.getProperty(strings[72]));
			Trace.writeLine("");
			Trace.writeLine(strings[19]);
			Trace.writeLine(strings[8]);
			Trace.writeLine(strings[26] + bConsoleOutput.toString());
			Trace.writeLine(strings[43] + bFileOutput.toString());
			Trace.writeLine(strings[64] + bFileAppend.toString());
			Trace.writeLine(strings[41] + bInfo.toString());
			Trace.writeLine(strings[51] + bFine.toString());
			Trace.writeLine(strings[1] + bErrorLevel.toString());
			Trace.writeLine(strings[56] + bStackTrace.toString());
			Trace.writeLine(strings[58] + Trace.maxFileSizeMegaBytes);
			Trace.writeLine(strings[4] + Trace.maxFileCount);
			Trace.writeLine(strings[35] + Trace.filter.isEnabled());
			if (Trace.filter.isEnabled()) {
				String strMode = "";
				if (Trace.filter.isFilterExclusive()) {
					strMode = strings[40];
				} else {
					strMode = strings[44];
				}
				Trace.writeLine(strings[10] + strMode);
				Trace.writeLine(strings[32] + Trace.filter.getContextFilter());
				Trace.writeLine(strings[13] + Trace.filter.getMessageFilter());
			}
			Trace.writeLine(strings[62] + ((Trace.streamPattern == null)?"":Trace.streamPattern.pattern()));
			Trace.writeLine(strings[63]);
			Trace.writeLine(strings[33]);
			Trace.writeLine(strings[2]);
        } catch(Exception e) { stopLogging(); }
	}

	/**
	 * Starts logging to the default log file with the given properties.
	 * If no properties are given, they are loaded from the settings file.
	 */
	public static void startLogging(Properties properties)
	{
		startLogging(logDirectory + strings[0], properties);
	}

	/**
	 * Gets the full name of a stream, which is the name of the stream passed in,
	 * the object it is associated with, and a date stamp. 
	 * @param streamName Name of the stream
	 * @param streamDevice Associated with stream
	 * @return Full name of the stream
	 */
	public static String getFullStreamName(String streamName, Object streamDevice)
	{
		synchronized (Trace.fileNameDateFormat) { return buildStreamName(streamName, streamDevice) + Trace.fileNameDateFormat.format(new Date()); }
	}

	private static String buildStreamName(String strStreamName, Object streamDevice) 
	{
		if (streamDevice != null)
		{
			if (streamDevice instanceof Socket)
			{
				Socket socket = (Socket)streamDevice;
				strStreamName += "" +
					socket.getLocalAddress().getHostAddress() + "" +
					socket.getLocalPort() + ""
					+ socket.getInetAddress().getHostAddress()
					+ "" + socket.getPort();
			}
			else
			{
				strStreamName += "" + streamDevice;
			}
		}
		return strStreamName;
	}

	public static boolean isStreamLogged(String streamName, Object streamDevice)
	{
		return (isTraceEnabled() && 
				(!isFiltered(streamName, "") && streamPattern != null
				&& streamPattern.matcher(buildStreamName(streamName, streamDevice)).matches()));
	}

	public static void stopLogging()
	{
		try
		{
			Trace.writeLine(strings[85]);
			Date date = new Date();
			synchronized (Trace.dateFormat) { Trace.writeLine(strings[84] + Trace.dateFormat.format(date)); }
			Trace.writeLine(strings[86]);
			Trace.writeLine("");
			if (Trace.fileWriter != null) {
				Trace.fileWriter.close();
				Trace.fileWriter = null;
			}
			if (Trace.consoleWriter != null) {
				Trace.consoleWriter = null;
			}
			Trace.destination.enableConsoleOutput(false);
			Trace.destination.enableFileOutput(false, false);
        } catch(Exception e) { }
		Trace.destination.enableConsoleOutput(false);
		Trace.destination.enableFileOutput(false, false);
	}

	private static void writeEntry(String stringContext, String stringMessage, boolean bError, Throwable throwable)
	{
		try
		{
			if (!Trace.destination.isEnabled())
			{
				return;
			}

			if (stringContext == null || stringMessage == null)
			{
				return;
			}

			Date date = new Date();
			StringBuffer stringBuffer = new StringBuffer();
			String stringException = "";

			// adding the date to the line
			if (Trace.format.isDateEnabled())
			{
				synchronized (Trace.dateFormat) { stringBuffer.append(Trace.dateFormat.format(date)); }
				stringBuffer.append(" ");
			}

			// adding the time to the line
			if (Trace.format.isTimeEnabled())
			{
				synchronized (Trace.timeFormat) { stringBuffer.append(Trace.timeFormat.format(date)); }
				stringBuffer.append(" ");
			}

			// adding the thread name to the line
			if (Trace.format.isThreadEnabled())
			{
				stringBuffer.append(Thread.currentThread().getName());
				stringBuffer.append(" ");
			}

			// adding the context to the line
			// Note: truncate or pad the context to the defined width
			if (Trace.format.isContextEnabled())
			{
				int iContextWidth = Trace.format.getContextWidth();
				if (iContextWidth > 5)
				{
					if (stringContext.length() > iContextWidth)
					{
						stringContext = stringContext.substring(0, iContextWidth - 2) + strings[74];
					}
					// pad the context up to the defined width
					while (stringContext.length() < iContextWidth)
					{
						stringContext = stringContext + " ";
					}
				}
				stringBuffer.append("");
				stringBuffer.append(stringContext);
				stringBuffer.append(strings[76]);
			}

			// Validation of Level (Error or not) and Adding it to the line
			// Note: If Error level print the stack trace with the message
			if (bError)
			{
				stringBuffer.append(strings[79]);
				stringBuffer.append(Trace.escapeNonPrintable(stringMessage.toUpperCase()));
				stringBuffer.append(strings[80]);

				if (Trace.level.isStackTraceEnabled())
				{
					// Retrieving exception as a string
					StringWriter stringWriter = new StringWriter();
					PrintWriter printWriter = new PrintWriter(stringWriter);
					if (throwable == null) { throwable = new Throwable(); }
					throwable.printStackTrace(printWriter);
					stringException = strings[81] + stringWriter.toString() + strings[77];
				}
			}
			else
			{
				stringBuffer.append(strings[82]);
				stringBuffer.append(Trace.escapeNonPrintable(stringMessage));
			}

			// Adding the StringBuffer content to the outputs
			if (Trace.consoleWriter != null && Trace.destination.isConsoleOutputEnabled()) {
				Trace.consoleWriter.println(stringBuffer.toString());
				if (stringException.length() > 0) { Trace.consoleWriter.println(stringException); }
			}
			// perform the file logging only if the file command is on.
			if (Trace.fileWriter != null && Trace.destination.isFileOutputEnabled()) {
				if (maxFileSizeMegaBytes != 0) {
					synchronized(Trace.class) {
						// check to see if we are about to write past the limit.
						if (currentFile.length() >= (maxFileSizeMegaBytes * K_BYTES_PER_MEGABYTE) - K_BYTE_BUFFER) {

							close();// close this file

							// update the file index
							fileIndex++;

							try {									
								if (fileIndex == maxFileCount) {
									// Reset the file index
									currentFile = new File(logDirectory + strings[78]);
									fileIndex = 0;
									
								} else {
									// open the next file for writing
									currentFile = new File(logDirectory + fileIndex + strings[73]);
								}

								RandomAccessFile randomAccessFile = new RandomAccessFile(currentFile, strings[75]);
								randomAccessFile.close();
								FileOutputStream fileOutputStream = new FileOutputStream(currentFile, false);
								BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream,10);
								Trace.fileWriter = new PrintWriter(bufferedOutputStream,true);

							} catch(IOException ioException) {		
								ioException.printStackTrace();	
								Trace.fileWriter = null;
								return;// if the creation fails, we skip this trace line.
							}
						}																
					}// end of synchronized block
				}

				// at this point, the file writer should point to an ok file
				synchronized(Trace.class) {
					Trace.fileWriter.println(stringBuffer.toString());
					if (stringException.length() > 0) { Trace.fileWriter.println(stringException); }
				}
			}
        } catch(Exception e) { }
	}

	public static void close()
	{
		fileWriter.flush();
		fileWriter.close();
	}

	/**
	 * Writes the specified message to the logs with the 'Information' level.  The method returns
	 * silently if the logging is not enabled.
	 * @param	strContext		Sets the Context for the message
	 * @param	strMessage		Sets the message to be written
	 */
	public static void logInfo(String strContext, String strMessage)
	{
		if (!Trace.destination.isEnabled() || !Trace.level.isInfoEnabled()) {
			return;
		}
		if (isFiltered(strContext, strMessage)) {
			return;
		}
		writeEntry(strContext, strMessage, false, null);
	}

	/**
	 * Writes the specified message to the logs with the 'Fine' level.  The method returns
	 * silently if the logging is not enabled.
	 * @param	strContext		Sets the Context for the message
	 * @param	strMessage		Sets the message to be written
	 */
	public static void logFine(String strContext, String strMessage)
	{
		if (!Trace.destination.isEnabled() || !Trace.level.isFineEnabled()) {
			return;
		}
		if (isFiltered(strContext, strMessage)) {
			return;
		}
		writeEntry(strContext, strMessage, false, null);
	}

	/**
	 * Writes the specified message to the logs with the 'Error' level.  The method returns
	 * silently if the logging is not enabled.
	 * @param	strContext		Sets the Context for the message
	 * @param	strMessage		Sets the message to be written
	 */
	public static void logError(String strContext, String strMessage, Throwable t)
	{
		if (!Trace.destination.isEnabled() || !Trace.level.isErrorEnabled()) {
			return;
		}
		if (isFiltered(strContext, strMessage)) {
			return;
		}
		writeEntry(strContext, strMessage, true, t);
	}

	/**
	 * Writes the specified message to the logs with the 'Error' level.  The method returns
	 * silently if the logging is not enabled.
	 * @param	strContext		Sets the Context for the message
	 * @param	strMessage		Sets the message to be written
	 */
	public static void logError(String strContext, String strMessage)
	{
		logError(strContext, strMessage, null);
	}

	/**
	 * Writes a line to the log with an empty context
	 * @param	strMessage		Sets the message to be written
	 */
	private static void writeLine(String strMessage)
	{
		writeEntry("", strMessage, false, null);
	}

	/**
	 * Tests whether the logging should skip the provided context/message set.
	 * <li>Rule 1:	Filter is disabled and nothing is filtered, log will continue
	 * <li>Rule 2:	Filter is an empty string and is always seen, log will continue
	 * <li>Rule 3:	Filter is an exclusive filter and matches, log will exclude filter items
	 * <li>Rule 4:	Filter is an exclusive filter and does not match, log will include filter items
	 * <li>Rule 5:  Filter is an inclusive filter and matches, log will include filter items
	 * <li>Rule 6:	Filter is an inclusive filter and does not match, log will exclude filter items
	 * @param strContext String to be tested with context in some way
	 * @param strMessage String to be tested with message in some way
	 */
	private static boolean isFiltered(String strContext, String strMessage)
	{
		if (!Trace.filter.isEnabled())
		{
			return false;
		}

		String strContextFilter = Trace.filter.getContextFilter().trim().toUpperCase();
		String strMessageFilter = Trace.filter.getMessageFilter().trim().toUpperCase();
		boolean bExclusive = Trace.filter.isFilterExclusive();

		boolean bContextHasFilter = (strContextFilter.length() > 0 && strContext.trim().toUpperCase().indexOf(strContextFilter) != -1);
		boolean bMessageHasFilter = (strMessageFilter.length() > 0 && strMessage.trim().toUpperCase().indexOf(strMessageFilter) != -1);
		
        if (bExclusive)
        {
        	if (strContextFilter.length() > 0 && strMessageFilter.length() > 0)
        	{
        		// exclusive context and message filter
        		if ( strContext.trim().toUpperCase().indexOf(strContextFilter) != -1 &&
        				strMessage.trim().toUpperCase().indexOf(strMessageFilter) != -1)
        		{
        			return true;
        		}
        		else
        		{
        			return false;
        		}
        	}
        	else if (strContextFilter.length() > 0)
        	{
        		// exclusive context filter
        		if (strContext.trim().toUpperCase().indexOf(strContextFilter) != -1)
        		{
        			return true;
        		}
        		else
        		{
        			return false;
        		}
        	}
        	else if (strMessageFilter.length() > 0)
        	{
        		// exclusive message filter
        		if (strMessage.trim().toUpperCase().indexOf(strMessageFilter) != -1)
        		{
        			return true;
        		}
        		else
        		{
        			return false;
        		}
        	}
        	else
        	{
    			return false;
        	}
        }
        else
        {
        	if (strContextFilter.length() > 0 && strMessageFilter.length() > 0)
        	{
        		// inclusive context and message filter
        		if ( strContext.trim().toUpperCase().indexOf(strContextFilter) != -1 &&
        				strMessage.trim().toUpperCase().indexOf(strMessageFilter) != -1)
        		{
        			return false;
        		}
        		else
        		{
        			return true;
        		}
        	}
        	else if (strContextFilter.length() > 0)
        	{
        		// inclusive context filter
        		if (strContext.trim().toUpperCase().indexOf(strContextFilter) != -1)
        		{
        			return false;
        		}
        		else
        		{
        			return true;
        		}
        	}
        	else if (strMessageFilter.length() > 0)
        	{
        		// inclusive message filter
        		if (strMessage.trim().toUpperCase().indexOf(strMessageFilter) != -1)
        		{
        			return false;
        		}
        		else
        		{
        			return true;
        		}
        	}
        	else
        	{
    			return false;
        	}
        }
	}

	private static String escapeNonPrintable(String strTrace)
	{
		StringBuffer stringBuffer = new StringBuffer();

		for (int iIndex = 0; iIndex < strTrace.length(); iIndex++)
		{
			if (((int)(strTrace.charAt(iIndex)) < 32) || ((int)(strTrace.charAt(iIndex)) >= 127))
			{
				String hexString = Integer.toHexString((int)(strTrace.charAt(iIndex)));
				if (hexString.length() == 1) { hexString = "" + hexString; }
				stringBuffer.append(strings[83]);
				stringBuffer.append(hexString.toUpperCase());
				stringBuffer.append(""); 
			} else {
				stringBuffer.append(strTrace.charAt(iIndex));
			}
		}

		return stringBuffer.toString();
	}

	/**
	 * Checks if tracing is enabled.<br>
	 * @return		True if both the destination and the info level are enabled, otherwise false
	 */
	public static boolean isTraceEnabled()
	{
		if (!Trace.destination.isEnabled() || !Trace.level.isInfoEnabled()) {
			return false;
		}
		return true;
	}
}
