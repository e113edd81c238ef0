/*
 * Builds a modal login dialog whose user-name and password fields are prefilled from a
 * caller-supplied UsernamePassword object. The new values are written back into that same object
 * only when OK is pressed. Each constructor creates the components, calls jbInit to lay them out
 * and wire the buttons, packs the window and focuses the user-name field. Any exception during
 * that setup is printed and turned into ExceptionConstructorFailed. After the modal dialog closes,
 * callers read wasOkPressed to tell OK apart from Cancel or a window close.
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
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal dialog that asks for a user name and password.
 */
public class JDialogLogin extends JDialogCentered
{
    /**
     * Runs once when the class loads, so resources is ready before any constructor or jbInit needs
     * a label string.
     */
    static
    {
        resources = ResourceManager.getManager(decodeString(""));
    }

    /**
     * The dialog is modal. The credentials object is kept by reference, not copied, so the caller
     * sees the OK handler's update in its own instance.
     */
    public JDialogLogin(Frame frame, String title, UsernamePassword usernamepassword)
        throws ExceptionConstructorFailed
    {
        super(frame, title, true);
        icon = null;
        dialogLayout = new GridBagLayout();
        fieldsPanel = new JPanel();
        buttonPanel = new JPanel();
        buttonLayout = new GridBagLayout();
        cancelButton = new JButton();
        okButton = new JButton();
        iconLabel = new JLabel();
        userLabel = new JLabel();
        passwordLabel = new JLabel();
        usernameField = new JTextField();
        passwordField = new JPasswordField();
        fieldsLayout = new GridBagLayout();
        credentials = null;
        okPressed = false;
        credentials = usernamepassword;
        try
        {
            jbInit();
            pack();
            // Pauses the constructing thread for 100 ms before asking for focus. An
            // InterruptedException here lands in the catch below and fails construction.
            Thread.sleep(100L);
            usernameField.requestFocus();
        }
        catch(Exception exception)
        {
            // Callers get only ExceptionConstructorFailed, so the underlying cause is visible only
            // in this printed trace.
            exception.printStackTrace();
            throw new ExceptionConstructorFailed();
        }
    }

    /**
     * Does the same as the Frame constructor, but with a Dialog owner.
     */
    public JDialogLogin(Dialog dialog, String title, UsernamePassword usernamepassword)
        throws ExceptionConstructorFailed
    {
        super(dialog, title, true);
        icon = null;
        dialogLayout = new GridBagLayout();
        fieldsPanel = new JPanel();
        buttonPanel = new JPanel();
        buttonLayout = new GridBagLayout();
        cancelButton = new JButton();
        okButton = new JButton();
        iconLabel = new JLabel();
        userLabel = new JLabel();
        passwordLabel = new JLabel();
        usernameField = new JTextField();
        passwordField = new JPasswordField();
        fieldsLayout = new GridBagLayout();
        credentials = null;
        okPressed = false;
        credentials = usernamepassword;
        try
        {
            jbInit();
            pack();
            Thread.sleep(100L);
            usernameField.requestFocus();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            throw new ExceptionConstructorFailed();
        }
    }

    /**
     * Builds an ownerless dialog with a title taken from resources and empty credentials.
     */
    private JDialogLogin()
        throws ExceptionConstructorFailed
    {
        this(((Frame) (null)), resources.getString(decodeString("")), new UsernamePassword("", ""));
    }

    void jbInit()
        throws Exception
    {
        boolean flag = Message.c;
        // The loader class is looked up on first use and cached in a static field, so later
        // dialogs skip Class.forName. A missing class surfaces as NoClassDefFoundError, which is
        // an Error and is not caught by the constructor's catch(Exception).
        icon = new ImageIcon((imageLoaderClass == null ? (imageLoaderClass = classForName(decodeString(""))) : imageLoaderClass).getResource(decodeString("")));
        buttonPanel.setLayout(buttonLayout);
        cancelButton.setText(resources.getString(decodeString("")));
        cancelButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent actionevent)
            {
                jButtonCancel_actionPerformed(actionevent);
            }

        }
);
        okButton.setText(resources.getString(decodeString("")));
        okButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent actionevent)
            {
                jButtonOK_actionPerformed(actionevent);
            }

        }
);
        iconLabel.setIcon(icon);
        fieldsPanel.setLayout(fieldsLayout);
        usernameField.setPreferredSize(new Dimension(150, 21));
        // credentials must be non-null here. Otherwise the NullPointerException reaches the
        // constructor's catch and becomes ExceptionConstructorFailed.
        usernameField.setText(credentials.getUsername());
        passwordField.setPreferredSize(new Dimension(150, 21));
        passwordField.setText(credentials.getPassword());
        setResizable(false);
        userLabel.setText(resources.getString(decodeString("")));
        passwordLabel.setText(resources.getString(decodeString("")));
        getContentPane().add(fieldsPanel, decodeString(""));
        getContentPane().add(buttonPanel, decodeString(""));
        // OK sits in column 0 with weightx 0.5 and an EAST anchor, while Cancel in column 1 has
        // weight 0. All extra width therefore goes to OK's cell, which keeps both buttons pushed
        // to the right edge.
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 0, 11, 12), 0, 0));
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 12, 11, 12), 0, 0));
        // The grid has the icon in column 0, the labels in column 1 and the fields in column 2.
        // The user-name field takes the extra width and the password row takes the extra height.
        fieldsPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));
        fieldsPanel.add(userLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));
        fieldsPanel.add(passwordLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 12, 17, 0), 0, 0));
        fieldsPanel.add(usernameField, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 12), 0, 0));
        fieldsPanel.add(passwordField, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.5, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 17, 11), 0, 0));
        getRootPane().setDefaultButton(okButton);
        if(flag)
            JDialogCentered.e++;
    }

    /**
     * Copies both fields into the shared credentials object, with the password chars turned into a
     * String, and marks OK before disposing.
     */
    void jButtonOK_actionPerformed(ActionEvent actionevent)
    {
        credentials.setUsernamePassword(usernameField.getText(), new String(passwordField.getPassword()));
        okPressed = true;
        dispose();
    }

    /**
     * Disposes without touching credentials, so okPressed stays false and the caller's object
     * keeps its earlier values.
     */
    void jButtonCancel_actionPerformed(ActionEvent actionevent)
    {
        dispose();
    }

    /**
     * Stays false after Cancel or a window close, and stays true once OK has been pressed.
     */
    public boolean wasOkPressed()
    {
        return okPressed;
    }

    /**
     * Resets the default button on every show, so Enter triggers OK.
     */
    public void setVisible(boolean flag)
    {
        if(flag)
            getRootPane().setDefaultButton(okButton);
        super.setVisible(flag);
    }

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException ex1)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex1);
        }
    }

    /**
     * XORs each char with one of five fixed keys chosen by its index mod 5, cycling through them.
     * The length is kept, and applying the method twice gives back the input.
     */
    private static String decodeString(String s)
    {
        char ac1[] = s.toCharArray();
        int i = ac1.length;
        for(int j = 0; j < i; j++)
        {
            int k = j;
            char c = ac1[k];
            int i1;
            switch(j % 5)
            {
            case 0:
                i1 = 71;
                break;

            case 1:
                i1 = 65;
                break;

            case 2:
                i1 = 50;
                break;

            case 3:
                i1 = 21;
                break;

            default:
                i1 = 108;
                break;
            }
            ac1[k] = (char)(c ^ i1);
        }

        return new String(ac1);
    }

    static ResourceManager resources;
    ImageIcon icon;
    GridBagLayout dialogLayout;
    JPanel fieldsPanel;
    JPanel buttonPanel;
    GridBagLayout buttonLayout;
    JButton cancelButton;
    JButton okButton;
    JLabel iconLabel;
    JLabel userLabel;
    JLabel passwordLabel;
    JTextField usernameField;
    JPasswordField passwordField;
    GridBagLayout fieldsLayout;
    private UsernamePassword credentials;
    private boolean okPressed;
    /**
     * Holds the class cached by jbInit for resource loading. It stays null until the first dialog
     * is built.
     */
    static Class imageLoaderClass;

}
