// Stand-in for the host framework: the context of an expression-language evaluation.
package org.zkoss.zel;

/** The context of an evaluation: its resolver and whether the last property was resolved. */
public abstract class ELContext {
	private boolean _resolved;

	public abstract ELResolver getELResolver();

	public boolean isPropertyResolved() {
		return _resolved;
	}

	public void setPropertyResolved(boolean resolved) {
		_resolved = resolved;
	}

	/** Returns the value of a top-level name, or null; none here. */
	public Object resolveVariable(String name) {
		return null;
	}
}
