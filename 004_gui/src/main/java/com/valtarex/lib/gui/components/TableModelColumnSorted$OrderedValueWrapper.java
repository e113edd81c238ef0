package com.valtarex.lib.gui.components;

class TableModelColumnSorted$OrderedValueWrapper implements Comparable
{
	Comparable value;

	int rowIndex;

	boolean selected;

	final private TableModelColumnSorted sorter;

	TableModelColumnSorted$OrderedValueWrapper(TableModelColumnSorted sorted, Comparable item, int rowIndex, boolean selected1)
	{
		this.sorter = sorted;
		this.value = item;
		this.rowIndex = rowIndex;
		this.selected = selected1;
	}

	Object getValue()
	{
		return this.value;
	}

	int getRowIndex()
	{
		return this.rowIndex;
	}

	boolean isSelected()
	{
		return this.selected;
	}

	public int compareTo(Object oth)
	{
		if( oth instanceof TableModelColumnSorted$OrderedValueWrapper )
		{
			return this.value.compareTo(((TableModelColumnSorted$OrderedValueWrapper) oth).getValue());
		}
		else
		{
			return 0;
		}
	}
}
