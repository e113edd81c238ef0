/*
 * Applies a button flag mask to a wizard dialog's Back, Cancel and shared Next/Finish/Done
 * buttons. Bit 1 governs Back and bit 8 governs Cancel. Bits 2, 4 and 0x10 are tested in that
 * order, and the first one set enables the shared button and picks its text and mnemonic, looked
 * up in JDialogWizard.res by key. The mask is stored on the wizard with setButtonMask before any
 * button changes, and NextPageAction and BackPageAction read it back with getButtonMask.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

class ButtonStateUpdater
	implements Runnable
{
	final JDialogWizard wizard;
	/**
	 * Bit mask: 1 is Back, 8 is Cancel, and 2, 4 and 0x10 select the shared button's label; no
	 * other bit is tested here.
	 */
	final int buttonFlags;

	ButtonStateUpdater( JDialogWizard wizard, int buttonFlags )
	{
		this.wizard = wizard;
		this.buttonFlags = buttonFlags;
	}

	@Override
	public void run()
	{
		boolean bypassChecks = JDialogWizard.bypassChecks;

		// Only the mask with all three label bits set is rejected. Example: 0x16 is logged and
		// changes nothing, while 0x06 passes and shows the bit-2 label.
		if ( ( buttonFlags & 2 ) != 0
			 && ( buttonFlags & 4 ) != 0
			 && ( buttonFlags & 0x10 ) != 0 )
		{
			Trace.logError( strings[1], strings[4] );
			return;
		}
		// Stored before the early returns below, so getButtonMask reports the full mask, including
		// a label bit that lost to an earlier one.
		JDialogWizard.setButtonMask( wizard, buttonFlags );

		// back button
		if ( ( buttonFlags & 1 ) != 0 )
		{
			wizard.jButtonBack.setEnabled( true );
			if ( bypassChecks )
			{
				wizard.jButtonBack.setEnabled( false );
			}
		}
		else
			wizard.jButtonBack.setEnabled( false );

		// cancel button
		if ( ( buttonFlags & 8 ) != 0 )
		{
			wizard.jButtonCancel.setEnabled( true );
			if ( bypassChecks )
			{
				wizard.jButtonCancel.setEnabled( false );
			}
		}
		else
			wizard.jButtonCancel.setEnabled( false );

		// next/fin/done button
		if ( ( buttonFlags & 2 ) != 0 )
		{
			// Example: mask 10 (8|2) enables Cancel and this button with the bit-2 text, disables
			// Back, and returns here.
			wizard.jButtonNextFinDone.setEnabled( true );
			wizard.jButtonNextFinDone.setText( JDialogWizard.res.getString(
				strings[3] ) );
			// The mnemonic comes from a separate resource key, not from the label text just set.
			wizard.jButtonNextFinDone.setMnemonic( JDialogWizard.res.getString(
				strings[7] ).charAt( 0 ) );
			if ( !bypassChecks )
			{
				return;
			}
		}
		// Reached with the flag clear only when bit 2 is not set, so bit 4 applies only without
		// bit 2.
		if ( ( buttonFlags & 4 ) != 0 )
		{
			wizard.jButtonNextFinDone.setEnabled( true );
			wizard.jButtonNextFinDone.setText( JDialogWizard.res.getString(
				strings[5] ) );
			wizard.jButtonNextFinDone.setMnemonic( JDialogWizard.res.getString(
				strings[0] ).charAt( 0 ) );
			if ( !bypassChecks )
			{
				return;
			}
		}
		if ( ( buttonFlags & 0x10 ) != 0 )
		{
			wizard.jButtonNextFinDone.setEnabled( true );
			wizard.jButtonNextFinDone.setText( JDialogWizard.res.getString(
				strings[9] ) );
			wizard.jButtonNextFinDone.setMnemonic( JDialogWizard.res.getString(
				strings[8] ).charAt( 0 ) );
			if ( !bypassChecks )
			{
				return;
			}
		}
		// Reached when none of bits 2, 4 and 0x10 is set; the shared button is disabled and given
		// a fourth pair of text and mnemonic resources.
		wizard.jButtonNextFinDone.setEnabled( false );
		wizard.jButtonNextFinDone.setText( JDialogWizard.res.getString(
			strings[2] ) );
		wizard.jButtonNextFinDone.setMnemonic( JDialogWizard.res.getString(
			strings[6] ).charAt( 0 ) );
	}


	// string decoding
	private static char[] toScrambledChars( String s )
	{
		// Returns the characters of s; a one-character input also has its character XORed with the
		// key that unscramble uses for index 4.
		char[] c = s.toCharArray();
		// single-character strings get an extra XOR
		if ( c.length < 2 )
			c[0] ^= 99;
		return c;
	}

	private static String unscramble( char[] c )
	{
		// Each character is XORed in place with one of five keys picked by its index mod 5, and
		// the result is interned.
		for ( int i = 0, len = c.length; i < len; i++ )
		{
			switch ( i % 5 )
			{
				case 0:
					c[i] ^= 105;
					break;
				case 1:
					c[i] ^= 66;
					break;
				case 2:
					c[i] ^= 72;
					break;
				case 3:
					c[i] ^= 12;
					break;
				default:
					c[i] ^= 99;
			}
		}
		return new String( c ).intern();
	}

	 /**
	  * Built once at class load; entries serve as Trace arguments and as keys into
	  * JDialogWizard.res.
	  */
	 private static final String[] strings =
    {
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
    };
}
