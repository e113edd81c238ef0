/*
 * Sorts a JTable's rows without touching its data. The constructor places this model between the
 * table and its original model, and an int array maps each shown row to an original row. A header
 * click reorders that array and later notifies the table; a change in the original resets the
 * array and sorts again.
 */
package com.valtarex.lib.gui.components;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A model that wraps the model of a table and installs itself on that table. A click on a column
 * header sorts the rows by that column, each sort in the opposite direction of the last; the selected
 * rows stay selected.
 */
@SuppressWarnings("serial")
public class TableModelColumnSorted extends AbstractTableModel
		implements
			InterfaceSortableTableModel,
			InterfaceTableModelWrapper,
			TableModelListener
{
	JTable table;

	TableModel model;

	/** the row of the wrapped model shown at each row of this model */
	int[] rows;

	private int sortColumn = -1;

	/**
	 * Starts false, so the first click flips it to ascending; it flips on every click whatever the
	 * column, so clicking column 0 then column 1 sorts the second descending.
	 */
	private boolean ascending = false;

	public TableModelColumnSorted(JTable table)
	{
		this.table = table;
		this.model = table.getModel();
		// Runs before setModel(this), so rows exists before the table can ask this model for its
		// rows.
		reallocateIndexes();
		model.addTableModelListener(this);
		table.setModel(this);
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			int[] selectedRows;

			int column;

			public void mousePressed(MouseEvent e)
			{
				this.selectedRows = TableModelColumnSorted.this.table.getSelectedRows();
				int viewColumn = TableModelColumnSorted.this.table.getColumnModel().getColumnIndexAtX(e.getX());
				this.column = TableModelColumnSorted.this.table.convertColumnIndexToModel(viewColumn);
				TableModelColumnSorted.this.table.getTableHeader().repaint();
			}

			public void mouseReleased(MouseEvent e)
			{
				int tableViewColumn = TableModelColumnSorted.this.table.getColumnModel().getColumnIndexAtX(e.getX());
				int tableModelColumn = TableModelColumnSorted.this.table.convertColumnIndexToModel(tableViewColumn);

				// Adds the rows selected at the press back to the selection, on top of whatever
				// the table holds now.
				for( int i = 0; i < this.selectedRows.length; i++ )
				{
					TableModelColumnSorted.this.table.addRowSelectionInterval(this.selectedRows[i], this.selectedRows[i]);
				}
				// Sorts only when press and release fall on the same model column, so a press
				// dragged onto another header does not sort.
				if( this.column == tableModelColumn )
				{
					TableModelColumnSorted.this.sortByColumn(tableModelColumn, true);
				}
				TableModelColumnSorted.this.table.getTableHeader().repaint();
			}
		});
	}

	private void reallocateIndexes()
	{
		rows = new int[model.getRowCount()];
		for( int i = 0; i < rows.length; i++ )
		{
			rows[i] = i;
		}
	}

	/**
	 * Sort the rows by a column, keeping the selected rows selected.
	 * 
	 * @param column the model index of the column
	 * @param alternate if true, sort in the opposite direction of the last sort
	 */
	void sortByColumn(int column, boolean alternate)
	{
		// A pointer outside every column gives -1 from getColumnIndexAtX, and
		// convertColumnIndexToModel passes it through; such a click ends here.
		if( column < 0 )
		{
			return;
		}
		if( alternate )
		{
			ascending = !ascending;
		}
		sortColumn = column;
		OrderedValueWrapper[] values = new OrderedValueWrapper[rows.length];
		for( int i = 0; i < rows.length; i++ )
		{
			Object value = model.getValueAt(rows[i], column);
			// Values that are not Comparable, null among them, are compared by their string form,
			// so null sorts as the text "null".
			Comparable item = value instanceof Comparable ? (Comparable) value : String.valueOf(value);
			values[i] = new OrderedValueWrapper(item, rows[i], table.isRowSelected(i));
		}
		if( ascending )
		{
			// Arrays.sort on objects is stable, so equal values keep their present order; values
			// 5, 3, 5 at rows 0, 1, 2 sorted ascending give rows 1, 0, 2.
			Arrays.sort(values);
		}
		else
		{
			Arrays.sort(values, Collections.reverseOrder());
		}
		final boolean[] selected = new boolean[values.length];
		for( int i = 0; i < values.length; i++ )
		{
			rows[i] = values[i].getRowIndex();
			selected[i] = values[i].isSelected();
		}
		// rows already holds the new order; the data-changed event clears the table's selection,
		// so the flagged rows are added back afterwards at their new positions.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				TableModelColumnSorted.this.fireTableDataChanged();
				for( int i = 0, l = TableModelColumnSorted.this.rows.length; i < l; i++ )
				{
					if( selected[i] )
					{
						TableModelColumnSorted.this.table.addRowSelectionInterval(i, i);
					}
				}
			}
		});
	}

	public void sort(int column)
	{
		sortByColumn(column, true);
	}

	public boolean isAscending()
	{
		return ascending;
	}

	public int getSortColumn()
	{
		return sortColumn;
	}

	public TableModel getNestedModel()
	{
		return model;
	}

	public int mapIndex(int index)
	{
		return rows[index];
	}

	/**
	 * The wrapped model changed: show its rows afresh, sorted as before.
	 */
	public void tableChanged(TableModelEvent e)
	{
		// Resets to identity order first, so the row numbers in the forwarded event, which count
		// rows of the original model, match rows of this one.
		reallocateIndexes();
		fireTableChanged(e);
		// Re-sorts without flipping the direction; the bound check drops a sort column that the
		// changed model no longer has.
		if( sortColumn >= 0 && sortColumn < getColumnCount() )
		{
			sortByColumn(sortColumn, false);
		}
	}

	public int getRowCount()
	{
		return rows.length;
	}

	public int getColumnCount()
	{
		return model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return model.isCellEditable(rows[row], column);
	}

	public Object getValueAt(int row, int column)
	{
		return model.getValueAt(rows[row], column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		model.setValueAt(value, rows[row], column);
	}

	class OrderedValueWrapper implements Comparable
	{
		Comparable value;

		int rowIndex;

		boolean selected;

		OrderedValueWrapper(Comparable item, int rowIndex, boolean selected)
		{
			this.value = item;
			this.rowIndex = rowIndex;
			this.selected = selected;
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
			if( oth instanceof OrderedValueWrapper )
			{
				return this.value.compareTo(((OrderedValueWrapper) oth).getValue());
			}
			else
			{
				return 0;
			}
		}
	}
}
