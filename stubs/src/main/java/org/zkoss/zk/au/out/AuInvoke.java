// Stand-in for the host framework: a response that invokes a function of a component's client.
package org.zkoss.zk.au.out;

import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.ui.Component;

/** Invokes a client function of the component; data: the component, the function. */
public class AuInvoke extends AuResponse {
	public AuInvoke(Component comp, String function) {
		super("invoke", new Object[] {comp, function});
	}
}
