/*
 * Runnable that makes the captured component visible before asking for focus, since
 * requestFocusInWindow cannot succeed on a hidden component.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.Component;

class SheetComponentShower implements Runnable
{
  SheetComponentShower(JDialogPropertySheet sheet,Component c)
	{
	  this.sheet = sheet;
	  component=c;
	}
	
	@Override
	public void run()
	{
		component.setVisible(true);
		component.requestFocusInWindow();
	}
	
	final Component component;
	final JDialogPropertySheet sheet;
}
