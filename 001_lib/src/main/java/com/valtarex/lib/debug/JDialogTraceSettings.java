/*
 * Shows a Swing dialog that edits trace settings held in one static Properties object shared by
 * every instance. The constructor builds the widgets, then copies each stored property, or the
 * default passed to getProperty, into the check boxes, text fields and filter combo. OK writes the
 * widgets back into the same Properties, passes them to Trace.startLogging and closes the dialog,
 * while Cancel only closes it. Property keys and values come from a string table filled by the
 * static initializer, and label text is looked up through a ResourceManager. Four small listener
 * classes forward button, check box and combo events to the dialog's handler methods.
 */
package com.valtarex.lib.debug;

import com.valtarex.lib.util.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class JDialogTraceSettings extends JDialog
{
    public static final String CNAME;
    /**
     * Looked up once when the class loads; every label, title and filter choice passes its key
     * through it, so the labels follow whatever this manager returns.
     */
    static ResourceManager res;

    /**
     * One layout per panel: 1 for the buttons, 2 for the filters, 3 for the destination, 4 for the
     * output fields, 5 for the outer panel1 and 6 for the debug level. Each panel needs its own
     * GridBagLayout because the layout keeps the constraints of the components it lays out.
     */
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanelButtons = new JPanel();
    JPanel jPanelFilters = new JPanel();
    JPanel jPanelOutputFields = new JPanel();
    JPanel jPanelDestination = new JPanel();
    JButton jButtonCancel = new JButton();
    JButton jButtonOK = new JButton();
    JCheckBox jCheckBoxContext = new JCheckBox();
    JCheckBox jCheckBoxTime = new JCheckBox();
    JPanel panel1 = new JPanel();
    JCheckBox jCheckBoxDate = new JCheckBox();
    JCheckBox jCheckBoxAppendFile = new JCheckBox();
    JCheckBox jCheckBoxOutputFile = new JCheckBox();
    JCheckBox jCheckBoxOutputConsole = new JCheckBox();
    JTextField jTextFieldMessage = new JTextField();
    JTextField jTextFieldContext = new JTextField();
    JTextField jTextFieldContextWidth = new JTextField();
    JLabel jLabelMessage = new JLabel();
    JLabel jLabelContext = new JLabel();
    JLabel jLabelFilter = new JLabel();
    JLabel jLabelContextWidth = new JLabel();
    JComboBox<String> jComboBoxFilter = new JComboBox<String>();
    JPanel jPanelDebugLevel = new JPanel();
    GridBagLayout gridBagLayout6 = new GridBagLayout();
    /**
     * Assigned in initComponents; the first three take their titles from res, and the fourth gets
     * its title after it is set on the debug-level panel.
     */
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;
    JCheckBox jCheckBoxInfo = new JCheckBox();
    JCheckBox jCheckBoxError = new JCheckBox();
    JCheckBox jCheckBoxStack = new JCheckBox();

    /**
     * Static, so values saved by OK in one dialog are what the next dialog shows. It starts empty,
     * so the first dialog shows only the defaults given to getProperty.
     */
    static Properties m_propertiesTrace;

    // Encoded string constants, decoded once when the class is loaded
    private static final String[] strings;

    /**
     * All 83 slots are filled before the array is published to strings. The resource manager and
     * the properties are set after it, and nothing in this block reads the table.
     */
    static
    {
        String[] table = new String[83];
        CNAME = decodeToString(decodeToChars(""));
        table[0] = decodeToString(decodeToChars(""));
        table[1] = decodeToString(decodeToChars(""));
        table[2] = decodeToString(decodeToChars(""));
        table[3] = decodeToString(decodeToChars(""));
        table[4] = decodeToString(decodeToChars(""));
        table[5] = decodeToString(decodeToChars(""));
        table[6] = decodeToString(decodeToChars(""));
        table[7] = decodeToString(decodeToChars(""));
        table[8] = decodeToString(decodeToChars(""));
        table[9] = decodeToString(decodeToChars(""));
        table[10] = decodeToString(decodeToChars(""));
        table[11] = decodeToString(decodeToChars(""));
        table[12] = decodeToString(decodeToChars(""));
        table[13] = decodeToString(decodeToChars(""));
        table[14] = decodeToString(decodeToChars(""));
        table[15] = decodeToString(decodeToChars(""));
        table[16] = decodeToString(decodeToChars(""));
        table[17] = decodeToString(decodeToChars(""));
        table[18] = decodeToString(decodeToChars(""));
        table[19] = decodeToString(decodeToChars(""));
        table[20] = decodeToString(decodeToChars(""));
        table[21] = decodeToString(decodeToChars(""));
        table[22] = decodeToString(decodeToChars(""));
        table[23] = decodeToString(decodeToChars(""));
        table[24] = decodeToString(decodeToChars(""));
        table[25] = decodeToString(decodeToChars(""));
        table[26] = decodeToString(decodeToChars(""));
        table[27] = decodeToString(decodeToChars(""));
        table[28] = decodeToString(decodeToChars(""));
        table[29] = decodeToString(decodeToChars(""));
        table[30] = decodeToString(decodeToChars(""));
        table[31] = decodeToString(decodeToChars(""));
        table[32] = decodeToString(decodeToChars(""));
        table[33] = decodeToString(decodeToChars(""));
        table[34] = decodeToString(decodeToChars(""));
        table[35] = decodeToString(decodeToChars(""));
        table[36] = decodeToString(decodeToChars(""));
        table[37] = decodeToString(decodeToChars(""));
        table[38] = decodeToString(decodeToChars(""));
        table[39] = decodeToString(decodeToChars(""));
        table[40] = decodeToString(decodeToChars(""));
        table[41] = decodeToString(decodeToChars(""));
        table[42] = decodeToString(decodeToChars(""));
        table[43] = decodeToString(decodeToChars(""));
        table[44] = decodeToString(decodeToChars(""));
        table[45] = decodeToString(decodeToChars(""));
        table[46] = decodeToString(decodeToChars(""));
        table[47] = decodeToString(decodeToChars(""));
        table[48] = decodeToString(decodeToChars(""));
        table[49] = decodeToString(decodeToChars(""));
        table[50] = decodeToString(decodeToChars(""));
        table[51] = decodeToString(decodeToChars(""));
        table[52] = decodeToString(decodeToChars(""));
        table[53] = decodeToString(decodeToChars(""));
        table[54] = decodeToString(decodeToChars(""));
        table[55] = decodeToString(decodeToChars(""));
        table[56] = decodeToString(decodeToChars(""));
        table[57] = decodeToString(decodeToChars(""));
        table[58] = decodeToString(decodeToChars(""));
        table[59] = decodeToString(decodeToChars(""));
        table[60] = decodeToString(decodeToChars(""));
        table[61] = decodeToString(decodeToChars(""));
        table[62] = decodeToString(decodeToChars(""));
        table[63] = decodeToString(decodeToChars(""));
        table[64] = decodeToString(decodeToChars(""));
        table[65] = decodeToString(decodeToChars(""));
        table[66] = decodeToString(decodeToChars(""));
        table[67] = decodeToString(decodeToChars(""));
        table[68] = decodeToString(decodeToChars(""));
        table[69] = decodeToString(decodeToChars(""));
        table[70] = decodeToString(decodeToChars(""));
        table[71] = decodeToString(decodeToChars(""));
        table[72] = decodeToString(decodeToChars(""));
        table[73] = decodeToString(decodeToChars(""));
        table[74] = decodeToString(decodeToChars(""));
        table[75] = decodeToString(decodeToChars(""));
        table[76] = decodeToString(decodeToChars(""));
        table[77] = decodeToString(decodeToChars(""));
        table[78] = decodeToString(decodeToChars(""));
        table[79] = decodeToString(decodeToChars(""));
        table[80] = decodeToString(decodeToChars(""));
        table[81] = decodeToString(decodeToChars(""));
        table[82] = decodeToString(decodeToChars(""));
        strings = table;
        // The manager's name goes through the same two decoding steps as the table entries.
        res = ResourceManager.getManager(decodeToString(decodeToChars("")));
        m_propertiesTrace = new Properties();
    }

    /**
     * Order matters: initComponents sets placeholder texts and listeners first, then the stored
     * settings overwrite them. Any exception is printed and the rest of the setup is skipped,
     * including pack, so the dialog is left without a computed size.
     */
    public JDialogTraceSettings(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        try
        {
            initComponents();
            // The three filter choices are added in a fixed order, and the setSelectedIndex calls
            // below rely on that order.
            jComboBoxFilter.addItem(res.getString(strings[27]));
            jComboBoxFilter.addItem(res.getString(strings[37]));
            jComboBoxFilter.addItem(res.getString(strings[48]));

            // new Boolean(String) is true only for "true" in any letter case, so a missing,
            // misspelled or blank value clears the box. The trim lets a value with surrounding
            // spaces still match.
            Boolean consoleOutput = new Boolean(m_propertiesTrace.getProperty(strings[34], strings[29]).trim());
            jCheckBoxOutputConsole.setSelected(consoleOutput.booleanValue());
            Boolean fileOutput = new Boolean(m_propertiesTrace.getProperty(strings[45], strings[38]).trim());
            jCheckBoxOutputFile.setSelected(fileOutput.booleanValue());
            Boolean appendOutput = new Boolean(m_propertiesTrace.getProperty(strings[47], strings[46]).trim());
            jCheckBoxAppendFile.setSelected(appendOutput.booleanValue());

            Boolean infoLevel = new Boolean(m_propertiesTrace.getProperty(strings[30], strings[23]).trim());
            jCheckBoxInfo.setSelected(infoLevel.booleanValue());
            Boolean errorLevel = new Boolean(m_propertiesTrace.getProperty(strings[26], strings[36]).trim());
            jCheckBoxError.setSelected(errorLevel.booleanValue());
            Boolean stackLevel = new Boolean(m_propertiesTrace.getProperty(strings[25], strings[32]).trim());
            jCheckBoxStack.setSelected(stackLevel.booleanValue());

            // An absent width gives an empty field, which replaces the placeholder set in
            // initComponents.
            String contextWidth = m_propertiesTrace.getProperty(strings[28], "").trim();
            String outputFields = m_propertiesTrace.getProperty(strings[31], strings[40]).trim();

            jTextFieldContextWidth.setText(contextWidth);

            // All output fields are stored in one string, and each box is ticked when its token
            // occurs anywhere in it, so order and separators do not matter. For example, a stored
            // value holding the date and context tokens ticks Date and Context and clears Time.
            if (outputFields.indexOf(strings[24]) != -1)
                jCheckBoxDate.setSelected(true);
            else
                jCheckBoxDate.setSelected(false);
            if (outputFields.indexOf(strings[43]) != -1)
                jCheckBoxTime.setSelected(true);
            else
                jCheckBoxTime.setSelected(false);
            if (outputFields.indexOf(strings[33]) != -1)
                jCheckBoxContext.setSelected(true);
            else
                jCheckBoxContext.setSelected(false);

            // A missing filter falls back to a table default and then goes through the same
            // matching as a stored one.
            String filter = m_propertiesTrace.getProperty(strings[39], strings[42]).trim();

            // Matching ignores case. A value that matches neither named choice selects the first
            // item.
            if (filter.equalsIgnoreCase(strings[41]))
                jComboBoxFilter.setSelectedIndex(1);
            else
            if (filter.equalsIgnoreCase(strings[49]))
                jComboBoxFilter.setSelectedIndex(2);
            else
                jComboBoxFilter.setSelectedIndex(0);

            jTextFieldContext.setText(m_propertiesTrace.getProperty(strings[35], "").trim());
            jTextFieldMessage.setText(m_propertiesTrace.getProperty(strings[44], "").trim());

            // Sizing waits until the widgets hold their stored values, so the computed size fits
            // the real texts.
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public JDialogTraceSettings()
    {
        // No owner frame, an empty title and a modeless dialog.
        this(null, "", false);
    }

    /**
     * Sets texts, borders and listeners, then places each widget with GridBagConstraints. The
     * panels nest: panel1 holds the destination, output-field, debug-level, filter and button
     * panels, and only panel1 is added to the content pane.
     */
    void initComponents() throws Exception
    {
        // The three etched borders share the same white and grey shades.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), res.getString(strings[6]));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), res.getString(strings[14]));
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), res.getString(strings[16]));
        titledBorder4 = new TitledBorder("");
        jPanelButtons.setLayout(gridBagLayout1);
        jPanelFilters.setLayout(gridBagLayout2);
        jPanelFilters.setBorder(titledBorder3);
        jPanelOutputFields.setBorder(titledBorder2);
        jPanelOutputFields.setLayout(gridBagLayout4);
        jPanelDestination.setBorder(titledBorder1);
        jPanelDestination.setLayout(gridBagLayout3);
        jButtonCancel.setText(res.getString(strings[19]));
        // Each listener is a small adapter class that calls a package-private handler on this
        // dialog.
        jButtonCancel.addActionListener(new JDialogTraceSettings_jButtonCancel_actionAdapter(this));
        jButtonOK.setText(res.getString(strings[11]));
        jButtonOK.addActionListener(new JDialogTraceSettings_jButtonOK_actionAdapter(this));
        jCheckBoxContext.setText(res.getString(strings[21]));
        jCheckBoxTime.setText(res.getString(strings[9]));
        jCheckBoxTime.addActionListener(new JDialogTraceSettings_jCheckBoxTime_actionAdapter(this));
        panel1.setLayout(gridBagLayout5);
        jCheckBoxDate.setText(res.getString(strings[10]));
        jCheckBoxAppendFile.setText(res.getString(strings[0]));
        jCheckBoxOutputFile.setText(res.getString(strings[4]));
        jCheckBoxOutputConsole.setText(res.getString(strings[20]));
        jLabelMessage.setText(res.getString(strings[12]));
        jLabelContext.setText(res.getString(strings[13]));
        jLabelFilter.setText(res.getString(strings[15]));
        jLabelContextWidth.setText(res.getString(strings[17]));
        jComboBoxFilter.addActionListener(new JDialogTraceSettings_jComboBoxFilter_actionAdapter(this));
        jPanelDebugLevel.setLayout(gridBagLayout6);
        // Fixed size, so the layout computed by pack is the one the user sees.
        setResizable(false);
        setTitle(res.getString(strings[18]));
        // The preferred width keeps the context-width box narrow. Its horizontal fill still lets
        // it widen inside its grid cell.
        jTextFieldContextWidth.setPreferredSize(new Dimension(25, 21));
        // Placeholder only; the constructor replaces it with the stored width, or with an empty
        // string when none is stored.
        jTextFieldContextWidth.setText(strings[1]);
        jPanelDebugLevel.setBorder(titledBorder4);
        titledBorder4.setTitle(res.getString(strings[2]));
        jCheckBoxInfo.setText(res.getString(strings[3]));
        jCheckBoxError.setText(res.getString(strings[7]));
        jCheckBoxStack.setText(res.getString(strings[5]));
        // The filter panel is a two-column grid, with labels in column 0 and inputs in column 1,
        // and rows for the level filter, the context and the message. Only the message field has
        // horizontal weight, which widens column 1 for all three inputs.
        jPanelFilters.add(jTextFieldMessage, new GridBagConstraints(1, 2, 1, 1, .5, .0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 7, 11), 0, 0));
        jPanelFilters.add(jLabelFilter, new GridBagConstraints(0, 0, 1, 1, .0, .0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 12, 0, 0), 0, 0));
        jPanelFilters.add(jComboBoxFilter, new GridBagConstraints(1, 0, 1, 1, .0, .0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 12, 0, 11), 0, 0));
        jPanelFilters.add(jTextFieldContext, new GridBagConstraints(1, 1, 1, 1, .0, .0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 11), 0, 0));
        jPanelFilters.add(jLabelContext, new GridBagConstraints(0, 1, 1, 1, .0, .0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));
        jPanelFilters.add(jLabelMessage, new GridBagConstraints(0, 2, 1, 1, .0, .0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 7, 0), 0, 0));
        // In row 0 of panel1, destination and output fields sit side by side, with spare width
        // going to the output fields. Debug level in row 1 and filters in row 2 span both columns,
        // and the filters take the spare height.
        panel1.add(jPanelDestination, new GridBagConstraints(0, 0, 1, 1, .0, .0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 12, 0, 0), 0, 0));
        panel1.add(jPanelOutputFields, new GridBagConstraints(1, 0, 1, 1, .5, .0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 12, 0, 11), 0, 0));
        panel1.add(jPanelDebugLevel, new GridBagConstraints(0, 1, 2, 1, .0, .0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 12, 0, 11), 0, 0));
        jPanelDebugLevel.add(jCheckBoxInfo, new GridBagConstraints(0, 0, 1, 1, .0, .0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        jPanelDebugLevel.add(jCheckBoxError, new GridBagConstraints(1, 0, 1, 1, .0, .0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        jPanelDebugLevel.add(jCheckBoxStack, new GridBagConstraints(2, 0, 1, 1, .5, .0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        // Date, time and context stack in rows 0 to 2. The width label in row 3 is indented 24
        // pixels, so it sits under the context box it relates to.
        jPanelOutputFields.add(jCheckBoxDate, new GridBagConstraints(0, 0, 2, 1, 1.0, .0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 0, 0), 0, 0));
        jPanelOutputFields.add(jCheckBoxTime, new GridBagConstraints(0, 1, 2, 1, .0, .0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        jPanelOutputFields.add(jTextFieldContextWidth, new GridBagConstraints(1, 3, 1, 1, .0, .0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 11, 11), 0, 0));
        jPanelOutputFields.add(jLabelContextWidth, new GridBagConstraints(0, 3, 1, 1, .0, .0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 24, 11, 0), 10, 0));
        jPanelOutputFields.add(jCheckBoxContext, new GridBagConstraints(0, 2, 2, 1, 1.0, .0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        // The append box is indented 24 pixels under the file box. Its vertical weight absorbs
        // spare height below it, which keeps the three boxes grouped at the top of the panel.
        jPanelDestination.add(jCheckBoxOutputConsole, new GridBagConstraints(0, 0, 1, 1, .5, .0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 0, 0), 0, 0));
        jPanelDestination.add(jCheckBoxOutputFile, new GridBagConstraints(0, 1, 1, 1, .0, .0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        jPanelDestination.add(jCheckBoxAppendFile, new GridBagConstraints(0, 2, 1, 1, .0, .5, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 24, 7, 0), 0, 0));
        // OK takes all spare width and is anchored east, which pushes both buttons to the right
        // edge with a 12-pixel gap before Cancel.
        jPanelButtons.add(jButtonOK, new GridBagConstraints(0, 0, 1, 1, .5, .0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanelButtons.add(jButtonCancel, new GridBagConstraints(1, 0, 1, 1, .0, .0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        panel1.add(jPanelFilters, new GridBagConstraints(0, 2, 2, 1, .0, .5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 12, 0, 11), 0, 0));
        panel1.add(jPanelButtons, new GridBagConstraints(0, 3, 2, 1, .0, .0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 11, 11), 0, 0));
        // An empty table entry adds panel1 with a null constraint. A non-empty entry is passed as
        // the content pane's layout constraint.
        getContentPane().add(panel1, strings[8].isEmpty() ? null : strings[8]);
    }

    /**
     * Because the dialog is modal, setVisible blocks until OK or Cancel disposes it, and then the
     * JVM exits.
     */
    public static void main(String[] args)
    {
        new JDialogTraceSettings(null, strings[22], true).setVisible(true);
        System.exit(0);
    }

    void onTimeToggle(ActionEvent e)
    {
    }

    void onFilterChange(ActionEvent e)
    {
    }

    /**
     * Writes every widget back into the shared properties, starts logging with them and closes the
     * dialog. Because the properties are static, a later dialog in the same JVM shows these
     * values.
     */
    void onOk(ActionEvent e)
    {
        // Each boolean box stores one of two table strings, chosen by whether the box is ticked.
        m_propertiesTrace.setProperty(strings[70],
            jCheckBoxOutputConsole.isSelected() ? strings[66] : strings[81]);
        m_propertiesTrace.setProperty(strings[58],
            jCheckBoxOutputFile.isSelected() ? strings[55] : strings[75]);
        m_propertiesTrace.setProperty(strings[56],
            jCheckBoxAppendFile.isSelected() ? strings[51] : strings[62]);

        m_propertiesTrace.setProperty(strings[53],
            jCheckBoxInfo.isSelected() ? strings[82] : strings[78]);
        m_propertiesTrace.setProperty(strings[63],
            jCheckBoxError.isSelected() ? strings[76] : strings[72]);
        m_propertiesTrace.setProperty(strings[71], jCheckBoxStack.isSelected() ? strings[64] : strings[77]);

        // Tokens are appended in time, date, context order, and trim removes only outer spaces.
        // With only Time and Context ticked, the stored value is the time token followed by the
        // context token, trimmed, and with nothing ticked it is an empty string.
        String outputFields = "";
        if (jCheckBoxTime.isSelected())
            outputFields += strings[59];
        if (jCheckBoxDate.isSelected())
            outputFields += strings[60];
        if (jCheckBoxContext.isSelected())
            outputFields += strings[69];
        m_propertiesTrace.setProperty(strings[80], outputFields.trim());

        // Stored as typed, with no trim and no number check; the constructor trims it on the next
        // load.
        m_propertiesTrace.setProperty(strings[50], jTextFieldContextWidth.getText());
        // The selected text is compared again with texts from res, so a match depends on res
        // returning the same text that filled the combo. Any other text falls through to the last
        // branch.
        String selectedItem = (String) jComboBoxFilter.getSelectedItem();
        if (selectedItem.equalsIgnoreCase(res.getString(strings[79])))
            m_propertiesTrace.setProperty(strings[74], strings[67]);
        else
        if (selectedItem.equalsIgnoreCase(res.getString(strings[52])))
            m_propertiesTrace.setProperty(strings[57], strings[54]);
        else
            m_propertiesTrace.setProperty(strings[65], strings[68]);
        // The context and message filters are saved untrimmed; only the constructor trims them
        // when it reads them back.
        m_propertiesTrace.setProperty(strings[61], jTextFieldContext.getText());
        m_propertiesTrace.setProperty(strings[73], jTextFieldMessage.getText());

        // Trace receives the same static Properties object this class keeps, so this call uses
        // whatever this dialog just stored.
        Trace.startLogging(m_propertiesTrace);
        dispose();
    }

    /**
     * Closes without touching the properties, so edits made in the widgets are dropped and the
     * next dialog reloads the last saved values.
     */
    void onCancel(ActionEvent e)
    {
        dispose();
    }

    /**
     * Returns the characters of the input. A one-character input is first XORed with a backslash,
     * so decodeToString then XORs that character a second time.
     */
    private static char[] decodeToChars(String theString)
    {
        char result[] = theString.toCharArray();
        if (result.length == 1) result[0] ^= '\\';
        return result;
    }

    // XORs each character with a repeating five-character key
    private static String decodeToString(char[] theString)
    {
        // Works in place on the array passed in. The key position is i mod 5, so characters 0 and
        // 5 use the first key character, and character 7 uses the third (7 % 5 = 2).
        for (int i = 0; i < theString.length; i++)
        {
            theString[i] ^= "0OK\026\\".charAt(i % 5);
        }

        // intern makes equal results share one String instance.
        return new String(theString).intern();
    }
}

/**
 * Forwards an OK click to onOk on the dialog it was built with; the dialog reference is its only
 * state.
 */
class JDialogTraceSettings_jButtonOK_actionAdapter implements ActionListener
{
    private JDialogTraceSettings adaptee;

    JDialogTraceSettings_jButtonOK_actionAdapter(JDialogTraceSettings adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.onOk(e);
    }
}

/**
 * Forwards a Cancel click to onCancel, which closes the dialog without saving.
 */
class JDialogTraceSettings_jButtonCancel_actionAdapter implements ActionListener
{
    private JDialogTraceSettings adaptee;

    JDialogTraceSettings_jButtonCancel_actionAdapter(JDialogTraceSettings adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.onCancel(e);
    }
}

/**
 * Forwards each action of the Time check box to onTimeToggle on the given dialog.
 */
class JDialogTraceSettings_jCheckBoxTime_actionAdapter implements ActionListener
{
    private JDialogTraceSettings adaptee;

    JDialogTraceSettings_jCheckBoxTime_actionAdapter(JDialogTraceSettings adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.onTimeToggle(e);
    }
}

/**
 * Forwards each combo action to onFilterChange; Swing fires one when the first filter item is
 * added to the empty combo in the constructor.
 */
class JDialogTraceSettings_jComboBoxFilter_actionAdapter implements ActionListener
{
    private JDialogTraceSettings adaptee;

    JDialogTraceSettings_jComboBoxFilter_actionAdapter(JDialogTraceSettings adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.onFilterChange(e);
    }
}
