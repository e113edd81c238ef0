/*
 * Frames a single wizard page: a header with title, wrapping message and icon, an etched divider,
 * and a CardLayout area that holds one content page. setComponentPanel installs that page once and
 * updates the header; after that every InterfaceWizardPanel call is forwarded to the first
 * component in the card area. With no content each call does nothing or returns a neutral result:
 * empty title, INVALID_PAGE_ID, or true for Finish. getPreferredSize keeps the panel at least 499
 * by 311 pixels.
 */
package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionAlreadyExists;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.gui.components.JWrappingLabel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This class encapsulates a header that appears above every wizard page.
 * It allows the title displayed in the title bar of the header and the 
 * icon displayed in the header to be changed at run time.
 * 
 */
public class JPanelInterior extends JPanel implements InterfaceWizardPanel
	{
	
	/**
	 * Minimum preferred width of the panel.
	 */
	public static final int PREFERRED_WIDTH = 499;
	
	/**
	 * Minimum preferred height of the panel.
	 */
	public static final int PREFERRED_HEIGHT = 311;
	
	JLabel jLabelHeaderIcon = new JLabel();
	JWrappingLabel jLabelHeaderMessage = new JWrappingLabel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JLabel jLabelHeaderTitle = new JLabel();
	JPanel jPanelDividerTop = new JPanel();
	JPanel jPanelWizardHeader = new JPanel();
	/**
	 * Holds at most one content page, named in its CardLayout by the page ID as text; every
	 * forwarding method reads its first child.
	 */
	JPanel JPanelWizardPage = new JPanel();
	CardLayout cardLayout1 = new CardLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/**
	 * Starts as a bundled resource and is replaced only by a non-null icon passed to
	 * setComponentPanel.
	 */
	ImageIcon m_iiHeader;
	
	/**
	 * Any failure while building is logged through Trace and rethrown as
	 * ExceptionConstructorFailed.
	 */
	public JPanelInterior() throws ExceptionConstructorFailed 
		{
		try
			{
			buildLayout();
			}
		catch(Exception e)
			{
			Trace.logError(JPanelInterior.strings[0], JPanelInterior.strings[1]);
			throw new ExceptionConstructorFailed();
			}
		}
	
	void buildLayout() throws Exception
		{
		// Loaded first so the header label can be given this icon further down.
		m_iiHeader = new ImageIcon(JPanelInterior.class.getResource(JPanelInterior.strings[5]));
		
		jPanelWizardHeader.setBackground(UIManager.getColor(JPanelInterior.strings[2]));
		// The 499 pixel minimum width matches PREFERRED_WIDTH.
		jPanelWizardHeader.setMinimumSize(new Dimension(499, 58));
		jPanelWizardHeader.setLayout(gridBagLayout2);
		
		// A 2 pixel high etched strip serves as the line between header and page.
		jPanelDividerTop.setMinimumSize(new Dimension(14, 2));
		jPanelDividerTop.setPreferredSize(new Dimension(14, 2));
		jPanelDividerTop.setBorder(BorderFactory.createEtchedBorder());
		
		// Default header texts, replaced by setComponentPanel.
		jLabelHeaderTitle.setText(JPanelInterior.strings[4]);
		jLabelHeaderTitle.setFont(new Font(JPanelInterior.strings[3], Font.BOLD, 12));
		
		jLabelHeaderMessage.setText(JPanelInterior.strings[6]);
		
		jLabelHeaderIcon.setMinimumSize(new Dimension(49, 49));
		jLabelHeaderIcon.setIcon(m_iiHeader);
		
		JPanelWizardPage.setLayout(cardLayout1);
		
		this.setLayout(gridBagLayout1);
		
		// Header grid: title in row 0, message in row 1 indented 24 pixels, icon spanning both
		// rows in column 1 at the right edge.
		jPanelWizardHeader.add(jLabelHeaderTitle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 12), 0, 0));
		jPanelWizardHeader.add(jLabelHeaderMessage, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 24, 12, 12), 0, 0));
		jPanelWizardHeader.add(jLabelHeaderIcon, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 12, 12, 12), 0, 0));
		
		// Rows are header 0, divider 1, page 2; only the page has weights, so it gets all extra
		// space. Grid positions, not the order of these calls, decide placement.
		this.add(JPanelWizardPage, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 12, 11, 11), 0, 0));
		this.add(jPanelDividerTop, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanelWizardHeader, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

	/**
	 * Sets the content panel for this interior panel.
	 * @param szTitle - The title of the component panel
	 * @param szMessage - The message associated with the panel
	 * @param iiHeader - The image icon to display in the header.
	 * @param contentPanel - The panel containing the content
	 * @throws ExceptionAlreadyExists - If attempt to set content panel while
	 *    content panel is already set.
	 */
	public void setComponentPanel(String szTitle, String szMessage, ImageIcon iiHeader, InterfaceWizardPanel contentPanel) throws ExceptionAlreadyExists
		{
		// Checked before anything changes, so a second call throws ExceptionAlreadyExists and
		// leaves the header and the page untouched.
		Component[] contentPanels = JPanelWizardPage.getComponents();
		
		try
			{
			if (contentPanels.length > 0)
				{
				throw new ExceptionAlreadyExists();
				}
			}
		catch (ExceptionAlreadyExists exception)
			{
			throw exception;
			}
		
		// The content must be a JPanel as well as an InterfaceWizardPanel or this cast throws; a
		// null content fails at getID on the next line.
		JPanel indexedContentPanel = (JPanel)contentPanel;
		// For example a page with ID 3 is added under the card name "3".
		String szPanelID = Integer.toString(contentPanel.getID());
			
		try
			{
			JPanelWizardPage.add(szPanelID, indexedContentPanel);
			
			jLabelHeaderTitle.setText(szTitle);
			jLabelHeaderMessage.setText(szMessage);
			// A null icon keeps the header icon already shown.
			if (iiHeader != null)
				{
				this.m_iiHeader = iiHeader;
				jLabelHeaderIcon.setIcon(this.m_iiHeader);
				}
			}
		catch (ExceptionAlreadyExists exception)
			{
			throw exception;
			}
		}

	@Override
	public String getTitle()
		{
		Component jPanelContent;
		Component[] contentSearch = JPanelWizardPage.getComponents();
		
		// The cast holds for any panel added by setComponentPanel, since it only accepts
		// InterfaceWizardPanel objects.
		if (contentSearch.length > 0)
			{
			jPanelContent = contentSearch[0];
			
			return ((InterfaceWizardPanel)jPanelContent).getTitle();
			}
		else
			{
			return "";
			}	
		}

	@Override
	public int getID()
		{
		Component jPanelContent;
		Component[] contentSearch = JPanelWizardPage.getComponents();
		
		if (contentSearch.length > 0)
			{
			jPanelContent = contentSearch[0];
			
			return ((InterfaceWizardPanel)jPanelContent).getID();
			}
		else
			{
			// Same empty result as onNext and onBack.
			return JDialogWizard.INVALID_PAGE_ID;
			}	
		}

	@Override
	public void onInit()
		{
		Component jPanelContent;
		Component[] contentSearch = JPanelWizardPage.getComponents();
		
		// Does nothing until a content page is set; onSetActive and onDestroy behave the same way.
		if (contentSearch.length > 0)
			{
			jPanelContent = contentSearch[0];
			
			((InterfaceWizardPanel)jPanelContent).onInit();
			}
		}

	@Override
	public void onSetActive()
		{
		Component jPanelContent;
		Component[] contentSearch = JPanelWizardPage.getComponents();
		
		if (contentSearch.length > 0)
			{
			jPanelContent = contentSearch[0];
			
			((InterfaceWizardPanel)jPanelContent).onSetActive();
			}
		}

	@Override
	public int onNext()
		{
		Component jPanelContent;
		Component[] contentSearch = JPanelWizardPage.getComponents();
		
		if (contentSearch.length > 0)
			{
			jPanelContent = contentSearch[0];
			
			// The content page decides which page comes next.
			return ((InterfaceWizardPanel)jPanelContent).onNext();
			}
		else
			{
			return JDialogWizard.INVALID_PAGE_ID;
			}	
		}

	@Override
	public int onBack()
		{
		Component jPanelContent;
		Component[] contentSearch = JPanelWizardPage.getComponents();
		
		if (contentSearch.length > 0)
			{
			jPanelContent = contentSearch[0];
			
			return ((InterfaceWizardPanel)jPanelContent).onBack();
			}
		else
			{
			return JDialogWizard.INVALID_PAGE_ID;
			}	
		}

	@Override
	public boolean onFinish()
		{
		Component jPanelContent;
		Component[] contentSearch = JPanelWizardPage.getComponents();
		
		if (contentSearch.length > 0)
			{
			jPanelContent = contentSearch[0];
			
			return ((InterfaceWizardPanel)jPanelContent).onFinish();
			}
		else
			{
			// With no content page, Finish is allowed.
			return true;
			}	
		}

	@Override
	public void onDestroy()
		{
		Component jPanelContent;
		Component[] contentSearch = JPanelWizardPage.getComponents();
		
		if (contentSearch.length > 0)
			{
			jPanelContent = contentSearch[0];
			
			((InterfaceWizardPanel)jPanelContent).onDestroy();
			}
		}
	
	/**
	 * Override preferred size
	 */
	@Override
	public Dimension getPreferredSize()
		{
		// Each dimension is raised to its floor separately; a layout asking for 450 by 400 yields
		// 499 by 400.
		Dimension d = super.getPreferredSize();
	
		if(d.width<JPanelInterior.PREFERRED_WIDTH)
			d.width = JPanelInterior.PREFERRED_WIDTH;
	
		if(d.height<JPanelInterior.PREFERRED_HEIGHT)
			d.height = JPanelInterior.PREFERRED_HEIGHT;
	
		return d;
		}
	
	// first decoding step of an encoded string
	private static char[] xorToChars(String s)
		{
		char[] sc = s.toCharArray();
		// A one-char string gets its only char XORed with 43; other lengths pass through
		// unchanged.
		if(sc.length == 1)
			sc[0] ^= 43;
		return sc;
		}

	// XORs each char with a key chosen by its position
	private static String decodeString(char[] cs)
		{
		int n = cs.length;
		for(int i=0; n>i; i++)
			{
			// Key chosen by i%5; for example index 6 gives 1 and key 79, index 4 gives key 43.
			cs[i] ^= (i%5==0)?19:(i%5==1)?79:(i%5==2)?25:(i%5==3)?58:43;
			}
		return new String(cs).intern();
		}
	
	  private static final String[] strings;
	  
	  static
	  {
	    // Seven entries read by index in the constructor and buildLayout, so indices 0 to 6 must
	    // match those uses.
	    String[] arrayOfString = new String[7];
	    
	    arrayOfString[0] = decodeString(xorToChars(""));
	    arrayOfString[1] = decodeString(xorToChars(""));
	    arrayOfString[2] = decodeString(xorToChars(""));
	    arrayOfString[3] = decodeString(xorToChars(""));
	    arrayOfString[4] = decodeString(xorToChars(""));
	    arrayOfString[5] = decodeString(xorToChars(""));
	    arrayOfString[6] = decodeString(xorToChars(""));
	    
	    strings = arrayOfString;
	  }
	}
