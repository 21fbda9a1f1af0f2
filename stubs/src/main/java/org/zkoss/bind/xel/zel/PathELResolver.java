// Stand-in for the host framework: the binder's resolver of the path of an evaluation; it resolves nothing here.
package org.zkoss.bind.xel.zel;

import org.zkoss.zel.ELResolver;

/** Resolves the path of an evaluation (nothing in this stand-in). */
public class PathELResolver extends ELResolver {
}
