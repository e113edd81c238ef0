package com.valtarex.lib.gui.components;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * The editor of a <code>JComboBoxValtarex</code>: its text field is a borderless
 * <code>JComboBoxValtarex.MyTextField</code>.
 */
public class MyComboBoxEditor extends BasicComboBoxEditor
{
	public MyComboBoxEditor(JComboBoxValtarex comboBox)
	{
		editor = comboBox.new MyTextField("", 9, comboBox);
	}
}
