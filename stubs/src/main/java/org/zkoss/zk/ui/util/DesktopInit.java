// Stand-in for the host framework: a listener told when a desktop is created.
package org.zkoss.zk.ui.util;

import org.zkoss.zk.ui.Desktop;

/** Initializes a new desktop. */
public interface DesktopInit {
	/** Called once the desktop is created; request is the request that created it. */
	void init(Desktop desktop, Object request) throws Exception;
}
