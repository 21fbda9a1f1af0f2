package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.lang.Objects;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.impl.XulElement;

/**
 * A line of {@link Lineitem}s, declared as children or built from a {@link ListModel}.
 */
public class Linelayout extends XulElement {
	private ListModel<?> _model;
	private LineitemRenderer<?> _renderer;

	public ListModel<?> getModel() {
		return _model;
	}

	/**
	 * Sets the model; its elements replace the children, one {@link Lineitem} each.
	 */
	public void setModel(ListModel<?> model) {
		_model = model;
		if (model != null)
			renderItems();
	}

	public LineitemRenderer<?> getItemRenderer() {
		return _renderer;
	}

	/**
	 * Sets the renderer of the model's elements; without one an item holds a {@link Label} of its
	 * data's text.
	 */
	public void setItemRenderer(LineitemRenderer<?> renderer) {
		_renderer = renderer;
		if (_model != null)
			renderItems();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void renderItems() {
		while (!getChildren().isEmpty())
			getChildren().get(0).detach();
		for (int i = 0; i < _model.getSize(); i++) {
			final Object data = _model.getElementAt(i);
			final Lineitem item = new Lineitem();
			appendChild(item);
			try {
				if (_renderer != null)
					((LineitemRenderer) _renderer).render(item, data, i);
				else
					new Label(Objects.toString(data)).setParent(item);
			} catch (Exception ex) {
				throw new UiException("Failed to render item " + i + ": " + ex.getMessage(), ex);
			}
			// the component the renderer left takes the placeholder's place, at the end
			final Object renderAs = item.removeAttribute("org.zkoss.zul.model.renderAs");
			if (renderAs instanceof Component) {
				item.detach();
				appendChild((Component) renderAs);
			}
		}
	}

	public String getZclass() {
		return _zclass == null ? "z-linelayout" : _zclass;
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);
	}
}
