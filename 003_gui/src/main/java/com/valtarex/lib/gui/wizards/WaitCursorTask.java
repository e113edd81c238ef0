package com.valtarex.lib.gui.wizards;

import java.awt.Cursor;

/**
 * Class: WaitCursorTask - displays a wait cursor over the wizard Description: A very simple, one
 * step Runnable that changes the mouse cursor over the wizard dialog to the system wait cursor.
 */
class WaitCursorTask implements Runnable {

    /** (non-javadoc) private reference to parent wizard */
    final JDialogWizard wizard;

    /**
     * Constructor: WaitCursorTask - instantiates the task Description: Links in parent wizard and
     * returns.
     */
    WaitCursorTask(JDialogWizard parent) {
        wizard = parent;
    }

    /**
     * Method: run - shows the wait cursor Description: Sets the current cursor for the wizard
     * dialog to the system wait cursor.
     */
    public void run() {
        // set mouse cursor to wait icon
        wizard.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
}
