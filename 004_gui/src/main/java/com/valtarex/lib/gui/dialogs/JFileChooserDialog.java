package com.valtarex.lib.gui.dialogs;

import com.valtarex.lib.exceptions.ExceptionConstructorFailed;
import com.valtarex.lib.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/*
 * This class actually extends the JFileChooser and uses its methods to open the
 * dialog box. This is a smart file chooser that can restrict the file selection
 * to a list of several valid extensions.
 * 
 */
public class JFileChooserDialog extends JFileChooser
{
    public static final String CNAME = decryptString(toXorChars(""));
    static ResourceManager res;
    private static final String[] strings;
    private static String m_szInitDirectory = "";
    // ****************************************************************************
    //
    // Declare local class data
    //
    // ****************************************************************************
    private String m_szFileExistsWarn;
    private String m_szInvalidFileName;

    private String m_szTitle;
    private String m_szButton;
    private String m_szAllFilesExt = "";
    private String m_szEmptyFile = "";
    private String m_szDotExt = "";
    private File m_fEmptyFile = new File(m_szEmptyFile);
    private String m_szSelectedFileExt = null;
    private File m_fSelectedFile = null;
    private String m_szSelectedFile = null;
    private boolean m_bIsNoFileSelected = true;
    // Parent Component of the file once opened
    private Component m_parent = null;
    // This is the properties holding key=value where key is the file extension
    // and value is its description
    private Properties m_propFilters = new Properties();
    // This is the hash table contains the hash of the filters for proper parsing
    // the same as m_propFilter but with the file ext and its description
    // but in this case the description is replaced with an instance
    // of our class FileExtensionFilter
    private Hashtable m_hashFilters = new Hashtable();
    // This is to see if the "All Files" filter is enabled or not
    private boolean m_bIsAllFilesFilter = false;
    // This is to see if the "All Files" filter was selected or not
    private boolean m_bIsSelectedAllFilesFilter = false;
    // Important to know if the filter has changed between the one to the
    // other so we can just escape the empty file name and let just the
    // filter change
    private boolean m_bIsFilterChanged = false;
    // This to know if open what mode we close safe and we don't accept
    // overwriting file etc
    private boolean m_bIsOpenMode = false;

    // ****************************************************************************
    //
    // Public Method: JFileChooserDialog()
    //
    //
    // ****************************************************************************
    public JFileChooserDialog(boolean bIsOpenMode)
    {
        this(null, bIsOpenMode);
    }

    // ****************************************************************************
    //
    // Public Method: JFileChooserDialog()
    //
    //
    // ****************************************************************************
    public JFileChooserDialog(Component parent, boolean bIsOpenMode)
    {
        super(m_szInitDirectory);
        m_szFileExistsWarn = res.getString(strings[2]);
        m_szInvalidFileName = res.getString(strings[1]);
        m_szTitle = res.getString(strings[3]);
        m_szButton = res.getString(strings[0]);

        m_bIsOpenMode = bIsOpenMode;
        m_parent = parent;
        m_szSelectedFileExt = m_szAllFilesExt;
        m_bIsAllFilesFilter = true;
        setAcceptAllFileFilterUsed(m_bIsAllFilesFilter);
        // Now populate all the possible files extension into the chooser
        // using the filter
        loadFilters();
    }

    // ****************************************************************************
    //
    // Public Method: JFileChooserDialog()
    //
    //
    // ****************************************************************************
    public JFileChooserDialog(Component parent, Properties propExtensions,
            String szDefExt, String szTitle, String szButton, boolean bIsOpenMode)
            throws ExceptionConstructorFailed
    {
        this(parent, propExtensions, szDefExt, szTitle, szButton, bIsOpenMode,
                m_szInitDirectory);
    }

    // ****************************************************************************
    //
    // Public Method: JFileChooserDialog()
    //
    //
    // ****************************************************************************
    public JFileChooserDialog(Component parent, Properties propExtensions,
            String szDefExt, String szTitle, String szButton,
            boolean bIsOpenMode, String szInitDir) throws ExceptionConstructorFailed
    {
        super(szInitDir);
        m_szFileExistsWarn = res.getString(strings[7]);
        m_szInvalidFileName = res.getString(strings[4]);
        m_szTitle = res.getString(strings[6]);
        m_szButton = res.getString(strings[8]);

        m_parent = parent;
        m_propFilters = propExtensions;
        // Enable and disable the "All Files" filter according to the provided keys
        // if null then enable it
        if (m_propFilters == null)
        {
            m_bIsAllFilesFilter = true;
            setAcceptAllFileFilterUsed(m_bIsAllFilesFilter);
        }
        // Check if not null but the All Files has been passed as a key in the list
        else if (m_propFilters.containsKey(m_szAllFilesExt))
        {
            m_bIsAllFilesFilter = true;
            setAcceptAllFileFilterUsed(m_bIsAllFilesFilter);
        }
        // In this case we will disable the filter since it is not used.
        else
        {
            m_bIsAllFilesFilter = false;
            setAcceptAllFileFilterUsed(m_bIsAllFilesFilter);
        }
        // Make sure we ended up with no null file extension here
        if (szDefExt == null)
            throw new ExceptionConstructorFailed(strings[5]);
        m_szSelectedFileExt = szDefExt;
        m_szTitle = szTitle;
        m_szButton = szButton;
        m_bIsOpenMode = bIsOpenMode;

        // Now populate all the possible files extension into the chooser
        // using the filter
        loadFilters();
    }

    // ****************************************************************************
    //
    // Private Method: updateUiFileName
    //
    // Purpose : Update the Ui window to display the file name changes after
    // changing the filter..
    //
    // ****************************************************************************
    private void updateUiFileName(final JFileChooser fc)
    {
        // If it is a basic one..
        if (fc.getUI() instanceof BasicFileChooserUI)
        {
            // Get the current file changed
            final BasicFileChooserUI uiChooser = (BasicFileChooserUI) fc.getUI();
            // Call the thread to update the ui later..
            SwingUtilities.invokeLater(new Runnable() {
                private String _fileName;

                {
                    _fileName = uiChooser.getFileName();
                }
                public void run()
                {
                    // Set the new file name
                    uiChooser.setFileName(_fileName);
                }
            });
            return;
        }
        if (fc.getUI() instanceof MetalFileChooserUI)
        {
            // Get the current file changed
            final MetalFileChooserUI uiChooser = (MetalFileChooserUI) fc.getUI();
            // Call the thread to update the ui later..
            SwingUtilities.invokeLater(new Runnable() {
                private String _fileName;

                {
                    _fileName = uiChooser.getFileName();
                }
                public void run()
                {
                    // Set the new file name
                    uiChooser.setFileName(_fileName);
                }
            });
        }
    }

    // ****************************************************************************
    //
    // Private Method: loadFilters
    //
    // Purpose : Load the provided list of extensions into the chooser
    // as file filters
    //
    // ****************************************************************************
    private void loadFilters()
    {
        FileExtensionFilter updatedFilter = null;
        String szKey = "";
        String szValue = "";
        // Put the title of the chooser box here
        setDialogTitle(m_szTitle);
        if (m_propFilters != null)
        {
            for (Enumeration e = m_propFilters.propertyNames(); e.hasMoreElements();)
            {
                szKey = (String) e.nextElement();
                szValue = m_propFilters.getProperty(szKey);
                FileExtensionFilter filter = new FileExtensionFilter(this, szKey, szValue);
                // Put inside the hash table here...
                m_hashFilters.put(szKey, filter);
                // Condition to check if we have to take care of all files case
                // which has to obviously ignored
                if (!szKey.equals(m_szAllFilesExt))
                    // Now install the filter here as well...
                    addChoosableFileFilter(filter);

                // Calling this when adding those filters we make sure that we get
                // the filter associated with the
                // dialog to be selected
                if (m_szSelectedFileExt.equals(szKey) && filter != null)
                    updatedFilter = filter;
            } // End of for (Enumeration e = m_propFilters .......
        }
        // Select the filter of the default extension if one was found
        if (updatedFilter != null)
            setFileFilter(updatedFilter);
        // Add the change listener here in order to catch any filter changes
        // as well
        addPropertyChangeListener(new FileChooserPropertyListener(this));
        // Add a user defined action listener here in order to check
        // the user actions
        addActionListener(new FileChooserActionListener(this));
    }

    // ****************************************************************************
    //
    // Public Method: showDialog()
    //
    // Purpose : Shows the dialog and checks the filter in order to check
    // the extension of the selected file, adding the extension to the
    // file when missing and asking before overwriting an existing file.
    // ****************************************************************************
    public int showDialog(Component parent, String szFileName)
    {
        int nSelectedConfirm = 1;

        do
        {
            m_bIsNoFileSelected = false;
            nSelectedConfirm = super.showDialog(parent, szFileName);
            // If someone just moved to the cancel button it won't hurt
            // so we return the same thing
            if (nSelectedConfirm == JFileChooser.CANCEL_OPTION)
                break;
            // In the case we moved to OK
            if (nSelectedConfirm == JFileChooser.APPROVE_OPTION)
            {
                nSelectedConfirm = -1;
                // In the case No file was selected and we got here mean someone
                // just passed something to the file name selection textbox
                // we will assume let it be directory it won't matter
                // we will still direct him/her to be entering the same case
                // here.
                if (m_bIsNoFileSelected && !m_bIsFilterChanged)
                {
                    // No file name selected
                    Message.show(parent, m_szInvalidFileName);
                    continue;
                }
                // In case we id empty file selected we check if the filter is
                // All Files filter
                // in this case there is nothing we can do about it but just
                // keep the file selected
                // and check if it exists or not
                // By default we assume the file not to be existing
                boolean bIsFileExist = false;
                if (m_bIsSelectedAllFilesFilter)
                {
                    bIsFileExist = m_fSelectedFile.exists();
                } // End of if (m_bIsSelectedAllFilesFilter)
                else
                {
                    // Get the selected file itself
                    // Find the filter selected...
                    String szSelectedExt = findFilterExtension();
                    if (szSelectedExt != null)
                    {
                        String szSelectedFile = m_fSelectedFile.getAbsolutePath();
                        // Check if we have to add the extension
                        if (!szSelectedFile.endsWith(szSelectedExt))
                        {
                            // Add the dot extension to it
                            // And make a new name..
                            m_fSelectedFile = new File(szSelectedFile + m_szDotExt
                                                       + szSelectedExt);
                            setSelectedFile(m_fSelectedFile);
                        }
                        // Check whether the file exists
                        bIsFileExist = m_fSelectedFile.exists();
                    }
                }
                // What about if we entered nothing although the filter is all files
                // OK. don't worry about just letting it be the all files filtered...
                if (m_fSelectedFile.getName().equals(m_szEmptyFile)
                        || m_bIsOpenMode
                        || !bIsFileExist
                        // Or we choose yes from the file confirmation dialog
                        // Then we just simply let it go on...
                        || (JOptionPaneFixedSize.showConfirmDialog(parent, m_szFileExistsWarn,
                                                          m_szTitle, JOptionPaneFixedSize.YES_NO_OPTION,
                                                          JOptionPaneFixedSize.WARNING_MESSAGE) == JOptionPaneFixedSize.YES_OPTION))
                {
                    // If we have entered nothing then just make it exit
                    // with the required option
                    if (m_fSelectedFile.getName().equals(m_szEmptyFile))
                        return JFileChooser.ERROR_OPTION;
                    else
                    {
                        // Now we are really finished and set the file extension
                        // if not already here
                        if (m_bIsSelectedAllFilesFilter
                            || findFilterExtension() != null)
                        {
                            nSelectedConfirm = JFileChooser.APPROVE_OPTION;
                        } // End of if (m_bIsSelectedAllFilesFilter ||
                        // ......
                        else
                        {
                            nSelectedConfirm = JFileChooser.APPROVE_OPTION;
                            // Add the dot extension to it
                            // And make a new name..
                            m_fSelectedFile = new File(m_fSelectedFile.getAbsolutePath()
                                                       + m_szDotExt + m_szSelectedFileExt);
                            setSelectedFile(m_fSelectedFile);
                        } // End of else
                    } // End of else
                } // End of if(((m_fSelectedFile.getName()
                    // ............
                else
                {
                    m_bIsNoFileSelected = true;
                    nSelectedConfirm = -1;
                    // In case we have changed then this might help in using the
                    // same file anyway although the extension
                    // name will not be the same
                    setSelectedFile(m_fEmptyFile);
                } // End of else
            } // End of if (nSelectedConfirm == ..........
            else
                // Any other result ends the dialog with an error
                return JFileChooser.ERROR_OPTION;
        } while (nSelectedConfirm == -1);

        return nSelectedConfirm;
    }

    // ****************************************************************************
    //
    // Private Method: findFilterExtension
    //
    // Purpose : Get the filter that has been selected using the name of the
    // selected file
    // anyway. search in hash table to get the extension itself
    //
    // ****************************************************************************
    private String findFilterExtension()
    {
        String szExtension = null;
        String szExt = null;
        if (!m_bIsSelectedAllFilesFilter)
            szExtension = m_szSelectedFileExt;
        else
        {
            for (Enumeration e = m_hashFilters.keys(); e.hasMoreElements();)
            {
                szExt = (String) e.nextElement();
                if (m_fSelectedFile.getName().endsWith(m_szDotExt + szExt))
                {
                    szExtension = szExt;
                    break;
                }
            }
        }
        return szExtension;
    }

    // ****************************************************************************
    //
    // Public Method: setSelectedFile
    //
    // Purpose : Overrides the base class setSelectedFile() to ignore
    // directories and keep track of the selected file
    //
    // ****************************************************************************
    public void setSelectedFile(File fSelectedFile)
    {
        if (fSelectedFile == null || !fSelectedFile.isDirectory())
        {
            m_fSelectedFile = fSelectedFile;
            super.setSelectedFile(m_fSelectedFile);
        }
    }

    // ****************************************************************************
    //
    // Public Method: getSelectedFile()
    //
    // Purpose : Returns the selected file from the dialog
    //
    // ****************************************************************************
    public File getSelectedFile()
    {
        return m_fSelectedFile;
    }

    // ****************************************************************************
    //
    // Public Method: getPropFilters()
    //
    //
    // ****************************************************************************
    public Properties getPropFilters()
    {
        return m_propFilters;
    }

    // ****************************************************************************
    //
    // Public Method: getPreferredSize()
    //
    //
    // ****************************************************************************
    // The preferred size is taken from the layout only
    public Dimension getPreferredSize()
    {
        return getLayout().preferredLayoutSize(this);
    }

    static boolean setSelectedAllFilesFilter(JFileChooserDialog jfcd, boolean value)
    {
        return jfcd.m_bIsSelectedAllFilesFilter = value;
    }

    static String setSelectedFileExt(JFileChooserDialog jfcd, String value)
    {
        return jfcd.m_szSelectedFileExt = value;
    }

    static boolean setFilterChanged(JFileChooserDialog jfcd, boolean value)
    {
        return jfcd.m_bIsFilterChanged = value;
    }

    static void callUpdateUiFileName(JFileChooserDialog jfcd, JFileChooser fc)
    {
        jfcd.updateUiFileName(fc);
    }

    static File setSelectedFileValue(JFileChooserDialog jfcd, File f)
    {
        return jfcd.m_fSelectedFile = f;
    }

    static File getSelectedFileValue(JFileChooserDialog jfcd)
    {
        return jfcd.m_fSelectedFile;
    }

    static boolean setNoFileSelected(JFileChooserDialog jfcd, boolean value)
    {
        return jfcd.m_bIsNoFileSelected = value;
    }

    static 
    {
        String strs[] = new String[9];
        strs[0] = decryptString(toXorChars(""));
        strs[1] = decryptString(toXorChars(""));
        strs[2] = decryptString(toXorChars(""));
        strs[3] = decryptString(toXorChars(""));
        strs[4] = decryptString(toXorChars(""));
        strs[5] = decryptString(toXorChars(""));
        strs[6] = decryptString(toXorChars(""));
        strs[7] = decryptString(toXorChars(""));
        strs[8] = decryptString(toXorChars(""));
        strings = strs;
        res = ResourceManager.getManager(decryptString(toXorChars("")));
        m_szInitDirectory = "";
    }

    private static char[] toXorChars(String string)
      {
        char[] chars = string.toCharArray();
        if (chars.length == 1)
          chars[0] ^= 0x45;
        return chars;
      }
      // Decodes an encoded string constant with a repeating XOR key
      private static String decryptString(char[] chars)
      {
        for (int i = 0, l = chars.length; i < l; i++)
          {
            char key;
            switch (i % 5)
              {
              case 0:
                key = '\u0056';
                break;
              case 1:
                key = '\u0074';
                break;
              case 2:
                key = '\u0051';
                break;
              case 3:
                key = '\u0072';
                break;
              default:
                key = '\u0045';
              }
            chars[i] = (char)(chars[i] ^ key);
          }
        return new String(chars).intern();
      }
}
