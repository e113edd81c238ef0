/*
 * Runnable that Message.show runs through SwingUtilities.invokeAndWait. It shows the message
 * dialog over the given parent, then requests focus for the focus component when one was supplied.
 */
package com.valtarex.lib.gui.dialogs;

import java.awt.Component;

final class ShowMessageTask implements Runnable
{
   final Component parent;

   final String    message;

   final Component focusComponent;

   /**
    * @param frame
    * @param message
    */
   ShowMessageTask(Component frame, String message, Component focus)
   {
      parent = frame;
      this.message = message;
      focusComponent = focus;
   }

   @Override
   public void run()
   {
      JOptionPaneFixedSize.showMessageDialog(parent, message);
      if (focusComponent != null)
         focusComponent.requestFocus();
   }
}
