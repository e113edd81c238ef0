/*
 * Drives JDialogTraceSettings on the event thread. show clears the shared static m_propertiesTrace
 * and opens a fresh dialog; each test then presses OK or Cancel and checks that the dialog was
 * disposed and whether settings were stored. A last test checks that settings Trace cannot apply
 * leave tracing off.
 */
package com.valtarex.lib.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class BaseTraceSettingsTest
{
	private JDialogTraceSettings show() throws Exception
	{
		// A one-element array carries the dialog out of the lambda, because a lambda can only
		// capture effectively final locals.
		JDialogTraceSettings[] dialog = new JDialogTraceSettings[1];
		SwingUtilities.invokeAndWait(() -> {
			JDialogTraceSettings.m_propertiesTrace.clear();
			dialog[0] = new JDialogTraceSettings(null, "", false);
			dialog[0].setVisible(true);
		});
		return dialog[0];
	}

	@Test(timeout = 10000)
	public void okStoresTheSettingsAndCloses() throws Exception
	{
		JDialogTraceSettings dialog = show();
		SwingUtilities.invokeAndWait(() -> {
			// Non-zero widths show the dialog was laid out before the click.
			assertTrue(dialog.jButtonOK.getWidth() > 0 && dialog.jTextFieldMessage.getWidth() > 0);
			dialog.jTextFieldMessage.setText("connect");
			dialog.jButtonOK.doClick();
		});

		assertFalse(dialog.isDisplayable());
		assertFalse(JDialogTraceSettings.m_propertiesTrace.isEmpty());
	}

	@Test(timeout = 10000)
	public void cancelClosesWithoutStoring() throws Exception
	{
		JDialogTraceSettings dialog = show();
		SwingUtilities.invokeAndWait(() -> dialog.jButtonCancel.doClick());

		assertFalse(dialog.isDisplayable());
		assertTrue(JDialogTraceSettings.m_propertiesTrace.isEmpty());
	}

	@Test
	public void settingsThatFailToApplyLeaveTheTraceOff() throws Exception
	{
		Properties properties = new Properties();
		properties.setProperty("", "true");
		Trace.startLogging(properties);
		try
		{
			assertFalse(Trace.isTraceEnabled());
		}
		finally
		{
			// Runs even if the assertion fails, so a started trace does not reach later tests.
			Trace.stopLogging();
		}
	}
}
