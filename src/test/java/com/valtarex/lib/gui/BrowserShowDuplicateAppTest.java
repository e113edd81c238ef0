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

		@Override
		public void requestFocus()
		{
			raised = true;
			super.requestFocus();
		}
	}

	@Test
	public void secondStartRaisesFirstAndExitsOne() throws Exception
	{
		final RaisedFrame frame = new RaisedFrame();
		SwingUtilities.invokeAndWait(() -> { frame.setSize(200, 100); frame.setVisible(true); });
		try
		{
			new ShowDuplicateApp("BrowserDuplicateTest", frame);
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			Process second = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
					BrowserShowDuplicateAppTest.class.getName(), "BrowserDuplicateTest").inheritIO().start();
			boolean ended = second.waitFor(30, TimeUnit.SECONDS);
			second.destroyForcibly();
			assertTrue(ended);
			assertEquals(1, second.exitValue());
			assertTrue(frame.raised);
		}
		finally
		{
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	/** The second start. */
	public static void main(String[] args) throws Exception
	{
		new ShowDuplicateApp(args[0], null);
		System.exit(0);
	}
}
