package com.valtarex.lib.gui.wizards;

/**
 * Class: WizardTemplateActivator - sets the wizard's buttons for a JPanelWizardTemplate page
 * Description: Runs on the AWT thread when the page becomes active; enables Back, Next and
 * Cancel and makes Next the default button.
 */
class WizardTemplateActivator implements Runnable {

    /* (non-javadoc) the page that became active */
    final JPanelWizardTemplate template;

    /**
     * Constructor: WizardTemplateActivator - links in the page and returns.
     */
    WizardTemplateActivator(JPanelWizardTemplate panel) {
        template = panel;
    }

    /**
     * Method: run - enables Back, Next and Cancel, and makes Next the default button.
     */
    public void run() {
        JPanelWizardTemplate.getDialog(template).setWizardButtons(11);
        JPanelWizardTemplate.getDialog(template).setDefaultButton(2);
    }
}
