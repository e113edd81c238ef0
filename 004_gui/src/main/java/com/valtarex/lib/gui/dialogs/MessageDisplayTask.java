/*
 * A Runnable that builds an information dialog for one fixed message and shows it. The title comes
 * from the JOptionPaneFixedSize.res bundle, using a key decoded once at class load. A
 * DialogCloseListener is attached before the dialog is shown, so it receives the dialog's window
 * events.
 */
package com.valtarex.lib.gui.dialogs;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

final class MessageDisplayTask
    implements Runnable
{
    final String message;
    MessageDisplayTask(String message)
    {
	this.message = message;
    }

    /**
     * Shows the message dialog.
     */
    @Override
    public void run()
    {
	// DEFAULT_OPTION gives the pane its single default button.
	final JOptionPane pane =
	new JOptionPane(this.message, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
	final JDialog dialog =
	pane.createDialog(null, JOptionPaneFixedSize.res.getString(titleKey));

	// A non-resizable dialog keeps the size the pane computed.
	dialog.setResizable(false);
	dialog.addWindowListener(new DialogCloseListener(this,dialog));

	// createDialog returns a modal dialog, so run does not return until the user closes it.
	dialog.show();
    }

    private static final String titleKey = decodeXor(toXorChars(""));

    private static char[] toXorChars(String s)
    {
	final char[] result = s.toCharArray();

	// short strings get an extra xor on their first character
	if (result.length < 2)
	{
	    result[0] ^= 0x1d;
	}
	return result;
    }

    /**
     * Decodes in place, with the key chosen by each char's index mod 5.
     */
    private static String decodeXor(char[] chars)
    {
	for (int i = 0; i < chars.length; i++)
	{
	    int key;
	    switch (i % 5)
	    {
		case 0:
		{
		    key = 124;
		    break;
		}
		case 1:
		{
		    key = 64;
		    break;
		}
		case 2:
		{
		    key = 48;
		    break;
		}
		case 3:
		{
		    key = 42;
		    break;
		}
		default:
		{
		    key = 29;
		}
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return (new String(chars)).intern();
    }

}
