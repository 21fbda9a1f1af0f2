// Stand-in for the host framework: the binder's resolver of tree model nodes; it resolves nothing here.
package org.zkoss.bind.xel.zel;

import org.zkoss.zel.ELResolver;

/** Resolves tree model nodes (nothing in this stand-in). */
public class TreeModelELResolver extends ELResolver {
}
