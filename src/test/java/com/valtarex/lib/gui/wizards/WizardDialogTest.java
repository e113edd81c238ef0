/*
 * Drives a real wizard dialog through its buttons, across a welcome page, an interior page
 * supplied by the test, and a completion page. OwnPage counts how often the wizard calls each of
 * its callbacks and answers with values the test sets beforehand, so a test can steer navigation
 * and then check the counters. Its fields are volatile or atomic because the test thread writes
 * and reads them while the wizard calls the page. Each test starts with the dialog showing the
 * welcome page with mask 10 and Next enabled, and disposes the dialog afterwards.
 */
package com.valtarex.lib.gui.wizards;

import static com.valtarex.lib.gui.dialogs.DialogsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives a real wizard (welcome 1, a page of the test's own 2, completion 3) with its buttons. */
public class WizardDialogTest {

    /** The test's own interior page. */
    static class OwnPage extends JPanel implements InterfaceWizardPanel {
        /**
         * The wizard the page reads values from, and sets buttons on, each time it becomes active.
         */
        final JDialogWizard wizard;
        /**
         * The page ID that onNext answers: 3 moves on to the completion page, and -1 keeps the
         * wizard on this page.
         */
        volatile int next = 3;
        /**
         * -2 is this page's own marker for answering with the wizard's previous page ID; any other
         * value is returned as it is.
         */
        volatile int back = -2;
        /**
         * The button mask applied on activation; the tests only compare it by value.
         */
        volatile int buttons = 11;
        /**
         * The answer onFinish gives; false must keep the wizard open.
         */
        volatile boolean finish = true;
        /**
         * The value of "name" as the wizard held it when this page last became active.
         */
        volatile Object seen;
        /**
         * The call counters, bumped before each answer so that a test can wait on them to know the
         * wizard has asked.
         */
        final AtomicInteger nexts = new AtomicInteger();
        final AtomicInteger backs = new AtomicInteger();
        final AtomicInteger finishes = new AtomicInteger();
        final AtomicInteger destroys = new AtomicInteger();

        OwnPage(JDialogWizard wizard) {
            this.wizard = wizard;
        }

        public String getTitle() { return "Own page"; }
        public int getID() { return 2; }
        public void onInit() { }
        /**
         * This runs each time the page is shown, so a mask or value the test changes before
         * navigating takes effect on the next activation.
         */
        public void onSetActive() {
            seen = wizard.getValue("name");
            wizard.setWizardButtons(buttons);
            wizard.setDefaultButton(2);
        }
        public int onNext() { nexts.incrementAndGet(); return next; }
        public int onBack() { backs.incrementAndGet(); return back == -2 ? wizard.getPreviousPageID() : back; }
        public boolean onFinish() { finishes.incrementAndGet(); return finish; }
        public void onDestroy() { destroys.incrementAndGet(); }
    }

    JDialogWizard wizard;
    OwnPage page;

    @Before
    public void showWizard() throws Exception {
        wizard = new JDialogWizard();
        page = new OwnPage(wizard);
        wizard.addWelcomePage(1, 2, "Welcome", "Hello", "Press Next", null);
        wizard.addInteriorPage("Own", "A page of the test", null, page);
        // The value is put in before the dialog is shown, so the interior page can read it in
        // onSetActive.
        wizard.putValue("name", "value");
        wizard.addCompletionPage(3, "Done", null);
        // invokeLater returns at once; waitFor then polls until the dialog is showing on the
        // welcome page.
        SwingUtilities.invokeLater(() -> wizard.setVisible(true));
        waitFor(() -> wizard.isShowing() && state(1, 10));
    }

    @After
    public void closeWizard() throws Exception {
        SwingUtilities.invokeAndWait(() -> wizard.dispose());
    }

    /** True when the wizard shows the page with the buttons set and Next/Finish enabled. */
    boolean state(int pageID, int buttons) {
        // All three must hold at the same poll, so a wait on this ends only once the page, its
        // mask and the enabled button agree.
        return JDialogWizard.getCurrentPage(wizard) == pageID
            && JDialogWizard.getButtonMask(wizard) == buttons
            && wizard.jButtonNextFinDone.isEnabled();
    }

    static void click(javax.swing.JButton button) throws Exception {
        // invokeAndWait returns once doClick has run on the event thread; any result that appears
        // later is awaited with waitFor or settle.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /** Lets the action thread finish and the event queue drain. */
    static void settle() throws Exception {
        // A fixed sleep is used where nothing is meant to change, so there is no condition to wait
        // for. The two empty invokeAndWait calls then run after the events queued before them.
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void nextBackAndFinishWalkThePagesAndCloseTheWizard() throws Exception {
        // Next on the welcome page activates the test page, which reads the value and sets mask
        // 11.
        click(wizard.jButtonNextFinDone);
        waitFor(() -> state(2, 11));
        assertEquals("value", page.seen);
        assertEquals(1, wizard.getPreviousPageID());

        // With back left at -2, onBack answers the previous page ID, 1, which returns to the
        // welcome page.
        click(wizard.jButtonBack);
        waitFor(() -> state(1, 10));
        click(wizard.jButtonNextFinDone);
        waitFor(() -> state(2, 11));
        click(wizard.jButtonNextFinDone);
        waitFor(() -> state(3, 12));

        // On the completion page, with mask 12, the same button closes the wizard. nexts is 1
        // because only the click made on page 2 reaches the test page's onNext.
        click(wizard.jButtonNextFinDone);
        waitFor(() -> !wizard.isVisible());
        assertFalse(wizard.isCanceled());
        assertEquals(1, page.destroys.get());
        assertEquals(1, page.nexts.get());
    }

    @Test
    public void cancelClosesTheWizardAsCanceled() throws Exception {
        click(wizard.jButtonNextFinDone);
        waitFor(() -> state(2, 11));
        // Cancel on the interior page closes the dialog without calling onFinish, yet onDestroy
        // still runs once.
        click(wizard.jButtonCancel);
        waitFor(() -> !wizard.isVisible());
        assertTrue(wizard.isCanceled());
        assertEquals(0, page.finishes.get());
        assertEquals(1, page.destroys.get());
    }

    @Test
    public void escapeClosesTheWizardAsCanceled() throws Exception {
        // Escape is dispatched straight to the root pane as a key press, not typed through a
        // button.
        SwingUtilities.invokeAndWait(() -> wizard.getRootPane().dispatchEvent(new KeyEvent(
            wizard.getRootPane(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
            KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        waitFor(() -> !wizard.isVisible());
        assertTrue(wizard.isCanceled());
    }

    @Test
    public void aPageThatAnswersMinusOneStaysAndKeepsItsButtons() throws Exception {
        click(wizard.jButtonNextFinDone);
        waitFor(() -> state(2, 11));
        // -1 from both onNext and onBack must keep the wizard on this page.
        page.next = -1;
        page.back = -1;

        click(wizard.jButtonNextFinDone);
        // Waiting on the counter shows that the wizard asked. settle then gives it time to act,
        // before checking that the page, the mask and the previous page ID are unchanged.
        waitFor(() -> page.nexts.get() == 1);
        settle();
        assertTrue(state(2, 11));
        assertEquals(1, wizard.getPreviousPageID());

        click(wizard.jButtonBack);
        waitFor(() -> page.backs.get() == 1);
        settle();
        assertTrue(state(2, 11));
        assertTrue(wizard.jButtonBack.isEnabled());

        // The action is run directly rather than through the button, and it must still reach
        // onBack, which makes the second call.
        new BackPageAction(wizard).run();
        settle();
        assertEquals(2, page.backs.get());
        assertTrue(state(2, 11));
    }

    @Test
    public void aWelcomePageShowsTheImageItIsGiven() throws Exception {
        ImageIcon image = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
        // The panel is built directly, without being added to the wizard, and its label must hold
        // the very icon passed in.
        JPanelWelcome welcome = new JPanelWelcome(wizard, 5, 2, "", "", "", image);
        assertSame(image, welcome.jLabelWelcomeImage.getIcon());
    }

    @Test
    public void aPageThatRefusesToFinishKeepsTheWizardOpen() throws Exception {
        // Mask 13 and a refusing onFinish are set before the page is shown, so that onSetActive
        // applies them.
        page.buttons = 13;
        page.finish = false;
        click(wizard.jButtonNextFinDone);
        waitFor(() -> state(2, 13));

        // With mask 13 the Next/Finish button calls onFinish rather than onNext. With false, the
        // dialog stays visible and the page is not destroyed.
        click(wizard.jButtonNextFinDone);
        waitFor(() -> page.finishes.get() == 1);
        settle();
        assertTrue(wizard.isVisible());
        assertTrue(state(2, 13));
        assertEquals(0, page.nexts.get());
        assertEquals(0, page.destroys.get());
    }

    @Test
    public void nextPageActionMovesOnFromAPageThatShowsNext() throws Exception {
        click(wizard.jButtonNextFinDone);
        waitFor(() -> state(2, 11));
        // Setting finish to false would keep the wizard open, so reaching page 3 shows that
        // NextPageAction used onNext, not onFinish, on a page with mask 11.
        page.finish = false;
        new NextPageAction(wizard).run();
        waitFor(() -> state(3, 12));
        assertEquals(1, page.nexts.get());
        assertEquals(0, page.finishes.get());
    }
}
