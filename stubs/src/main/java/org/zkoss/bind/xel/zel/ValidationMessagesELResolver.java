// Stand-in for the host framework: the binder's resolver of validation messages; it resolves nothing here.
package org.zkoss.bind.xel.zel;

import org.zkoss.zel.ELResolver;

/** Resolves validation messages (nothing in this stand-in). */
public class ValidationMessagesELResolver extends ELResolver {
}
