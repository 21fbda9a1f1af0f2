// Stand-in for the host framework: an event sent to a component.
package org.zkoss.zk.ui.event;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;

/** An event. */
public class Event implements java.io.Serializable {
	private final String _name;
	private final Component _target;
	private final Object _data;

	public Event(String name, Component target) {
		this(name, target, null);
	}

	public Event(String name, Component target, Object data) {
		_name = name;
		_target = target;
		_data = data;
	}

	/** Makes the event of a request: its name is the command, its data the request's data. */
	public static Event getEvent(AuRequest request) {
		return new Event(request.getCommand(), request.getComponent(), request.getData());
	}

	public String getName() {
		return _name;
	}

	public Component getTarget() {
		return _target;
	}

	public Object getData() {
		return _data;
	}

	public String toString() {
		return "[Event " + _name + " " + _target + "]";
	}
}
