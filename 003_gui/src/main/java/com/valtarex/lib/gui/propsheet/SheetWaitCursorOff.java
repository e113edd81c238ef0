/*
 * Runnable that restores the default cursor on the sheet window, the counterpart of
 * SheetWaitCursorOn.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.Cursor;

class SheetWaitCursorOff implements Runnable
{
  SheetWaitCursorOff(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void run()
	{
		sheet.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	final JDialogPropertySheet sheet;
}
