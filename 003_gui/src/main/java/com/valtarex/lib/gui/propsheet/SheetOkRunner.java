/*
 * Runnable that passes the sheet to JDialogPropertySheet.processOk when run.
 */
package com.valtarex.lib.gui.propsheet;

class SheetOkRunner implements Runnable
{
  SheetOkRunner(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void run()
	{
		JDialogPropertySheet.processOk(sheet);
	}
	
	final JDialogPropertySheet sheet;
}
