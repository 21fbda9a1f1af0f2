// Stand-in for the host framework: a binding of a component to an expression.
package org.zkoss.bind.sys;

import org.zkoss.zk.ui.Component;

/** A binding. */
public interface Binding {
	Component getComponent();
}
