// Stand-in for the host framework: the component tree node.
package org.zkoss.zk.ui;

import java.util.List;

/** A UI component. */
public interface Component extends java.io.Serializable, Cloneable {
	String getId();

	String getUuid();

	Component getParent();

	<T extends Component> List<T> getChildren();

	/** Inserts a child before the reference child (null: at the end); returns whether it moved. */
	boolean insertBefore(Component newChild, Component refChild);

	void detach();

	Desktop getDesktop();

	Object getAttribute(String name);

	Object setAttribute(String name, Object value);

	Object removeAttribute(String name);

	/** Returns the attribute, looking also in the ancestors if recurse (fellows are not looked up here). */
	Object getAttributeOrFellow(String name, boolean recurse);

	Object clone();
}
