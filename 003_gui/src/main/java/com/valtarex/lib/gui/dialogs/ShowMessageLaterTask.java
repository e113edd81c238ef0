package com.valtarex.lib.gui.dialogs;

import java.awt.Component;

final class ShowMessageLaterTask implements Runnable
{
   final Component parent;

   final String    message;

   final Component focusComponent;

   /**
    * @param frame
    * @param m
    */
   ShowMessageLaterTask(Component frame, String m, Component focus)
   {
      parent = frame;
      message = m;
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
