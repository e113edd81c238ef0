/*
 * Runnable that closes the sheet through JDialogPropertySheet.closeSheet whenever it runs.
 */
package com.valtarex.lib.gui.propsheet;

class SheetPendingCloser implements Runnable
{
  SheetPendingCloser(JDialogPropertySheet sheet)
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
