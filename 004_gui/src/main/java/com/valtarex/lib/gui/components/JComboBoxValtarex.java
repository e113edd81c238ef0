/*
 * A combo box whose editor and list renderer share one background color taken from UIManager under
 * a key chosen by the enabled and editable state. Every constructor ends in init, which installs
 * the editor and a ListCellRendererValtarex and then sets the first color. setEditable and
 * setEnabled recompute the color after each change of state.
 */
package com.valtarex.lib.gui.components;

import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class JComboBoxValtarex extends JComboBox
{
    public JComboBoxValtarex(ComboBoxModel comboBoxModel)
    {
        super(comboBoxModel);
        init();
    }

    public JComboBoxValtarex(Object[] items)
    {
        super(items);
        init();
    }

    public JComboBoxValtarex(Vector items)
    {
        super(items);
        init();
    }

    public JComboBoxValtarex()
    {
        init();
    }

    public void setEditable(boolean b)
    {
        super.setEditable(b);
        // The color is updated after super, so isEditable already reports the new value.
        updateBackgroundColor();
    }

    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        updateBackgroundColor();
    }

    protected void updateBackgroundColor()
    {
        // This key applies while disabled. When enabled, the key depends on whether the combo is
        // editable.
        String colorTag = unscramble("");
        if (isEnabled())
        {
            colorTag = isEditable()
                ? unscramble("")
                : unscramble("");
        }
        // The renderer is cast to ListCellRendererValtarex, so installing any other renderer makes
        // the next state change throw ClassCastException.
        getEditor().getEditorComponent().setBackground(UIManager.getColor(colorTag));
        ((ListCellRendererValtarex)getRenderer()).setBackgroundColor(UIManager.getColor(colorTag));
    }

    /**
     * The color update runs last because it reads both the editor and the renderer installed just
     * before it.
     */
    private void init()
    {
        MyComboBoxEditor editor = new MyComboBoxEditor(this);
        setEditor(editor);

        setRenderer(new ListCellRendererValtarex());
        updateBackgroundColor();
    }

    /**
     * Simple class to create a JTextField that doesn't paint a border
     */
    public class MyTextField extends JTextField
    {
        private JComboBox comboBox;

        public MyTextField(String text, int columns, JComboBox cb)
        {
            super(text, columns);
            comboBox = cb;
            // The field takes the border of the combo's current editor component through
            // super.setBorder, because its own setBorder ignores every call.
            ComboBoxEditor e = comboBox.getEditor();
            JComponent f = (JComponent)e.getEditorComponent();
            super.setBorder(f.getBorder());
        }

        // To avoid un-necessary borders and not paint the surrounding JTextfiled,
        // I just override the setBorder method here
        public void setBorder(Border b)
        {
        }

        /**
         * While the popup is showing, an action only closes the popup and no action event is
         * fired.
         */
        public void fireActionPerformed()
        {
            if (JComboBoxValtarex.this.isPopupVisible())
            {
                JComboBoxValtarex.this.hidePopup();
                return;
            }
            super.fireActionPerformed();
        }
    }

    /**
     * XORs each char with a key picked by its index mod 5, cycling 24, 5, 30, 116, 66. For
     * example, index 3 uses 116. Applying the method twice returns the input.
     */
    private static String unscramble(String raw)
    {
        char[] arr = raw.toCharArray();
        for (int i = 0, j = arr.length; i < j; i++)
        {
            switch (i % 5)
            {
                case 0 :
                {
                    arr[i] ^= 24;
                    break;
                }
                case 1 :
                {
                    arr[i] ^= 5;
                    break;
                }
                case 2 :
                {
                    arr[i] ^= 30;
                    break;
                }
                case 3 :
                {
                    arr[i] ^= 116;
                    break;
                }
                default :
                {
                    arr[i] ^= 66;
                    break;
                }
            }
        }
        return new String(arr);
    }
}
