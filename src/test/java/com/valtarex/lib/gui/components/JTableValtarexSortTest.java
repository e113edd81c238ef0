/*
 * Builds a JTableValtarex over rows b, a, c and sorts it by dispatching press and release pairs to
 * its header at chosen x positions. The tests check the row order, the next sort direction, the
 * selected data row, mapIndex from view row to data row, and the header arrow icons. They also
 * check that a row added to the nested model lands in sorted order.
 */
package com.valtarex.lib.gui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/**
 * A sortable table sorted by clicks on its header.
 */
public class JTableValtarexSortTest
{
	private static final Object[][] DATA = { { "b", 2 }, { "a", 1 }, { "c", 3 } };

	private JTableValtarex table;

	/**
	 * x is in header pixels, so 10 falls in the first column; the empty invokeAndWait afterwards
	 * runs anything the click queued.
	 */
	private void clickHeader(int x) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JTableHeader header = table.getTableHeader();
			long now = System.currentTimeMillis();
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, now, 0, x, 5, 1, false, MouseEvent.BUTTON1));
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, now, 0, x, 5, 1, false, MouseEvent.BUTTON1));
		});
		SwingUtilities.invokeAndWait(() -> {});
	}

	private String column0()
	{
		String s = "";
		for( int i = 0; i < table.getRowCount(); i++ )
		{
			s += table.getValueAt(i, 0);
		}
		return s;
	}

	/**
	 * Asks the header's renderer for the component it would draw for a column; the arrow is that
	 * button's icon.
	 */
	private JButton header(int column)
	{
		return (JButton) table.getTableHeader().getDefaultRenderer()
				.getTableCellRendererComponent(table, table.getColumnName(column), false, false, -1, column);
	}

	@Test
	public void headerClickSortsAlternatesDrawsArrowAndKeepsSelection() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			table = new JTableValtarex(DATA, new Object[] { "name", "number" }, 1);
			table.setRowSelectionInterval(0, 0);
		});
		assertTrue(table.isSortable());
		assertTrue(table.getNextSortDirection());

		clickHeader(10);
		assertEquals("abc", column0());
		assertEquals(0, table.getLastClickedColumnNum());
		// The selected row was view row 0, showing b; after sorting, b sits on view row 1 and is
		// still the selected row.
		assertEquals("b", table.getValueAt(table.getSelectedRow(), 0));
		assertEquals(1, table.getSelectedRowCount());
		assertFalse(table.getNextSortDirection());
		// View row 0 shows a, which is data row 1; view row 1 shows b, which is data row 0.
		assertEquals(1, table.mapIndex(0));
		assertEquals(0, table.mapIndex(1));
		assertNotNull(header(0).getIcon());
		assertNull(header(1).getIcon());
		Object up = header(0).getIcon();

		clickHeader(10);
		assertEquals("cba", column0());
		assertTrue(table.getNextSortDirection());
		assertNotSame(up, header(0).getIcon());
		assertEquals("b", table.getValueAt(table.getSelectedRow(), 0));
		assertEquals(2, table.mapIndex(0));

		// Ten pixels past column 0's width lands in column 1; sorting by number ascending also
		// gives a, b, c.
		clickHeader(table.getColumnModel().getColumn(0).getWidth() + 10);
		assertEquals("abc", column0());
		assertEquals(1, table.getLastClickedColumnNum());
	}

	@Test
	public void rowsAddedToTheDataStaySorted() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> table = new JTableValtarex(new DefaultTableModel(DATA, new Object[] { "name", "number" }), 1));
		clickHeader(10);
		clickHeader(10);
		assertEquals("cba", column0());
		SwingUtilities.invokeAndWait(() -> ((DefaultTableModel) ((TableModelColumnSorted) table.getModel()).getNestedModel())
				.addRow(new Object[] { "d", 4 }));
		SwingUtilities.invokeAndWait(() -> {});
		// The descending order holds, so d comes first, and it maps to data row 3 because addRow
		// appended it.
		assertEquals("dcba", column0());
		assertEquals(3, table.mapIndex(0));
	}
}
