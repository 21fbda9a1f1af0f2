// Stand-in for the host framework: null-safe equality.
package org.zkoss.lang;

/** Object utilities. */
public class Objects {
	/** Returns whether both are null or equal. */
	public static boolean equals(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	/** Returns the text of the object, or "" for null. */
	public static String toString(Object o) {
		return o == null ? "" : o.toString();
	}
}
