package com.valtarex.lib.gui.wizards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class: WizardBackListener - Relays a back action to the wizard Description: An ActionListener
 * that links the event back to the wizard's startBackAction.
 */
class WizardBackListener implements ActionListener {

    /** (non-javadoc) reference back to the wizard */
    final JDialogWizard wizard;

    /**
     * Constructor: WizardBackListener - create a new listener Description: Links to parentDialog by
     * setting wizard.
     */
    WizardBackListener(JDialogWizard parentDialog) {
        // copy parent dialog reference
        wizard = parentDialog;
    }

    /**
     * Method: actionPerformed - relays the event to the wizard Description: Hands the event to the
     * wizard's startBackAction.
     */
    public void actionPerformed(ActionEvent e) {
        // hand off to wizard
        wizard.startBackAction(e);
    }
}
