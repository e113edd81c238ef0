package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.gui.components.JWrappingLabel;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class JDialogProgress extends JDialogCentered
{
    public static final String CNAME;

    static ResourceManager res;

    JPanel panelControls = new JPanel();

    JWrappingLabel jWrappingLabelStatus = new JWrappingLabel();

    JProgressBar jProgressBar1 = new JProgressBar();

    JButton jButtonCancel = new JButton();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    private String m_szTitle;

    private boolean m_bCancel = false;

    private boolean m_bParentDisabled = false;

    private int m_nLower = 0;

    private int m_nUpper = 100;

    private int m_nStep = 1;

    private int m_nValue = 0;

    protected Vector m_vListenerList = new Vector();

    private static final String[] STRINGS;

    static
    {
        final String[] strings = new String[10];
        CNAME = decryptString(decryptChars(""));
        strings[0] = decryptString(decryptChars(""));
        strings[1] = decryptString(decryptChars(""));
        strings[2] = decryptString(decryptChars(""));
        strings[3] = decryptString(decryptChars(""));
        strings[4] = decryptString(decryptChars(""));
        strings[5] = decryptString(decryptChars(""));
        strings[6] = decryptString(decryptChars(""));
        strings[7] = decryptString(decryptChars(""));
        strings[8] = decryptString(decryptChars(""));
        strings[9] = decryptString(decryptChars(""));
        STRINGS = strings;
        res = ResourceManager.getManager(decryptString(decryptChars("")));
    }

    public JDialogProgress(Frame frame, String szTitle)
    {
        this(frame, szTitle, false);
    }

    public JDialogProgress(Frame frame, String szTitle, boolean fModal)
    {
        super(frame, szTitle, fModal);
        m_szTitle = res.getString(STRINGS[2]);
        try
        {
            initComponents();
            pack();
            setModal(false);
            setResizable(false);
            m_bCancel = false;
            jButtonCancel.requestFocus();
            addWindowListener(new ProgressWindowListener(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public JDialogProgress(Dialog dialog, String szTitle)
    {
        this(dialog, szTitle, false);
    }

    public JDialogProgress(Dialog dialog, String szTitle, boolean fModal)
    {
        super(dialog, szTitle, fModal);
        m_szTitle = res.getString(STRINGS[9]);
        try
        {
            initComponents();
            pack();
            setModal(false);
            setResizable(false);
            m_bCancel = false;
            jButtonCancel.requestFocus();
            addWindowListener(new ProgressWindowListener(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public JDialogProgress()
    {
        this((Dialog) null, "", false);
    }

    /**
     * Initialize the dialog
     * 
     * @throws Exception
     */
    void initComponents() throws Exception
    {
        panelControls.setLayout(gridBagLayout1);
        jButtonCancel.setText(res.getString(STRINGS[1]));
        jButtonCancel.addActionListener(new ProgressActionListener(this));
        panelControls.add(jWrappingLabelStatus, new GridBagConstraints(0, 0, 1,
                1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0, 0));
        panelControls.add(jProgressBar1, new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(17, 12, 0, 12), 150,
                3));
        panelControls.add(jButtonCancel, new GridBagConstraints(0, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(17, 12, 12, 12), 0, 0));
        getContentPane().add(panelControls, STRINGS[0].isEmpty() ? null : STRINGS[0]);
    }

    /**
     * handle the cancel button press.
     *
     * event information about the action.
     */
    void handleCancelAction(ActionEvent event)
    {
        m_bCancel = true;
        fireCancelButtonPressed(event);
    }

    /**
     * Checks whether the user has pressed the cancel button and clears the flag
     * @return true if the user has pressed the cancel button or false otherwise
     */
    public boolean checkCancelButton()
    {
        boolean fReturn;

        fReturn = m_bCancel;
        m_bCancel = false;
        return (fReturn);
    }

    /**
     * set the cancel button to be enable.
     *
     * enable true to enable the button false to disable it.
     */
    public void setEnableCancelButton(boolean enable)
    {
        jButtonCancel.setEnabled(enable);
    }

    /**
     * return the status of the cancel button.
     *
     * @return true if the cancel button is enabled false otherwise.
     */
    public boolean isEnableCancelButton()
    {
        return jButtonCancel.isEnabled();
    }

    /**
     * set the status message.
     *
     * str the message to set.
     */
    public void setStatusMessage(String str)
    {
        jWrappingLabelStatus.setText(str);
    }

    /**
     * public method to return the current value of the progress bar in percent.
     *
     * @return the percent value of the progress bar.
     */
    public int getPercentValue()
    {
        return jProgressBar1.getValue();
    }

    /**
     * method to return the lower limit to the progress bar.
     *
     * @return the lower limit to the progress bar.
     */
    public int getLowerLimit()
    {
        return m_nLower;
    }

    /**
     * method to return the upper limit to the progress bar.
     *
     * @return the upper limit to the progress bar.
     */
    public int getUpperLimit()
    {
        return m_nUpper;
    }

    /**
     * public method to set the percent value of the progress bar.
     *
     * percent the percent value to set.
     */
    public void setPercentValue(int percent)
    {
        jProgressBar1.setValue(percent);
    }

    /**
     * public method to disable the parent window and remember that it was
     * disabled.
     */
    public void disableParent()
    {
        owner.setEnabled(false);
        m_bParentDisabled = true;
    }

    /**
     * public method to re-enable the parent window; does nothing unless the
     * parent was disabled by disableParent.
     */
    public void reEnableParent()
    {
        if (m_bParentDisabled)
        {
            owner.setEnabled(true);
            m_bParentDisabled = false;
        }
    }

    /**
     * public method to set the lower and upper limits of the progress bar.<br>
     * note this is the lower and upper values not the percents.
     *
     * lower the lower limit.
     * upper the upper limit.
     */
    public void setRange(int lower, int upper)
    {
        if (lower >= upper)
        {
            Trace.logError(STRINGS[3], STRINGS[4] + Integer.toString(lower)
                    + STRINGS[5] + Integer.toString(upper));
        }
        else
        {
            m_nLower = lower;
            m_nUpper = upper;
        }
    }

    /**
     * public method to set the value in the range lower to upper.<br>
     * If the value is less than lower it will be set to lower.<br>
     * If the value is greater than upper it will be set to upper.<br>
     * Note this is the value not the percent.
     *
     * value the value to set.
     */
    public void setValue(int value)
    {
        int diff;

        if (value < m_nLower)
        {
            m_nValue = m_nLower;
        }
        else
        {
            if (value > m_nUpper)
            {
                m_nValue = m_nUpper;
            }
            else
            {
                m_nValue = value;
            }
        }
        diff = m_nUpper - m_nLower;
        if (diff <= 0)
        {
            Trace.logError(STRINGS[8], STRINGS[7] + Integer.toString(m_nLower)
                    + STRINGS[6] + Integer.toString(m_nUpper));
        }
        else
        {
            setPercentValue((int) ((long) (m_nValue - m_nLower) * 100 / diff));
        }
    }

    /**
     * public method to set the step.<br>
     * the step is the change in value when stepIt is called.
     *
     * step the number of steps to step when doing a step
     */
    public void setStep(int step)
    {
        m_nStep = step;
    }

    /**
     * public method to offset the value of the progress bar.
     *
     * nOffset the amount to offset the value by.
     */
    public void offsetValue(int nOffset)
    {
        setValue(m_nValue + nOffset);
    }

    /**
     * public method to step the progress bar.
     */
    public void stepIt()
    {
        setValue(m_nValue + m_nStep);
    }

    public void addListener(ActionListener actionListener)
    {
        m_vListenerList.addElement(actionListener);
    }

    public void removeListener(ActionListener actionListener)
    {
        m_vListenerList.removeElement(actionListener);
    }

    /**
     * call the actionPerformed method on all the registered listeners.
     *
     * actionEvent the action to pass to the listeners.
     */
    protected void fireCancelButtonPressed(ActionEvent actionEvent)
    {
        for (int i = 0; i < m_vListenerList.size(); i++)
        {
            ((ActionListener) m_vListenerList.elementAt(i))
                    .actionPerformed(actionEvent);
        }
    }

    static boolean setCancelFlag(JDialogProgress jdpProgress, boolean fCancel)
    {
        jdpProgress.m_bCancel = fCancel;
        return (fCancel);
    }

    // Converts the string to chars; a single char gets an extra XOR
    private static char[] decryptChars(String szInput)
    {
        char scratch[] = szInput.toCharArray();
        if (scratch.length == 1)
            scratch[0] ^= 'p';
        return scratch;
    }

    // Decodes the chars by XOR with a repeating five-value key
    private static String decryptString(char[] buffer)
    {
        for (int i = 0, length = buffer.length; length > i; i++)
        {
            int nKey;

            switch (i % 5)
            {
                case 0:
                    nKey = '\'';
                    break;
    
                case 1:
                    nKey = '\037';
                    break;
    
                case 2:
                    nKey = '=';
                    break;
    
                case 3:
                    nKey = 'J';
                    break;
    
                default:
                    nKey = 'p';
                    break;
            }
            buffer[i] = (char) (buffer[i] ^ nKey);
        }

        return new String(buffer).intern();
    }

}
