/*
 * Forwards key presses to the sheet's jTabbedPane_keyPressed handler; released and typed events
 * fall to KeyAdapter's empty defaults.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SheetKeyNavigator extends KeyAdapter
{
	SheetKeyNavigator(JDialogPropertySheet sheet)
	{
		this.sheet = sheet;
	}
	
	@Override
	public void keyPressed(KeyEvent event)
	{
		sheet.jTabbedPane_keyPressed(event);
	}
	
	final JDialogPropertySheet sheet;
}
