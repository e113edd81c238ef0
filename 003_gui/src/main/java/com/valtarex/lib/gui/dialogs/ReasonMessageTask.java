/*
 * Runnable that shows a modal information dialog whose message sits in a wrapping label
 * DEFAULT_COLUMN_COUNT columns wide, with 10-pixel insets on every side. The dialog is disposed of
 * once the user dismisses it. Message.showReasonMessage runs it directly on the event dispatch
 * thread, or through invokeAndWait from any other thread.
 */
package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.gui.components.JWrappingLabel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

final class ReasonMessageTask implements Runnable
{
   final String    message;

   final Component parent;

   final String    title;

   /**
    * @param message
    * @param frame
    * @param title
    */
   ReasonMessageTask(String message, Component frame, String title)
   {
      this.message = message;
      parent = frame;
      this.title = title;
   }

   @Override
   public void run()
   {
      JPanel messagePanel = new JPanel();
      JOptionPane pane = new JOptionPane();
      messagePanel.setLayout(new GridBagLayout());
      JWrappingLabel mainMessage = new JWrappingLabel(message);
      mainMessage.setColumns(Message.DEFAULT_COLUMN_COUNT);
      messagePanel.add(mainMessage, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
      pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
      pane.setMessage(messagePanel);
      JDialog dialog = null;
      // A Dialog parent goes through the Dialog overload of createDialog; when Message.skipFocus
      // is nonzero, that dialog is replaced by one made through the Component overload.
      if (parent instanceof Dialog)
      {
         dialog = pane.createDialog((Dialog) parent, title);
         if (Message.skipFocus != 0)
         {
            dialog = pane.createDialog(parent, title);
         }
      }
      else
         dialog = pane.createDialog(parent, title);
      messagePanel.doLayout();
      dialog.pack();
      // show() blocks here until the modal dialog is dismissed, so dispose() runs only afterwards.
      dialog.show();
      dialog.dispose();
   }
}
