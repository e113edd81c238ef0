/*
 * Fills a wizard's completion page from named values held by its JDialogWizard: the button mask
 * and default button, whether the exclamation label shows, an optional component for the scroll
 * pane, and texts for the header, status and closing labels. Each value is fetched with getValue
 * under a key from the strings table and cast to the type this code expects, so a value of another
 * type stored under one of these keys makes the cast throw ClassCastException. Missing values fall
 * back to mask 12 with default button 4, a hidden exclamation label, and a blank, borderless
 * scroll pane.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

class CompletionRefresher
	implements Runnable
{
	/**
	 * Panel whose labels and scroll pane are updated; its m_dialogWizard supplies every value read
	 * here.
	 */
	final JPanelCompletion completionPanel;

	CompletionRefresher( JPanelCompletion completionPanel )
	{
		this.completionPanel = completionPanel;
	}

	@Override
	public void run()
	{
		boolean bypassChecks = JDialogWizard.bypassChecks;
		Integer buttons;

		Trace.logInfo( strings[4], strings[0] );

		// determine buttons and make visible
		if ( ( buttons = (Integer)completionPanel.m_dialogWizard.getValue( strings[7] ) ) == null )
		{
			// The default mask 12 is 8|4, the Cancel bit plus the bit-4 label flag, with bit 1 for
			// Back left clear.
			completionPanel.m_dialogWizard.setWizardButtons( 12 );
			completionPanel.m_dialogWizard.setDefaultButton( 4 );
			if ( bypassChecks )
			{
				completionPanel.m_dialogWizard.setWizardButtons( buttons.intValue() );
				completionPanel.m_dialogWizard.setDefaultButton( buttons.intValue() );
			}
		}
		else
		{
			// The stored Integer is passed both as the mask and as the default-button argument, so
			// it has to suit both calls.
			completionPanel.m_dialogWizard.setWizardButtons( buttons.intValue() );
			completionPanel.m_dialogWizard.setDefaultButton( buttons.intValue() );
		}

		// exclamation icon
		Boolean exclamation = (Boolean)completionPanel.m_dialogWizard.getValue( strings[2] );
		// Only a stored true shows the label; a missing value and false both hide it.
		if ( exclamation == null || !exclamation.booleanValue() )
		{
			completionPanel.jLabelExclamation.setVisible( false );
			if ( bypassChecks )
			{
				completionPanel.jLabelExclamation.setVisible( true );
			}
		}
		else
		{
			completionPanel.jLabelExclamation.setVisible( true );
		}

		// optional component
		Component optionalComponent = (Component)completionPanel.m_dialogWizard.getValue( strings[3] );
		if ( optionalComponent == null )
		{
			// An empty border keeps the blank pane from drawing a frame.
			completionPanel.jScrollPaneOptionalComponent.setBorder( BorderFactory.createEmptyBorder() );
			completionPanel.jScrollPaneOptionalComponent.setViewportView( new JLabel( " " ) ); // replaces the previous view
			if ( bypassChecks )
			{
				completionPanel.jScrollPaneOptionalComponent.setBorder( BorderFactory.createLineBorder( Color.black ) );
				completionPanel.jScrollPaneOptionalComponent.setViewportView(
					optionalComponent );
			}
		}
		else
		{
			// A supplied component is framed with a black line border and becomes the scroll
			// pane's view.
			completionPanel.jScrollPaneOptionalComponent.setBorder( BorderFactory.createLineBorder( Color.black ) );
			completionPanel.jScrollPaneOptionalComponent.setViewportView(
				optionalComponent );
		}

		// texts
		completionPanel.jWrappingLabelHeader.setText( (String)completionPanel.m_dialogWizard.getValue( strings[5] ) );
		// Each text is cast to String and passed straight to setText, so a missing value passes
		// null.
		completionPanel.jWrappingLabelStatus.setText( (String)completionPanel.m_dialogWizard.getValue( strings[6] ) );
		completionPanel.jWrappingLabelClose.setText( (String)completionPanel.m_dialogWizard.getValue( strings[1] ) );
	}


	// string decoding
	private static char[] toScrambledChars( String s )
	{
		// Returns the characters of s; a one-character input also has its character XORed with the
		// key that unscramble uses for index 4.
		char[] c = s.toCharArray();
		// single-character strings get an extra XOR
		if ( c.length < 2 )
			c[0] ^= 126;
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
					c[i] ^= 60;
					break;
				case 1:
					c[i] ^= 28;
					break;
				case 2:
					c[i] ^= 97;
					break;
				case 3:
					c[i] ^= 26;
					break;
				default:
					c[i] ^= 126;
			}
		}
		return new String( c ).intern();
	}

	 /**
	  * Built once at class load; entries serve as Trace arguments and as the getValue keys read in
	  * run.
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
    };
}
