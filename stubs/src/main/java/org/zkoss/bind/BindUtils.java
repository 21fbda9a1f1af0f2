// Stand-in for the host framework: tells the binders that a bean's property changed.
package org.zkoss.bind;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;

/** Binding utilities. */
public class BindUtils {
	/** The name of the event that carries a change notice. */
	public static final String ON_NOTIFY_CHANGE = "onNotifyChange";

	/** Queues in the current execution an event whose data is {bean, property}. */
	public static void postNotifyChange(Object bean, String property) {
		Events.postEvent(new Event(ON_NOTIFY_CHANGE, null, new Object[] {bean, property}));
	}
}
