/*
 * Forwards OK button action events to the sheet's jButtonOK_actionPerformed handler, keeping the
 * OK logic inside the sheet.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SheetOkButtonListener implements ActionListener
{
  SheetOkButtonListener(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		sheet.jButtonOK_actionPerformed(event);
	}
	
	final JDialogPropertySheet sheet;
}
