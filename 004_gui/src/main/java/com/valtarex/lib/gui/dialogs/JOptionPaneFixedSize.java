package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.util.ResourceManager;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A wrapper around JOptionPane which creates fixed size dialogs
 */
public class JOptionPaneFixedSize extends JOptionPane
{
    static ResourceManager resources = ResourceManager.getManager(decodeString(""));

    public JOptionPaneFixedSize()
    {
    }

    public JDialog createDialog(Component parentComponent, String title)
    {
        JDialog dialog = super.createDialog(parentComponent, title);
        dialog.setResizable(false);
        return dialog;
    }

    /**
     *  Brings up a dialog that displays a message using a message box.
     *
     *@param  parentComponent Component which is the parent of the dialog
     *@param  message         The message to display
     */
    public static void showMessageDialog(Component parentComponent, Object message)
    {
        showMessageDialog(parentComponent, message, resources.getString(decodeString("")),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Brings up a dialog that displays a message using a default icon
     * determined by the <I>messageType</I> parameter.
     *
     *@param  parentComponent The parent frame
     *@param  message         The message to display
     *@param  title           The dialog box title
     *@param  messageType     The type of message to display (ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, QUESTION_MESSAGE, PLAIN_MESSAGE)
     *@throws               HeadlessException
     */
    public static void showMessageDialog(Component parentComponent,
                                         Object message,
                                         String title,
                                         int messageType)
    {
        showMessageDialog(parentComponent, message, title, messageType, null);
    }

    /**
     * Brings up a dialog displaying a message, specifying all parameters.
     *
     *@param  parentComponent The parent frame
     *@param  message         The message to display
     *@param  title           The dialog box title
     *@param  messageType     The type of message to display (ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, QUESTION_MESSAGE, PLAIN_MESSAGE)
     *@param  icon            the icon to be displayed
     *@throws               HeadlessException Thrown when graphics are not available
     */
    public static void showMessageDialog(Component parentComponent,
                                         Object message,
                                         String title,
                                         int messageType,
                                         Icon icon)
    {
        showOptionDialog(parentComponent, message, title,
                DEFAULT_OPTION, messageType,
                icon, null, null);
    }

    /**
     * Shows a question-message dialog requesting input from the user.
     *
     * @param message the <code>Object</code> to display
     * @return user's input, or <code>null</code> meaning the user
     *		cancelled the input
     */
    public static String showInputDialog(Object message)
    {
        return showInputDialog(null, message);
    }

    /**
     * Shows a question-message dialog requesting input from the user
     * parented to <code>parentComponent</code>.
     *
     * @param message the <code>Object</code> to display
     * @param parentComponent  the parent <code>Component</code> for the
     *					dialog
     * @return user's input, or <code>null</code> meaning the user
     *		cancelled the input
     */
    public static String showInputDialog(Component parentComponent,
                                         Object message)
    {
        return showInputDialog(parentComponent, message,
                resources.getString(decodeString("")),
                QUESTION_MESSAGE);
    }

    /**
     * Prompts the user for input in a blocking dialog where the
     * initial selection, possible selections, and all other
     * options can be specified.  The user will able to choose
     * from <code>selectionValues</code>, where <code>null</code> implies the
     * user can input
     * whatever they wish, usually by means of a <code>JTextField</code>.
     * <code>initialSelectionValue</code> is the initial value to prompt
     * the user with.  It is up to the UI to decide how best to represent
     * the <code>selectionValues</code>, but usually a <code>JComboBox</code>,
     * <code>JList</code>, or <code>JTextField</code> will be used.
     *
     * @param parentComponent  the parent <code>Component</code> for the
     *					dialog
     * @param message the <code>Object</code> to display
     * @param title   the <code>String</code> to display in the
     *			dialog title bar
     * @param messageType the type of message that is to be displayed:
     *			<code>ERROR_MESSAGE</code>,
     *			<code>INFORMATION_MESSAGE</code>,
     *			<code>WARNING_MESSAGE</code>,
     *			<code>QUESTION_MESSAGE</code>, or
     *			<code>PLAIN_MESSAGE</code>
     * @return user's input
     * @exception HeadlessException
     *   if <code>GraphicsEnvironment.isHeadless</code> returns
     *   <code>true</code>
     */
    public static String showInputDialog(Component parentComponent,
                                         Object message, String title,
                                         int messageType)
    {
        return (String) showInputDialog(parentComponent, message, title,
                messageType, null, null, null);
    }

    public static Object showInputDialog(Component parentComponent,
                                         Object message, String title,
                                         int messageType, Icon icon,
                                         Object[] selectionValues,
                                         Object initialSelectionValue)

    {
        JOptionPane optionPane = new JOptionPane(message,
                messageType,
                OK_CANCEL_OPTION,
                icon, null, null);

        optionPane.setWantsInput(true);
        optionPane.setSelectionValues(selectionValues);
        optionPane.setInitialSelectionValue(initialSelectionValue);

        JDialog dialog = optionPane.createDialog(parentComponent, title);

        dialog.setResizable(false);
        optionPane.selectInitialValue();

        dialog.show();
        dialog.dispose();

        Object valueReturned = optionPane.getInputValue();

        if (valueReturned == UNINITIALIZED_VALUE)
        {
            return null;
        }
        return valueReturned;
    }

    /**
     * Brings up a dialog with the choices <code>YES_NO_CANCEL_OPTION</code>.
     *
     * @param parentComponent  the parent <code>Component</code> for the
     *		dialog
     * @param message the <code>Object</code> to display
     * @return an integer indicating the option selected by the user
     * @exception HeadlessException
     *   if <code>GraphicsEnvironment.isHeadless</code> returns
     *   <code>true</code>
     */
    public static int showConfirmDialog(Component parentComponent,
                                        Object message)
    {
        return showConfirmDialog(parentComponent, message,
                UIManager.getString(decodeString("")),
                YES_NO_CANCEL_OPTION);
    }

    /**
     * Brings up a dialog where the number of choices is determined
     * by the <code>optionType</code> parameter.
     *
     * @param parentComponent  the parent <code>Component</code> for the
     *		dialog
     * @param message the <code>Object</code> to display
     * @param title   the <code>String</code> to display in the dialog
     *		title bar
     * @param optionType an int designating the options available on the
     *			dialog: YES_NO_OPTION, or YES_NO_CANCEL_OPTION
     * @return an integer indicating the option selected by the user
     * @exception HeadlessException
     *   if <code>GraphicsEnvironment.isHeadless</code> returns
     *   <code>true</code>
     */
    public static int showConfirmDialog(Component parentComponent,
                                        Object message, String title, int optionType)
    {
        return showConfirmDialog(parentComponent, message, title, optionType,
                QUESTION_MESSAGE);
    }


    /**
     * Brings up a dialog where the number of choices is determined
     * by the <code>optionType</code> parameter, where the
     * <code>messageType</code>
     * parameter determines the icon to display.
     * The <code>messageType</code> parameter is primarily used to supply
     * a default icon from the Look and Feel.
     *
     * @param parentComponent  the parent <code>Component</code> for the dialog
     * @param message the <code>Object</code> to display
     * @param title   the <code>String</code> to display in the
     *			dialog title bar
     * @param optionType an integer designating the options available on the
     *			dialog: YES_NO_OPTION, or YES_NO_CANCEL_OPTION
     * @param messageType an integer designating the kind of message this is,
     *		primarily used to determine the icon from the pluggable
     *		Look and Feel: ERROR_MESSAGE, INFORMATION_MESSAGE,
     *		WARNING_MESSAGE, QUESTION_MESSAGE, or PLAIN_MESSAGE
     * @return an integer indicating the option selected by the user
     * @exception HeadlessException
     *   if <code>GraphicsEnvironment.isHeadless</code> returns
     *   <code>true</code>
     */
    public static int showConfirmDialog(Component parentComponent,
                                        Object message, String title, int optionType,
                                        int messageType)
    {
        return showConfirmDialog(parentComponent, message, title, optionType,
                messageType, null);
    }


    /**
     * Brings up a dialog with the given options, message type and icon.
     */
	public static int showConfirmDialog(Component parentComponent,
                                        Object message, String title, int optionType,
                                        int messageType, Icon icon)
    {
        return showOptionDialog(parentComponent, message, title,
                optionType, messageType,
                icon, null, null);
    }


    /**
     * @param message the <code>String</code> to display
     */

    public static void showFailureMessage(final String message)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                JOptionPane op = new JOptionPane(
                        message,
                        JOptionPane.INFORMATION_MESSAGE,
                        JOptionPane.DEFAULT_OPTION);
                JDialog dialog = op.createDialog(
                        null,
                        resources.getString(decodeString("")));
                dialog.setResizable(false);

                dialog.addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        System.exit(0);
                    }
                });
                dialog.show();
                dialog.dispose();
            }
        });

    }

    public static void main(String args[])
    {
        try
        {
            System.out.println(decodeString(""));

            Thread.sleep(10000);
            showFailureMessage(decodeString(""));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private static String decodeString(String cipherString)
    {
       char[] chars = cipherString.toCharArray();
       int length = chars.length;
       int[] cipher = {15,120,66,47,20};
       for(int i = 0;i<length;i++)
       {
          int index = i % cipher.length;
          chars[i] = (char) (chars[i] ^ cipher[index]);
       }
       cipherString = new String(chars);
       return cipherString;
    }
}
