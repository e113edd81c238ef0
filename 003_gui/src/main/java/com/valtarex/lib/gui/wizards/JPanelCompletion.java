/*
 * Builds the last page of a wizard: a completion image on the left and, on the right, a large
 * header, a status line beside a warning icon, an optional scrollable area and a closing message.
 * The constructor builds the layout first, then swaps in a caller-supplied image if given, then
 * fills the three labels from values held by the owning JDialogWizard, so that dialog must exist
 * and hold those values by then. As an InterfaceWizardPanel it reports no next page, sends Back to
 * the dialog's previous page, allows Finish and queues a CompletionRefresher when shown.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.gui.components.JWrappingLabel;
import com.valtarex.lib.gui.dialogs.JDialogCentered;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class JPanelCompletion extends JPanel implements InterfaceWizardPanel
	{
	/**
	 * Set once at class load by running an encoded literal through xorToChars and then
	 * decodeString.
	 */
	public static final String CNAME = decodeString(xorToChars(""));
	
	/**
	 * One manager shared by all instances, fetched when the class loads.
	 */
	static ResourceManager res = ResourceManager.getManager(decodeString(xorToChars("")));
	
	/**
	 * Starts as a bundled resource loaded in buildLayout and is replaced in the constructor only
	 * when the caller passes a non-null icon.
	 */
	ImageIcon m_iiCompletion;
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanelLeft = new JPanel();
	JPanel jPanelRight = new JPanel();
	JLabel jLabelCompletionImage = new JLabel();
	JWrappingLabel jWrappingLabelClose = new JWrappingLabel();
	JWrappingLabel jWrappingLabelStatus = new JWrappingLabel();
	JWrappingLabel jWrappingLabelHeader = new JWrappingLabel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JPanel jPanelBottomPad = new JPanel();
	
	/**
	 * Takes all spare space in the right panel through its 1.0 weights, plus 60 pixels of extra
	 * internal height.
	 */
	JScrollPane jScrollPaneOptionalComponent = new JScrollPane();
	
	JLabel jLabelExclamation = new JLabel();
	ImageIcon m_iiExclamation;
	
	/**
	 * Supplies the label texts in the constructor and the previous page ID returned by onBack.
	 */
	protected JDialogWizard m_dialogWizard = null;
	protected int m_nID = -1;
	protected String m_szTitle = "";
	
	/**
	 * Any exception from buildLayout is logged through Trace and rethrown as
	 * ExceptionConstructorFailed, so no caller receives a half-built panel.
	 */
	public JPanelCompletion(JDialogWizard dialogWizard, int nId, String szTitle, ImageIcon iiCompletion) throws ExceptionConstructorFailed
		{
		m_dialogWizard = dialogWizard;
		m_nID = nId;
		m_szTitle = szTitle;
		
		try
			{
			buildLayout();
			}
		catch(Exception e)
			{
			Trace.logError(JPanelCompletion.strings[2], JPanelCompletion.strings[0]);
			throw new ExceptionConstructorFailed();
			}
		
		try
			{
			// A null icon keeps the default image that buildLayout already set.
			if(iiCompletion != null)
				{
				m_iiCompletion = iiCompletion;
				jLabelCompletionImage.setIcon(m_iiCompletion);
				}
			}
		catch(Exception e)
			{
			throw e;
			}
		
		// get strings from the dialog
		jWrappingLabelHeader.setText(m_dialogWizard.getValue(JPanelCompletion.strings[1]) instanceof String s ? s : null);
		// A value that is not a String, including a missing one, leaves the label with null text
		// instead of failing on a cast.
		jWrappingLabelStatus.setText(m_dialogWizard.getValue(JPanelCompletion.strings[3]) instanceof String s ? s : null);
		jWrappingLabelClose.setText(m_dialogWizard.getValue(JPanelCompletion.strings[4]) instanceof String s ? s : null);
		}
	
	/**
	 * Exceptions are not handled here; they reach the constructor, which logs them and wraps them
	 * in ExceptionConstructorFailed.
	 */
	void buildLayout() throws Exception
		{
		boolean iterationFlag = JDialogWizard.breakAfterFirstIteration;
		
		// One look-and-feel colour is applied to this panel, both sub-panels, the pad and the
		// scroll viewport so the page shows as a single surface.
		Color wizardColor = UIManager.getColor(JPanelCompletion.strings[5]);
		
		try
			{
			m_iiCompletion = new ImageIcon(JPanelCompletion.class.getResource(JPanelCompletion.strings[8]));
			m_iiExclamation = new ImageIcon(JPanelCompletion.class.getResource(JPanelCompletion.strings[6]));
			
			jPanelRight.setLayout(gridBagLayout3);
			jPanelLeft.setLayout(gridBagLayout2);
			
			// Only the header gets an explicit font; the other labels keep their defaults.
			jWrappingLabelHeader.setFont(new Font(JPanelCompletion.strings[7], Font.PLAIN, 18)); // 18 point font
			
			// update the base labels text
			jWrappingLabelClose.setText("");
			
			jLabelCompletionImage.setIcon(m_iiCompletion);
			
			this.setBackground(wizardColor);
			this.setMinimumSize(new Dimension(499, 337));
			this.setLayout(gridBagLayout1);
			
			jPanelLeft.setBackground(wizardColor);
			jPanelRight.setBackground(wizardColor);
			jPanelBottomPad.setBackground(wizardColor);
			// The pad has zero size but a vertical weight of 0.5, so it takes up extra height
			// below the panels and keeps them at the top.
			jPanelBottomPad.setMinimumSize(new Dimension(0, 0));
			jPanelBottomPad.setPreferredSize(new Dimension(0, 0));
			
			jScrollPaneOptionalComponent.getViewport().setBackground(wizardColor);
			// A small 72 by 12 preferred size keeps the optional area from widening the page; it
			// grows through its weights instead.
			jScrollPaneOptionalComponent.setPreferredSize(new Dimension(72, 12));
			
			jLabelExclamation.setIcon(m_iiExclamation);
			
			jPanelLeft.add(jLabelCompletionImage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			
			// Right grid: header spans both columns in row 0, row 1 holds the icon in column 0 and
			// the status text in column 1, row 2 the scroll area and row 3 the close message.
			jPanelRight.add(jWrappingLabelHeader, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0, 0));
			jPanelRight.add(jLabelExclamation, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));
			jPanelRight.add(jScrollPaneOptionalComponent, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 12, 12, 12), 0, 60));
			jPanelRight.add(jWrappingLabelClose, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 12, 12), 0, 0));
			jPanelRight.add(jWrappingLabelStatus, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0, 0));
			
			this.add(jPanelLeft, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			// Only the right panel has horizontal weight, so extra width goes to the text while
			// the image keeps its natural size.
			this.add(jPanelRight, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			this.add(jPanelBottomPad, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.5, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			
			// The stateFlag toggle runs only when the wizard flag read on entry was set.
			if(!iterationFlag)
				return;
			
			// toggle the shared dialog flag
			JDialogCentered.stateFlag = !JDialogCentered.stateFlag;
			}
		catch(Exception e)
			{
			throw e;
			}
		}

	@Override
	public String getTitle()
		{
		return m_szTitle;
		}

	@Override
	public int getID()
		{
		return m_nID;
		}

	@Override
	public void onInit()
		{
		}

	@Override
	public void onSetActive()
		{
		// Deferred so the refresh runs on the event dispatch thread after the current event has
		// been handled.
		SwingUtilities.invokeLater(new CompletionRefresher(this));
		}

	@Override
	public int onNext()
		{
		// No page follows this one.
		return JDialogWizard.INVALID_PAGE_ID;
		}

	@Override
	public int onBack()
		{
		return m_dialogWizard.getPreviousPageID();
		}

	@Override
	public boolean onFinish()
		{
		return true;
		}

	@Override
	public void onDestroy()
		{
		}
	
	// first decoding step of an encoded string
	private static char[] xorToChars(String s)
		{
		char[] sc = s.toCharArray();
		// A one-char string gets its only char XORed with 44; empty or longer strings pass through
		// unchanged to the positional step.
		if(sc.length == 1)
			sc[0] ^= 44;
		return sc;
		}

	// XORs each char with a key chosen by its position
	private static String decodeString(char[] cs)
		{
		int n = cs.length;
		for(int i=0; n>i; i++)
			{
			// The key cycles through five values by position; for example index 7 gives 7%5=2 and
			// key 18, index 9 gives 4 and key 44. The array is changed in place and the result is
			// interned.
			cs[i] ^= (i%5==0)?116:(i%5==1)?9:(i%5==2)?18:(i%5==3)?39:44;
			}
		return new String(cs).intern();
		}
	
	  private static final String[] strings;
	  
	  static
	  {
	    // Nine entries read by index in the constructor and buildLayout, so indices 0 to 8 must
	    // stay in step with those uses.
	    String[] arrayOfString = new String[9];
	    

	    arrayOfString[0] = decodeString(xorToChars(""));
	    arrayOfString[1] = decodeString(xorToChars(""));
	    arrayOfString[2] = decodeString(xorToChars(""));
	    arrayOfString[3] = decodeString(xorToChars(""));
	    arrayOfString[4] = decodeString(xorToChars(""));
	    arrayOfString[5] = decodeString(xorToChars(""));
	    arrayOfString[6] = decodeString(xorToChars(""));
	    arrayOfString[7] = decodeString(xorToChars(""));
	    arrayOfString[8] = decodeString(xorToChars(""));
	    strings = arrayOfString;
	  }

}
