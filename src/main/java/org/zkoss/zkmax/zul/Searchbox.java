package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.impl.XulElement;

/**
 * A box to search the items of a {@link ListModel} and select one or, if multiple, several.
 */
public class Searchbox<E> extends XulElement {
	private ListModel<E> _model;
	private boolean _multiple;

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

	public boolean isMultiple() {
		return _multiple;
	}

	/**
	 * Sets whether several items can be selected.
	 */
	public void setMultiple(boolean multiple) {
		if (_multiple != multiple) {
			_multiple = multiple;
			smartUpdate("multiple", multiple);
		}
	}

	public String getZclass() {
		return _zclass == null ? "z-searchbox" : _zclass;
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);
		render(renderer, "multiple", _multiple);
	}
}
