/*
 * Passes each action event it receives to JDialogPassword.dispatchCancel, together with the
 * JDialogPassword given at construction.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordSecondActionListener implements ActionListener
{
   final JDialogPassword passwordDialog;

   /**
    * @param dialog
    */
   PasswordSecondActionListener(JDialogPassword dialog)
   {
      passwordDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      JDialogPassword.dispatchCancel(passwordDialog, event);
   }
}
