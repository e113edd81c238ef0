/*
 * Passes each action event it receives, unchanged, to the login dialog's onCancelPressed; the
 * dialog is fixed when the listener is built.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginCancelListener implements ActionListener
{
   final JDialogLogin loginDialog;

   /**
    * @param dialog
    */
   LoginCancelListener(JDialogLogin dialog)
   {
      loginDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      loginDialog.onCancelPressed(event);
   }
}
