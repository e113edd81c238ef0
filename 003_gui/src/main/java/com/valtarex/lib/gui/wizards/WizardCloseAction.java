/*
 * Closes its wizard by calling closeWizard with true.
 */
package com.valtarex.lib.gui.wizards;

class WizardCloseAction implements Runnable
{
    final JDialogWizard wizard;

    WizardCloseAction(JDialogWizard dialogWizard)
    {
        wizard = dialogWizard;
    }

    @Override
    public void run()
    {
        wizard.closeWizard( true);
    }
}
