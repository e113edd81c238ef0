package com.valtarex.lib.gui.propsheet;

//{{{ PropertySheetPageSwitcher
/**
 * This runnable switches the property sheet to the newly selected tab,
 * staying on the current page if that page is not valid.
 */
class PropertySheetPageSwitcher implements Runnable
{
	final JDialogPropertySheet propertySheet;

	PropertySheetPageSwitcher(JDialogPropertySheet propertySheet)
	{
		this.propertySheet = propertySheet;
	}
	
	@Override
	public void run()
	{
		// deselect it so we can process
		JDialogPropertySheet.suspendTabEvents(this.propertySheet);
		JDialogPropertySheet.suspendPageEvents(this.propertySheet);
		
		if (((InterfacePropertySheetPanel)
			this.propertySheet.jTabbedPane.getComponentAt(JDialogPropertySheet.getCurrentPageIndex(this.propertySheet))).
				isPageValid())
		{ 
			// set new page index
			JDialogPropertySheet.setCurrentPageIndex(this.propertySheet, this.propertySheet.jTabbedPane.getSelectedIndex());
				
			// make sure new page is correct
			((InterfacePropertySheetPanel)
			this.propertySheet.jTabbedPane.getComponentAt(JDialogPropertySheet.getCurrentPageIndex(this.propertySheet))).onSetActive();
				
			// make the new page the selected page
			if (JDialogPropertySheet.reselectCurrentPage)
			{
				this.propertySheet.jTabbedPane.setSelectedIndex(JDialogPropertySheet.getCurrentPageIndex(this.propertySheet));
			}
		}
		else 
		{ // set it back to the current page (while we are controlling events)
			this.propertySheet.jTabbedPane.setSelectedIndex(JDialogPropertySheet.getCurrentPageIndex(this.propertySheet));
		}
			
		// reselect it so we can process
		JDialogPropertySheet.resumeTabEvents(this.propertySheet);
		JDialogPropertySheet.resumePageEvents(this.propertySheet);	
	}
}
//}}}
