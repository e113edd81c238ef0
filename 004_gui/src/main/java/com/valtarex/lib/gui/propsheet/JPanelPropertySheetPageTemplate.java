/*
 * Serves as a skeleton for one page of a property sheet dialog. The constructor requires a
 * non-null sheet when JDialogPropertySheet.sheetFlag is false and then lays out an inner panel
 * that fills the page. Its lifecycle callbacks report success. onOk and onApply both go through
 * applyChanges, so save logic placed there serves both. The title and tooltip come from a
 * ResourceManager held in a static field and shared by every page of this class.
 */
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
 * <p>
 * Title: JPanelPropertySheetPageTemplate
 * </p>
 * <p>
 * Description: Template for a new property sheet page of a
 * JDialogPropertySheet.
 * </p>
 */
public class JPanelPropertySheetPageTemplate extends JPanel implements
        InterfacePropertySheetPanel
{
    //////////////////////////////////////////////////////////////////////////
    // CLASS VARIABLES
    //////////////////////////////////////////////////////////////////////////

    static ResourceManager resources = com.valtarex.lib.util.ResourceManager
            .getManager(decodeString(""));

    ////////////////////////////////////////////////////////////////////////////
    // MEMBERS
    ////////////////////////////////////////////////////////////////////////////

    JPanel innerPanel = new JPanel();

    /**
     * innerLayout arranges the page's own widgets inside innerPanel.
     */
    GridBagLayout innerLayout = new GridBagLayout();

    /**
     * layout positions innerPanel within the page itself.
     */
    GridBagLayout layout = new GridBagLayout();

    /**
     * The sheet the page is to be added to , if needed.
     */
    protected JDialogPropertySheet sheet;

    private boolean initialized = false;

    private boolean modified = false;

    private boolean active = false;

    ////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR & INITIALIZATION
    ////////////////////////////////////////////////////////////////////////////

    /**
     * JPanelPropertySheetPageTemplate
     *
     * @throws ExceptionConstructorFailed
     */
    public JPanelPropertySheetPageTemplate(JDialogPropertySheet n_sheet)
            throws ExceptionConstructorFailed
    {
        super();
        // The null check and layout building run only when sheetFlag is false. Otherwise the sheet
        // is stored without being checked and jbInit is never called.
        if (!JDialogPropertySheet.sheetFlag)
        {
            if (n_sheet == null)
            {
                // A null sheet is rejected before any layout work is done.
                Trace.logError(decodeString(""),
                        decodeString(""));
                throw new ExceptionConstructorFailed();
            }
            try
            {
                jbInit();
            }
            catch (Exception ex)
            {
                Trace.logError(decodeString(""),
                        decodeString(""));
                throw new ExceptionConstructorFailed();
            }
        }
        // The sheet is assigned on both branches, so on the skip branch it may be null.
        sheet = n_sheet;
    }

    /**
     * jbInit; Remember to create/add/init customer "widgets" here.
     *
     * @throws Exception
     */
    void jbInit() throws Exception
    {
        innerPanel.setLayout(innerLayout);
        setLayout(layout);
        // The single cell has weights 1.0 and fill BOTH, so innerPanel takes all the space the
        // page is given.
        add(innerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    ////////////////////////////////////////////////////////////////////////////
    // PUBLIC INTERFACE INPLEMENTATION
    ////////////////////////////////////////////////////////////////////////////

    public boolean onInit()
    {
        // Returns true unconditionally, because the template has no setup to fail.
        return true;
    }

    public void onSetActive()
    {}

    public boolean onOk()
    {
        // OK and Apply share one path through applyChanges, so a change to saving affects both
        // buttons.
        return applyChanges();
    }

    /**
     * Applies the page's changes; the template has none to apply.
     * @return boolean
     */
    private boolean applyChanges()
    {
        // The true result is what onOk and onApply hand back as success.
        return true;
    }

    public void onDestroy()
    {}

    public boolean onApply()
    {
        return applyChanges();
    }

    public void onHelp()
    {}

    /**
     * The page always reports itself valid. A page with required input would check that input
     * here.
     */
    public boolean isPageValid()
    {
        return true;
    }

    public String getTitle()
    {
        // The title text is looked up in the shared resources each time it is requested.
        return resources.getString(decodeString(""));
    }

    public String getTooltip()
    {
        // The tooltip is looked up the same way as the title.
        return resources.getString(decodeString(""));
    }

    public ImageIcon getIcon()
    {
        // The template supplies no icon.
        return null;
    }
    /**
	 * decodeString.
	 * 
	 * @param n_string
	 *            String
	 * @return String
	 */
    private static String decodeString(String n_string)
    {
        // Each char is XORed with key[i % 5]. For example, index 5 wraps back to key[0], which is
        // 85.
        char[] result = n_string.toCharArray();
        // simple symmetric key
        int[] key =
        { 85, 82, 103, 26, 79 };
        for (int i = 0, length = result.length; i < length; i++)
        {
            result[i] = (char) (result[i] ^ key[i % 5]);
        }
        return new String(result);
    }
}
