// Stand-in for the host framework: the client opened or closed a component.
package org.zkoss.zk.ui.event;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;

/** An event telling whether the client opened its component. */
public class OpenEvent extends Event {
	private final boolean _open;

	public OpenEvent(String name, Component target, boolean open) {
		super(name, target, open);
		_open = open;
	}

	/** Makes the event of a request whose data key "open" is a Boolean. */
	public static OpenEvent getOpenEvent(AuRequest request) {
		return new OpenEvent(request.getCommand(), request.getComponent(), (Boolean) request.getData().get("open"));
	}

	public boolean isOpen() {
		return _open;
	}
}
