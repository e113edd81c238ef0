/*
 * Draws a filled triangle in an 8 by 8 pixel icon, pointing up or down by its direction code.
 */
package com.valtarex.lib.gui.components;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small triangle showing the sort direction of a table column: 2 points up (ascending), 1 points
 * down (descending).
 */
public class SortArrowIcon implements Icon
{
	private static final int SIZE = 8;

	private int direction;

	public SortArrowIcon(int direction)
	{
		this.direction = direction;
	}

	public int getIconWidth()
	{
		return SIZE;
	}

	public int getIconHeight()
	{
		return SIZE;
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// The arrow takes the foreground colour of the component it is painted on.
		g.setColor(c.getForeground());
		// Insets of SIZE/4 keep the triangle 2 pixels off the top and bottom, so with y = 0 it
		// spans rows 2 to 6.
		int top = y + SIZE / 4;
		int bottom = y + SIZE - SIZE / 4;
		// Any other direction paints nothing and leaves a blank 8 by 8 space.
		if( direction == 2 )
		{
			g.fillPolygon(new int[] { x, x + SIZE / 2, x + SIZE }, new int[] { bottom, top, bottom }, 3);
		}
		else if( direction == 1 )
		{
			g.fillPolygon(new int[] { x, x + SIZE / 2, x + SIZE }, new int[] { top, bottom, top }, 3);
		}
	}
}
