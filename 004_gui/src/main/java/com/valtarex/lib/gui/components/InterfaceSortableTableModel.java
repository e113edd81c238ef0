package com.valtarex.lib.gui.components;

/**
 * A table model that can sort its rows by a column.
 */
public interface InterfaceSortableTableModel
{
	/**
	 * Sort the rows by the column, in the opposite direction of the last sort.
	 * 
	 * @param column the model index of the column
	 */
	void sort(int column);

	/**
	 * @return true if the last sort was ascending
	 */
	boolean isAscending();

	/**
	 * @return the model index of the sort column, or -1 if not sorted
	 */
	int getSortColumn();
}
