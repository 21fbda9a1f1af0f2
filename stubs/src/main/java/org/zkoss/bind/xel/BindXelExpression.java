// Stand-in for the host framework: a binding expression, evaluated with a BindELContext.
package org.zkoss.bind.xel;

import org.zkoss.bind.xel.zel.BindELContext;
import org.zkoss.xel.ExpressionX;
import org.zkoss.xel.ValueReference;
import org.zkoss.xel.XelContext;
import org.zkoss.xel.XelException;
import org.zkoss.zel.ELContext;
import org.zkoss.zel.ValueExpression;

/** Evaluates its value expression with the resolver its factory makes for each context. */
public class BindXelExpression implements ExpressionX {
	private final ValueExpression _expr;
	private final BindXelFactory _factory;

	public BindXelExpression(ValueExpression expr) {
		this(expr, null);
	}

	public BindXelExpression(ValueExpression expr, BindXelFactory factory) {
		_expr = expr;
		_factory = factory;
	}

	private ELContext newELContext(XelContext xelc) {
		return new BindELContext(xelc, _factory.newELResolver(xelc));
	}

	public Object evaluate(XelContext xelc) throws XelException {
		return _expr.getValue(newELContext(xelc));
	}

	public boolean isReadOnly(XelContext xelc) throws XelException {
		return _expr.isReadOnly(newELContext(xelc));
	}

	public void setValue(XelContext xelc, Object value) throws XelException {
		_expr.setValue(newELContext(xelc), value);
	}

	public String getExpressionString() {
		return _expr.getExpressionString();
	}

	public Class<?> getType(XelContext xelc) {
		return _expr.getType(newELContext(xelc));
	}

	public ValueReference getValueReference(XelContext xelc) {
		final org.zkoss.zel.ValueReference ref = _expr.getValueReference(newELContext(xelc));
		return new ValueReference(ref.getBase(), ref.getProperty());
	}
}
