// Stand-in for the host framework: a page holding root components.
package org.zkoss.zk.ui;

import java.util.ArrayList;
import java.util.List;

/** A page of a desktop. */
public class Page implements java.io.Serializable {
	private final Desktop _desktop;
	private final List<Component> _roots = new ArrayList<>();

	/** Creates a page and adds it to the desktop. */
	public Page(Desktop desktop) {
		_desktop = desktop;
		desktop.addPage(this);
	}

	public Desktop getDesktop() {
		return _desktop;
	}

	/** Returns the root components. */
	public List<Component> getRoots() {
		return _roots;
	}

	/** Adds a root component. */
	public void addRoot(Component root) {
		if (!_roots.contains(root))
			_roots.add(root);
		if (root instanceof AbstractComponent)
			((AbstractComponent) root).setPageDirectly(this);
	}
}
