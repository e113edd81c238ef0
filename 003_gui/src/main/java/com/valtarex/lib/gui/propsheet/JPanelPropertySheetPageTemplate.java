package com.valtarex.lib.gui.propsheet;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/** 

This is the template class used by your property sheet component
classes to hook into the property sheet.  A checklist
based interface is provided by the onInit(), onSetActive(), onOk(), onApply(),
onDestroy(), and onHelp() methods and the isPageValid() state method.  By default, this
page does not provide an icon.
<p>
<tt><pre>
   public boolean isPageValid()
   {
	 boolean valid=true;
	// do any validation here and set valid to false if the state is 
	// different than you want 

     return valid;
   }
</pre></tt>
<p>

@see com.valtarex.lib.gui.propsheet.InterfacePropertySheetPanel
@see com.valtarex.lib.gui.propsheet.JDialogPropertySheet
*/
public class JPanelPropertySheetPageTemplate extends JPanel implements InterfacePropertySheetPanel
{
	JPanel panelComponents = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * The property sheet this page belongs to.
	 */
	protected JDialogPropertySheet m_jdps;

	/**
	 * The modified database dirty bit.
	 */
	private boolean m_bDatabaseModified	 = false;
	/**
	 * Dirty bit for pending changes on the current page.
	 */
	private boolean m_bChangesPending = false;
	/**
	 * Internal initialization check:
	 */
	private boolean m_bInitialized = false;

  /** 
   * Constructor for the property sheet template class.
	 *@param jdps
	 * a reference to the JDialogPropertySheet window wrapper object.
	 */
	 public JPanelPropertySheetPageTemplate(JDialogPropertySheet jdps) throws ExceptionConstructorFailed
	{
		if (jdps == null) 
		{
			Trace.logError(strings[2], strings[4]);
			throw new ExceptionConstructorFailed();
		}

		try 
		{
			buildLayout();
		} 
		catch(Exception e) 
		{
			Trace.logError(strings[5], strings[3]);
			throw new ExceptionConstructorFailed();
		}

		m_jdps = jdps;
	}

	
	/**
	 * Builds the page layout; called by the constructor.
	 */
	void buildLayout() throws Exception 
	{
		panelComponents.setLayout(gridBagLayout1);
		setLayout(gridBagLayout2);
		add(panelComponents, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH
				,new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Initializes the page.
	 * 
	 * @return true if this go off w/out error.
	 */
	@Override
	public boolean onInit()
	{
		boolean init = true;
		
		// do local init stuff here...
		
		
		return init;
	}
	
	/**
	 * Called when your page becomes the active page so 
	 * you can do your general state staging in one spot.
	 */
	@Override
	public void onSetActive()
	{
		// init local page state here...
	}
	
	/**
	 * Called when the user clicks Ok.
	 * 
	 * @return true if the local state has been staged successfully
	 */
	@Override
	public boolean onOk()
	{
		// establish the real database/comm state here...
		return validateSettings();			
	}
	
	/**
	 * Hook to validate state of settings.
	 * @return true when state is ok to persist.
	 */
	private boolean validateSettings()
	{
		boolean is_valid = true;
		
		// do any required validation of state and return false if any criteria is not met...

		return is_valid;
	}
	
	/**
	 * Called when the page is destroyed.
	 */
	@Override
	public void onDestroy()
	{
		// close local pop-ups, etc.
	}	
	
	/**
	 * Called when the user clicks Apply.
	 * @return true if the local state has been staged successfully
	 */
	@Override
	public boolean onApply()
	{
		// establish the real comm/database state here...
		return validateSettings();
	}

	/**
	 * Called when the user requests help on the page provided.
	 */
	@Override
	public void onHelp()
	{
	}	

	/**
	 * Called when the validity of the panel provided is queried.
	 */
	@Override
	public boolean isPageValid()
	{
		boolean valid=true;
			
		// do any validation here and set valid to false if the state is different than you want
			
		return valid;
	}
	
	

	/**
	 * Provides the textual title for this page
	 */
	@Override
	public String getTitle()
	{
		return res.getString(strings[0]);
	}
	
	/**
	 * Provides the tooltip for this page
	 */
	@Override
	public String getTooltip()
	{
		return res.getString(strings[1]);
	}
	
	/**
	 * Provides the icon for this page; none by default.
	 */
	@Override
	public ImageIcon getIcon()
	{
		return null;
	}

	
	private static final char[] MASKS={((char)0x3C),((char)0x16),((char)0x44),((char)0x0F),
	((char)0x55)};
	
	public final static String CNAME=decodeString(toXorChars(""));
	
	static ResourceManager res=ResourceManager.getManager(decodeString(toXorChars("")));
	
	private static final String[] strings;
	
	static
	{
		strings=new String[]{decodeString(toXorChars("")),
		decodeString(toXorChars("")),decodeString(toXorChars("")),decodeString(toXorChars("")),
		decodeString(toXorChars("")),decodeString(toXorChars(""))};
	}
	
	private static char[] toXorChars(String s)
	{
		char[] c=s.toCharArray();
		
		if (c.length<2)
		{
			c[0]=((char)(c[0]^((char)0x55)));
		}
		
		return c;
	}
	
	private static String decodeString(char[]c)
	{
		for(int i=0,j=c.length;i<j;i++)
		{
			c[i]=((char)(c[i]^MASKS[(i%MASKS.length)]));
		}
		
		return(new String(c)).intern();
	}
}
