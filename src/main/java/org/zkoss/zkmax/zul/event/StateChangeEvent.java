package org.zkoss.zkmax.zul.event;

import org.zkoss.zk.ui.Component;

/**
 * This event will create from Fusionchart when some state of the chart is
 * changed.
 */
public class StateChangeEvent extends org.zkoss.zk.ui.event.StateChangeEvent {

	/**
	 * Constructor of StateChangeEvent
	 *
	 * @param name The name of this event.
	 * @param target The event target component.
	 * @param state The current state.
	 */
	public StateChangeEvent(String name, Component target, Integer state) {
		// The boxed state is passed unchanged to the ZK base event.
		super(name, target, state);
	}
}
