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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Class: JPanelWelcome Description: Contains a welcome message and an intro message along with a
 * icon.
 */
public class JPanelWelcome extends JPanel implements InterfaceWizardPanel {

    /* (non-javadoc) full classname string for tracing */
    public static final String CNAME;

    /* (non-javdoc) resource bundle access object */
    static ResourceManager res;

    /* (non-javadoc) welcome image */
    ImageIcon m_iiWelcome;

    /* (non-javadoc) back link to wizard dialog */
    private JDialogWizard m_dialogWizard = null;

    /* (non-javadoc) unique ID of this panel within the dialog */
    private int m_nID = -1;

    /* (non-javadoc) unique ID of the next panel this panel chains to */
    private int m_nNextID = -1;

    /* (non-javadoc) title of this panel for display in dialog's title bar */
    private String m_szTitle = "";

    // AWT GUI components
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JPanel jPanelLeft = new JPanel();

    JPanel jPanelRight = new JPanel();

    JLabel jLabelWelcomeImage = new JLabel();

    JLabel jLabelContinueMessage = new JLabel();

    JWrappingLabel jTextAreaIntroMessage = new JWrappingLabel();

    JWrappingLabel jTextAreaWelcomeMessage = new JWrappingLabel();

    GridBagLayout gridBagLayout2 = new GridBagLayout();

    GridBagLayout gridBagLayout3 = new GridBagLayout();

    JPanel jPanelBottomPad = new JPanel();

    /**
     * Constructor: JPanelWelcome - initialize a new welcome panel Description: Initializes the
     * panel's GUI components, stores welcomeImage in m_iiWelcome unless it is null, sets the
     * welcome and intro texts and packs the parent wizard dialog.
     *
     * @param parent reference to the parent wizard dialog
     * @param ID     unique ID of this panel within the wizard
     * @param nextID unique ID of the next wizard panel to load
     * @param title  title string to display in the wizard dialog's title bar
     * @param welcomeMessageDefault welcome text
     * @param introMessageDefault intro text
     * @param welcomeImage custom welcome image
     */
    public JPanelWelcome(JDialogWizard parent, int ID, int nextID, String title,
            String welcomeMessageDefault, String introMessageDefault, ImageIcon welcomeImage) throws ExceptionConstructorFailed {

        // copy reference to parent and set ID
        m_dialogWizard = parent;
        m_nID = ID;
        m_nNextID = nextID;
        m_szTitle = title;

        try {
            // initialize base components
            initComponents();
        } catch (Exception e) {
            // report error
            Trace.logError(strings[5], strings[6]);

            // alert constructor of failed construction
            throw new ExceptionConstructorFailed();
        }

        try {
            if (welcomeImage != null) {
                m_iiWelcome = welcomeImage;
                jLabelWelcomeImage.setIcon(m_iiWelcome);
            }
        } catch (Exception e) {
            // allow this exception to pass through
            throw e;
        }

        jTextAreaWelcomeMessage.setText(welcomeMessageDefault);
        jTextAreaIntroMessage.setText(introMessageDefault);

        // refresh GUI
        m_dialogWizard.pack();
    }

    /**
     * Method: initComponents - initializes all base components Description: Sets the text and
     * properties for all base GUI components. Throws an exception if something goes wrong. The
     * exception is handled by JPanelWelcome's constructor.
     */
    void initComponents() throws Exception {
        boolean iterationFlag = JDialogWizard.breakAfterFirstIteration;

        // retrieve the desired background color
        Color wizardColor = UIManager.getColor(strings[1]);

        try {
            // load default welcome image
            m_iiWelcome = new ImageIcon(JPanelWelcome.class.getResource(strings[4]));

            // create layouts
            jPanelRight.setLayout(gridBagLayout3);
            jPanelLeft.setLayout(gridBagLayout2);

            // set text on text labels
            jTextAreaWelcomeMessage.setText("");
            jTextAreaWelcomeMessage.setLineWrap(true);
            jTextAreaWelcomeMessage.setWrapStyleWord(true);
            jTextAreaWelcomeMessage.setFont(new Font(strings[2], Font.PLAIN, 18));
            jTextAreaWelcomeMessage.setEditable(false);
            jTextAreaIntroMessage.setFont(new Font(strings[0], Font.PLAIN, 12));
            jTextAreaIntroMessage.setEditable(false);
            jTextAreaIntroMessage.setText("");
            jTextAreaIntroMessage.setLineWrap(true);
            jTextAreaIntroMessage.setWrapStyleWord(true);
            jLabelContinueMessage.setText(res.getString(strings[3]));

            // set welcome_image image for jLabelWelcomeImage
            jLabelWelcomeImage.setIcon(m_iiWelcome);

            // set background color
            setBackground(wizardColor);
            setMinimumSize(new Dimension(499, 337));

            // set the main layout
            setLayout(gridBagLayout1);

            // set layout colors
            jPanelLeft.setBackground(wizardColor);
            jPanelRight.setBackground(wizardColor);
            jPanelBottomPad.setBackground(wizardColor);
            jPanelBottomPad.setMinimumSize(new Dimension(0, 0));
            jPanelBottomPad.setPreferredSize(new Dimension(0, 0));

            add(jPanelLeft, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            add(jPanelRight, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            jPanelLeft.add(jLabelWelcomeImage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            jPanelRight.add(jLabelContinueMessage, new GridBagConstraints(0, 3, 1, 1, 0.5, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 12, 12, 12), 0, 0));
            jPanelRight.add(jTextAreaIntroMessage, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.5,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0, 0));
            jPanelRight.add(jTextAreaWelcomeMessage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0,
                    0));
            add(jPanelBottomPad, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.5,
                    GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            if (!JDialogCentered.controlFlag) {
                return;
            }
        } catch (Exception e) {
            // simply allow exceptions to pass
            throw e;
        }
        JDialogWizard.breakAfterFirstIteration = !iterationFlag;
    }

    /**
     * Method: getTitle - Returns the title of this panel Description: Returns the title of this
     * panel. The title is used to update the wizard dialog's title bar.
     *
     * @see InterfaceWizardPanel
     *
     * @return the title of this panel as a String.
     */
    public String getTitle() {
        // return stored title
        return m_szTitle;
    }

    /**
     * Method: getID - Returns the unique ID of the panel Description: Returns the unique ID of the
     * panel within the parent JDialogWizard.
     *
     * @see InterfaceWizardPanel
     *
     * @return the unique ID of this panel as an int.
     */
    public int getID() {
        // return unique ID
        return m_nID;
    }

    /**
     * Method: onInit - handles additional initialization once panel is loaded Description: This
     * panel has no further initialization requirements. This method does nothing.
     *
     * @see InterfaceWizardPanel
     *
     */
    public void onInit() {
    }

    /**
     * Method: onSetActive - updates the dialog's buttons Description: Submits a button update
     * request via SwingUtilities.invokeLater()
     *
     * @see InterfaceWizardPanel
     *
     */
    public void onSetActive() {
        // update the buttons on the dialog via SwingUtilities.invokeLater()
        SwingUtilities.invokeLater(new WelcomeButtonsUpdater(this));
    }

    /**
     * Method: onNext - does nothing, returns the next panel's ID Description: Does nothing, returns
     * the ID of the next panel.
     *
     * @see InterfaceWizardPanel
     *
     * @return the ID of the next panel to activate
     */
    public int onNext() {
        // return ID of the next panel
        return m_nNextID;
    }

    /**
     * Method: onBack - Returns the back panel's ID Description: Returns the ID of the previous
     * panel the user was viewing.
     *
     * @see InterfaceWizardPanel
     *
     * @return the ID of the back panel to activate
     */
    public int onBack() {
        // return back panel ID
        return m_dialogWizard.getPreviousPageID();
    }

    /**
     * Method: onFinish - does nothing, returns true Description: Does nothing, returns true.
     *
     * @see InterfaceWizardPanel
     *
     * @return true
     */
    public boolean onFinish() {
        // return success
        return true;
    }

    /**
     * Method: onDestroy - handles additional cleanup operations Description: Nothing extra needs
     * to be cleaned up at the end. This method does nothing.
     *
     * @see InterfaceWizardPanel
     *
     */
    public void onDestroy() {
    }

    /**
     * Method: getDialog - returns m_dialogWizard Description: Returns m_dialogWizard.
     *
     * @return m_dialogWizard
     */
    static JDialogWizard getDialog(JPanelWelcome panel) {
        return panel.m_dialogWizard;
    }

    /* (non-javadoc) XOR key applied to single-character strings */
    private static final int randomNumberCode = 117;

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
                case 0:
                    data[i] ^= 27;
                    break;
                case 1:
                    data[i] ^= 49;
                    break;
                case 2:
                    data[i] ^= 108;
                    break;
                case 3:
                    data[i] ^= 97;
                    break;
                default:
                    data[i] ^= 117;
            }
        }

        return new String(data).intern();
    }

    /* (non-javadoc) decoded string table */
    private static final String[] strings;

    static {
        strings = new String[7];

        CNAME = decodeString(encodeChars(""));
        strings[0] = decodeString(encodeChars(""));
        strings[1] = decodeString(encodeChars(""));
        strings[2] = decodeString(encodeChars(""));
        strings[3] = decodeString(encodeChars(""));
        strings[4] = decodeString(encodeChars(""));
        strings[5] = decodeString(encodeChars(""));
        strings[6] = decodeString(encodeChars(""));
        res = ResourceManager.getManager(decodeString(encodeChars("")));
    }
}
