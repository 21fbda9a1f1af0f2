// Stand-in for the host framework: the base of the renderers that build items from a template.
package org.zkoss.bind.impl;

import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.util.Template;

/** Finds the template of an item and links the created item to its data. */
public abstract class AbstractRenderer implements java.io.Serializable {
	/**
	 * Returns the template of the name declared on templateComp or its nearest ancestor with one,
	 * or null if none.
	 */
	protected Template resolveTemplate(Component templateComp, Component comp, Object data, int index, int size,
			String name) {
		for (Component c = templateComp; c != null; c = c.getParent()) {
			final Template tm = ((AbstractComponent) c).getTemplate(name);
			if (tm != null)
				return tm;
		}
		return null;
	}

	/** Returns the created items without the shadow elements; the stand-in has none. */
	protected Component[] filterOutShadows(Component parent, Component[] items) {
		return items;
	}

	/** Lets the var name of comp refer to the element at the index of the model owner's model. */
	protected void addItemReference(Component modelOwner, Component comp, int index, String varnm) {
		try {
			final Object model = modelOwner.getClass().getMethod("getModel").invoke(modelOwner);
			comp.setAttribute(varnm, ((org.zkoss.zul.ListModel<?>) model).getElementAt(index));
		} catch (ReflectiveOperationException ex) {
			throw new UiException("No model in " + modelOwner, ex);
		}
	}

	/** Tracks the template's use for a later re-render; the stand-in has no tracker. */
	protected void addTemplateTracking(Component templateComp, Component comp, Object data, int index, int size) {
	}
}
