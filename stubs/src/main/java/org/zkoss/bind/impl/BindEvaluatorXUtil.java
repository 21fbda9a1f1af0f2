// Stand-in for the host framework: evaluates a binding expression once.
package org.zkoss.bind.impl;

import org.zkoss.zk.ui.Component;

/** Evaluator utilities. */
public class BindEvaluatorXUtil {
	/** Parses the expression with the evaluator and returns its value for the component. */
	public static Object eval(BindEvaluatorXImpl eval, Component comp, String expression, Class<?> expectedType) {
		return eval.parseExpressionX(null, expression, expectedType).evaluate(eval.newXelContext(null, comp));
	}
}
