/*
 * Runnable that hands the sheet to JDialogPropertySheet.processApply, deferring Apply processing
 * until it runs.
 */
package com.valtarex.lib.gui.propsheet;

class SheetApplyRunner implements Runnable
{
  SheetApplyRunner(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void run()
	{
		JDialogPropertySheet.processApply(sheet);
	}
	
	final JDialogPropertySheet sheet;
}
