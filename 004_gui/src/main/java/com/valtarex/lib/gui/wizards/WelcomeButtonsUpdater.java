/*
 * Sets the buttons for a wizard's welcome page on the dialog that JPanelWelcome.getDialog returns
 * for the held panel: mask 10 and default button 2.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

class WelcomeButtonsUpdater
	implements Runnable
{
	final JPanelWelcome welcomePanel;

	WelcomeButtonsUpdater( JPanelWelcome welcomePanel )
	{
		this.welcomePanel = welcomePanel;
	}

	@Override
	public void run()
	{
		Trace.logInfo( strings[0], strings[1] );
		// 10 is 8|2, the Cancel bit plus the bit-2 label flag, with bit 1 for Back left clear.
		JPanelWelcome.getDialog( this.welcomePanel ).setWizardButtons(
			  10 );
		// The default-button argument 2 is the same bit that is set in the mask just above.
		JPanelWelcome.getDialog( this.welcomePanel ).setDefaultButton(
			2 );
	}


	// string decoding
	private static char[] toScrambledChars( String s )
	{
		// Returns the characters of s; a one-character input also has its character XORed with the
		// key that unscramble uses for index 4.
		char[] c = s.toCharArray();
		// single-character strings get an extra XOR
		if ( c.length < 2 )
			c[0] ^= 45;
		return c;
	}

	private static String unscramble( char[] c )
	{
		// Each character is XORed in place with one of five keys chosen by its index mod 5, and
		// the result is interned.
		for ( int i = 0, len = c.length; i < len; i++ )
		{
			switch ( i % 5 )
			{
				case 0:
					c[i] ^= 124;
					break;
				case 1:
					c[i] ^= 35;
					break;
				case 2:
					c[i] ^= 22;
					break;
				case 3:
					c[i] ^= 36;
					break;
				default:
					c[i] ^= 45;
			}
		}
		return new String( c ).intern();
	}

	 private static final String[] strings =
    {
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
    };
}
