// Stand-in for the host framework: the listener told of a tree model's changes.
package org.zkoss.zul.event;

/** Listens to the changes of a tree model. */
public interface TreeDataListener {
	/** Called when the model changed. */
	public void onChange(TreeDataEvent event);
}
