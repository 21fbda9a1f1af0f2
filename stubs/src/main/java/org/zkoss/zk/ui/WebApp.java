// Stand-in for the host framework: the web application holder.
package org.zkoss.zk.ui;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.zk.ui.util.Configuration;

/** A web application. */
public class WebApp {
	private final Map<String, Object> _attrs = new HashMap<>();
	private final Configuration _config = new Configuration();

	public Configuration getConfiguration() {
		return _config;
	}

	public Object getAttribute(String name) {
		return _attrs.get(name);
	}

	public Object setAttribute(String name, Object value) {
		return _attrs.put(name, value);
	}
}
