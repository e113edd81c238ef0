package com.valtarex.lib.gui.components;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

public class ButtonPanel
{
    public static void equalize(JPanel panel)
    {
        Component[] c = panel.getComponents();

        int maxWidth = 0;
        int maxHeight = 0;

        for (int i = 0; i < c.length; i++)
        {
            if (c[i] instanceof AbstractButton)
            {
                Dimension d = c[i].getPreferredSize();
                if (d.width > maxWidth)
                {
                    maxWidth = d.width;
                }
                if (d.height > maxHeight)
                {
                    maxHeight = d.height;
                }
            }
            else
            {
                // Prevent the next loop from examining components other
                // than buttons
                c[i] = null;
            }
        }

        // If we didn't encounter any buttons, just return
        if (maxWidth <= 0 || maxHeight <= 0)
        {
            panel.invalidate();
            return;
        }

        // Set all of the buttons to the size that we calculated as
        // the maximum above
        Dimension d = new Dimension(maxWidth, maxHeight);
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] != null)
            {
                AbstractButton button = (AbstractButton)c[i];
                button.setPreferredSize(d);
                button.setMinimumSize(d);
            }
        }

        panel.invalidate();
    }
}
