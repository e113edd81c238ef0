/*
 * Wraps an output stream so that each byte written reaches the wrapped stream and, when Trace
 * reports the stream as logged for the given prefix and context, is also copied to a file. The
 * constructor decides once whether that copy file is opened. Every write and close then tests
 * fileStream, so a null value means copying is off or has ended. Copy failures are logged through
 * Trace and switch copying off rather than reaching the caller, while failures of the wrapped
 * stream propagate unchanged.
 */
package com.valtarex.lib.debug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A logging output stream.
 */
public class TraceOutputStream
    extends OutputStream {

    OutputStream out = null;
    /**
     * Copy target. It stays null when the stream is not logged or opening failed, and is set to
     * null after a failed write or a close, so every method tests it before use.
     */
    FileOutputStream fileStream = null;
    /**
     * Path of the copy file, used only in log messages; null when the stream is not logged.
     */
    String fileName;

    /**
     * Log message texts plus the file name suffix, built once at class load. Each of the 31
     * indices is used at exactly one place below, so renumbering must be done in step.
     */
    private static final String[] STRINGS = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))};

    public TraceOutputStream(String prefix, Object context,
                             OutputStream origStream) {
        // Stored before the logging check so that an unlogged wrapper still forwards every call.
        this.out = origStream;

        // if the stream is not logged then just return
        if (!Trace.isStreamLogged(prefix, context)) {
            return;
        }

        // The file name is Trace's full stream name plus a fixed suffix; FileOutputStream creates
        // the file or truncates an existing one.
        this.fileName = Trace.getFullStreamName(prefix, context) +
            STRINGS[29];
        try {
            this.fileStream = new FileOutputStream(this.fileName);
            Trace.logInfo(STRINGS[26],
                          STRINGS[27] + this.fileName);
        }
        catch (IOException ex) {
            // The failure is only logged, leaving fileStream null so the wrapper acts as a plain
            // pass-through.
            Trace.logError(STRINGS[30],
                           STRINGS[28] + this.fileName, ex);
        }
    }

    @Override
    public void flush() throws IOException {
        // Only the wrapped stream receives flush; the copy file is not flushed here.
        this.out.flush();
    }

    @Override
    public void close() throws IOException {
        try {
            // The wrapped stream is closed first; if that throws, the catch block still closes the
            // copy file before rethrowing, so the file handle is released on both paths.
            this.out.close();
        }
        catch (Throwable ex) {
            if (this.fileStream != null) {
                try {
                    this.fileStream.close();
                    this.fileStream = null;
                    Trace.logInfo(STRINGS[13],
                                  STRINGS[18] + this.fileName);
                }
                catch (IOException ex2) {
                    Trace.logError(STRINGS[17],
                                   STRINGS[14] + this.fileName, ex2);
                }
            }
            // The original failure is rethrown after cleanup; a failure closing the copy file is
            // only logged and never replaces it.
            throw ex;
        }
        if (this.fileStream != null) {
            try {
                this.fileStream.close();
                // Clearing the field makes a second close skip the copy file.
                this.fileStream = null;
                Trace.logInfo(STRINGS[12],
                              STRINGS[16] + this.fileName);
            }
            catch (IOException ex2) {
                Trace.logError(STRINGS[15],
                               STRINGS[19] + this.fileName, ex2);
            }
        }
    }

    @Override
    public void write(int b) throws IOException {
        // The wrapped stream is written first, so if it throws, the copy file does not get the
        // byte.
        this.out.write(b);
        if (this.fileStream != null) {
            try {
                this.fileStream.write(b);
            }
            catch (IOException ex) {
                // A failed copy write is logged, then the file is closed and the field cleared, so
                // later writes stop copying and the caller never sees this error.
                Trace.logError(STRINGS[7],
                               STRINGS[10] + this.fileName, ex);
                try {
                    this.fileStream.close();
                    this.fileStream = null;
                    Trace.logInfo(STRINGS[6],
                                  STRINGS[9] + this.fileName);
                }
                catch (IOException ex2) {
                    Trace.logError(STRINGS[8],
                                   STRINGS[11] + this.fileName, ex2);
                }
            }
        }
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        // Same order and failure handling as the single-byte write, applied to the whole array.
        this.out.write(bytes);
        if (this.fileStream != null) {
            try {
                this.fileStream.write(bytes);
            }
            catch (IOException ex) {
                Trace.logError(STRINGS[4],
                               STRINGS[0] + this.fileName, ex);
                try {
                    this.fileStream.close();
                    this.fileStream = null;
                    Trace.logInfo(STRINGS[1],
                                  STRINGS[5] + this.fileName);
                }
                catch (IOException ex2) {
                    Trace.logError(STRINGS[3],
                                   STRINGS[2] + this.fileName, ex2);
                }
            }
        }
    }

    @Override
    public void write(byte[] bytes, int from, int len) throws IOException {
        // Both streams receive the same from and len, so the copy file holds exactly the bytes the
        // wrapped stream accepted.
        this.out.write(bytes, from, len);
        if (this.fileStream != null) {
            try {
                this.fileStream.write(bytes, from, len);
            }
            catch (IOException ex) {
                Trace.logError(STRINGS[23],
                               STRINGS[22] + this.fileName, ex);
                try {
                    this.fileStream.close();
                    this.fileStream = null;
                    Trace.logInfo(STRINGS[24],
                                  STRINGS[20] + this.fileName);
                }
                catch (IOException ex2) {
                    Trace.logError(STRINGS[21],
                                   STRINGS[25] + this.fileName, ex2);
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
        if (x.length == 1) x[0] ^= 118;
        return x;
    }

    /**
     * Each char is XORed with the table entry at its index modulo 5, so chars 0 and 5 use the same
     * entry; interning makes equal results share one String.
     */
    private static String decodeString(char[] x) {
        char tbl[] = {
            97, 20, 101, 31, 118};
        for (int i = 0; i < x.length; i++) {
            x[i] ^= tbl[i % tbl.length];
        }
        return new String(x).intern();

    }

}
