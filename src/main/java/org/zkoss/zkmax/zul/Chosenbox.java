package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.impl.XulElement;

/**
 * A box that shows the chosen items of a {@link ListModel}.
 */
public class Chosenbox<E> extends XulElement {
	private ListModel<E> _model;

	public ListModel<E> getModel() {
		return _model;
	}

	/**
	 * Sets the model of the items; the items are rendered again.
	 */
	public void setModel(ListModel<E> model) {
		if (_model != model) {
			_model = model;
			invalidate();
		}
	}

	public String getZclass() {
		return _zclass == null ? "z-chosenbox" : _zclass;
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);
	}
}
