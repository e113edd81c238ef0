package com.valtarex.lib.gui.components;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class JWrappingLabel extends JTextArea
{
	/**
	 * Shared flag tested by the table header renderer; normally false.
	 */
	public static boolean singleLine = false;

	/**
	 * Creates a label with no text.
	 */

	public JWrappingLabel()
	{
		this("");
	}

	/**
	 * Create a new label with the specified text.
	 * 
	 * @param text a <code>String</code>
	 */

	public JWrappingLabel(String text)
	{
		super(text);
		String key = decrypt("");
		setFont((Font) UIManager.get(key));
		setOpaque(false);
		setRequestFocusEnabled(false);
		setEditable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
	}

	/**
	 * Return whether this label can be focused.
	 * 
	 * @return false because this label can never be focused.
	 */

	public boolean isFocusTraversable()
	{
		return false;
	}

	// Decodes a string obfuscated by XOR with a repeating five-value key.
	private static String decrypt(String input)
	{
		char[] inputChars = input.toCharArray();
		for( int i = 0, l = inputChars.length; i < l; i++ )
		{
			int key;
			switch( i % 5 )
			{
				case 0:
					key = 109;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 92;
					break;
				default:
					key = 122;
					break;
			}
			inputChars[i] ^= key;
		}
		return new String(inputChars);
	}
}
