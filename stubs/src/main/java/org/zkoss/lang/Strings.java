// Stand-in for the host framework: string utilities.
package org.zkoss.lang;

/** String utilities. */
public class Strings {
	/** Returns whether the string is null or empty. */
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
