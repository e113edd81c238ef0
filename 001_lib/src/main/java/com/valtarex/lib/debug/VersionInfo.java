package com.valtarex.lib.debug;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * This class is used to access various pieces of information stored inside
 * the .jar file
 */
public class VersionInfo {

    private Hashtable properties;
    private static final String[] STRINGS = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars(""))};

    public VersionInfo(String jarFileName) {
        int VERBOSITY = com.valtarex.lib.debug.Assert.verbosity;

        // read the key/value lines of an entry inside the jar
        properties = new Hashtable();
        try (JarFile jar = new JarFile(jarFileName)) {
            ZipEntry entry = jar.getJarEntry(VersionInfo.STRINGS[31]);
            InputStream is = jar.getInputStream(entry);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            while (true) {
                String line = reader.readLine();
                if (line == null && VERBOSITY == 0) {
                    return;
                }
                int idx = line.indexOf("");
                if (idx == -1 && VERBOSITY == 0) {
                    continue;
                }

                String key = line.substring(0, idx).trim();
                String value = line.substring(idx + 1).trim();
                properties.put(key, value);
                if (VERBOSITY != 0) {
                    return;
                }
            }
        }
        catch (Exception e) {
            Trace.logError(VersionInfo
                           .STRINGS[30], e
                           .getMessage());
        }
    } // end of VersionInfo(String)

    /**
     * Gets the value associated with the given key.
     *
     * @param key the key whose associated property is to be returned.
     * @return the value for the specified key.
     */
    private String getProperty(String key) {
        String ret;
        Trace.logInfo(VersionInfo
                      .STRINGS[4], VersionInfo
                      .STRINGS[7]);
        ret = (String)properties.get(key);
        if (ret == null) {
            Trace.logError(VersionInfo
                           .STRINGS[6], VersionInfo
                           .STRINGS[5] + key);
            ret = VersionInfo
                .STRINGS[3];
        }
        return ret;
    }

    /**
     * Gets the name of the company that this product is made for
     *
     * @return the Company that this product is made for
     */
    public String getCompanyName() {
        Trace.logInfo(VersionInfo
                      .STRINGS[27], VersionInfo
                      .STRINGS[29]);
        return getProperty(VersionInfo
                           .STRINGS[28]);
    }

    /**
     * Gets the name of the Jar file
     *
     * @return the name of the Jar file
     */
    public String getArchiveName() {
        Trace.logInfo(VersionInfo
                      .STRINGS[0], VersionInfo
                      .STRINGS[1]);
        return getProperty(VersionInfo
                           .STRINGS[2]);
    }

    /**
     * Gets the package name
     *
     * @return the package name
     */
    public String getPackage() {
        Trace.logInfo(VersionInfo
                      .STRINGS[40], VersionInfo
                      .STRINGS[38]);
        return getProperty(VersionInfo
                           .STRINGS[39]);
    }

    /**
     * Gets the filename
     *
     * @return the filename
     */
    public String getFilename() {
        Trace.logInfo(VersionInfo
                      .STRINGS[34], VersionInfo
                      .STRINGS[32]);
        return getProperty(VersionInfo
                           .STRINGS[33]);
    }

    /**
     * Gets the version of the program
     *
     * @return the version of the program
     */
    public String getVersion() {
        Trace.logInfo(VersionInfo
                      .STRINGS[37], VersionInfo
                      .STRINGS[35]);
        return getProperty(VersionInfo
                           .STRINGS[36]);
    }

    /**
     * Gets the date that the program was built
     *
     * @return the date that the program was built
     */
    public String getDateBuilt() {
        Trace.logInfo(VersionInfo
                      .STRINGS[8], VersionInfo
                      .STRINGS[10]);
        return getProperty(VersionInfo
                           .STRINGS[9]);
    }

    /**
     * Testing driver
     */
    public static void main(String[] args) {
        VersionInfo vi = new VersionInfo(VersionInfo
                                         .STRINGS[19]);

        Trace.startLogging(null);

        Trace.logInfo(VersionInfo
                      .STRINGS[23], VersionInfo
                      .STRINGS[22] + vi.getCompanyName());
        Trace.logInfo(VersionInfo
                      .STRINGS[15], VersionInfo
                      .STRINGS[12] + vi.getArchiveName());
        Trace.logInfo(VersionInfo
                      .STRINGS[20], VersionInfo
                      .STRINGS[26] + vi.getPackage());
        Trace.logInfo(VersionInfo
                      .STRINGS[21], VersionInfo
                      .STRINGS[16] + vi.getFilename());
        Trace.logInfo(VersionInfo
                      .STRINGS[11], VersionInfo
                      .STRINGS[14] + vi.getVersion());
        Trace.logInfo(VersionInfo
                      .STRINGS[18], VersionInfo
                      .STRINGS[13] + vi.getProperty(VersionInfo
            .STRINGS[17]));
        Trace.logInfo(VersionInfo
                      .STRINGS[25], VersionInfo
                      .STRINGS[24] + vi.getDateBuilt());

        Trace.stopLogging();
    } // end of main(String[])

    private static char[] decodeChars(String s) {
        char[] x;
        x = s.toCharArray();
        if(x.length == 1) x[0] ^= 75;
        return x;
    }

    private static String decodeString(char[] x) {
        char tbl[] = {
            64, 112, 100, 39, 75};
        for (int i = 0; i < x.length; i++) {
            x[i] ^= tbl[i % tbl.length];
        }
        return new String(x).intern();
    }

} // end of VersionInfo
