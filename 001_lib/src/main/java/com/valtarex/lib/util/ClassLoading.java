/*
 * Loads a class by name in two tries: first with Class.forName and the caller's own loader, then,
 * if that yields nothing, with the current thread's context class loader. Each failed try is
 * logged at info level, and ClassNotFoundException is thrown only when both fail. The log texts
 * come from the strings table, built once at class load by xorDecode(xorChars(...)).
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

public class ClassLoading {
  
	private static final String strings[] =
	{
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(
		"")), //$NON-NLS-1
		xorDecode(xorChars(""))  //$NON-NLS-1
	};
	
	public static Class forName( String className) throws ClassNotFoundException 
	{
		Class cls = null;
	    try
	    {
          // Any Exception here is logged rather than thrown, leaving cls null so the
          // context-loader try below runs.
          cls = Class.forName( className);
        }
        catch (Exception e)
        {
          Trace.logInfo(strings[0],
        		  strings[3] + className + strings[1]);
        }
	    
	    // if class cannot be loaded with Class.forName try with the classloader
	    // from the current context
	    if(cls == null)
	    {
	    	try
	    	{
	    		// Passing true initializes the class, as the one-argument form above does.
	    		cls = Class.forName( className, true, Thread.currentThread().getContextClassLoader() );
	    	}
	    	catch (Exception e2)
	    	{
	    		Trace.logInfo(strings[2],
	    				strings[4] + className);
	    		// Only the class name is carried into the new exception.
	    		throw new ClassNotFoundException( className);
	    	}
	    }
	    
	    return cls;
	}
		
	private static char[] xorChars(String stringToEncode) 
	{
		final char[] tempChars = stringToEncode.toCharArray();
	
		if (tempChars.length == 1)
		{ 
			tempChars[0] ^= 56 ;
		}
	
		return tempChars;
	}

	private static String xorDecode(char[] encodedChars) 
	{
		// variable declaration
		int i;
		char tempChars[] = encodedChars;		   
	   
		for (i=0; i<tempChars.length; ++i) {
		   
			// Each char is XORed with one of five keys picked by its index modulo 5, changing the
			// passed array in place before the result is interned.
			switch(i%5) {
			case 0: tempChars[i]^=114 ; break;
			case 1: tempChars[i]^=98 ; break;
			case 2: tempChars[i]^=1 ; break;
			case 3: tempChars[i]^=109 ; break;
			default: tempChars[i]^=56 ; break;
			}
		}
	
		return (new String(tempChars)).intern();
	}	
}
