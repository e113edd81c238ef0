/*
 * Runnable that shows a modal, non-resizable information dialog with a single default button for
 * its message. The title is read from JOptionPaneFixedSize's resources, and the dialog is raised
 * to the front once it opens.
 */
package com.valtarex.lib.gui.dialogs;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

final class OptionDialogTask implements Runnable
{
   final String message;

   /**
    * Resource key for the dialog title, built when the class loads.
    */
   private static final String titleKey = decryptChars(xorChars(""));

   /**
    * @param msg
    */
   OptionDialogTask(String msg)
   {
      message = msg;
   }

   @Override
   public void run()
   {
      JOptionPane pane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
      JDialog dialog = pane.createDialog(null, JOptionPaneFixedSize.res.getString(titleKey));
      dialog.setResizable(false);
      dialog.addWindowListener(new DialogOpenedListener(this, dialog));
      // createDialog returns a modal dialog, so show() blocks until the user dismisses it;
      // dispose() then releases its native resources.
      dialog.show();
      dialog.dispose();
   }

   private static char[] xorChars(String s1)
   {
      char[] c = s1.toCharArray();
      if (c.length == 1)
         c[0] ^= 110;
      return c;
   }

   private static String decryptChars(char[] c)
   {
      for (int i = 0, j = c.length; i < j; i++)
      {
         c[i] ^= (i % 5 == 0 ? 39 : i % 5 == 1 ? 2 : i % 5 == 2 ? 26 : i % 5 == 3 ? 101 : 110);
      }
      return (new String(c)).intern();
   }
}
