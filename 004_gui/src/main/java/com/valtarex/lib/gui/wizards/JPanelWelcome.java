package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.gui.components.JWrappingLabel;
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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Welcome page of a wizard, showing an icon, a headline and body text.

    @see com.valtarex.lib.gui.wizards.JDialogWizard
 */
public class JPanelWelcome extends JPanel implements InterfaceWizardPanel
{
    /** ResourceManager singleton */
    static ResourceManager resources = ResourceManager.getManager(
        decrypt(""));
    GridBagLayout layout = new GridBagLayout();
    JPanel iconPanel = new JPanel();
    JPanel textPanel = new JPanel();
    JLabel iconLabel = new JLabel();
    JLabel captionLabel = new JLabel();
    JWrappingLabel bodyLabel = new JWrappingLabel();
    JWrappingLabel titleLabel = new JWrappingLabel();
    GridBagLayout iconLayout = new GridBagLayout();
    GridBagLayout textLayout = new GridBagLayout();
    JPanel spacer = new JPanel();
    ImageIcon icon;

    // Wizard panel properties
    private JDialogWizard wizard = null;
    private int id = -1;
    private int nextId = -1;
    private String title = "";

    /** Public constructor.

        @param parent   JDialogWizard for the page
        @param id       Wizard page identifier
        @param nextId   Next page to display on pressing NEXT
        @param title    Title of the panel and the overall window
        @param headline Headline to display on the panel
        @param body     Text for the body of the panel
        @param icon     ImageIcon object
        @exception com.valtarex.lib.exceptions.ExceptionConstructorFailed
                   jbInit failed
    */
    public JPanelWelcome(JDialogWizard parent, int id, int nextId,
            String title, String headline, String body,
                ImageIcon icon)
                    throws ExceptionConstructorFailed
    {
        // Wizard properties
        this.wizard = parent;
        this.id = id;
        this.nextId = nextId;

        // Title of component and the entire wizard
        this.title = title;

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

        // Use the caller's icon if one is given
        if(icon != null)
        {
            this.icon = icon;
            iconLabel.setIcon(icon);
        }

        // Set the text and size the wizard to fit
        titleLabel.setText(headline);
        bodyLabel.setText(body);
        wizard.pack();
    }

    void jbInit() throws Exception
    {
        Color back = UIManager.getColor(decrypt(""));
        icon = new ImageIcon(
            classForName(
                decrypt("")).
                    getResource(decrypt("")));

        textPanel.setLayout(textLayout);
        iconPanel.setLayout(iconLayout);
        titleLabel.setText("");
        titleLabel.setLineWrap(true);
        titleLabel.setWrapStyleWord(true);
        titleLabel.setFont(new Font(decrypt(""), Font.PLAIN, 18));
        titleLabel.setEditable(false);
        bodyLabel.setFont(new Font(decrypt(""), Font.PLAIN, 12));
        bodyLabel.setEditable(false);
        bodyLabel.setText("");
        bodyLabel.setLineWrap(true);
        bodyLabel.setWrapStyleWord(true);
        captionLabel.setText(resources.getString(
            decrypt("")));
        iconLabel.setIcon(icon);
        this.setBackground(back);
        this.setMinimumSize(new Dimension(499, 337));
        this.setLayout(layout);
        iconPanel.setBackground(back);
        textPanel.setBackground(back);
        spacer.setBackground(back);
        spacer.setMinimumSize(new Dimension(0, 0));
        spacer.setPreferredSize(new Dimension(0, 0));

        this.add(iconPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(textPanel, new GridBagConstraints(2, 0, 1, 1
            ,0.5, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        iconPanel.add(iconLabel, new GridBagConstraints(0, 0
            ,1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        textPanel.add(captionLabel, new GridBagConstraints(0
            ,3, 1, 1, 0.5, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 12, 12, 12), 0, 0));
        textPanel.add(bodyLabel, new GridBagConstraints(0
            ,1, 1, 1, 0.0, 0.5, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0, 0));
        textPanel.add(titleLabel, new GridBagConstraints(0
            ,0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0, 0));
        this.add(spacer, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.5
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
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
                Trace.logInfo(decrypt(""),
                    decrypt(""));

                // Update wizard buttons
                wizard.setWizardButtons(10);
                wizard.setDefaultButton(2);
            }
        });
    }

    /** Called when the NEXT button is pressed on the Wizard.  This method
        is typically used to display the next wizard page.

        @return The ID for the next panel to follow this panel.
    */
    public int onNext()
    {
        return nextId;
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
       case 0: cons = 88; break;
       case 1: cons = 53; break;
       case 2: cons = 33; break;
       case 3: cons = 58; break;
       case 4: cons = 97; break;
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
