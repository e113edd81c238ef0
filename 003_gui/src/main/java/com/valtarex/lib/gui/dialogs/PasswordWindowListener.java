/*
 * On a window-closing event, hands the event and its JDialogPassword to dispatchWindowClosing;
 * other window events keep WindowAdapter's empty defaults.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PasswordWindowListener extends WindowAdapter
{
   final JDialogPassword passwordDialog;

   /**
    * @param dialog
    */
   PasswordWindowListener(JDialogPassword dialog)
   {
      super();
      passwordDialog = dialog;
   }

   @Override
   public void windowClosing(WindowEvent event)
   {
      JDialogPassword.dispatchWindowClosing(passwordDialog, event);
   }
}
