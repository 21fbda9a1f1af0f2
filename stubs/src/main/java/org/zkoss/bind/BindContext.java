// Stand-in for the host framework: what a binding is doing when it evaluates an expression.
package org.zkoss.bind;

import org.zkoss.bind.sys.Binding;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

/** The binder, binding, component and triggering event of an evaluation. */
public interface BindContext {
	Binder getBinder();

	Binding getBinding();

	Component getComponent();

	/** Returns the event that started the evaluation, or null. */
	Event getTriggerEvent();
}
