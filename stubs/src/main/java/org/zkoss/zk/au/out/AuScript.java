// Stand-in for the host framework: a response that runs a script on the client.
package org.zkoss.zk.au.out;

import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.ui.Component;

/** Runs the script on the client; its data is the script. */
public class AuScript extends AuResponse {
	public AuScript(Component comp, String script) {
		super("script", new Object[] {script});
	}
}
