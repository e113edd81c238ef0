/*
 * Shows a borderless splash window holding one image, centered on a white panel and placed in the
 * middle of the screen each time it is shown. The constructor swaps in a caller's icon when one is
 * given, builds the layout in jbInit and then calls pack() so the window takes the image's size.
 * Any failure there is logged and rethrown as ExceptionConstructorFailed. setVisible(true) centers
 * the window from its current size, so pack() must have run first. main shows the splash for eight
 * seconds and then reveals a 500x300 frame.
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
 * <p>
 * Title: JWindowSplash
 * </p>
 * <p>
 * Description:Display an image while loading the rest of application
 * </p>
 */
public class JWindowSplash extends JWindow
{
    JPanel contentPanel = new JPanel();

    GridBagLayout layout = new GridBagLayout();

    JLabel imageLabel = new JLabel();

    /**
     * The default icon is loaded as a class-path resource when the field is initialized, which
     * happens before the constructor body runs. It is therefore loaded even when the constructor
     * later replaces it.
     */
    ImageIcon icon = new ImageIcon(classForName(decodeString(""))
            .getResource(decodeString("")));

    /**
     * Creates JWindowSplash.
     */
    public JWindowSplash(ImageIcon n_icon) throws ExceptionConstructorFailed
    {
        super();
        // Layout and sizing happen only on this branch. On the other branch the constructor
        // returns a window that is empty and has not been packed.
        if (EventTrappingPanel.c == 0)
        {
            // A null argument keeps the default icon from the field initializer.
            if (n_icon != null)
            {
                icon = n_icon;
            }
            try
            {
                // jbInit must run before pack(), so the preferred size that pack() computes
                // includes the label and its icon.
                jbInit();
                // compute size of window
                pack();
            }
            catch (Exception ex)
            {
                Trace.logError(decodeString(""),
                        decodeString(""), ex);
                throw new ExceptionConstructorFailed();
            }
        }
    }

    /**
     * jbInit.
     */
    private void jbInit() throws Exception
    {
        // A single GridBag cell with fill BOTH makes the label fill the panel, while the center
        // alignments keep the icon in the middle.
        contentPanel.setLayout(layout);
        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        imageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        imageLabel.setIcon(icon);
        // paint background white.
        contentPanel.setBackground(Color.white);
        this.getContentPane().add(contentPanel, decodeString(""));
        contentPanel.add(imageLabel, new GridBagConstraints(0, 0, 1, 1, 0.5,
                0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * setVisible; overrider super class so it center window when the window is
     * diciplayed.
     *
     * @param b boolean
     */
    public void setVisible(boolean b)
    {
        // If we are showing the window, center it first
        if (b)
        {
            // Worked example: a 400x300 window on a 1920x1080 screen is placed at ((1920-400)/2,
            // (1080-300)/2) = (760, 390). A window that was never packed has size 0x0, so its
            // corner lands on the screen's center point.
            Dimension windowSize = this.getSize();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            this.setLocation((screenSize.width - windowSize.width) / 2,
                    (screenSize.height - windowSize.height) / 2);
        }
        // Hiding skips the repositioning and goes straight to the superclass.
        super.setVisible(b);
    }

    /**
     * main; Testing.
     *
     * @param args String[]
     */
    public static void main(String[] args)
    {
        //	center and create frame to test
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        JFrame mainFrame = new JFrame(decodeString(""));
        // The test frame is centered with the same formula, using its fixed 500x300 size. For
        // example, a 1280x1024 screen gives (390, 362).
        mainFrame.setLocation((screenSize.width - 500) / 2,
                (screenSize.height - 300) / 2);
        mainFrame.setSize(500, 300);
        ImageIcon n_icon = new ImageIcon(classForName(decodeString(""))
                .getResource(decodeString("")));

        // 	display spalsh
        try
        {
            JWindowSplash splashScreen = new JWindowSplash(n_icon);
            splashScreen.setVisible(true);
            try
            {
                // Sleeping on the calling thread keeps the splash on screen for 8000 ms. An
                // interrupt ends the wait early and is ignored.
                Thread.sleep(8000);
            }
            catch (Exception ex)
            {}
            splashScreen.setVisible(false);
            // dispose() releases the window's native resources once it is hidden.
            splashScreen.dispose();
        }
        catch (ExceptionConstructorFailed ex)
        {
            // If construction failed, the error is logged and the main frame is still shown.
            Trace.logError(decodeString(""), decodeString(""), ex);
        }
        mainFrame.setVisible(true);
    }

    /**
     * Looks up a class by name; a missing class fails with NoClassDefFoundError.
     */
    static Class classForName(String n_name)
    {
        try
        {
            return Class.forName(n_name);
        }
        catch (ClassNotFoundException ex)
        {
            // initCause keeps the ClassNotFoundException as the cause. Because the error is
            // unchecked, field initializers can call this method without a try block.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    /**
     * Each char is XORed with key[i % 5], so the key repeats every five chars. For example, index
     * 7 uses key[2], which is 14. The result has the same length as the input, and applying the
     * method twice with the same key gives back the input.
     */
    private static String decodeString(String n_string)
    {
        char[] result = n_string.toCharArray();
        // simple symmetric key
        int[] key = { 'd', '^', 14, '\'', 52 };
        for (int i = 0, length = result.length; i < length; i++)
        {
            result[i] = (char) (result[i] ^ key[i % 5]);
        }
        return new String(result);
    }
}
