/*
 * Runnable that shows the wait cursor over the sheet window; SheetWaitCursorOff restores the
 * default cursor.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.Cursor;

class SheetWaitCursorOn implements Runnable
{
  SheetWaitCursorOn(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void run()
	{
		sheet.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	
	final JDialogPropertySheet sheet;
}
