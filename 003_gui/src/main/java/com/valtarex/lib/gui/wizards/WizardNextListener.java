package com.valtarex.lib.gui.wizards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class: WizardNextListener - Relays a next action to the wizard Description: An
 * ActionListener that links the event back to the wizard's startNextAction.
 */
class WizardNextListener implements ActionListener {

    /* (non-javadoc) reference back to the wizard */
    final JDialogWizard wizard;

    /**
     * Constructor: WizardNextListener - create a new listener Description: Links to parentDialog
     * by setting wizard.
     */
    WizardNextListener(JDialogWizard parentDialog) {
        // copy parent dialog reference
        wizard = parentDialog;
    }

    /**
     * Method: actionPerformed - relays the event to the wizard
     * Description: Hands the event to the wizard's startNextAction.
     *
     * @param e an ActionEvent describing the event
     */
    public void actionPerformed(ActionEvent e) {
        // notify parent of next page attempt
        wizard.startNextAction(e);
    }
}
