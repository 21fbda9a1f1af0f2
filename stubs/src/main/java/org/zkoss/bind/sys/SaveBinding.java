// Stand-in for the host framework: a binding that saves a component value through an expression.
package org.zkoss.bind.sys;

/** A binding that saves a component value through an expression. */
public interface SaveBinding extends Binding {
}
