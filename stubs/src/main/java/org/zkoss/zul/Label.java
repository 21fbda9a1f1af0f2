// Stand-in for the host framework: a text.
package org.zkoss.zul;

import org.zkoss.zul.impl.XulElement;

/** A label. */
public class Label extends XulElement {
	private String _value;

	public Label(String value) {
		_value = value;
	}

	public String getValue() {
		return _value;
	}
}
