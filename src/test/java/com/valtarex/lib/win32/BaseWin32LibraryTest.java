/*
 * Checks that Win32Library requests fail with ExceptionRequestFailed while its native library is
 * not loaded.
 */
package com.valtarex.lib.win32;

import static org.junit.Assert.assertFalse;

import com.valtarex.lib.exceptions.ExceptionRequestFailed;

import org.junit.Test;

public class BaseWin32LibraryTest
{
	@Test(expected = ExceptionRequestFailed.class)
	public void defaultBrowserRequestFailsWithoutTheNativeLibrary() throws Exception
	{
		// This first confirms the native library is absent, so that the expected failure comes
		// from that.
		assertFalse(Win32Library.isWin32LibLoaded());
		new Win32Library().getDefaultBrowser();
	}

	@Test(expected = ExceptionRequestFailed.class)
	public void specialFolderRequestFailsWithoutTheNativeLibrary() throws Exception
	{
		// The request for folder 0 fails without the library, just like the browser request.
		new Win32Library().getSpecialFolderPath(0);
	}
}
