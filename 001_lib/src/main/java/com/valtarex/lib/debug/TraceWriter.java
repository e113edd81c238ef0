/*
 * Wraps a character writer so that each char or string written reaches the wrapped writer and,
 * when Trace reports the stream as logged for the given prefix and context, is also copied to a
 * file. The constructor decides once whether the copy file is opened. Every write and close then
 * tests fileWriter, so null means copying is off or has ended. Copy failures are logged through
 * Trace and stop further copying without reaching the caller, while exceptions from the wrapped
 * writer propagate as they are. Each overload passes its own arguments unchanged to both writers.
 */
package com.valtarex.lib.debug;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A logging writer.
 */
public class TraceWriter
    extends Writer {

    /**
     * The wrapped writer; every call reaches it first, so its exceptions reach the caller before
     * any copying happens.
     */
    Writer out = null;
    /**
     * Copy target. It stays null when the stream is not logged or opening failed, and is cleared
     * after a failed write or a close; every method checks it first.
     */
    FileWriter fileWriter = null;
    /**
     * Path of the copy file, used only in log messages; null when the stream is not logged.
     */
    String fileName;

    /**
     * Log message texts plus the file name suffix, built once at class load. All 43 indices are
     * used, each at exactly one place below, so they must be kept in step when edited.
     */
    private static final String[] STRINGS = {
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars(""))};

    public TraceWriter(String prefix, Object context, Writer orig) {
        // Stored before the logging check so that an unlogged wrapper still forwards every call to
        // it.
        this.out = orig;

        // if the stream is not logged then just return
        if (!Trace.isStreamLogged(prefix, context)) {
            return;
        }

        // The file name is Trace's full stream name plus a fixed suffix.
        this.fileName = Trace.getFullStreamName(prefix, context) +
            STRINGS[10];
        try {
            // FileWriter creates or truncates the file and encodes chars with the default charset.
            this.fileWriter = new FileWriter(this.fileName);
            Trace.logInfo(STRINGS[8],
                          STRINGS[9] + this.fileName);
        }
        catch (IOException ex) {
            // The failure is only logged, leaving fileWriter null so the object behaves as a plain
            // pass-through writer.
            Trace.logError(STRINGS[6],
                           STRINGS[7] + this.fileName, ex);
        }
    }

    @Override
    public void flush() throws IOException {
        // Only the wrapped writer is flushed; buffered chars in the copy file are written when it
        // is closed.
        this.out.flush();
    }

    @Override
    public void close() throws IOException {
        try {
            // The wrapped writer is closed first; if that throws, the catch block still closes the
            // copy file before rethrowing, so the file is released either way.
            this.out.close();
        }
        catch (Throwable ex) {
            if (this.fileWriter != null) {
                try {
                    this.fileWriter.close();
                    this.fileWriter = null;
                    Trace.logInfo(STRINGS[38],
                                  STRINGS[39] + this.fileName);
                }
                catch (IOException ex2) {
                    Trace.logError(STRINGS[37],
                                   STRINGS[40] + this.fileName, ex2);
                }
            }
            // The original exception is rethrown after cleanup; a failure closing the copy file is
            // only logged and never replaces it.
            throw ex;
        }
        if (this.fileWriter != null) {
            try {
                this.fileWriter.close();
                // Clearing the field makes a repeated close skip the copy file.
                this.fileWriter = null;
                Trace.logInfo(STRINGS[41],
                              STRINGS[35] + this.fileName);
            }
            catch (IOException ex2) {
                Trace.logError(STRINGS[42],
                               STRINGS[36] + this.fileName, ex2);
            }
        }
    }

    @Override
    public void write(int b) throws IOException {
        // By the Writer contract, only the low 16 bits are written, so 65 and 65601 (65536 + 65)
        // both write 'A'.
        this.out.write(b);
        if (this.fileWriter != null) {
            try {
                this.fileWriter.write(b);
            }
            catch (IOException ex) {
                // A failed copy write is logged, then the file is closed and the field cleared, so
                // later writes stop copying and the caller never sees this error.
                Trace.logError(STRINGS[31],
                               STRINGS[29] + this.fileName, ex);
                try {
                    this.fileWriter.close();
                    this.fileWriter = null;
                    Trace.logInfo(STRINGS[34],
                                  STRINGS[32] + this.fileName);
                }
                catch (IOException ex2) {
                    Trace.logError(STRINGS[30],
                                   STRINGS[33] + this.fileName, ex2);
                }
            }
        }
    }

    @Override
    public void write(char[] c) throws IOException {
        // Whole array to both writers, with the same failure handling as write(int).
        this.out.write(c);
        if (this.fileWriter != null) {
            try {
                this.fileWriter.write(c);
            }
            catch (IOException ex) {
                Trace.logError(STRINGS[18],
                               STRINGS[20] + this.fileName, ex);
                try {
                    this.fileWriter.close();
                    this.fileWriter = null;
                    Trace.logInfo(STRINGS[19],
                                  STRINGS[22] + this.fileName);
                }
                catch (IOException ex2) {
                    Trace.logError(STRINGS[21],
                                   STRINGS[17] + this.fileName, ex2);
                }
            }
        }
    }

    @Override
    public void write(char[] cOrig, int fromIncl, int len) throws IOException {
        // The same offset and length go to both writers, so the copy holds exactly the range the
        // wrapped writer accepted.
        this.out.write(cOrig, fromIncl, len);
        if (this.fileWriter != null) {
            try {
                this.fileWriter.write(cOrig, fromIncl, len);
            }
            catch (IOException ex) {
                Trace.logError(STRINGS[14],
                               STRINGS[11] + this.fileName, ex);
                try {
                    this.fileWriter.close();
                    this.fileWriter = null;
                    Trace.logInfo(STRINGS[15],
                                  STRINGS[13] + this.fileName);
                }
                catch (IOException ex2) {
                    Trace.logError(STRINGS[12],
                                   STRINGS[16] + this.fileName, ex2);
                }
            }
        }
    }

    @Override
    public void write(String s) throws IOException {
        // Whole string to both writers; if the wrapped writer throws, the copy file does not
        // receive the string.
        this.out.write(s);
        if (this.fileWriter != null) {
            try {
                this.fileWriter.write(s);
            }
            catch (IOException ex) {
                Trace.logError(STRINGS[24],
                               STRINGS[23] + this.fileName, ex);
                try {
                    this.fileWriter.close();
                    this.fileWriter = null;
                    Trace.logInfo(STRINGS[25],
                                  STRINGS[27] + this.fileName);
                }
                catch (IOException ex2) {
                    Trace.logError(STRINGS[26],
                                   STRINGS[28] + this.fileName, ex2);
                }
            }
        }
    }

    @Override
    public void write(String sOrig, int fromIncl, int len) throws IOException {
        // Substring form: for "abcdef" with fromIncl 2 and len 3, both writers receive "cde".
        this.out.write(sOrig, fromIncl, len);

        if (this.fileWriter != null) {
            try {
                this.fileWriter.write(sOrig, fromIncl, len);
            }
            catch (IOException ex) {
                Trace.logError(STRINGS[4],
                               STRINGS[0] + this.fileName, ex);
                try {
                    this.fileWriter.close();
                    this.fileWriter = null;
                    Trace.logInfo(STRINGS[3],
                                  STRINGS[1] + this.fileName);
                }
                catch (IOException ex2) {
                    Trace.logError(STRINGS[5],
                                   STRINGS[2] + this.fileName, ex2);
                }
            }
        }
    }

    /**
     * Copies the literal into a fresh char array; a one-char literal has its char XORed with an
     * extra value before decodeString runs.
     */
    private static char[] decodeChars(String s) {
        char[] x = s.toCharArray();
        if (x.length == 1) x[0] ^= 58;
        return x;
    }

    /**
     * Each char is XORed with the table entry at its index modulo 5, so chars 1 and 6 use the same
     * entry; interning makes equal results share one String.
     */
    private static String decodeString(char[] x) {
        char tbl[] = {
            1, 58, 27, 13, 58};
        for (int i = 0; i < x.length; i++) {
            x[i] ^= tbl[i % tbl.length];
        }
        return new String(x).intern();
    }
}
