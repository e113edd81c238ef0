/*
 * A text field that takes keyboard focus only while editable, shows editability by swapping its
 * background between two UIManager colors, and scrolls to the start whenever text is set.
 */
package com.valtarex.lib.gui.components;

import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A template for a text field showing edit/read-only status.
 */
@SuppressWarnings("serial")
public class JTextFieldValtarex extends JTextField
{
    public boolean isFocusTraversable()
    {
        return isEditable();
    }

    public void setEditable(boolean editable)
    {
        super.setEditable(editable);
        if (editable)
        {
            setBackground(UIManager.getColor(decodeString("")));
        }
        else
        {
            setBackground(UIManager.getColor(decodeString("")));
        }
    }
    public void setText(String str)
    {
        super.setText(str);
        // Resetting the caret to 0 keeps the start of long text in view rather than its end.
        setCaretPosition(0);
    }

	private static String decodeString(String message) {
		char[] messageArray = message.toCharArray();
		// Each character is XORed with the key at index i modulo the table length, so the five
		// keys repeat.
		for (int i = 0; i < messageArray.length; i++) {
			char characterToDecode = messageArray[i];
			messageArray[i] = (char) (characterToDecode ^ decodings[i % decodings.length]);
		}
		return new String(messageArray);
	}
	private static final int[] decodings = new int[] { 20, 81, 115, 81, 122 };
}
