/*
 * Reads a flash file stream line by line until it finds a line starting with a marker. The header
 * data begins two lines after that marker line and is handed to parseHeader. parseHeader takes the
 * version from fixed positions and the product code and signature from null-terminated runs, then
 * checks the signature against an expected value. Every other field keeps the default set by the
 * constructor. The offset field is shared state: readNullTerminated leaves it just past the zeros
 * it consumed, so the product code must be read before the signature.
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class parses the header of RPC 1000 flash files, which contains the software version, the product code and
 * the signature used for evaluating the validity of the firmware.
 */
public class RPC1kHeader
{
    public static final String RPC1K_FAMILY_CODE = decodeString(stringToChars(""));
    private String version;
    private String country;
    private String language;
    private Date createDateTime;
    private int productFamilyCode;
    private int productOEMCode;
    private int flashFileType;
    private int offset;
    private String productCode;
    private String signature;
    /**
     * True only when a header was found and its signature matched; it stays false if the marker
     * never appears.
     */
    private boolean signatureOK;
    private String signatureMsg;
    private static final String[] encodedStrings = { decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")),
                                                    decodeString(stringToChars("")) };

    public RPC1kHeader(InputStream fs) {
        // Setting defaults
        version = encodedStrings[3];
        country = encodedStrings[7];
        language = encodedStrings[12];
        createDateTime = new Date();
        productFamilyCode = encodedStrings[11].isEmpty() ? 0 : Integer.parseInt(encodedStrings[11]);
        productOEMCode = 0;
        flashFileType = 3;
        offset = 0; // the offset where a read stops, used to search forward in the header data
        productCode = "";
        signature = "";
        signatureOK = false;
        signatureMsg = "";
        BufferedReader pr = null;
        // message logged if closing the reader fails; depends on how reading ended
        String closeError = encodedStrings[6];

        try {
            pr = new BufferedReader(new InputStreamReader(fs));
            String line;
            boolean picTag = false;
            boolean picHeader = false;

            // The line after the marker only switches picHeader on, so parseHeader receives the
            // line after that one.
            while ((line = pr.readLine()) != null) {
                if (picHeader) {
                    parseHeader(line, pr);
                    break; // the header is parsed once, stop reading
                } else {
                    if (picTag) {
                        picHeader = true; // header data is available in the next line
                    }
                    if (line.startsWith(encodedStrings[2])) {
                        picTag = true;
                    }
                }
            }
            // Reached only when reading ended without an exception, so a later close failure is
            // logged with the message for a completed read.
            closeError = encodedStrings[4];
        } catch (FileNotFoundException ex) {
            // Caught before IOException because it is a subclass of it; reversing the order would
            // not compile.
            Trace.logError(encodedStrings[8], ex.getMessage());
            closeError = encodedStrings[5];
        } catch (IOException ex) {
            Trace.logError(encodedStrings[9], ex.getMessage());
            closeError = encodedStrings[10];
        } finally {
            try {
                if (pr != null) {
                    // Closing the BufferedReader also closes the wrapped InputStreamReader and the
                    // caller's stream.
                    pr.close();
                }
            } catch (IOException ex) {
                // Logs with whichever message the reading stage chose.
                Trace.logError(closeError, ex.getMessage());
            }
        }
    }

    /**
     * readLine drops line terminators, so the joined lines meet with no separator and all
     * positions count from the start of the header line. Joining stops at 300 characters or at end
     * of stream, whichever comes first.
     */
    private void parseHeader(String line, BufferedReader pr) {
        // fill at least the first 300 characters
        try {
            String next;
            while (line.length() < 300 && (next = pr.readLine()) != null) {
                line = line.concat(next);
            }
        } catch (Exception ex) {
            // A read failure is only logged; parsing continues on whatever text was gathered.
            Logger.getLogger(RPC1kHeader.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            // Characters 21 to 27 (end index 28 is exclusive), seven in all; the result is null if
            // the text is shorter than 28 characters.
            version = safeSubstring(line, 21, 28);

            productCode = readNullTerminated(line, 41);

            // the offset was left by the previous read
            signature = readNullTerminated(line, offset);
            // Putting the expected value first means a null signature simply fails the check
            // instead of throwing.
            signatureOK = encodedStrings[0].equals(signature);

            if (!signatureOK) {
                signatureMsg = encodedStrings[1];
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * The indexes for a line can be out of range, resulting in exception at substring(). To avoid
     * failure, check before using substring(); returns null if the indexes don't fit.
     */
    private String safeSubstring(String str, int start, int stop) {
        // stop must be greater than start, so equal indices give null rather than an empty string;
        // for example, (41, 41) returns null.
        String result = null;

        if (str != null && stop > start && str.length() >= stop) {
            result = str.substring(start, stop);
        }
        return result;
    }

    /**
     * Reads from start up to the terminating zero characters and leaves the offset at the first
     * character after them.
     */
    private String readNullTerminated(String line, int start) {
        // Trace for "AB\0\0C" from 0: A and B raise length to 2, the two zeros raise zeros to 2
        // and length to 4, and C breaks the loop. The result is substring(0, 4 - 2) = "AB", with
        // offset 4 pointing at C. Without any zero, the rest of the line is returned. A start at
        // or past the end yields null and leaves offset at start.
        int zeros = 0;
        int length = 0;
        String s = "";
        boolean isNullTerminated = false;

        try {
            for (int i = start; i < line.length(); i++) {
                // The cast keeps only the low 8 bits, so any char whose low byte is zero also
                // counts as a terminator.
                byte b = (byte)line.charAt(i);

                if (b == 0) {
                    isNullTerminated = true;
                    zeros++;
                } else if (isNullTerminated) {
                    break;
                }
                length++;
            }

            s = safeSubstring(line, start, start + (length - zeros));
            offset = start + length;
        } catch (Exception ex) {
            Trace.logError(encodedStrings[13], encodedStrings[14]);
            Trace.logError(encodedStrings[15], ex.getMessage());
        }
        return s;
    }

    public String getVersion() {
        return version;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public Date getCreateDateTime() {
        return createDateTime;
    }

    public int getProductFamilyCode() {
        return productFamilyCode;
    }

    public int getProductOEMCode() {
        return productOEMCode;
    }

    public int getFlashFileType() {
        return flashFileType;
    }

    public boolean isSignatureOK() {
        return signatureOK;
    }

    public String getSignatureMsg() {
        return signatureMsg;
    }

    /**
     * A one-character input gets an extra XOR before decodeString runs; other lengths pass through
     * unchanged.
     */
    private static char[] stringToChars(String str) {
        char[] result = str.toCharArray();

        if (result.length == 1) {
            result[0] ^= 100;
        }

        return result;
    }

    /**
     * Each character is XORed in place with one of five constants picked by its index modulo 5,
     * and the result is interned.
     */
    private static String decodeString(char[] result) {
        for (int x = 0, y = result.length; x < y; ++x) {
            switch (x % 5) {
            case 0:
                result[x] ^= 114;
                break;
            case 1:
                result[x] ^= 72;
                break;
            case 2:
                result[x] ^= 111;
                break;
            case 3:
                result[x] ^= 45;
                break;
            default:
                result[x] ^= 100;
            }
        }
        return new String(result).intern();
    }
}
