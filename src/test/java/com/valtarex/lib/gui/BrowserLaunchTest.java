/*
 * Each test deletes the URL log, triggers a launch, and reads the log's last line as the URL that
 * was opened. After launchBrowser, the tests poll the static launchInProgress flag, which they set
 * to true first, and then read launchSucceeded. Failure and missing-page messages are JOptionPane
 * dialogs, which closeMessage closes while returning their text.
 */
package com.valtarex.lib.gui;

import static com.valtarex.lib.gui.dialogs.DialogsTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Browser launch and help pages. The build puts stubs/ first on the PATH and names the file
 * where the stand-in firefox records its URLs (FIREFOX_STUB_LOG).
 */
public class BrowserLaunchTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Read when each test instance is created; if FIREFOX_STUB_LOG is unset, the File constructor
	 * gets null and throws.
	 */
	private File urlLog = new File(System.getenv("FIREFOX_STUB_LOG"));

	@Before
	public void clearLog()
	{
		urlLog.delete();
	}

	@Test
	public void defaultBrowserOpensUrl() throws Exception
	{
		LaunchBrowser.launchDefaultBrowser("http://localhost/page.html");
		// Checked with no wait, so the test expects the default-browser launch to be finished when
		// launchDefaultBrowser returns.
		assertTrue(LaunchBrowser.launchSucceeded);
		assertEquals("http://localhost/page.html", lastUrl());
	}

	@Test
	public void failureMessageWhenNoBrowserStarts() throws Exception
	{
		// Set before the call, so waitForLaunch sees it fall to false when this launch ends rather
		// than reading a value left by an earlier test.
		LaunchBrowser.launchInProgress = true;
		LaunchBrowser.launchBrowser("http://localhost/x.html", "no-such-browser-here");
		assertTrue(closeMessage().contains("http://localhost/x.html"));
		waitForLaunch();
		assertFalse(LaunchBrowser.launchSucceeded);
	}

	@Test
	public void exitCodeOneCountsOnlyWhenAccepted() throws Exception
	{
		// launchBrowser accepts exit code 1 ("false" exits 1); ls of a missing file exits 2
		LaunchBrowser.launchInProgress = true;
		LaunchBrowser.launchBrowser("http://localhost/", "false");
		waitForLaunch();
		assertTrue(LaunchBrowser.launchSucceeded);
		LaunchBrowser.launchInProgress = true;
		// A path that does not exist makes ls exit 2, which must not count as success.
		LaunchBrowser.launchBrowser(new File(tmp.getRoot(), "missing").getPath(), "ls");
		waitForLaunch();
		assertFalse(LaunchBrowser.launchSucceeded);
	}

	@Test
	public void helpPageFallsBackToEnglish() throws Exception
	{
		File en = new File(tmp.newFolder("help", "en"), "page.html");
		en.createNewFile();
		Locale locale = Locale.getDefault();
		// The default locale is JVM-wide, so it is restored in finally.
		Locale.setDefault(Locale.FRENCH);
		try
		{
			LaunchBrowserHelp.showPage(tmp.getRoot() + "/help/fr/page.html");
		}
		finally
		{
			Locale.setDefault(locale);
		}
		assertEquals("file://" + en.getAbsolutePath(), lastUrl());
	}

	@Test
	public void missingHelpPageNamesTheAskedPage() throws Exception
	{
		final String fr = tmp.getRoot() + "/help/fr/none.html";
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.FRENCH);
		try
		{
			// showPage runs on its own thread because its message dialog has to be closed from
			// this one.
			new Thread(() -> LaunchBrowserHelp.showPage(fr)).start();
			assertTrue(closeMessage().contains(fr));
		}
		finally
		{
			Locale.setDefault(locale);
		}
		assertFalse(urlLog.exists());
	}

	private String lastUrl() throws Exception
	{
		List<String> lines = Files.readAllLines(urlLog.toPath());
		// An empty log makes this index -1 and throws; a missing log fails already at
		// readAllLines.
		return lines.get(lines.size() - 1);
	}

	private static void waitForLaunch() throws InterruptedException
	{
		// Polls up to 100 times at 100 ms, ten seconds in all.
		for (int i = 0; i < 100 && LaunchBrowser.launchInProgress; i++)
			Thread.sleep(100);
		assertFalse(LaunchBrowser.launchInProgress);
	}

	/** Waits for the message dialog, presses its button and returns its text. */
	static String closeMessage() throws Exception
	{
		JDialog dialog = waitForOptionPane();
		String text = String.valueOf(find(dialog, JOptionPane.class, 0).getMessage());
		click(dialog, 0);
		return text;
	}
}
