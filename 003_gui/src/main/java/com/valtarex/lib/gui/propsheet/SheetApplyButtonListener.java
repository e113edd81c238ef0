/*
 * Forwards Apply button action events to the sheet's jButtonApply_actionPerformed handler, so all
 * Apply logic stays in the sheet.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SheetApplyButtonListener implements ActionListener
{
  SheetApplyButtonListener(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		sheet.jButtonApply_actionPerformed(event);
	}
	
	final JDialogPropertySheet sheet;
}
