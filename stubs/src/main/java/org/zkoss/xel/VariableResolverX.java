// Stand-in for the host framework: resolves a variable or a property of a base object.
package org.zkoss.xel;

/** A variable resolver that is also asked for properties (base not null). */
public interface VariableResolverX extends VariableResolver {
	/** Returns the variable (base null) or the base's property of the name, or null if none. */
	Object resolveVariable(XelContext ctx, Object base, Object name) throws XelException;
}
