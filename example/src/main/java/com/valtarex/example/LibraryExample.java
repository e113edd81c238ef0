/*
 * Builds a window of demo buttons on the event thread. Each button is wired through add to one
 * private method that opens a library dialog or control, with the shared frame as parent, and
 * prints the outcome through print. A single-instance check runs after the frame is packed and
 * before it is shown. The progress demo copies its data on a worker thread and hands the dialog's
 * disposal back to the event thread with invokeLater. The other demos run inside the button's
 * action on the event thread.
 */
package com.valtarex.example;

import com.valtarex.lib.gui.LaunchBrowser;
import com.valtarex.lib.gui.LaunchBrowserHelp;
import com.valtarex.lib.gui.ShowDuplicateApp;
import com.valtarex.lib.gui.components.JComboBoxValtarex;
import com.valtarex.lib.gui.components.JListValtarex;
import com.valtarex.lib.gui.components.JTableValtarex;
import com.valtarex.lib.gui.components.JTextFieldIPAddress;
import com.valtarex.lib.gui.components.JTreeValtarex;
import com.valtarex.lib.gui.dialogs.InputStreamProgressMonitoring;
import com.valtarex.lib.gui.dialogs.JDialogElapsedTime;
import com.valtarex.lib.gui.dialogs.JDialogLogin;
import com.valtarex.lib.gui.dialogs.JDialogPassword;
import com.valtarex.lib.gui.dialogs.JDialogProgress;
import com.valtarex.lib.gui.dialogs.JFileChooserDialog;
import com.valtarex.lib.gui.propsheet.JDialogPropertySheet;
import com.valtarex.lib.gui.propsheet.JPanelPropertySheetPageTemplate;
import com.valtarex.lib.gui.renderers.CheckableItem;
import com.valtarex.lib.gui.renderers.ListCellRendererCheckBox;
import com.valtarex.lib.util.UsernamePassword;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Example program: one button for each of the library's dialogs and controls;
 * each prints what it returns to standard output.
 */
public class LibraryExample
{
    /**
     * Parent of the demos' dialogs; start makes closing it exit the JVM.
     */
    private final JFrame frame = new JFrame("Library example");

    public static void main(String[] args) throws Exception
    {
        // invokeAndWait builds the UI on the event thread and lets main return only afterwards;
        // the visible frame then keeps the JVM running.
        SwingUtilities.invokeAndWait(() -> new LibraryExample().start());
    }

    /**
     * Like Runnable, but run may throw a checked exception, so the demo methods that declare
     * throws Exception can be passed to add as method references.
     */
    interface Job
    {
        void run() throws Exception;
    }

    private void start()
    {
        // Zero rows with two columns lets GridLayout add rows as needed: the nine buttons below
        // fill five rows, and the last row holds one button.
        JPanel buttons = new JPanel(new GridLayout(0, 2, 4, 4));
        add(buttons, "Login", this::login);
        add(buttons, "New password", this::newPassword);
        add(buttons, "Progress", this::progress);
        add(buttons, "Elapsed time", this::elapsedTime);
        add(buttons, "File chooser", this::fileChooser);
        add(buttons, "Property sheet", this::propertySheet);
        add(buttons, "Controls", this::controls);
        add(buttons, "Open a URL", this::openUrl);
        add(buttons, "Help page", this::helpPage);
        frame.getContentPane().add(buttons);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        // Comes after pack, so centring on the screen uses the packed size.
        frame.setLocationRelativeTo(null);
        try
        {
            // a second start brings this frame forward and exits 1
            new ShowDuplicateApp("LibraryExample", frame);
        }
        catch (Exception e)
        {
            // A failed check is only printed; startup goes on and the frame is still shown.
            print("single-instance check: " + e);
        }
        frame.setVisible(true);
    }

    /**
     * Wires one button to one job. The listener runs the job on the event thread and turns any
     * exception into a printed line prefixed with the button text, so a failing demo leaves the
     * window usable.
     */
    private void add(JPanel panel, String text, Job job)
    {
        JButton button = new JButton(text);
        button.addActionListener(e -> {
            try
            {
                job.run();
            }
            catch (Exception ex)
            {
                print(text + ": " + ex);
            }
        });
        panel.add(button);
    }

    private static void print(String line)
    {
        System.out.println(line);
    }

    private void login() throws Exception
    {
        // This object is handed to the dialog and read back after setVisible returns; the printed
        // values are whatever it holds at that point.
        UsernamePassword credentials = new UsernamePassword();
        JDialogLogin login = new JDialogLogin(frame, "Login", credentials);
        login.setVisible(true);
        print("login: ok=" + login.wasOkPressed() + " username=" + credentials.getUsername()
                + " password=" + credentials.getPassword());
    }

    private void newPassword() throws Exception
    {
        // Used as an out-parameter that showDialog writes into; the int result is printed as
        // returned, without being interpreted.
        StringBuffer password = new StringBuffer();
        int result = JDialogPassword.showDialog(frame, "New password", password);
        print("new password: result=" + result + " password=" + password);
    }

    private void progress()
    {
        // The dialog is shown and also passed to the monitoring stream below, which ties the
        // copy's reads to it.
        JDialogProgress progress = new JDialogProgress(frame, "Progress");
        progress.setVisible(true);
        new Thread(() -> {
            // 300000 zero bytes read 1000 at a time with a 10 ms pause after each read make about
            // 300 reads, so progress lasts at least three seconds.
            byte[] data = new byte[300000];
            ByteArrayOutputStream copy = new ByteArrayOutputStream();
            // The wrapper gets the total length to measure progress against; try-with-resources
            // closes it on every path out of the block.
            try (InputStream in = new InputStreamProgressMonitoring(new ByteArrayInputStream(data), data.length, progress))
            {
                byte[] buffer = new byte[1000];
                // read returns the number of bytes actually read, which can be fewer than 1000, or
                // -1 at the end; only those n bytes are copied.
                for (int n; (n = in.read(buffer)) != -1;)
                {
                    copy.write(buffer, 0, n);
                    Thread.sleep(10);
                }
                print("progress: copied " + copy.size() + " bytes");
            }
            catch (IOException e)
            {
                // An IOException from the monitoring stream is reported as a cancel, together with
                // the number of bytes copied before it.
                print("progress: cancelled after " + copy.size() + " bytes");
            }
            catch (Exception e)
            {
                // Covers InterruptedException from sleep and anything else the copy throws.
                print("progress: " + e);
            }
            // The worker is not the event thread, so disposal goes through invokeLater; it runs
            // after each of the three outcomes above.
            SwingUtilities.invokeLater(progress::dispose);
        }).start();
    }

    private void elapsedTime()
    {
        JDialogElapsedTime dialog = new JDialogElapsedTime(frame, "Elapsed time", "Working for ten seconds");
        // One-shot ten-second Timer whose action runs on the event thread; the isVisible check
        // stops it from closing and reporting a dialog that is already hidden.
        Timer timer = new Timer(10000, e -> {
            if (dialog.isVisible())
            {
                dialog.setVisible(false);
                dialog.dispose();
                print("elapsed time: done after 10 s");
            }
        });
        timer.setRepeats(false);
        // the dialog only tells of its Cancel button and Escape: closing is left to its caller
        dialog.addListener(e -> {
            // Stops the pending timer, so a cancel is not followed by the timer's action ten
            // seconds later.
            timer.stop();
            dialog.setVisible(false);
            dialog.dispose();
            print("elapsed time: cancelled");
        });
        // The timer starts before setVisible, so it is counting whether or not setVisible returns
        // before the dialog closes.
        timer.start();
        dialog.setVisible(true);
    }

    private void fileChooser() throws Exception
    {
        Properties extensions = new Properties();
        // Maps each offered extension to its description; the same key is passed to the
        // constructor again.
        extensions.setProperty(".txt", "Text files");
        JFileChooserDialog chooser = new JFileChooserDialog(frame, extensions, ".txt", "Save as", "Save", false);
        int result = chooser.showDialog(frame, "Save");
        print("file chooser: result=" + result + " file=" + chooser.getSelectedFile());
    }

    private void propertySheet() throws Exception
    {
        JDialogPropertySheet sheet = new JDialogPropertySheet(frame, "Property sheet");
        JTextField name = new JTextField("name", 15);
        JCheckBox enabled = new JCheckBox("Enabled");
        // First page: valid only while the name field holds non-blank text. It prints the name on
        // OK and on Apply, and both callbacks return true.
        JPanelPropertySheetPageTemplate first = new JPanelPropertySheetPageTemplate(sheet)
        {
            public String getTitle()
            {
                return "Name";
            }

            public boolean isPageValid()
            {
                // trim makes blank input invalid: "  " trims to "", and length 0 fails the check.
                return name.getText().trim().length() > 0;
            }

            public boolean onOk()
            {
                LibraryExample.print("property sheet: name=" + name.getText());
                return true;
            }

            public boolean onApply()
            {
                LibraryExample.print("property sheet: applied name=" + name.getText());
                return true;
            }
        };
        // Does not override isPageValid, so this page's validity is whatever the template returns
        // by default.
        JPanelPropertySheetPageTemplate second = new JPanelPropertySheetPageTemplate(sheet)
        {
            public String getTitle()
            {
                return "Options";
            }

            public boolean onOk()
            {
                LibraryExample.print("property sheet: enabled=" + enabled.isSelected());
                return true;
            }

            public boolean onApply()
            {
                LibraryExample.print("property sheet: applied enabled=" + enabled.isSelected());
                return true;
            }
        };
        // a change on either page turns Apply on
        name.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                sheet.setApplyButtonEnabled(true);
            }

            public void removeUpdate(DocumentEvent e)
            {
                sheet.setApplyButtonEnabled(true);
            }

            // Attribute changes enable Apply as well, so every kind of document event counts as an
            // edit.
            public void changedUpdate(DocumentEvent e)
            {
                sheet.setApplyButtonEnabled(true);
            }
        });
        // An item event fires on each check and each uncheck, so toggling back still leaves Apply
        // on.
        enabled.addItemListener(e -> sheet.setApplyButtonEnabled(true));
        first.add(name);
        second.add(enabled);
        // Both pages are added before onInit, pack and setVisible, so the sheet is sized with both
        // pages in place.
        sheet.addPage(first);
        sheet.addPage(second);
        sheet.onInit();
        sheet.pack();
        sheet.setVisible(true);
    }

    private void controls()
    {
        JTableValtarex table = new JTableValtarex(new Object[][] { { "pear", 3 }, { "apple", 1 }, { "plum", 2 } },
                new Object[] { "Fruit", "Count" }, 1);
        table.getSelectionModel().addListSelectionListener(e -> {
            // getValueIsAdjusting skips events sent while a selection is still changing, and
            // getSelectedRow is -1 when nothing is selected. mapIndex turns a view row into a data
            // row: once the rows are sorted by Fruit ascending, view row 0 shows apple, which is
            // data row 1.
            if (!e.getValueIsAdjusting() && table.getSelectedRow() >= 0)
                print("table: view row " + table.getSelectedRow() + " is data row " + table.mapIndex(table.getSelectedRow()));
        });
        JTextFieldIPAddress ip = new JTextFieldIPAddress(1 | 2);
        // Fires on Enter. getIpAddress throws for text the field's style rejects, and in that case
        // the typed text is printed instead.
        ip.addActionListener(e -> {
            try
            {
                print("ip address: " + ip.getIpAddress());
            }
            catch (Exception ex)
            {
                print("ip address: invalid " + ip.getText());
            }
        });
        JComboBoxValtarex combo = new JComboBoxValtarex(new Object[] { "red", "green", "blue" });
        // Editable, so the printed item can be text typed into the editor rather than one of the
        // three entries.
        combo.setEditable(true);
        combo.addActionListener(e -> print("combo: " + combo.getSelectedItem()));
        JListValtarex list = new JListValtarex();
        // Every item is a CheckableItem with a starting state, so the cast in the listener below
        // holds; the check box renderer draws that state.
        list.setListData(new Object[] { new CheckableItem("checked", true), new CheckableItem("unchecked", false) });
        list.setCellRenderer(new ListCellRendererCheckBox());
        list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && list.getSelectedValue() != null)
                print("list: " + list.getSelectedValue() + " checked=" + ((CheckableItem) list.getSelectedValue()).isSelected());
        });
        JTreeValtarex tree = new JTreeValtarex();
        tree.addTreeSelectionListener(e -> print("tree: " + e.getPath()));

        // the address field and the combo box keep their own height above the list
        JPanel lines = new JPanel(new GridLayout(0, 1, 4, 4));
        lines.add(ip);
        lines.add(combo);
        JPanel fields = new JPanel(new BorderLayout(4, 4));
        fields.add(lines, BorderLayout.NORTH);
        fields.add(new JScrollPane(list), BorderLayout.CENTER);
        JScrollPane tableScroll = new JScrollPane(table);
        // Each of the three equal GridLayout columns takes the widest preferred width, so this
        // size makes the row at least 3 × 300 + 2 × 4 = 908 pixels wide and 200 high.
        tableScroll.setPreferredSize(new Dimension(300, 200));
        JPanel panel = new JPanel(new GridLayout(1, 0, 4, 4));
        panel.add(tableScroll);
        panel.add(fields);
        panel.add(new JScrollPane(tree));
        // JDialog(Frame, String) is modeless, so the frame's buttons stay usable while this dialog
        // is open.
        JDialog dialog = new JDialog(frame, "Controls");
        dialog.getContentPane().add(panel, BorderLayout.CENTER);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    private void openUrl() throws Exception
    {
        String url = JOptionPane.showInputDialog(frame, "URL", "http://localhost/");
        // showInputDialog returns null on Cancel, and the launch is then skipped.
        if (url != null)
        {
            LaunchBrowser.launchDefaultBrowser(url);
            // Printed only after launchDefaultBrowser returns; if it throws, the button's handler
            // prints the exception instead.
            print("open a URL: " + url);
        }
    }

    private void helpPage()
    {
        String page = JOptionPane.showInputDialog(frame, "Help page", "example/help/en/index.html");
        // Null on Cancel skips the request; otherwise the text, a relative path by default, goes
        // to showPage as typed.
        if (page != null)
        {
            LaunchBrowserHelp.showPage(page);
            print("help page: " + page);
        }
    }
}
