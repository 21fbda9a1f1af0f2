// Stand-in for the host framework: the functions an expression may call (none are called here).
package org.zkoss.xel;

/** Maps function names to methods. */
public interface FunctionMapper {
}
