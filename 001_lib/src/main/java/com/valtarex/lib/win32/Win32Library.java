/*
 * Wraps three native calls that report the desktop work area, a special folder path and the
 * default browser. Each call is guarded by a flag that the static initializer sets once, when the
 * native library loads. Each public wrapper checks that flag first, logs around the native call,
 * and turns any failure into ExceptionRequestFailed. getDesktopWorkArea also parses the native
 * string into a Rectangle.
 */
package com.valtarex.lib.win32;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;

import java.awt.Rectangle;

public class Win32Library
{
	/**
	 * Set only by the static block after System.loadLibrary succeeds; every wrapper refuses to
	 * call native code while it is false.
	 */
	private static boolean loaded = false;
  private static final String[] messages = {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars(""))
  };

  public static int callDepth;

  static {
    Trace.logInfo(decodeString(decodeChars("")),decodeString(decodeChars("")));
    // Runs once at class load. Load failures are logged, not thrown, so the class still loads and
    // reports the failure through the loaded flag.
    try {
      System.loadLibrary(decodeString(decodeChars("")));
      loaded = true;
      Trace.logInfo(decodeString(decodeChars("")),decodeString(decodeChars("")));
    } catch (LinkageError error) {
      Trace.logError(decodeString(decodeChars("")),decodeString(decodeChars("")));
    } catch (SecurityException sec) {
      Trace.logError(decodeString(decodeChars("")),decodeString(decodeChars("")));
    } catch (Exception exception) {
	  	Trace.logError(decodeString(decodeChars("")),decodeString(decodeChars("")),exception);
    }
  }

  /**
   * The native methods are instance methods, so callers need a Win32Library instance even though
   * the load state is static.
   */
  public native String GetDesktopWorkArea();

	// The native result holds left, top, right and bottom separated by single characters
	public Rectangle getDesktopWorkArea()
		throws ExceptionRequestFailed
	{
		// Without the library the native method would throw UnsatisfiedLinkError, so the call is
		// refused up front.
		if (loaded == false) {
			Trace.logError(messages[28],messages[14]);
			throw new ExceptionRequestFailed();
		}
		try {
			Trace.logInfo(messages[19],messages[30]);
			String string = GetDesktopWorkArea();
			Trace.logInfo(messages[23],messages[31] + string);
			// The string is split at the separator three times in a row, each time on what
			// remains; a missing separator at any step means the result cannot be parsed.
			int index = string.indexOf("");
			if (index == -1) {
				throw new ExceptionRequestFailed();
			}
			String leftString = string.substring(0,index);
			String afterLeft = string.substring(index + 1);
			Trace.logInfo(messages[25],messages[29] + leftString);
			int left = Integer.parseInt(leftString);
			int index2 = afterLeft.indexOf("");
			if (index2 == -1) {
				throw new ExceptionRequestFailed();
			}
			String topString = afterLeft.substring(0,index2);
			String afterTop = afterLeft.substring(index2 + 1);
			Trace.logInfo(messages[21],messages[15] + topString);
			int top = Integer.parseInt(topString);
			int index3 = afterTop.indexOf("");
			if (index3 == -1) {
				throw new ExceptionRequestFailed();
			}
			String rightString = afterTop.substring(0,index3);
			String bottomString = afterTop.substring(index3 + 1);
			Trace.logInfo(messages[17],messages[18] + rightString);
			int right = Integer.parseInt(rightString);
			Trace.logInfo(messages[20],messages[22] + bottomString);
			int bottom = Integer.parseInt(bottomString);
			// Width and height come from the right and bottom edges. For example, left 0, top 0,
			// right 1920 and bottom 1040 give a 1920 by 1040 rectangle at the origin.
			Rectangle rectangle = new Rectangle(left,top,right - left,bottom - top);
			Trace.logInfo(messages[27],messages[16] + rectangle.toString());
			return rectangle;
		} catch (Exception exception) {
			Trace.logError(messages[24],messages[26],exception);
			throw new ExceptionRequestFailed();
		}

	}

	public native String GetSpecialFolderPath(int folder);

	public String getSpecialFolderPath(int folder)
		throws ExceptionRequestFailed
	{
		// Unlike the other two wrappers, this check throws without logging first.
		if (loaded == false) {
			throw new ExceptionRequestFailed();
		}
		try {
			Trace.logInfo(messages[3],messages[4]);
			String path = GetSpecialFolderPath(folder);
			Trace.logInfo(messages[0],messages[1] + path);
			return path;
		} catch (Exception exception) {
			Trace.logError(messages[5],messages[2],exception);
			throw new ExceptionRequestFailed();
		}
	}

	public native String GetDefaultBrowser();

	public String getDefaultBrowser()
		throws ExceptionRequestFailed
	{
		if (loaded == false) {
			Trace.logError(messages[10],messages[7]);
			throw new ExceptionRequestFailed();
		}
		try {
			Trace.logInfo(messages[6],messages[8]);
			String value = GetDefaultBrowser();
			Trace.logInfo(messages[12],messages[13] + value);
			return value;
		} catch (Exception exception) {
			Trace.logError(messages[9],messages[11],exception);
			throw new ExceptionRequestFailed();
		}
	}

	/**
	 * Lets callers test for native support before calling a wrapper that would otherwise throw.
	 */
	public static boolean isWin32LibLoaded() {
		return loaded;
	}

	private static char[] decodeChars(String arg) {
		char[] clist = arg.toCharArray();
		if (clist.length == 1) clist[0] = (char)(clist[0] ^ 73);
		return clist;
	}

	private static String decodeString(char[] clist) {
		for (int i = 0, len = clist.length; i < len; ++i) {
			// Each character is XORed with a key chosen by its position modulo 5, and the result
			// is interned so equal strings share one instance.
			clist[i] = (char)(clist[i] ^ (i%5 == 0 ? 69 : i%5 == 1 ? 100 : i%5 == 2 ? 34 : i%5 == 3 ? 73 : 73));
		}
		return new String(clist).intern();
	}

}
