// Stand-in for the host framework: the binder's resolver of implicit objects; it resolves nothing here.
package org.zkoss.bind.xel.zel;

import org.zkoss.zel.ELResolver;

/** Resolves implicit objects (nothing in this stand-in). */
public class ImplicitObjectELResolver extends ELResolver {
}
