package com.valtarex.lib.gui;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.gui.dialogs.Message;
import com.valtarex.lib.util.ResourceManager;

import java.io.File;
import java.util.Locale;

/**
 * A class that provides various routines for launching a web browser.
 *
 */
public class LaunchBrowserHelp {

    static ResourceManager resources = 
        ResourceManager.getManager(decode(""));
    
	/**
	 * Converts the path of a help page into a url for a browser.  If the page does not
	 * exist, the path with the locale language replaced is tried.  A null is returned
	 * if no page is found.
	 *
	 * @param pageFilePath - A String containing the help page to navigate to without breaking it
	 *							into separate directories.
	 *
	 * @return a string containing the url to pass to a browser, or null if there was an error
	 */
    public static String pageToURLStr(String pageFilePath) {

        if (pageFilePath == null || pageFilePath.length() == 0) {
            Trace.logInfo(decode(""), decode("") + pageFilePath);
            String titleMsg = resources.getString(decode(""));
            String reason = resources.getString(decode(""));
            Message.show(null, titleMsg + reason);
            return null;
        }
        
        Trace.logInfo(decode(""),decode("")+pageFilePath);

        File file = new File(pageFilePath);
        if (!file.exists()) {
            // try the page with the locale language replaced
            String defaultLang = Locale.getDefault().getLanguage();

            if(defaultLang.equals(decode(""))) {
                Trace.logInfo(decode(""), decode("")+file );
                displayPageNotFound(file);
                return null;
            }
            else
                Trace.logInfo(decode(""), decode("")+file+decode(""));

                File localizedFile = file;
                pageFilePath = pageFilePath.replaceAll(
                	"" + defaultLang + "", decode(""));
                if (!(file = new File(pageFilePath)).exists()) {
                Trace.logInfo(decode(""), decode("")+file );
                displayPageNotFound(localizedFile);
                return null;
                }
        }

        // the above if statement guarantees we will find this path
        pageFilePath = file.getAbsolutePath();
        pageFilePath = pageFilePath.replace(File.separatorChar, '/');

        String url = pageFilePath;
        if(pageFilePath.charAt(0) == '/') {
			url = decode("") + pageFilePath;
        }else
        	url = decode("") + pageFilePath + "";

        return url;
    }
    
	private static void displayPageNotFound(final File file) {
		Trace.logInfo(decode(""), decode("")+file);
		String titleMsg = resources.getString(decode(""));
		String reason = resources.getString(decode(""));
		Message.show(null, titleMsg+file.getAbsolutePath()+reason);
	}

	/**
	 * Simple routine for displaying a page.
	 * Launches the default browser on the system with the given page.
	 * @param page - A String containing the help page to navigate to without breaking it
	 *							into separate directories.
	 */
	public static void showPage(String page){
		
		String url = pageToURLStr(page );
		if (url == null)
			return;
		
		Trace.logInfo(decode(""), decode("")+url);

		try {
			LaunchBrowser.launchDefaultBrowser(url);
		} catch (Exception e) {
			Trace.logInfo(decode(""), decode("")+url+" "+e.getMessage());
			String titleMsg = resources.getString(decode(""));
            String reason = resources.getString(decode(""));
            Message.show(null, titleMsg+new File(page).getAbsolutePath()+reason);
		}
	}
    
    private static String decode(String str) {
		char[] chars = str.toCharArray();
		int i = 0;
		int length = chars.length;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 116;
					break;
				case 1:
					key = 21;
					break;
				case 2:
					key = 74;
					break;
				case 3:
					key = 126;
					break;
				default:
					key = 55;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
    }
    public static int state = 0;
}
