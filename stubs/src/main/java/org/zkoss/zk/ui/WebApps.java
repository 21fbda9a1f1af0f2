// Stand-in for the host framework: finds the web application being served.
package org.zkoss.zk.ui;

/** Web application utilities. */
public class WebApps {
	/** Returns the web app of the current execution, or null. */
	public static WebApp getCurrent() {
		final Execution exec = Execution.getCurrent();
		return exec != null ? exec.getDesktop().getWebApp() : null;
	}
}
