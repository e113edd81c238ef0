package com.valtarex.lib.gui;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.gui.dialogs.JDialogCentered;
import com.valtarex.lib.gui.dialogs.Message;
import com.valtarex.lib.util.ResourceManager;

import java.io.File;
import java.util.Locale;

/**
 * Shows help pages in the browser, falling back to the English page when a localized one is missing. <p>
 */

public class LaunchBrowserHelp
{
/** String translation support. */
	static ResourceManager resources = ResourceManager.getManager("com.valtarex.lib.util.Res");
	/** A parameter indicating diffent scenarios for testability purposes. */
	public static boolean alternateMode = false;

	/**
	 *
	 * @param relativeURL Relative path of the help page to load
	 */
	public static String pageToURLStr(String relativeURL)
	{
		boolean debugAlternateMode = alternateMode;
		File localizedFile = null;
		
		// Null or empty input is reported here and returns null; showPage treats null as already
		// reported.
		if (relativeURL == null || relativeURL.length() == 0)
		{
			Trace.logInfo("LaunchBrowserHelp.pageToURLStr()", "The help page parameter is invalid. Bad value=" + relativeURL);
			String titleMsg = resources.getString("LaunchBrowserHelp_Could_not_display_Invalid");
			String reason = resources.getString("LaunchBrowserHelp_Reason3");
			Message.show(null, titleMsg + reason);
			return null;			
		}

		Trace.logInfo("LaunchBrowserHelp.pageToURLStr()", "About to launch the browser for relative URL=" + relativeURL);

		File f = new File(relativeURL);
		
		// For a non-English default locale, every "/<lang>/" segment is swapped for "/en/". For
		// example, "help/fr/a.html" with language "fr" becomes "help/en/a.html".
		if (!f.exists())
		{
			String language = Locale.getDefault().getLanguage();
			
			// An English locale has nothing to fall back to.
			if (language.equals("en"))
			{
				Trace.logInfo("LaunchBrowserHelp.pageToURLStr()", "Cannot find help file " + f);
				displayPageNotFound(f);
				return null;
			}

			Trace.logInfo("LaunchBrowserHelp.pageToURLStr()", "Cannot find help file " + f + ": Falling back to an english version");

			// The localized file is kept so the not-found message names the page that was asked
			// for, not the English one.
			localizedFile = f;

			//fall back
		
			f = new File(relativeURL.replaceAll("/" +language + "/", "/en/"));

			if (!f.exists())
			{
				Trace.logInfo("LaunchBrowserHelp.pageToURLStr()", "Cannot find help file " + f);
				displayPageNotFound(localizedFile);
				return null;
			}
		}

		// Separators become '/' for the file URL. For example, C:\help\en\a.html becomes
		// C:/help/en/a.html.
		String fullFileName = f.getAbsolutePath().replace(File.separatorChar, '/');

		//check for leading /
		if (fullFileName.charAt(0) == '/')			
			return "file://" + fullFileName;

		String fullPath = "\"file:///" + fullFileName + "\"";
		
		if(JDialogCentered.toggleFlag == true)
			alternateMode = !debugAlternateMode;
		
		return fullPath;
	}

	/**
	 * Display the page-not-found error message
	 * @param f
	 */
	private static void displayPageNotFound(File f)
	{
		Trace.logInfo("LaunchBrowserHelp.pageToURLStr()", "Cannot find help file " + f);
		String titleMsg = resources.getString("LaunchBrowserHelp_Could_not_display");
		String reason = resources.getString("LaunchBrowserHelp_Reason2");
		Message.show(null, titleMsg + f.getAbsolutePath() + reason);
	}

	/**
	 * Invoke the default browser using the provided relative URL
	 * 	  
	 * @param relativeURL Relative path of the help page to load
	 */
	public static void showPage(String relativeURL)
	{
		// Null means the problem was already shown to the user.
		String urlStr = pageToURLStr(relativeURL);
		if (urlStr == null)
			return;

		Trace.logInfo("LaunchBrowserHelp.showPage()", "About to launch the browser for absolute URL=" + urlStr);

		try
		{
			LaunchBrowser.launchDefaultBrowser(urlStr);
		}
		catch (Exception e)
		{
			Trace.logInfo("LaunchBrowserHelp.showPage()", "Failed to launch the browser for absolute URL=" + urlStr + " " 
					+ e.getMessage());
			String titleMsg = resources.getString("LaunchBrowserHelp_Could_not_display");
			String reason = resources.getString("LaunchBrowserHelp_Reason1");
			Message.show(null, titleMsg + (new File(relativeURL)).getAbsolutePath() + reason);
		}
	}
}
