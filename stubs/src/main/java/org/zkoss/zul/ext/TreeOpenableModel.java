// Stand-in for the host framework: a tree model that records which nodes are open.
package org.zkoss.zul.ext;

/**
 * Records the open nodes of a tree model by their index paths, and tells the model's listeners of each
 * change with an OPEN_CHANGED event.
 */
public interface TreeOpenableModel {
	/** Records the node at the path as open; returns whether that changed anything. */
	boolean addOpenPath(int[] path);

	/** Records the node at the path as closed; returns whether that changed anything. */
	boolean removeOpenPath(int[] path);

	boolean isPathOpened(int[] path);
}
