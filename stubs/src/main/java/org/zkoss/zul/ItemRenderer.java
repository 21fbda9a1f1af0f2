// Stand-in for the host framework: renders one element of a component's model into its text.
package org.zkoss.zul;

import org.zkoss.zk.ui.Component;

/** Renders the items of a model. */
public interface ItemRenderer<T> {
	/** Returns the text of the data at the index of the owner's model. */
	String render(Component owner, T data, int index) throws Exception;
}
