// Stand-in for the host framework: the library-wide properties.
package org.zkoss.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Library properties, set by the application. */
public class Library {
	private static final Map<String, String> _props = new ConcurrentHashMap<>();

	/** Returns the property, or null if not set. */
	public static String getProperty(String name) {
		return _props.get(name);
	}

	/** Returns the property, or def if not set. */
	public static String getProperty(String name, String def) {
		return _props.getOrDefault(name, def);
	}

	/** Returns the property as an int, or def if not set. */
	public static int getIntProperty(String name, int def) {
		final String val = _props.get(name);
		return val != null ? Integer.parseInt(val.trim()) : def;
	}

	/** Sets the property (null: removes it); returns the previous value. */
	public static String setProperty(String name, String value) {
		return value != null ? _props.put(name, value) : _props.remove(name);
	}
}
