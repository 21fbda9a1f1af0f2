// Stand-in for the host framework: the component tree node.
package org.zkoss.zk.ui;

import java.util.List;

/** A UI component. */
public interface Component extends java.io.Serializable, Cloneable {
	String getId();

	void setId(String id);

	String getUuid();

	Component getParent();

	void setParent(Component parent);

	<T extends Component> List<T> getChildren();

	/** Inserts a child before the reference child (null: at the end); returns whether it moved. */
	boolean insertBefore(Component newChild, Component refChild);

	boolean appendChild(Component child);

	boolean removeChild(Component child);

	void detach();

	Page getPage();

	Desktop getDesktop();

	Object getAttribute(String name);

	Object setAttribute(String name, Object value);

	Object removeAttribute(String name);

	/** Returns the attribute, looking also in the ancestors if recurse (fellows are not looked up here). */
	Object getAttributeOrFellow(String name, boolean recurse);

	/** Returns the fellow of the given id; throws ComponentNotFoundException if none. */
	Component getFellow(String id);

	/** Returns the fellow of the given id, looking in the whole page if recurse. */
	Component getFellow(String id, boolean recurse);

	boolean isVisible();

	boolean setVisible(boolean visible);

	void invalidate();

	Object clone();
}
