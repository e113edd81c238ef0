/*
 * Forwards Cancel button action events to the sheet's jButtonCancel_actionPerformed handler,
 * keeping the cancel logic inside the sheet.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SheetCancelButtonListener implements ActionListener
{
  SheetCancelButtonListener(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		sheet.jButtonCancel_actionPerformed(event);
	}
	
	final JDialogPropertySheet sheet;
}
