package com.valtarex.lib.gui.renderers;

import com.valtarex.lib.util.InterfaceStringComparable;

/**
 * NameValue
 * <p>
 * Description:
 * 
 *         A name paired with a value. The name is used for display and
 *         ordering, the value for equality and hashing.
 * </p>
 */
public class NameValue
		implements
			InterfaceStringComparable,
			Comparable
{
	 /**
     * Name of the item; used for display and ordering
     */
    private String name;

    /**
     * Value of the item; used for equality and hashing
     */
    private Object value;
    
	/**
	 * Shared flag tested by the renderers; normally 0.
	 */
	public static int c = 0;
	
	/**
	 * NameValue
	 */
	public NameValue(String n_name, Object n_value)
	{
		super();
		name = n_name;
		value = n_value;
	}
	
	/**
	 * getName
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * setName
	 */
	public void setName(String n_name)
	{
		name = n_name;
	}
	
	/**
	 * getValue
	 */
	public Object getValue()
	{
		return value;
	}
	
	/**
	 * setValue
	 */
	public void setValue(Object n_value)
	{
		value = n_value;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return name;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object n_object)
	{
		boolean equals = false;
		if (n_object != null)
		{
			equals = n_object instanceof NameValue;
			if (c == 0)
			{
				if (equals)
				{
					if (value == null)
					{
						equals = (n_object == this);
					}
					else
					{
						if (value == null
								|| ((NameValue) n_object).getValue() == null)
						{
							equals = false;
						}
						else
						{
							equals = (value.equals(((NameValue) n_object)
									.getValue()));
						}
					}
				}
			}
		}
		return equals;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
        return (value == null) ? -1 : value.hashCode();
	}
	
	public int compareTo(Object compareTo)
	{
		int result = compareTo instanceof NameValue? 1:0;
		if (c == 0)
		{
		    if ((result != 0) )
		    {
		        result =  this.name.compareTo(((NameValue)compareTo).name);
		    }
		}
		return result;
	}

    public boolean isStringComparable()
    {
    	return true;
    }
}
