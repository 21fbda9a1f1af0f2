// Stand-in for the host framework: the binder's tracker of the values its bindings reach.
package org.zkoss.bind.impl;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.bind.sys.Binding;

/** Keeps, for each binding, the values it reached by path. */
public class TrackerImpl implements java.io.Serializable {
	private final Map<Binding, Map<String, Object>> _nodes = new HashMap<>();

	/** Tracks the value that the binding reached through the path. */
	public void addTo(Binding binding, String path, Object value) {
		_nodes.computeIfAbsent(binding, k -> new HashMap<>()).put(path, value);
	}

	/** Returns the value tracked for the binding under the path, or null. */
	public Object getValue(Binding binding, String path) {
		final Map<String, Object> values = _nodes.get(binding);
		return values != null ? values.get(path) : null;
	}
}
