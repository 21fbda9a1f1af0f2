// Stand-in for the host framework: a binding that loads a component property from an expression.
package org.zkoss.bind.sys;

/** A binding that loads a component property from an expression. */
public interface LoadPropertyBinding extends Binding {
}
