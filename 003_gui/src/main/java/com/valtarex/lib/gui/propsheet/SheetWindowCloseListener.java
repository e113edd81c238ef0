/*
 * Forwards window-closing events to the sheet's this_windowClosing handler; other window events
 * use WindowAdapter's empty defaults.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SheetWindowCloseListener extends WindowAdapter
{
	SheetWindowCloseListener(JDialogPropertySheet sheet)
	{
		this.sheet = sheet;
	}
	
	@Override
	public void windowClosing(WindowEvent event)
	{
		sheet.this_windowClosing(event);
	}
	
	final JDialogPropertySheet sheet;
}
