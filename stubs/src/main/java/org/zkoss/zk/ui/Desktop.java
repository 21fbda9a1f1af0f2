// Stand-in for the host framework: a desktop (one browser window) with its pages.
package org.zkoss.zk.ui;

import java.util.ArrayList;
import java.util.List;

/** A desktop. */
public class Desktop implements java.io.Serializable {
	private final WebApp _webApp;
	private final List<Page> _pages = new ArrayList<>();
	private transient Execution _exec;
	private final Device _device = new Device();
	private final List<Object> _listeners = new ArrayList<>();

	public Desktop(WebApp webApp) {
		_webApp = webApp;
	}

	public WebApp getWebApp() {
		return _webApp;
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

	public Device getDevice() {
		return _device;
	}

	/** Adds a listener of the desktop (such as an ExecutionInit or EventInterceptor). */
	public void addListener(Object listener) {
		_listeners.add(listener);
	}

	/** Removes the listener; returns whether it was there. */
	public boolean removeListener(Object listener) {
		return _listeners.remove(listener);
	}

	/** Returns a copy of the listeners of the given type, in the order added. */
	public <T> List<T> getListeners(Class<T> type) {
		final List<T> found = new ArrayList<>();
		for (Object listener : _listeners)
			if (type.isInstance(listener))
				found.add(type.cast(listener));
		return found;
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
