/*
 * Checks the list and table cell renderers on the Swing event thread. Each test builds a JList or
 * JTable, asks a renderer directly for the component of one cell, and asserts the text, icon,
 * selection state, colours or border it returns. The icon renderers are called twice in a row on
 * the same instance, to show that a row without a usable icon does not keep the icon of the row
 * before. A last check, outside the event thread, covers equality of a NameValue whose value is
 * null.
 */
package com.valtarex.lib.gui.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.Test;

/**
 * The renderers asked for the cells of a list and a table.
 */
public class RenderersValtarexTest
{
	/** a one-pixel icon among the test resources */
	private static final String ICON = "/com/valtarex/lib/gui/renderers/dot.gif";

	@Test
	public void listRenderersShowCheckBoxesIconsAndNames() throws Exception
	{
		// invokeAndWait runs the body on the event thread. It rethrows an assertion failure from
		// there as an InvocationTargetException, so the test still fails.
		SwingUtilities.invokeAndWait(() -> {
			JList list = new JList(new Object[] { new CheckableItem("checked", true), new CheckableItem("clear", false) });
			ListCellRendererCheckBox checkBoxes = new ListCellRendererCheckBox();
			list.setCellRenderer(checkBoxes);
			// Row 0 is rendered selected and focused, so the check box must take the list's
			// selection background along with the item's checked flag and name.
			JCheckBox box = (JCheckBox) checkBoxes.getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, true, true);
			assertTrue(box.isSelected());
			assertEquals("checked", box.getText());
			assertEquals(list.getSelectionBackground(), box.getBackground());
			// Row 1 is unselected and its item is not checked, so the box must come back
			// unselected, even though the same renderer instance has just shown a checked one.
			box = (JCheckBox) checkBoxes.getListCellRendererComponent(list, list.getModel().getElementAt(1), 1, false, false);
			assertFalse(box.isSelected());

			ListCellRendererIconName icons = new ListCellRendererIconName();
			JLabel label = (JLabel) icons.getListCellRendererComponent(list,
					new IconNameValue("file", ICON, "value"), 0, false, false);
			assertEquals("file", label.getText());
			assertNotNull(label.getIcon());
			// a missing icon or an entry of another kind shows no icon, not the last row's
			icons.getListCellRendererComponent(list, new IconNameValue("none", "/missing.gif", "value"), 1, false, false);
			assertNull(icons.getIcon());
			icons.getListCellRendererComponent(list, new IconNameValue("file", ICON, "value"), 0, false, false);
			// A plain String is not an IconNameValue, and it is rendered straight after a row that
			// had an icon.
			icons.getListCellRendererComponent(list, "plain", 1, false, false);
			assertNull(icons.getIcon());

			label = (JLabel) new ListCellRendererNameValue().getListCellRendererComponent(list,
					new NameValue("name", "value"), 0, false, false);
			assertEquals("name", label.getText());
		});
		// This runs off the event thread. List.contains relies on equals, so a NameValue must
		// equal itself even when its value is null.
		NameValue empty = new NameValue("empty", null);
		assertTrue(Arrays.asList(empty).contains(empty));
	}

	@Test
	public void tableRenderersShowCheckBoxesIconsAndFocusBorders() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// A one-by-one table gives the renderers a real cell at row 0, column 0.
			JTable table = new JTable(1, 1);
			JCheckBox box = (JCheckBox) new TableCellRendererCheckBox().getTableCellRendererComponent(table,
					new CheckableItem("checked", true), false, false, 0, 0);
			assertTrue(box.isSelected());
			assertEquals("checked", box.getText());

			DefaultTableCellRendererIconName iconName = new DefaultTableCellRendererIconName();
			// Both cells use the same renderer instance, so the second call shows that a missing
			// icon resource leaves no icon over from the first.
			iconName.getTableCellRendererComponent(table, new TableCellIconName("file", ICON), false, false, 0, 0);
			assertEquals("file", iconName.getText());
			assertNotNull(iconName.getIcon());
			iconName.getTableCellRendererComponent(table, new TableCellIconName("none", "/missing.gif"), false, false, 0, 0);
			assertNull(iconName.getIcon());
			// cells sort by name first
			assertTrue(new TableCellIconName("a", "x.gif").compareTo(new TableCellIconName("ab", "a.gif")) < 0);

			TableCellRendererValtarex renderer = new TableCellRendererValtarex();
			// The border a plain DefaultTableCellRenderer gives an unfocused cell is the reference
			// for the focus check below.
			Border noFocus = ((JLabel) new DefaultTableCellRenderer().getTableCellRendererComponent(table, "", false, false, 0, 0)).getBorder();
			// With row selection off, the cell asked for as focused must still get that same
			// no-focus border instance.
			table.setRowSelectionAllowed(false);
			// The cell is asked for as selected and focused, and the renderer must return itself
			// with the text set.
			Component c = renderer.getTableCellRendererComponent(table, "text", true, true, 0, 0);
			assertSame(renderer, c);
			assertEquals("text", renderer.getText());
			assertSame(noFocus, renderer.getBorder());
		});
	}
}
