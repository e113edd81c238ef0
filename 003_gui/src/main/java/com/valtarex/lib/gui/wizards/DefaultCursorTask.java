package com.valtarex.lib.gui.wizards;

import java.awt.Cursor;

/**
 * Class: DefaultCursorTask - Sets the parent wizard to use the default cursor Description: A very
 * basic Runnable that sets the cursor over the parent wizard dialog back to the default system
 * cursor.
 */
class DefaultCursorTask implements Runnable {

    /** (non-javadoc) reference back to the wizard */
    final JDialogWizard wizard;

    /**
     * Constructor: DefaultCursorTask - instantiates the task Description: Links in parent wizard
     * and returns.
     */
    DefaultCursorTask(JDialogWizard parent) {
        wizard = parent;
    }

    /**
     * Method: run - restores the default cursor Description: Sets the current cursor for the
     * wizard dialog to the system default cursor and returns.
     */
    public void run() {
        // set mouse cursor to default icon
        wizard.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
