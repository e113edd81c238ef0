/*
 * Checks that a splash window built from a 200 by 100 image shows at exactly that size, centred on
 * the default screen.
 */
package com.valtarex.lib.gui.panels;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class BrowserSplashTest
{
	@Test
	public void splashShowsCentred() throws Exception
	{
		final JWindowSplash splash = new JWindowSplash(new ImageIcon(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB)));
		SwingUtilities.invokeAndWait(() -> splash.setVisible(true));
		try
		{
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			assertTrue(splash.isShowing());
			assertEquals(new Dimension(200, 100), splash.getSize());
			// Centring uses integer division; on a 1920 by 1080 screen the corner is at ((1920 -
			// 200) / 2, (1080 - 100) / 2) = (860, 490).
			assertEquals(new Point((screen.width - 200) / 2, (screen.height - 100) / 2), splash.getLocation());
		}
		finally
		{
			// Disposing in finally keeps a failed assertion from leaving the window open.
			SwingUtilities.invokeAndWait(splash::dispose);
		}
	}
}
