/*
 * Performs a wizard's Next step on the child of jPanelWizardTop whose ID matches the current page.
 * When the button mask has bit 2 clear and bit 4 or 0x10 set, it runs the page's onFinish with
 * buttons disabled and a wait cursor, and closes the wizard with false if finishing is allowed.
 * Otherwise it runs onNext, restores buttons and cursor, and, unless the result is INVALID_PAGE_ID
 * or the current page, pushes the current page onto the previous-pages stack and shows the new
 * page. If no examined page matches, an error is logged instead.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

import java.awt.Component;
import java.awt.Cursor;

class WizardNextAction implements Runnable
{
    final JDialogWizard wizard;

    WizardNextAction(JDialogWizard dialogWizard)
    {
        wizard = dialogWizard;
    }

    @Override
    public void run()
    {
        boolean loopOnce = JDialogWizard.breakAfterFirstIteration;
        // Moves focus to the page container before the page handles the step, as the Back action
        // does.
        wizard.jPanelWizardTop.grabFocus();

        Component[] wizardPageArray = wizard.jPanelWizardTop.getComponents();
        for (int pageIndex = 0; pageIndex < wizardPageArray.length; ++pageIndex)
        {
            InterfaceWizardPanel interfaceWizardPanel =
                (InterfaceWizardPanel) wizardPageArray[pageIndex];
            if (JDialogWizard.getCurrentPage( wizard) == interfaceWizardPanel.getID())
            {
                // Disable the buttons to prevent the user from over-clicking.
                int buttonsState;

                // The button reads Finish or Done when the wizard set 4 or 0x10 without 2.
                int buttonFlags = JDialogWizard.getButtonMask( wizard);
                // For a mask of 0x14, 0x14 & 2 is 0 and 0x14 & 0x14 is nonzero, so onFinish runs.
                // A mask of 6 has bit 2 set and goes to onNext instead.
                if ((buttonFlags & 2) == 0 && (buttonFlags & 0x14) != 0)
                {
                    // This case is for when the next button doubles as a finish button.
                    //
                    buttonsState = JDialogWizard.getButtonMask( wizard);
                    wizard.setWizardButtons( 0);
                    wizard.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

                    Trace.logInfo( strings[13], strings[11]);
                    boolean finishAllowed = interfaceWizardPanel.onFinish();
                    Trace.logInfo( strings[18], strings[0] + (new Boolean( finishAllowed)).toString());

                    // Buttons and cursor are restored before any close, whether or not finishing
                    // was allowed.
                    wizard.setWizardButtons( buttonsState);
                    wizard.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));

                    // Close the dialog box if finishing is allowed.
                    //
                    if (finishAllowed)
                    {
                        wizard.closeWizard( false);
                    }
                    // Normally the finish path ends here, so onNext is not called after onFinish.
                    if (!loopOnce)
                    {
                        Trace.logInfo( strings[21], strings[6]);
                        return;
                    }
                }

                Trace.logInfo( strings[8], strings[19] + JDialogWizard.getButtonMask( wizard) + "");
                // Saves the mask so that it can be put back once onNext returns.
                buttonsState = JDialogWizard.getButtonMask( wizard);
                wizard.setWizardButtons( 0);
                wizard.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));

                Trace.logInfo( strings[1], strings[7]);
                int nextPageID = interfaceWizardPanel.onNext();
                Trace.logInfo( strings[4], strings[14] + nextPageID);
                Trace.logInfo( strings[2], strings[3] + buttonsState + "");
                // Unlike the Back action, buttons and cursor are restored before deciding whether
                // to change page, so both outcomes end with the prior mask.
                wizard.setWizardButtons( buttonsState);
                wizard.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));

                if (nextPageID == JDialogWizard.INVALID_PAGE_ID || nextPageID == JDialogWizard.getCurrentPage( wizard))
                {
                    // Do not change pages because the page ID was set to -1 or to the current page.
                    Trace.logInfo(strings[22], strings[16] + nextPageID
                            + strings[20]);

                    if (!loopOnce)
                    {
                        Trace.logInfo( strings[21], strings[6]);
                        return;
                    }
                }

                // Record the current page on the stack of the previous pages (so that 'Back'
                // works).
                //
                JDialogWizard.getPreviousPages( wizard).addElement(
                    new Integer( JDialogWizard.getCurrentPage( wizard)));

                // Change to the newly determined next page.
                //
                Trace.logInfo( strings[5], strings[17] + nextPageID);
                // The push happens before showPage, so the stack holds the page being left. For
                // example, moving from page 3 to page 5 pushes 3, which Back later pops.
                wizard.showPage( nextPageID);
                Trace.logInfo( strings[21], strings[6]);
                return;
            }
            // With breakAfterFirstIteration set, only the first child is tried before control
            // falls through to the error log.
            if (loopOnce) {
                break;
            }
        }

        // Reached when no examined child's ID matched the current page. Nothing changes here apart
        // from the log entry.
        Trace.logError(strings[15], strings[9]
                + JDialogWizard.getCurrentPage(wizard));
    }

    /**
     * Twenty-three entries built at class load through toXorChars and then decodeString. run
     * refers to them by index, so their order must be kept.
     */
    private static final String[] strings = new String[] {

      decodeString(toXorChars("")), //$NON-NLS-1$ // 0
      decodeString(toXorChars("")), // 1
      decodeString(toXorChars("")), // 2
      decodeString(toXorChars("")), // 3
      decodeString(toXorChars("")), // 4
      decodeString(toXorChars("")), // 5
      decodeString(toXorChars("")), // 6
      decodeString(toXorChars("")), // 7
      decodeString(toXorChars("")), // 8
      decodeString(toXorChars("")), // 9
      decodeString(toXorChars("")), // 10
      decodeString(toXorChars("")), // 11
      decodeString(toXorChars("")), // 12
      decodeString(toXorChars("")), // 13
      decodeString(toXorChars("")), // 14
      decodeString(toXorChars("")), // 15
      decodeString(toXorChars("")), // 16
      decodeString(toXorChars("")), // 17
      decodeString(toXorChars("")), // 18
      decodeString(toXorChars("")), // 19
      decodeString(toXorChars("")), // 20
      decodeString(toXorChars("")), // 21
      decodeString(toXorChars("")) // 22

    };

    /**
     * Copies the literal into a new char array. A one-character array is also XORed with 'Q'
     * before decodeString applies its index-0 key.
     */
    private static char[] toXorChars(String value)
    {
        char[] encodedChars = value.toCharArray();

        if (encodedChars.length == 1) {
            // force a difference
            encodedChars[0] ^= 'Q';
        }

        return encodedChars;
    }

    /**
     * XORs in place with keys chosen by index modulo 5: 'X', 'q', 25, '"', 'Q'. For example, index
     * 8 gives 8 % 5 = 3 and key '"'. The result is interned.
     */
    private static String decodeString(char[] encodedChars)
    {
        for (int i = 0, len = encodedChars.length; i < len; ++i)
        {
            switch (i % 5)
            {
                case 0:
                    encodedChars[i] ^= 'X';
                    break;
                case 1:
                    encodedChars[i] ^= 'q';
                    break;
                case 2:
                    encodedChars[i] ^= 25;
                    break;
                case 3:
                    encodedChars[i] ^= '\"';
                    break;
                default:
                    encodedChars[i] ^= 'Q';
                    break;
            }
        }
        return (new String(encodedChars)).intern();
    }
}
