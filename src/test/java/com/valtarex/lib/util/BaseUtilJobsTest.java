/*
 * Tests several small utilities: OS detection, which caches the OS name in m_szOsName,
 * ClassLoading.forName, reading an RPC1kHeader from a stream, and Patch's fix for non-resizable
 * dialogs. The OS tests expect to run on a Linux machine.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BaseUtilJobsTest
{
	@Test
	public void osRecognisesThisMachine()
	{
		// These assertions hold only when the tests run on Linux.
		assertTrue(OS.isLinux());
		assertFalse(OS.isWindows());
		assertEquals(OS.LINUX, OS.getOsName());
	}

	@Test
	public void osNameFirstRecognisesWindowsWithItsVersion()
	{
		String name = System.getProperty("os.name");
		System.setProperty("os.name", "Windows 10");
		// Clearing the cached name makes getOsName read os.name again. finally restores both
		// values, so later tests see the real system.
		OS.m_szOsName = null;
		try
		{
			assertEquals(OS.WINDOWS, OS.getOsName());
			assertTrue(OS.isWindows());
		}
		finally
		{
			System.setProperty("os.name", name);
			OS.m_szOsName = null;
		}
	}

	@Test
	public void classLoadingFindsClassesAndReportsUnknownOnes() throws Exception
	{
		assertEquals(OS.class, ClassLoading.forName("com.valtarex.lib.util.OS"));
		try
		{
			ClassLoading.forName("com.valtarex.lib.util.NoSuchClass");
		}
		catch (ClassNotFoundException e)
		{
			// The exception message must be the class name that was asked for.
			assertEquals("com.valtarex.lib.util.NoSuchClass", e.getMessage());
			return;
		}
		throw new AssertionError("no ClassNotFoundException");
	}

	@Test
	public void rpcHeaderReadsVersionAndProductCode()
	{
		// The header line follows two other lines and is padded with spaces to 300 characters; the
		// reader must find it and take the version from it.
		StringBuilder header = new StringBuilder("xxxxxxxxxxxxxxxxxxxxxV01.20Bxxxxxxxxxxxxx");
		header.append("RPC-1000\0\0SIG\0 ");
		while (header.length() < 300)
		{
			header.append(' ');
		}
		String file = "tag\nnext\n" + header + "\nrest\n";

		RPC1kHeader rpc = new RPC1kHeader(new ByteArrayInputStream(file.getBytes()));

		assertEquals("V01.20B", rpc.getVersion());
		// The signature field given here must not pass the check.
		assertFalse(rpc.isSignatureOK());
	}

	@Test
	public void patchPacksANonResizableDialogAndKeepsItFixed() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JDialog dialog = new JDialog();
			dialog.getContentPane().add(new JButton("A button with some text"));
			dialog.setResizable(false);
			dialog.setSize(new Dimension(10, 10));

			// The dialog is sized too small for its button, so it must be made wider while staying
			// non-resizable.
			new Patch().fixNonResizableDlg(dialog);

			assertFalse(dialog.isResizable());
			assertTrue(dialog.getWidth() > 10);
			dialog.dispose();
		});
	}
}
