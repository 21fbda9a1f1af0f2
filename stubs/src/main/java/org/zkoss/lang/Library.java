// Stand-in for the host framework: the library properties that configure it.
package org.zkoss.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Library properties, by name. */
public class Library {
	private static final Map<String, String> _props = new ConcurrentHashMap<>();

	/** Returns the property, or null if not set. */
	public static String getProperty(String key) {
		return _props.get(key);
	}

	/** Returns the property, or def if not set. */
	public static String getProperty(String key, String def) {
		return _props.getOrDefault(key, def);
	}

	/** Returns the property as an int, or def if not set. */
	public static int getIntProperty(String key, int def) {
		final String value = _props.get(key);
		return value != null ? Integer.parseInt(value.trim()) : def;
	}

	/** Sets the property; null removes it. Returns the previous value. */
	public static String setProperty(String key, String value) {
		return value != null ? _props.put(key, value) : _props.remove(key);
	}
}
