// Stand-in for the host framework: an annotation declared on a component property.
package org.zkoss.zk.ui.metainfo;

import java.util.Map;

/** A named annotation with its attributes, each a list of values. */
public class Annotation implements java.io.Serializable {
	private final String _name;
	private final Map<String, String[]> _attrs;

	public Annotation(String name, Map<String, String[]> attrs) {
		_name = name;
		_attrs = attrs;
	}

	/** Returns the values of the attribute, or null. */
	public String[] getAttributeValues(String name) {
		return _attrs.get(name);
	}

	public String toString() {
		return "@" + _name;
	}
}
