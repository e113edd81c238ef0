/*
 * Refreshes a completion panel from values stored in its wizard dialog. It reads button flags, a
 * flag for the exclamation mark, an optional extra component and three texts through getValue,
 * using keys from the strings table, and applies them to the panel's buttons, label, scroll pane
 * and wrapping labels. Each value is checked with a type pattern, so a missing key or a value of
 * the wrong type becomes null and falls back to a default. The class holds only the panel
 * reference and shares no other state.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

class CompletionRefresher implements Runnable
{
    /**
     * Panel whose widgets are updated; its m_dialogWizard supplies every value that run reads.
     */
    final JPanelCompletion completion;

    CompletionRefresher(JPanelCompletion panel)
    {
        completion = panel;
    }

    @Override
    public void run()
    {
        boolean loopOnce = JDialogWizard.breakAfterFirstIteration;
        // Logs two entries of the strings table, which is built once when the class is
        // initialised.
        Trace.logInfo( strings[1], strings[3]);

        // A missing value or a value that is not an Integer gives null here, which selects the
        // fixed values 12 and 4 below.
        Integer buttonFlags = completion.m_dialogWizard.getValue( strings[6]) instanceof Integer i ? i : null;
        if (buttonFlags == null)
        {
            completion.m_dialogWizard.setWizardButtons( 12);
            completion.m_dialogWizard.setDefaultButton( 4);
            if (loopOnce)
            {
                completion.m_dialogWizard.setWizardButtons( buttonFlags.intValue());
                completion.m_dialogWizard.setDefaultButton(buttonFlags.intValue());
            }
        }
        else
        {
            // The one stored integer is used both as the button mask and as the default-button
            // argument.
            completion.m_dialogWizard.setWizardButtons( buttonFlags.intValue());
            completion.m_dialogWizard.setDefaultButton(buttonFlags.intValue());
        }

        // Hide or show the exclamation mark depending on the value set in the dialog.

        Boolean show = completion.m_dialogWizard.getValue( strings[4]) instanceof Boolean b ? b : null;
        // Null covers both a missing value and a value that is not a Boolean, so it counts as
        // false and the label is hidden.
        if (show == null || show.booleanValue() == false)
        {
            completion.jLabelExclamation.setVisible( false);
            if (loopOnce)
            {
                completion.jLabelExclamation.setVisible( true);
            }
        }
        else
        {
            completion.jLabelExclamation.setVisible( true);
        }

        // Display what ever text the user wanted to display below the completion summary.

        Component additionalInfoComponent =
            completion.m_dialogWizard.getValue( strings[5]) instanceof Component c ? c : null;
        // With no component, the pane gets an empty border and a one-space label, so the area
        // stays in place but blank. With a component, the pane gets a black line border around it.
        if (additionalInfoComponent == null)
        {
            completion.jScrollPaneOptionalComponent.setBorder( BorderFactory.createEmptyBorder());
            completion.jScrollPaneOptionalComponent.setViewportView( new JLabel( " "));
            if (loopOnce)
            {
                completion.jScrollPaneOptionalComponent.setBorder( BorderFactory.createLineBorder(
                    Color.black));
                completion.jScrollPaneOptionalComponent.setViewportView( additionalInfoComponent);
            }
        }
        else
        {
            completion.jScrollPaneOptionalComponent.setBorder( BorderFactory.createLineBorder(
                Color.black));
            completion.jScrollPaneOptionalComponent.setViewportView( additionalInfoComponent);
        }

        // Setup the header text.

        completion.jWrappingLabelHeader.setText( completion.m_dialogWizard
            .getValue( strings[7]) instanceof String s ? s : null);
        // As with the header, the status and close texts are passed as null when their key is
        // missing or holds something other than a String.
        completion.jWrappingLabelStatus.setText( completion.m_dialogWizard
            .getValue( strings[2]) instanceof String s ? s : null);
        completion.jWrappingLabelClose.setText( completion.m_dialogWizard
            .getValue( strings[0]) instanceof String s ? s : null);
    }

    /**
     * Eight strings are built at class initialisation by passing each literal through toXorChars
     * and then decodeString. run reads them by position, so reordering the entries changes which
     * keys and log text are used.
     */
    private static final String[] strings = new String[] {

            decodeString(toXorChars("")), // 0
            decodeString(toXorChars("")), // 1
            decodeString(toXorChars("")), // 2
            decodeString(toXorChars("")), // 3
            decodeString(toXorChars("")), // 4
            decodeString(toXorChars("")), // 5
            decodeString(toXorChars("")), // 6
            decodeString(toXorChars("")) // 7

    };

    /**
     * Copies the literal into a new char array. A one-character array also has that character
     * XORed with 120 before decodeString XORs it again with the index-0 key.
     */
    private static char[] toXorChars(String value)
    {
        char[] encodedChars = value.toCharArray();

        if (encodedChars.length == 1) {
            // force a difference
            encodedChars[0] ^= 120;
        }

        return encodedChars;
    }

    /**
     * XORs each char in place with a key chosen by index modulo 5: '[', 27, 'O', '8', then 120,
     * repeating. For example, index 7 gives 7 % 5 = 2 and key 'O'. The result is interned, so
     * equal results share one String instance.
     */
    private static String decodeString(char[] encodedChars)
    {
        for (int i = 0, len = encodedChars.length; i < len; ++i)
        {
            switch (i % 5)
            {
                case 0:
                    encodedChars[i] ^= '[';
                    break;
                case 1:
                    encodedChars[i] ^= 27;
                    break;
                case 2:
                    encodedChars[i] ^= 'O';
                    break;
                case 3:
                    encodedChars[i] ^= '8';
                    break;
                default:
                    encodedChars[i] ^= 120;
                    break;
            }
        }
        return (new String(encodedChars)).intern();
    }

}
