// Stand-in for the host framework: the event a tree data listener is handed.
package org.zkoss.zul.event;

import org.zkoss.zul.TreeModel;

/** A change of a tree model at the node of an index path. */
public class TreeDataEvent {
	/** A node was opened or closed. */
	public static final int OPEN_CHANGED = 1;

	private final TreeModel<?> _model;
	private final int _type;
	private final int[] _path;

	public TreeDataEvent(TreeModel<?> model, int type, int[] path) {
		_model = model;
		_type = type;
		_path = path;
	}

	public TreeModel<?> getModel() {
		return _model;
	}

	public int getType() {
		return _type;
	}

	/** Returns the indexes of the node and its parents among their siblings, from the top level down. */
	public int[] getPath() {
		return _path;
	}
}
