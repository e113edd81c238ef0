package com.valtarex.lib.net;

import com.valtarex.lib.exceptions.ExceptionInvalidArgument;

/**
 * An IPv4 address.
 */
public class IpAddress
{
	private byte[] address;

	/**
	 * Construct an address from its bytes, highest first.
	 * 
	 * @param address a <code>byte[]</code>
	 */
	public IpAddress(byte[] address)
	{
		this.address = address.clone();
	}

	/**
	 * Construct an address from its dotted form, such as 192.168.0.1.
	 * 
	 * @param text a <code>String</code>
	 * @throws ExceptionInvalidArgument if the text is not four dotted numbers of 0 to 255
	 */
	public IpAddress(String text) throws ExceptionInvalidArgument
	{
		String[] parts = text.split("\\.", -1);
		if( parts.length != 4 )
		{
			throw new ExceptionInvalidArgument(text);
		}
		address = new byte[4];
		for( int i = 0; i < 4; i++ )
		{
			if( !parts[i].matches("[0-9]{1,3}") || Integer.parseInt(parts[i]) > 255 )
			{
				throw new ExceptionInvalidArgument(text);
			}
			address[i] = (byte) Integer.parseInt(parts[i]);
		}
	}

	/**
	 * @return true for 0.0.0.0
	 */
	public boolean isZeroAddress()
	{
		return getLong() == 0;
	}

	/**
	 * @return true for an address of the 127 network
	 */
	public boolean isLoopbackAddress()
	{
		return address[0] == 127;
	}

	/**
	 * @return the address as an unsigned number
	 */
	public long getLong()
	{
		long value = 0;
		for( int i = 0; i < address.length; i++ )
		{
			value = (value << 8) | (address[i] & 0xff);
		}
		return value;
	}

	public String toString()
	{
		StringBuffer text = new StringBuffer();
		for( int i = 0; i < address.length; i++ )
		{
			text.append(i == 0 ? "" : ".").append(address[i] & 0xff);
		}
		return text.toString();
	}
}
