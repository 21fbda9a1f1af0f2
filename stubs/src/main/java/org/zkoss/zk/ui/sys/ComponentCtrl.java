// Stand-in for the host framework: the host-side control of a component.
package org.zkoss.zk.ui.sys;

import org.zkoss.zk.au.AuRequest;

/** What the host calls on a component. */
public interface ComponentCtrl {
	/** Handles a request sent by the client. */
	void service(AuRequest request, boolean everError);

	/** Returns an object that the host asks for extra abilities, or null. */
	Object getExtraCtrl();
}
