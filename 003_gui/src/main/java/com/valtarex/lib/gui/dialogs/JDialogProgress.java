/*
 * Provides a progress window with a wrapping status label, a progress bar and a Cancel button,
 * updated by the code doing the work. Callers set a range, then advance with setValue, offsetValue
 * or stepIt. All three go through setValue, which clamps the stored value and writes a percentage
 * to the bar. A Cancel press sets a flag that checkCancelButton reads and clears, and also
 * notifies every registered ActionListener. disableParent and reEnableParent work as a pair to
 * block the owner window while work runs.
 */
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
   public static final String CNAME                = decodeString(prepareChars(""));
   private static final String[] strings            =
   {
      decodeString(prepareChars("")), //$NON-NLS-1$
      decodeString(prepareChars("")), //$NON-NLS-1$
      decodeString(prepareChars("")), //$NON-NLS-1$
      decodeString(prepareChars("")), //$NON-NLS-1$
      decodeString(prepareChars("")), //$NON-NLS-1$
      decodeString(prepareChars("")), //$NON-NLS-1$
      decodeString(prepareChars("")), //$NON-NLS-1$
      decodeString(prepareChars("")), //$NON-NLS-1$
      decodeString(prepareChars("")), //$NON-NLS-1$
      decodeString(prepareChars(""))//$NON-NLS-1$
   };

   JPanel panelControls = new JPanel();
   JWrappingLabel jWrappingLabelStatus = new JWrappingLabel();
   JProgressBar jProgressBar1 = new JProgressBar();
   JButton jButtonCancel = new JButton();
   GridBagLayout gridBagLayout1 = new GridBagLayout();

   private String m_szTitle       = null;
   /**
    * Set by the Cancel button and by setCancel. It is cleared when checkCancelButton reads it, so
    * each press is reported once.
    */
   private boolean m_bCancel      = false;
   /**
    * Records whether this dialog disabled its parent, so reEnableParent never enables a parent it
    * did not disable.
    */
   private boolean m_bParentDisabled = false;
   /**
    * The defaults give a 0..100 range with step 1, so without setRange, setValue(n) shows n
    * percent.
    */
   private int     m_nLower       = 0;
   private int     m_nUpper       = 100;
   private int     m_nStep        = 1;
   private int     m_nValue       = 0;

   /**
    * Holds the listeners told about Cancel presses, in registration order. Duplicates are allowed.
    */
   protected Vector m_vListenerList = null;

   static ResourceManager res;
   static
   {
      res = ResourceManager.getManager(decodeString(prepareChars("")));
   }

   public JDialogProgress(Frame w_cParent, String w_szTitle)
   {
      this(w_cParent, w_szTitle, false);
   }

   public JDialogProgress(Frame w_cParent, String w_szTitle, boolean modal)
   {
      super(w_cParent, w_szTitle, modal);
      m_szTitle      = res.getString(strings[6]);
      m_bCancel      = false;
      m_bParentDisabled = false;
      m_nLower       = 0;
      m_nUpper       = 100;
      m_nStep        = 1;
      m_nValue       = 0;
      m_vListenerList = new Vector();

      try
      {
         initComponents();
         pack();
         // This overrides the modal argument given to the superclass, so the dialog is non-modal
         // once constructed and the caller keeps running to update it.
         setModal(false);
         setResizable(false);
         m_bCancel = false;
         jButtonCancel.requestFocus();
         addWindowListener(new JImdProgressDlg_this_windowAdapter(this) );
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public JDialogProgress(Dialog w_cParent, String w_szTitle)
   {
      this(w_cParent, w_szTitle, false);
   }

   public JDialogProgress(Dialog w_cParent, String w_szTitle, boolean modal)
   {
      super(w_cParent, w_szTitle, modal);
      m_szTitle      = res.getString(strings[9]);
      m_bCancel      = false;
      m_bParentDisabled = false;
      m_nLower       = 0;
      m_nUpper       = 100;
      m_nStep        = 1;
      m_nValue       = 0;
      m_vListenerList = new Vector();

      try
      {
         initComponents();
         pack();
         setModal(false);
         setResizable(false);
         m_bCancel = false;
         jButtonCancel.requestFocus();
         addWindowListener(new JImdProgressDlg_this_windowAdapter(this) );
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public JDialogProgress()
   {
      // Builds the dialog with no owner and an empty title.
      this( (Dialog)null, "", false);

   }

   /**
    * Stacks the status label, the progress bar and the Cancel button in one column. The label and
    * bar stretch to the panel width; the button keeps its own size.
    */
   void initComponents() throws Exception
   {
      //
      // LayoutManager stuff
      //
      panelControls.setLayout(gridBagLayout1);

      //
      // Push buttons
      //
      jButtonCancel.setText(res.getString(strings[8]));
      jButtonCancel.addActionListener(new JImdProgressDlg_jButtonCancel_actionAdapter(this) );

      //
      // OK.  At this point, let's slap 'em all together.
      //
      panelControls.add(jWrappingLabelStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
       , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0, 0));
      panelControls.add(jProgressBar1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
       , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(17, 12, 0, 12), 150, 3));
      panelControls.add(jButtonCancel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
       , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17, 12, 12, 12), 0, 0));
      getContentPane().add(panelControls, strings[7]);
   }
      
   void onCancelPressed(ActionEvent e)
   {
      // The flag is set before the listeners run, so a listener that calls checkCancelButton sees
      // true and clears it.
      m_bCancel = true;
      fireCancelButtonPressed(e);
   }

   public boolean checkCancelButton()
   {
      // Returns the flag and clears it, making the check read-once. A second call without a new
      // press returns false.
      boolean bRc = m_bCancel;
      m_bCancel = false;
      return bRc;
   }

   public void setEnableCancelButton(boolean w_bState)
   {
      jButtonCancel.setEnabled(w_bState);
   }

   public boolean isEnableCancelButton()
   {
      return jButtonCancel.isEnabled();
   }

   public void setStatusMessage(String w_szMessage)
   {
      jWrappingLabelStatus.setText(w_szMessage);
   }

   public int getPercentValue()
   {
      // Returns the bar's value, which is the last percentage written, not the raw value given to
      // setValue.
      return jProgressBar1.getValue();
   }

   public int getLowerLimit()
   {
      return m_nLower;
   }

   public int getUpperLimit()
   {
      return m_nUpper;
   }

   public void setPercentValue(int w_nPercent)
   {
      jProgressBar1.setValue(w_nPercent);
   }

   /**
    * Disables the parent frame of the progress dialog
    */

   public void disableParent()
   {
      m_cParent.setEnabled(false);
      m_bParentDisabled = true;
   }

   /**
    * Re-enables the parent frame of the progress dialog that was previously disabled
    */

   public void reEnableParent()
   {
      // The flag makes a second call, or a call without disableParent, do nothing.
      if(m_bParentDisabled)
      {
         m_cParent.setEnabled(true);
         m_bParentDisabled = false;
      }
   }
   /**
    * Set the range for the progress dialog.
    *
    * @param  w_nLower the lower value
    * @param  w_nUpper the upper value
    */

   public void setRange(int w_nLower, int w_nUpper)
   {
      // Empty or inverted ranges are logged and ignored, so the previous bounds stay. For example,
      // setRange(10, 10) leaves the range unchanged.
      if (w_nLower >= w_nUpper)
      {
         Trace.logError(strings[5], strings[4]
          + Integer.toString(w_nLower) + strings[3] + Integer.toString(w_nUpper));
         return;
      }

      m_nLower = w_nLower;
      m_nUpper = w_nUpper;
   }
   /**
    * Set the current value for the progress dialog.  If the specified value is outside
    * the specified range, the value will be "clamped" to the boundary of the range.
    *
    * @param  w_nValue the current value
    */

   public void setValue(int w_nValue)
   {
      if(w_nValue < m_nLower)
         m_nValue = m_nLower;
      else if(w_nValue > m_nUpper)
         m_nValue = m_nUpper;
      else
         m_nValue = w_nValue;

      int nRange = m_nUpper - m_nLower;
      // setRange guarantees lower < upper, but the subtraction can still wrap for very wide
      // ranges. For example, lower Integer.MIN_VALUE and upper 1 gives a negative nRange, which is
      // logged and leaves the bar unchanged.
      if(nRange <= 0)
      {
         Trace.logError(strings[2], strings[1]
          + Integer.toString(m_nLower) + strings[0] + Integer.toString(m_nUpper));
         return;
      }

      // The percentage is (value - lower) * 100 / range, computed in long so the multiply cannot
      // overflow int. For example, range 50..250 with value 100 gives (50 * 100) / 200 = 25.
      setPercentValue( (int) ( ( (long) (w_nValue - m_nLower) * 100) / nRange) );
   }
   /**
    * Set the step value for the progress dialog.
    *
    * @param  w_nStep the step value
    */

   public void setStep(int w_nStep)
   {
      // Any int is accepted. A negative step makes stepIt move the value down, still clamped at
      // the lower bound.
      m_nStep = w_nStep;
   }

   /**
    * Offset the current value for the progress bar.
    * @param w_nValue The offset value
    */

   public void offsetValue(int w_nValue)
   {
      // The offset applies to the stored, already clamped value, so with range 0..100 and value
      // 100, offsetValue(-10) gives 90.
      setValue(m_nValue + w_nValue);
   }

   /**
    * Step the progress indicator by the specified step amount.
    * @see JDialogProgress#setStep
    */

   public void stepIt()
   {
      setValue(m_nValue + m_nStep);
   }

   /**
    * Adds an <code>ActionListener</code> object.
    * @param listener add the listener object
    */
    
   public void addListener(ActionListener listener)
   {
      m_vListenerList.addElement(listener);
   }
 
    /**
     * Removes an <code>ActionListener</code> object.
     * @param listener remove the listener object  
     */
   
   public void removeListener(ActionListener listener)
   {
      m_vListenerList.removeElement(listener);
   }   
   
   
   protected void fireCancelButtonPressed(ActionEvent e)
   {
      // Listeners run in registration order on the calling thread. A listener added twice is
      // called twice, and removeListener drops only its first occurrence.
      for(int nIndex = 0; nIndex < m_vListenerList.size(); nIndex++)
      {
         ActionListener action = (ActionListener)m_vListenerList.elementAt(nIndex);
         action.actionPerformed(e);
      }
   }

   // Sets the cancel flag on behalf of the window adapter
   static boolean setCancel(JDialogProgress progress, boolean bCancel)
   {
      // Returns the value it stores, so the adapter can use the call inline.
      progress.m_bCancel = bCancel;
      return bCancel;
   }
   
   private static char[] prepareChars(String s)
   {
      // Returns the characters of s. A string shorter than two characters first has its first
      // character XORed with a fixed value.
      char[] chars = s.toCharArray();
      if(chars.length < 2)
         chars[0] ^= 14;
      return chars;
   }

   private static String decodeString(char[] s)
   {
      for(int i = 0, n = s.length; i < n; i++)
      {
         // Each character is XORed in place with a key chosen by its index modulo 5, so the key
         // pattern repeats every five characters. The input array is overwritten, and the interned
         // result is returned.
         s[i] = (char)(s[i] ^ (i % 5 == 0 ? '\r' : (i % 5 == 1 ? '5' : (i % 5 == 2 ? '\f' : (i % 5 == 3 ? '!' : '\016')))));
      }
      return new String(s).intern();
   }
}
