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
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.FileChooserUI;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * This class extends JFileChooser which provides a simple mechanism for the user to choose a file.
 * A JFileChooserDialog can be constructed with an open/save mode only, with a parent component as
 * well, or with a parent component and a properties list of file filters.
 * 
 */
public class JFileChooserDialog extends JFileChooser
{

   public static final String CNAME = JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars(""));
   
   // keys into encoded string table
   // the FILTER_ keys are used by the constructor taking a properties list of filters
   private static final int TITLE = 0;
   private static final int OVERWRITE = 1;
   private static final int BUTTON_TEXT = 2;
   private static final int INVALID_FILENAME = 3;
   private static final int FILTER_BUTTON_TEXT = 4;
   private static final int FILTER_INVALID_FILENAME = 5;
   private static final int FILTER_TITLE = 6;
   private static final int INSUFFICIENT_ARGS = 7;
   private static final int FILTER_OVERWRITE = 8;
   private static final int END_TABLE = 9;
   
   // Encoded string table
   private static final String[] encodedStrings = new String[END_TABLE];
   static {
       encodedStrings[TITLE] = JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars(""));
       encodedStrings[OVERWRITE] = JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars(""));
       encodedStrings[BUTTON_TEXT] = JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars(""));
       encodedStrings[INVALID_FILENAME] = JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars(""));
       encodedStrings[FILTER_BUTTON_TEXT] = JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars(""));
       encodedStrings[FILTER_INVALID_FILENAME] = JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars(""));
       encodedStrings[FILTER_TITLE] = JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars(""));
       encodedStrings[INSUFFICIENT_ARGS] = JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars(""));
       encodedStrings[FILTER_OVERWRITE] = JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars(""));
   }

   static ResourceManager res = ResourceManager.getManager(JFileChooserDialog.decodeXorChars(JFileChooserDialog.toXorChars("")));

   /**
    * Initial directory.
    */
   private static String m_szInitDirectory = "";
   /**
    * Message to user, if file exists.
    */
   private String m_szFileExistsWarn;
   /**
    * Message to user, if file name is invalid.
    */
   private String m_szInvalidFileName;
   
   /**
    * Dialog title.
    */
   private String m_szTitle;
   /**
    * Approve button text.
    */
   private String m_szButton;

   /** ** Constants that have to be often used. ** */
   /**
    * Filter key of the 'All Files' filter.
    */
   private String m_szAllFilesExt = "";
   /**
    * String to build empty file name.
    */
   private String m_szEmptyFile = "";
   /**
    * Separator between file name and extension.
    */
   private String m_szDotExt = "";
   /**
    * An empty file.
    */
   private File m_fEmptyFile = new File(m_szEmptyFile);

   /**
    * Selected file extension.
    */
   private String m_szSelectedFileExt = null;
   /**
    * The file that user seletes.
    */
   private File m_fSelectedFile = null;
   /**
    * The name of the file that user seletes.
    */
   private String m_szSelectedFile = null;

   /**
    * Flag, which indicates whether user selects a file, or activates Cancel button (a file is not
    * selected).
    */
   private boolean m_bIsNoFileSelected = true;
   /**
    * The parent component.
    */
   private Component m_parent = null;
   /**
    * Properties which list contains all filters choosable whithin file chooser.
    */
   private Properties m_propFilters = new Properties();
   /**
    * Hash table to put filters.
    */
   private Hashtable m_hashFilters = new Hashtable();
   /**
    * Flag, which indicates whether 'All Files' filter used whithin JFileChooser.
    */
   private boolean m_bIsAllFilesFilter = false;
   /**
    * Flag, which indicates whether 'All Files' filter selected whithin JFileChooser.
    */
   private boolean m_bIsSelectedAllFilesFilter = false;
   /**
    * Flag, which indicates whether filter changed.
    **/
   private boolean m_bIsFilterChanged = false;
   /**
    * Open file chooser or save file chooser.
    **/
   private boolean m_bIsOpenMode = false;

   /**
    * Constructor creates JFileChooserDialog with the indicated parameters.
    * 
    * @param bIsOpenMode Indicate Open or Save.
    */
   public JFileChooserDialog(boolean bIsOpenMode) {
      this(null, bIsOpenMode);
   }

   /**
    * Constructor creates JFileChooserDialog with the indicated parameters.
    * 
    * @param parent The parent component.
    * @param bIsOpenMode Indicate Open or Save.
    */
   public JFileChooserDialog(Component parent, boolean bIsOpenMode) {
      super(m_szInitDirectory);
      m_szFileExistsWarn = res.getString(encodedStrings[OVERWRITE]);
      m_szInvalidFileName = res.getString(encodedStrings[INVALID_FILENAME]);
      m_szTitle = res.getString(encodedStrings[TITLE]);
      m_szButton = res.getString(encodedStrings[BUTTON_TEXT]);
  
      m_bIsOpenMode = bIsOpenMode;
      m_parent = parent;
      m_bIsAllFilesFilter = true;
      setAcceptAllFileFilterUsed(true);

      initialize();
   }

   /**
    * Constructor creates JFileChooserDialog with the indicated parameters.
    * 
    * @param parent The parent component.
    * @param propFilters Properties list. These properties are used to select filters for files.
    * @param szSelectedFileExt file extension which is to be checked to append to the file.
    * @param szTitle dialog's title.
    * @param szButton Button title.
    * @throws ExceptionConstructorFailed if szSelectedFileExt is null
    */
   public JFileChooserDialog(Component parent,
                             Properties propFilters,
                             String szSelectedFileExt,
                             String szTitle,
                             String szButton,
                             boolean bIsOpenMode) 
      throws ExceptionConstructorFailed
   {
      this(parent, 
           propFilters,
           szSelectedFileExt , 
           szTitle, 
           szButton, 
           bIsOpenMode, 
           m_szInitDirectory);
   }
   
   /**
    * Constructor creates JFileChooserDialog with the indicated parameters.
    * 
    * @param parent The parent component.
    * @param propFilters Properties list. These properties are used to select filters for files.
    * @param szSelectedFileExt file extension which is to be checked to append to the file.
    * @param szTitle dialog's title.
    * @param szButton Button title.
    * @param sInitDirectory Initial directory to open. 
    * @throws ExceptionConstructorFailed if szSelectedFileExt is null
    */
   public JFileChooserDialog(Component parent,
                             Properties propFilters,
                             String szSelectedFileExt,
                             String szTitle,
                             String szButton,
                             boolean bIsOpenMode,
                             String sInitDirectory) 
      throws ExceptionConstructorFailed 
   {
      super(sInitDirectory);
      m_szFileExistsWarn = res.getString(encodedStrings[FILTER_OVERWRITE]);
      m_szInvalidFileName = res.getString(encodedStrings[FILTER_INVALID_FILENAME]);
      m_szTitle = res.getString(encodedStrings[FILTER_TITLE]);
      m_szButton = res.getString(encodedStrings[FILTER_BUTTON_TEXT]);
      m_parent = parent;
      m_propFilters = propFilters;

      if (m_propFilters == null) {
         m_bIsAllFilesFilter = true;
         setAcceptAllFileFilterUsed(true);
      } else if (m_propFilters.containsKey(m_szAllFilesExt)) {
         m_bIsAllFilesFilter = true;
         setAcceptAllFileFilterUsed(true);
      } else {
         m_bIsAllFilesFilter = false;
         setAcceptAllFileFilterUsed(false);
      }

      if (szSelectedFileExt != null) {
         m_szSelectedFileExt = szSelectedFileExt;
      } else {
         throw new ExceptionConstructorFailed(encodedStrings[INSUFFICIENT_ARGS]);
      }

      m_szTitle = szTitle;
      m_szButton = szButton;
      m_bIsOpenMode = bIsOpenMode;
      initialize();
   }

   /**
    * Updates the file name field of the file chooser's UI.
    * @param fileChooser the file chooser.
    **/
   private void updateFileNameInUi(JFileChooser fileChooser) {
      FileChooserUI ui = (FileChooserUI) fileChooser.getUI();
      if (ui instanceof BasicFileChooserUI) {
         BasicFileChooserUI basicUi = (BasicFileChooserUI) fileChooser.getUI();
         SwingUtilities.invokeLater(new BasicFileNameUpdateTask(basicUi, basicUi.getFileName()));
      } else if (ui instanceof MetalFileChooserUI) {
         MetalFileChooserUI metalUi = (MetalFileChooserUI) fileChooser.getUI();
         SwingUtilities.invokeLater(new MetalFileNameUpdateTask(metalUi, metalUi.getFileName()));
      }
   }
   
   
   /**
    * Method initialize the dialog's components. Create FileFilter's, set all neccessary parameters
    * and so on.
    */
   private void initialize() {
      Object hashKey = null;
      String hashObj = "";
      ExtensionFileFilter ff = null;
      ExtensionFileFilter selectedFF = null;

      setDialogTitle(m_szTitle);

      if (m_propFilters != null) {
         for (Enumeration enm = m_propFilters.propertyNames(); enm.hasMoreElements();) {

            hashKey = enm.nextElement();
            hashObj = m_propFilters.getProperty((String) hashKey);
            // create file filter
            ff = new ExtensionFileFilter(this, (hashKey.toString()), hashObj);
            // add the file filter to Hashtable
            m_hashFilters.put(((String) hashKey), ff);
            // add ff to Choosable Filter's list. 'All Files' filter has to be added only
            // by JFileChooser itself.
            if (!((String) hashKey).equals(m_szAllFilesExt)) {
               addChoosableFileFilter(ff);
            }
            // preselect file filter (selected one)
            if (m_szSelectedFileExt.equals(hashKey) && ff != null) {
               selectedFF = ff;
            }
         }
      }
      if (selectedFF != null) {
         // file filter is in Properties list
         setFileFilter(selectedFF);
      } 
      
      addPropertyChangeListener(new FileChooserPropertyListener(this));
      addActionListener(new FileChooserActionListener(this));
   }

   /**
    * Method shows the file chooser dialog.
    * 
    * @param parent the parent component for the dialog (can be null for default parent)
    * @param approveButtonText the text for the button performing the approval operation (can be
    *           null for the default)
    * @return the result of the file chooser's dialog
    */
   public int showDialog(Component parent, String approveButtonText) {
      int result = JFileChooser.ERROR_OPTION;
      boolean bNeedReturn = true;

      while (bNeedReturn) {
         int rc;

         // Show a file selection dialog, wait until OK or Cancel is pressed
         // Dialog returns JFileChooser.CANCEL_OPTION,
         // JFileChooser.APPROVE_OPTION or JFileChooser.ERROR_OPTION
         m_bIsNoFileSelected = false;
         rc = super.showDialog(parent, approveButtonText);

         // if Cancel button is pressed, jump out of the loop, nothing can be done
         if (rc == JFileChooser.CANCEL_OPTION)
            return rc;

         // if Ok button is pressed, result should be JFileChooser.APPROVE_OPTION
         if (rc == JFileChooser.APPROVE_OPTION) {
            // neither file nor dir was selected
            boolean bFileExists = false;

            if (m_bIsNoFileSelected && !m_bIsFilterChanged) {
               // empty text field in special file selection dialogs
               Message.show(parent, m_szInvalidFileName);
               continue;
            }
            if (m_bIsSelectedAllFilesFilter) {
               // AllFilesFilter was used and a file selected. Check, if a file was
               // selected
               // user may type any file without extention
               if (m_fSelectedFile.exists()) {
                  bFileExists = true;
               }
            } else {
               String szExt = getSelectedFileExtension();
               // the extension to check for; null if it is unknown
               if (szExt != null) {
                  String szFileName = m_fSelectedFile.getAbsolutePath();
                  if (!szFileName.endsWith(szExt)) {
                     m_fSelectedFile = new File(szFileName + m_szDotExt + szExt);
                     setSelectedFile(m_fSelectedFile);
                  }
                  if (m_fSelectedFile.exists()) {
                     bFileExists = true;
                  }
               }
            }

            // if file exists a warning shall come
            // empty file name is not relevant

            if (!m_fSelectedFile.getName().equals(m_szEmptyFile) && m_bIsOpenMode == false) {
               // Files in open mode are allowed to exist.
               // A file should exists.
               if (bFileExists) {
                  int response = JOptionPaneFixedSize.showConfirmDialog(parent,
                                                                        m_szFileExistsWarn,
                                                                        m_szTitle,
                                                                        JOptionPane.YES_NO_OPTION,
                                                                        JOptionPane.WARNING_MESSAGE);
                  if (response == JOptionPane.YES_OPTION) {
                     return rc;
                  } else {
                     // reset selected file
                     m_bIsNoFileSelected = true;
                     setSelectedFile(m_fEmptyFile);
                     continue;
                  }
               }
            }

            // empty file name is not acceptible
            if (m_fSelectedFile.getName().equals(m_szEmptyFile)) {
               bNeedReturn = false;
               result = JFileChooser.ERROR_OPTION;
               continue;
            }

            // done, if 'All Files' Filter is selected or a file extension
            // is already set by user
            if (m_bIsSelectedAllFilesFilter || getSelectedFileExtension() != null)
               return rc;
            // append file extension
            else {
               m_fSelectedFile = new File(m_fSelectedFile.getAbsolutePath() + m_szDotExt
                                          + m_szSelectedFileExt);
               setSelectedFile(m_fSelectedFile);
               return rc;
            }
         } else {
            // the dialog failed
            bNeedReturn = false;
         }
      }
      return (result);
   }

   /**
    * This method returns the extension to check for: the preselected one, or, if the 'All Files'
    * filter is selected, the filter key that the selected file name ends with.
    * 
    * @return the extension, or null if none is found.
    */
   private String getSelectedFileExtension() {
      String result = null;
      boolean bFound = false;
      Enumeration enm = null;

      if (m_bIsSelectedAllFilesFilter == false) {
         return m_szSelectedFileExt;
      } else {
         for (enm = m_hashFilters.keys(); enm.hasMoreElements() && !bFound;) {
            Object hashKey = enm.nextElement();
            if (m_fSelectedFile.getName().endsWith(m_szDotExt + (String) hashKey)) {
               bFound = true;
               result = (String) hashKey;
            }
         }
      }

      return result;
   }

   /**
    * Sets the file that the user selects; directories are ignored.
    * 
    * @param sf Selected file.
    */
   public void setSelectedFile(File sf) {
      if (sf != null && sf.isDirectory()) {
      } else {
         m_fSelectedFile = sf;
         super.setSelectedFile(m_fSelectedFile);
      }
   }

   /**
    * Say what file has been selected by the user.
    * 
    * @return selected file.
    */
   public File getSelectedFile() {
      return (m_fSelectedFile);
   }

   // *** GET methods ***//
   /**
    * Get properties list associated with the file chooser dialog.
    * 
    * @return the filter properties.
    */
   public Properties getPropFilters() {
      return m_propFilters;
   }

   /**
    * Get preferred dimensions of the dialog.
    * 
    * @return dialog dimensions (the layout size of the preferred units )
    */
   public Dimension getPreferredSize() {
      return getLayout().preferredLayoutSize(this);
   }
   
   static boolean setAllFilesFilterSelected(JFileChooserDialog dialog, boolean value) {
      return (dialog.m_bIsSelectedAllFilesFilter = value);
   }      
   
   static String setSelectedFileExtension(JFileChooserDialog dialog, String value) {
      return (dialog.m_szSelectedFileExt = value);
   }      
   
   static boolean setFilterChanged(JFileChooserDialog dialog, boolean value) {
      return (dialog.m_bIsFilterChanged = value);
   }

   static void updateDialogUi(JFileChooserDialog dialog, JFileChooser fileChooser) {
      dialog.updateFileNameInUi(fileChooser);
   }
   
   static File setSelectedFileField(JFileChooserDialog dialog, File file) {
      return (dialog.m_fSelectedFile = file);
   }
   
   static File getSelectedFileField(JFileChooserDialog dialog) {
      return (dialog.m_fSelectedFile);
   }

   static boolean setNoFileSelected(JFileChooserDialog dialog, boolean value) {
      return (dialog.m_bIsNoFileSelected = value);
   }
   
   private static char[] toXorChars (String clearText) 
   {
      char[] clearBytes = clearText.toCharArray();
      
      if (clearBytes.length < 2) {
          clearBytes[0] ^= 30;
      }
      
      return (clearBytes);
   }   
   
   private static String decodeXorChars (char[] encodedBytes) 
   {
      int i, count;
      for (i = 0, count = encodedBytes.length; i < count; i++) {
          switch (i % 5) {
              case 0 : encodedBytes[i] ^= 54; break;
              case 1 : encodedBytes[i] ^= 4; break;
              case 2 : encodedBytes[i] ^= 2; break;
              case 3 : encodedBytes[i] ^= 84; break;
              default : encodedBytes[i] ^= 30; break;
          }
      }

      return (new String(encodedBytes)).intern();

   }
  
}
