// Stand-in for the host framework: a component opened or closed by the client.
package org.zkoss.zk.ui.event;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;

/** An event telling whether the target was opened or closed. */
public class OpenEvent extends Event {
	private final boolean _open;

	public OpenEvent(String name, Component target, boolean open) {
		super(name, target, open);
		_open = open;
	}

	/** Makes the event of a request whose data key "open" is a Boolean. */
	public static OpenEvent getOpenEvent(AuRequest request) {
		return new OpenEvent(request.getCommand(), request.getComponent(),
				Boolean.TRUE.equals(request.getData().get("open")));
	}

	public boolean isOpen() {
		return _open;
	}
}
