/*
 * Runnable that sets the sheet's applyButton enabled state to the flag captured at construction.
 */
package com.valtarex.lib.gui.propsheet;

class SheetApplyEnabler implements Runnable
{
  SheetApplyEnabler(JDialogPropertySheet sheet,boolean enable)
	{
	  this.sheet = sheet;
	  enabled=enable;
	}
	
	@Override
	public void run()
	{
		sheet.applyButton.setEnabled(enabled);
	}
	
	final JDialogPropertySheet sheet;
	final boolean enabled;
}
