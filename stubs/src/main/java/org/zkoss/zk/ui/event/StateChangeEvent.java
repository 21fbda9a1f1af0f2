// Stand-in for the host framework: a component's state changed on the client.
package org.zkoss.zk.ui.event;

import org.zkoss.zk.ui.Component;

/** An event carrying a state as its data. */
public class StateChangeEvent extends Event {
	public StateChangeEvent(String name, Component target, Object state) {
		super(name, target, state);
	}

	public Object getState() {
		return getData();
	}
}
