// Stand-in for the host framework: the base of the XUL components.
package org.zkoss.zul.impl;

import org.zkoss.zk.ui.HtmlBasedComponent;

/** A XUL element. */
public class XulElement extends HtmlBasedComponent {
}
