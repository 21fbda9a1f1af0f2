// Stand-in for the host framework: the licence check, which always refuses.
package org.zkoss.zkex.rt;

import org.zkoss.zk.ui.UiException;

/** The licence check of the add-on. */
public class Runtime {
	/** Checks the licence before a component renders; no licence is ever installed here. */
	public static boolean init(Object target) {
		throw new UiException("No licence is installed: " + target + " cannot be rendered");
	}
}
