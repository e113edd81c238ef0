package com.valtarex.lib.gui.components;

import java.awt.event.KeyEvent;

import javax.swing.JTree;
import javax.swing.KeyStroke;

/**
 * <code>JTreeValtarex</code> extends <code>JTree</code>. A plain escape key (without control or alt) is not
 * processed by the tree's key bindings.
 */

@SuppressWarnings("serial")
public class JTreeValtarex extends JTree
{
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
	{
		int c = e.getKeyCode();
		if( !e.isControlDown() && !e.isAltDown() && c == KeyEvent.VK_ESCAPE )
			return false;
		return super.processKeyBinding(ks, e, condition, pressed);
	}

	/**
	 * Returns true if the tree has any rows.
	 * 
	 * @return true if the tree has any rows.
	 * @see java.awt.Component#isFocusTraversable()
	 */

	public boolean isFocusTraversable()
	{
		return getRowCount() > 0;
	}
}
