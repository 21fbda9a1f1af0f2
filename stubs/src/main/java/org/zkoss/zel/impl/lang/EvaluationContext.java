// Stand-in for the host framework: the context of one evaluation, wrapping the caller's.
package org.zkoss.zel.impl.lang;

import org.zkoss.zel.ELContext;
import org.zkoss.zel.ELResolver;

/** Wraps the caller's context; its resolver and names are the wrapped one's. */
public class EvaluationContext extends ELContext {
	private final ELContext _elContext;

	public EvaluationContext(ELContext elContext) {
		_elContext = elContext;
	}

	public ELContext getELContext() {
		return _elContext;
	}

	public ELResolver getELResolver() {
		return _elContext.getELResolver();
	}

	public Object resolveVariable(String name) {
		return _elContext.resolveVariable(name);
	}
}
