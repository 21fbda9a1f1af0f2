// Stand-in for the host framework: a template of components, declared under a name on a component.
package org.zkoss.zk.ui.util;

import java.util.Map;

import org.zkoss.xel.VariableResolver;
import org.zkoss.zk.ui.Component;

/** Creates the components it declares. */
public interface Template {
	/** Returns the parameters declared with the template (such as var and status). */
	Map<String, Object> getParameters();

	/**
	 * Creates the components under the parent, before insertBefore (null: at the end), resolving
	 * variables through the resolver (null: the parent's attributes), and returns the created roots.
	 */
	Component[] create(Component parent, Component insertBefore, VariableResolver resolver, Object composer);
}
