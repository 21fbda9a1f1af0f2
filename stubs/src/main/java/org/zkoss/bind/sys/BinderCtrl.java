// Stand-in for the host framework: the binder's side that bindings and evaluators use.
package org.zkoss.bind.sys;

import org.zkoss.bind.Form;
import org.zkoss.bind.impl.TrackerImpl;
import org.zkoss.zk.ui.Component;

/** What bindings and evaluators ask a binder. */
public interface BinderCtrl {
	/** Returns the form of the given id declared on the component, or null. */
	Form getForm(Component comp, String id);

	TrackerImpl getTracker();
}
