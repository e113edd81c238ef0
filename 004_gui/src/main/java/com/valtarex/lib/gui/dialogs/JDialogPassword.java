/*
 * Shows a modal password dialog, optionally with a confirmation field, and records the outcome as
 * an int. The value is 0 for OK, 1 for Cancel and -1 for close, Escape or nothing chosen. The
 * static showDialog helpers reject a non-empty buffer, build and show the dialog, and then read
 * getValue. On 0 they append the entered chars to the buffer, and they dispose the dialog in every
 * case. The OK handler checks that the two fields agree before storing the password as both a char
 * array and a String. Cancel and OK only hide the window, so the helpers can still read the result
 * afterward.
 */
package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.exceptions.ExceptionInvalidArgument;
import com.valtarex.lib.gui.components.ButtonPanel;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class JDialogPassword extends JDialogCentered
{

    /**
     * Uses the resource-based default title.
     */
    public JDialogPassword(Frame frame)
        throws ExceptionConstructorFailed
    {
        this(frame, defaultTitle);
    }

    public JDialogPassword(Frame frame, String title)
        throws ExceptionConstructorFailed
    {
        super(frame, title, true);
        passwordText = null;
        passwordChars = null;
        // The result starts at -1, so a dialog closed without pressing any button reports -1.
        result = -1;
        fieldsPanel = new JPanel();
        fieldsLayout = new GridBagLayout();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        confirmLabel = new JLabel();
        confirmField = new JPasswordField();
        buttonPanel = new JPanel();
        buttonLayout = new GridBagLayout();
        okButton = new JButton();
        cancelButton = new JButton();
        try
        {
            jbInit();
            setTitle(title);
            ButtonPanel.equalize(buttonPanel);
            pack();
            setResizable(false);
            passwordField.requestFocus();
        }
        catch(Exception exception)
        {
            // The exception is printed but not rethrown, so the caller still receives the dialog
            // object.
            exception.printStackTrace();
        }
    }

    public JDialogPassword(Dialog dialog)
        throws ExceptionConstructorFailed
    {
        this(dialog, defaultTitle);
    }

    public JDialogPassword(Dialog dialog, String title)
        throws ExceptionConstructorFailed
    {
        super(dialog, title, true);
        passwordText = null;
        passwordChars = null;
        result = -1;
        fieldsPanel = new JPanel();
        fieldsLayout = new GridBagLayout();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        confirmLabel = new JLabel();
        confirmField = new JPasswordField();
        buttonPanel = new JPanel();
        buttonLayout = new GridBagLayout();
        okButton = new JButton();
        cancelButton = new JButton();
        try
        {
            jbInit();
            setTitle(title);
            ButtonPanel.equalize(buttonPanel);
            pack();
            setResizable(false);
            passwordField.requestFocus();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Wires OK, Cancel and window-closing to the handlers below. It then builds a three-row grid:
     * password, confirmation, and the button panel.
     */
    private void jbInit()
        throws Exception
    {
        fieldsPanel.setLayout(fieldsLayout);
        getContentPane().add(fieldsPanel);
        passwordLabel.setText(resources.getString(decodeString("")));
        confirmLabel.setText(resources.getString(decodeString("")));
        passwordField.setPreferredSize(new Dimension(116, 21));
        confirmField.setPreferredSize(new Dimension(116, 21));
        buttonPanel.setLayout(buttonLayout);
        okButton.setText(resources.getString(decodeString("")));
        cancelButton.setText(resources.getString(decodeString("")));
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent actionevent)
            {
                m_jbOk_actionPerformed(actionevent);
            }

        }
);
        cancelButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent actionevent)
            {
                m_jbCancel_actionPerformed(actionevent);
            }

        }
);
        addWindowListener(new WindowAdapter()
        {

            public void windowClosing(WindowEvent windowevent)
            {
                this_windowClosing(windowevent);
            }

        }
);
        fieldsPanel.add(passwordLabel, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 0.0, 0.5, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 20, 5, 5), 0, 0));
        // REMAINDER width with weightx 1.0 lets each field stretch across the rest of its row.
        fieldsPanel.add(passwordField, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 5, 5, 30), 1, 1));
        fieldsPanel.add(confirmLabel, new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 0.0, 0.5, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 5, 5), 0, 0));
        fieldsPanel.add(confirmField, new GridBagConstraints(GridBagConstraints.RELATIVE, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 30), 1, 1));
        // A weighty of 0.9 gives the button row most of the extra vertical space.
        fieldsPanel.add(buttonPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        buttonPanel.add(okButton, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
        // fieldsPanel is already in the content pane. AWT removes a component from its parent
        // before adding it again, so this call only re-adds it with this constraint.
        getContentPane().add(fieldsPanel, decodeString("").isEmpty() ? null : decodeString(""));
    }

    public static int showDialog(Frame frame, StringBuffer stringbuffer)
        throws ExceptionInvalidArgument
    {
        return showDialog(frame, defaultTitle, stringbuffer);
    }

    // The buffer must be non-null and empty; on OK it receives the entered password.
    public static int showDialog(Frame frame, String title, StringBuffer stringbuffer)
        throws ExceptionInvalidArgument
    {
        // When Message.skipFocus is 0, the usual checks below apply.
        boolean flag = Message.skipFocus != 0;
        // The check runs before any dialog is built, so an invalid buffer is logged and rejected
        // without showing anything.
        if((!flag && stringbuffer == null) || stringbuffer.length() != 0)
        {
            String message = decodeString("");
            Trace.logError(decodeString(""), message);
            throw new ExceptionInvalidArgument(message);
        }
        JDialogPassword jdialogpassword = null;
        try
        {
            // setVisible(true) blocks until OK, Cancel or a close hides the modal dialog. A
            // constructor failure leaves the reference null, and -1 is returned.
            jdialogpassword = new JDialogPassword(frame, title);
            jdialogpassword.setVisible(true);
        }
        catch(ExceptionConstructorFailed exceptionconstructorfailed) { }
        int value = -1;
        if(!flag && jdialogpassword == null)
            return value;
        if(!flag)
            value = jdialogpassword.getValue();
        // Only an OK result fills the buffer. If both fields were left empty, getPassword is null
        // and nothing is appended, so the caller sees 0 with an empty buffer.
        if(flag || value == 0)
        {
            char password[] = jdialogpassword.getPassword();
            if((flag || password != null) && password.length != 0)
                stringbuffer.append(password);
        }
        // The handlers only hide the dialog, so it is disposed here after its values have been
        // read.
        jdialogpassword.dispose();
        return value;
    }

    public static int showDialog(Dialog dialog, StringBuffer stringbuffer)
        throws ExceptionInvalidArgument
    {
        return showDialog(dialog, defaultTitle, stringbuffer);
    }

    /**
     * Shows the confirmation field by default.
     */
    public static int showDialog(Dialog dialog, String title, StringBuffer stringbuffer)
        throws ExceptionInvalidArgument
    {
        return showDialog(dialog, title, stringbuffer, true);
    }

    // The last argument controls whether the confirmation field is shown.
    public static int showDialog(Dialog dialog, String title, StringBuffer stringbuffer, boolean showConfirm)
        throws ExceptionInvalidArgument
    {
        boolean flag1 = Message.skipFocus != 0;
        if((!flag1 && stringbuffer == null) || stringbuffer.length() != 0)
        {
            String message = decodeString("");
            Trace.logError(decodeString(""), message);
            throw new ExceptionInvalidArgument(message);
        }
        JDialogPassword jdialogpassword = null;
        try
        {
            jdialogpassword = new JDialogPassword(dialog, title);
            // Visibility is changed after construction, and the dialog is packed again so the size
            // fits the rows that remain.
            jdialogpassword.confirmLabel.setVisible(showConfirm);
            jdialogpassword.confirmField.setVisible(showConfirm);
            jdialogpassword.pack();
            jdialogpassword.setVisible(true);
        }
        catch(ExceptionConstructorFailed exceptionconstructorfailed) { }
        int value = -1;
        if(!flag1 && jdialogpassword == null)
            return value;
        if(!flag1)
            value = jdialogpassword.getValue();
        if(flag1 || value == 0)
        {
            char password[] = jdialogpassword.getPassword();
            if((flag1 || password != null) && password.length != 0)
                stringbuffer.append(password);
        }
        jdialogpassword.dispose();
        return value;
    }

    public void setVisible(boolean flag)
    {
        if(flag)
            getRootPane().setDefaultButton(okButton);
        super.setVisible(flag);
    }

    /**
     * Lets outside code override the result that showDialog reads.
     */
    public void setValue(int i)
    {
        result = i;
    }

    public int getValue()
    {
        return result;
    }

    /**
     * Set only by the OK handler, and null when both fields were accepted empty.
     */
    public String getStringPassword()
    {
        return passwordText;
    }

    /**
     * Returns the stored array itself, so the caller and the dialog share it.
     */
    public char[] getPassword()
    {
        return passwordChars;
    }

    /**
     * If the confirmation field is hidden, any input is accepted, even an empty one. That gives an
     * empty array, and showDialog then appends nothing.
     */
    private void m_jbOk_actionPerformed(ActionEvent actionevent)
    {
        boolean flag = Message.skipFocus != 0;
        Trace.logInfo(decodeString(""), decodeString("") + getTitle() + decodeString(""));
        char chars[] = passwordField.getPassword();
        String text = new String(chars);
        if(!flag && !confirmField.isVisible())
        {
            passwordChars = chars;
            passwordText = text;
            result = 0;
            setVisible(false);
            return;
        }
        char confirmChars[] = confirmField.getPassword();
        String confirmText = new String(confirmChars);
        // With both fields blank, the dialog closes with result 0 and no password.
        if(!flag && text.length() == 0 && confirmText.length() == 0)
        {
            // both fields left empty: accept without a password
            passwordChars = null;
            passwordText = null;
            result = 0;
            setVisible(false);
            return;
        }
        // An empty password, an empty confirmation or a mismatch keeps the dialog open and leaves
        // the result unchanged. For example, "abc" against "abd" fails, and so does "" against
        // "x".
        if(text.length() == 0 || !flag && (confirmText.length() == 0 || !text.equals(confirmText)))
        {
            Message.show(this, resources.getString(decodeString("")));
            confirmField.requestFocus();
            return;
        }
        passwordChars = chars;
        passwordText = text;
        result = 0;
        setVisible(false);
    }

    /**
     * Only hides the window, so showDialog can still read 1 and dispose it afterward.
     */
    private void m_jbCancel_actionPerformed(ActionEvent actionevent)
    {
        Trace.logInfo(decodeString(""), decodeString("") + getTitle() + decodeString(""));
        result = 1;
        setVisible(false);
    }

    /**
     * Disposes at once. showDialog then reads -1 and disposes again.
     */
    private void this_windowClosing(WindowEvent windowevent)
    {
        Trace.logInfo(decodeString(""), "" + getTitle() + decodeString(""));
        result = -1;
        dispose();
    }

    /**
     * Records -1 the same way a window close does, and returns false to its caller.
     */
    public boolean doEscape()
    {
        Trace.logInfo(decodeString(""), decodeString("") + getTitle() + decodeString(""));
        result = -1;
        return false;
    }

    /**
     * XORs each char with a key from a five-entry cycle indexed by position mod 5. It keeps the
     * length and undoes itself when applied twice.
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
                i1 = 76;
                break;

            case 1:
                i1 = 42;
                break;

            case 2:
                i1 = 15;
                break;

            case 3:
                i1 = 37;
                break;

            default:
                i1 = 12;
                break;
            }
            ac1[k] = (char)(c ^ i1);
        }

        return new String(ac1);
    }

    /**
     * Static initializers run in textual order, so this field is set before the static block at
     * the end reads it for defaultTitle.
     */
    private static ResourceManager resources = ResourceManager.getManager(decodeString(""));
    private static final String defaultTitle;
    private String passwordText;
    private char passwordChars[];
    /**
     * Holds 0, 1 or -1 as set by the handlers, or any value passed to setValue.
     */
    private int result;
    JPanel fieldsPanel;
    GridBagLayout fieldsLayout;
    JLabel passwordLabel;
    JPasswordField passwordField;
    JLabel confirmLabel;
    JPasswordField confirmField;
    JPanel buttonPanel;
    GridBagLayout buttonLayout;
    JButton okButton;
    JButton cancelButton;

    static 
    {
        defaultTitle = resources.getString(decodeString(""));
    }
}
