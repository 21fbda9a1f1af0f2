// Stand-in for the host framework: resolves a variable by name.
package org.zkoss.xel;

/** Resolves variables. */
public interface VariableResolver {
	/** Returns the variable of the name, or null if none. */
	Object resolveVariable(String name) throws XelException;
}
