// Stand-in for the host framework: a desktop listener told of each processed event.
package org.zkoss.zk.ui.util;

import org.zkoss.zk.ui.event.Event;

/** Added to a desktop with {@code addListener}; sees each event after its target's listeners. */
public interface EventInterceptor {
	void afterProcessEvent(Event event);
}
