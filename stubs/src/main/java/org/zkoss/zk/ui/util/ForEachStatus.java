// Stand-in for the host framework: the status of one round of an iteration.
package org.zkoss.zk.ui.util;

/** Where an iteration stands. */
public interface ForEachStatus {
	/** The index of the current element, from 0. */
	int getIndex();

	/** The current element. */
	Object getCurrent();

	/** The index where the iteration ends, or null if not known. */
	Integer getEnd();
}
