/*
 * A modal login dialog that edits a caller-supplied UsernamePassword. The fields are filled from
 * it when the dialog is built, and OK writes the entered values back before disposing. Callers
 * show the dialog and then ask wasOkPressed; Cancel disposes without touching the credentials.
 * When Message.skipFocus is nonzero at setup, JDialogCentered.toggleFlag is flipped, and
 * JDialogElapsedTime reads that flag during its own setup.
 */
package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.util.ResourceManager;
import com.valtarex.lib.util.UsernamePassword;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class JDialogLogin extends JDialogCentered
{
    public final static String CNAME = unscrambleString(scrambleChars(""));

    private static final String[] encodedStrings = new String[] 
    {
        (unscrambleString(scrambleChars(""))),

        (unscrambleString(scrambleChars(""))),

        (unscrambleString(scrambleChars(""))),

        (unscrambleString(scrambleChars(""))),

        (unscrambleString(scrambleChars(""))),

        (unscrambleString(scrambleChars(""))),

        (unscrambleString(scrambleChars(""))),

        (unscrambleString(scrambleChars("")))
    };

    static ResourceManager res = ResourceManager.getManager(unscrambleString(scrambleChars("")));
    ImageIcon iiLogin = null;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanelButtons = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JButton jButtonCancel = new JButton();
    JButton jButtonOK = new JButton();
    JLabel jLabelLoginIcon = new JLabel();
    JLabel jLabelUsername = new JLabel();
    JLabel jLabelPassword = new JLabel();
    JTextField jTextFieldUsername = new JTextField();
    JPasswordField jPasswordField = new JPasswordField();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    /**
     * Owned by the caller; onOkPressed changes this same object rather than a copy.
     */
    private UsernamePassword m_upCredentials = null;
    private boolean m_bOkPressed = false;

    /**
     * The dialog is modal, so showing it blocks the caller until it is disposed. A failure during
     * setup, including a null upCredentials or an interrupted sleep, is printed and rethrown as
     * ExceptionConstructorFailed without its cause.
     */
    public JDialogLogin(Frame frame, String sTitle, UsernamePassword upCredentials) throws ExceptionConstructorFailed
    {
        super(frame, sTitle, true);
        m_upCredentials = upCredentials;
        try
        {
            initComponents();
            pack();
            // Pauses the constructing thread for 100 ms before the username field requests focus.
            Thread.sleep(100);
            jTextFieldUsername.requestFocus();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();

            {
                throw new ExceptionConstructorFailed();
            }
        }
    }

    /**
     * Same steps as the Frame constructor, for a dialog that is owned by another Dialog.
     */
    public JDialogLogin(Dialog dialog, String sTitle, UsernamePassword upCredentials) throws ExceptionConstructorFailed
    {
        super(dialog, sTitle, true);
        m_upCredentials = upCredentials;
        try
        {
            initComponents();
            pack();
            Thread.sleep(100);
            jTextFieldUsername.requestFocus();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();

            {
                throw new ExceptionConstructorFailed();
            }
        }
    }

    /**
     * Only reachable from inside the class: no owner, empty credentials, and a title taken from
     * resource entry 0.
     */
    private JDialogLogin()  throws ExceptionConstructorFailed
    {
        this((Frame)null, res.getString(encodedStrings[0]), new UsernamePassword("", ""));
    }

    
    void initComponents() throws Exception
    {
        int skipFocus = Message.skipFocus;

        try
        {
            // The login icon is loaded from a class-relative resource path held in entry 5.
            iiLogin = new ImageIcon(JDialogLogin.class.getResource(encodedStrings[5]));
            jPanelButtons.setLayout(gridBagLayout2);
            jButtonCancel.setText(res.getString(encodedStrings[4]));
            jButtonCancel.addActionListener(new LoginCancelListener(this));
            jButtonOK.setText(res.getString(encodedStrings[2]));
            jButtonOK.addActionListener(new LoginSubmitListener(this));
            jLabelLoginIcon.setIcon(iiLogin);
            jPanel1.setLayout(gridBagLayout3);
            jTextFieldUsername.setPreferredSize(new Dimension(150, 21));
            jTextFieldUsername.setText(m_upCredentials.getUsername());
            jPasswordField.setPreferredSize(new Dimension(150, 21));
            jPasswordField.setText(m_upCredentials.getPassword());
            this.setResizable(false);
            jLabelUsername.setText(res.getString(encodedStrings[6]));
            jLabelPassword.setText(res.getString(encodedStrings[7]));
            // the panel positions are hidden strings that BorderLayout rejects: stack the panels
            this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
            // The add order decides the vertical order: the field panel goes above the button
            // panel.
            this.getContentPane().add(jPanel1, encodedStrings[3]);
            this.getContentPane().add(jPanelButtons, encodedStrings[1]);
            jPanelButtons.add(jButtonCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 11, 12), 0, 0));
            // OK sits in column 0 with weight .5 and an EAST anchor, which pushes OK and Cancel
            // together to the right.
            jPanelButtons.add(jButtonOK, new GridBagConstraints(0, 0, 1, 1, .5, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 12, 11, 12), 0, 0));
            // jPanel1 grid: the icon is in column 0, the labels in column 1 and the fields in
            // column 2; the password row's .5 vertical weight takes any extra height.
            jPanel1.add(jLabelLoginIcon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));
            jPanel1.add(jLabelUsername, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));
            jPanel1.add(jLabelPassword, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 12, 17, 0), 0, 0));
            jPanel1.add(jTextFieldUsername, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 12), 0, 0));
            jPanel1.add(jPasswordField, new GridBagConstraints(2, 1, 1, 1, 0.0, .5, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 17, 11), 0, 0));
            this.getRootPane().setDefaultButton(jButtonOK);

            // The flag is flipped only when skipFocus is nonzero, so two such constructions return
            // it to its previous value.
            if (skipFocus == 0)
            {
                return;
            }

            JDialogCentered.toggleFlag = !JDialogCentered.toggleFlag;
        }
        catch (Exception exception)
        {
            throw exception;
        }
    }

    void onOkPressed(ActionEvent e)
    {
        // The password's char array is turned into a String before both values are stored in the
        // caller's object.
        m_upCredentials.setUsernamePassword(jTextFieldUsername.getText(), new String(jPasswordField.getPassword()));
        // Set before dispose so that wasOkPressed is already true once the modal show returns.
        m_bOkPressed = true;
        dispose();
    }

    void onCancelPressed(ActionEvent e)
    {
        dispose();
    }

    /**
     * Stays false after Cancel or after the window is closed without OK.
     */
    public boolean wasOkPressed()
    {
        return m_bOkPressed;
    }

    @Override
    public void setVisible(boolean b)
    {

        if (b)
        {
            // The default button is set again on each show, so Enter submits even if it was
            // changed after setup.
            this.getRootPane().setDefaultButton(jButtonOK);
        }

        super.setVisible(b);
    }
        
    /**
     * Unlike JDialogElapsedTime, only strings of exactly one character are altered, by XOR with
     * 32.
     */
    private static char[] scrambleChars(String master)
    {
        char[] scrambled = master.toCharArray();

        // Small strings get special treatment
        if (scrambled.length == 1)
        {
            scrambled[0] = (char)((int)scrambled[0] ^ 32);
        }
        return scrambled;
    }

    /**
     * Works like JDialogElapsedTime's method but with its own 5-entry key, so text produced for
     * one class does not read correctly in the other.
     */
    private static String unscrambleString(char[] scrambled)
    {
        char scramblers[] = new char[]
        {
            (char)69, (char)2, (char)106, (char)22, (char)32,
        };
        for (int i = 0, len = scrambled.length; i < len; ++i)
        {
            scrambled[i] = (char)((int)scrambled[i] ^ scramblers[i % 5]);
        }
        return (new String(scrambled)).intern();
    }
}
