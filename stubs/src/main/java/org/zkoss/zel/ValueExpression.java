// Stand-in for the host framework: a parsed expression evaluated with an ELContext.
package org.zkoss.zel;

/** A parsed expression. */
public abstract class ValueExpression {
	public abstract Object getValue(ELContext ctx);

	public abstract void setValue(ELContext ctx, Object value);

	public abstract boolean isReadOnly(ELContext ctx);

	public abstract Class<?> getType(ELContext ctx);

	public abstract String getExpressionString();

	public abstract ValueReference getValueReference(ELContext ctx);
}
