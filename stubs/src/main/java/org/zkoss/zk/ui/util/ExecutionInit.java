// Stand-in for the host framework: a desktop listener told when an execution starts.
package org.zkoss.zk.ui.util;

import org.zkoss.zk.ui.Execution;

/** Added to a desktop with {@code addListener}; called when an execution of it starts. */
public interface ExecutionInit {
	/** Called when exec starts; parent is the enclosing execution, or null. */
	void init(Execution exec, Execution parent) throws Exception;
}
