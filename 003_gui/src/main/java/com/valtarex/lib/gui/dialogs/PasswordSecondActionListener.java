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
   public void actionPerformed(ActionEvent arg0)
   {
      JDialogPassword.dispatchCancel(passwordDialog, arg0);
   }
}
