// Stand-in for the host framework: a request sent by the client to a component.
package org.zkoss.zk.au;

import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;

/** A client request. */
public class AuRequest {
	private final Desktop _desktop;
	private final Component _comp;
	private final String _cmd;
	private final Map<String, Object> _data;

	public AuRequest(Desktop desktop, Component comp, String cmd, Map<String, Object> data) {
		_desktop = desktop;
		_comp = comp;
		_cmd = cmd;
		_data = data;
	}

	public Desktop getDesktop() {
		return _desktop;
	}

	public Component getComponent() {
		return _comp;
	}

	public String getCommand() {
		return _cmd;
	}

	public Map<String, Object> getData() {
		return _data;
	}
}
