/*
 * A navbar separator that cannot hold children, because isChildable returns false. Its style class
 * is z-navseparator unless a _zclass is set.
 */
package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * The navseparator control.
 *
 */
public class Navseparator extends XulElement {

	public Navseparator() {
	}

	public String getZclass() {
		return _zclass == null ? "z-navseparator" : _zclass;
	}
	protected boolean isChildable() {
		return false;
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);

	}


}
