package org.zkoss.zkmax.bind.impl;

import org.zkoss.bind.xel.BindXelFactory;
import org.zkoss.xel.XelContext;
import org.zkoss.zel.ELResolver;
import org.zkoss.zel.ValueExpression;

/**
 * The default expression factory of BindEvaluatorXImplEx: its expressions are ValueExpressionImplEx
 * (writes leave a tracker builder) and resolve through BindELResolverEx.
 */
public class BindXelFactoryEx extends BindXelFactory {
	@Override
	protected ValueExpression newValueExpression(String expression) {
		return new ValueExpressionImplEx(expression);
	}

	@Override
	protected ELResolver newELResolver(XelContext ctx) {
		return new BindELResolverEx(ctx);
	}
}
