package com.valtarex.lib.gui.renderers;

/**
 * A name paired with a value, shown with an icon.
 */
public class IconNameValue extends NameValue
{
	/**
	 * Resource path of the icon
	 */
	private String icon;

	public IconNameValue(String n_name, String n_icon, Object n_value)
	{
		super(n_name, n_value);
		icon = n_icon;
	}

	/**
	 * getIcon
	 * 
	 * @return the resource path of the icon
	 */
	public String getIcon()
	{
		return icon;
	}
}
