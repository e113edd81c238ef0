/*
 * Runnable that closes the sheet through JDialogPropertySheet.closeSheet, with the same effect as
 * SheetCloseRunner.
 */
package com.valtarex.lib.gui.propsheet;

class SheetDeferredCloser implements Runnable
{
  SheetDeferredCloser(JDialogPropertySheet sheet)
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
