package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * An item of a {@link Navbar}, directly or inside a {@link Nav}.
 */
public class Navitem extends XulElement {
	private boolean _selected;

	/**
	 * Returns the navbar this item belongs to, or null if none.
	 */
	public Navbar getNavbar() {
		for (Component p = getParent(); p != null; p = p.getParent())
			if (p instanceof Navbar)
				return (Navbar) p;
		return null;
	}

	/**
	 * Returns whether this item is selected.
	 */
	public boolean isSelected() {
		return _selected;
	}

	/**
	 * Sets the selected flag without telling the navbar or the client.
	 */
	void setSelectedDirectly(boolean selected) {
		_selected = selected;
	}

	public String getZclass() {
		return _zclass == null ? "z-navitem" : _zclass;
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);

		render(renderer, "selected", _selected);
	}
}
