/*
 * Opens a page in a web browser without blocking the caller. The public entry points check the
 * page and choose a browser command. A command named by a system property wins; otherwise one is
 * chosen for the operating system. launchBrowserImpl then tries each candidate command in order on
 * a new thread and shows a failure message if none of them succeeds. osName is read once, when the
 * class loads, and it picks both the Windows or Unix branch and the fixed argument array used on
 * Unix.
 */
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
 * A class that provides routines to launch a browser.
 */
public class LaunchBrowser {
	
	/**
	 * Supplies the localized text for the failure messages built by getDefaultErrorMessage.
	 */
	static ResourceManager resources = 
        ResourceManager.getManager(decode(""));
	
	/**
	 * Read once, at class load; every later operating system branch tests prefixes of this cached
	 * value.
	 */
	private static String osName = System.getProperty( decode( "" ) );

	/**
	 * These are candidate command lists for Unix-like systems. launchDefaultBrowserOnUnix picks
	 * one array by OS prefix, and launchBrowserImpl tries its entries in order until one starts.
	 */
	private static final String[] unixArgs1 = { decode( "" ), decode( "" ) };
    private static final String[] unixArgs2 = { decode( "" ), decode( "" ),
            decode( "" ), decode( "" ) };
    private static final String[] unixArgs3 = { decode( "" ), decode( "" ) };
    private static final String[] unixArgs4 = { decode( "" ) };	
	
	/**
	 * Places the page between two resource strings to form the message shown when every launch
	 * attempt fails.
	 */
	private static String getDefaultErrorMessage(String page)
    {
		String titleMsg = resources.getString(decode(""));
		String reason = resources.getString(decode(""));
		return titleMsg + page + reason;
    }		
	
    /**
     * Launches the default system browser with the given page.
     * @param page A String containing the page to visit in the browser.
     * @exception ExceptionRequestFailed If the page is null or empty.
     */
    public static void launchDefaultBrowser( String page )
    throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
    {
        // The message is built before the page is checked. String concatenation accepts a null
        // page, so the check in the two-argument overload still raises the exception.
        launchDefaultBrowser( page, getDefaultErrorMessage(page) );
    }	
	
    /**
     * Launches the default system browser with the given page and failure message.
     * @param page A String containing the page to visit in the browser.
     * @param failureMsg A String containing a message to display if the browser fails.
     * @exception ExceptionRequestFailed If the page is null or empty.
     */
    public static void launchDefaultBrowser( String page, String failureMsg )
    throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
    {
        // Rejecting an empty page here also lets the Windows branch read page.charAt(0) without a
        // bounds failure.
        if( page == null || page.length() == 0 )
        {
			throw new ExceptionRequestFailed(
                decode(""));			
        }

        // a browser given by a system property takes precedence
        String browser = System.getProperty( decode( "" ) );

        // An empty property value counts as unset, so operating system detection runs instead.
        if( browser != null && browser.length() > 0 )
        {
        	launchBrowser( page, browser, failureMsg );
        	return;
        }

        if( osName.startsWith( decode( "" ) ) )
        {
            launchDefaultBrowserOnWindows( page, failureMsg );
        }
        else
        {
            launchDefaultBrowserOnUnix( page, failureMsg );
        }
    }

	private static void launchDefaultBrowserOnWindows( String page, String failureMsg )
    throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
	{
		// ask the win32 library for the default browser
		String browserCmd, defaultBrowser="";
		
		// A failed lookup is only logged; defaultBrowser stays empty, so the fallback command
		// below is used.
		try {
		    defaultBrowser = ( new Win32Library() ).getDefaultBrowser();
	    } catch( com.valtarex.lib.exceptions.ExceptionRequestFailed e ) {
	    	Trace.logError( decode( "" ),
	    			decode("") + e.getMessage() );
	    }

	    // With no default browser found, the page is passed to the fallback command without
	    // quotes.
	    if( defaultBrowser.length() == 0 ) {
	    	browserCmd = decode( "" );
	    } else {
            // Quotes the page unless it already begins with a quote, so a page that starts with a
            // quote is passed unchanged.
            if( page.charAt(0) != '"' ) {
                page = '"' + page + '"';
            }
	    	browserCmd = defaultBrowser;
	    }
	    
        Trace.logInfo( decode( "" ),
        		decode("") + browserCmd + decode("") + page + "" );
	    launchBrowser( page, browserCmd, failureMsg );
    }
	
	private static void launchDefaultBrowserOnUnix( String page, String failureMsg )
	throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable {
		String[] args;
		
		// The prefix checks run in this order, and the first match decides the array; any OS
		// matching none of them gets unixArgs4.
		if( osName.startsWith(decode("" ))) {
			args = unixArgs3;
        } else if( osName.startsWith(decode(""))) {
			args = unixArgs1;
		} else {
			args = osName.startsWith(decode("")) ? unixArgs2 : unixArgs4;
		}

		Trace.logInfo(decode(""), page );
		// replaceAll treats the single space as a regular expression, which matches each literal
		// space. The page is logged before and after this replacement.
		page = page.replaceAll(" ", decode(""));
		Trace.logInfo(decode(""), page );
		launchBrowserImpl( page, args, failureMsg );
	}
	
    public static void launchBrowser( String page, String browser )
    throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
    {
        launchBrowserImpl( page, new String[] { browser }, getDefaultErrorMessage(page) );
    }
	
    public static void launchBrowser( String page, String browser, String failureMsg )
        throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
    {
        launchBrowserImpl( page, new String[] { browser }, failureMsg );
    }	
	
    private static void launchBrowserImpl( final String page, final String[] args, final String failureMsg )
    throws ExceptionRequestFailed, ExceptionFileNotFound, ExceptionNotAFile, ExceptionFileNotReadable
	{
    	// A missing or empty command list fails at once, on the caller's thread, before any worker
    	// thread starts.
    	if ((args == null) || (args.length == 0)) {
            throw new ExceptionFileNotFound(decode(""), new File(""));
        }

        // try each browser command in turn until one starts
        (new Thread(new Runnable() {
			public void run() {
				Exception ex = null;
				
                // Null or empty entries are skipped. An exception from one command is stored and
                // the next command is tried, so only the last exception is kept.
                for( int i = 0; i < args.length; ++i ) {
                	try {
                		if( args[ i ] != null && args[ i ].length() > 0 ) {
                            Trace.logInfo( decodeRunnable( "" ), decodeRunnable("") + args[ i ] + "" );
                            // If verify throws, this entry is never executed and the loop moves on
                            // to the next command.
                            ExecuteCmd.verify( args[ i ] );

                            // argpos ends as 1 if the command contains either marker and 0 if it
                            // contains neither. For example, a command that contains only the
                            // second marker still gives 1.
                            int argpos = args[ i ].indexOf( decodeRunnable( "" ) );
                            
                            if( argpos < 0 ) {
                            	argpos = args[ i ].indexOf( decodeRunnable( "" ) );
                            	argpos = ( argpos < 0 ) ? 0 : 1;
                            } else {
                            	argpos = 1;
                            }

                            // exit code 1 also counts as success when the command contains one of the markers
                            int result = ExecuteCmd.execute( args[ i ], page, false, true );
                            // A command without a marker that exits with 1 has argpos 0, so it
                            // counts as a failure and the next command is tried.
                            if( result == 0 || ( result == 1 && argpos != 0 ) ) {
                                Trace.logInfo( decodeRunnable( "" ), decodeRunnable("") + args[ i ] );
                                return;
                            }
                        }
                	}
                	catch( Exception e ) {
                		ex = e;
                	}
                }

                // Reached only when no command succeeded; the log line carries the last stored
                // exception message, if there was one.
                Trace.logInfo( decodeRunnable( "" ), decodeRunnable("") + page + " " + ( (ex == null ) ? "" : ex.getMessage() ) );
                // The failure dialog is shown from this worker thread, not from the thread that
                // asked for the launch.
                Message.show( null, failureMsg );
			}
		}, decode( "" ) ))
				.start();
    }	
	
	/**
	 * XORs each character with a key chosen by its index mod 5, so the key sequence repeats every
	 * five characters. Applying the function twice returns the original text.
	 */
	private static String decode(String str) {
		char[] chars = str.toCharArray();
		int i = 0;
		int length = chars.length;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 70;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 58;
					break;
				default:
					key = 56;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

	// strings of the browser launching thread use their own key
	private static String decodeRunnable(String str) {
		char[] chars = str.toCharArray();
		int i = 0;
		int length = chars.length;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 69;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 23;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 6;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
