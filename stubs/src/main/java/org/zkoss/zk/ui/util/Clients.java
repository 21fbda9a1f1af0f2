// Stand-in for the host framework: sending responses to the client.
package org.zkoss.zk.ui.util;

import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.ui.Execution;

/** Client utilities. */
public class Clients {
	/** Sends the response in the current execution; it replaces an earlier one of the same key. */
	public static void response(String key, AuResponse response) {
		Execution.getCurrent().addResponse(key, response);
	}
}
