// Stand-in for the host framework: the binder's resolver of list model items; it resolves nothing here.
package org.zkoss.bind.xel.zel;

import org.zkoss.zel.ELResolver;

/** Resolves list model items (nothing in this stand-in). */
public class ListModelELResolver extends ELResolver {
}
