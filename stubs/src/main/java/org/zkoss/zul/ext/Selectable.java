// Stand-in for the host framework: a model that keeps a selection.
package org.zkoss.zul.ext;

/** A model with a selection. */
public interface Selectable<E> {
	boolean isMultiple();

	void setMultiple(boolean multiple);
}
