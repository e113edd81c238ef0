/*
 * Tests ResourceManager and ThreadLocalization against two nested ListResourceBundle classes,
 * found by class name: a base bundle with two keys and a French one with a single key. The manager
 * must return the key itself when a key or the whole bundle is missing, must pick the bundle by
 * locale, and must let the loader's own NullPointerException through. ThreadLocalization keeps a
 * locale per thread, and resetLocale clears it after each test.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Collections;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Test;

public class BaseResourceTest
{
	/** A bundle on the class path, found by its class name. */
	public static class Messages extends ListResourceBundle
	{
		protected Object[][] getContents()
		{
			return new Object[][] { { "greeting", "Hello" }, { "farewell", "Goodbye" } };
		}
	}

	/** Its French strings. */
	public static class Messages_fr extends ListResourceBundle
	{
		protected Object[][] getContents()
		{
			return new Object[][] { { "greeting", "Bonjour" } };
		}
	}

	/**
	 * getName gives the binary name of the nested class, with '$', which is the name the bundle
	 * loader looks up as a class.
	 */
	private static final String BUNDLE = Messages.class.getName();

	@After
	public void resetLocale()
	{
		ThreadLocalization.setLocale(null);
	}

	@Test
	public void managerFindsKeyAndGivesTheKeyBackForAMissingOne()
	{
		ResourceManager manager = ResourceManager.getManager(BUNDLE);

		assertEquals("Hello", manager.getString("greeting"));
		// A key the bundle lacks comes back as it is, rather than throwing.
		assertEquals("missing", manager.getString("missing"));
	}

	@Test
	public void managerIsKeptPerLocale()
	{
		// There is no German bundle, so the base one answers, while French finds Messages_fr.
		assertEquals("Hello", ResourceManager.getManager(BUNDLE, Locale.GERMAN).getString("greeting"));
		assertEquals("Bonjour", ResourceManager.getManager(BUNDLE, Locale.FRENCH).getString("greeting"));
	}

	@Test
	public void managerPassesOnTheErrorOfTheBundleLoad()
	{
		try
		{
			ResourceManager.getManager(null);
		}
		catch (NullPointerException e)
		{
			// thrown by the bundle loader, not by the manager's own error handling
			assertNotEquals(ResourceManager.class.getName(), e.getStackTrace()[0].getClassName());
			return;
		}
		// This is reached only if no exception was thrown.
		throw new AssertionError("no NullPointerException");
	}

	@Test
	public void managerWithoutBundleFallsBackToTheKey()
	{
		// No bundle of that name exists, yet the manager still answers with the key.
		ResourceManager manager = ResourceManager.getManager("com.valtarex.lib.util.NoSuchBundle", Locale.FRENCH);

		assertEquals("title", manager.getString("title"));
	}

	@Test
	public void threadBundleLooksUpKeysInTheCandidateBundles()
	{
		ThreadLocalization.setLocale(Locale.GERMAN);
		// The keys must be the union of all candidates, and they are sorted because the order of
		// the enumeration is not fixed.
		ResourceBundle bundle = ThreadLocalization.getBundle(BUNDLE, getClass().getClassLoader());

		assertEquals(Locale.GERMAN, ThreadLocalization.getLocale());
		assertEquals("Goodbye", bundle.getString("farewell"));
		List<String> keys = Collections.list(bundle.getKeys());
		Collections.sort(keys);
		assertEquals(List.of("farewell", "greeting"), keys);
	}

	@Test
	public void threadBundleTakesSeveralLocalesWithCountryAndVariant()
	{
		// locales of the default language (blank here), each with a country and a variant
		ThreadLocalization.setLocales(new Locale[] { new Locale("", "US", "A"), new Locale("", "GB", "B") });

		// None of these locales has a bundle of its own, so the base bundle answers.
		assertEquals("Hello", ThreadLocalization.getBundle(BUNDLE, getClass().getClassLoader()).getString("greeting"));
	}

	@Test(expected = MissingResourceException.class)
	public void threadBundleThrowsForAKeyNoCandidateHolds()
	{
		// No candidate holds "absent", so getString throws, as ResourceBundle does for any missing
		// key.
		ThreadLocalization.getBundle(BUNDLE, getClass().getClassLoader()).getString("absent");
	}

	@Test
	public void threadLocaleIsPerThread() throws InterruptedException
	{
		ThreadLocalization.setLocale(Locale.JAPANESE);
		Locale[] seen = new Locale[1];
		// The new thread must not see the Japanese locale set here, but the JVM default.
		Thread other = new Thread(() -> seen[0] = ThreadLocalization.getLocale());
		other.start();
		other.join();

		assertEquals(Locale.JAPANESE, ThreadLocalization.getLocale());
		assertEquals(Locale.getDefault(), seen[0]);
	}
}
