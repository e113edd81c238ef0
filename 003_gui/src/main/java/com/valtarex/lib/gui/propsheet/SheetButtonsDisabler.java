package com.valtarex.lib.gui.propsheet;

class SheetButtonsDisabler implements Runnable
{
  SheetButtonsDisabler(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void run()
	{
		// remember the Apply state so it can be restored later
		JDialogPropertySheet.setSavedApplyEnabled(sheet, sheet.jButtonApply.isEnabled());
		sheet.jButtonApply.setEnabled(false);
		sheet.jButtonOK.setEnabled(false);
		sheet.jButtonCancel.setEnabled(false);
		sheet.jButtonHelp.setEnabled(false);
	}
	
	final JDialogPropertySheet sheet;
}
