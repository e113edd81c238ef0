package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JPanelWizardTemplate extends JPanel
    implements InterfaceWizardPanel
{
    JButton button = new JButton();
    GridBagLayout layout = new GridBagLayout();

    // Wizard panel properties
    private JDialogWizard wizard = null;
    private int id = -1;
    private String title = "";

    /** Public constructor.

        @param parent   JDialogWizard for the page
        @param id       Wizard page identifier
        @param title    Title of the panel and the overall window
        @exception com.valtarex.lib.exceptions.ExceptionConstructorFailed
                   jbInit failed
    */
    public JPanelWizardTemplate(JDialogWizard parent, int id,
            String title) throws ExceptionConstructorFailed
    {
        // Wizard properties
        this.wizard = parent;
        this.id = id;

        // Title of component and the entire wizard
        this.title = title;

        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            Trace.logError(decrypt(""),
                decrypt(""));
            throw new ExceptionConstructorFailed();
        }

        // Called the first time initialization is required
        onInit();
    }

    void jbInit() throws Exception
    {
        button.setText(decrypt(""));
        this.setLayout(layout);
        this.add(button, new GridBagConstraints(0, 0, 1, 1
            ,0.5, 0.5, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 15));
    }

    /** Returns the title of the component.  The title is normally used to
        display the component in a menu entry in this case a label.

        @return Title of the component.
    */
    public String getTitle()
    {
        return(this.title);
    }

    /** Returns the identifier of the component.  This ID is typically used
        by other components to navigate to this component page.

        @return Wizard component identifier
    */
    public int getID()
    {
        return(id);
    }

    /** Called when the Wizard is displaying the panel for the first time.
        Typically, this method is used once to perform custom
        initialization for each wizard page.  For example, to pre-initialize
        each page prior to gaining control.
    */
    public void onInit()
    {
    }

    /** Called when the Wizard is about to display the panel.  This method
        is called each time prior to the display of this page.  For example,
        this can be used to dynamically enable/disable controls for each
        wizard page.
    */
    public void onSetActive()
    {
        // Runs later on the Swing UI thread
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Update wizard buttons
                wizard.setWizardButtons(JDialogWizard.SHOW_NEXT_BUTTON);
                wizard.setDefaultButton(JDialogWizard.NEXT_BUTTON);
            }
        });
    }

    /** Called when the NEXT button is pressed on the Wizard.  This method
        is typically used to display the next wizard page.

        @return The ID for the next panel to follow this panel.
    */
    public int onNext()
    {
        return 3;
    }

    /** Called when the BACK button is pressed on the Wizard.  This method
        is typically used to display the previous wizard page.

        @return The ID for the panel to previously display.
    */
    public int onBack()
    {
        return wizard.getPreviousPageID();
    }

    /** Called when the FINISH button is pressed on the Wizard.  This method
        is typically used to flag the user's inputs are valid and the wizard
        has finished its state.

        @return Always true.
    */
    public boolean onFinish()
    {
        return true;
    }

    /** Called to destroy the panel.  This method is typically called at
        cleanup to remove the panel and clear it from memory.
    */
    public void onDestroy()
    {
    }




    /**
     * Decodes a hidden string literal.
     * @param string encoded text
     */
    private static String decrypt(String string)
    {
     char [] chars = string.toCharArray();
     int length = chars.length;
    
     for(int i=0;i<length;i++) {
      int pos = i;
      char ch = chars[pos];
      int cons = 32;
    
      switch(i % 5) {
       case 0: cons = 53; break;
       case 1: cons = 91; break;
       case 2: cons = 122; break;
       case 3: cons = 98; break;
       case 4: cons = 26; break;
      }
    
      chars[pos] = (char)(ch ^ cons);
     }
    
     return new String(chars);
    }


}
