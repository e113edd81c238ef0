/*
 * Carries out a tab switch between beginPageChange/suspendControls and
 * resumeControls/endPageChange, and moves the current page only when the page being left reports
 * isPageValid.
 */
package com.valtarex.lib.gui.propsheet;

class SheetPageChangeHandler implements Runnable
{
  SheetPageChangeHandler(JDialogPropertySheet sheet)
	{
    this.sheet = sheet;
	}
	
	@Override
	public void run()
	{
		JDialogPropertySheet.beginPageChange(sheet);
		JDialogPropertySheet.suspendControls(sheet);

		// Validity is asked of the recorded current page, not the new selection; for example,
		// leaving an invalid page 0 for tab 2 snaps the selection back to 0.
		if (((InterfacePropertySheetPanel) sheet.jTabbedPane.getComponentAt(JDialogPropertySheet.getCurrentPage(sheet))).isPageValid())
		{
			JDialogPropertySheet.setCurrentPage(sheet, sheet.jTabbedPane.getSelectedIndex());
			((InterfacePropertySheetPanel) sheet.jTabbedPane.getComponentAt(JDialogPropertySheet.getCurrentPage(sheet))).onSetActive();

			// Any nonzero reselectPage reapplies the new current page to the tabbed pane
			// explicitly.
			if (JDialogPropertySheet.reselectPage != 0)
			{
				sheet.jTabbedPane.setSelectedIndex(JDialogPropertySheet.getCurrentPage(sheet));
			}
		}
		else
		{
			// the current page is invalid, so stay on it
			sheet.jTabbedPane.setSelectedIndex(JDialogPropertySheet.getCurrentPage(sheet));
		}

		JDialogPropertySheet.resumeControls(sheet);
		JDialogPropertySheet.endPageChange(sheet);
	}
	
	final JDialogPropertySheet sheet;
}
