package com.valtarex.lib.gui.components;

import com.valtarex.lib.exceptions.ExceptionInvalidArgument;
import com.valtarex.lib.gui.dialogs.Message;
import com.valtarex.lib.net.IpAddress;
import com.valtarex.lib.util.ResourceManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;

/**
 * This is a IP Address text field which implements a bunch of strategies to validate the address.
 */

@SuppressWarnings("serial")
public class JTextFieldIPAddress extends JTextFieldValtarex
{
	static ResourceManager resources = ResourceManager.getManager(decrypt(""));

	/** if 'true', require address before continuing */
	private boolean required;

	/** if 'true', text that does not parse as an IP address is rejected */
	private boolean strict;

	/** if 'true', loopback address is proscribed */
	private boolean rejectLoopback;

	/** if 'true', broadcast address is proscribed */
	private boolean rejectBroadcast;

	/** if 'true', 0.0.0.0 is proscribed */
	private boolean rejectZeroAddress;

	/** if 'true', allow a hostname in the text field */
	private boolean allowHostname;

	/** if 'true', the text must contain a dot */
	private boolean requireDot;

	/** if 'true', allow free form input of up to 256 characters */
	private boolean allowLongInput;

	/**
	 * Construct a new object.
	 */

	public JTextFieldIPAddress()
	{
		this(0);
	}

	/**
	 * Construct a new object with the properties as specified.
	 * 
	 * @param properties an <code>int</code>
	 */

	public JTextFieldIPAddress(int properties)
	{
		setStyle(properties);
		setName(resources.getString(decrypt("")));
	}

	/**
	 * Set the style of this object.
	 * 
	 * @param style an <code>int</code>
	 */

	public final void setStyle(int style)
	{
		this.required = (style & 1) != 0;
		this.strict = (style & 2) != 0;
		this.rejectLoopback = (style & 8) == 0;
		this.rejectBroadcast = (style & 4) == 0;
		this.rejectZeroAddress = (style & 0x10) == 0;
		this.allowHostname = (style & 0x20) != 0;
		this.requireDot = (style & 0x40) != 0;
		this.allowLongInput = (style & 0x80) != 0;
	}

	/**
	 * Return an IP address item containing the value in this text field.
	 * 
	 * @return an <code>IpAddress</code>
	 * @throws ExceptionInvalidArgument if the address in the text field is not valid
	 */

	public IpAddress getIpAddress() throws ExceptionInvalidArgument
	{
		if( isDataValid() == false )
		{
			throw new ExceptionInvalidArgument();
		}
		String name = getText().trim();
		IpAddress ret;
		try
		{
			InetAddress addr = InetAddress.getByName(name);
			ret = new IpAddress(addr.getAddress());
		}
		catch( UnknownHostException x )
		{
			Message.show(this, MessageFormat.format(resources.getString(decrypt("")), getName(), name));
			requestFocusInWindow();
			throw new ExceptionInvalidArgument(x);
		}
		return ret;
	}

	/**
	 * Check the data in this field against the properties for validity.
	 * 
	 * @return <code>true</code> if the data in this field is valid
	 * @see #getIpAddress()
	 */

	public boolean isDataValid()
	{
		String text = getText().trim();
		int size = text.length();
		if( size == 0 )
		{
			if( required )
			{
				Message.show(this, MessageFormat.format(resources.getString(decrypt("")), getName()));
				requestFocusInWindow();
				return false;
			}
			return true;
		}
		int max = allowLongInput ? 256 : 128;
		if( size > max )
		{
			Message.show(this, MessageFormat.format(resources.getString(decrypt("")), getName(), String.valueOf(max)));
			requestFocusInWindow();
			return false;
		}
		if( text.indexOf(' ') != -1 )
		{
			Message.show(this, MessageFormat.format(resources.getString(decrypt("")), getName()));
			requestFocusInWindow();
			return false;
		}
		if( !allowHostname )
		{
			try
			{
				IpAddress addr = new IpAddress(text);
				if( addr.isZeroAddress() && rejectZeroAddress )
				{
					Message.show(this, MessageFormat.format(resources.getString(decrypt("")), getName()));
					requestFocusInWindow();
					return false;
				}
				else if( addr.isLoopbackAddress() && rejectLoopback )
				{
					Message.show(this, MessageFormat.format(resources.getString(decrypt("")), getName()));
					requestFocusInWindow();
					return false;
				}
				else if( addr.getLong() == 4294967295L && rejectBroadcast )
				{
					Message.show(this, MessageFormat.format(resources.getString(decrypt("")), getName()));
					requestFocusInWindow();
					return false;
				}
				return true;
			}
			catch( ExceptionInvalidArgument x )
			{
				if( strict )
				{
					Message.show(this, MessageFormat.format(resources.getString(decrypt("")), getName()));
					requestFocusInWindow();
					return false;
				}
			}
		}
		String part = decrypt("");

		if( text.matches(part + decrypt("") + part + decrypt("")) == false )
		{
			String error;
			if( allowHostname )
			{
				error = resources.getString(decrypt(""));
			}
			else
			{
				error = resources.getString(decrypt(""));
			}
			Message.show(this, MessageFormat.format(error, getName()));
			requestFocusInWindow();
			return false;
		}
		if( requireDot )
		{
			if( text.indexOf('.') == -1 )
			{
				Message.show(this, MessageFormat.format(resources.getString(decrypt("")), getName()));
				requestFocusInWindow();
				return false;
			}
		}

		String hostnameRegEx = decrypt("");

		if( text.matches(hostnameRegEx) == false )
		{
			String error;
			if( allowHostname )
			{
				error = resources.getString(decrypt(""));
			}
			else
			{
				error = resources.getString(decrypt(""));
			}
			Message.show(this, MessageFormat.format(error, getName()));
			requestFocusInWindow();
			return false;
		}

		return true;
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
					key = 55;
					break;
				case 1:
					key = 124;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 5;
					break;
			}
			inputChars[i] ^= key;
		}
		return new String(inputChars);
	}
}
