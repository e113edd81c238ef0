package com.valtarex.lib.gui;

import static org.junit.Assert.*;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The single-instance check: this JVM registers first, a second JVM started with the same
 * application name on the same display must raise this one's frame and exit 1.
 */
public class BrowserShowDuplicateAppTest
{
	static class RaisedFrame extends JFrame
	{
		volatile boolean raised;
		volatile boolean raisedOnEventThread;
		volatile boolean raisedVisible;

		@Override
		public void requestFocus()
		{
			raised = true;
			raisedOnEventThread = SwingUtilities.isEventDispatchThread();
			raisedVisible = isVisible();
			super.requestFocus();
		}
	}

	@Test
	public void secondStartRaisesFirstAndExitsOne() throws Exception
	{
		RaisedFrame frame = secondStart("BrowserDuplicateTest", true);
		assertTrue(frame.raised);
		assertTrue(frame.raisedOnEventThread);
	}

	@Test
	public void secondStartShowsHiddenFirst() throws Exception
	{
		assertTrue(secondStart("BrowserDuplicateHiddenTest", false).raisedVisible);
	}

	@Test
	public void firstStartInAlternateModeRegisters() throws Exception
	{
		LaunchBrowserHelp.alternateMode = true;
		try
		{
			new ShowDuplicateApp("BrowserAlternateTest", null);
		}
		finally
		{
			LaunchBrowserHelp.alternateMode = false;
		}
	}

	/** Registers a frame, starts a second JVM under the same name, checks it exits 1. */
	private static RaisedFrame secondStart(String name, boolean visible) throws Exception
	{
		final RaisedFrame frame = new RaisedFrame();
		SwingUtilities.invokeAndWait(() -> { frame.setSize(200, 100); frame.setVisible(visible); });
		new ShowDuplicateApp(name, frame);
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process second = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				BrowserShowDuplicateAppTest.class.getName(), name).inheritIO().start();
		boolean ended = second.waitFor(30, TimeUnit.SECONDS);
		second.destroyForcibly();
		assertTrue(ended);
		assertEquals(1, second.exitValue());
		// the raise was queued on the event thread before the second start ended, so it runs first
		SwingUtilities.invokeAndWait(frame::dispose);
		return frame;
	}

	/** The second start. */
	public static void main(String[] args) throws Exception
	{
		new ShowDuplicateApp(args[0], null);
		System.exit(0);
	}
}
