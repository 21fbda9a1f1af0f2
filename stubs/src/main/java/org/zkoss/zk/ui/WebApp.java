// Stand-in for the host framework: the web application holder.
package org.zkoss.zk.ui;

import java.util.HashMap;
import java.util.Map;

/** A web application. */
public class WebApp {
	private final Map<String, Object> _attrs = new HashMap<>();

	public Object getAttribute(String name) {
		return _attrs.get(name);
	}

	public Object setAttribute(String name, Object value) {
		return _attrs.put(name, value);
	}
}
