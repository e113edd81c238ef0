package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.util.ResourceManager;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class shows simple modal dialogs to the user to get information or confirmation.
*/
public class JOptionPaneFixedSize extends JOptionPane
{
    
    public static final String CNAME = JOptionPaneFixedSize.decodeXorChars(JOptionPaneFixedSize.toXorChars(""));
    
    // keys into encoded string table
    private static final int FAILURE_MSG = 0;
    private static final int MAIN_MSG = 1;
    private static final int DIALOG_TITLE = 2; 
    private static final int INPUT_TITLE = 3;
    private static final int DEFAULT_TITLE = 4;
    private static final int END_TABLE = 5;
    
    // Encoded string table
    private static final String[] encodedStrings = new String[END_TABLE];
    static {
        encodedStrings[FAILURE_MSG] = JOptionPaneFixedSize.decodeXorChars(JOptionPaneFixedSize.toXorChars(""));
        encodedStrings[MAIN_MSG] = JOptionPaneFixedSize.decodeXorChars(JOptionPaneFixedSize.toXorChars(""));
        encodedStrings[DIALOG_TITLE] = JOptionPaneFixedSize.decodeXorChars(JOptionPaneFixedSize.toXorChars(""));
        encodedStrings[INPUT_TITLE] = JOptionPaneFixedSize.decodeXorChars(JOptionPaneFixedSize.toXorChars(""));
        encodedStrings[DEFAULT_TITLE] = JOptionPaneFixedSize.decodeXorChars(JOptionPaneFixedSize.toXorChars(""));
    }
    
    static ResourceManager res = ResourceManager.getManager(JOptionPaneFixedSize.decodeXorChars(JOptionPaneFixedSize.toXorChars("")));

    
    /**
     * Just use the JOptionPane method to create the dialog box, 
     * then make it not resizable.
     *
     * @param parentComponent determines the <code>Frame</code>
     * in which the dialog is displayed; if <code>null</code>,
     * or if the <code>parentComponent</code> has no
     * <code>Frame</code>, a
     * default <code>Frame</code> is used
     * @param name the title string for the dialog
     * @return the dialog
     */
    public JDialog createDialog(Component parentComponent, String name)
    {

        JDialog dialog = super.createDialog(parentComponent, name);
        dialog.setResizable(false);
        return dialog;
        
    }
    
    /**
     * Brings up an information-message dialog with
     * the default title from the resources and an OK button. 
     * 
     * @param parentComponent determines the <code>Frame</code> in which the
     *                dialog is displayed;  if <code>null</code>, or if the
     *              <code>parentComponent</code> has no <code>Frame</code>, a 
     *                default <code>Frame</code> is used
     * @param message the <code>Object</code> to display
     *
     * @exception HeadlessException if <code>GraphicsEnvironment.isHeadless</code>
     *      returns <code>true</code>.
     */
    public static void showMessageDialog(Component parentComponent,
                                     Object message)
    {
        showMessageDialog(parentComponent, message, res.getString(encodedStrings[DIALOG_TITLE]),
                    INFORMATION_MESSAGE);
    }
    
    /**
     * Brings up a dialog that
     * displays a message with a specified title, using a
     * default icon determined by the <code>messageType</code> parameter.
     * 
     * @param parentComponent determines the <code>Frame</code> 
     *                  in which the dialog is displayed;  if 
     *                  <code>null</code>, 
     *                or if the <code>parentComponent</code> has no 
     *                <code>Frame</code>, a default 
     *                <code>Frame</code> is used
     * @param message the <code>Object</code> to display
     * @param title     the title string for the dialog
     * @param messageType the type of message to be displayed:
     *                  <code>ERROR_MESSAGE</code>, 
     *                  <code>INFORMATION_MESSAGE</code>,
     *                  <code>WARNING_MESSAGE</code>, 
     *                  <code>QUESTION_MESSAGE</code>,
     *                  or <code>PLAIN_MESSAGE</code>
     *
     * @exception HeadlessException if <code>GraphicsEnvironment.isHeadless</code>
     *      returns <code>true</code>.
     */
    public static void showMessageDialog(Component parentComponent,
                                    Object message, String title, int messageType)
    {
        showMessageDialog(parentComponent, message, title, messageType, null);
    }
    
    /**
     * Brings up a dialog that displays a message with a specified title
     * and icon. 
     * 
     * @param parentComponent determines the <code>Frame</code> 
     *                in which the dialog is displayed;  if <code>null</code>,
     *               or if the <code>parentComponent</code> has no 
     *                   <code>Frame</code>, a default <code>Frame</code> is used
     * @param message the <code>Object</code> to display
     * @param title     the title string for the dialog
     * @param messageType the type of message to be displayed:
     *                  <code>ERROR_MESSAGE</code>, 
     *                  <code>INFORMATION_MESSAGE</code>,
     *                  <code>WARNING_MESSAGE</code>, 
     *                  <code>QUESTION_MESSAGE</code>,
     *                  or <code>PLAIN_MESSAGE</code>
     * @param icon      an icon to display in the dialog that helps the user 
     *                  identify the kind of message that is being displayed
     *
     * @exception HeadlessException if <code>GraphicsEnvironment.isHeadless</code>
     *      returns <code>true</code>.
     *
     */
    public static void showMessageDialog(Component parentComponent,
                                    Object message, String title,
                                    int messageType, Icon icon)
    {
        showOptionDialog(parentComponent, message, title, DEFAULT_OPTION,
                    messageType, icon, null, null);
    }
    
    /**
     * Shows a question-message dialog requesting input from the user. The
     * dialog uses the default frame, or no frame if the default
     * frame is null.
     *
     * @param message  the <code>Object</code> to display
     *
     * @exception HeadlessException if <code>GraphicsEnvironment.isHeadless</code>
     *      returns <code>true</code>.
     *
     */
    public static String showInputDialog(Object message)
    {
        return showInputDialog(null, message);
    }
    
    /**
     * Shows a question-message dialog requesting input from the user
     * and the parent <code>Component</code> specified.
     *
     * @param parentComponent determines the <code>Frame</code> 
     *                  in which the dialog is displayed;  if 
     *                  <code>null</code>, 
     *                or if the <code>parentComponent</code> has no 
     *                <code>Frame</code>, the default <code>Frame</code> is used
     * @param message the <code>Object</code> to display
     *
     * @exception HeadlessException if <code>GraphicsEnvironment.isHeadless</code>
     *      returns <code>true</code>.
     */
    public static String showInputDialog(Component parentComponent,
                                    Object message)
    {
        return showInputDialog(parentComponent, message, res.getString(encodedStrings[INPUT_TITLE]),
                    QUESTION_MESSAGE);
    }

    /**
     * Prompts the user for input in a blocking dialog where the
     * initial selection, possible selections, and all other 
     * options can be specified. The user will able to choose 
     * from <code>selectionValues</code>, where <code>null</code> implies the
     * user can input
     * whatever they wish, usually by means of a <code>JTextField</code>.
     * <code>initialSelectionValue</code> is the initial value to prompt
     * the user with.
     * 
     * @param parentComponent determines the <code>Frame</code>
     *                  in which the dialog is displayed; if <code>null</code>,
     *                or if the <code>parentComponent</code> has no 
     *                <code>Frame</code>, a default <code>Frame</code> is used
     * @param message the <code>Object</code> to display
     * @param title     the title string for the dialog
     * @param messageType the type of message that is to be displayed:
     *                  <code>ERROR_MESSAGE</code>, 
     *                  <code>INFORMATION_MESSAGE</code>,
     *                  <code>WARNING_MESSAGE</code>, <code>QUESTION_MESSAGE</code>,
     *                  or <code>PLAIN_MESSAGE</code>
     * @param icon      the <code>Icon</code> image to display
     * @param selectionValues an array of <code>Object</code>s that gives the 
     *                  possible selections
     * @param initialSelectionValue the value used to initialize the input
     *                  field
     * @return user's input, or <code>null</code> meaning the user canceled the input
     *
     * @exception HeadlessException if <code>GraphicsEnvironment.isHeadless</code>
     *      returns <code>true</code>.
     */
    public static Object showInputDialog(Component parentComponent,
                                    Object message, String title, int messageType,
                                    Icon icon,
                                    Object[] selectionValues,
                                    Object initialSelectionValue)
    {
        JOptionPane pane = new JOptionPane(message, messageType,
                    OK_CANCEL_OPTION, icon, null, null);
        pane.setWantsInput(true);
        pane.setSelectionValues(selectionValues);
        pane.setInitialSelectionValue(initialSelectionValue);

        JDialog dialog = pane.createDialog(parentComponent, title);
        dialog.setResizable(false);
        pane.selectInitialValue();

        dialog.show();
        dialog.dispose();

        Object value = pane.getInputValue();
        
        	// no input was given
        	if (value == UNINITIALIZED_VALUE) {
                	value = null;
        	}
        return (value);
    }
    
    /**
     * Brings up a dialog with the choices Yes, No and Cancel.
     * 
     * @param parentComponent determines the <code>Frame</code> 
     *                  in which the dialog is displayed
     * @param message the <code>Object</code> to display
     *
     * @exception HeadlessException if <code>GraphicsEnvironment.isHeadless</code>
     *      returns <code>true</code>.
     *
     */
    public static int showConfirmDialog(Component parentComponent, 
                                    Object message)
    {
        return showConfirmDialog(parentComponent, message, 
                    UIManager.getString(encodedStrings[DEFAULT_TITLE]),
                    YES_NO_CANCEL_OPTION);
    }
    
    /**
     * Brings up a dialog where the number of choices is determined
     * by the <code>optionType</code> parameter, showing a question icon.
     * 
     * @param parentComponent determines the <code>Frame</code> 
     *                  in which the dialog is displayed; 
     *                  if <code>null</code>, or if the 
     *                  <code>parentComponent</code> has no 
     *                  <code>Frame</code>, a 
     *                default <code>Frame</code> is used
     * @param message the <code>Object</code> to display
     * @param title   the title string for the dialog
     * @param optionType an int designating the options available on the dialog:
     *                  <code>YES_NO_OPTION</code>, or
     *                  <code>YES_NO_CANCEL_OPTION</code>or
     *                  <code>OK_CANCEL_OPTION</code>
     * @return an int indicating the option selected by the user
     *
     * @exception HeadlessException if <code>GraphicsEnvironment.isHeadless</code>
     *      returns <code>true</code>.
     */
    public static int showConfirmDialog(Component parentComponent, 
                                   Object message, String title,
                                   int optionType)
    {
        return showConfirmDialog(parentComponent, message, title, optionType,
                    QUESTION_MESSAGE);
    }

    /**
     * Brings up a dialog where the number of choices is determined
     * by the <code>optionType</code> parameter, where the 
     * <code>messageType</code> parameter determines the icon to display. 
     * The <code>messageType</code> parameter is primarily used to supply
     * a default icon from the Look and Feel.
     * 
     * @param parentComponent determines the <code>Frame</code>
     *                 in which the dialog is displayed;  if <code>null</code>,
     *                 or if the <code>parentComponent</code> has no 
     *               <code>Frame</code>, a default <code>Frame</code> is used
     * @param message the Object to display
     * @param title     the title string for the dialog
     * @param optionType an integer designating the options available
     *                  on the dialog: <code>YES_NO_OPTION</code>,
     *                  <code>YES_NO_CANCEL_OPTION</code>,
     *                or <code>OK_CANCEL_OPTION</code>
     * @param messageType an integer designating the kind of message this is, 
     *                  primarily used to determine the icon from the pluggable 
     *                Look and Feel:  <code>ERROR_MESSAGE</code>, 
     *                  <code>INFORMATION_MESSAGE</code>,
     *                  <code>WARNING_MESSAGE</code>, 
     *                <code>QUESTION_MESSAGE</code>,
     *                  or <code>PLAIN_MESSAGE</code>
     *
     * @return an integer indicating the option selected by the user
     *
     * @exception HeadlessException if <code>GraphicsEnvironment.isHeadless</code>
     *      returns <code>true</code>.
     */
    public static int showConfirmDialog(Component parentComponent, 
                                   Object message, String title,
                                   int optionType, int messageType)
    {
        return showConfirmDialog(parentComponent, message, title, optionType, 
                    messageType, null);
    }
    
    /**
     * Brings up a dialog with a specified icon, where the number of 
     * choices is determined by the <code>optionType</code> parameter. 
     * The <code>messageType</code> parameter is primarily used to supply
     * a default icon from the Look and Feel.
     * 
     * @param parentComponent determines the <code>Frame</code> in 
     *                which the dialog is displayed;  if <code>null</code>,
     *                 or if the <code>parentComponent</code> has no 
     *                <code>Frame</code>, a default <code>Frame</code> is used
     * @param message the <code>Object</code> to display
     * @param title     the title string for the dialog
     * @param optionType an int designating the options available on the dialog:
     *                  <code>YES_NO_OPTION</code>, or
     *                  <code>YES_NO_CANCEL_OPTION</code> or
     *                <code>OK_CANCEL_OPTION</code>
     * @param messageType an int designating the kind of message this is, 
     *               primarily used to determine the icon from the pluggable
     *                 Look and Feel:  <code>ERROR_MESSAGE</code>, 
     *               <code>INFORMATION_MESSAGE</code>,
     *                  <code>WARNING_MESSAGE</code>, <code>QUESTION_MESSAGE</code>,
     *                  or <code>PLAIN_MESSAGE</code>
     * @param icon the icon to display in the dialog
     *
     * @return an int indicating the option selected by the user
     *
     * @exception HeadlessException if <code>GraphicsEnvironment.isHeadless</code>
     *      returns <code>true</code>.
     */
    public static int showConfirmDialog(Component parentComponent, 
                                   Object message, String title, int optionType, 
                                   int messageType, Icon icon)
    {
        return showOptionDialog(parentComponent, message, title, optionType,
                        messageType, icon, null, null);
    }
    
    public static void showFailureMessage(String sMessage)
    {
        SwingUtilities.invokeLater(new OptionDialogTask(sMessage)); 
    }
    
    public static void main(String args[])
    {
       
        try 
        {
            System.out.println(JOptionPaneFixedSize.encodedStrings[MAIN_MSG]);
            Thread.sleep(10000);
            JOptionPaneFixedSize.showFailureMessage(JOptionPaneFixedSize.encodedStrings[FAILURE_MSG]);
        }
        
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private static char[] toXorChars (String clearText) 
    {
        char[] clearBytes = clearText.toCharArray();
        
        if (clearBytes.length == 1) {
            clearBytes[0] ^= 122;
        }
        
        return (clearBytes);
    }   
    
    private static String decodeXorChars (char[] encodedBytes) 
    {
        int i, count;
        for (i = 0, count = encodedBytes.length; i < count; i++) {
            switch (i % 5) {
                case 0 : encodedBytes[i] ^= 92; break;
                case 1 : encodedBytes[i] ^= 115; break;
                case 2 : encodedBytes[i] ^= 2; break;
                case 3 : encodedBytes[i] ^= 113; break;
                default : encodedBytes[i] ^= 122; break;
            }
        }

        return (new String(encodedBytes)).intern();

    }
  
}
