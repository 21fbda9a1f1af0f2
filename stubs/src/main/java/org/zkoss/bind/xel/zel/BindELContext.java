// Stand-in for the host framework: the context of a binding expression's evaluation.
package org.zkoss.bind.xel.zel;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.bind.BindContext;
import org.zkoss.xel.XelContext;
import org.zkoss.zel.ELContext;
import org.zkoss.zel.ELResolver;
import org.zkoss.zk.ui.Component;

/** Wraps the xel context, whose attributes BINDCTX and COMP give the binding context and the component. */
public class BindELContext extends ELContext {
	public static final String BINDCTX = "$BINDCTX$";
	public static final String COMP = "$COMP$";
	private final XelContext _xelc;
	private final ELResolver _resolver;
	private final Map<String, Object> _attrs = new HashMap<>();

	public BindELContext(XelContext xelc, ELResolver resolver) {
		_xelc = xelc;
		_resolver = resolver;
	}

	public ELResolver getELResolver() {
		return _resolver;
	}

	/** Returns the binding context, or null. */
	public BindContext getBindContext() {
		return (BindContext) _xelc.getAttribute(BINDCTX);
	}

	/** Returns the attribute of the component (or of its nearest ancestor that has it). */
	public Object resolveVariable(String name) {
		final Component comp = (Component) _xelc.getAttribute(COMP);
		return comp != null ? comp.getAttributeOrFellow(name, true) : null;
	}

	/** Returns whether the xel context asks that nothing be tracked. */
	public boolean ignoreTracker() {
		return _xelc.getAttribute("$IGNORE_TRACKER$") != null;
	}

	public Object setAttribute(String name, Object value) {
		return _attrs.put(name, value);
	}

	public Object removeAttribute(String name) {
		return _attrs.remove(name);
	}
}
