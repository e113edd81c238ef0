/*
 * Forwards key presses to the sheet's this_keyPressed handler; other key events fall through to
 * KeyAdapter's empty defaults.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SheetKeyShortcut extends KeyAdapter
{
	SheetKeyShortcut(JDialogPropertySheet sheet)
	{
		this.sheet = sheet;
	}
	
	@Override
	public void keyPressed(KeyEvent event)
	{
		sheet.this_keyPressed(event);
	}
	
	final JDialogPropertySheet sheet;
}
