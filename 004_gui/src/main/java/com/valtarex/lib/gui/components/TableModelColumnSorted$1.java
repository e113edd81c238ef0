package com.valtarex.lib.gui.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableModelColumnSorted$1 extends MouseAdapter
{
	int[] selectedRows;

	int column;

	final private TableModelColumnSorted sorter;

	TableModelColumnSorted$1(TableModelColumnSorted tableModelColumnSorted)
	{
		this.sorter = tableModelColumnSorted;
	}

	public void mousePressed(MouseEvent e)
	{
		this.selectedRows = this.sorter.table.getSelectedRows();
		int viewColumn = this.sorter.table.getColumnModel().getColumnIndexAtX(e.getX());
		this.column = this.sorter.table.convertColumnIndexToModel(viewColumn);
		this.sorter.table.getTableHeader().repaint();
	}

	public void mouseReleased(MouseEvent e)
	{
		int tableViewColumn = this.sorter.table.getColumnModel().getColumnIndexAtX(e.getX());
		int tableModelColumn = this.sorter.table.convertColumnIndexToModel(tableViewColumn);

		for( int i = 0; i < this.selectedRows.length; i++ )
		{
			this.sorter.table.addRowSelectionInterval(this.selectedRows[i], this.selectedRows[i]);
		}
		if( this.column == tableModelColumn )
		{
			this.sorter.sortByColumn(tableModelColumn, true);
		}
		this.sorter.table.getTableHeader().repaint();
	}
}
