// Stand-in for the host framework: the base and property an expression ends at.
package org.zkoss.xel;

/** The base object and property of an expression. */
public class ValueReference extends org.zkoss.zel.ValueReference {
	public ValueReference(Object base, Object property) {
		super(base, property);
	}
}
