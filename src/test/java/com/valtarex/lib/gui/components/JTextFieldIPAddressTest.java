/*
 * Checks isDataValid and getIpAddress of JTextFieldIPAddress under different style values. Each
 * rejection shows a dialog, so the check runs on its own thread while closingMessages closes the
 * dialogs and counts them.
 */
package com.valtarex.lib.gui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.valtarex.lib.exceptions.ExceptionInvalidArgument;

import org.junit.Test;

/**
 * The IP address field checked against its style bits; each rejection shows a message, which the
 * test closes.
 */
public class JTextFieldIPAddressTest
{
	private int messages;

	/** Run the call on its own thread, closing the messages it shows. */
	private <T> T closingMessages(Callable<T> call) throws Exception
	{
		// Polls every 20 ms, for at most 5 s, until the call ends; task.get then returns its
		// result or wraps its exception in an ExecutionException.
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		long end = System.currentTimeMillis() + 5000;
		while( !task.isDone() )
		{
			for( Window w : Window.getWindows() )
			{
				if( w instanceof JDialog && w.isShowing() )
				{
					messages++;
					// invokeAndWait makes the dispose finish before the next scan, so no dialog is
					// counted twice.
					SwingUtilities.invokeAndWait(w::dispose);
				}
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		return task.get();
	}

	private boolean valid(int style, String text) throws Exception
	{
		JTextFieldIPAddress field = new JTextFieldIPAddress(style);
		field.setText(text);
		int before = messages;
		boolean result = closingMessages(field::isDataValid);
		// Valid text must show no message, and rejected text exactly one.
		assertEquals("a message for each rejection", result ? before : before + 1, messages);
		return result;
	}

	@Test
	public void addressWithSpacesAroundIsValid() throws Exception
	{
		// Called on the test thread, since a valid address shows no message; the surrounding
		// spaces must not make it invalid.
		JTextFieldIPAddress field = new JTextFieldIPAddress(0);
		field.setText(" 192.168.1.10 ");
		assertTrue(field.isDataValid());
	}

	@Test
	public void styleBitsAllowOrRejectAddresses() throws Exception
	{
		assertTrue(valid(0, ""));
		assertFalse(valid(1, ""));
		assertFalse(valid(0, "127.0.0.1"));
		assertTrue(valid(8, "127.0.0.1"));
		assertFalse(valid(0, "255.255.255.255"));
		assertTrue(valid(4, "255.255.255.255"));
		assertFalse(valid(0, "0.0.0.0"));
		assertTrue(valid(0x10, "0.0.0.0"));
		assertFalse(valid(2, "10.0.0.256"));
		assertFalse(valid(0, "10.0 .0.1"));
		assertFalse(valid(0, "1234567890.1234567890.1234567890.1234567890.1234567890.1234567890.1234567890.1234567890.1234567890.1234567890.1234567890.1234567890.1234567890"));
	}

	@Test
	public void invalidAddressThrows() throws Exception
	{
		JTextFieldIPAddress field = new JTextFieldIPAddress(8);
		field.setText("127.0.0.1");
		assertEquals("127.0.0.1", field.getIpAddress().toString());
		// Under style 0 the same text is rejected, so getIpAddress shows a message and throws.
		field.setStyle(0);
		try
		{
			closingMessages(field::getIpAddress);
			fail();
		}
		catch( ExecutionException e )
		{
			assertTrue(e.getCause() instanceof ExceptionInvalidArgument);
		}
	}
}
