/*
 * Handles a Back request for a wizard dialog. It finds the page component whose ID matches the
 * wizard's current page, disables the buttons and shows a wait cursor while that page's onBack
 * runs, then either stays on the page or moves to the page onBack returned. Moving back pops the
 * last entry from the wizard's previous-pages stack, which NextPageAction pushes onto. The button
 * mask saved before the call is put back here only when the wizard stays on the current page.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

import java.awt.Component;
import java.awt.Cursor;

class BackPageAction
	implements Runnable
{
	/**
	 * Dialog whose top panel, page history, button mask and cursor this action reads and changes.
	 */
	final JDialogWizard wizard;

	BackPageAction( JDialogWizard wizard )
	{
		this.wizard = wizard;
	}

	@Override
	public void run()
	{
		// With this static flag clear, the loop checks every component and each branch takes its
		// normal exit; when it is set, the loop stops after the first component.
		boolean bypassChecks = JDialogWizard.breakAfterFirstIteration;
		wizard.jPanelWizardTop.grabFocus();

		Component[] components = wizard.jPanelWizardTop.getComponents();
		for ( int i = 0; i < components.length; i++ )
		{
			// Every child of the top panel is cast to InterfaceWizardPanel, so any other kind of
			// component added there makes this cast throw ClassCastException.
			InterfaceWizardPanel panel = (InterfaceWizardPanel)components[ i ];
			if ( JDialogWizard.getCurrentPage( wizard ) == panel.getID() )
			{
				// save the button state and disable all buttons while the page works
				int buttonsState = JDialogWizard.getButtonMask( wizard );
				// A mask of 0 sets none of the button bits, so no second click can start another
				// handler while onBack runs.
				wizard.setWizardButtons( 0 );

				wizard.setCursor( Cursor.getPredefinedCursor(
					Cursor.WAIT_CURSOR ) );
				Trace.logInfo( strings[8], strings[1] );
				// onBack returns the ID of the page to show next.
				int retVal = panel.onBack(); // fire message
				Trace.logInfo( strings[6], strings[10] + retVal );

				pageChange:
				{
					// Example: on page 3, a return of 3 or INVALID_PAGE_ID keeps page 3 and
					// restores the saved mask; a return of 1 goes on to pop the history and call
					// showPage(1).
					if ( retVal == JDialogWizard.INVALID_PAGE_ID || retVal == JDialogWizard.getCurrentPage( wizard ) )
					{
						// do nothing => stay on the current page
						Trace.logInfo( strings[2], strings[4] + retVal + strings[5] );
						wizard.setWizardButtons( buttonsState );
						if ( !bypassChecks )
							break pageChange;
					}
					// The size check keeps removeElementAt from throwing on an empty history; the
					// entry popped is the page pushed by the last Next, whichever ID onBack
					// returned.
					if ( JDialogWizard.getPreviousPages( wizard ).size() > 0 )
						JDialogWizard.getPreviousPages( wizard ).removeElementAt( JDialogWizard.getPreviousPages(
							wizard ).size() - 1 );
					Trace.logInfo( strings[0], strings[3] + retVal );
					wizard.showPage( retVal );
				}

				Trace.logInfo( strings[7], strings[9] + buttonsState + "" );
				// The cursor is reset on both the stay and the move path, but not if onBack
				// throws, since no finally block surrounds the call.
				wizard.setCursor( Cursor.getPredefinedCursor(
					Cursor.DEFAULT_CURSOR ) );

				// Only the first matching page is handled; if nothing matches, only the focus has
				// changed.
				return;
			}
			if ( bypassChecks )
				break;
		}
	}


	// string decoding
	private static char[] toScrambledChars( String s )
	{
		// Returns the characters of s; a one-character input also has its character XORed with the
		// key that unscramble uses for index 4.
		char[] c = s.toCharArray();
		// single-character strings get an extra XOR
		if ( c.length == 1 )
			c[0] ^= 76;
		return c;
	}

	private static String unscramble( char[] c )
	{
		// Each character is XORed in place with one of five keys chosen by its index mod 5; for
		// example, index 7 uses the key for case 2.
		for ( int i = 0, len = c.length; i < len; i++ )
		{
			switch ( i % 5 )
			{
				case 0:
					c[i] ^= 2;
					break;
				case 1:
					c[i] ^= 69;
					break;
				case 2:
					c[i] ^= 94;
					break;
				case 3:
					c[i] ^= 96;
					break;
				default:
					c[i] ^= 76;
			}
		}
		// Interning makes equal decoded entries share one String instance.
		return new String( c ).intern();
	}

	 /**
	  * Built once when the class loads; entries are used as the two arguments of each
	  * Trace.logInfo call.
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
    };
}
