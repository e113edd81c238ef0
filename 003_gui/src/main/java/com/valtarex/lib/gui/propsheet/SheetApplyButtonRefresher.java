/*
 * Re-enables OK, Cancel and Help, and returns Apply to the enabled state the sheet saved before
 * its buttons were disabled.
 */
package com.valtarex.lib.gui.propsheet;

class SheetApplyButtonRefresher implements Runnable
{
  SheetApplyButtonRefresher(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void run()
	{
		sheet.jButtonApply.setEnabled(JDialogPropertySheet.getSavedApplyEnabled(sheet));
		sheet.jButtonOK.setEnabled(true);
		sheet.jButtonCancel.setEnabled(true);
		sheet.jButtonHelp.setEnabled(true);
	}
	
	final JDialogPropertySheet sheet;
}
