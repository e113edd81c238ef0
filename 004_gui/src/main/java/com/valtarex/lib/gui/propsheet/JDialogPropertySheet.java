/*
 * Shows a tabbed property sheet dialog whose pages are InterfacePropertySheetPanel JPanels added
 * through addPage, with OK, Cancel, Apply and Help buttons below the tabs. Button presses, Escape
 * and window closing each start a new thread that drives the page callbacks: isPageValid checks,
 * then onOk or onApply, and onDestroy before the dialog is hidden and disposed. While that work
 * runs, the glass pane is shown with a wait cursor and the buttons are disabled through
 * invokeAndWait, so the worker thread waits until the change is on screen. A tab change is
 * accepted only when the page being left is valid, and a Hashtable lets callers share values by
 * key.
 */
package com.valtarex.lib.gui.propsheet;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.exceptions.ExceptionInvalidArgument;
import com.valtarex.lib.gui.components.ButtonPanel;
import com.valtarex.lib.gui.dialogs.JDialogCentered;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JDialogPropertySheet extends JDialogCentered {
    /**
     * Shared by every instance; button texts and mnemonics in jbInit are looked up here by key.
     */
    static ResourceManager resources = ResourceManager.getManager(decodeString(""));

    /**
     * Holds only the tabbed pane and fills the top row of the content pane.
     */
    JPanel contentPanel = new JPanel();

    JPanel buttonPanel = new JPanel();

    JTabbedPane tabbedPane = new JTabbedPane();

    JButton okButton = new JButton();

    GridBagLayout buttonLayout = new GridBagLayout();

    JButton applyButton = new JButton();

    JButton cancelButton = new JButton();

    JButton helpButton = new JButton();

    GridBagLayout contentPaneLayout = new GridBagLayout();

    GridBagLayout panelLayout = new GridBagLayout();

    /**
     * Index of the page last accepted as active; jTabbedPane_stateChanged validates this page
     * before letting the selection move away from it.
     */
    private int currentPage = 0;

    /**
     * Key/value store reached through putValue and getValue; being a Hashtable, it throws
     * NullPointerException on a null key or value.
     */
    private Hashtable values = new Hashtable();

    private boolean busy = false;

    /**
     * Read once into a local copy at the start of most methods. Every branch there is written so
     * that false, the initial value, gives the ordinary validate, commit and close flow.
     */
    public static boolean sheetFlag = false;

    /**
     * Builds the components, stores the parent frame in the value table, and prepares the glass
     * pane that blocks input during background work.
     */
    public JDialogPropertySheet(Frame parent, String id)
            throws ExceptionConstructorFailed {
        super(parent, id, true);

        // On any failure in jbInit the half-built dialog is disposed before the exception is
        // raised, so no window is left behind.
        try {
            jbInit();
        }
        catch (Exception exception) {
            Trace.logError(
                    decodeString(""),
                    decodeString(""));

            dispose();
            throw new ExceptionConstructorFailed();
        }

        // A null parent would make this Hashtable put throw NullPointerException after jbInit has
        // already run.
        putValue(decodeString(""), parent);

        // Enter in the dialog triggers the OK button.
        getRootPane().setDefaultButton(okButton);

        ButtonPanel.equalize(buttonPanel);

        // The glass pane keeps a wait cursor of its own, so the pointer shows as busy wherever it
        // sits while the pane is visible.
        getGlassPane().setCursor(Cursor.getPredefinedCursor(
                        Cursor.WAIT_CURSOR));
        // A glass pane with a mouse listener takes mouse events for itself, so clicks never reach
        // the buttons or pages while it is shown. The empty body is enough for that.
        getGlassPane().addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                }
            });

        // Tab on the visible glass pane sends focus back to the tabbed pane instead of leaving it
        // on the glass pane.
        getGlassPane().addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_TAB)
                        tabbedPane.requestFocusInWindow();
                }
            });

        // Without this the glass pane could not receive the key events handled just above.
        getGlassPane().setFocusable(true);

        if (e != 0)
            sheetFlag = !sheetFlag;
    }

    /**
     * Wires listeners, texts and GridBag layout. It runs from the constructor, before any page is
     * added.
     */
    void jbInit() throws Exception {
        boolean sheetFlag = JDialogPropertySheet.sheetFlag;

        contentPanel.setLayout(panelLayout);
        // Closing through the title bar is routed to this_windowClosing, so every page's onDestroy
        // runs before disposal.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.setResizable(false);

        this.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    this_keyPressed(e);
                }
            });

        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });

        getContentPane().setLayout(contentPaneLayout);
        buttonPanel.setLayout(buttonLayout);
        tabbedPane.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    jTabbedPane_keyPressed(e);
                }
            });

        tabbedPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    jTabbedPane_stateChanged(e);
                }
            });

        // Unlike Apply and Help, OK and Cancel get no mnemonic here; OK is the root pane's default
        // button instead.
        okButton.setText(resources.getString(decodeString("")));
        okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonOK_actionPerformed(e);
                }
            });

        // Apply starts disabled; pages turn it on through setApplyButtonEnabled, and a successful
        // apply turns it off again.
        applyButton.setEnabled(false);
        applyButton.setRequestFocusEnabled(false);
        // Appending '\0' keeps charAt(0) from throwing when the resource string is empty; the
        // mnemonic is then the NUL character.
        applyButton.setMnemonic((resources.getString(decodeString("")) + '\0')
                .charAt(0));
        applyButton.setText(resources.getString(decodeString("")));
        applyButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonApply_actionPerformed(e);
                }
            });

        cancelButton.setText(resources.getString(decodeString("")));
        cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonCancel_actionPerformed(e);
                }
            });

        // Apply and Help cannot take focus from a mouse click, so focus stays on the current page
        // control.
        helpButton.setRequestFocusEnabled(false);

        helpButton.setMnemonic((resources.getString(decodeString("")) + '\0')
                .charAt(0));
        helpButton.setText(resources.getString(decodeString("")));
        helpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonHelp_actionPerformed(e);
                }
            });

        // Row 0 gets all spare space (weights 1.0), so on layout the tab area grows and the button
        // row keeps its preferred height.
        getContentPane().add(
                contentPanel,
                new GridBagConstraints(
                        0,
                        0,
                        1,
                        1,
                        1.0,
                        1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0,
                        0));
        getContentPane().add(
                buttonPanel,
                new GridBagConstraints(
                        0,
                        1,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.SOUTH,
                        GridBagConstraints.BOTH,
                        new Insets(6, 0, 0, 0),
                        0,
                        0));
        // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the tabbed pane
        // spans the whole content panel.
        contentPanel.add(
                tabbedPane,
                new GridBagConstraints(
                        0,
                        0,
                        0,
                        0,
                        1.0,
                        1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(6, 6, 3, 6),
                        0,
                        0));
        // Grid columns run OK 0, Cancel 1, Apply 2, Help 3. Only OK has weightx, so column 0 takes
        // all extra width and, anchored EAST, pushes the four buttons to the right edge.
        buttonPanel.add(
                okButton,
                new GridBagConstraints(
                        0,
                        0,
                        1,
                        1,
                        0.5,
                        0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE,
                        new Insets(3, 12, 11, 6),
                        0,
                        0));
        buttonPanel.add(
                applyButton,
                new GridBagConstraints(
                        2,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE,
                        new Insets(3, 0, 11, 6),
                        0,
                        0));
        buttonPanel.add(
                cancelButton,
                new GridBagConstraints(
                        1,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE,
                        new Insets(3, 0, 11, 6),
                        0,
                        0));
        buttonPanel.add(
                helpButton,
                new GridBagConstraints(
                        3,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE,
                        new Insets(3, 0, 11, 6),
                        0,
                        0));

        if (sheetFlag)
            e++;
    }

    /**
     * Accepts a page only if it is a non-null JPanel, since the tab needs a component; the tab
     * title, icon and tooltip come from the page itself.
     */
    public void addPage(final InterfacePropertySheetPanel page)
            throws ExceptionInvalidArgument {
        boolean sheetFlag = JDialogPropertySheet.sheetFlag;

        Object obj = page;

        // The labeled block lets the null case break out to the shared error path below, the same
        // path a non-JPanel page reaches.
        checkPage: {
            if (!sheetFlag) {
                if (obj == null)
                    break checkPage;

                obj = page;
            }

            if (obj instanceof JPanel) {
                tabbedPane.addTab(page.getTitle(), page.getIcon(),
                        (JPanel) page, page.getTooltip());

                return;
            }
        }

        // Both null and non-JPanel pages end here: logged, then rejected with
        // ExceptionInvalidArgument.
        Trace.logError(decodeString(""),
            decodeString(""));

        throw new ExceptionInvalidArgument();
    }

    /**
     * Calls onInit on each page in tab order and stops at the first page that returns false,
     * leaving later pages uninitialised. With no pages it logs an error and returns false. For
     * three pages where page 1 fails, pages 0 and 1 run and the result is false.
     */
    public boolean onInit() {
        boolean sheetFlag = JDialogPropertySheet.sheetFlag;

        int index = tabbedPane.getComponentCount();

        boolean isValid = false;

        if (!sheetFlag) {
            if (index == 0) {
                Trace.logError(decodeString(""),
                    decodeString(""));

                return isValid;
            }

            index = 0;
        }

        int i = index;

        while (i < tabbedPane.getComponentCount()) {
            InterfacePropertySheetPanel page = (InterfacePropertySheetPanel) tabbedPane.getComponentAt(
                    i);

            if (!sheetFlag) {
                boolean isDone = page.onInit();

                if (!isDone)
                    return false;

                ++i;
            }

            if (sheetFlag)
                break;
        }

        isValid = true;

        return isValid;
    }

    /**
     * Runs on a worker thread from jButtonOK_actionPerformed. It validates every page and then
     * commits every page, and in both passes the selected page goes first so that its errors
     * surface before those of any other page. Only when every onOk succeeds does onDestroy close
     * the dialog.
     */
    private void handleOkButton() {
        boolean sheetFlag = JDialogPropertySheet.sheetFlag;

        Object obj = tabbedPane;

        // With no pages it logs and returns before the busy state is entered, so nothing has to be
        // undone.
        if (!sheetFlag) {
            if (((JTabbedPane) obj).getComponentCount() == 0) {
                Trace.logError(decodeString(""),
                    decodeString(""));

                return;
            }

            showBusyCursor();

            disableButtons();

            obj = tabbedPane.getSelectedComponent();
        }

        // With the flag false, obj is the selected tab's component here, so the cast requires
        // every tab to be an InterfacePropertySheetPanel, as addPage only guarantees it is a
        // JPanel.
        final InterfacePropertySheetPanel selectedPage = (InterfacePropertySheetPanel) obj;
        boolean isValid = selectedPage.isPageValid();

        int selectedIndex = isValid ? 1 : 0;

        if (!sheetFlag) {
            if (!isValid) {
                showNormalCursor();

                enableButtons();

                return;
            }

            // The placeholder from the line above is replaced by the real selected index, which
            // both loops below skip because that page was already handled.
            selectedIndex = tabbedPane.getSelectedIndex();
        }

        // The selected page was already validated above
        int j = 0;

        // Example: with tabs 0..2 and tab 1 selected, tab 1 was checked above and this loop checks
        // 0 then 2. If tab 2 is invalid it becomes the selected tab and the buttons come back, so
        // the user sees the failing page.
        while (j < tabbedPane.getComponentCount()) {
            InterfacePropertySheetPanel page = (InterfacePropertySheetPanel) tabbedPane.getComponentAt(
                    j);

            if (j != selectedIndex) {
                isValid = page.isPageValid();

                if (!isValid) {
                    showNormalCursor();

                    enableButtons();

                    tabbedPane.setSelectedIndex(j);

                    return;
                }
            }

            ++j;
        }

        // Commits begin only after every page has passed isPageValid. A later onOk failure can
        // still leave earlier pages committed, because nothing is rolled back.
        boolean isDone = selectedPage.onOk();

        if (!isDone) {
            showNormalCursor();

            enableButtons();

            return;
        }

        j = 0;

        while (j < tabbedPane.getComponentCount()) {
            InterfacePropertySheetPanel page = (InterfacePropertySheetPanel) tabbedPane.getComponentAt(
                    j);

            if (j != selectedIndex) {
                isDone = page.onOk();

                if (!isDone) {
                    showNormalCursor();

                    enableButtons();

                    tabbedPane.setSelectedIndex(j);

                    return;
                }
            }

            ++j;
        }

        // onDestroy hides and disposes the dialog, so the busy cursor and disabled buttons are
        // never reset on this path.
        onDestroy();
    }

    /**
     * Same two-pass flow as handleOkButton, but it calls onApply and keeps the dialog open
     * afterwards.
     */
    private void handleApplyButton() {
        boolean sheetFlag = JDialogPropertySheet.sheetFlag;

        Object obj = tabbedPane;

        if (!sheetFlag) {
            if (((JTabbedPane) obj).getComponentCount() == 0) {
                Trace.logError(decodeString(""),
                    decodeString(""));

                return;
            }

            showBusyCursor();

            disableButtons();

            obj = tabbedPane.getSelectedComponent();
        }

        final InterfacePropertySheetPanel selectedPage = (InterfacePropertySheetPanel) obj;
        boolean isValid = selectedPage.isPageValid();

        int selectedIndex = isValid ? 1 : 0;

        if (!sheetFlag) {
            if (!isValid) {
                showNormalCursor();

                enableButtons();

                return;
            }

            selectedIndex = tabbedPane.getSelectedIndex();
        }

        // The selected page was already validated above
        int j = 0;

        while (j < tabbedPane.getComponentCount()) {
            InterfacePropertySheetPanel page = (InterfacePropertySheetPanel) tabbedPane.getComponentAt(
                    j);

            if (j != selectedIndex) {
                isValid = page.isPageValid();

                if (!isValid) {
                    showNormalCursor();

                    enableButtons();

                    tabbedPane.setSelectedIndex(j);

                    return;
                }
            }

            ++j;
        }

        boolean isDone = selectedPage.onApply();

        if (!isDone) {
            showNormalCursor();

            enableButtons();

            return;
        }

        j = 0;

        while (j < tabbedPane.getComponentCount()) {
            InterfacePropertySheetPanel page = (InterfacePropertySheetPanel) tabbedPane.getComponentAt(
                    j);

            if (j != selectedIndex) {
                isDone = page.onApply();

                if (!isDone) {
                    showNormalCursor();

                    enableButtons();

                    tabbedPane.setSelectedIndex(j);

                    return;
                }
            }

            ++j;
        }

        // enableButtons completes synchronously through invokeAndWait and turns Apply on. The
        // invokeLater from setApplyButtonEnabled is queued after it, so Apply ends up disabled
        // until a page enables it again.
        showNormalCursor();

        enableButtons();

        setApplyButtonEnabled(false);
    }

    /**
     * Shared close path for OK, Cancel, Escape and window closing. It calls each page's onDestroy
     * in tab order, then hides and disposes the dialog. With no pages it logs and returns without
     * hiding the dialog.
     */
    private void onDestroy() {
        boolean sheetFlag = JDialogPropertySheet.sheetFlag;

        int index = tabbedPane.getComponentCount();

        if (!sheetFlag) {
            if (index == 0) {
                Trace.logError(decodeString(""),
                    decodeString(""));

                return;
            }

            // The busy state is entered but never cleared, because the dialog is disposed at the
            // end.
            showBusyCursor();

            disableButtons();

            index = 0;
        }

        int i = index;

        while (i < tabbedPane.getComponentCount()) {
            ((InterfacePropertySheetPanel) tabbedPane.getComponentAt(i)).onDestroy();

            ++i;

            if (sheetFlag)
                return;
        }

        this.setVisible(false);

        this.dispose();
    }

    /**
     * invokeAndWait throws when called on the event dispatch thread, so this and the three helpers
     * below must only be called from the worker threads the handlers start.
     */
    private void showBusyCursor() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // Showing the glass pane blocks clicks through its mouse listener, and the
                        // root pane cursor covers the rest of the window.
                        getGlassPane().setVisible(true);

                        getRootPane().setCursor(Cursor.getPredefinedCursor(
                                Cursor.WAIT_CURSOR));
                    }
                });
        }
        catch (Exception e) {
            // An interrupted or failed invokeAndWait is only logged; the caller goes on as if the
            // cursor had changed.
            Trace.logError(decodeString(""),
                new StringBuffer().append(decodeString(""))
                    .append(e.getMessage())
                    .toString());
        }
    }

    private void showNormalCursor() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        getGlassPane().setVisible(false);

                        getRootPane().setCursor(Cursor.getPredefinedCursor(
                                Cursor.DEFAULT_CURSOR));
                    }
                });
        }
        catch (Exception e) {
            Trace.logError(decodeString(""),
                new StringBuffer().append(decodeString(""))
                    .append(e.getMessage())
                    .toString());
        }
    }

    /**
     * All four buttons go off together so no second action can start while a worker thread is
     * still running.
     */
    private void disableButtons() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        okButton.setEnabled(false);
                        applyButton.setEnabled(false);
                        cancelButton.setEnabled(false);
                        helpButton.setEnabled(false);
                    }
                });
        }
        catch (Exception e) {
            Trace.logError(decodeString(""),
                new StringBuffer().append(decodeString(""))
                    .append(e.getMessage())
                    .toString());
        }
    }

    /**
     * Apply is re-enabled too, whatever state it was in before disableButtons.
     */
    private void enableButtons() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        okButton.setEnabled(true);
                        applyButton.setEnabled(true);
                        cancelButton.setEnabled(true);
                        helpButton.setEnabled(true);
                    }
                });
        }
        catch (Exception e) {
            Trace.logError(decodeString(""),
                new StringBuffer().append(decodeString(""))
                    .append(e.getMessage())
                    .toString());
        }
    }

    /**
     * Returns the value the key held before, or null if it was new, following Hashtable.put.
     */
    public Object putValue(Object key, Object value) {
        return values.put(key, value);
    }

    public Object getValue(Object key) {
        return values.get(key);
    }

    /**
     * Listens for tab selection changes. When the new index equals currentPage it returns at once;
     * that early return also absorbs the change event fired when the worker thread below moves the
     * selection back.
     */
    void jTabbedPane_stateChanged(ChangeEvent e) {
        int i = tabbedPane.getSelectedIndex();

        if (i == currentPage)
            return;

        // The check runs on a new thread because showBusyCursor and disableButtons use
        // invokeAndWait, which cannot run on the event dispatch thread that delivered this event.
        new Thread(new Runnable() {
                public void run() {
                    boolean flag = JDialogPropertySheet.sheetFlag;
                    showBusyCursor();
                    disableButtons();
                    // The page being validated is the one being left, not the newly chosen one.
                    // Example: moving from tab 0 to tab 2 checks tab 0; if it fails, the selection
                    // snaps back to 0.
                    boolean pageValid = ((InterfacePropertySheetPanel) tabbedPane.getComponentAt(currentPage)).isPageValid();
                    if (!flag) {
                        // Stay on the current page while it is not valid
                        if (!pageValid) {
                            tabbedPane.setSelectedIndex(currentPage);
                            showNormalCursor();
                            enableButtons();
                            return;
                        }
                        // The new page is accepted only after the old one passed, and then it
                        // receives onSetActive.
                        currentPage = tabbedPane.getSelectedIndex();
                    }
                    ((InterfacePropertySheetPanel) tabbedPane.getComponentAt(currentPage)).onSetActive();
                    if (flag) {
                        tabbedPane.setSelectedIndex(currentPage);
                    }
                    showNormalCursor();
                    enableButtons();
                }
            }).start();
    }

    void jButtonOK_actionPerformed(ActionEvent e) {
        new Thread(new Runnable() {
                public void run() {
                    handleOkButton();
                }
            }).start();
    }

    void jButtonCancel_actionPerformed(ActionEvent e) {
        new Thread(new Runnable() {
                public void run() {
                    onDestroy();
                }
            }).start();
    }

    void jButtonApply_actionPerformed(ActionEvent e) {
        new Thread(new Runnable() {
                public void run() {
                    handleApplyButton();
                }
            }).start();
    }

    /**
     * Help needs no validation and sets no busy state; the selected page's onHelp runs on its own
     * thread, so it may itself use invokeAndWait.
     */
    void jButtonHelp_actionPerformed(ActionEvent e) {
        new Thread(new Runnable() {
                public void run() {
                    ((InterfacePropertySheetPanel) tabbedPane.getSelectedComponent()).onHelp();
                }
            }).start();
    }

    void this_windowClosing(WindowEvent e) {
        new Thread(new Runnable() {
                public void run() {
                    onDestroy();
                }
            }).start();
    }

    /**
     * Only a bare Escape, with no Control, Alt or Shift held, closes the sheet through onDestroy
     * on a worker thread.
     */
    void this_keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();

        if (e.isControlDown())
            return;

        if (e.isAltDown())
            return;

        if (e.isShiftDown())
            return;

        if (keyCode == KeyEvent.VK_ESCAPE)
            new Thread(new Runnable() {
                    public void run() {
                        onDestroy();
                    }
                }).start();
    }

    /**
     * Same Escape handling as this_keyPressed, because key events go to the focused tabbed pane
     * rather than to the dialog.
     */
    void jTabbedPane_keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();

        if (e.isControlDown())
            return;

        if (e.isAltDown())
            return;

        if (e.isShiftDown())
            return;

        if (keyCode == KeyEvent.VK_ESCAPE)
            new Thread(new Runnable() {
                    public void run() {
                        onDestroy();
                    }
                }).start();
    }

    /**
     * Pages may call this from any thread; the change is queued on the event dispatch thread.
     */
    public void setApplyButtonEnabled(final boolean enabled) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    applyButton.setEnabled(enabled);
                }
            });
    }

    /**
     * Mirrors the cursor onto the glass pane: the predefined wait cursor shows it and blocks
     * input, the predefined default cursor hides it, and any other cursor is just passed on to the
     * superclass.
     */
    public void setCursor(Cursor cursor) {
        boolean sheetFlag = JDialogPropertySheet.sheetFlag;

        boolean isWaitCursor = false;

        if (!sheetFlag) {
            // equals is called on the argument, so a null cursor throws NullPointerException here.
            isWaitCursor = cursor.equals(Cursor.getPredefinedCursor(
                        Cursor.WAIT_CURSOR));

            if (isWaitCursor) {
                disablePropertySheet();

                super.setCursor(cursor);

                return;
            }

            // isWaitCursor is reused here to mean "is the default cursor", and that is the case
            // that re-enables the sheet below.
            isWaitCursor = cursor.equals(Cursor.getPredefinedCursor(
                        Cursor.DEFAULT_CURSOR));
        }

        if (isWaitCursor)
            enablePropertySheet();

        super.setCursor(cursor);
    }

    /**
     * Queued with invokeLater, so unlike showBusyCursor it can be called from the event dispatch
     * thread without blocking.
     */
    private void disablePropertySheet() {
        final Component component = getGlassPane();

        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    component.setVisible(true);

                    component.repaint();
                }
            });
    }

    private void enablePropertySheet() {
        final Component component = getGlassPane();

        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    component.setVisible(false);

                    component.repaint();
                }
            });
    }

    /**
     * XORs each character with one of five mask characters picked by index modulo 5, cycling in
     * the order given by the switch. Because XOR is its own inverse, calling this twice on a
     * string gives back the original string, and the output always has the same length as the
     * input.
     */
    private static String decodeString(String encodedStr) {
        char[] chars = encodedStr.toCharArray();

        int len = chars.length;

        int mask = 0;

        for (int i = 0; i < len; i++) {
            mask = 0;

            switch (i % 5) {
            case 0:
                mask = 'Z';
                break;

            case 1:
                mask = 'l';
                break;

            case 2:
                mask = 'O';
                break;

            case 3:
                mask = 'k';
                break;

            default:
                mask = '>';
                break;
            }

            chars[i] ^= mask;
        }

        return new String(chars);
    }
}
