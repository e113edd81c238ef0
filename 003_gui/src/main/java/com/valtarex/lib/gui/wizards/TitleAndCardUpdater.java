package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

import java.awt.CardLayout;

/**
 * Class: TitleAndCardUpdater - Sets the new panel title and visible panel Description: Sets a new
 * title on the parent wizard dialog and then sets the new active card in the CardLayout used to
 * display individual wizard panels.
 */
class TitleAndCardUpdater implements Runnable {

    /* (non-javadoc) private reference to parent dialog */
    final JDialogWizard wizard;

    /* (non-javadoc) new title to set on dialog title bar */
    final String title;

    /* (non-javadoc) new panel card name to activate */
    final String cardName;

    /**
     * Constructor: TitleAndCardUpdater - instantiates the updater Description: Links in the parent
     * wizard, title, and panel card name.
     */
    TitleAndCardUpdater(JDialogWizard dialog, String title_in, String name) {
        wizard = dialog;
        title = title_in;
        cardName = name;
    }

    /**
     * Method: run - handles updating the title and activating the panel Description: Sets title on
     * dialog and then switches to panel cardName in the CardLayout.
     */
    public void run() {
        // trace before title update
        Trace.logInfo(strings[1], strings[5]);

        // update title
        wizard.setTitle(title);

        // trace before panel switch
        Trace.logInfo(strings[2], strings[0]);

        // update panel
        ((CardLayout) wizard.jPanelWizardTop.getLayout()).show(wizard.jPanelWizardTop, cardName);

        // trace after panel switch
        Trace.logInfo(strings[4], strings[3]);
    }

    /* (non-javadoc) XOR key applied to single-character strings */
    private static final int randomNumberCode = 119;

    /* (non-javadoc) convert a string into chars, pre-masking single-character strings */
    private static char[] encodeChars(String encoded) {
        char[] data = encoded.toCharArray();

        if (data.length == 1) {
            data[0] = (char) (data[0] ^ randomNumberCode);
        }

        return data;
    }

    /* (non-javadoc) convenience function to decode strings */
    private static String decodeString(char[] data) {
        for (int i = 0, j = data.length; i < j; ++i) {
            switch (i % 5) {
                case 0:
                    data[i] ^= 84;
                    break;
                case 1:
                    data[i] ^= 94;
                    break;
                case 2:
                    data[i] ^= 56;
                    break;
                case 3:
                    data[i] ^= 107;
                    break;
                default:
                    data[i] ^= 119;
            }
        }

        return new String(data).intern();
    }

    /* (non-javadoc) decoded string table */
    private static final String[] strings;

    static {
        strings = new String[6];

        strings[0] = decodeString(encodeChars(""));
        strings[1] = decodeString(encodeChars(""));
        strings[2] = decodeString(encodeChars(""));
        strings[3] = decodeString(encodeChars(""));
        strings[4] = decodeString(encodeChars(""));
        strings[5] = decodeString(encodeChars(""));
    }
}
