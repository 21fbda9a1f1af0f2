// Stand-in for the host framework: the context an expression is evaluated in.
package org.zkoss.xel;

/** An evaluation context. */
public interface XelContext {
}
