package com.valtarex.lib.debug;

import javax.swing.SwingUtilities;

public class Assert {
    // String encoding function:
    // 1. put string into single array.
    // 2. for i in [0..<array length>] {
    // *(char *)&array[i] ^= tbl[i % sizeof(tbl)];
    // }
    // 3. return new String(array).intern();

    public static final String TRACE_CONTEXT;
    private static final String[] STRINGS;
    protected static boolean m_bIsEnabled; // Set to true to enable assertions, false to disable.
    //Use setEnabled() instead of setting value directly

    static {
        String[] strings = new String[0 + 3];

        {
            char[] chars;
            chars = Assert.decodeChars("");
            TRACE_CONTEXT = Assert.decodeString(chars);

            chars = Assert.decodeChars("");
            strings[0] = Assert.decodeString(chars);

            chars = Assert.decodeChars("");
            strings[1] = Assert.decodeString(chars);

            chars = Assert.decodeChars("");
            strings[2] = Assert.decodeString(chars);

        }

        STRINGS = strings;
    } // end of static{}

    static { //turns off assertions by default
        m_bIsEnabled = false;
    }

    // Control value read by VersionInfo while parsing; 0 unless set elsewhere.
    public static int verbosity;

    private static void logFailure(Object message) {
        Trace.logError(STRINGS[1], String.valueOf(message), new Throwable());
    }

    /**
     * Performs a trace if the <code>condition</code> supplied does not evaluate to <code>true</code>.
     *
     * @param condition a condition to evaluate.
     */
    public static void assertion(boolean condition) {
        if (m_bIsEnabled) {
            if (!condition) {
                logFailure(null);
            }
        }
    }

    public static void assertion(boolean condition, Object message) {
        if (m_bIsEnabled) {
            if (!condition) {
                logFailure(message);
            }
        }
    }

    /**
     * Performs a trace if the caller is in the event dispatch thread.
     */
    public static void isNotEventDispatchThread() {
        if (m_bIsEnabled) {
            if (SwingUtilities.isEventDispatchThread()) {
                logFailure(STRINGS[0]);
            }
        }
    }

    /**
     * Performs a trace if the caller is NOT in the event dispatch thread.
     */
    public static void isEventDispatchThread() {
        if (m_bIsEnabled) {
            if (!SwingUtilities.isEventDispatchThread()) {
                logFailure(STRINGS[2]);
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        m_bIsEnabled = enabled;
    }

    /**
     * Converts the string to chars; a string of one character
     * gets its first char XORed with an extra value.
     */
    private static char[] decodeChars(String s) {
        char[] x = s.toCharArray();

        if (x.length == 1) x[0] ^= 105;

        return x;
    }

    /**
     * XOR decoding function:
     *
     * 1. put string into single array.
     * 2. for i in [0..<array length>] {
     *       * (char *)&array[i] ^= tbl[i % sizeof(tbl)];
     *    }
     * 3. return new String(array).intern();
     */

    private static String decodeString(char[] x) {
        char tbl[] = { 124, 83, 49, 81, 105 };

        for (int i = 0; i < x.length; i++) {
            x[i] ^= tbl[i % tbl.length];
        }

        return new String(x).intern();
    }
}
