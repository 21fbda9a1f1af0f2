// Stand-in for the host framework: resolves properties of objects.
package org.zkoss.zel;

/** Resolves a property of a base object (null base: a top-level name); this one resolves none. */
public class ELResolver {
	public Object getValue(ELContext ctx, Object base, Object property) {
		return null;
	}

	public Class<?> getType(ELContext ctx, Object base, Object property) {
		return null;
	}

	public void setValue(ELContext ctx, Object base, Object property, Object value) {
	}

	public boolean isReadOnly(ELContext ctx, Object base, Object property) {
		return false;
	}
}
