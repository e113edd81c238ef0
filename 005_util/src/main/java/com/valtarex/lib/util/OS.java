/*
 * Classifies the running operating system from the os.name property as WINDOWS, LINUX or SOLARIS,
 * caching the answer in one static field that both lookups share, so whichever lookup runs first
 * fixes what later calls and the is-checks see.
 */
package com.valtarex.lib.util;

public class OS {
    public static final String WINDOWS = "Windows";
    public static final String LINUX = "Linux";
    public static final String SOLARIS = "Solaris";
    public static final String UNKNOWN = "Unknown";
    /**
     * Set by the first lookup that matches; while it stays null, each call reads the property
     * again.
     */
    protected static String m_szOsName = null;

    public static Object getOsId() {
        String osName;
        if (m_szOsName == null) {
            osName = System.getProperty("os.name").toLowerCase();
            // Matches by substring on the lowercased name, so "Windows 10" maps to WINDOWS.
            if (osName.indexOf("window") != -1) {
                m_szOsName = WINDOWS;
            } else if (osName.indexOf("linux") != -1) {
                m_szOsName = LINUX;
            } else if (osName.indexOf("solaris") != -1) {
                m_szOsName = SOLARIS;
            }
        }
        return m_szOsName;

    }

    public static Object getOsName() {
        String osName;
        if (m_szOsName == null) {
            osName = System.getProperty("os.name");
            if (osName.toLowerCase().indexOf("window") != -1){
                m_szOsName = WINDOWS;
            } else if (osName.equalsIgnoreCase("linux")){
                m_szOsName = LINUX;
            } else if (osName.equalsIgnoreCase("solaris")){
                m_szOsName = SOLARIS;
            }
        }
        return m_szOsName;

    }

    public static boolean isWindows() {
        // Goes through getOsId, so its substring rules decide unless getOsName filled the cache
        // first.
        return getOsId().equals(WINDOWS);
    }

    public static boolean isSolaris() {
        return getOsId().equals(SOLARIS);
    }

    public static boolean isLinux() {
        return getOsId().equals(LINUX);
    }
}
