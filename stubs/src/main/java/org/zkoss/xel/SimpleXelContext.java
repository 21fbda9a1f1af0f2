// Stand-in for the host framework: an evaluation context holding its attributes in a map.
package org.zkoss.xel;

import java.util.HashMap;
import java.util.Map;

/** A context with attributes only. */
public class SimpleXelContext implements XelContext {
	private final Map<String, Object> _attrs = new HashMap<>();

	public Object getAttribute(String name) {
		return _attrs.get(name);
	}

	public Object setAttribute(String name, Object value) {
		return _attrs.put(name, value);
	}

	public Object removeAttribute(String name) {
		return _attrs.remove(name);
	}
}
