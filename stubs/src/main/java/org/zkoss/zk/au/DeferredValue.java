// Stand-in for the host framework: a value computed only when the output is written.
package org.zkoss.zk.au;

/** A value resolved when the execution's output is read. */
public interface DeferredValue {
	Object getValue();
}
