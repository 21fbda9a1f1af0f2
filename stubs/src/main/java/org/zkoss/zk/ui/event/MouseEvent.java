// Stand-in for the host framework: a click of the client.
package org.zkoss.zk.ui.event;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;

/** A mouse event at a position relative to its target. */
public class MouseEvent extends Event {
	private final int _x, _y;

	public MouseEvent(String name, Component target, int x, int y) {
		super(name, target);
		_x = x;
		_y = y;
	}

	/** Makes the event of a request whose data keys "x" and "y" are Integers. */
	public static MouseEvent getMouseEvent(AuRequest request) {
		return new MouseEvent(request.getCommand(), request.getComponent(),
			(Integer) request.getData().get("x"), (Integer) request.getData().get("y"));
	}

	public int getX() {
		return _x;
	}

	public int getY() {
		return _y;
	}
}
