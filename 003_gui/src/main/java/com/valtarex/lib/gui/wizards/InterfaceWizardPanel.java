package com.valtarex.lib.gui.wizards;

/**
 * Interface: InterfaceWizardPanel - a page of a JDialogWizard Description: Implemented by every
 * JPanel the wizard shows. The wizard calls these methods as the user moves between pages.
 */
public interface InterfaceWizardPanel {

    /**
     * Method: getTitle - returns the title shown in the wizard's title bar for this page
     */
    String getTitle();

    /**
     * Method: getID - returns the unique ID of this page within the wizard
     */
    int getID();

    /**
     * Method: onInit - performs the page's one-time initialization
     */
    void onInit();

    /**
     * Method: onSetActive - called each time before the page is shown; sets the wizard's buttons
     */
    void onSetActive();

    /**
     * Method: onNext - called when Next is pressed
     *
     * @return the ID of the page to show, or -1 to stay on this page
     */
    int onNext();

    /**
     * Method: onBack - called when Back is pressed
     *
     * @return the ID of the page to show, or -1 to stay on this page
     */
    int onBack();

    /**
     * Method: onFinish - called when Finish is pressed
     *
     * @return true if the wizard may close, false to keep it open
     */
    boolean onFinish();

    /**
     * Method: onDestroy - called for every page when the wizard closes
     */
    void onDestroy();
}
