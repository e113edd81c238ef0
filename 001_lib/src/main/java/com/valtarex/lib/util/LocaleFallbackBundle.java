/*
 * Builds a resource bundle that answers each lookup from a chain of candidate bundles derived from
 * a list of locales, trying the most specific name first. The constructor only computes candidate
 * names. handleGetObject walks them in order, and loadCandidate loads each one on first use
 * through ThreadLocalization's per-loader cache, keeping the loaded bundle in the same slot. The
 * candidate arrays are shared state guarded by the object's monitor in loadCandidate, and two
 * static accessors expose loading and the candidate count to the rest of the package.
 */
package com.valtarex.lib.util;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class LocaleFallbackBundle extends ResourceBundle {
    private final int candidateCount;
    private final String[] candidateNames;
    private final ResourceBundle[] candidateBundles;
    private final String baseName;
    private final ClassLoader loader;
    private static final String[] messages = {
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    public LocaleFallbackBundle(String baseName, Locale[] locales, ClassLoader loader) {
        this.baseName = baseName;
        this.loader = loader;

        // Each locale adds at most four names (variant, country, language, and possibly the base
        // name), and one more slot covers the trailing base name, so two locales need at most nine
        // slots.
        candidateBundles = new ResourceBundle[locales.length * 4 + 1];
        candidateNames = new String[locales.length * 4 + 1];
        int index = 0;
        boolean defaultLanguageUsed = false;
        for (int localeIndex = 0; localeIndex < locales.length; localeIndex++) {
            if (locales[localeIndex].getVariant() != null && locales[localeIndex].getVariant().length() > 0)
                candidateNames[index++] = baseName + "" + locales[localeIndex].getLanguage() +
                        "" + locales[localeIndex].getCountry() + "" + locales[localeIndex].getVariant();

            if (locales[localeIndex].getCountry() != null && locales[localeIndex].getCountry().length() > 0)
                candidateNames[index++] = baseName + "" + locales[localeIndex].getLanguage() +
                        "" + locales[localeIndex].getCountry();

            candidateNames[index++] = baseName + "" + locales[localeIndex].getLanguage();

            // When a locale's language equals the first message string, the plain base name is
            // inserted right after that locale's names, and the flag stops it from also being
            // appended at the end.
            if (locales[localeIndex].getLanguage().equals(messages[0])) {
                candidateNames[index++] = baseName;
                defaultLanguageUsed = true;
            }
        }
        if (!defaultLanguageUsed)
            candidateNames[index++] = baseName;
        // Only the first candidateCount slots hold names; any remaining slots stay null.
        candidateCount = index;
    }

    public Enumeration getKeys() {
        return new BundleKeyEnumeration(this);
    }

    protected Object handleGetObject(String key) {
        // Candidates are tried in construction order. A bundle lacking the key throws
        // MissingResourceException, which is swallowed so the next candidate gets a chance, and a
        // candidate that failed to load comes back null and is skipped.
        for (int index = 0; index < candidateCount; index++) {
            ResourceBundle bundle = loadCandidate(index);
            if (bundle != null) {
                try {
                    return bundle.getObject(key);
                } catch (MissingResourceException e) {
                }
            }
        }
        // Reached when no candidate has the key, including when every candidate failed to load.
        throw new MissingResourceException(messages[1], baseName, key);
    }

    // Loads the candidate bundle lazily and caches it in place of its name
    private synchronized ResourceBundle loadCandidate(int index) {
        ResourceBundle bundle = candidateBundles[index];
        if (bundle == null) {
            String name = candidateNames[index];
            if (name == null)
                return null;

            bundle = ThreadLocalization.loadCachedBundle(name, loader);
            // Clearing the name means a failed load is not retried: the next call finds both the
            // bundle and the name slot null and returns null straight away.
            candidateNames[index] = null;
            candidateBundles[index] = bundle;
        }
        return bundle;
    }

    /**
     * Package-level access to loading, under the same object lock that handleGetObject goes
     * through.
     */
    static ResourceBundle loadCandidateFrom(LocaleFallbackBundle source, int index) {
        return source.loadCandidate(index);
    }

    static int getCandidateCount(LocaleFallbackBundle source) {
        return source.candidateCount;
    }

    private static char[] decodeChars(String arg) {
        char[] clist = arg.toCharArray();
        // Only single-character inputs get this extra XOR before decodeString runs.
        if (clist.length == 1) clist[0] = (char)(clist[0] ^ 111);
        return clist;
    }

    /** @noinspection SuspiciousNameCombination*/ private static String decodeString(char[] clist) {
        // Each character is XORed with a key chosen by its position modulo 5, and the result is
        // interned so equal strings share one instance.
        for (int i = 0, len = clist.length; i < len; ++i) clist[i] = (char)(clist[i] ^ (i % 5 == 0 ? 13 : i % 5 == 1 ? 52 : i % 5 == 2 ? 62 : i % 5 == 3 ? 113 : 111));
        return new String(clist).intern();
    }

}
