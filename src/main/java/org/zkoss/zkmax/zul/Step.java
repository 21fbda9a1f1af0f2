package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.lang.Objects;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * Child component of Stepbar.
 */
public class Step extends XulElement {
	// Private //
	private String _title;
	private String _iconSclass;
	private boolean _complete;
	private boolean _error;

	// Constructor //
	public Step() {
	}

	public Step(String title) {
		_title = title;
	}

	// Getter/Setter //
	/**
	 * Returns the title of step.
	 */
	public String getTitle() {
		return _title;
	}

	/**
	 * Sets the title of step.
	 *
	 * @param title: the title of step.
	 */
	public void setTitle(String title) {
		if (!Objects.equals(_title, title)) {
			_title = title;
			smartUpdate("title", _title);
		}
	}

	/**
	 * Sets the style of icon for each step. e.g, "z-icon-spinner rotate". An
	 * empty string is treated as null.
	 *
	 * @param iconSclass: the style of icon.
	 */
	public void setIconSclass(String iconSclass) {
		if (iconSclass != null && iconSclass.length() == 0)
			iconSclass = null;

		if (!Objects.equals(_iconSclass, iconSclass)) {
			_iconSclass = iconSclass;
			// Sends the normalized value, so the client receives null rather than "".
			smartUpdate("iconSclass", iconSclass);
		}
	}

	public String getIconSclass() {
		return _iconSclass;
	}

	/**
	 * Returns whether the step is completed. (Default: false)
	 */
	public boolean isComplete() {
		return _complete;
	}

	/**
	 * Sets whether the step is completed. (Default: false)
	 *
	 * @param complete: the state to indicate the completeness of the step.
	 */
	public void setComplete(boolean complete) {
		if (_complete != complete) {
			// Goes through the overridable hook and then sends whatever the field holds
			// afterwards.
			setCompleteDirectly(complete);
			smartUpdate("complete", _complete);
		}
	}

	/**
	 * Sets the state to indicate whether the step is completed, without
	 * updating the client.
	 * 
	 * @param complete
	 */
	protected void setCompleteDirectly(boolean complete) {
		// Changes only server state; the client is not told and may show the old state.
		_complete = complete;
	}

	/**
	 * Returns whether the step is in error. (Default: false)
	 */
	public boolean isError() {
		return _error;
	}

	/**
	 * Sets whether the step is in error.
	 *
	 * @param error: the state to indicate the status of the step is "error".
	 */
	public void setError(boolean error) {
		if (_error != error) {
			_error = error;
			smartUpdate("error", _error);
		}
	}

	/**
	 * Returns the {@link Stepbar} that this component belongs to.
	 * 
	 * @return the stepbar that this component belongs to.
	 */
	public Stepbar getStepbar() {
		// beforeParentChanged admits only a Stepbar parent, so the cast holds. Returns null while
		// detached.
		return (Stepbar) getParent();
	}

	/**
	 * Returns the index of this {@link Step} among other steps.
	 * 
	 * @return the index of this.
	 */
	public int getIndex() {
		// The step must be attached, because getStepbar returns null otherwise. The index is the
		// position among the Stepbar's children.
		Stepbar stepbar = getStepbar();
		return stepbar.getChildren().indexOf(this);
	}

	// Override //
	@Override
	public void beforeParentChanged(Component parent) {
		// A null parent is allowed so the step can be detached. Any other parent type is rejected
		// before the change takes effect.
		if (parent != null && !(parent instanceof Stepbar))
			throw new UiException("Wrong parent: " + parent);
		super.beforeParentChanged(parent);
	}

	@Override
	protected boolean isChildable() {
		return false;
	}

	@Override
	protected void renderProperties(ContentRenderer renderer) throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);
		super.renderProperties(renderer);

		// All four properties are rendered on every render, whatever their values.
		render(renderer, "title", _title);
		render(renderer, "iconSclass", _iconSclass);
		render(renderer, "complete", _complete);
		render(renderer, "error", _error);
	}

	@Override
	public String getZclass() {
		// "z-step" is used only while no zclass is set.
		return (this._zclass == null ? "z-step" : this._zclass);
	}

}
