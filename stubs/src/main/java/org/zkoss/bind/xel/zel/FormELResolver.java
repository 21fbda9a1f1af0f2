// Stand-in for the host framework: the binder's resolver of form properties; it resolves nothing here.
package org.zkoss.bind.xel.zel;

import org.zkoss.zel.ELResolver;

/** Resolves form properties (nothing in this stand-in). */
public class FormELResolver extends ELResolver {
}
