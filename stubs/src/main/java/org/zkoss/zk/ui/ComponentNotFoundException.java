// Stand-in for the host framework: a fellow that cannot be found.
package org.zkoss.zk.ui;

/** Thrown when no component matches. */
public class ComponentNotFoundException extends UiException {
	public ComponentNotFoundException(String msg) {
		super(msg);
	}
}
