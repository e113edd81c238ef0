package com.valtarex.lib.gui.wizards;

/**
 * Class: WizardCloseTask - queued request to close the wizard Description: A very basic Runnable
 * that simply calls JDialogWizard's closeWizard() method.
 */
class WizardCloseTask implements Runnable {

    /** (non-javadoc) private reference to parent wizard */
    final JDialogWizard wizard;

    /**
     * Constructor: WizardCloseTask - instantiates the task Description: Links in parent wizard and
     * returns.
     */
    WizardCloseTask(JDialogWizard parent) {
        wizard = parent;
    }

    /**
     * Method: run - closes the wizard Description: Calls wizard.closeWizard to initiate wizard
     * close sequence and returns.
     *
     * @see JDialogWizard
     */
    public void run() {
        // close the wizard
        wizard.closeWizard(true);
    }
}
