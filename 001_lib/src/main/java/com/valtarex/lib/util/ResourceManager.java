package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localization Interface See getString(String key) for localized messages
 */
public class ResourceManager
{
    private static HashMap         managers       = new HashMap();
    private static String          defaultVariant = decodeString(stringToChars(""));

    private String                 baseName;
    private ResourceBundle         bundle;

    private static final String[]  encodedStrings = { decodeString(stringToChars("")),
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
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")),
            decodeString(stringToChars("")) };

    /**
     * General Factory method
     */
    public static ResourceManager getManager(String baseName)
    {
        return getManager(baseName, Locale.getDefault());
    }

    /**
     * Locale-Specific Factory Method
     */
    public static ResourceManager getManager(String baseName, Locale locale)
    {
        Object key = Arrays.asList(baseName, locale);
        ResourceManager mgr = (ResourceManager)managers.get(key);
        if (mgr == null) {
            mgr = new ResourceManager(baseName, locale); // create new manager
                                                         // on demand
            managers.put(key, mgr);
        }
        return mgr;
    }

    /**
     * Use this method to set the Variant to use if one is not present in the Locale passed to
     * getManager().
     */
    public static void setDefaultVariant(String variant)
    {
        defaultVariant = variant;
    }

    /**
     * Constructor
     */
    private ResourceManager(String baseName, Locale locale)
    {
        this.baseName = baseName;

        // ResourceBundle objects contain locale-specific objects. When
        // asked to provide a localized object, a ResourceBundle looks up
        // the object in its parent bundles until it is found or it reaches
        // the root class. The parent of a ResourceBundle may be set explicitly
        // by the caller.

        if ("".equals(locale.getVariant())) {
            locale = new Locale(locale.getLanguage(), locale.getCountry(), defaultVariant);
        }
        try {
            // Try to load the strings for the desired locale
            bundle = loadBundle(baseName, locale);

            // loadBundle() returns a fallback bundle if it
            // can't find the passed baseName. We'll check the locale
            // to make sure we found a match:
            if (bundle instanceof FallbackResourceBundle || !bundle.getLocale().equals(locale)) {
                // We didn't get the locale we wanted, so try language only:
                locale = new Locale(locale.getLanguage(), "", locale.getVariant());
                bundle = loadBundle(baseName, locale);

                if (bundle instanceof FallbackResourceBundle || !bundle.getLocale().equals(locale)) {
                    // Still didn't get the locale we wanted, so try English:
                    bundle = loadBundle(baseName, new Locale(Locale.ENGLISH.getLanguage(), "",
                            locale.getVariant()));
                    Trace.logInfo(encodedStrings[13], encodedStrings[10] + baseName + encodedStrings[16] + bundle.getLocale());
                } else {
                    Trace.logInfo(encodedStrings[12], encodedStrings[6] + baseName + encodedStrings[9] + bundle.getLocale());
                }
            } else {
                Trace.logInfo(encodedStrings[5], encodedStrings[8] + baseName + encodedStrings[14] + bundle.getLocale());
            }
        } catch (Throwable ex) {
            Trace.logInfo(encodedStrings[7], encodedStrings[11] + baseName + encodedStrings[15] + locale);
            throw ex;
        }
    }

    /**
     * Utility routine to load specific baseNames.
     */
    private ResourceBundle loadBundle(String baseName, Locale locale)
    {
        try {
            return ResourceBundle.getBundle(baseName, locale);
        } catch (MissingResourceException mreForAllLocales) {
            return new FallbackResourceBundle(this, baseName, locale);
        }
    }

    /**
     * Returns the message string based on the key passed in.
     */
    public String getString(String key)
    {
        String message;
        try {
            message = bundle.getString(key);
        } catch (MissingResourceException mre) {
            Trace.logError(encodedStrings[18], baseName + "" + key + "", mre);

            message = encodedStrings[17] + key + encodedStrings[19];
        }

        return message;
    }

    /**
     * A main method, for testing
     */
    public static void main(String[] args)
    {
        if (args.length == 0) {
            printUsageAndExit();
        }
        // The first argument is the messages bundle basename
        // Additional arguments are keys to be looked up

        String baseName = args[0];
        ResourceManager mgr = ResourceManager.getManager(baseName);

        System.out.println("\n");
        System.out.println(encodedStrings[0] + baseName + "");
        System.out.println(encodedStrings[4] + Locale.getDefault());
        System.out.println(encodedStrings[1] + mgr.bundle.getLocale());
        System.out.println(encodedStrings[3]);

        for (int i = 1; i < args.length; i++) {
            System.out.println(args[i] + encodedStrings[2] + mgr.getString(args[i]) + "");
        }
        System.out.println("\n");
        System.exit(0);
    }

    //
    // print command usage and exit
    //
    private static void printUsageAndExit()
    {
        System.out.println(encodedStrings[20] + ResourceManager.class.getName() + encodedStrings[21]);
        System.exit(1);
    }

    private static char[] stringToChars(String str) {
        char result[] = str.toCharArray();

        if (result.length == 1) {
            result[0] ^= 75;
        }

        return result;
    }

    private static String decodeString(char[] result) {
        for (int x = 0, y = result.length; x < y; ++x) {
            switch(x%5) {
                case 0: result[x] ^= 27;
                        break;
                case 1: result[x] ^= 104;
                        break;
                case 2: result[x] ^= 120;
                        break;
                case 3: result[x] ^= 56;
                        break;
                default: result[x] ^= 75;
            }
        }
        return new String(result).intern();
    }
}
