// Stand-in for the host framework: a component that can be disabled.
package org.zkoss.zk.ui.ext;

/** A component that can be disabled. */
public interface Disable {
	boolean isDisabled();

	void setDisabled(boolean disabled);
}
