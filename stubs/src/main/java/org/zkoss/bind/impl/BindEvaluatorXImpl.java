// Stand-in for the host framework: the binder's evaluator of binding expressions.
package org.zkoss.bind.impl;

import org.zkoss.bind.BindContext;
import org.zkoss.bind.xel.zel.BindELContext;
import org.zkoss.xel.ExpressionFactory;
import org.zkoss.xel.ExpressionX;
import org.zkoss.xel.Expressions;
import org.zkoss.xel.FunctionMapper;
import org.zkoss.xel.SimpleXelContext;
import org.zkoss.xel.XelContext;
import org.zkoss.xel.XelException;
import org.zkoss.zk.ui.Component;

/** Parses binding expressions ("a.b", evaluated as "${a.b}") with its expression factory. */
public class BindEvaluatorXImpl {
	private final ExpressionFactory _expf;

	/** mapper: the functions (none are called here); expfcls: the class of the expression factory. */
	public BindEvaluatorXImpl(FunctionMapper mapper, Class<? extends ExpressionFactory> expfcls) {
		_expf = Expressions.newExpressionFactory(expfcls);
	}

	public ExpressionFactory getExpressionFactory() {
		return _expf;
	}

	/** Returns a context for evaluating in the binding context ctx (may be null) for the component. */
	public XelContext newXelContext(BindContext ctx, Component comp) {
		final XelContext xelc = new SimpleXelContext();
		xelc.setAttribute(BindELContext.BINDCTX, ctx);
		xelc.setAttribute(BindELContext.COMP, comp);
		return xelc;
	}

	public ExpressionX parseExpressionX(BindContext ctx, String expression, Class<?> expectedType) throws XelException {
		return _expf.parseExpression(newXelContext(ctx, ctx != null ? ctx.getComponent() : null), "${" + expression + "}", expectedType);
	}
}
