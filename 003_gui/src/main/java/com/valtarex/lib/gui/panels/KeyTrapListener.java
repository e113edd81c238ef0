/*
 * Keeps a reference to its panel and inherits KeyAdapter's empty key handlers.
 */
package com.valtarex.lib.gui.panels;

import java.awt.event.KeyAdapter;

class KeyTrapListener extends KeyAdapter
{
	KeyTrapListener(EventTrappingPanel etp)
	{
		trappingPanel=etp;
	}
	
	final EventTrappingPanel trappingPanel;
}
