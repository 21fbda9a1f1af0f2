// Stand-in for the host framework: the data model of a list.
package org.zkoss.zul;

/** A list of elements. */
public interface ListModel<E> {
	E getElementAt(int index);

	int getSize();
}
