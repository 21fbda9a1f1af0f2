// Stand-in for the host framework: a parser of expressions.
package org.zkoss.xel;

/** Parses expressions. */
public interface ExpressionFactory {
	/** Parses an expression such as "${a.b}"; expectedType: the type wanted, or null. */
	ExpressionX parseExpression(XelContext ctx, String expression, Class<?> expectedType) throws XelException;
}
