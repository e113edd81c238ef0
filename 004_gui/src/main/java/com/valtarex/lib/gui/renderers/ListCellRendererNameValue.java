/*
 * Renders list items that are NameValue objects as an opaque label showing only the name. Other
 * values get fixed fallback text. Colors follow the list's selection state, and the enabled state
 * and font are copied from the list on every call.
 */
package com.valtarex.lib.gui.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * ListCellRenderer that renders NameValue Objects
 */
public class ListCellRendererNameValue extends JLabel implements ListCellRenderer
{
	
	public ListCellRendererNameValue()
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
		// Only the name is shown. The value stays hidden and is used by NameValue for equality.
		if (value instanceof NameValue)
		{
			NameValue itemValue = (NameValue) value;
			setText(itemValue.getName());
		}
		else
		{
			// handle case where value passed is not a NameValue
			setText(decodeString(""));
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
		
		setEnabled(list.isEnabled());
		setFont(list.getFont());
		return this;
	}
	/**
	 * Each char is XORed with key[i % 5]. For example, index 5 wraps back to key[0], which is 114.
	 */
	private static String decodeString(String n_string)
	{
	    char[] result = n_string.toCharArray();
	    // simple symmetric key
	    int[] key =
	    { 114, 48, 1, 95, 30 };
	    for (int i = 0, length = result.length; i < length; i++)
	    {
	        result[i] = (char) (result[i] ^ key[i % 5]);
	    }
	    return new String(result);
	}
}
