package com.valtarex.lib.gui.wizards;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class: WizardCommitListener - Relays a cancel action to the wizard
 * Description: An ActionListener that links the event back to the wizard's startCancelAction.
 */
class WizardCommitListener implements ActionListener {

	/* (non-javadoc) reference back to the wizard */
	final JDialogWizard wizard;
	
	/**
	 * Constructor: WizardCommitListener - create a new listener
	 * Description: Links to parentDialog by setting wizard.
	 *
	 * @param parentDialog	wizard reference for linkage
	 */
	WizardCommitListener(JDialogWizard parentDialog) {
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
		
		// nothing else to do
		return;
	}
}
