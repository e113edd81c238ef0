package com.valtarex.lib.security;

import java.math.BigInteger;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

import sun.security.util.DerInputStream;
import sun.security.util.DerValue;

/**
 * RSA public key spec.
 */
public class RSAEncodedPublicKeySpec implements KeySpec
{
	private BigInteger modulus;
	private BigInteger publicExponent;
	private static final String strings[] =
	{
		xorDecode(xorChars(
		"")) //$NON-NLS-1
	};
	
	/**
	 * Constructor with modulus and public exponent.
	 * 
	 * @param modulus		modulus.
	 * 
	 * @param publicExponent publicExponent.
	 *  
	 */
	public RSAEncodedPublicKeySpec(
		BigInteger modulus,
		BigInteger publicExponent)
	{
		// save the modulus and public exponent
		this.modulus = modulus;
		this.publicExponent = publicExponent;
	}
	
	/**
	 * Constructor with encoded public key.
	 * 
	 * @param encodedPublicKey DER encoded sequence of modulus and public exponent
	 */
	public RSAEncodedPublicKeySpec(
		byte[] encodedPublicKey)
	{
		try {
			// decode public key
			DerInputStream in = new DerInputStream(encodedPublicKey);
			DerValue derValue[] = in.getSequence(0);
			// extract modulus and public exponent
			modulus = derValue[0].getBigInteger();
			publicExponent = derValue[1].getBigInteger();
		} catch (Exception e) {
			// in case of any exception fall back to default values
			modulus = new BigInteger("");
			publicExponent = new BigInteger(strings[0]);
		}	
	}
	
	/**
	 * Returns the modulus.
	 * 
	 * @return modulus
	 */
	public BigInteger getModulus()
	{
		return modulus;
	}

	/**
	 * Returns the public exponent.
	 * 
	 * @return public exponent
	 */
	public BigInteger getPublicExponent() 
	{
		return publicExponent;
	}
	
	public RSAPublicKeySpec getKeySpec()
	{
		return new RSAPublicKeySpec(modulus, publicExponent);
	}

	private static char[] xorChars(String stringToEncode) 
	{
		final char[] tempChars = stringToEncode.toCharArray();
	
		if (tempChars.length == 1)
		{ 
			tempChars[0] ^= 110 ;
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
			case 0: tempChars[i]^=11 ; break;
			case 1: tempChars[i]^=30 ; break;
			case 2: tempChars[i]^=80 ; break;
			case 3: tempChars[i]^=126 ; break;
			default: tempChars[i]^=110 ; break;
			}
		}
	
		return (new String(tempChars)).intern();
	}
}
