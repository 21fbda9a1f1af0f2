package org.zkoss.zkmax;

import java.util.Map;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.sys.ComponentCtrl;

/** Plays the host in tests: a desktop with one page and a running execution; end() it after each test. */
public class Host {
	public final WebApp webApp = new WebApp();
	public final Desktop desktop = new Desktop(webApp);
	public final Page page = new Page(desktop);
	public Execution exec = new Execution(desktop).start();

	/** Puts the component on the page, so that its client updates are recorded. */
	public <T extends Component> T add(T root) {
		page.addRoot(root);
		return root;
	}

	/** The smart updates sent for the component in this execution. */
	public Map<String, Object> updates(Component comp) {
		return exec.getSmartUpdates(comp);
	}

	/** Hands the component a request from its client. */
	public void request(Component comp, String cmd, Map<String, Object> data) {
		((ComponentCtrl) comp).service(new AuRequest(desktop, comp, cmd, data), false);
	}

	/** Ends the execution and starts the next one, as after a response went to the client. */
	public void next() {
		exec.end();
		exec = new Execution(desktop).start();
	}

	public void end() {
		exec.end();
	}
}
