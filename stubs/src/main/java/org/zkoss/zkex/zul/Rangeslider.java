// Stand-in for the host framework: a slider whose range is held by a Sliderbuttons child.
package org.zkoss.zkex.zul;

import org.zkoss.zul.impl.XulElement;

/** A range slider. */
public class Rangeslider extends XulElement {
	private boolean _initialized;

	/** Gives the slider its buttons when the page declared none. */
	protected void initSliderButtons() {
		if (getChildren().isEmpty())
			appendChild(new Sliderbuttons());
	}

	/** Returns whether the slider has been composed with its declared children. */
	public boolean isInitialized() {
		return _initialized;
	}

	/** Called by the host once the slider and its declared children are composed. */
	public void afterCompose() {
		initSliderButtons();
		_initialized = true;
	}
}
