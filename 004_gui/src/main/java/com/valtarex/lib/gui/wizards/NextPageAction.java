/*
 * Handles a Next, Finish or Done request for a wizard dialog. It finds the page whose ID matches
 * the current page. If the stored mask lacks bit 2 but has bit 4 or 0x10, it calls that page's
 * onFinish and closes the wizard when the call returns true. Otherwise it calls onNext. A result
 * of INVALID_PAGE_ID or the current ID means stay; any other result pushes the current page onto
 * the previous-pages stack that BackPageAction pops, then calls showPage. The buttons are disabled
 * and a wait cursor is shown around each handler call, and afterwards the saved mask and the
 * default cursor are restored.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

import java.awt.Component;
import java.awt.Cursor;

class NextPageAction
	implements Runnable
{
	final JDialogWizard wizard;

	NextPageAction( JDialogWizard wizard )
	{
		this.wizard = wizard;
	}

	@Override
	public void run()
	{
		// With this flag clear, the loop checks every component and each branch below returns at
		// its normal exit; when it is set, the loop stops after the first component.
		boolean bypassChecks = JDialogWizard.breakAfterFirstIteration;
		wizard.jPanelWizardTop.grabFocus();

		Component[] components = wizard.jPanelWizardTop.getComponents();
		for ( int i = 0; i < components.length; i++ )
		{
			// A child of the top panel that is not an InterfaceWizardPanel makes this cast throw
			// ClassCastException.
			InterfaceWizardPanel panel = (InterfaceWizardPanel)components[ i ];
			if ( JDialogWizard.getCurrentPage( wizard ) == panel.getID() )
			{
				// the button reads Finish or Done when 4 or 0x10 is set without 2
				int buttonFlags = JDialogWizard.getButtonMask( wizard );
				// 0x14 is 4|0x10. Example: mask 12 (8|4) takes this branch, 10 (8|2) skips it, and
				// 0x16 skips it because bit 2 is set. That matches the label order
				// ButtonStateUpdater uses.
				if ( ( buttonFlags & 2 ) == 0 && ( buttonFlags & 0x14 ) != 0 )
				{
					// save the button state and disable all buttons while the page works
					int buttonsState = JDialogWizard.getButtonMask( wizard );
					wizard.setWizardButtons( 0 );

					wizard.setCursor( Cursor.getPredefinedCursor(
						Cursor.WAIT_CURSOR ) );
					Trace.logInfo( strings[12], strings[6] );
					// onFinish returning false leaves the wizard open on this page with its saved
					// mask restored.
					boolean result = panel.onFinish(); // fire message
					Trace.logInfo( strings[0], strings[9] + new Boolean( result ).toString() );
					wizard.setWizardButtons( buttonsState );
					wizard.setCursor( Cursor.getPredefinedCursor(
						Cursor.DEFAULT_CURSOR ) );

					// result if false => back to valid state for completion
					if ( result )
						wizard.closeWizard( false );

					if ( !bypassChecks )
					{
						Trace.logInfo( strings[14], strings[1] );
						return;
					}
				}
				Trace.logInfo( strings[3], strings[4] + JDialogWizard.getButtonMask(
					wizard ) + "" );
				// save the button state and disable all buttons while the page works
				int buttonsState = JDialogWizard.getButtonMask( wizard );
				wizard.setWizardButtons( 0 );

				wizard.setCursor( Cursor.getPredefinedCursor(
					Cursor.WAIT_CURSOR ) );
				Trace.logInfo( strings[18], strings[13] );
				// onNext returns the ID of the page to show next.
				int retVal = panel.onNext(); // fire message
				Trace.logInfo( strings[22], strings[8] + retVal );
				Trace.logInfo( strings[16], strings[5] + buttonsState + "" );
				// Unlike BackPageAction, the saved mask is restored on every path, before the
				// stay-or-move decision.
				wizard.setWizardButtons( buttonsState );
				wizard.setCursor( Cursor.getPredefinedCursor(
					Cursor.DEFAULT_CURSOR ) );

				// Example: on page 2, a return of 2 or INVALID_PAGE_ID keeps page 2; a return of 5
				// pushes 2 and shows page 5.
				if ( retVal == JDialogWizard.INVALID_PAGE_ID || retVal == JDialogWizard.getCurrentPage( wizard ) )
				{
					// do nothing => stay on the current page
					Trace.logInfo( strings[15], strings[17] + retVal + strings[21] );
					if ( !bypassChecks )
					{
						Trace.logInfo( strings[14], strings[1] );
						return;
					}
				}
				// store page to return to when user clicks back
				JDialogWizard.getPreviousPages( wizard ).addElement( new Integer( JDialogWizard.getCurrentPage(
					wizard ) ) );
				Trace.logInfo( strings[7], strings[11] + retVal );
				// The push happens before showPage, so the history already holds this page when
				// the new page appears.
				wizard.showPage( retVal );
				Trace.logInfo( strings[14], strings[1] );
				return;
			}
			if ( bypassChecks )
				break;
		}
		// Reached when the loop finds no component whose ID equals the current page.
		Trace.logError( strings[19], strings[20] +
						JDialogWizard.getCurrentPage( wizard ) );
	}


	// string decoding
	private static char[] toScrambledChars( String s )
	{
		// Returns the characters of s; a one-character input also has its character XORed with the
		// key that unscramble uses for index 4.
		char[] c = s.toCharArray();
		// single-character strings get an extra XOR
		if ( c.length == 1 )
			c[0] ^= 21;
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
					c[i] ^= 61;
					break;
				case 1:
					c[i] ^= 117;
					break;
				case 2:
					c[i] ^= 14;
					break;
				case 3:
					c[i] ^= 44;
					break;
				default:
					c[i] ^= 21;
			}
		}
		return new String( c ).intern();
	}

	 /**
	  * Built once at class load; entries are used only as arguments to Trace calls.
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
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
        unscramble(toScrambledChars("")),
    };
}
