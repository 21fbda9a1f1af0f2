// Stand-in for the host framework: the context of an expression evaluation.
package org.zkoss.xel;

/** The context of an evaluation, with attributes. */
public interface XelContext {
	Object getAttribute(String name);

	Object setAttribute(String name, Object value);

	Object removeAttribute(String name);
}
