/*
 * Holds login data as a UsernamePassword object plus a Hashtable of other named attributes.
 * getAttribute and setAttribute compare the name with entries of the strings table and route
 * matches to the username or password instead of the table. clone builds a new instance from
 * copies of the username and password and then copies the attributes. clearCredentials blanks the
 * username and password and empties the table.
 */
package com.valtarex.lib.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class Credentials {

	public static final String USERNAME = xorDecode(xorChars(
	""));  //$NON-NLS-1
	public static final String SSH2_PASS_PHRASE = xorDecode(xorChars(
	""));  //$NON-NLS-1
	public static final String SSH2_PRIVATE_KEY = xorDecode(xorChars(
	""));  //$NON-NLS-1
	public static final String PASSWORD = xorDecode(xorChars(
	""));  //$NON-NLS-1
	
	/**
	 * Hashtable takes no null keys or values, so a null value given to setAttribute fails with
	 * NullPointerException, either from value.toString() on a routed name or from put.
	 */
	private Hashtable attributes;
	private UsernamePassword usernamePassord;
	private static final String strings[] =
	{
			xorDecode(xorChars(
			"")), //$NON-NLS-1
			xorDecode(xorChars(
			"")), //$NON-NLS-1
			xorDecode(xorChars(
			"")), //$NON-NLS-1
			xorDecode(xorChars(
			""))  //$NON-NLS-1
	};

	public Credentials()
	{
		attributes = new Hashtable();
		// Both constructors create their own UsernamePassword, so the getters work until
		// setCredentials supplies a null.
		usernamePassord = new UsernamePassword();
	}

	public Credentials(String username, String password)
	{
		attributes = new Hashtable();
		usernamePassord = new UsernamePassword();
		usernamePassord.setUsernamePassword(username, password);
	}

	@Override
	public Object clone()
	{
		boolean flag=ThreadContinuous.controlFlag;
		// new String throws NullPointerException if the username or password is null, so clone
		// needs both set.
		Credentials credentialsClone = new Credentials( new String( getUsername()),  new String( getPassword()));

		// clone the generic attributes too
		Enumeration e = attributes.keys();
		while(e.hasMoreElements())
		{
			Object key = e.nextElement();
			Object value = attributes.get( key);
			// Only String values are copied; other values go into the clone by reference and are
			// shared with this instance.
			if( value != null && value instanceof String)
			{
				// special case String
				credentialsClone.setAttribute((String)key, new String((String)value));
				if (!flag)
					continue;
			}
			credentialsClone.setAttribute((String)key, value);
			if (flag)
				break;
		}
		
		return credentialsClone;
	}
	
	public void setAttribute(String name, Object value)
	{
		boolean flag=ThreadContinuous.controlFlag;
		// the username and password are stored as protected attributes but can also be accessed like ordinary generic attributes
		if( name.equals(strings[2]))
		{
			usernamePassord.setUsername( value.toString());
			if (!flag)
    			return;
		}

		if( name.equals(strings[3]))
		{
			usernamePassord.setPassword( value.toString());
			if (!flag)
    			return;
		}

		// A name that matches no routed entry is stored in the table, replacing any earlier value
		// under the same name.
		attributes.put( name, value);
	}

	public Object getAttribute( String name)
	{
		if( name.equals(strings[0]))
		{
			return getUsername();
		}

		if( name.equals(strings[1]))
		{
			return getPassword();
		}

		// Returns null when the name is neither routed nor stored.
		return attributes.get( name);
	}

	public String getAttributeAsString( String name)
	{
		Object value = getAttribute( name);

		if( value == null)
		{
			return null;
		}
		else
		{
			return value.toString();
		}
	}

	public String getAttributeAsString( String name, String defaultValue)
	{
		String value = getAttributeAsString( name);

		if( value == null)
		{
			return defaultValue;
		}
		else
		{
			return value;
		}
	}

	public void setCredentials( UsernamePassword usernamePassord)
	{
		// Keeps the caller's object rather than a copy, so later changes made through it show
		// here.
		this.usernamePassord = usernamePassord;
	}

	public UsernamePassword getUsernamePassword()
	{
		return usernamePassord;
	}

	public String getUsername()
	{
		return usernamePassord.getUsername();
	}

	public String getPassword()
	{
		return usernamePassord.getPassword();
	}

	public void setUsernamePassword( String username, String password)
	{
		usernamePassord.setUsernamePassword( username, password);
	}

	public void clearCredentials()
	{
		// Empty strings are used, not null, so clone and the getters still work after clearing.
		usernamePassord.setUsernamePassword("", "");
		attributes.clear();
	}

	private static char[] xorChars(String stringToEncode) 
	{
		final char[] tempChars = stringToEncode.toCharArray();

		if (tempChars.length == 1)
		{ 
			tempChars[0] ^= 3 ;
		}

		return tempChars;
	}

	private static String xorDecode(char[] encodedChars) 
	{
		// variable declaration
		int i;
		char tempChars[] = encodedChars;		   
	   
		for (i=0; i<tempChars.length; ++i) {
		   
			switch(i%5) {
			case 0: tempChars[i]^=42 ; break;
			case 1: tempChars[i]^=111 ; break;
			case 2: tempChars[i]^=127 ; break;
			case 3: tempChars[i]^=82 ; break;
			default: tempChars[i]^=3 ; break;
			}
		}
	
		return (new String(tempChars)).intern();
	}
}
