package com.valtarex.lib.gui;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionFileNotFound;
import com.valtarex.lib.exceptions.ExceptionFileNotReadable;
import com.valtarex.lib.exceptions.ExceptionNotAFile;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;
import com.valtarex.lib.gui.dialogs.Message;
import com.valtarex.lib.util.ExecuteCmd;
import com.valtarex.lib.util.ResourceManager;
import com.valtarex.lib.win32.Win32Library;

import java.io.File;

/**
 * A browser launching class that finds and launches a browser for a URL.
 */

public class LaunchBrowser
{
	/** String translation support. */
	static ResourceManager resources = ResourceManager.getManager("com.valtarex.lib.util.Res");

	/** If true, a browser is currently trying to launch. */ 
	public static volatile boolean launchInProgress = true;
	
	/** True if the last command to open a browser succeeded, false if it failed or has not run yet. */
	public static volatile boolean launchSucceeded = false;
	
	/** The operating system name.*/
	private static String osName = System.getProperty("os.name");

	/** 
	 * Launch the default browser. 
	 * 
	 * @param url this is the URL to the file, such as http://www.yahoo.com, or
	 * file:///c:/temp/test.html
	 * 
	 * @throws ExceptionRequestFailed 
	 * @throws ExceptionFileNotFound 
	 * @throws ExceptionNotAFile 
	 */
	public static void launchDefaultBrowser(String url) 
		throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
	{
		// alternateMode is read once here; when it is set, each branch below falls through to the
		// next one instead of returning, so every launch path runs.
		boolean debugAlternateMode = LaunchBrowserHelp.alternateMode;

		// An empty URL must be rejected here because the Windows path reads the URL's first
		// character to decide whether to quote it.
		if (url == null || url.length() == 0)
			throw new ExceptionRequestFailed("Invalid URL argument");

		//check for browser path preference
		String browserPath = System.getProperty("avct.browser.path");
		// A non-empty avct.browser.path system property takes precedence over the per-OS lookup
		// below.
		if (browserPath != null && browserPath.length() > 0)
		{
			launchBrowser(url, browserPath);
			if (!debugAlternateMode)
				return;
		}

		// Any os.name starting with "Windows" takes this branch; every other OS goes to the Unix
		// candidate list.
		if (osName.startsWith("Windows"))
		{
			launchDefaultBrowserOnWindows(url);
			if (!debugAlternateMode)
				return;
		}

		launchDefaultBrowserOnUnix(url);
	}

	/**
	 * Uses the win32 default browser path - the path to the exe without any arguments - if it
	 * is provided, otherwise uses the default mechanism.
	 * 
	 * @param p_url URL of page to display
	 */
	private static void launchDefaultBrowserOnWindows(String p_url) 
		throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable 
	{
		String win32DefaultBrowserPath = "";
		String preferredCmdAndCmdLine = "";

		// If the lookup throws, the path stays empty and the rundll32 handler below is used
		// instead.
		try
		{
			Win32Library obj_win32 = new Win32Library();
			win32DefaultBrowserPath = obj_win32.getDefaultBrowser();
		}
		catch(ExceptionRequestFailed e)
		{
			Trace.logError("LaunchBrowser:Win32", "Unable to read the win32DefaultBrowserPath preference " + e.getMessage());
		}

		// if a path is provided, use it otherwise, use default mechanism
		if (win32DefaultBrowserPath.length() != 0)
		{
			//surround the URL with quotes in case it has spaces, unless it is already quoted
			if (p_url.charAt(0) != '\"')
				p_url = "\"" + p_url +"\"";

			// The URL is quoted only when a browser path was found; the rundll32 handler gets the
			// URL as passed in.
			preferredCmdAndCmdLine = win32DefaultBrowserPath;

			if (LaunchBrowserHelp.alternateMode == true)
			{
				//in alternate mode, force the default mechanism
				preferredCmdAndCmdLine = "rundll32 url.dll,FileProtocolHandler";
			}
		}
		else
		{
			preferredCmdAndCmdLine = "rundll32 url.dll,FileProtocolHandler";
		}

		Trace.logInfo("LaunchBrowser:Win32", 
				"About to exec the following command[" + preferredCmdAndCmdLine + "] URL[" + p_url+"]");

		// Goes through launchBrowser, so exit code 1 counts as success and a failure shows the
		// popup.
		launchBrowser(p_url, preferredCmdAndCmdLine);

	}

	/**
	 * Launch default browser when the OS not Windows
	 */
	private static void launchDefaultBrowserOnUnix(String url) 
		throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
	{
		
		boolean debugAlternateMode = LaunchBrowserHelp.alternateMode;
		boolean skipFirstCheck;

		// Candidates are tried in a fixed order. Each attempt runs on its own thread, and the loop
		// after it polls the shared flags once a second.
		if (osName.startsWith("Sun"))
		{
			// Allows up to 30 one-second polls, about 30 seconds. When the limit is hit the method
			// returns without trying the next browser.
			int internalRetryCount1 = 30;
			// Set before the thread starts so the first poll cannot see a false left over from an
			// earlier launch.
			LaunchBrowser.launchInProgress = true;
			// No failure popup here, so a missing browser just moves on to the next candidate.
			launchBrowserImpl(url, "netscape", true, false);
			// wait for the launch thread to finish
			skipFirstCheck = debugAlternateMode;
			// In alternate mode, skipFirstCheck forces at least one sleep before the flags are
			// read.
			while (true)
			{
				if (!skipFirstCheck && LaunchBrowser.launchInProgress == false)
				{
					if (LaunchBrowser.launchSucceeded == true) //if launch succeeded, return, otherwise go to next browser
						return;
					else
						break;
				}
				skipFirstCheck = false;
				//give up if the launch takes too long
				try {Thread.sleep(1000);}catch (Exception e) {}
				if ((internalRetryCount1) == 0)
					return;
				internalRetryCount1--;

			}
			internalRetryCount1 = 30;
			LaunchBrowser.launchInProgress = true;
			launchBrowserImpl(url, "mozilla", false, false);
			// wait for the launch thread to finish
			skipFirstCheck = debugAlternateMode;
			while (true)
			{
				if (!skipFirstCheck && LaunchBrowser.launchInProgress == false)
				{
					if (LaunchBrowser.launchSucceeded == true) //if launch succeeded, return, otherwise go to next browser
						return;
					else
						break;
				}
				skipFirstCheck = false;
				//give up if the launch takes too long
				try {Thread.sleep(1000);}catch (Exception e) {}
				if ((internalRetryCount1) == 0)
					return;
				internalRetryCount1--;

			}
			internalRetryCount1 = 30;
			LaunchBrowser.launchInProgress = true;
			launchBrowserImpl(url, "/usr/sfw/lib/mozilla/mozilla", false, false);
			// wait for the launch thread to finish
			skipFirstCheck = debugAlternateMode;
			while (true)
			{
				if (!skipFirstCheck && LaunchBrowser.launchInProgress == false)
				{
					if (LaunchBrowser.launchSucceeded == true) //if launch succeeded, return, otherwise go to next browser
						return;
					else
						break;
				}
				skipFirstCheck = false;
				//give up if the launch takes too long
				try {Thread.sleep(1000);}catch (Exception e) {}
				if ((internalRetryCount1) == 0)
					return;
				internalRetryCount1--;

			}
			// The last candidate uses the popup variant and is not waited on.
			launchBrowserImpl(url, "hotjava", false);
			if (!debugAlternateMode)
				return;

		}
		
		// Linux order is firefox, then mozilla, then netscape with a popup on failure.
		if (osName.startsWith("Linux"))
		{
			int internalRetryCount = 30;
			LaunchBrowser.launchInProgress = true;
			launchBrowserImpl(url, "firefox", false, false);
			// wait for the launch thread to finish
			skipFirstCheck = debugAlternateMode;
			while (true)
			{
				if (!skipFirstCheck && LaunchBrowser.launchInProgress == false)
				{
					if (LaunchBrowser.launchSucceeded == true) //if launch succeeded, return, otherwise go to next browser
						return;
					else
						break;
				}
				skipFirstCheck = false;
				//give up if the launch takes too long
				try {Thread.sleep(1000);}catch (Exception e) {    }
				if ((internalRetryCount) == 0)
					return;
				internalRetryCount--;

			}
			internalRetryCount = 30;
			LaunchBrowser.launchInProgress = true;
			launchBrowserImpl(url, "mozilla", false, false);
			// wait for the launch thread to finish
			skipFirstCheck = debugAlternateMode;
			while (true)
			{
				if (!skipFirstCheck && LaunchBrowser.launchInProgress == false)
				{
					if (LaunchBrowser.launchSucceeded == true) //if launch succeeded, return, otherwise go to next browser
						return;
					else
						break;
				}
				skipFirstCheck = false;
				//give up if the launch takes too long
				try {Thread.sleep(1000);}catch (Exception e) {    }
				if ((internalRetryCount) == 0)
					return;
				internalRetryCount--;

			}
			launchBrowserImpl(url, "netscape", true);
			if (!debugAlternateMode)
				return;
		}

		// Reached on other OSes, or after the branches above in alternate mode.
		launchBrowserImpl(url, "netscape", true);
		
	}

	/** 
	 * Launch the browser
	 * 
	 * @param url the URL of the file, such as http://www.yahoo.com
	 * <p>
	 * @param browserCmd the browser to be used, such as "netscape".
	 * If it is an empty or null string, an exception will be thrown
	 * since it is not clear how to proceed
	 * <p>
	 * @throws ExceptionRequestFailed 
	 * @throws ExceptionFileNotFound 
	 * @throws ExceptionNotAFile 
	 */  
	public static void launchBrowser(String url, String browserCmd) 
		throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
	{
		// Paths supplied by the caller accept exit code 1 and show a popup on failure.
		launchBrowserImpl(url, browserCmd, true);
	}
  
	/**
	 * Launch the browser, showing a popup if the launch fails
	 * 
	 * @throws ExceptionRequestFailed 
	 * @throws ExceptionFileNotFound 
	 * @throws ExceptionNotAFile 
	 */
	private static void launchBrowserImpl(String url, String browserPath, boolean acceptExitCodeOne) 
	throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
	{
		launchBrowserImpl(url, browserPath, acceptExitCodeOne, true);
	}
	
	/**
	 * Launch the browser in a separate thread
	 * 
	 * @param url
	 * @param browserPath
	 * @param acceptExitCodeOne
	 * @param showFailPopup if true, a popup is shown when the launch fails
	 * @throws ExceptionRequestFailed
	 * @throws ExceptionFileNotFound
	 * @throws ExceptionNotAFile
	 * @throws ExceptionFileNotReadable
	 */
	private static void launchBrowserImpl(final String url, final String browserPath, final boolean acceptExitCodeOne, final boolean showFailPopup) 
		throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
	{
				
		// Returns as soon as the thread starts. The outcome is visible only through
		// launchInProgress and launchSucceeded.
		Trace.logInfo("LaunchBrowser", "About to exec the following command[" + browserPath + "] URL[" + url + "]");
		// A null or empty path fails here, with an empty File in the exception.
		if (browserPath == null || browserPath.length() <= 0)
			throw new ExceptionFileNotFound("Invalid Browser Path Argument", (new File("")));

		//check directory, x and rights
		ExecuteCmd.verify(browserPath);
			
		new Thread(new Runnable()
		{
			public void run()
			{
				LaunchBrowser.launchInProgress = true;
				try
				{
					int rc = ExecuteCmd.execute(browserPath, url, false, true);
					// some browsers return 1 to mean that they are ready to take request
					// in that case, ignore the return code
					if (rc == 0 || (acceptExitCodeOne && rc == 1))
					{
						Trace.logInfo("LaunchBrowser:Path", "Successfully launched the specified browser " + browserPath);
						if (LaunchBrowserHelp.alternateMode)
							Trace.logInfo("LaunchBrowser:Path", "Successfully launched the specified browser " + browserPath);
					}
					else
						Trace.logInfo("LaunchBrowser:Path", "The specified browser " + browserPath + " failed with exit code " + rc);
					
					LaunchBrowser.launchSucceeded = rc == 0 || (acceptExitCodeOne && rc == 1);
					LaunchBrowser.launchInProgress = false;
				}
				catch (Exception e)
				{
					Trace.logInfo("LaunchBrowser.launchBrowserImpl()", "Failed to launch " + browserPath + " for URL " + url + " " + e.getMessage());
					
					// Only the exception path shows a popup; a returned exit code never does.
					if (showFailPopup)
					{
						String titleMsg = resources.getString("LaunchBrowser_Could_not_display");
						String reason = resources.getString("LaunchBrowser_Reason1");
						Message.show(null, titleMsg + url + reason);
					}
					
					// The result is written before launchInProgress is cleared, because pollers
					// read launchSucceeded only after seeing that flag drop.
					LaunchBrowser.launchSucceeded = false;
					LaunchBrowser.launchInProgress = false;
				}
			}
		}).start();
	}

	
}
