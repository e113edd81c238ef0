/*
 * Builds Valtarex components into real windows on the event thread and checks their behaviour. An
 * editable combo commits typed text on Enter and clicks the default button only while its popup is
 * closed. A JButtonTask keeps three text lines, draws when hovered, and disposes every graphics
 * context it makes. ButtonPanel.equalize gives buttons the widest button's size. In a narrow
 * JDialogCentered, a label wraps, a field keeps its caret at 0, a list is not focus traversable,
 * and Escape in a tree disposes the dialog.
 */
package com.valtarex.lib.gui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.DebugGraphics;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.valtarex.lib.gui.dialogs.JDialogCentered;

import org.junit.Test;

/**
 * The Valtarex components in a window.
 */
public class ComponentsValtarexTest
{
	/**
	 * Incremented by the OK button's listener on the event thread and read on the test thread
	 * after an invokeAndWait.
	 */
	private int clicks;

	@Test
	public void comboEnterClicksTheDefaultButtonUnlessThePopupIsOpen() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			JComboBoxValtarex combo = new JComboBoxValtarex(new Object[] { "one", "two" });
			combo.setEditable(true);
			JButton ok = new JButton("OK");
			ok.addActionListener(e -> clicks++);
			frame.getContentPane().add(combo, BorderLayout.NORTH);
			frame.getContentPane().add(ok, BorderLayout.SOUTH);
			frame.getRootPane().setDefaultButton(ok);
			frame.pack();
			frame.setVisible(true);

			JComboBoxValtarex.MyTextField text = (JComboBoxValtarex.MyTextField) combo.getEditor().getEditorComponent();
			text.setText("three");
			// Enter with the popup closed: the text becomes the selection and the default button
			// is clicked once.
			text.postActionEvent();
			assertEquals("three", combo.getSelectedItem());
			combo.showPopup();
			// With the popup open, the same event only closes the popup, so clicks must stay at
			// one.
			text.postActionEvent();
			assertFalse(combo.isPopupVisible());
			combo.setEnabled(false);
			frame.dispose();
		});
		// The pause and the empty invokeAndWait let any click queued by the combo run before
		// clicks is read.
		Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(1, clicks);
	}

	@Test
	public void taskButtonPaintsHoveredAndPanelButtonsAreEqualized() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JButtonTask task = new JButtonTask();
			// Four lines are given, but only three are kept.
			task.setText("one\ntwo\nthree\nfour");
			assertEquals(3, task.getTextLines().length);
			task.setSize(task.getPreferredSize());
			// The enter event sets the hover state; any pixel in the painted image that differs
			// from the background counts as drawn.
			task.dispatchEvent(new MouseEvent(task, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
			BufferedImage image = new BufferedImage(task.getWidth(), task.getHeight(), BufferedImage.TYPE_INT_RGB);
			task.paintComponent(image.getGraphics());
			boolean drawn = false;
			for( int x = 0; x < image.getWidth(); x++ )
				for( int y = 0; y < image.getHeight(); y++ )
					drawn |= image.getRGB(x, y) != task.getBackground().getRGB();
			assertTrue("hovered text is drawn", drawn);

			// each graphics context the button asks for while sizing is disposed
			int[] made = new int[2];
			// getGraphics is wrapped so that made[0] counts the contexts handed out and made[1]
			// counts dispose calls; getPreferredSize must leave the two equal.
			JButtonTask sized = new JButtonTask()
			{
				public Graphics getGraphics()
				{
					made[0]++;
					return new DebugGraphics(image.getGraphics())
					{
						public void dispose()
						{
							made[1]++;
							super.dispose();
						}
					};
				}
			};
			sized.setText("one\ntwo");
			sized.getPreferredSize();
			assertTrue(made[0] > 0);
			assertEquals(made[0], made[1]);

			JPanel panel = new JPanel(new FlowLayout());
			JButton ok = new JButton("OK");
			JButton cancel = new JButton("Cancel everything");
			JLabel label = new JLabel("label");
			panel.add(ok);
			panel.add(label);
			panel.add(cancel);
			// Measured before equalize: the widest button's size, which both buttons must then
			// share while the label keeps its own.
			Dimension wide = cancel.getPreferredSize();
			ButtonPanel.equalize(panel);
			assertEquals(wide, ok.getPreferredSize());
			assertEquals(wide, cancel.getPreferredSize());
			assertFalse(wide.equals(label.getPreferredSize()));
		});
	}

	@Test
	public void escapeInTreeClosesTheDialogAndLabelWraps() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JDialogCentered dialog = new JDialogCentered(new JFrame(), "", false);
			JTreeValtarex tree = new JTreeValtarex();
			JWrappingLabel label = new JWrappingLabel("a label long enough to wrap over several lines of this narrow dialog");
			JTextFieldValtarex field = new JTextFieldValtarex();
			JListValtarex list = new JListValtarex();
			dialog.getContentPane().add(tree, BorderLayout.CENTER);
			dialog.getContentPane().add(label, BorderLayout.NORTH);
			dialog.getContentPane().add(field, BorderLayout.SOUTH);
			dialog.getContentPane().add(list, BorderLayout.EAST);
			// At 120 pixels wide, the label has to take more than two font lines.
			dialog.setSize(120, 300);
			dialog.setVisible(true);
			dialog.validate();
			assertTrue(label.getHeight() > 2 * label.getFontMetrics(label.getFont()).getHeight());
			field.setText("a text longer than the field shows");
			assertEquals(0, field.getCaretPosition());
			assertFalse(list.isFocusTraversable());
			tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			assertFalse(dialog.isDisplayable());
		});
	}
}
