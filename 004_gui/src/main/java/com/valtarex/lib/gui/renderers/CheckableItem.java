package com.valtarex.lib.gui.renderers;

/**
 * An item of a list or table that is drawn as a check box with its text.
 */
public class CheckableItem
{
	private String text;

	private boolean selected;

	public CheckableItem(String text, boolean selected)
	{
		this.text = text;
		this.selected = selected;
	}

	/**
	 * @return true if the item is checked
	 */
	public boolean isSelected()
	{
		return selected;
	}

	public String toString()
	{
		return text;
	}
}
