/*
 * Passes each action event it receives to JDialogPassword.dispatchOk, together with the dialog
 * given at construction.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordActionListener implements ActionListener
{
   final JDialogPassword passwordDialog;

   /**
    * @param dialog
    */
   PasswordActionListener(JDialogPassword dialog)
   {
      passwordDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      JDialogPassword.dispatchOk(passwordDialog, event);
   }
}
