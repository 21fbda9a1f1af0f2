// Stand-in for the host framework: a binder of a view model to components.
package org.zkoss.bind;

/** A binder; evaluators reach its other sides (BinderCtrl) through casts. */
public interface Binder {
}
