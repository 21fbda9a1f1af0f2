// Stand-in for the host framework: a form of the older kind.
package org.zkoss.bind;

/** A form of the older kind. */
public interface FormLegacy extends Form {
}
