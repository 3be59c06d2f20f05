package com.jalrinia.engine;

/**
 * String helpers. It has the equalStrings(String, String) method that compares two 
 * strings with support for null strings.
 */
public final class TextUtils {
	/**
	 * Compares two String objects even if any of them is null. Calling equals
	 * on a null string would throw a null pointer exception.
	 * 
	 * @param a
	 *            the first string
	 * @param b
	 *            the second string
	 * @return true if a equals b, false otherwise
	 */
	public static final boolean equalStrings(String a, String b){
		// Two nulls are equal and null never equals a string; otherwise the comparison is
		// case-sensitive.
		return (a == null)? b == null : a.equals(b);
	}
	
}
