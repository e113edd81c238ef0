/*
 * Runnable that closes the given sheet through JDialogPropertySheet.closeSheet when run.
 */
package com.valtarex.lib.gui.propsheet;

class SheetCloseRunner implements Runnable
{
  SheetCloseRunner(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void run()
	{
		JDialogPropertySheet.closeSheet(sheet);
	}
	
	final JDialogPropertySheet sheet;
}
