// Stand-in for the host framework: a binding that saves a form.
package org.zkoss.bind.sys;

/** A binding that saves a form. */
public interface SaveFormBinding extends SaveBinding, FormBinding {
}
