/*
 * Tests the modal password dialog through its static showDialog, run in the background. OK with
 * two equal fields returns 0 and appends the password to the buffer. Differing fields show a
 * message and keep the dialog open; Cancel then returns 1, and closing the window returns -1. A
 * null or non-empty buffer is refused.
 */
package com.valtarex.lib.gui.dialogs;

import static com.valtarex.lib.gui.dialogs.DialogsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.WindowEvent;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.valtarex.lib.exceptions.ExceptionInvalidArgument;

public class DialogsPasswordTest
{
    /**
     * Receives the password. JUnit makes a new test instance per test, so the buffer starts empty
     * each time, as showDialog requires.
     */
    private final StringBuffer buffer = new StringBuffer();

    @After
    public void tearDown() throws Exception
    {
        disposeAll();
    }

    private FutureTask<Integer> showDialog() throws Exception
    {
        return inBackground(() -> JDialogPassword.showDialog(new JFrame(), "Password", buffer));
    }

    private JDialogPassword waitForDialog() throws Exception
    {
        // Any showing JDialogPassword matches, because each test opens only one.
        return waitForWindow(JDialogPassword.class, d -> true);
    }

    @Test(timeout = 20000)
    public void okReturnsZeroAndAppendsThePassword() throws Exception
    {
        FutureTask<Integer> shown = showDialog();
        JDialogPassword dialog = waitForDialog();
        type(dialog, 0, "s3cret");
        type(dialog, 1, "s3cret");
        onEdt(() -> dialog.okButton.doClick());

        assertEquals(0, (int) result(shown));
        assertEquals("s3cret", buffer.toString());
    }

    @Test(timeout = 20000)
    public void differingFieldsShowAMessageAndKeepTheDialogOpenUntilCancel() throws Exception
    {
        FutureTask<Integer> shown = showDialog();
        JDialogPassword dialog = waitForDialog();
        type(dialog, 0, "one");
        type(dialog, 1, "two");
        // OK is clicked through invokeLater because the mismatch message is a modal pane that
        // would hold an invokeAndWait until answered.
        SwingUtilities.invokeLater(() -> dialog.okButton.doClick());

        // Dismissing the mismatch message must leave the password dialog up and the buffer
        // untouched.
        click(waitForOptionPane(), 0);
        assertTrue(onEdt(dialog::isShowing));
        onEdt(() -> dialog.cancelButton.doClick());

        assertEquals(1, (int) result(shown));
        assertEquals("", buffer.toString());
    }

    @Test(timeout = 20000)
    public void spacesArePartOfThePassword() throws Exception
    {
        FutureTask<Integer> shown = showDialog();
        JDialogPassword dialog = waitForDialog();
        // A trailing space alone makes the fields differ, so spaces are not trimmed before they
        // are compared.
        type(dialog, 0, "s3cret ");
        type(dialog, 1, "s3cret");
        SwingUtilities.invokeLater(() -> dialog.okButton.doClick());
        click(waitForOptionPane(), 0);

        // Three spaces count as a password and are appended exactly as typed.
        type(dialog, 0, "   ");
        type(dialog, 1, "   ");
        onEdt(() -> dialog.okButton.doClick());

        assertEquals(0, (int) result(shown));
        assertEquals("   ", buffer.toString());
    }

    @Test(timeout = 20000)
    public void closingTheWindowReturnsMinusOne() throws Exception
    {
        FutureTask<Integer> shown = showDialog();
        JDialogPassword dialog = waitForDialog();
        onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));

        assertEquals(-1, (int) result(shown));
    }

    @Test
    public void aNullOrNonEmptyBufferIsRefused() throws Exception
    {
        try
        {
            // Called directly on the test thread; each call is expected to throw
            // ExceptionInvalidArgument rather than show a dialog.
            JDialogPassword.showDialog(new JFrame(), "Password", null);
            fail("null buffer accepted");
        }
        catch (ExceptionInvalidArgument expected)
        {
        }
        try
        {
            JDialogPassword.showDialog(new JFrame(), "Password", new StringBuffer("old"));
            fail("non-empty buffer accepted");
        }
        catch (ExceptionInvalidArgument expected)
        {
        }
    }
}
