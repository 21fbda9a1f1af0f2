package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.impl.XulElement;

/**
 * A bar of {@link Step}s, declared as children or built from a {@link StepModel}.
 */
public class Stepbar extends XulElement {
	private StepModel<?> _model;
	private StepRenderer<?> _renderer;

	public StepModel<?> getModel() {
		return _model;
	}

	/**
	 * Sets the model; its steps replace the children, one {@link Step} each.
	 */
	public void setModel(StepModel<?> model) {
		_model = model;
		if (model != null)
			renderSteps();
	}

	public StepRenderer<?> getStepRenderer() {
		return _renderer;
	}

	/**
	 * Sets the renderer of the model's steps; without one a step is titled with its data's text.
	 */
	public void setStepRenderer(StepRenderer<?> renderer) {
		_renderer = renderer;
		if (_model != null)
			renderSteps();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void renderSteps() {
		while (!getChildren().isEmpty())
			getChildren().get(0).detach();
		final ListModel<?> steps = _model.getSteps();
		for (int i = 0; i < steps.getSize(); i++) {
			final Object data = steps.getElementAt(i);
			final Step step = new Step();
			try {
				if (_renderer != null)
					((StepRenderer) _renderer).render(step, data, i);
				else
					step.setTitle(String.valueOf(data));
			} catch (Exception ex) {
				throw new UiException("Failed to render step " + i + ": " + ex.getMessage(), ex);
			}
			appendChild(step);
		}
	}

	public String getZclass() {
		return _zclass == null ? "z-stepbar" : _zclass;
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);
	}
}
