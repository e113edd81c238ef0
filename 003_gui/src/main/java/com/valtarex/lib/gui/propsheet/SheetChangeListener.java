/*
 * Passes each ChangeEvent it receives, unchanged, to the sheet's jTabbedPane_stateChanged handler,
 * which decides how the change is handled.
 */
package com.valtarex.lib.gui.propsheet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SheetChangeListener implements ChangeListener
{
  SheetChangeListener(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void stateChanged(ChangeEvent event)
	{
		sheet.jTabbedPane_stateChanged(event);
	}
	
	final JDialogPropertySheet sheet;
}
