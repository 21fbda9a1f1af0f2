// Stand-in for the host framework: finds the binder of a component.
package org.zkoss.bind.impl;

import org.zkoss.bind.Binder;
import org.zkoss.zk.ui.Component;

/** Binder utilities. */
public class BinderUtil {
	/** The attribute that holds the binder of a component and its descendants. */
	public static final String BINDER = "binder";

	/** Returns the binder of the component, or of its nearest ancestor with one if recurse; null if none. */
	public static Binder getBinder(Component comp, boolean recurse) {
		for (; comp != null; comp = recurse ? comp.getParent() : null)
			if (comp.getAttribute(BINDER) instanceof Binder)
				return (Binder) comp.getAttribute(BINDER);
		return null;
	}
}
