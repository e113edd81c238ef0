/*
 * When the user closes the JDialogProgress window, sets its cancel flag and then fires its
 * cancel-pressed notification with no event, so closing behaves like cancelling.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ProgressWindowListener extends WindowAdapter
{
   final JDialogProgress progressDialog;

   /**
    * @param dialog
    */
   ProgressWindowListener(JDialogProgress dialog)
   {
      super();
      progressDialog = dialog;
   }

   @Override
   public void windowClosing(WindowEvent event)
   {
      JDialogProgress.setCancelFlag(progressDialog, true);
      progressDialog.fireCancelButtonPressed(null);
   }
}
