// Stand-in for the host framework: makes expression factories.
package org.zkoss.xel;

/** Expression utilities. */
public class Expressions {
	/** Returns a new factory of the class. */
	public static ExpressionFactory newExpressionFactory(Class<? extends ExpressionFactory> cls) {
		try {
			return cls.getConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new XelException("Cannot make " + cls, ex);
		}
	}
}
