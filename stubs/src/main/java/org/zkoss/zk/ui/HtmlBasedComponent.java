// Stand-in for the host framework: a component rendered as an HTML element.
package org.zkoss.zk.ui;

import java.io.IOException;

import org.zkoss.zk.ui.sys.ContentRenderer;

/** A component with a style class. */
public class HtmlBasedComponent extends AbstractComponent {
	/** The style class set by the application, or null for the default. */
	protected String _zclass;
	private String _width, _hflex;

	/** The extra abilities that the host asks a component for (see getExtraCtrl). */
	protected class ExtraCtrl {
	}

	public String getZclass() {
		return _zclass;
	}

	/** Sets the width, a CSS length. */
	public void setWidth(String width) {
		_width = width;
		smartUpdate("width", width);
	}

	/** Sets the horizontal flexibility. */
	public void setHflex(String flex) {
		_hflex = flex;
		smartUpdate("hflex", flex);
	}

	protected void renderProperties(ContentRenderer renderer) throws IOException {
		super.renderProperties(renderer);
		render(renderer, "zclass", getZclass());
		render(renderer, "width", _width);
		render(renderer, "hflex", _hflex);
	}
}
