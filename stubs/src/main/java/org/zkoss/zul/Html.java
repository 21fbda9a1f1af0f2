// Stand-in for the host framework: a piece of HTML.
package org.zkoss.zul;

import org.zkoss.zul.impl.XulElement;

/** An HTML fragment. */
public class Html extends XulElement {
	private String _content;

	public Html(String content) {
		_content = content;
	}

	public String getContent() {
		return _content;
	}
}
