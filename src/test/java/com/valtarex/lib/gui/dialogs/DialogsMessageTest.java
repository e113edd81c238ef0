/*
 * Tests the Message helpers and JOptionPaneFixedSize against live option panes. show blocks its
 * caller until OK, while invokeLater returns at once. Reason messages work over a panel inside a
 * frame, and the question returns the chosen option, or CLOSED_OPTION when its owner is disposed.
 * The main method's first two buttons open both dialog kinds. Fixed-size dialogs are not
 * resizable, return the typed text and are disposed.
 */
package com.valtarex.lib.gui.dialogs;

import static com.valtarex.lib.gui.dialogs.DialogsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.valtarex.lib.gui.components.JWrappingLabel;

public class DialogsMessageTest
{
    @After
    public void tearDown() throws Exception
    {
        disposeAll();
    }

    /**
     * Reads the message object of the dialog's first JOptionPane, which the tests compare with the
     * text they passed.
     */
    private static Object messageOf(JDialog dialog)
    {
        return find(dialog, JOptionPane.class, 0).getMessage();
    }

    @Test(timeout = 20000)
    public void showWaitsForOkAndInvokeLaterDoesNot() throws Exception
    {
        FutureTask<Void> shown = inBackground(() -> { Message.show(null, "Saved"); return null; });
        JDialog dialog = waitForOptionPane();
        assertEquals("Saved", messageOf(dialog));
        // The background call must still be blocked while the dialog is up, showing that show
        // waits for the answer.
        assertFalse(shown.isDone());
        click(dialog, 0);
        result(shown);

        // Called straight from the test thread, since it is expected to return before its dialog
        // is answered.
        Message.invokeLater(null, "Later");
        dialog = waitForOptionPane();
        assertEquals("Later", messageOf(dialog));
        click(dialog, 0);
    }

    private static FutureTask<Integer> ask(Component parent, String title)
    {
        return inBackground(() -> Message.showReasonMessage(parent, title, "Keep the changes?",
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, true));
    }

    @Test(timeout = 20000)
    public void reasonMessagesOverAPanelShowAndTheQuestionReturnsTheChosenOption() throws Exception
    {
        JPanel panel = onEdt(() -> {
            JPanel inFrame = new JPanel();
            new JFrame().getContentPane().add(inFrame);
            return inFrame;
        });
        FutureTask<Void> told = inBackground(() -> { Message.showReasonMessage(panel, "Note", "Saved"); return null; });
        click(waitForOptionPane(), 0);
        result(told);

        FutureTask<Integer> shown = ask(panel, "Question");
        JDialog dialog = waitForOptionPane();
        // The question text is expected in the dialog's first JWrappingLabel.
        assertEquals("Keep the changes?", find(dialog, JWrappingLabel.class, 0).getText());
        click(dialog, 1);

        assertEquals(JOptionPane.NO_OPTION, (int) result(shown));
        // Once the answer is returned, the dialog must be disposed, not merely hidden.
        assertFalse(onEdt(dialog::isDisplayable));
    }

    @Test(timeout = 20000)
    public void aQuestionClosedWithItsWindowDoesNotReturnAnEarlierAnswer() throws Exception
    {
        // The first question leaves a YES_OPTION answer behind; the second, ended by disposing its
        // owner frame, must not return it.
        FutureTask<Integer> first = ask(null, "First");
        click(waitForOptionPane(), 0);
        assertEquals(JOptionPane.YES_OPTION, (int) result(first));

        JFrame frame = onEdt(() -> new JFrame());
        FutureTask<Integer> second = ask(frame, "Second");
        waitForOptionPane();
        onEdt(frame::dispose);
        assertEquals(JOptionPane.CLOSED_OPTION, (int) result(second));
    }

    @Test(timeout = 20000)
    public void mainsButtonsShowTheReasonAndTheMessage() throws Exception
    {
        onEdt(() -> Message.main(new String[0]));
        JFrame frame = waitForWindow(JFrame.class, f -> find(f, JButton.class, 1) != null);

        // The click goes through invokeLater because the button opens a modal dialog, and
        // invokeAndWait would not return until that dialog closed.
        SwingUtilities.invokeLater(() -> find(frame, JButton.class, 0).doClick());
        JDialog reason = waitForOptionPane();
        assertNotNull(find(reason, JWrappingLabel.class, 0));
        click(reason, 0);
        // Waits for the first dialog to go, so the next waitForOptionPane cannot return it again.
        waitFor(() -> !reason.isDisplayable());

        SwingUtilities.invokeLater(() -> find(frame, JButton.class, 1).doClick());
        JDialog message = waitForOptionPane();
        assertNotNull(find(message, JWrappingLabel.class, 0));
        click(message, 0);
    }

    @Test(timeout = 20000)
    public void fixedSizeDialogsReturnTheTextKeepTheirSizeAndAreDisposed() throws Exception
    {
        FutureTask<Object> shown = inBackground(() -> JOptionPaneFixedSize.showInputDialog(null, "Name?", "Name",
            JOptionPane.QUESTION_MESSAGE, null, null, null));
        JDialog dialog = waitForOptionPane();
        assertFalse(dialog.isResizable());
        type(dialog, 0, "Ada");
        click(dialog, 0);

        assertEquals("Ada", result(shown));
        assertFalse(onEdt(dialog::isDisplayable));

        // Called on the test thread and expected to return before its dialog is found and
        // dismissed below.
        JOptionPaneFixedSize.showFailureMessage("Failed");
        JDialog failure = waitForOptionPane();
        click(failure, 0);
        waitFor(() -> !failure.isDisplayable());
    }
}
