/*
 * Keeps a reference to its panel and inherits MouseAdapter's empty mouse handlers.
 */
package com.valtarex.lib.gui.panels;

import java.awt.event.MouseAdapter;

class MouseTrapListener extends MouseAdapter
{
	MouseTrapListener(EventTrappingPanel etp)
	{
		trappingPanel=etp;
	}
	
	final EventTrappingPanel trappingPanel;
}
