// Stand-in for the host framework: a parsed expression that can be read and written.
package org.zkoss.xel;

/** A parsed expression. */
public interface ExpressionX {
	Object evaluate(XelContext ctx) throws XelException;

	void setValue(XelContext ctx, Object value) throws XelException;

	/** Returns the base and the property that the expression ends at. */
	ValueReference getValueReference(XelContext ctx);
}
