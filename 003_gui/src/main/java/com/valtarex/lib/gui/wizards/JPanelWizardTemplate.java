package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JPanelWizardTemplate extends JPanel implements InterfaceWizardPanel {

    /* (non-javadoc) back link to wizard dialog */
    private JDialogWizard m_dialogWizard = null;

    /* (non-javadoc) ID of this panel within the parent wizard dialog */
    private int m_nID = -1;

    /* (non-javadoc) title to display in the wizard dialog's title bar */
    private String m_szTitle = "";

    /* (non-javadoc) stock panel components */
    JButton jButton1 = new JButton();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    private static final String[] strings = { decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")) };

    public JPanelWizardTemplate(
        JDialogWizard parent,
        int ID,
        String title)
        throws ExceptionConstructorFailed {

        // store parent dialog and ID
        m_dialogWizard = parent;
        m_nID = ID;
        m_szTitle = title;

        try {
            // initialize custom components
            initComponents();
        } catch (Exception e) {
            // report error
            Trace.logError(strings[2], strings[1]);

            // notify creator via exception chain
            throw new ExceptionConstructorFailed();
        }

        // run panel initialization
        onInit();
    }

    void initComponents() throws Exception {
        // set button text
        jButton1.setText(strings[0]);

        // set panel layout
        this.setLayout(gridBagLayout1);

        // add button into panel
        add(
            jButton1,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                0.5,
                0.5,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0),
                0,
                15));
    }

    public String getTitle() {
        return m_szTitle;
    }

    public int getID() {
        return m_nID;
    }

    public void onInit() {
    }

    public void onSetActive() {
        // set button activity in AWT thread
        SwingUtilities.invokeLater(new WizardTemplateActivator(this));
    }

    public int onNext() {
        return 3;
    }

    public int onBack() {
        // return back panel ID
        return m_dialogWizard.getPreviousPageID();
    }

    public boolean onFinish() {
        // return success
        return true;
    }

    public void onDestroy() {
    }

    static JDialogWizard getDialog(JPanelWizardTemplate panel) {
        return panel.m_dialogWizard;
    }
    
    /* (non-javadoc) XOR key applied to single-character strings */
    private static final int randomNumberCode = 24;

    /* (non-javadoc) convert a string into chars, pre-masking single-character strings */
    private static char[] encodeChars(String encoded) {
        char[] data = encoded.toCharArray();

        if (data.length == 1) {
            data[0] = (char) (data[0] ^ randomNumberCode);
        }
        return data;
    }

    /* (non-javadoc) convenience function to decode strings */
    private static String decodeString(char[] data) {
        for (int i = 0, j = data.length; i < j; ++i) {
            switch (i % 5) {
                case 0 :
                    data[i] ^= 72;
                    ;
                    break;
                case 1 :
                    data[i] ^= 106;
                    ;
                    break;
                case 2 :
                    data[i] ^= 119;
                    ;
                    break;
                case 3 :
                    data[i] ^= 11;
                    ;
                    break;
                default :
                    data[i] ^= 24;
            }
        }

        return new String(data).intern();
    }
}
