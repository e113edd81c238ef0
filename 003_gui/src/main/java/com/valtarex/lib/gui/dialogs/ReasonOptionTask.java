/*
 * Runnable that shows a modal dialog with a caller-chosen option type and message type, with the
 * message in a wrapping label, and records which option the user picked. Message.showReasonMessage
 * runs it on the event dispatch thread and then reads result. Each run also copies result into the
 * shared Message.m_nRvalue.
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

final class ReasonOptionTask implements Runnable
{
   final int       optionType;

   /**
    * When true, the label is sized to DEFAULT_COLUMN_COUNT columns; otherwise it is added with its
    * default width.
    */
   final boolean   wrapped;

   final String    message;

   final int       messageType;

   final Component parent;

   final String    title;

   /** The option this task's user chose, -1 when none. */
   int             result = -1;

   /**
    * @param nOptions
    * @param bUseText
    * @param message
    * @param nType
    * @param frame
    * @param title
    */
   ReasonOptionTask(int nOptions, boolean bUseText, String message, int nType, Component frame, String title)
   {
      optionType = nOptions;
      wrapped = bUseText;
      this.message = message;
      messageType = nType;
      parent = frame;
      this.title = title;
   }

   @Override
   public void run()
   {
      JPanel messagePanel = new JPanel();
      JOptionPane pane = new JOptionPane();
      pane.setOptionType(optionType);
      messagePanel.setLayout(new GridBagLayout());
      if (wrapped)
      {
         JWrappingLabel mainMessage = new JWrappingLabel(message);
         mainMessage.setColumns(Message.DEFAULT_COLUMN_COUNT);
         messagePanel.add(mainMessage, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
               GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
      }
      // Both branches place their label in grid cell 0,0; when skipFocus is nonzero and wrapped is
      // true, both labels are added to that same cell.
      if (!wrapped || Message.skipFocus != 0)
         messagePanel.add(new JWrappingLabel(message), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
               GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
      pane.setMessageType(messageType);
      pane.setMessage(messagePanel);
      JDialog dialog = null;
      if (parent instanceof Dialog)
         dialog = pane.createDialog((Dialog) parent, title);
      else
         dialog = pane.createDialog(parent, title);
      messagePanel.doLayout();
      dialog.pack();
      dialog.show();
      dialog.dispose();
      // Read after the dialog closes. A null value becomes CLOSED_OPTION (-1), and an Integer is
      // copied as is, for example 0 for YES_OPTION. Any other value leaves result at its initial
      // -1.
      Object value = pane.getValue();
      if (value == null)
         result = JOptionPane.CLOSED_OPTION;
      if (value instanceof Integer)
         result = ((Integer) value).intValue();
      Message.m_nRvalue = result;
   }
}
