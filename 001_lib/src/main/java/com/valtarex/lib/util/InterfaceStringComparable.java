package com.valtarex.lib.util;

/**
 * An object that can tell whether it may be compared by its string form.
 */
public interface InterfaceStringComparable
{
	boolean isStringComparable();
}
