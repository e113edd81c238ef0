/*
 * Shows a password prompt with an entry field, an optional confirmation field and OK/Cancel
 * buttons, and returns the outcome through the instance getters or the static showDialog helpers.
 * showDialog checks the caller's buffer, then builds the dialog and calls setVisible(true). It
 * then reads m_nValue and the stored password, appends a non-empty password to the buffer and
 * disposes the dialog. Button and window events reach the private handlers through the
 * package-level fire methods. Those handlers set m_nValue and the password fields, then hide or
 * dispose the dialog. Labels and messages come from the ResourceManager res, looked up with keys
 * from the strings table.
 */
package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.exceptions.ExceptionInvalidArgument;
import com.valtarex.lib.gui.components.ButtonPanel;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class JDialogPassword extends JDialogCentered {
   public static final String CNAME                 = decodeString(prepareChars(""));
   /**
    * Each entry is decoded once at class load. Code below picks resource keys, log tags and log
    * message parts by index, so reordering the array changes every lookup.
    */
   private static final String[] strings =
   {
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars("")),
      decodeString(prepareChars(""))
   };

   /**
    * These are the result codes returned by getValue and showDialog. m_nValue starts at
    * CLOSED_OPTION, so a dialog that ends without any handler setting it reports closed.
    */
   public static final int OK_OPTION = 0;
   public static final int CANCEL_OPTION = 1;
   public static final int CLOSED_OPTION = -1;

   /**
    * The OK handler sets both fields together. Both hold the typed password, or both are null when
    * the two visible fields were left empty.
    */
   private String m_szPassword = null;
   private char[] m_acPassword = null;
   private int m_nValue = CLOSED_OPTION;

   JPanel m_jPanel = new JPanel();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   JLabel m_jlPassword = new JLabel();
   JPasswordField m_jpfPassword = new JPasswordField();
   JLabel m_jlPasswordVerify = new JLabel();
   JPasswordField m_jpfPasswordVerify = new JPasswordField();
   JPanel m_jpButtonPanel = new JPanel();
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   JButton m_jbOk = new JButton();
   JButton m_jbCancel = new JButton();
   /**
    * Static initialisers run in textual order, so res is assigned before DEFAULT_TITLE reads from
    * it. Moving DEFAULT_TITLE above this line would leave res null.
    */
   private static ResourceManager res = ResourceManager.getManager(decodeString(prepareChars("")));
   static private final String DEFAULT_TITLE = res.getString(decodeString(prepareChars("")));
   
   public JDialogPassword(Frame w_cParent) throws ExceptionConstructorFailed
   {
      this(w_cParent, DEFAULT_TITLE);
   }

   public JDialogPassword(Frame w_cParent, String w_szTitle) throws ExceptionConstructorFailed
   {
      super(w_cParent, w_szTitle, true);
      // Any exception while building the components is printed and swallowed. The constructor then
      // still returns a dialog, possibly without its components.
      try
      {
         initComponents();
         this.setTitle(w_szTitle);
         ButtonPanel.equalize(m_jpButtonPanel);
         // pack() runs only after all components and button text are in place, so the dialog sizes
         // to them. Resizing is then switched off to keep that size.
         pack();
         this.setResizable(false);
         m_jpfPassword.requestFocus();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public JDialogPassword(Dialog w_cParent) throws ExceptionConstructorFailed
   {
      this(w_cParent, DEFAULT_TITLE);
   }

   public JDialogPassword(Dialog w_cParent, String w_szTitle) throws ExceptionConstructorFailed
   {
      // This has the same sequence as the Frame constructor, with a Dialog as owner.
      super(w_cParent, w_szTitle, true);
      try
      {
         initComponents();
         this.setTitle(w_szTitle);
         ButtonPanel.equalize(m_jpButtonPanel);
         pack();
         this.setResizable(false);
         m_jpfPassword.requestFocus();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Lays out a two-column grid. Row 0 holds the password label and field, row 1 the confirmation
    * label and field, and row 2 the button panel spanning both columns with OK then Cancel. The
    * fields have weightx 1.0 and fill horizontally, so extra width goes to them. Their 116x21
    * preferred size sets the starting width used by pack().
    */
   private void initComponents() throws Exception
   {
      m_jPanel.setLayout(gridBagLayout1);
      getContentPane().add(m_jPanel);
      m_jlPassword.setText(res.getString(strings[4]));
      m_jlPasswordVerify.setText(res.getString(strings[0]));
      m_jpfPassword.setPreferredSize(new Dimension(116, 21));
      m_jpfPasswordVerify.setPreferredSize(new Dimension(116, 21));
      m_jpButtonPanel.setLayout(gridBagLayout2);
      m_jbOk.setText(res.getString(strings[3]));
      m_jbCancel.setText(res.getString(strings[1]));
      // Making OK the default button means Enter in either field runs the same validation as
      // clicking OK.
      this.getRootPane().setDefaultButton(m_jbOk);
      m_jbOk.addActionListener(new JDialogPassword_m_jbOk_actionAdapter(this));
      m_jbCancel.addActionListener(new JDialogPassword_m_jbCancel_actionAdapter(this));
      this.addWindowListener(new JDialogPassword_this_windowAdapter(this));
      m_jPanel.add(m_jlPassword,           new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 0.0, 0.5, GridBagConstraints.WEST,   GridBagConstraints.NONE, new Insets(20, 20, 5, 5), 0, 0));
      m_jPanel.add(m_jpfPassword,          new GridBagConstraints(GridBagConstraints.RELATIVE, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 5, 5, 30), 1, 1));
      m_jPanel.add(m_jlPasswordVerify,     new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 0.0, 0.5, GridBagConstraints.WEST,   GridBagConstraints.NONE, new Insets(5, 20, 5, 5), 0, 0));
      m_jPanel.add(m_jpfPasswordVerify,    new GridBagConstraints(GridBagConstraints.RELATIVE, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.5, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 30), 1, 1));
      m_jPanel.add(m_jpButtonPanel,        new GridBagConstraints(GridBagConstraints.RELATIVE, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.9, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      m_jpButtonPanel.add(m_jbOk,          new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
      m_jpButtonPanel.add(m_jbCancel,      new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
      getContentPane().add(m_jPanel, strings[2]);

   }

   public static int showDialog(Frame parent, StringBuffer strbuffer) throws ExceptionInvalidArgument
   {
      return showDialog(parent, DEFAULT_TITLE, strbuffer);
   }

   public static int showDialog(Frame parent, String title, StringBuffer strbuffer) throws ExceptionInvalidArgument
   {
      // The caller must pass an existing, empty buffer, because the password is appended to
      // whatever it holds. A null or non-empty buffer is logged and rejected before any dialog is
      // built.
      if(strbuffer == null || (strbuffer.length() != 0))
      {
         String msg = strings[6];
         Trace.logError(strings[5], msg);
         throw new ExceptionInvalidArgument(msg);
      }
      JDialogPassword dlg = null;
      try
      {
         dlg = new JDialogPassword(parent, title);
         dlg.setVisible(true);
      }
      catch(ExceptionConstructorFailed e)
      {
      }

      // If the constructor threw, dlg stays null, so CLOSED_OPTION is returned and the buffer
      // stays empty.
      int result = CLOSED_OPTION;
      if(dlg != null)
      {
         result = dlg.getValue();
         // Only OK with a non-empty password changes the caller's buffer. For example, OK after
         // typing abc in both fields returns OK_OPTION with the buffer holding abc. OK with both
         // fields blank returns OK_OPTION with the buffer still empty, so callers must check both
         // the result and the buffer length.
         if(result == OK_OPTION)
         {
            char[] tmp = dlg.getPassword();
            if(tmp != null && tmp.length != 0)
            {
               strbuffer.append(tmp);
            }
            else
            {
               strbuffer = null;
            }
         }
         else
         {
            strbuffer = null;
         }
         // The dialog is disposed after the result is read, since the button handlers only hide
         // it.
         dlg.dispose();
         dlg = null;
      }
      return result;
   }

   public static int showDialog(Dialog parent, StringBuffer strbuffer) throws ExceptionInvalidArgument
   {
      return showDialog(parent, DEFAULT_TITLE, strbuffer);
   }
   
   public static int showDialog(Dialog parent, String title, StringBuffer strbuffer) throws ExceptionInvalidArgument
   {
      // The three-argument Dialog form always asks for confirmation, as the Frame forms do.
      return showDialog(parent, title, strbuffer, true);
   }
   
   public static int showDialog(Dialog parent, String title, StringBuffer strbuffer, boolean verifyPassword) throws ExceptionInvalidArgument
   {
      if(strbuffer == null || (strbuffer.length() != 0))
      {
         String msg = strings[16];
         Trace.logError(strings[17], msg);
         throw new ExceptionInvalidArgument(msg);
      }
      JDialogPassword dlg = null;
      try
      {
         dlg = new JDialogPassword(parent, title);
         // Hiding the confirmation row switches the OK handler to accept the first field alone,
         // since it tests m_jpfPasswordVerify.isVisible(). The second pack() lets the dialog
         // shrink to the remaining rows.
         dlg.m_jlPasswordVerify.setVisible(verifyPassword);
         dlg.m_jpfPasswordVerify.setVisible(verifyPassword);
         dlg.pack();
         dlg.setVisible(true);
      }
      catch(ExceptionConstructorFailed e)
      {
      }

      int result = CLOSED_OPTION;
      if(dlg != null)
      {
         result = dlg.getValue();
         if(result == OK_OPTION)
         {
            char[] tmp = dlg.getPassword();
            if(tmp != null && tmp.length != 0)
            {
               strbuffer.append(tmp);
            }
            else
            {
               strbuffer = null;
            }
         }
         else
         {
            strbuffer = null;
         }
         dlg.dispose();
         dlg = null;
      }
      return result;
   }

   public void setVisible(boolean visible)
   {
      // The default button is reassigned on every show, so Enter maps to OK each time the dialog
      // appears.
      if(visible)
      {
         this.getRootPane().setDefaultButton(m_jbOk);
      }
      super.setVisible(visible);
   }
   
   /**
    * Lets outside code override the result code that showDialog and getValue report.
    */
   public void setValue(int nValue)
   {
      m_nValue = nValue;
   }

   public int getValue()
   {
      return m_nValue;
   }

   public String getStringPassword()
   {
      return m_szPassword;
   }

   public char[] getPassword()
   {
      return m_acPassword;
   }

   /**
    * Validates the fields and stores the outcome. The dialog is hidden only when the input is
    * accepted.
    */
   private void m_jbOk_actionPerformed(ActionEvent actionEvent)
   {
      Trace.logInfo(strings[12], strings[14] + getTitle() + strings[15]);
      char[] tmp = m_jpfPassword.getPassword();
      String pwd = new String(tmp);

      // With the confirmation field hidden, whatever the first field holds is accepted, including
      // an empty value. An empty value gives a zero-length array, which showDialog treats as no
      // password.
      if(m_jpfPasswordVerify.isVisible() == false)
      {
         m_acPassword = tmp;
         m_szPassword = pwd;
         m_nValue = OK_OPTION;
         setVisible(false);
         return;
      }
      
      char[] tmp2 = m_jpfPasswordVerify.getPassword();
      String pwd2 = new String(tmp2);

      // Two empty fields are accepted as OK with a null password, not as a mismatch.
      if(pwd.length() == 0 && pwd2.length() == 0)
      {
         m_acPassword = null;
         m_szPassword = null;
         m_nValue = OK_OPTION;
         setVisible(false);
         return;
      }
      else if(pwd.length() == 0 || pwd2.length() == 0 || !pwd.equals(pwd2))
      {
         // Reached when exactly one field is empty or the two differ, for example abc and abd. The
         // dialog stays open with focus in the confirmation field and m_nValue unchanged.
         Message.show(this, res.getString(strings[13]));
         m_jpfPasswordVerify.requestFocus();
         return;
      }

      m_acPassword = tmp;
      m_szPassword = pwd;
      m_nValue = OK_OPTION;
      setVisible(false);
   }

   private void m_jbCancel_actionPerformed(ActionEvent actionEvent)
   {
      Trace.logInfo(strings[20], strings[18] + getTitle() + strings[19]);
      // Only the result code changes. The stored password keeps whatever an earlier OK set.
      m_nValue = CANCEL_OPTION;
      setVisible(false);
   }

   /**
    * Closing from the window frame disposes the dialog rather than hiding it, and reports
    * CLOSED_OPTION.
    */
   private void this_windowClosing(WindowEvent windowEvent)
   {
      Trace.logInfo(strings[7], "" + getTitle() + strings[8]);
      m_nValue = CLOSED_OPTION;
      dispose();
   }

   public boolean doEscape()
   {
      Trace.logInfo(strings[11], strings[9] + getTitle() + strings[10]);
      // Records CLOSED_OPTION as the result and leaves the dialog's visibility unchanged.
      m_nValue = CLOSED_OPTION;
      return false;
   }

   // Entry points for the listener adapters
   static void fireOkAction(JDialogPassword dialog, ActionEvent actionEvent)
   {
      // These static entry points let the listener adapter classes reach the private handlers.
      dialog.m_jbOk_actionPerformed(actionEvent);
   }

   static void fireCancelAction(JDialogPassword dialog, ActionEvent actionEvent)
   {
      dialog.m_jbCancel_actionPerformed(actionEvent);
   }

   static void fireWindowClosing(JDialogPassword dialog, WindowEvent windowEvent)
   {
      dialog.this_windowClosing(windowEvent);
   }
   
   /**
    * Returns the characters of s. A string shorter than two characters first has its first
    * character XORed with a fixed value.
    */
   private static char[] prepareChars(String s)
   {
      char[] chars = s.toCharArray();
      if(chars.length < 2)
         chars[0] ^= 119;
      return chars;
   }

   private static String decodeString(char[] s)
   {
      for(int i = 0, n = s.length; i < n; i++)
      {
         // Each character is XORed in place with a key chosen by its index modulo 5, so the key
         // pattern repeats every five characters. The input array is overwritten, and the interned
         // result is returned.
         s[i] = (char)(s[i] ^ (i % 5 == 0 ? '(' : (i % 5 == 1 ? '/' : (i % 5 == 2 ? '\n' : (i % 5 == 3 ? '\030' : 'w')))));
      }
      return new String(s).intern();
   }
}
