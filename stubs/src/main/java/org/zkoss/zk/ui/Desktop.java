// Stand-in for the host framework: a desktop (one browser window) with its pages.
package org.zkoss.zk.ui;

import java.util.ArrayList;
import java.util.List;

/** A desktop. */
public class Desktop implements java.io.Serializable {
	private final WebApp _webApp;
	private final List<Page> _pages = new ArrayList<>();
	private transient Execution _exec;

	public Desktop(WebApp webApp) {
		_webApp = webApp;
	}

	public WebApp getWebApp() {
		return _webApp;
	}

	public List<Page> getPages() {
		return _pages;
	}

	void addPage(Page page) {
		_pages.add(page);
	}

	/** Returns the execution being served, or null. */
	public Execution getExecution() {
		return _exec;
	}

	void setExecution(Execution exec) {
		_exec = exec;
	}

	/** Returns the component of the given uuid in any page, or null. */
	public Component getComponentByUuidIfAny(String uuid) {
		for (Page page : _pages)
			for (Component root : page.getRoots()) {
				final Component found = find(root, uuid);
				if (found != null)
					return found;
			}
		return null;
	}

	private static Component find(Component comp, String uuid) {
		if (uuid.equals(comp.getUuid()))
			return comp;
		for (Component child : comp.getChildren()) {
			final Component found = find(child, uuid);
			if (found != null)
				return found;
		}
		return null;
	}
}
