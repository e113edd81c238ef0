/*
 * Gathers the keys of every candidate bundle of a LocaleFallbackBundle once, at construction, then
 * hands them out one at a time from that snapshot.
 */
package com.valtarex.lib.util;

import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * The keys of all candidate bundles of a LocaleFallbackBundle, each once.
 */
class BundleKeyEnumeration implements Enumeration
{
	/**
	 * A LinkedHashSet keeps first-seen order and drops repeats, so candidates with keys a, b and
	 * b, c yield a, b, c.
	 */
	private final Set<String> keys = new LinkedHashSet<String>();
	private final java.util.Iterator<String> iterator;

	BundleKeyEnumeration(LocaleFallbackBundle source)
	{
		int count = LocaleFallbackBundle.getCandidateCount(source);
		for (int index = 0; index < count; index++)
		{
			ResourceBundle bundle = LocaleFallbackBundle.loadCandidateFrom(source, index);
			// A candidate returned as null adds no keys.
			if (bundle != null)
			{
				keys.addAll(bundle.keySet());
			}
		}
		iterator = keys.iterator();
	}

	public boolean hasMoreElements()
	{
		return iterator.hasNext();
	}

	public Object nextElement()
	{
		return iterator.next();
	}
}
