// Stand-in for the host framework: the data model of a tree.
package org.zkoss.zul;

import org.zkoss.zul.event.TreeDataListener;

/** A tree of nodes under one root. */
public interface TreeModel<E> {
	/** Returns the root node; its children are the top level. */
	E getRoot();

	/** Returns the child of the parent node at the index. */
	E getChild(E parent, int index);

	int getChildCount(E parent);

	/** Returns whether the node can have no children. */
	boolean isLeaf(E node);

	/** Adds a listener told of the changes of this model. */
	void addTreeDataListener(TreeDataListener listener);

	void removeTreeDataListener(TreeDataListener listener);
}
