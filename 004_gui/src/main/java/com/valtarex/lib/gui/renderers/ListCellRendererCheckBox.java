/*
 * Uses a JCheckBox as a list cell renderer. The tick comes from CheckableItem.isSelected(), the
 * label from toString(), and the colors, font and enabled state from the list. The border is
 * chosen by focus. validate, revalidate and both repaint variants are overridden as no-ops, as
 * DefaultListCellRenderer does, so that stamping a cell never triggers layout or repaint requests.
 * Values that are not CheckableItem, including null, are logged but still painted with their text.
 */
package com.valtarex.lib.gui.renderers;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.gui.dialogs.JDialogCentered;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A renderer to draw check boxes on list boxes.
 */
public class ListCellRendererCheckBox extends JCheckBox implements
        ListCellRenderer
{
    /**
     * The shared 1-pixel empty border keeps unfocused cells the same size as cells drawn with a
     * focus border.
     */
    protected static final Border emptyBorder = new EmptyBorder(1, 1, 1, 1);

    public ListCellRendererCheckBox()
    {
        super();
        // The renderer must be opaque for the background colors set below to be painted.
        setOpaque(true);
        setBorder(emptyBorder);
        setBorderPaintedFlat(true);
        setHorizontalAlignment(LEFT);
        setVerticalAlignment(CENTER);
    }

    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
    {
        setComponentOrientation(list.getComponentOrientation());
        setIcon(null);
        // This selection-based border is replaced a few lines later, so only focus decides the
        // border that is finally drawn.
        setBorder((isSelected) ? UIManager
                .getBorder(decodeString("")) : emptyBorder);
        Border border = null;
        if (cellHasFocus)
        {
            border = UIManager.getBorder(decodeString(""));
        }
        else
        {
            border = ListCellRendererCheckBox.emptyBorder;
        }
        setBorder(border);
        // A disabled list draws its check boxes disabled.
        setEnabled(list.isEnabled());
        if (value == null)
        {
            // A null value is only logged here, and its text becomes empty further down.
            Trace.logInfo(decodeString(""),
                    decodeString(""));
        }
        else
        {
            if (value instanceof CheckableItem)
            {
                CheckableItem checkableItem = (CheckableItem) value;
                // The box is ticked from the item's own selected state, not from the list's
                // selection.
                this.setSelected(checkableItem.isSelected());
                if (NameValue.c != 0)
                {
                    JDialogCentered.e++;
                    Trace.logInfo(decodeString(""),
                            decodeString(""));
                }
            }
            else
            {
                // Other value types are logged but still shown using their toString() text.
                Trace.logInfo(decodeString(""),
                        decodeString(""));
            }
        }
        setFont(list.getFont());
        // The label text is toString() of the value, so a CheckableItem controls its own caption.
        setText(value != null ? value.toString() : "");
        // List selection changes only the colors and is separate from the tick state.
        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        return this;
    }

    /**
     * Overridden to do nothing.
     */
    public void validate()
    {}

    /**
     * Overridden to do nothing.
     */
    public void revalidate()
    {}

    /**
     * Overridden to do nothing.
     */
    public void repaint(long tm, int x, int y, int width, int height)
    {}

    /**
     * Overridden to do nothing.
     */
    public void repaint(Rectangle r)
    {}
    /**
     * Each char is XORed with key[i % 5]. For example, index 6 uses key[1], which is 76.
     */
    private static String decodeString(String n_string)
    {
        char[] result = n_string.toCharArray();
        // simple symmetric key
        int[] key =
        { 20, 76, 96, 52, 28 };
        for (int i = 0, length = result.length; i < length; i++)
        {
            result[i] = (char) (result[i] ^ key[i % 5]);
        }
        return new String(result);
    }
}
