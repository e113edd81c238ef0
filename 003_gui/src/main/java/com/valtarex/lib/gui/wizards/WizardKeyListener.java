package com.valtarex.lib.gui.wizards;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Class: WizardKeyListener - relays keyboard events to the wizard dialog Description: A
 * KeyAdapter that links keyboard events to the parent wizard dialog. Listens for only key pressed
 * events.
 */
class WizardKeyListener extends KeyAdapter {

    /* (non-javadoc) reference back to the wizard */
    final JDialogWizard wizard;

    /**
     * Constructor: WizardKeyListener - instantiate a key listener Description: Links to
     * parentDialog.
     */
    WizardKeyListener(JDialogWizard parentDialog) {
        wizard = parentDialog;
    }

    /**
     * Method: keyPressed - handle key pressed events Description: Hands off the KeyEvent to the
     * wizard and returns.
     *
     * @see KeyAdapter
     *
     * @param e the KeyEvent describing the event
     */
    public void keyPressed(KeyEvent e) {
        // hand off to wizard
        wizard.handleKeyPress(e);
    }
}
