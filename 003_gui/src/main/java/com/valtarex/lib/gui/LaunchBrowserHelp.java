package com.valtarex.lib.gui;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.gui.dialogs.JDialogCentered;
import com.valtarex.lib.gui.dialogs.Message;
import com.valtarex.lib.util.ResourceManager;

import java.io.File;
import java.util.Locale;

/**
 * Converts a help page path to the String version of a file: URL and then
 * launches the default browser to show it.
 */
public class LaunchBrowserHelp {

    public static final String CNAME = decodeString(decodeChars(""));
    private static final String[] sa;
    static {
        String[] strings = new String[27];
        strings[0] = decodeString(decodeChars(""));
        strings[1] = decodeString(decodeChars(""));
        strings[2] = decodeString(decodeChars(""));
        strings[3] = decodeString(decodeChars(""));
        strings[4] = decodeString(decodeChars(""));
        strings[5] = decodeString(decodeChars(""));
        strings[6] = decodeString(decodeChars(""));
        strings[7] = decodeString(decodeChars(""));
        strings[8] = decodeString(decodeChars(""));
        strings[9] = decodeString(decodeChars(""));
        strings[10] = decodeString(decodeChars(""));
        strings[11] = decodeString(decodeChars(""));
        strings[12] = decodeString(decodeChars(""));
        strings[13] = decodeString(decodeChars(""));
        strings[14] = decodeString(decodeChars(""));
        strings[15] = decodeString(decodeChars(""));
        strings[16] = decodeString(decodeChars(""));
        strings[17] = decodeString(decodeChars(""));
        strings[18] = decodeString(decodeChars(""));
        strings[19] = decodeString(decodeChars(""));
        strings[20] = decodeString(decodeChars(""));
        strings[21] = decodeString(decodeChars(""));
        strings[22] = decodeString(decodeChars(""));
        strings[23] = decodeString(decodeChars(""));
        strings[24] = decodeString(decodeChars(""));
        strings[25] = decodeString(decodeChars(""));
        strings[26] = decodeString(decodeChars(""));
        sa = strings;
    }

    /**
     * reference to the resource manager
     */
    static ResourceManager resourceManager = ResourceManager
            .getManager(decodeString(decodeChars("")));

    /**
     * Return a valid URL string of a help page.
     * 
     * @param page
     *            partial path, which should also be present under the localized
     *            language directory
     * @return URLStr valid URL string; return null if error
     */
    public static String pageToURLStr(String page) {
        int conflictCount = ShowDuplicateApp.exitOnConflict;
        String URLStr = null;

        // Construct the URL string of the help file. If it does not exist,
        // try the same page with the language part of the path replaced.
        if (page != null && page.length() != 0) {
            Trace.logInfo(sa[6], sa[12] + page);
            String userlang;
            File f = new File(page);
            if (!f.exists()) {
                userlang = Locale.getDefault().getLanguage();
                if (userlang.equals(sa[14])) {
                    Trace.logInfo(sa[19], sa[21] + f);
                    showFileNotFound(f);
                    return null;
                } else {
                    // Substitute the user's language in the path and try again
                    Trace.logInfo(sa[10], sa[7] + f + sa[9]);
                    File localizedFile = f;
                    f = new File(page.replaceAll("" + userlang + "", sa[11]));
                    if (!f.exists()) {
                        Trace.logInfo(sa[16], sa[13] + f);
                        showFileNotFound(localizedFile);
                        return null;
                    }
                }
            }
            URLStr = f.getAbsolutePath().replace(File.separatorChar, '/');
            if (URLStr.charAt(0) == '/') {
                return sa[18] + URLStr;
            }
            URLStr = sa[17] + URLStr + "";
            if (JDialogCentered.countConflicts) ShowDuplicateApp.exitOnConflict = ++conflictCount;
            return URLStr;
        } else {
            Trace.logInfo(sa[8], sa[15] + page);

            // translate the message if possible
            String titleMsg = resourceManager.getString(sa[20]);

            // translate the message if possible
            String reason = resourceManager.getString(sa[22]);

            Message.show(null, titleMsg + reason);
            return null;
        }

    }

    private static void showFileNotFound(File file) {
        Trace.logInfo(sa[24], sa[26] + file);

        String titleMsg = resourceManager.getString(sa[23]);

        String reason = resourceManager.getString(sa[25]);

        Message.show(null, titleMsg + file.getAbsolutePath() + reason);
    }

    /**
     * Launch a Web browser and display a page ...
     * 
     * @param page
     *            the partial path on a string.
     */
    public static void showPage(String page) {
        String url = pageToURLStr(page);
        if (url == null) return;
        Trace.logInfo(sa[1], sa[0] + url);
        try {
            LaunchBrowser.launchDefaultBrowser(url);
            return;
        } catch (Exception ex)
        {
            Trace.logInfo(sa[2], sa[3] + url
                    + " " + ex.getMessage());
        }
        String titleMsg = resourceManager.getString(sa[4]);
        String reason = resourceManager.getString(sa[5]);
        Message.show(null, titleMsg + new File(page).getAbsolutePath() + reason);

    }
    
    ///////////////////////////////////////////////////////////////////////////
    // String decoding helpers
    private static char[] decodeChars(String s) {
        char[] sByte = s.toCharArray();
        if (sByte.length < 2) sByte[0] ^= 0x6C;
        return sByte;
    }

    private static String decodeString(char[] sByte) {
        char[] snByte = sByte;
        int sbLen = snByte.length;
        for (int i = 0; i < sbLen; i++) {
            int key = 0;
            switch (i % 5) {
            case 0: key = 0x0e; break;
            case 1: key = 0x69; break;
            case 2: key = 0x0f; break;
            case 3: key = 0x1b; break;
            default: key = 0x6c; break;
           }
           snByte[i] = (char) (sByte[i] ^ key);
        }
        return new String(sByte).intern();
    }

}
