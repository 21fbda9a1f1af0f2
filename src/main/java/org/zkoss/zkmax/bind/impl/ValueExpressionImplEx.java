package org.zkoss.zkmax.bind.impl;

import org.zkoss.bind.xel.zel.BindELContext;
import org.zkoss.zel.ELContext;
import org.zkoss.zel.impl.ValueExpressionImpl;

/**
 * A value expression whose write leaves, in the BindELContext under ATTR_KEY, a
 * BindExpressionBuilderEx for the written path; BindELResolverEx takes it when it ties the value.
 */
public class ValueExpressionImplEx extends ValueExpressionImpl {
	/**
	 * The BindELContext attribute holding the builder of the write in progress.
	 */
	public static final String ATTR_KEY = "$BIND_EXPRESSION_BUILDER$";

	public ValueExpressionImplEx(String expr) {
		super(expr);
	}

	@Override
	public void setValue(ELContext ctx, Object value) {
		final String expr = getExpressionString(); // "${a.b}": the path is a.b
		final BindELContext bctx = (BindELContext) ctx;
		bctx.setAttribute(ATTR_KEY, new BindExpressionBuilderEx(bctx, expr.substring(2, expr.length() - 1)));
		super.setValue(ctx, value);
	}
}
