// Stand-in for the host framework: the context of one binding's load or save.
package org.zkoss.bind;

/** A binding context. */
public interface BindContext {
}
