/*
 * Action listener that ignores the event and passes its frame and three fixed strings to
 * Message.show. The strings are decoded once when the class initialises and are shared by all
 * instances.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class ShowMessageListener
    implements ActionListener
{
    final JFrame frame;
    ShowMessageListener(JFrame frame)
    {
	this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
	// The array order differs from the argument order: index 1 is sent as the title, index 2 as
	// the reason and index 0 as the message.
	final String title = strings[1];
	final String reason = strings[2];
	final String message = strings[0];
	Message.show(frame, title, reason, message);

    }

    /**
     * Filled once at class initialisation; changing the order here changes which text appears in
     * which place.
     */
    private static final String[] strings = {
	decodeXor(toXorChars("")),
	decodeXor(toXorChars("")),
	decodeXor(toXorChars(""))
    };

    private static char[] toXorChars(String s)
    {
	final char[] result = s.toCharArray();

	// short strings get an extra xor on their first character
	if (result.length == 1)
	{
	    result[0] ^= 0x2b;
	}
	return result;
    }

    /**
     * XORs each char in place with a key picked by index mod 5 and returns the interned string.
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
		    key = 15;
		    break;
		}
		case 1:
		{
		    key = 51;
		    break;
		}
		case 2:
		{
		    key = 25;
		    break;
		}
		case 3:
		{
		    key = 45;
		    break;
		}
		default:
		{
		    key = 43;
		}
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return (new String(chars)).intern();
    }

}
