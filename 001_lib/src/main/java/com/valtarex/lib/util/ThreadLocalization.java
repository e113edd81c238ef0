/*
 * Keeps a per-thread locale list and time zone and hands out fallback bundles built from them. The
 * static setters create the thread's holder object lazily and clear it once both settings are back
 * to the JVM defaults, so the getters then fall back to Locale.getDefault() and
 * TimeZone.getDefault(). getBundle passes the effective locales to LocaleFallbackBundle, which
 * calls back into loadCachedBundle. That method loads each named bundle once per class loader,
 * first as a class and then as a properties resource, and caches the result, including a null
 * result.
 */
package com.valtarex.lib.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * <p/>
 * Used to set a thread level context that defines the {@link java.util.Locale}
 * and {@link java.util.TimeZone} of the resources returned when fetching
 * resource bundles.
 */
public class ThreadLocalization {

    /**
     * Holds this thread's ThreadLocalization, or null when neither setting differs from the
     * default.
     */
    private static final ThreadLocal localHolder = new ThreadLocal();
    /**
     * Null means the default locale applies; a stored array is the caller's own array, assigned
     * without copying.
     */
    private Locale[] locales = null;
    private TimeZone timeZone = null;

    /**
     * Maps each class loader to its own map from bundle name to loaded bundle, with null stored
     * for a name that could not be loaded.
     */
    private static Map bundleCache = new HashMap();
    private static final String resourceSuffix = decodeString(decodeChars(""));

    public static void setLocale(Locale locale) {
        // A null locale clears the thread's locale setting rather than storing an array holding
        // null.
        setLocales(locale == null ? null : new Locale[] { locale });
    }

    public static void setLocales(Locale[] locales) {
        ThreadLocalization localization = (ThreadLocalization)localHolder.get();
        if (localization == null) {
            localization = new ThreadLocalization();
            localHolder.set(localization);
        }
        localization.applyLocales(locales);
    }

    public static void setTimeZone(TimeZone timeZone) {
        ThreadLocalization localization = (ThreadLocalization)localHolder.get();
        if (localization == null) {
            localization = new ThreadLocalization();
            localHolder.set(localization);
        }
        localization.applyTimeZone(timeZone);
    }

    public static Locale getLocale() {
        ThreadLocalization localization = (ThreadLocalization)localHolder.get();
        if (localization == null)
            return Locale.getDefault();
        else
            return localization.getEffectiveLocales()[0];
    }

    public static Locale[] getLocales() {
        ThreadLocalization localization = (ThreadLocalization)localHolder.get();
        if (localization == null)
            return new Locale[] { Locale.getDefault() };
        else
            return localization.getEffectiveLocales();
    }

    public static TimeZone getTimeZone() {
        ThreadLocalization localization = (ThreadLocalization)localHolder.get();
        if (localization == null)
            return TimeZone.getDefault();
        else
            return localization.getEffectiveTimeZone();
    }

    public static ResourceBundle getBundle(String baseName) {
        return getBundle(baseName, Thread.currentThread().getContextClassLoader());
    }

    public static ResourceBundle getBundle(String baseName, ClassLoader loader) {
        // A new fallback bundle is built on every call, but the bundles behind it come from the
        // shared cache, so repeated calls do not reload them.
        return new LocaleFallbackBundle(baseName, getLocales(), loader);
    }

    private ThreadLocalization() {
    }

    private TimeZone getEffectiveTimeZone() {
        if (timeZone != null)
            return timeZone;
        else
            return TimeZone.getDefault();
    }

    private Locale[] getEffectiveLocales() {
        if (locales != null)
            return locales;
        else
            return new Locale[] { Locale.getDefault() };
    }

    private void applyTimeZone(TimeZone timeZone) {
        // Passing the default zone, or null, clears the setting; if the locales are also unset,
        // the thread's holder is dropped entirely.
        if (timeZone != null && !timeZone.equals(TimeZone.getDefault()))
            this.timeZone = timeZone;
        else {
            this.timeZone = null;
            if (locales == null)
                localHolder.set(null);
        }
    }

    private void applyLocales(Locale[] locales) {
        // The array is stored only when it differs from the default: it must be non-empty and not
        // a lone default locale. For example, {Locale.getDefault()} clears the setting, while
        // {Locale.FRENCH, Locale.getDefault()} is stored.
        if (locales != null && locales.length != 0 && (locales.length != 1 || !locales[0].equals(Locale.getDefault())))
            this.locales = locales;
        else {
            this.locales = null;
            if (timeZone == null)
                localHolder.set(null);
        }
    }

    private static ResourceBundle loadBundle(String className, ClassLoader loader) {
        Map bundles;
        // The outer lock is held only long enough to find or create this loader's map. Loading
        // then runs outside any lock, so two threads can load the same name at once, and the later
        // put wins.
        synchronized (bundleCache) {
            bundles = (Map)bundleCache.get(loader);
            if (bundles == null) {
                bundles = new HashMap();
                bundleCache.put(loader, bundles);
            }
        }

        synchronized (bundles) {
            // Using containsKey rather than a null check returns a cached null (an earlier failed
            // load) without trying again.
            if (bundles.containsKey(className))
                return (ResourceBundle)bundles.get(className);
        }

        ResourceBundle bundle = null;
        if (bundle == null) {
            try {
                // The first attempt treats the name as a ResourceBundle subclass with a
                // no-argument constructor; any failure falls through to the properties lookup.
                bundle = (ResourceBundle)loader.loadClass(className).newInstance();
            } catch (Exception e) {
            }
        }

        // Fall back to a properties file next to where the class would be
        if (bundle == null) {
            // Dots become slashes and the suffix is appended, so the name a.b.Msgs becomes the
            // path a/b/Msgs followed by the suffix.
            String resourceName = className.replace('.', '/') + resourceSuffix;
            InputStream stream = null;
            try {
                stream = loader.getResourceAsStream(resourceName);
                if (stream == null) {
                    // The second lookup runs only when the first returned no stream.
                    stream = loader.getResourceAsStream("" + resourceName);
                }

                if (stream != null) {
                    bundle = new PropertyResourceBundle(stream);
                }
            } catch (IOException e) {
            } finally {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }

        synchronized (bundles) {
            // The result is cached even when it is null, so each name is resolved once per loader,
            // apart from concurrent first loads.
            bundles.put(className, bundle);
        }

        return bundle;
    }

    /**
     * Package entry point that lets LocaleFallbackBundle reach the private loader.
     */
    static ResourceBundle loadCachedBundle(String className, ClassLoader loader) {
        return loadBundle(className, loader);
    }

    private static char[] decodeChars(String arg) {
        char[] clist = arg.toCharArray();
        if (clist.length == 1) clist[0] = (char)(clist[0] ^ 120);
        return clist;
    }

    /** @noinspection SuspiciousNameCombination*/ private static String decodeString(char[] clist) {
        // Each character is XORed with a key chosen by its position modulo 5, and the result is
        // interned.
        for (int i = 0, len = clist.length; i < len; ++i) clist[i] = (char)(clist[i] ^ (i % 5 == 0 ? 57 : i % 5 == 1 ? 83 : i % 5 == 2 ? 100 : i % 5 == 3 ? 28 : 120));
        return new String(clist).intern();
    }

}
