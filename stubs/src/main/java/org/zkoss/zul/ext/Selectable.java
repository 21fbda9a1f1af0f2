// Stand-in for the host framework: a model that keeps a selection.
package org.zkoss.zul.ext;

import java.util.Set;

/** A model with a selection. */
public interface Selectable<E> {
	Set<E> getSelection();

	boolean addToSelection(E obj);

	boolean removeFromSelection(Object obj);

	boolean isMultiple();

	void setMultiple(boolean multiple);
}
