package com.valtarex.lib.gui.wizards;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.gui.components.JWrappingLabel;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Color;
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
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class JPanelCompletion
    extends JPanel
    implements InterfaceWizardPanel
{
    static ResourceManager resourceManager = ResourceManager.getManager(decodeString(""));
    ImageIcon mainIcon;
    GridBagLayout layout = new GridBagLayout();
    JPanel iconPanel = new JPanel();
    JPanel textPanel = new JPanel();
    JLabel iconLabel = new JLabel();
    JWrappingLabel footerLabel = new JWrappingLabel();
    JWrappingLabel messageLabel = new JWrappingLabel();
    JWrappingLabel titleLabel = new JWrappingLabel();
    GridBagLayout iconPanelLayout = new GridBagLayout();
    GridBagLayout textPanelLayout = new GridBagLayout();
    JPanel bottomPanel = new JPanel();
    JScrollPane scrollPane = new JScrollPane();
    JLabel imageLabel = new JLabel();
    ImageIcon smallIcon;
    protected JDialogWizard wizard = null;
    protected int pageId = -1;
    protected String title = "";
    

    public JPanelCompletion(JDialogWizard wizard, int pageId, String title, ImageIcon icon)
        throws ExceptionConstructorFailed
    {
        this.wizard = wizard;
        this.pageId = pageId;
        this.title = title;

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            Trace.logError(decodeString(""), decodeString(""));
            throw new ExceptionConstructorFailed();
        }

        if (icon != null)
        {
            this.mainIcon = icon;
            iconLabel.setIcon(this.mainIcon);
        }

        titleLabel.setText((String) this.wizard.getValue(decodeString("")));
        messageLabel.setText((String) this.wizard.getValue(decodeString("")));
        footerLabel.setText((String) this.wizard.getValue(decodeString("")));
    }

    void jbInit()
        throws Exception
    {
        Color iconBackgroundColor = UIManager.getColor(decodeString(""));
        mainIcon = new ImageIcon(loadClass(decodeString("")).getResource(decodeString("")));
        smallIcon = new ImageIcon(loadClass(decodeString("")).getResource(decodeString("")));

        textPanel.setLayout(textPanelLayout);
        iconPanel.setLayout(iconPanelLayout);
        titleLabel.setFont(new Font(decodeString(""), Font.PLAIN, 18));
        footerLabel.setText("");

        iconLabel.setIcon(mainIcon);
        this.setBackground(iconBackgroundColor);
        this.setMinimumSize(new Dimension(499, 337));
        this.setLayout(layout);
        iconPanel.setBackground(iconBackgroundColor);
        textPanel.setBackground(iconBackgroundColor);
        bottomPanel.setBackground(iconBackgroundColor);
        bottomPanel.setMinimumSize(new Dimension(0, 0));
        bottomPanel.setPreferredSize(new Dimension(0, 0));
        scrollPane.getViewport().setBackground(iconBackgroundColor);
        scrollPane.setPreferredSize(new Dimension(72, 12));
        imageLabel.setIcon(smallIcon);
        iconPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        textPanel.add(titleLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0, 0));
        textPanel.add(imageLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));
        textPanel.add(scrollPane, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 12, 12, 12), 0, 60));
        textPanel.add(footerLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 12, 12), 0, 0));
        textPanel.add(messageLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0, 0));
        this.add(iconPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(textPanel, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(bottomPanel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.5, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Gets the title for this panel of the wizard.
     */
    public String getTitle()
    {
        return this.title;
    }

    /**
     * Gets the ID for this panel of the wizard.
     */
    public int getID()
    {
        return this.pageId;
    }

    public void onInit()
    {
    }

    public void onSetActive()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
            	Trace.logInfo(decodeString(""), decodeString(""));

                Integer buttonMask = (Integer) wizard.getValue(decodeString(""));

                if (buttonMask == null)
                {
                    // No buttons configured, fall back to the default set
	                wizard.setWizardButtons(12);
	                wizard.setDefaultButton(4);
                }
                else
                {
                    wizard.setWizardButtons(buttonMask.intValue());
                    wizard.setDefaultButton(buttonMask.intValue());
                }

                Boolean showFinishIcon = (Boolean) wizard.getValue(decodeString(""));

                if (showFinishIcon == null || showFinishIcon == false)
                {
                    imageLabel.setVisible(false);
                }
                else
                {
                	imageLabel.setVisible(true);
                }

                Component view = (Component) wizard.getValue(decodeString(""));

                if (view == null)
                {
                	scrollPane.setBorder(BorderFactory.createEmptyBorder());
                	scrollPane.setViewportView(new JLabel(" "));
                }
                else
                {
                	scrollPane.setBorder(BorderFactory.createLineBorder(Color.black));
                	scrollPane.setViewportView(view);
                }

                titleLabel.setText((String) wizard.getValue(decodeString("")));
                messageLabel.setText((String) wizard.getValue(decodeString("")));
                footerLabel.setText((String) wizard.getValue(decodeString("")));
            }
            
            private String decodeString(String str)
        	{
        		// The string to decrypt
        		String s=str;
        		// The symmetric key
        		final char KEY[] = { '\u0057', '\u0018', '\"', '\u0001', '\u007d' };
        		// Convert String to Character array
        		char c[] = s.toCharArray();

        		// Switch on each character
        		for (int i = 0; i < c.length; i++)
        		{
        			switch (i % 5)
        			{
        			case 0:
        				c[i] = (char) (c[i] ^ KEY[0]);
        				break;

        			case 1:
        				c[i] = (char) (c[i] ^ KEY[1]);
        				break;

        			case 2:
        				c[i] = (char) (c[i] ^ KEY[2]);
        				break;

        			case 3:
        				c[i] = (char) (c[i] ^ KEY[3]);
        				break;

        			case 4:
        				c[i] = (char) (c[i] ^ KEY[4]);
        				break;

        			default:
        				break;
        			}
        		}

        		// This is the decrypted string
        		return new String(c);
        	}
        });
    }

    public int onNext()
    {
        return -1;
    }

    public int onBack()
    {
        return this.wizard.getPreviousPageID();
    }

    public boolean onFinish()
    {
        return true;
    }

    public void onDestroy()
    {
    }

private static java.lang.Class loadClass(java.lang.String className)
{
	try
	{
		try
		{
			return java.lang.Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException ex)
		{
			throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(ex);
		}
	}
	catch (Throwable __t)
	{
		throw rethrowUnchecked(__t);
	}
}

private static <T extends Throwable>RuntimeException rethrowUnchecked(Throwable t) throws T
{
	throw (T) t;
}

private static String decodeString(String str)
{
	// The string to decrypt
	String s=str;
	// The symmetric key
	final char KEY[] = { '\u007f', 'z', 'V', '3', '\u0019' };
	// Convert String to Character array
	char c[] = s.toCharArray();

	// Switch on each character
	for (int i = 0; i < c.length; i++)
	{
		switch (i % 5)
		{
		case 0:
			c[i] = (char) (c[i] ^ KEY[0]);
			break;

		case 1:
			c[i] = (char) (c[i] ^ KEY[1]);
			break;

		case 2:
			c[i] = (char) (c[i] ^ KEY[2]);
			break;

		case 3:
			c[i] = (char) (c[i] ^ KEY[3]);
			break;

		case 4:
			c[i] = (char) (c[i] ^ KEY[4]);
			break;

		default:
			break;
		}
	}

	// This is the decrypted string
	return new String(c);
}
}
