/*
 * A mutable holder of a user name and a password as plain strings, with no checks on either.
 */
package com.valtarex.lib.util;

/**
 * A user name with its password.
 */
public class UsernamePassword
{
	private String username;
	private String password;

	public UsernamePassword()
	{
		// Both fields start as empty strings, not null.
		this("", "");
	}

	public UsernamePassword(String username, String password)
	{
		setUsernamePassword(username, password);
	}

	public void setUsernamePassword(String username, String password)
	{
		this.username = username;
		this.password = password;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
}
