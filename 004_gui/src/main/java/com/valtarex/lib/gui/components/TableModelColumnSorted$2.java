package com.valtarex.lib.gui.components;

class TableModelColumnSorted$2 implements Runnable
{
	final private TableModelColumnSorted owner;

	private final boolean[] selected;

	TableModelColumnSorted$2(TableModelColumnSorted sorted, boolean[] zs)
	{
		this.owner = sorted;
		this.selected = zs;
	}

	public void run()
	{
		this.owner.fireTableDataChanged();
		for( int i = 0, l = this.owner.rows.length; i < l; i++ )
		{
			if( this.selected[i] )
			{
				this.owner.table.addRowSelectionInterval(i, i);
			}
		}
	}
}
