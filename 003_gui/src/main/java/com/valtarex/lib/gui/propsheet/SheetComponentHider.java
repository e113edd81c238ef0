/*
 * Runnable that makes the component captured at construction invisible when it runs.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.Component;

class SheetComponentHider implements Runnable
{
  SheetComponentHider(JDialogPropertySheet sheet,Component c)
	{
	  this.sheet = sheet;
	  component=c;
	}
	
	@Override
	public void run()
	{
		component.setVisible(false);
	}
	
	final Component component;
	final JDialogPropertySheet sheet;
}
