/*
 * When the user closes the JDialogElapsedTime window, sets the dialog's cancel flag and then fires
 * its cancel-pressed notification with no event, so closing behaves like cancelling.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ElapsedTimeWindowListener extends WindowAdapter
{
   final JDialogElapsedTime elapsedTime;

   /**
    * @param dialog
    */
   ElapsedTimeWindowListener(JDialogElapsedTime dialog)
   {
      super();
      elapsedTime = dialog;
   }

   @Override
   public void windowClosing(WindowEvent event)
   {
      JDialogElapsedTime.setCancelFlag(elapsedTime, true);
      elapsedTime.fireCancelButtonPressed(null);
   }
}
