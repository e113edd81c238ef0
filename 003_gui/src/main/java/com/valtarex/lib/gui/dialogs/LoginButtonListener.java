package com.valtarex.lib.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginButtonListener implements ActionListener
{
   final JDialogLogin loginDialog;

   /**
    * @param dialog
    */
   LoginButtonListener(JDialogLogin dialog)
   {
      loginDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent arg1)
   {
      loginDialog.onCancelPressed(arg1);
   }
}
