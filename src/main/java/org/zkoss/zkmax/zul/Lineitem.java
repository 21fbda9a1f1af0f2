/*
 * A single item of a Linelayout, created per model element or declared; it calls Runtime.init
 * before rendering its properties.
 */
package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * An item of a {@link Linelayout}.
 */
public class Lineitem extends XulElement {

	public String getZclass() {
		// Falls back to "z-lineitem" when no style class was set.
		return _zclass == null ? "z-lineitem" : _zclass;
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);
	}
}
