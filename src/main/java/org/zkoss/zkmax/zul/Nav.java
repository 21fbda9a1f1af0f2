/*
 * A group of navitems within a Navbar; Runtime.init runs before its properties render.
 */
package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * A group of navitems inside a {@link Navbar}.
 */
public class Nav extends XulElement {

	public String getZclass() {
		// Falls back to "z-nav" when no style class was set.
		return _zclass == null ? "z-nav" : _zclass;
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);
	}
}
