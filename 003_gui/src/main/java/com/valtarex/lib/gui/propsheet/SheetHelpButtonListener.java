/*
 * Forwards Help button action events to the sheet's jButtonHelp_actionPerformed handler, so help
 * handling stays in the sheet.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SheetHelpButtonListener implements ActionListener
{
  SheetHelpButtonListener(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		sheet.jButtonHelp_actionPerformed(event);
	}
	
	final JDialogPropertySheet sheet;
}
