package com.valtarex.lib.gui.renderers;

import com.valtarex.lib.debug.Trace;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * TableCellRenderer renderer for CheckableItems in a column.
 */
public class TableCellRendererCheckBox
    extends JCheckBox
    implements TableCellRenderer
{
    /**
     * border to use for cell when it does not have focus
     */
    protected static final Border emptyBorder = new EmptyBorder(1, 1, 1, 1);

    /**
     * Create a CellRenderer that will display a CheckableItem in a JCheckBox.
     */
    public TableCellRendererCheckBox()
    {
        super();

        setOpaque(true);
        setBorder(emptyBorder);
        setBorderPaintedFlat(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    /**
     * returns the JCheckBox used to render the cells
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
        setComponentOrientation(table.getComponentOrientation());

        setIcon(null);
        setBorder((hasFocus) ? UIManager.getBorder(decodeString("")) : emptyBorder);

        setEnabled(table.isEnabled());

        if (value == null)
        {
            Trace.logInfo(decodeString(""), decodeString(""));
        }
        else if (value instanceof CheckableItem)
        {
            setSelected(((CheckableItem) value).isSelected());
        }
        else
        {
            Trace.logInfo(decodeString(""), decodeString(""));
        }

        setFont(table.getFont());
        setText(value != null ? value.toString() : "");
        setBackground(table.getBackground());
        setForeground(table.getForeground());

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
	final char KEY[] = { '.', 'c', '`', '#', 'f' };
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
