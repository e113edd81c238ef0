/*
 * Renders table cells that hold TableCellIconName values as the name's text beside an icon loaded
 * as a class-path resource. The superclass call sets colors for selection, then text and icon are
 * cleared so that a reused renderer shows nothing from the previous cell. Values of other types
 * render with no text or icon. The border depends on focus and on whether the table allows row
 * selection.
 */
package com.valtarex.lib.gui.renderers;

import com.valtarex.lib.debug.Trace;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>
 * Title: DefaultTableCellRendererIconName.java
 * </p>
 * <p>
 * Description: It accords with the (Name,Icon) Object.
 * </p>
 */
public class DefaultTableCellRendererIconName extends DefaultTableCellRenderer
{

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
        // One renderer instance paints every cell, so stale text and icon must be cleared on each
        // call.
        setText("");
        setIcon(null);
        if (value == null)
        {
            // A null value yields a blank cell that keeps the border set by the superclass call.
            return this;
        }
        if (value instanceof TableCellIconName)
        {
            TableCellIconName nameIcon = (TableCellIconName) value;
            setText(nameIcon.getName());
            try
            {
                // The icon string is resolved relative to this class through getResource. If
                // loading throws, the cell keeps its name and shows no icon.
                setIcon(new ImageIcon(getClass().getResource(nameIcon.getIcon())));
            }
            catch (Exception ex)
            {
                Trace.logInfo(decodeString(""),
                        decodeString(""));
                setIcon(null);
            }
        }

        if (!hasFocus)
        {
            setBorder(noFocusBorder);
        }
        else
        {
            // A focused cell gets the UIManager border only when row selection is allowed.
            // Otherwise it is drawn like an unfocused cell.
            if (table.getRowSelectionAllowed())
            {
                setBorder(UIManager.getBorder(decodeString("")));
            }
            else
            {
                setBorder(noFocusBorder);
            }
        }
        return this;
    }
    /**
     * Each char is XORed with key[i % 5], with the key repeating every five chars.
     */
    private static String decodeString(String n_string)
    {
        char[] result = n_string.toCharArray();
        // simple symmetric key
        int[] key =
        { 97, 41, 72, 72, 72 };
        for (int i = 0, length = result.length; i < length; i++)
        {
            result[i] = (char) (result[i] ^ key[i % 5]);
        }
        return new String(result);
    }
}
