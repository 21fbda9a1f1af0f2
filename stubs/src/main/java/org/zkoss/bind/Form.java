// Stand-in for the host framework: a form, which keeps edited values apart from the view model.
package org.zkoss.bind;

/** A form of the binder. */
public interface Form {
}
