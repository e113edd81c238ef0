/*
 * Keeps a JFileChooserDialog's recorded state in step with its JFileChooser by reacting to two
 * property names held in strings. A change under strings[1] records whether a FileExtensionFilter
 * or some other filter is now chosen, stores that filter's extension, marks the filter as changed
 * and asks the dialog to update its file name from the chooser. A change under strings[0] stores
 * the chooser's selected file. Both names are decoded once at class load.
 */
package com.valtarex.lib.gui.dialogs;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFileChooser;

class FileChooserPropertyListener
    implements PropertyChangeListener
{
    final JFileChooserDialog dialog;
    FileChooserPropertyListener(JFileChooserDialog dialog)
    {
	this.dialog = dialog;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event)
    {
	// Read once per event: when nonzero, an extension filter still ends with the all-files flag
	// set, and control falls through to the selected-file check instead of returning.
	final int bypassFlag = Message.skipFocus;
	final String propertyName = event.getPropertyName();
	final JFileChooser chooser = (JFileChooser)(event.getSource());

	if (propertyName.equals(strings[1])){

	    // The flag is cleared first, so a FileExtensionFilter normally leaves all-files false.
	    if(event.getNewValue() instanceof FileExtensionFilter){
		JFileChooserDialog.setSelectedAllFilesFilter(dialog, false);
		final FileExtensionFilter filter = (FileExtensionFilter)(event.getNewValue());
		JFileChooserDialog.setSelectedFileExt(dialog, filter.getExtension());
		if (bypassFlag != 0){
		    JFileChooserDialog.setSelectedAllFilesFilter(dialog, true);
		}
	    }
	    else{
		// any other filter is treated as the accept-all filter
		JFileChooserDialog.setSelectedAllFilesFilter(dialog, true);

	    }
	    // Runs after the flags and extension are set for every filter change, so the file-name
	    // update sees the new filter state.
	    JFileChooserDialog.setFilterChanged(dialog, true);
	    JFileChooserDialog.callUpdateUiFileName(dialog, chooser);
	    if (bypassFlag == 0){
		return;
	    }

	}
	if (propertyName.equals(strings[0])){
	    JFileChooserDialog.setSelectedFileValue(dialog, chooser.getSelectedFile());
	    // getSelectedFile may return null, so null is tested before isDirectory.
	    if (JFileChooserDialog.getSelectedFileValue(dialog)!=null && JFileChooserDialog.getSelectedFileValue(dialog).isDirectory()) {
		// nothing to do for directories
	    }

	}

    }

    /**
     * Index 1 is matched as the filter property and index 0 as the selected-file property in
     * propertyChange.
     */
    private static final String[] strings = {
	decodeXor(toXorChars("")),
	decodeXor(toXorChars(""))
    };

    private static char[] toXorChars(String s)
    {
	final char[] result = s.toCharArray();

	// short strings get an extra xor on their first character
	if (result.length == 1)
	{
	    result[0] ^= 0x6c;
	}
	return result;
    }

    /**
     * Same in-place XOR as the other dialog helpers, with this class's own five keys chosen by
     * index mod 5.
     */
    private static String decodeXor(char[] chars)
    {
	for (int i = 0; i < chars.length; i++)
	{
	    int key;
	    switch (i % 5)
	    {
		case 0:
		{
		    key = 75;
		    break;
		}
		case 1:
		{
		    key = 76;
		    break;
		}
		case 2:
		{
		    key = 62;
		    break;
		}
		case 3:
		{
		    key = 22;
		    break;
		}
		default:
		{
		    key = 108;
		}
	    }
	    chars[i] = (char) (chars[i] ^ key);
	}
	return (new String(chars)).intern();
    }

}
