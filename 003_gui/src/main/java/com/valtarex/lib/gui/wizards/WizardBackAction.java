/*
 * Performs a wizard's Back step. It finds the child of jPanelWizardTop whose ID equals the current
 * page, disables the buttons and shows a wait cursor, then asks that page's onBack for a target
 * page ID. If the target is invalid or unchanged, the saved buttons are restored; otherwise the
 * previous-pages stack is popped and the target is shown. Every child of jPanelWizardTop is cast
 * to InterfaceWizardPanel, so each child must implement it.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

import java.awt.Component;
import java.awt.Cursor;

class WizardBackAction implements Runnable
{

    final JDialogWizard wizard;

    WizardBackAction(JDialogWizard dialogWizard)
    {
        wizard = dialogWizard;
    }

    @Override
    public void run()
    {
        boolean loopOnce = JDialogWizard.breakAfterFirstIteration;
        // Moves keyboard focus to the page container before the page handles onBack.
        wizard.jPanelWizardTop.grabFocus();

        Component[] wizardPageArray = wizard.jPanelWizardTop.getComponents();
        for (int pageIndex = 0; pageIndex < wizardPageArray.length; ++pageIndex)
        {
            InterfaceWizardPanel interfaceWizardPanel =
                (InterfaceWizardPanel) wizardPageArray[pageIndex];
            // Only the page whose ID matches the current page acts, and the break after handling
            // it means at most one page's onBack runs.
            if (JDialogWizard.getCurrentPage( wizard) == interfaceWizardPanel.getID())
            {
                // Disable the buttons temporarily to prevent the user from over-clicking.
                //
                int buttonsState = JDialogWizard.getButtonMask( wizard);
                // The mask is saved first so that the no-change path can restore exactly the
                // buttons that were shown before.
                wizard.setWizardButtons( 0);
                wizard.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

                Trace.logInfo( strings[0], strings[5]);
                // Allow the page to do what ever processing it needs prior to changing pages.
                //
                int nextPageID = interfaceWizardPanel.onBack();
                Trace.logInfo( strings[6], strings[1] + nextPageID);

                // INVALID_PAGE_ID or the current ID means the page stays. Only this path restores
                // the saved mask here; the change path does not.
                if (nextPageID == JDialogWizard.INVALID_PAGE_ID || nextPageID == JDialogWizard.getCurrentPage( wizard))
                {
                    // Do not change pages because the page ID was set to -1 or to the current page.
                    Trace.logInfo(strings[2], strings[8]
                            + nextPageID + strings[10]);
                    wizard.setWizardButtons( buttonsState);
                }
                else
                {
                    // Remove the last element in the list of previous pages so that a call to
                    // 'Back'
                    // again will go back to the proper page.
                    //
                    if (JDialogWizard.getPreviousPages( wizard).size() > 0)
                    {
                        // Drops the newest entry; for example, a stack [1, 3, 5] becomes [1, 3].
                        // An empty stack is left unchanged.
                        JDialogWizard.getPreviousPages( wizard).removeElementAt(
                            JDialogWizard.getPreviousPages( wizard).size() - 1);
                    }

                    // Change to the newly determined next page.
                    //
                    Trace.logInfo(strings[4], strings[9]
                            + nextPageID);
                    wizard.showPage(nextPageID);
                }

                Trace.logInfo( strings[3], strings[7] + buttonsState + "");
                // The cursor is reset on both the stay and change paths, after showPage has run.
                wizard.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
                break;
            }
            // With breakAfterFirstIteration set, only the first child is examined, even when it is
            // not the current page.
            if (loopOnce) {
                break;
            }
        }
    }

    /**
     * Eleven entries built at class load through toXorChars and then decodeString. The indexes
     * used in run must stay in step with this order.
     */
    private static final String[] strings = new String[] {

            decodeString(toXorChars("")), // 0
            decodeString(toXorChars("")), // 1
            decodeString(toXorChars("")), // 2
            decodeString(toXorChars("")), // 3
            decodeString(toXorChars("")), // 4
            decodeString(toXorChars("")), // 5
            decodeString(toXorChars("")), // 6
            decodeString(toXorChars("")), // 7
            decodeString(toXorChars("")), // 8
            decodeString(toXorChars("")), // 9
            decodeString(toXorChars("")) // 10

    };

    private static char[] toXorChars(String value)
    {
        char[] encodedChars = value.toCharArray();

        if (encodedChars.length == 1) {
            // force a difference
            encodedChars[0] ^= 24;
        }

        return encodedChars;
    }

    /**
     * XORs in place with keys chosen by index modulo 5: 127, 78, 'J', '$', 24. Index 5 wraps back
     * to 127.
     */
    private static String decodeString(char[] encodedChars)
    {
        for (int i = 0, len = encodedChars.length; i < len; ++i)
        {
            switch (i % 5)
            {
                case 0:
                    encodedChars[i] ^= 127;
                    break;
                case 1:
                    encodedChars[i] ^= 78;
                    break;
                case 2:
                    encodedChars[i] ^= 'J';
                    break;
                case 3:
                    encodedChars[i] ^= '$';
                    break;
                default:
                    encodedChars[i] ^= 24;
                    break;
            }
        }
        return (new String(encodedChars)).intern();
    }

}
