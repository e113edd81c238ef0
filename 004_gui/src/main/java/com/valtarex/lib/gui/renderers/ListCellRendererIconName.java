/*
 * Renders list items that are IconNameValue objects as a label with the item's name and an icon
 * loaded from the class-path path it gives. Other values get fixed fallback text and no icon. On
 * every call, colors, focus border, enabled state and font are all taken from the list, so nothing
 * carries over from the previous cell.
 */
package com.valtarex.lib.gui.renderers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * ListCellRenderer that renders IconNameValue Objects
 */
public class ListCellRendererIconName extends JLabel implements ListCellRenderer
{
	/**
	 * The 1-pixel empty border matches the space taken by the focus border, so rows do not shift
	 * when focus moves.
	 */
	protected static final Border emptyBorder = new EmptyBorder(1, 1, 1, 1);
	
	public ListCellRendererIconName()
	{
		super();
		// The label must be opaque for the selection background to be painted.
		setOpaque(true);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 * java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list,
			Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		if (value instanceof IconNameValue)
		{
			IconNameValue itemValue = (IconNameValue) value;
			setText(itemValue.getName());
			try
			{
				// The icon path is resolved relative to this class. If loading throws, the item
				// still shows its name without an icon.
				setIcon(new ImageIcon(getClass().getResource(itemValue.getIcon())));
			}
			catch (Exception ex)
			{
				setIcon(null);
			}
		}
		else
		{
			// handle case where value passed is not an IconNameValue
			setText(decodeString(""));
			// The icon is cleared so that a reused label does not keep the previous item's icon.
			setIcon(null);
		}
		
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
		
		Border border = null;
		if (cellHasFocus)
		{
			// The focus border comes from the current look and feel through UIManager.
			border = UIManager.getBorder(decodeString(""));
		}
		else
		{
			border = emptyBorder;
		}
		setBorder(border);
		
		setEnabled(list.isEnabled());
		setFont(list.getFont());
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
	    { 115, 68, 31, 101, 97 };
	    for (int i = 0, length = result.length; i < length; i++)
	    {
	        result[i] = (char) (result[i] ^ key[i % 5]);
	    }
	    return new String(result);
	}
}
