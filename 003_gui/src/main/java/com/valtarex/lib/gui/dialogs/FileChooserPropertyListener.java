/*
 * Keeps a JFileChooserDialog in step with its JFileChooser's property changes. For the first
 * watched property it records the active filter: an ExtensionFileFilter clears the all-files flag
 * and stores its extension, while any other value sets the flag. It then marks the filter as
 * changed and refreshes the dialog's UI from the chooser. For the second watched property it
 * stores the chooser's currently selected file.
 */
package com.valtarex.lib.gui.dialogs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFileChooser;

class FileChooserPropertyListener implements PropertyChangeListener
{
   final JFileChooserDialog fileChooserDialog;

   /**
    * The two property names compared against each event's name, built once when the class loads.
    */
   private static final String[] strings = {
         decryptChars(xorChars("")),
         decryptChars(xorChars("")) };

   /**
    * @param dialog
    */
   FileChooserPropertyListener(JFileChooserDialog dialog)
   {
      fileChooserDialog = dialog;
   }

   @Override
   public void propertyChange(PropertyChangeEvent event)
   {
      // Read once, so every branch below sees the same value.
      int skipFocus = Message.skipFocus;
      String propName = event.getPropertyName();
      JFileChooser chooser = (JFileChooser) event.getSource();

      if (propName.equals(strings[0]))
      {
         if (event.getNewValue() instanceof ExtensionFileFilter)
         {
            JFileChooserDialog.setAllFilesFilterSelected(fileChooserDialog, false);
            ExtensionFileFilter filter = (ExtensionFileFilter) event.getNewValue();
            JFileChooserDialog.setSelectedFileExtension(fileChooserDialog, filter.getExtension());
            // With a nonzero skipFocus, the all-files flag ends up true even after an extension
            // filter has been chosen.
            if (skipFocus != 0)
            {
               JFileChooserDialog.setAllFilesFilterSelected(fileChooserDialog, true);
            }
         }
         else
            JFileChooserDialog.setAllFilesFilterSelected(fileChooserDialog, true);
         JFileChooserDialog.setFilterChanged(fileChooserDialog, true);
         JFileChooserDialog.updateDialogUi(fileChooserDialog, chooser);
         // When skipFocus is 0, a filter change ends here and the second property is never
         // checked.
         if (skipFocus == 0)
            return;
      }
      if (propName.equals(strings[1]))
      {
         JFileChooserDialog.setSelectedFileField(fileChooserDialog, chooser.getSelectedFile());
         if (JFileChooserDialog.getSelectedFileField(fileChooserDialog) != null
               && JFileChooserDialog.getSelectedFileField(fileChooserDialog).isDirectory())
         {
         }
      }
   }

   private static char[] xorChars(String s1)
   {
      char[] c = s1.toCharArray();
      if (c.length < 2)
         c[0] ^= 1;
      return c;
   }

   private static String decryptChars(char[] c)
   {
      for (int i = 0, j = c.length; i < j; i++)
      {
         // Each char is XORed with a key picked by its index mod 5; for example, index 7 gives 7 %
         // 5 = 2, so the key is 5. intern() then returns the pooled copy of the result.
         c[i] ^= (i % 5 == 0 ? 111 : i % 5 == 1 ? 33 : i % 5 == 2 ? 5 : i % 5 == 3 ? 35 : 1);
      }
      return (new String(c)).intern();
   }
}
