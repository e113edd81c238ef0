package com.valtarex.lib.gui.dialogs;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
 * A file filter of the JFileChooserDialog: accepts directories and the files
 * whose names end with the given extension.
 */
class FileExtensionFilter extends FileFilter
{
    private String m_szExtension;
    private String m_szDescription;

    FileExtensionFilter(JFileChooserDialog dialog, String szExtension, String szDescription)
    {
        m_szExtension = szExtension;
        m_szDescription = szDescription;
    }

    public boolean accept(File file)
    {
        return file.isDirectory() || file.getName().endsWith(m_szExtension);
    }

    public String getExtension()
    {
        return m_szExtension;
    }

    public String getDescription()
    {
        return m_szDescription;
    }
}
