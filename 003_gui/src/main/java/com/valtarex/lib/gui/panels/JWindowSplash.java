/*
 * Builds a frameless window whose white panel holds one image label, and places it in the middle
 * of the screen each time it is shown. The constructor lays out the panel and then packs, so
 * setVisible has a real size to center on. Any failure is logged and rethrown as
 * ExceptionConstructorFailed. Its text constants come from a table decoded once when the class
 * loads.
 */
package com.valtarex.lib.gui.panels;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Implements a standard frameless splash screen with the given image
 * centered on the screen.
 */
public class JWindowSplash extends JWindow 
{
	JPanel jPanelSplash = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabelSplash = new JLabel();
	/**
	 * The default image is loaded from a class resource while fields initialize; the constructor
	 * replaces it only when given a non-null icon.
	 */
	ImageIcon m_iiSplash = new ImageIcon(JWindowSplash.class.getResource(strings[5]));
	
	public JWindowSplash(ImageIcon iiSplash) throws ExceptionConstructorFailed 
	{
		if (iiSplash != null)
			m_iiSplash = iiSplash;
  
		try 
		{
  		buildLayout();
  		// pack sizes the window to the label's preferred size, which setVisible later reads for
  		// centering.
  		pack();
	
		}
		catch(Exception e) 
		{
  		Trace.logError(strings[6], strings[7], e);
  		throw new ExceptionConstructorFailed();
		}
	}

	private void buildLayout() throws Exception 
	{
		jPanelSplash.setLayout(gridBagLayout1);
		jLabelSplash.setHorizontalAlignment( SwingConstants.CENTER );
		jLabelSplash.setHorizontalTextPosition( SwingConstants.CENTER );
		jLabelSplash.setIcon(m_iiSplash);
		jPanelSplash.setBackground(Color.white);
		// An empty constant adds the panel with no layout constraint.
		getContentPane().add(jPanelSplash, strings[4].length() == 0 ? null : strings[4]);
		jPanelSplash.add(jLabelSplash, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH
				,new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public void setVisible( boolean b ) 
	{
		// Centering happens only when showing; for example, a 400x300 window on a 1920x1080 screen
		// lands at (760, 390).
		if(b) 
		{
			Dimension size = getSize();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
		}

		super.setVisible(b);
	}
	
	/**
	 * Demo that shows the splash for eight seconds, blocking this thread, then disposes it and
	 * shows a centered 500x300 frame.
	 */
	public static void main(String[]args) 
	{
		Dimension screenSize =
			Toolkit.getDefaultToolkit().getScreenSize();
		JFrame jf = new JFrame(strings[0]);
		jf.setLocation( (screenSize.width - 500) / 2,(screenSize.height - 300) / 2 );
		jf.setSize( 500, 300 );	

		ImageIcon ii = new ImageIcon(JWindowSplash.class.getResource(strings[3]));
		try 
		{
			JWindowSplash splash = new JWindowSplash(ii);
			splash.setVisible(true);

			try { Thread.sleep(8000); } catch(Exception e) {};

			splash.setVisible(false);
			splash.dispose();
		} 
		catch(ExceptionConstructorFailed e) 
		{
			Trace.logError(strings[2], strings[1], e);
		}
		
		jf.setVisible(true);		
	}
	
	/**
	 * Five-entry key that decodeString cycles through by character position.
	 */
	private static final char[] MASKS={((char)0x3E),((char)0x72),((char)0x46),((char)0x15),
	((char)0x36)};
	
	private static final String[] strings;
	
	static
	{
		strings=new String[]{decodeString(toXorChars("")),
		decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
		decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
		decodeString(toXorChars(""))};
	}
	
	/**
	 * Returns the characters unchanged, except that a one-character string first has its character
	 * XORed with a fixed value.
	 */
	private static char[] toXorChars(String s)
	{
		char[] c=s.toCharArray();
		
		if (c.length == 1)
		{
			c[0]=((char)(c[0]^((char)0x36)));
		}
		
		return c;
	}
	
	/**
	 * XORs character i in place with MASKS[i % 5] and returns the interned result, overwriting the
	 * array passed in.
	 */
	private static String decodeString(char[]c)
	{
		for(int i=0,j=c.length;i<j;i++)
		{
			c[i]=((char)(c[i]^MASKS[(i%MASKS.length)]));
		}
		
		return(new String(c)).intern();
	}
}
