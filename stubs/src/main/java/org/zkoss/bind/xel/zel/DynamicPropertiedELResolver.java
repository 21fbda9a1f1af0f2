// Stand-in for the host framework: the binder's resolver of dynamic properties; it resolves nothing here.
package org.zkoss.bind.xel.zel;

import org.zkoss.zel.ELResolver;

/** Resolves dynamic properties (nothing in this stand-in). */
public class DynamicPropertiedELResolver extends ELResolver {
}
