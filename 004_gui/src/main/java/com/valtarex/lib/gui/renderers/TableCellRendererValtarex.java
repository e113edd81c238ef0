package com.valtarex.lib.gui.renderers;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer with the same API as the inherited <code>DefaultTableCellRenderer</code>.<br>
 * The focus border is only shown when row selection is allowed.
 */
public class TableCellRendererValtarex
    extends DefaultTableCellRenderer
{
	
	/**
     * Sets the border for the table cell renderer.<br>
     * The focus border is used only when the cell has focus and the table allows row selection.<br>
     * @param table  the table to set the border for
     * @param value - the value to assign to the cell at [row, column]
     * @param isSelected - true if cell is selected
     * @param hasFocus - true if cell has focus
     * @param row - the row of the cell to render
     * @param column - the column of the cell to render
     * @return Component - the value of <code> this </code>
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row,
                                                   int column)
    {
    	super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	if (table != null)
    	{
    		Border thisBorder;
    		if (hasFocus && table.getRowSelectionAllowed())
    		{
    			thisBorder = UIManager.getBorder(decodeString(""));
    		}
    		else
    		{
    			thisBorder = noFocusBorder;
    		}
    		setBorder(thisBorder);
    	}
    	return this;
    }
    
    // Overridden to do nothing, so rendering a cell does not trigger layout or repaint requests.
    
    public void validate() {}
    public void revalidate() {}
    public void repaint(long tm, int x, int y, int width, int height) {}
    public void repaint(Rectangle r) { }

private static String decodeString(String str)
{
	// The string to decrypt
	String s=str;
	// The symmetric key
	final char KEY[] = { 'l', 6, 'j', '1', 'R' };
	// Convert String to Character array
	char c[] = s.toCharArray();

	// Switch on each character
	for (int i = 0; i < c.length; i++)
	{
		switch (i % 5)
		{
		case 0:
			c[i] = (char) (c[i] ^ KEY[0]);
			break;

		case 1:
			c[i] = (char) (c[i] ^ KEY[1]);
			break;

		case 2:
			c[i] = (char) (c[i] ^ KEY[2]);
			break;

		case 3:
			c[i] = (char) (c[i] ^ KEY[3]);
			break;

		case 4:
			c[i] = (char) (c[i] ^ KEY[4]);
			break;

		default:
			break;
		}
	}

	// This is the decrypted string
	return new String(c);

}

}
