/*
 * Forwards each action event it receives, unchanged, to the jButtonCancel_actionPerformed handler
 * of the JDialogElapsedTime given at construction.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ElapsedTimeActionListener implements ActionListener
{
   final JDialogElapsedTime elapsedTime;

   /**
    * @param dialog
    */
   ElapsedTimeActionListener(JDialogElapsedTime dialog)
   {
      elapsedTime = dialog;
   }

   /*
    * (non-Javadoc)
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
   @Override
   public void actionPerformed(ActionEvent event)
   {
      elapsedTime.jButtonCancel_actionPerformed(event);
   }
}
