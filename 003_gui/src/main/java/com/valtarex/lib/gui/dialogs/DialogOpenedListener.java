/*
 * Window listener that brings its dialog to the front once the dialog first opens;
 * OptionDialogTask attaches it to each dialog it shows.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class DialogOpenedListener extends WindowAdapter
{
   final JDialog        dialog;

   final OptionDialogTask owner;

   DialogOpenedListener(OptionDialogTask owner, JDialog dialog)
   {
      super();
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void windowOpened(WindowEvent event)
   {
      dialog.toFront();
   }
}
