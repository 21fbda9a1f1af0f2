// Stand-in for the host framework: the start and end buttons of a range slider.
package org.zkoss.zkex.zul;

import org.zkoss.zul.impl.XulElement;

/** A pair of slider buttons holding a range. */
public class Sliderbuttons extends XulElement {
	private int _startValue;
	private int _endValue;

	public int getStartValue() {
		return _startValue;
	}

	public void setStartValue(int startValue) {
		_startValue = startValue;
		smartUpdate("startValue", startValue);
	}

	/** Sets the start value without sending it. */
	public void setStartValueDirectly(int startValue) {
		_startValue = startValue;
	}

	public int getEndValue() {
		return _endValue;
	}

	public void setEndValue(int endValue) {
		_endValue = endValue;
		smartUpdate("endValue", endValue);
	}

	/** Sets the end value without sending it. */
	public void setEndValueDirectly(int endValue) {
		_endValue = endValue;
	}

	/** Sends the current start and end values to the client. */
	public void updateValues() {
		smartUpdate("startValue", _startValue);
		smartUpdate("endValue", _endValue);
	}
}
