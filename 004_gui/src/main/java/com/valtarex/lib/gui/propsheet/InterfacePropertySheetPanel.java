package com.valtarex.lib.gui.propsheet;

import javax.swing.ImageIcon;

/**
 * A page of a <code>JDialogPropertySheet</code>. The page must be a <code>JPanel</code>.
 */
public interface InterfacePropertySheetPanel
{
	/**
	 * Called once before the sheet is shown.
	 * 
	 * @return false to stop the initialization
	 */
	boolean onInit();

	/**
	 * Called when the page becomes the selected page.
	 */
	void onSetActive();

	/**
	 * Called when the user clicks OK and all pages are valid.
	 * 
	 * @return true if the changes are kept
	 */
	boolean onOk();

	/**
	 * Called when the user clicks Apply and all pages are valid.
	 * 
	 * @return true if the changes are kept
	 */
	boolean onApply();

	/**
	 * Called when the sheet closes.
	 */
	void onDestroy();

	/**
	 * Called when the user clicks Help while the page is selected.
	 */
	void onHelp();

	/**
	 * @return true if the page may be left or its changes kept
	 */
	boolean isPageValid();

	String getTitle();

	String getTooltip();

	ImageIcon getIcon();
}
