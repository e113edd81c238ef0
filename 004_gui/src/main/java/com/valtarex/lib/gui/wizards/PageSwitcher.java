/*
 * Switches a wizard dialog to another page. It sets the dialog title, then asks the CardLayout of
 * the top panel to show the card registered under pageName, with Trace log calls around each step.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

import java.awt.CardLayout;

class PageSwitcher
	implements Runnable
{
	final JDialogWizard wizard;
	final String title;
	/**
	 * Must match the name the page was added under in jPanelWizardTop; CardLayout.show ignores an
	 * unknown name and leaves the current card visible.
	 */
	final String pageName;

	PageSwitcher( JDialogWizard wizard, String title, String pageName )
	{
		this.wizard = wizard;
		this.title = title;
		this.pageName = pageName;
	}

	@Override
	public void run()
	{
		// The top panel's layout is cast to CardLayout below, so jPanelWizardTop must keep that
		// layout or the cast throws ClassCastException.
		Trace.logInfo( strings[0], strings[5] );
		// set title
		wizard.setTitle( title );

		// bring up new page
		Trace.logInfo( strings[3], strings[2] );
		( (CardLayout)wizard.jPanelWizardTop.getLayout() ).show(
			wizard.jPanelWizardTop, pageName );
		Trace.logInfo( strings[4], strings[1] );
	}


	// string decoding
	private static char[] toScrambledChars( String s )
	{
		// Returns the characters of s; a one-character input also has its character XORed with the
		// key that unscramble uses for index 4.
		char[] c = s.toCharArray();
		// single-character strings get an extra XOR
		if ( c.length == 1 )
			c[0] ^= 81;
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
					c[i] ^= 27;
					break;
				case 1:
					c[i] ^= 14;
					break;
				case 2:
					c[i] ^= 31;
					break;
				case 3:
					c[i] ^= 33;
					break;
				default:
					c[i] ^= 81;
			}
		}
		return new String( c ).intern();
	}

	 private static final String[] strings =
    {
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
    };
}
