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

/** Interior panel on the JDialogWizard.  This panel creates the standard
    header panel and title label with a Swing Card panel in the center
    of the display to allow pages to be added to the Wizard.  The parent
    wizard panel typically communicates with this class to query the title
    and selection information from the current page displayed.
*/
public class JPanelInterior extends JPanel implements InterfaceWizardPanel
{
    JLabel iconLabel = new JLabel();
    JWrappingLabel descriptionLabel = new JWrappingLabel();
    GridBagLayout headerLayout = new GridBagLayout();
    JLabel titleLabel = new JLabel();
    JPanel separator = new JPanel();
    JPanel header = new JPanel();
    JPanel cardPanel = new JPanel();
    CardLayout cardLayout = new CardLayout();
    ImageIcon icon;
    GridBagLayout mainLayout = new GridBagLayout();

    /** Default constructor.
        @exception com.valtarex.lib.exceptions.ExceptionConstructorFailed
                   Constructor error
    */
    public JPanelInterior() throws
            ExceptionConstructorFailed
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            Trace.logError(
                decrypt(""),
                decrypt(""));
            throw new ExceptionConstructorFailed();
        }
    }

    void jbInit() throws Exception
    {
        icon = new ImageIcon(
            classForName(
                decrypt("")).
                    getResource(decrypt("")));
        header.setBackground(UIManager.getColor(
            decrypt("")));
        header.setMinimumSize(new Dimension(499, 58));
        header.setLayout(headerLayout);
        separator.setMinimumSize(new Dimension(14, 2));
        separator.setPreferredSize(new Dimension(14, 2));
        separator.setBorder(BorderFactory.createEtchedBorder());
        titleLabel.setText(decrypt(""));
        titleLabel.setFont(new Font(decrypt(""), Font.BOLD, 12));
        descriptionLabel.setText(decrypt(""));
        iconLabel.setMinimumSize(new Dimension(49, 49));
        iconLabel.setIcon(icon);
        cardPanel.setLayout(cardLayout);
        this.setLayout(mainLayout);
        header.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(12, 12, 0, 12), 0, 0));
        header.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.5
            ,0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(2, 24, 12, 12), 0, 0));
        header.add(iconLabel, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(12, 12, 12, 12), 0, 0));
        this.add(cardPanel, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.5
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(12, 12, 11, 11), 0, 0));
        this.add(separator, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(header, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /** Adds the page panel to the card panel and updates the header.

        @param title       Title text to display on wizard
        @param description Description to display on wizard
        @param icon        ImageIcon object
        @param newPanel    Panel to add to the wizard
        @exception com.valtarex.lib.exceptions.ExceptionAlreadyExists
                   Panel already added to the wizard
    */
    public void setComponentPanel(String title, String description,
            ImageIcon icon, InterfaceWizardPanel newPanel)
                throws ExceptionAlreadyExists
    {
        // Only one panel can be in the interior at a time.
        if(cardPanel.getComponents().length > 0)
            throw new ExceptionAlreadyExists();

        JPanel componentPanel = (JPanel)newPanel;
        String constraint = Integer.toString(newPanel.getID());

        this.cardPanel.add(constraint, componentPanel);

        // Update the descriptions shown at the top of the wizard
        titleLabel.setText(title);
        descriptionLabel.setText(description);
        if(icon != null)
        {
            this.icon = icon;
            iconLabel.setIcon(icon);
        }
    }

    /** Returns the title of the component.  If no components have been
        added to this interior, an empty string is returned.

        @return Title of the component.
    */
    public String getTitle()
    {
        Component[] list = cardPanel.getComponents();

        // Title of the panel contained in the card panel.
        if(list.length > 0)
            return ((InterfaceWizardPanel)list[0]).getTitle();
        else
            return("");
    }

    /** Returns the identifier of the component.  If no components have been
        added to this interior, -1 is returned.

        @return Interior component identifier
    */
    public int getID()
    {
        Component[] list = cardPanel.getComponents();

        if(list.length > 0)
        {
            // ID of the panel contained in the card panel.
            return(((InterfaceWizardPanel)list[0]).getID());
        }
        else
            return(-1);
    }

    /** Called when the Wizard is displaying the panel for the first time.
        Typically, this function is used once to perform custom
        initialization for each wizard page.  For example, to pre-initialize
        each page prior to gaining control.
    */
    public void onInit()
    {
        Component[] list = cardPanel.getComponents();

        // Call onInit() for the panel contained in the card panel.
        if(list.length > 0)
            ((InterfaceWizardPanel)list[0]).onInit();
    }

    /** Called when the Wizard is about to display the panel.  This function
        is called each time prior to the display of this page.  For example,
        this can be used to dynamically enable/disable controls for each
        wizard page.
    */
    public void onSetActive()
    {
        Component[] list = cardPanel.getComponents();

        // Call onSetActive() for the panel contained in the card panel.
        if(list.length > 0)
            ((InterfaceWizardPanel)list[0]).onSetActive();
    }

    /** Called when the NEXT button is pressed on the Wizard.  This function
        is typically used to display the next wizard page.

        @return The ID for the next panel to follow this panel, or -1 if no
                panel has been added.
    */
    public int onNext()
    {
        Component[] list = cardPanel.getComponents();

        // Call onNext() for the panel contained in the card panel.
        if(list.length > 0)
            return ((InterfaceWizardPanel)list[0]).onNext();
        else
            return(-1);
    }

    /** Called when the BACK button is pressed on the Wizard.  This function
        is typically used to display the previous wizard page.

        @return The ID for the panel to previously display, or -1 if no
                panel has been added.
    */
    public int onBack()
    {
        Component[] list = cardPanel.getComponents();

        // Call onBack() for the panel contained in the card panel.
        if(list.length > 0)
            return(((InterfaceWizardPanel)list[0]).onBack());
        else
            return(-1);
    }

    /** Called when the FINISH button is pressed on the Wizard.  This function
        is typically used to flag the user's inputs are valid and the wizard
        has finished its state.

        @return The result of the contained panel, or true if no panel has
                been added.
    */
    public boolean onFinish()
    {
        Component[] list = cardPanel.getComponents();

        // Call onFinish() for the panel contained in the card panel.
        if(list.length > 0)
            return(((InterfaceWizardPanel)list[0]).onFinish());
        else
            return(true);
    }

    /** Called to destroy the panel.  This function is typically called at
        cleanup to remove the panel and clear it from memory.
    */
    public void onDestroy()
    {
        Component[] list = cardPanel.getComponents();

        // Call onDestroy() for the panel contained in the card panel.
        if(list.length > 0)
            ((InterfaceWizardPanel)list[0]).onDestroy();
    }

    /** Overloaded preferred size method to ensure the size never gets smaller
        than 499 x 311.

        @return Preferred size of the panel, enlarged to the minimum if smaller
    */
    @Override
    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();

        // Enforce the minimum preferred size
        if(size.width < 499)
            size.width = 499;
        if(size.height < 311)
            size.height = 311;

        return size;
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
       case 0: cons = 36; break;
       case 1: cons = 21; break;
       case 2: cons = 100; break;
       case 3: cons = 11; break;
       case 4: cons = 64; break;
      }
    
      chars[pos] = (char)(ch ^ cons);
     }
    
     return new String(chars);
    }
    
    /**
     * Loads a class by name, converting a missing class into an error.
     * @param string fully qualified class name
     */
    static Class classForName(String string)
    {
     try {
      return Class.forName(string);
     } catch(ClassNotFoundException e) {
      NoClassDefFoundError ncdfe = new NoClassDefFoundError();
      ncdfe.initCause(e);
      throw ncdfe;
     }
    }


}
