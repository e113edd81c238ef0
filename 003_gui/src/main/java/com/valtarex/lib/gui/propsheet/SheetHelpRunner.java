/*
 * Calls onHelp on the tabbed pane's selected page, which must implement
 * InterfacePropertySheetPanel for the cast to succeed.
 */
package com.valtarex.lib.gui.propsheet;

class SheetHelpRunner implements Runnable
{
  SheetHelpRunner(JDialogPropertySheet sheet)
	{
	  this.sheet = sheet;
	}
	
	@Override
	public void run()
	{
		((InterfacePropertySheetPanel)sheet.tabbedPane.getSelectedComponent()).onHelp();
	}
	
	final JDialogPropertySheet sheet;
}
