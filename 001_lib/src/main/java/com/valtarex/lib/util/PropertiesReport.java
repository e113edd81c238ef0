/*
 * Walks one resource directory tree under a root path and, for each regular file found there,
 * compares it with the file at the same relative path in a second tree using PropertiesCompare.
 * When that second file is absent, it prints a notice instead. main accepts exactly one argument,
 * prints a header with the current date, and starts the recursive walk at the root joined with the
 * left directory name. The root path is a static field set by the constructor, so a report must be
 * constructed before compareDirectories builds any path.
 */
package com.valtarex.lib.util;

import java.io.File;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * Use this class to compare the properties files of two resource directories<br>
 * Class PropertiesReport: use the static main method with the root directory as argument
 */

public class PropertiesReport
{
    /**
     * Shared by all instances, so the most recently constructed report decides it;
     * compareDirectories reads it for both sides of every file pair.
     */
    private static String   rootPath = "";
    private static String leftDir = decodeString(stringToChars(""));
    private static String rightDir = decodeString(stringToChars(""));

    public PropertiesReport(String path) {
        if (!path.endsWith("")) {
            rootPath = path + "";
        } else {
            rootPath = path;
        }
    }

    private String[]   resFileNames;

    /**
     * Copies the elements into a new String array, so later changes to the caller's array do not
     * affect this one; arraycopy throws ArrayStoreException if any element is not a String.
     */
    public void setResFileNames(Object[] res) {
        resFileNames = new String[res.length];
        System.arraycopy(res, 0, resFileNames, 0, resFileNames.length);
    }

    public String[] getResFileNames() {
        return resFileNames;
    }

    static ResourceBundle resourceBundle = null;

    /**
     * Read from the system properties, with a default when the property is missing; printed twice
     * after each compared pair.
     */
    static final String   lineSeparator = System.getProperties().getProperty(decodeString(stringToChars("")), "");

    private static final String[] encodedStrings = {
        decodeString(stringToChars("")), /*0*/
        decodeString(stringToChars("")), /*1*/
        decodeString(stringToChars("")), /*2*/
        decodeString(stringToChars("")), /*3*/
        decodeString(stringToChars("")), /*4*/
        decodeString(stringToChars("")), /*5*/
        decodeString(stringToChars("")), /*6*/
        decodeString(stringToChars("")), /*7*/
        decodeString(stringToChars("")), /*8*/
        decodeString(stringToChars("")) /*9*/
    };

    private void compareFiles(String firstPath, String secondPath) {
        final PropertiesCompare comp = new PropertiesCompare(firstPath, secondPath, true, true, true, true);

        comp.performCompare();
        System.out.println(lineSeparator + lineSeparator);
    }

    /**
     * absPath stays fixed as the base of the left tree while relPath grows by one name per nesting
     * level; the method recurses once per subdirectory, so its stack depth follows the depth of
     * the tree.
     */
    private void compareDirectories(String absPath, String relPath) {
        String firstPath = absPath + relPath;
        File file = new File(firstPath);
        File[] files = file.listFiles();

        // A path that is not a directory ends the whole program with status -1 after two messages;
        // this also covers a missing starting directory.
        if (!file.isDirectory()) {
            System.out.println(encodedStrings[8] + firstPath + encodedStrings[7]);
            System.out.println(encodedStrings[5]);
            System.exit(-1);
        }

        // listFiles returns null when the path cannot be listed, and such a directory is then
        // skipped.
        if (files != null) {
            int fileCount = files.length;
            for (int i = 0; i < fileCount; i++) {
                File current = files[i];

                if (current.isFile()) {
                    // Both paths are rebuilt from the root plus the left or right directory name,
                    // so each right-hand file sits at the same relative position as its left-hand
                    // partner.
                    String firstFile = rootPath + leftDir + relPath + "" + current.getName();
                    String secondFile = rootPath + rightDir + relPath + "" + current.getName();
                    File comparedFile = new File(secondFile);

                    // Only the left tree is iterated, so files that exist only in the right tree
                    // are never reported.
                    if (comparedFile.exists()) {
                        compareFiles(firstFile, secondFile);
                    } else {
                        System.out.println(encodedStrings[9] + current.getName() + encodedStrings[6]);
                    }
                }

                if (current.isDirectory()) {
                    compareDirectories(absPath, relPath + "" + current.getName());
                }
            }
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Any argument count other than one prints the usage text and returns without walking any
        // directory.
        if (args == null || args.length != 1) {
            System.out.println(lineSeparator + encodedStrings[3] + lineSeparator);
        } else {
            System.out.println(encodedStrings[1]);
            System.out.println(encodedStrings[0]);
            System.out.println(encodedStrings[4] + new Date().toString());
            System.out.println(encodedStrings[2] + lineSeparator);
            PropertiesReport rpt = new PropertiesReport(args[0]);
            rpt.compareDirectories(rootPath + leftDir, "");
        }
    }

    /**
     * A one-character input gets an extra XOR on its single character before decodeString runs;
     * inputs of any other length are returned unchanged.
     */
    private static char[] stringToChars(String str) {
        char[] result = str.toCharArray();

        if (result.length == 1) {
            result[0] ^= 116;
        }

        return result;
    }

    /**
     * Each character is XORed in place with one of five constants picked by its index modulo 5;
     * for example, index 7 gives 7 % 5 = 2 and uses case 2. The result is interned, so equal
     * strings share one instance.
     */
    private static String decodeString(char[] result) {
        for (int x = 0, y = result.length; x < y; ++x) {
            switch (x % 5) {
            case 0:
                result[x] ^= 68;
                break;
            case 1:
                result[x] ^= 41;
                break;
            case 2:
                result[x] ^= 45;
                break;
            case 3:
                result[x] ^= 63;
                break;
            default:
                result[x] ^= 116;
            }
        }
        return new String(result).intern();
    }
}
