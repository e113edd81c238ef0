/*
 * Copies the file reported by a JFileChooser action event into the JFileChooserDialog, and raises
 * that dialog's no-file-selected flag when the chooser reports none.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

class FileChooserActionListener implements ActionListener
{
   final JFileChooserDialog fileChooserDialog;

   /**
    * @param dialog
    */
   FileChooserActionListener(JFileChooserDialog dialog)
   {
      fileChooserDialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      // The event source must be a JFileChooser; any other source throws ClassCastException here.
      JFileChooser chooser = (JFileChooser) event.getSource();

      JFileChooserDialog.setSelectedFileValue(fileChooserDialog, chooser.getSelectedFile());
      // The value is stored first, even when it is null; this listener only ever sets the flag and
      // never clears it.
      if (JFileChooserDialog.getSelectedFileValue(fileChooserDialog) == null)
         JFileChooserDialog.setNoFileSelected(fileChooserDialog, true);
   }
}
