package com.valtarex.lib.gui.wizards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class: WizardActionRelay - Relays a next action to the wizard Description: An ActionListener
 * that links the event back to the wizard's startNextAction.
 */
class WizardActionRelay implements ActionListener {

    /** (non-javadoc) reference back to the wizard */
    final JDialogWizard wizard;

    /**
     * Constructor: WizardActionRelay - create a new relay Description: Links to parentDialog by
     * setting wizard.
     */
    WizardActionRelay(JDialogWizard parentDialog) {
        // copy parent dialog reference
        wizard = parentDialog;
    }

    /**
     * Method: actionPerformed - relays the event to the wizard Description: Hands the event to the
     * wizard's startNextAction.
     */
    public void actionPerformed(ActionEvent e) {
        // hand off to wizard
        wizard.startNextAction(e);

        // nothing else to do here
        return;
    }
}
