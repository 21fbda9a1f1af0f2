// Stand-in for the host framework: names the component in the failure of a binding.
package org.zkoss.bind.impl;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;

/** Binding utilities. */
public class MiscUtil {
	/** Returns an exception telling the failure and the component it happened at. */
	public static UiException mergeExceptionInfo(Exception ex, Component comp) {
		return new UiException(ex.getMessage() + " at " + comp, ex);
	}
}
