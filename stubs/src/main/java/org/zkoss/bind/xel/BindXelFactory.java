// Stand-in for the host framework: the binder's parser of ${a.b.c} expressions.
package org.zkoss.bind.xel;

import org.zkoss.bind.xel.zel.BindELResolver;
import org.zkoss.xel.ExpressionFactory;
import org.zkoss.xel.ExpressionX;
import org.zkoss.xel.XelContext;
import org.zkoss.zel.ELResolver;
import org.zkoss.zel.ValueExpression;
import org.zkoss.zel.impl.ValueExpressionImpl;

/** Parses binding expressions into BindXelExpressions. */
public class BindXelFactory implements ExpressionFactory {
	public ExpressionX parseExpression(XelContext ctx, String expression, Class<?> expectedType) {
		return new BindXelExpression(newValueExpression(expression), this);
	}

	/** Returns the parsed expression. */
	protected ValueExpression newValueExpression(String expression) {
		return new ValueExpressionImpl(expression);
	}

	/** Returns the resolver of an evaluation in the context. */
	protected ELResolver newELResolver(XelContext ctx) {
		return new BindELResolver(ctx);
	}
}
