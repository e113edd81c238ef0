package com.valtarex.lib.gui.components;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.gui.renderers.DefaultTableCellRendererIconName;
import com.valtarex.lib.util.StringUtilities;

import java.awt.Component;
import java.awt.Event;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class JTableValtarex extends JTable
{
    private int sortFlags;

    static Class classCache;

    /**
     * Call the default constructor and set up the standard
     * Valtarex features without any optional feature flags.
     * @see #setAvctStdTableFeatures
     * @see #enableAvctStdTableFeatures
     */
    public JTableValtarex()
    {
        this(0);
    }

    /**
     * Call the default constructor and set up the explicit
     * Valtarex features.
     * You can either specify 0 here or use the parameterless
     * constructor for a 'basic' valtarex table object.
     * @param features the feature flags; bit 0 enables sorting
     */
    public JTableValtarex(final int features)
    {
        super();
        super.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        setAvctStdTableFeatures(features);
        enableAvctStdTableFeatures();
    }

    /**
     * Call the overriden constructor and the turn
     * some of the features.
     * @param data_model the model
     */
    public JTableValtarex(TableModel data_model)
    {
        this(data_model, 0);
    }

    /**
     * Call the overriden constructor and the turn
     * some of the features.
     * @param data_model the model
     * @param features the feature flags; bit 0 enables sorting
     */
    public JTableValtarex(TableModel data_model, int features)
    {
        super(data_model);
        super.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        setAvctStdTableFeatures(features);
        enableAvctStdTableFeatures();
    }

    /**
     * Call the overriden constructor and the turn
     * some of the features.
     * @param row_data the cell data
     * @param column_names the column names
     */
    public JTableValtarex(Object[][] row_data, Object[] column_names)
    {
        this(row_data, column_names, 0);
    }

    /**
     * Call the overriden constructor and the turn
     * some of the features.
     * @param row_data the cell data
     * @param column_names the column names
     * @param features the feature flags; bit 0 enables sorting
     */
    public JTableValtarex(Object[][] row_data,
            Object[] column_names,
            int features)
    {
        super(row_data, column_names);
        super.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        setAvctStdTableFeatures(features);
        enableAvctStdTableFeatures();
    }

    /**
     * Overrides JComponent's processKeyBinding so that Escape and Enter
     * without Ctrl or Alt are not consumed by the table's own bindings.
     * @param ks the KeyStroke
     * @param e the event
     * @param condition the condition
     * @param pressed true, if pressed
     * @return true, if processed
     */
    protected boolean processKeyBinding(KeyStroke ks,
                                        KeyEvent e,
                                        int condition,
                                        boolean pressed)
    {
        int keyCode = e.getKeyCode();

        if (!e.isControlDown() && !e.isAltDown())
        {
            if ((keyCode == KeyEvent.VK_ESCAPE) || (keyCode == KeyEvent.VK_ENTER))
            {
                return false;
            }
        }

        return super.processKeyBinding(ks, e, condition, pressed);
    }

    /**
     * The table takes focus only if rows can be selected.
     * @return true, if associated data exists
     */
    public boolean isFocusTraversable()
    {
        boolean is_traversable = getRowSelectionAllowed();
        if (is_traversable)
        {
            TableModel model = getModel();
            if (model != null)
            {
                is_traversable = model.getRowCount() > 0;
            }
            else
            {
                is_traversable = false;
            }
        }
        return is_traversable;
    }

    /**
     * Configure function
     * @param features the feature flags; bit 0 enables sorting
     * @exception IllegalArgumentException thrown if the flags
     * value is negative.
     */
    public void setAvctStdTableFeatures(int features)
            throws IllegalArgumentException
    {
        if (features < 0)
        {
            Trace.logError(decodeString(""), decodeString(""));
            throw new IllegalArgumentException();
        }
        this.sortFlags = features;
        if ((features & 0x0001) != 0)
            setSortable(true);

    }

    /**
     * Set up the header as JButton objects, Tab/Shift-Tab focus
     * traversal and, for sortable tables, the cell renderers.
     * @return true, if the table is sortable
     */
    public final boolean enableAvctStdTableFeatures()
    {
        boolean success;
        getTableHeader().setDefaultRenderer(new JButtonHeaderRenderer());
        InputMap im = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap am = getActionMap();
        KeyStroke ks_tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        String s_tab = decodeString("");
        im.put(ks_tab, s_tab);
        am.put(s_tab, new AbstractAction()
        {
            public void actionPerformed(ActionEvent ignored)
            {
                getParent().transferFocus();
            }
        });
        ks_tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, Event.SHIFT_MASK);
        s_tab = decodeString("");
        im.put(ks_tab, s_tab);
        am.put(s_tab, new AbstractAction()
        {
            public void actionPerformed(ActionEvent ignored)
            {
                getParent().transferFocusBackward();
            }
        });
        getTableHeader().setReorderingAllowed(false);
        success = isSortable();
        if (success)
        {
            if (decodeString("").length() > 0)
            setDefaultRenderer(
                    classCache == null ? (classCache = loadClass(
                            decodeString("")))
                            : classCache,
                    new DefaultTableCellRendererIconName());
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            int j = 0;
            while (j < getModel().getColumnCount())
            {
                renderer.setHorizontalAlignment(SwingConstants.LEFT);
                setDefaultRenderer(getColumnClass(j), renderer);
                ++j;
            }
        }
        return success;
    }

    /**
     * Implemented to provide conditional
     * forwarding.
     * @return true, if sortable and if a model is present.
     */
    public boolean isSortable()
    {
        boolean sortable;

        sortable = ((this.sortFlags & 0x0001) != 0);

        if (sortable)
        {
            InterfaceSortableTableModel model = getSortableModel();
            if (model != null)
            {
                sortable = true;
            }
            else
            {
                sortable = false;
            }
        }
        return sortable;
    }

    /**
     * Switch sorting on or off.
     * @param sortable if false, clear the sort flag, else adopt a sort
     * model to this table if none is present.
     */
    public void setSortable(boolean sortable)
    {
        if (sortable)
        {
            InterfaceSortableTableModel model = getSortableModel();
            if (model == null)
            {
                new TableModelColumnSorted(this);
            }
            this.sortFlags |= 1;
        }
        else
        {
            this.sortFlags &= ~1;
        }
    }

    /**
     * Empty function created to conform to table sorting concept
     * @param mode to set the mode for initial sorting column selection
     */
    public void setInitialSortColumn(int mode)
    {
    }

    /**
     * Report the direction the next sort would use.
     * @return the opposite of the current sort direction, or true
     * if there is no sortable model
     */
    public boolean getNextSortDirection()
    {
        boolean rc = false;
        InterfaceSortableTableModel model = getSortableModel();
        if (model == null)
        {
            rc = true;
        }
        else
        {
            rc = !model.isAscending();
        }
        return rc;
    }

    /**
     * Empty function created to conform to table sorting concept
     * @param ascending if the caller will sort it
     */
    public void setNextSortDirection(boolean ascending)
    {
    }

    /**
     * Report the current sort column.
     * @return the sort column of the sortable model, or -1 if there
     * is no sortable model.
     */
    public int getLastClickedColumnNum()
    {
        int rc = -1;
        InterfaceSortableTableModel model;
        model = getSortableModel();
        if (model != null)
        {
            rc = model.getSortColumn();
        }
        return rc;
    }

    /**
     * Empty function created to conform to table sorting concept
     */
    public void doInitialColumnSorting()
    {
    }

    /**
     * Empty function created to conform to table sorting concept
     * @param sort_column_id indicating what sort to do
     */
    public void doInitialColumnSorting(int sort_column_id)
    {
    }

    /**
     * Sort the data
     * @param column the column to sort by
     * @return always true
     */
    public boolean sortTableData(int column)
    {
        boolean rc = true;
        InterfaceSortableTableModel model = getSortableModel();
        if (model != null)
        {
            model.sort(column);
        }
        return rc;
    }

    /**
     * Translate an index value in the current view data order to an index
     * for the actual data vector order.
     * @param index in visible order
     * @return index in data order
     */
    public int mapIndex(int index)
    {

        return (index >= 0) && (index < getRowCount())
                ? getModel() instanceof InterfaceTableModelWrapper
                        ? ((InterfaceTableModelWrapper) getModel())
                                .mapIndex(index)
                        : index
                : index;
    }

    /**
     * Provide an identifier for this object.
     * @return the system string for this object.
     */
    public String toString()
    {
        return StringUtilities.toSystemString(this);
    }

    /**
     * Look forward to locate table model
     * @return the first sortable model in the chain of wrapped models,
     * or null if there is none
     */
    private InterfaceSortableTableModel getSortableModel()
    {
        InterfaceSortableTableModel model = null;
        TableModel data_model = getModel();
        boolean scanning = true;
        while (scanning)
        {
            if (data_model instanceof InterfaceTableModelWrapper)
            {
                if (data_model instanceof InterfaceSortableTableModel)
                {
                    model = (InterfaceSortableTableModel) data_model;
                    break;
                }
                else
                {
                    data_model = ((InterfaceTableModelWrapper) data_model)
                            .getNestedModel();
                    continue;
                }
            }
            break;
        }
        return model;
    }

    /**
     * A renderer which annotates the table headers with up/down
     * buttons depending on the sort order.
     */
    public class JButtonHeaderRenderer extends JButton
            implements TableCellRenderer
    {
        /**
         * The ascending icon
         */
        private SortArrowIcon ascendingIcon;
        /**
         * The descending icon
         */
        private SortArrowIcon descendingIcon;

        /**
         * Construct for the outer class
         */
        public JButtonHeaderRenderer()
        {
            super();
            setMargin(new Insets(0, 0, 0, 0));
            setHorizontalTextPosition(SwingConstants.LEFT);
            setHorizontalAlignment(SwingConstants.LEFT);
            try
            {
                ascendingIcon = new SortArrowIcon(2);
                descendingIcon = new SortArrowIcon(1);
            }

            catch (Exception e)
            {
                Trace.logError(decodeString(""), decodeString(""));
            }
        }

        /**
         * Implemented to annotate up-down arrow buttons, to
         * supply the column header.
         * @return This component.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean is_selected,
                                                       boolean has_focus,
                                                       int row,
                                                       int column)
        {
            boolean singleLine = JWrappingLabel.singleLine;
            if (value != null)
            {
                setText(value.toString());
                if (singleLine)
                {
                    setText("");
                }
            }
            else
            {
                setText("");
            }
            do
            {
                if (!JTableValtarex.this.isSortable())
                {
                    break;
                }
                InterfaceSortableTableModel model = JTableValtarex.this.getSortableModel();
                if (model != null && column == model.getSortColumn() && !singleLine)
                {
                    setIcon(model.isAscending() ? ascendingIcon
                            : descendingIcon);
                }
                else
                {
                    setIcon(null);
                }
            }
            while (false);
            return this;
        }

    }

    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    private static String decodeString(String name)
    {
        char[] chars = name.toCharArray();
        int i = 0;
        int len = chars.length;

        for (; i < len; i++)
        {
            char c = chars[i];

            chars[i] = (char) (c ^ keys[(i % keys.length)]);
        }
        return new String(chars);
    }

    private static final int[] keys = new int[] { 103, 27, 18, 45, 81 };
}
