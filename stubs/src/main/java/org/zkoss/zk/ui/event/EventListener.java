// Stand-in for the host framework: a listener of events.
package org.zkoss.zk.ui.event;

/** Listens to events of a component. */
public interface EventListener<T extends Event> {
	void onEvent(T event) throws Exception;
}
