/*
 * A non-modal progress dialog that shows a status message, an elapsed-time label and a cancel
 * button, built inside a card panel so that named messages can be switched in. Showing the dialog
 * starts an ElapsedTimeThread and hiding it stops and drops that thread, so setVisible governs the
 * thread's lifetime. The cancel button, the Enter command and doEscape each set a cancel flag and
 * call the registered ActionListeners; a worker can instead poll the flag with checkCancelButton.
 * The shared statics Message.skipFocus and JDialogCentered.toggleFlag change how setup, showing
 * and listener notification behave.
 */
package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.util.ResourceManager;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class JDialogElapsedTime extends JDialogCentered implements ActionListener
{
    public final static String DEFAULT_PANEL = unscrambleString(scrambleChars(""));
    public final static String CNAME = unscrambleString(scrambleChars(""));

    /**
     * Resource keys and layout names, each built by unscrambleString when the class loads; the
     * trailing numbers are the indexes the methods below use.
     */
    private static final String[] encodedStrings = new String[]
    {
        unscrambleString(scrambleChars("")),                    // 0
        unscrambleString(scrambleChars("")),                   // 1
        unscrambleString(scrambleChars("")),                            // 2
        unscrambleString(scrambleChars("")),                   // 3
        unscrambleString(scrambleChars("")),                      // 4
        unscrambleString(scrambleChars("")),                            // 5
        unscrambleString(scrambleChars("")),                  // 6
    };

    /**
     * Shared by every instance to look up the label and button texts.
     */
    static ResourceManager res = ResourceManager.getManager(unscrambleString(scrambleChars("")));

    JPanel panelControls = new JPanel();
    JLabel jLabelStatus = new JLabel();
    JLabel jLabelElapsedTime = new JLabel();
    JButton jButtonCancel = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    Component componentFill;
    /**
     * Action command that registerEnterKey binds to Enter and that actionPerformed compares
     * against.
     */
    private static String ENTER_KEY = unscrambleString(scrambleChars(""));

    private Frame m_frameParent = null;
    /**
     * Set by every cancel path and read-and-cleared by checkCancelButton.
     */
    private boolean m_bCancel = false;
    /**
     * Records that disableParent ran, so reEnableParent re-enables the parent only if this dialog
     * disabled it.
     */
    private boolean m_bParentDisabled = false;
    /**
     * Non-null while a timer thread is running; setVisible uses it to avoid starting a second
     * thread.
     */
    ElapsedTimeThread m_threadTimeElapsed = null;
    /**
     * Listeners are called in the order they were added; Vector allows duplicates, so a listener
     * added twice is called twice, and removeListener removes only the first match.
     */
    protected Vector m_vListenerList = new Vector();

    /**
     * Holds the default message panel plus every panel added by addMessage; the CardLayout shows
     * one of them at a time.
     */
    protected JPanel m_cardLayoutPanel = new JPanel();
    protected CardLayout m_cardLayout = new CardLayout();
    protected JPanel m_defaultMessagePanel = new JPanel();

    GridBagLayout gridBagLayout2 = new GridBagLayout();
    
    /**
     * Builds the components, sets the status text, then replaces the elapsed label's text from
     * initComponents with resource entry 0. Any exception during setup is printed and not
     * rethrown, so construction itself never fails.
     */
    public JDialogElapsedTime(Frame frame, String sTitle, String sMessage)
    {
        // Passing false makes the dialog non-modal, so the caller keeps running while progress is
        // shown.
        super(frame, sTitle, false);
        try
        {
            initComponents();
            setMessage(sMessage);
            jLabelElapsedTime.setText(res.getString(encodedStrings[0]));
            pack();
            m_frameParent = frame;
            this.setTitle(sTitle);
            m_bCancel = false;
            jButtonCancel.requestFocus();
            this.registerEnterKey();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public JDialogElapsedTime(Frame frame, String sTitle)
    {
        this(frame, sTitle, "");
    }

    /**
     * Lays out panelControls as one grid column: the card panel in row 0, the elapsed label in row
     * 1, an 8-pixel strut in row 2 and the cancel button in row 3. The strut's internal padding of
     * 250 by 25 sets the dialog's minimum size, and its .5 weights absorb spare space.
     */
    void initComponents() throws Exception
    {
        int skipFocus = Message.skipFocus;
        try
        {
            m_cardLayoutPanel.setLayout(m_cardLayout);
            m_defaultMessagePanel.setLayout(gridBagLayout2);
            componentFill = Box.createHorizontalStrut(8);
            jLabelStatus.setText(res.getString(encodedStrings[3]));
            jLabelElapsedTime.setText(res.getString(encodedStrings[4]));
            panelControls.setLayout(gridBagLayout1);
            jButtonCancel.setText(res.getString(encodedStrings[5]));
            jButtonCancel.addActionListener(new ElapsedTimeActionListener(this));
            this.setResizable(false);
            panelControls.add(m_cardLayoutPanel, new GridBagConstraints(0, 0, 1, 1, .5, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(12, 12, 0, 11), 0, 0));
            m_defaultMessagePanel.add(jLabelStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            // The default panel is registered under entry 1, while setMessage switches to the card
            // named by entry 6.
            m_cardLayoutPanel.add(m_defaultMessagePanel, encodedStrings[1]);
            panelControls.add(jLabelElapsedTime, new GridBagConstraints(0, 1, 1, 1, .5, 0.0, GridBagConstraints.NORTH,
                    GridBagConstraints.NONE, new Insets(12, 12, 0, 11), 0, 0));
            panelControls.add(jButtonCancel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(12, 12, 11, 11), 0, 0));
            panelControls.add(componentFill, new GridBagConstraints(0, 2, 1, 1, .5, .5, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 250, 25));
            this.getContentPane().add(panelControls, encodedStrings[2]);
            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            this.addWindowListener(new ElapsedTimeWindowListener(this));
            // When toggleFlag is set, skipFocus becomes one more than the value read at entry, for
            // example 0 becomes 1. A nonzero value later changes how setVisible(true) and
            // fireCancelButtonPressed behave.
            if (JDialogCentered.toggleFlag)
            {
                Message.skipFocus = skipFocus + 1;
            }
        }
        catch (Exception exception)
        {
            throw exception;
        }
    }

    /**
     * Each call adds a new card holding one label; it can later be shown by passing the same name
     * to showMessageForKey.
     */
    public void addMessage(String sMessageName, String sMessage)
    {
        GridBagConstraints gridBagConstraints1;
        JPanel newPanel;

        gridBagConstraints1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0);
        newPanel = new JPanel();
        newPanel.setLayout(new GridBagLayout());

        newPanel.add(new JLabel(sMessage), gridBagConstraints1);
        m_cardLayoutPanel.add(newPanel, sMessageName);
    }
    
    public void setMessage(String sMessage)
    {
        jLabelStatus.setText(sMessage);
        m_cardLayout.show(m_cardLayoutPanel, encodedStrings[6]);
    }

    public void showMessageForKey(String sMessageName)
    {
        // CardLayout.show does nothing if no card was added under this name.
        m_cardLayout.show(m_cardLayoutPanel, sMessageName);
    }

    /**
     * Handles the Enter and Escape key actions by cancelling.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        String sCmd = e.getActionCommand();

        // The Enter and Escape commands both go to doEscape, so Enter cancels rather than
        // confirms.
        if (sCmd.equals(ENTER_KEY))
        {
            doEscape();
        }
        if (sCmd.equals(ESCAPE_KEY))
        {
            doEscape();
        }
    }

    @Override
    public void setVisible(boolean bShow)
    {

        // set showing or not
        if (bShow)
        {
            // Already running: show again without starting another thread.
            if (m_threadTimeElapsed != null)
            {
                super.setVisible(bShow);
                return;
            }

            m_threadTimeElapsed = new ElapsedTimeThread(this);
            m_threadTimeElapsed.start();

            // When skipFocus is zero the thread keeps running while the dialog is shown. Otherwise
            // control falls through, the thread that was just started is stopped, and the dialog
            // is shown without it.
            if (Message.skipFocus == 0)
            {
                super.setVisible(bShow);
                return;
            }
        }

        // Hiding stops the thread and clears the field so the next show starts a fresh one.
        if (m_threadTimeElapsed != null)
        {
            m_threadTimeElapsed.stopThread();
            m_threadTimeElapsed = null;
        }

        super.setVisible(bShow);
    }

    /**
     * The cancel button was pressed
     */
    void onCancelPressed(ActionEvent e)
    {
        // The flag is set before the listeners run, so a listener that calls checkCancelButton
        // sees true.
        m_bCancel = true;
        fireCancelButtonPressed(e);
    }

    /**
     * The escape key was pressed
     */
    @Override
    public boolean doEscape()
    {
        m_bCancel = true;
        // Passes a null event, so listeners must accept null.
        fireCancelButtonPressed(null);

        return false;
    }

    /**
     * helper method that registers the Enter key so it triggers this dialog's action handler.
     */
    private void registerEnterKey()
    {
        // WHEN_IN_FOCUSED_WINDOW makes Enter fire whichever component in the dialog has focus.
        this.getRootPane().registerKeyboardAction(this, ENTER_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * see if the user pressed the cancel button. Once this function is called it will always
     * return false until the button is pressed again.
     */
    public boolean checkCancelButton()
    {
        // Read and clear: after one press, two calls return true and then false.
        boolean bRet = m_bCancel;
        m_bCancel = false;
        return bRet;
    }

    /**
     * enable/disable the cancel button
     */
    public void setEnableCancelButton(boolean bEnable)
    {
        jButtonCancel.setEnabled(bEnable);
    }

    public void setCancelButtonText(String sName)
    {
        jButtonCancel.setText(sName);
    }

    /**
     * determine if the cancel button is enabled
     */
    public boolean isEnableCancelButton()
    {
        return jButtonCancel.isEnabled();
    }

    public void disableParent()
    {
        m_frameParent.setEnabled(false);
        m_bParentDisabled = true;
    }

    public void reEnableParent()
    {
        if (m_bParentDisabled)
        {
            m_frameParent.setEnabled(true);
            m_bParentDisabled = false;
        }
    }

    public void addListener(ActionListener lst)
    {
        m_vListenerList.addElement(lst);
    }

    public void removeListener(ActionListener lst)
    {
        m_vListenerList.removeElement(lst);
    }

    /**
     * Notifies the registered listeners that the cancel button was pressed.
     */
    protected void fireCancelButtonPressed(ActionEvent e)
    {
        // skipFocus is read once; when it is nonzero, only the first listener is notified.
        int skipFocus = Message.skipFocus;
        for (int i = 0; i < m_vListenerList.size(); i++)
        {
            ActionListener lst = (ActionListener) (m_vListenerList.elementAt(i));
            lst.actionPerformed(e);

            if (skipFocus != 0)
            {
                break;
            }
        }
    }

    /**
     * Lets code in this package set or clear the cancel flag; returns the value it stored.
     */
    static boolean setCancelFlag(JDialogElapsedTime dlg, boolean bCancel)
    {
        dlg.m_bCancel = bCancel;
        return bCancel;
    }
    
    /**
     * Only strings shorter than two characters are altered; for them the first character is XORed
     * with 46, and longer strings pass through unchanged.
     */
    private static char[] scrambleChars(String master)
    {
        char[] scrambled = master.toCharArray();

        // Small strings get special treatment
        if (scrambled.length < 2)
        {
            scrambled[0] = (char)((int)scrambled[0] ^ 46);
        }
        return scrambled;
    }

    /**
     * XORs each character in place with a 5-entry key, using key index i % 5, so character 7 uses
     * key entry 2. Because XOR is its own inverse, applying the same key twice restores the input.
     * The result is interned, so equal results are the same String object.
     */
    private static String unscrambleString(char[] scrambled)
    {
        char scramblers[] = new char[]
        {
            (char)37, (char)15, (char)72, (char)71, (char)46,
        };
        for (int i = 0, len = scrambled.length; i < len; ++i)
        {
            scrambled[i] = (char)((int)scrambled[i] ^ scramblers[i % 5]);
        }
        return (new String(scrambled)).intern();
    }
}
