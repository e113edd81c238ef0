/*
 * Checks the elapsed-time dialog on the event thread. Once shown, it displays its message and its
 * timer thread counts seconds. Its Cancel button and the Escape key each notify registered
 * listeners once and set the cancel flag. Hiding it clears the timer field and ends the thread.
 */
package com.valtarex.lib.gui.dialogs;

import static com.valtarex.lib.gui.dialogs.DialogsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class DialogsElapsedTimeTest
{
    @After
    public void tearDown() throws Exception
    {
        // Disposes every open window, the dialog and its owner frame included, so none carries
        // over into another test.
        disposeAll();
    }

    @Test(timeout = 20000)
    public void countsWhileShownTellsCancelAndEscapeOnceAndStopsWhenHidden() throws Exception
    {
        JDialogElapsedTime dialog = onEdt(() -> new JDialogElapsedTime(new JFrame(), "Waiting", "Connecting"));
        AtomicInteger told = new AtomicInteger();
        dialog.addListener(e -> told.incrementAndGet());
        onEdt(() -> dialog.setVisible(true));
        assertEquals("Connecting", dialog.messageLabel.getText());
        // The timer is kept in a local because setVisible(false) is expected to null the field,
        // while the thread still has to be joined afterwards.
        ThreadTimeElapsed timer = dialog.timer;
        waitFor(() -> timer.elapsedSeconds >= 2);

        onEdt(() -> dialog.cancelButton.doClick());
        assertEquals(1, told.get());
        // Escape is sent to the root pane as a raw key press; the count rising from one to two
        // shows it is handled apart from the button click.
        onEdt(() -> dialog.getRootPane().dispatchEvent(new KeyEvent(dialog.getRootPane(), KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(2, told.get());
        assertTrue(dialog.checkCancelButton());

        onEdt(() -> dialog.setVisible(false));
        assertNull(dialog.timer);
        timer.join(5000);
        assertFalse(timer.isAlive());
    }
}
