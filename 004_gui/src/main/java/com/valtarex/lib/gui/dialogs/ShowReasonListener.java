/*
 * Action listener that ignores the event and calls Message.showReasonMessage with its frame,
 * strings[0] as the title and strings[1] as the message. Both strings are decoded once at class
 * load.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class ShowReasonListener
    implements ActionListener
{
    final JFrame frame;
    ShowReasonListener(JFrame frame)
    {
	this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
	// The message comes from index 1 and the title from index 0, the reverse of the array order.
	final String message = strings[1];
	final String title = strings[0];
	Message.showReasonMessage(frame, title,message);

    }

    /**
     * Static, so it is decoded once and shared by every listener instance.
     */
    private static final String[] strings = {
	decodeXor(toXorChars("")),
	decodeXor(toXorChars(""))
    };

    private static char[] toXorChars(String s)
    {
	final char[] result = s.toCharArray();

	// short strings get an extra xor on their first character
	if (result.length == 1)
	{
	    result[0] ^= 0x4e;
	}
	return result;
    }

    /**
     * Overwrites the array in place, with the key cycling by index mod 5.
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
		    key = 127;
		    break;
		}
		case 1:
		{
		    key = 104;
		    break;
		}
		case 2:
		{
		    key = 123;
		    break;
		}
		case 3:
		{
		    key = 27;
		    break;
		}
		default:
		{
		    key = 78;
		}
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return (new String(chars)).intern();
    }

}
