package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

/**
 * Class: ButtonStateUpdater - performs AWT call to adjust button states Description: Sets the state
 * of the next/finish/done, back, and cancel buttons on the wizard dialog.
 */
class ButtonStateUpdater implements Runnable {

    /* (non-javadoc) private reference to parent dialog */
    final JDialogWizard wizard;

    /* (non-javadoc) flags as to what buttons should be enabled */
    final int flags;

    /**
     * Constructor: ButtonStateUpdater - instantiates the updater Description: Links in the parent
     * wizard and enabled button flags and returns.
     */
    ButtonStateUpdater(JDialogWizard parent, int _flags) {
        wizard = parent;
        flags = _flags;
    }

    /**
     * Method: run - enables and disables buttons Description: Sets the visual state of the
     * next/finish/done, cancel, and back buttons based on the current value of flags. The flags
     * are also passed on to set the button mask.
     */
    public void run() {
        boolean iterationFlag = JDialogWizard.breakAfterFirstIteration;

        // log and stop if bits 0x2, 0x4 and 0x10 are all set
        if ((flags & 2) != 0 && (flags & 4) != 0 && (flags & 0x10) != 0) {
            Trace.logError(strings[6], strings[2]);
            return;
        }

        // set the button mask
        JDialogWizard.setButtonMask(wizard, flags);

        // enable and disable the back button as necessary
        if ((flags & 1) != 0) {
            wizard.jButtonBack.setEnabled(true);

            if (iterationFlag) {
                wizard.jButtonBack.setEnabled(false);
            }
        } else {
            wizard.jButtonBack.setEnabled(false);
        }

        // enable and disable the cancel button as necessary
        if ((flags & 8) != 0) {
            wizard.jButtonCancel.setEnabled(true);

            if (iterationFlag) {
                wizard.jButtonCancel.setEnabled(false);
            }
        } else {
            wizard.jButtonCancel.setEnabled(false);
        }

        // enable and label the next/finish/done button as necessary
        if ((flags & 2) != 0) {
            wizard.jButtonNextFinDone.setEnabled(true);
            wizard.jButtonNextFinDone.setText(JDialogWizard.res.getString(strings[3]));
            wizard.jButtonNextFinDone.setMnemonic((JDialogWizard.res.getString(
                    strings[4]) + '\0').charAt(0));

            if (!iterationFlag) {
                return;
            }
        }

        if ((flags & 4) != 0) {
            wizard.jButtonNextFinDone.setEnabled(true);
            wizard.jButtonNextFinDone.setText(JDialogWizard.res.getString(strings[0]));
            wizard.jButtonNextFinDone.setMnemonic((JDialogWizard.res
                .getString(strings[7]) + '\0').charAt(0));

            if (!iterationFlag) {
                return;
            }
        }

        if ((flags & 0x10) != 0) {
            wizard.jButtonNextFinDone.setEnabled(true);
            wizard.jButtonNextFinDone.setText(JDialogWizard.res.getString(strings[5]));
            wizard.jButtonNextFinDone.setMnemonic((JDialogWizard.res
                .getString(strings[8]) + '\0').charAt(0));

            if (!iterationFlag) {
                return;
            }
        }

        wizard.jButtonNextFinDone.setEnabled(false);
        wizard.jButtonNextFinDone.setText(JDialogWizard.res.getString(strings[9]));
        wizard.jButtonNextFinDone.setMnemonic((JDialogWizard.res
            .getString(strings[1]) + '\0').charAt(0));
    }

    /* (non-javadoc) XOR key applied to single-character strings */
    private static final int randomNumberCode = 45;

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
                    data[i] ^= 42;
                    break;
                case 1:
                    data[i] ^= 85;
                    break;
                case 2:
                    data[i] ^= 17;
                    break;
                case 3:
                    data[i] ^= 22;
                    break;
                default:
                    data[i] ^= 45;
            }
        }

        return new String(data).intern();
    }

    /* (non-javadoc) decoded string table */
    private static final String[] strings;

    static {
        strings = new String[10];

        strings[0] = decodeString(encodeChars(""));
        strings[1] = decodeString(encodeChars(""));
        strings[2] = decodeString(encodeChars(""));
        strings[3] = decodeString(encodeChars(""));
        strings[4] = decodeString(encodeChars(""));
        strings[5] = decodeString(encodeChars(""));
        strings[6] = decodeString(encodeChars(""));
        strings[7] = decodeString(encodeChars(""));
        strings[8] = decodeString(encodeChars(""));
        strings[9] = decodeString(encodeChars(""));
    }
}
