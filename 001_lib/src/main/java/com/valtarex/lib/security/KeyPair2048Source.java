package com.valtarex.lib.security;

import com.valtarex.lib.debug.Trace;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

// class to generate 2048bit key pairs
class KeyPair2048Source implements Runnable
{
	private LinkedList keys = new LinkedList();
	private static final String strings[] =
	{
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(""))  //$NON-NLS-1
	};
	
	// Constructor for PKIHelper, which cannot reach the private one
	KeyPair2048Source(Object unused)
	{
		this();
	}

	static KeyPair takeFrom(KeyPair2048Source source)
	{
		return source.take();
	}

	// Constructor with no arguments starts thread (daemon,priority MIN) 
	private KeyPair2048Source()
	{
		// start a thread to generate key pairs in background
		// and make the thread a daemon
		Thread thread = new Thread(this);

		thread.setDaemon(true);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	// get a keypair from the internal keys linked list
	private KeyPair take()
	{
		boolean flag = PKIHelper.traceFlag;
		// synchronize access to internal keys linked list
		synchronized (keys) 
		{
			// check keys linked list
			while (keys.size() == 0) 
			{        			
				try
				{
					// wait until keys are available from the generating thread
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
			// get KeyPair from internal linked list
			KeyPair keyPair = (KeyPair)keys.removeFirst();
			// notify that a key pair was consumed
			keys.notify();

			return keyPair;
		}
	}

	// add a KeyPair to internal keys linked list
	private void put(KeyPair keyPair)
	{
		// synchronize access to internal keys linked list
		synchronized (keys)
		{
			// add the generated key pair to internal linked list
			keys.addLast(keyPair);
			// notify
			keys.notifyAll();
		}
	}

	// thread code to generate 2048bit keys
	@Override
	public void run()
	{
		boolean flag = PKIHelper.traceFlag;
		KeyPairGenerator keyPairGenerator;
		
		try
		{
			// initialize key pair generator
			keyPairGenerator = KeyPairGenerator.getInstance(strings[2]);
		}
		catch (NoSuchAlgorithmException exception)
		{
			// log an exception
			Trace.logError(strings[0], strings[1], exception);

			return;
		}
		// initialize 2048 bits
		keyPairGenerator.initialize(2048, PKIHelper.getSecureRandom());      
		// generate keypair
		while (true)
		{
			KeyPair keyPair;

			try
			{
				// generate keypair
				keyPair = keyPairGenerator.generateKeyPair();
			}
			catch (Exception exception)
			{
				// throw new a runtime exception
				throw new IllegalArgumentException(exception.getMessage());
			}
			// synchronize access to internal keys linked list
			synchronized (keys)
			{
				// check keys linked list if dedicated pool size has been exceeded
				while (keys.size() >= PKIHelper.getPoolSize())
				{
					try
					{
						// wait until keys are consumed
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
				// Put KeyPair to List
				put(keyPair);
			}
		}
	}

	private static char[] xorChars(String stringToEncode) 
	{
		final char[] tempChars = stringToEncode.toCharArray();
	
		if (tempChars.length == 1)
		{ 
			tempChars[0] ^= 25 ;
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
			case 0: tempChars[i]^=75 ; break;
			case 1: tempChars[i]^=9 ; break;
			case 2: tempChars[i]^=108 ; break;
			case 3: tempChars[i]^=53 ; break;
			default: tempChars[i]^=25 ; break;
			}
		}
	
		return (new String(tempChars)).intern();
	}
}
