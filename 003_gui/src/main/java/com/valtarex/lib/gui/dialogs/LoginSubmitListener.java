/*
 * Forwards each action event it receives, unchanged, to onOkPressed on the JDialogLogin given at
 * construction.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginSubmitListener implements ActionListener
{
   final JDialogLogin loginDialog;

   /**
    * @param dialog
    */
   LoginSubmitListener(JDialogLogin dialog)
   {
      loginDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      loginDialog.onOkPressed(event);
   }
}
