// Stand-in for the host framework: the binder that joins a view model to components.
package org.zkoss.bind;

/** A binder. */
public interface Binder {
}
