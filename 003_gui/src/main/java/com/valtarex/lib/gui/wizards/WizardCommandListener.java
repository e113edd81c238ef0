package com.valtarex.lib.gui.wizards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class: WizardCommandListener - Relays a previous action to the wizard Description: An
 * ActionListener that links the event back to the wizard's startPreviousAction.
 */
class WizardCommandListener implements ActionListener {

    /* (non-javadoc) reference back to the wizard */
    final JDialogWizard wizard;

    /**
     * Constructor: WizardCommandListener - create a new listener Description: Links to parentDialog
     * by setting wizard.
     */
    WizardCommandListener(JDialogWizard parentDialog) {
        // copy parent dialog reference
        wizard = parentDialog;
    }

    /**
     * Method: actionPerformed - relays the event to the wizard
     * Description: Hands the event to the wizard's startPreviousAction.
     *
     * @param e an ActionEvent describing the event
     */
    public void actionPerformed(ActionEvent e) {
        // notify parent of previous page attempt
        wizard.startPreviousAction(e);

        return;
    }
}
