/*
 * Routes each action event it receives, unchanged, to handleCancelAction on the JDialogProgress
 * given at construction.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressActionListener implements ActionListener
{
   final JDialogProgress progressDialog;

   /**
    * @param dialog
    */
   ProgressActionListener(JDialogProgress dialog)
   {
      progressDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      progressDialog.handleCancelAction(event);
   }
}
