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
		// hold tab and page events while the page changes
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
			
		// let tab and page events through again
		JDialogPropertySheet.resumeTabEvents(this.propertySheet);
		JDialogPropertySheet.resumePageEvents(this.propertySheet);	
	}
}
//}}}
