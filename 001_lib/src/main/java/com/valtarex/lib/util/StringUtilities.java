package com.valtarex.lib.util;

import java.util.Base64;

/**
 * String helpers.
 */
public class StringUtilities
{
	/**
	 * @return the bytes in Base64, on one line
	 */
	public static String encodeAsBase64(byte[] data)
	{
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * @return the identifier the system gives the object: its class name and identity hash code,
	 * whatever its own toString says
	 */
	public static String toSystemString(Object object)
	{
		return object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
	}
}
