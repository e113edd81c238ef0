package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This class provides convenience methods for showing message dialogs on the event dispatch
 * thread.
 */
public class Message
{
   public static final String         CNAME                     = decryptChars(xorChars(""));

   public static int                  skipFocus                 = 0;

   private static final String[]      strings                   = {
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")),
         decryptChars(xorChars("")), decryptChars(xorChars("")),
         decryptChars(xorChars("")) };

   static public final int            DEFAULT_COLUMN_COUNT      = 35;

   /*
    * This attribute is a placeholder for the return values from a message display that asks the
    * user a question.
    */
   public static int                  m_nRvalue                 = -1;

   /**
    * @param frame
    * @param message
    */
   public static void show(Component frame, String message)
   {
      show(frame, message, null);
   }

   /**
    * This method will show an information message to the user.
    * 
    * @param frame
    * @param message
    */
   public static void show(Component frame, String message, Component focus)
   {
      if (SwingUtilities.isEventDispatchThread())
      {
         JOptionPaneFixedSize.showMessageDialog(frame, message);
         if ((focus != null))
            focus.requestFocus();
         if (focus == null || skipFocus == 0)
            return;
      }
      try
      {
         ShowMessageTask messageTask = new ShowMessageTask(frame, message, focus);
         SwingUtilities.invokeAndWait(messageTask);
      }
      catch (Exception e)
      {
         Trace.logError(strings[2], strings[5]);
         Trace.logError(strings[4], strings[3] + message);
         Trace.logError(strings[6], strings[7] + e.getMessage());
      }
   }

   /**
    * This method will show an information message to the user.
    * 
    * @param frame
    * @param message
    */
   public static void invokeLater(Component frame, String message)
   {
      invokeLater(frame, message, null);
   }

   /**
    * This method will show an information message to the user.
    * 
    * @param frame
    * @param message
    */
   public static void invokeLater(Component frame, String message, Component focusedComponent)
   {
      ShowMessageLaterTask messageTask = new ShowMessageLaterTask(frame, message, focusedComponent);
      SwingUtilities.invokeLater(messageTask);
   }

   /**
    * This method will show an information message to the user.
    * 
    * @param frame
    * @param message
    */
   public static void show(Component frame, String title, String reason, String message)
   {
      String requestError = manager.getString(strings[13]);
      showReasonMessage(frame, title, reason + strings[12] + requestError + strings[14] + message);
   }

   /**
    * This method will show a message to the user with a wrapping label.
    * 
    * @param frame
    * @param message
    */
   public static void showReasonMessage(Component frame, String title, String message)
   {
      ReasonMessageTask messageTask = new ReasonMessageTask(message, frame, title);
      if (SwingUtilities.isEventDispatchThread())
      {
         try
         {
            messageTask.run();
            if (skipFocus == 0)
               return;
         }
         catch (Exception e)
         {
            throw e;
         }
      }
      try
      {
         SwingUtilities.invokeAndWait(messageTask);
      }
      catch (Exception e)
      {
         Trace.logError(strings[10], strings[11], e);
      }
   }

   /**
    * This method will show a confirmation dialog to the user.
    * 
    * @param frame
    * @param message
    * @return the selected option, or -1 on failure
    */
   public static int showReasonMessage(Component frame, String title, String message, int nOptions, int nType,
      boolean bUseText)
   {
      ReasonOptionTask messageTask = new ReasonOptionTask(nOptions, bUseText, message, nType, frame, title);
      if (SwingUtilities.isEventDispatchThread())
      {
         try
         {
            messageTask.run();
            if (skipFocus == 0)
               return messageTask.result;
         }
         catch (Exception e)
         {
            throw e;
         }
      }
      try
      {
         SwingUtilities.invokeAndWait(messageTask);
      }
      catch (Exception e)
      {
         Trace.logError(strings[0], strings[1], e);
         return -1;
      }
      return messageTask.result;
   }

   /**
    * This method is a test method for the Message class
    * 
    */
   public static void main(String[] args)
   {
      try
      {
         JFrame f = new JFrame();

         JButton reasonButton = new JButton(strings[8]);
         reasonButton.addActionListener(new ShowReasonListener(f));

         JButton messageButton = new JButton(strings[9]);
         messageButton.addActionListener(new ShowMessageListener(f));

         f.getContentPane().setLayout(new GridLayout(1, 0));
         f.getContentPane().add(reasonButton);
         f.getContentPane().add(messageButton);
         f.pack();

         f.setVisible(true);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   static ResourceManager manager = ResourceManager.getManager(decryptChars(xorChars("")));

   private static char[] xorChars(String s1)
   {
      char[] c = s1.toCharArray();
      if (c.length == 1)
         c[0] ^= 123;
      return c;
   }

   private static String decryptChars(char[] c)
   {
      for (int i = 0, j = c.length; i < j; i++)
      {
         c[i] ^= (i % 5 == 0 ? 56 : i % 5 == 1 ? 88 : i % 5 == 2 ? 8 : i % 5 == 3 ? 82 : 123);
      }
      return (new String(c)).intern();
   }
}
