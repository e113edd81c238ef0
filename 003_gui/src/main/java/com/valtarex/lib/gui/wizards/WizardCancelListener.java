package com.valtarex.lib.gui.wizards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class: WizardCancelListener - Relays a cancel action to the wizard
 * Description: An ActionListener that links the event back to the wizard's startCancelAction.
 */
class WizardCancelListener implements ActionListener {

	/* (non-javadoc) reference back to the wizard */
	final JDialogWizard wizard;
	
	/**
	 * Constructor: WizardCancelListener - create a new listener
	 * Description: Links to parentDialog by setting wizard.
	 *
	 * @param parentDialog	wizard reference for linkage
	 */
	WizardCancelListener(JDialogWizard parentDialog) {
		// copy parent dialog reference
		wizard = parentDialog;
	}
	
	/**
	 * Method: actionPerformed - relays the event to the wizard
	 * Description: Hands the event to the wizard's startCancelAction.
	 *
	 * @param e		ActionEvent object describing the event
	 */
	public void actionPerformed(ActionEvent e) {
		// notify parent of cancel attempt
		wizard.startCancelAction(e);
	}
}
