/*
 * Holds the sheet and inherits MouseAdapter's empty mouse handlers, overriding none of them.
 */
package com.valtarex.lib.gui.propsheet;

import java.awt.event.MouseAdapter;

class SheetMouseListener extends MouseAdapter
{
	SheetMouseListener(JDialogPropertySheet sheet)
	{
		this.sheet = sheet;
	}
	
	final JDialogPropertySheet sheet;
}
