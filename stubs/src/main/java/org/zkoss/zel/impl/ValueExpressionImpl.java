// Stand-in for the host framework: the parser and evaluator of ${a.b.c} property paths.
package org.zkoss.zel.impl;

import java.util.function.BiFunction;

import org.zkoss.zel.ELContext;
import org.zkoss.zel.ELException;
import org.zkoss.zel.ValueExpression;
import org.zkoss.zel.ValueReference;
import org.zkoss.zel.impl.lang.EvaluationContext;

/** A property path ${a.b.c}: a top-level name, then properties; each step goes through the context's resolver. */
public class ValueExpressionImpl extends ValueExpression {
	private final String _expr;
	private final String[] _path;

	/** Parses the expression; throws ELException if it is not a property path. */
	public ValueExpressionImpl(String expr) {
		if (!expr.matches("\\$\\{\\w+(\\.\\w+)*\\}"))
			throw new ELException("Not a property path: " + expr);
		_expr = expr;
		_path = expr.substring(2, expr.length() - 1).split("\\.");
	}

	/** Returns the object that the first n names of the path lead to. */
	private Object resolve(EvaluationContext ec, int n) {
		Object base = null;
		for (int j = 0; j < n; j++) {
			ec.setPropertyResolved(false);
			base = ec.getELResolver().getValue(ec, base, _path[j]);
			check(ec, _path[j]);
		}
		return base;
	}

	private void check(EvaluationContext ec, String name) {
		if (!ec.isPropertyResolved())
			throw new ELException("Cannot resolve " + name + " of " + _expr);
	}

	/** Resolves the base of the last name, then asks the resolver about the last name. */
	private <T> T atLast(ELContext ctx, BiFunction<EvaluationContext, Object, T> ask) {
		final EvaluationContext ec = new EvaluationContext(ctx);
		final Object base = resolve(ec, _path.length - 1);
		ec.setPropertyResolved(false);
		final T result = ask.apply(ec, base);
		check(ec, getLastName());
		return result;
	}

	private String getLastName() {
		return _path[_path.length - 1];
	}

	public Object getValue(ELContext ctx) {
		return resolve(new EvaluationContext(ctx), _path.length);
	}

	public void setValue(ELContext ctx, Object value) {
		atLast(ctx, (ec, base) -> {
			ec.getELResolver().setValue(ec, base, getLastName(), value);
			return null;
		});
	}

	public boolean isReadOnly(ELContext ctx) {
		return atLast(ctx, (ec, base) -> ec.getELResolver().isReadOnly(ec, base, getLastName()));
	}

	public Class<?> getType(ELContext ctx) {
		return atLast(ctx, (ec, base) -> ec.getELResolver().getType(ec, base, getLastName()));
	}

	public String getExpressionString() {
		return _expr;
	}

	public ValueReference getValueReference(ELContext ctx) {
		return new ValueReference(resolve(new EvaluationContext(ctx), _path.length - 1), getLastName());
	}
}
