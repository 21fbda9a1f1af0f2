// Stand-in for the host framework: the base and property an expression ends at.
package org.zkoss.zel;

/** The base object and property of an expression. */
public class ValueReference {
	private final Object _base;
	private final Object _property;

	public ValueReference(Object base, Object property) {
		_base = base;
		_property = property;
	}

	public Object getBase() {
		return _base;
	}

	public Object getProperty() {
		return _property;
	}
}
