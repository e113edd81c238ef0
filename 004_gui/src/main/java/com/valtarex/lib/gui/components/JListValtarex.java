/*
 * A list that takes focus by keyboard traversal only while its model holds at least one item.
 */
package com.valtarex.lib.gui.components;

import javax.swing.JList;
import javax.swing.ListModel;

public class JListValtarex extends JList
{
    public boolean isFocusTraversable()
    {
        return (getModel() != null && getModel().getSize() > 0);
    }
}
