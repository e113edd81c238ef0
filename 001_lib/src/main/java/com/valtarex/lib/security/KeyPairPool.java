package com.valtarex.lib.security;

import com.valtarex.lib.debug.Trace;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

// hold key pairs
class KeyPairPool implements Runnable 
{
	private LinkedList keys = new LinkedList();
	private static final String strings[] =
	{
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		""))  //$NON-NLS-1
	};
	
	// Constructor for PKIHelper, which cannot reach the private one
	KeyPairPool(Object unused)
	{
		this();
	}

	static KeyPair takeFrom(KeyPairPool source)
	{
		return source.take();
	}

	static void putInto(KeyPairPool source, KeyPair keyPair)
	{
		source.put(keyPair);
	}

	// Start pool thread
	private KeyPairPool()
	{
		Thread thread = new Thread(this);

		thread.setDaemon(true);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	// Gets the next key pair from the pool
	private KeyPair take()
	{
		KeyPair keyPair;
		
		// synchronized on the keys linked list
		synchronized (keys) 
		{
			// wait until there is a key pair to return
			while (keys.size() == 0) 
			{
				try
				{
					keys.wait();
				}
				catch (InterruptedException exception)
				{
				}
			}
			
			// Get the first key_pair from the pool.
			keyPair = (KeyPair)keys.removeFirst();
			
			// tell the pool we took one
			keys.notify();

			return keyPair;
		}
	}

	// Adds a new key pair
	private void put(KeyPair keyPair)
	{
		// synchronized on the keys linked list
		synchronized (keys)
		{
			keys.addLast(keyPair);
			
			keys.notifyAll();
		}
	}

	// Pool key generation thread
	@Override
	public void run()
	{
		boolean flag = PKIHelper.traceFlag;
		KeyPairGenerator keyPairGenerator;

		try
		{
			// Initialize the key pair generator. 
			keyPairGenerator = KeyPairGenerator.getInstance(strings[0]);
		}
		catch (NoSuchAlgorithmException exception)
		{
			// log an exception
			Trace.logError(strings[1], strings[2], exception);

			return;
		}

		keyPairGenerator.initialize(1024, PKIHelper.getSecureRandom());
		
		// loop genearting new keys
		while (true)
		{
			KeyPair keyPair;

			try
			{
				keyPair = keyPairGenerator.generateKeyPair();
			}
			catch (Exception exception)
			{
				throw new IllegalArgumentException(exception.getMessage());
			}

			// synchronized on keys linked list
			synchronized (keys)
			{
				// is the pool full?
				while (keys.size() >= PKIHelper.getPoolSize())
				{
					try
					{
						// yes, wait for a notification
						keys.wait();
					}
					catch (InterruptedException exception)
					{
						if (flag)
						{
							break;
						}
					}
				}
				// add the key pair to the pool
				put(keyPair);
			}
		}
	}

	private static char[] xorChars(String stringToEncode) 
	{
		final char[] tempChars = stringToEncode.toCharArray();

		if (tempChars.length == 1)
		{ 
			tempChars[0] ^= 113 ;
		}

		return tempChars;
	}

	private static String xorDecode(char[] encodedChars) 
	{
		// variable declaration
		int i;
		char tempChars[] = encodedChars;		   
	   
		for (i=0; i<tempChars.length; ++i) 
		{
			switch(i%5)
			{
			case 0: tempChars[i]^=12 ; break;
			case 1: tempChars[i]^=35 ; break;
			case 2: tempChars[i]^=34 ; break;
			case 3: tempChars[i]^=110 ; break;
			default: tempChars[i]^=113 ; break;
			}
		}
	
		return (new String(tempChars)).intern();
	}
}
