package com.valtarex.lib.gui.components;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A list cell renderer whose unselected cells take the background colour set on it, so that a combo
 * box shows its edit/read-only state.
 */
@SuppressWarnings("serial")
public class ListCellRendererValtarex extends DefaultListCellRenderer
{
	private Color backgroundColor;

	public void setBackgroundColor(Color color)
	{
		backgroundColor = color;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if( !isSelected && backgroundColor != null )
		{
			setBackground(backgroundColor);
		}
		return this;
	}
}
