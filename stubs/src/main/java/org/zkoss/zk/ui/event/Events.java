// Stand-in for the host framework: posting and sending events.
package org.zkoss.zk.ui.event;

import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.UiException;

/** Event utilities. */
public class Events {
	public static final String ON_SELECT = "onSelect";
	public static final String ON_OPEN = "onOpen";

	/** Queues the event in the current execution. */
	public static void postEvent(Event event) {
		final Execution exec = Execution.getCurrent();
		if (exec == null)
			throw new IllegalStateException("No execution to post " + event);
		exec.postEvent(event);
	}

	/** Delivers the event to its target's listeners at once. */
	public static void sendEvent(Event event) {
		if (event.getTarget() instanceof AbstractComponent)
			for (EventListener<Event> listener : ((AbstractComponent) event.getTarget()).getEventListeners(event.getName()))
				try {
					listener.onEvent(event);
				} catch (Exception ex) {
					throw ex instanceof RuntimeException ? (RuntimeException) ex : new UiException(ex.getMessage(), ex);
				}
	}
}
