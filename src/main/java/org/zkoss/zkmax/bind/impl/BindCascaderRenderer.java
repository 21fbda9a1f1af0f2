/*
 * Renders one cascader item as text by instantiating the owner's model template with the item
 * bound to a variable. It then runs binding initialization on the created Label and returns its
 * value. Without a template, the item's toString is used. The variable and status names are set on
 * the owner only while the template is created, and afterwards the previous attribute values are
 * put back.
 */
package org.zkoss.zkmax.bind.impl;

import java.io.Serializable;

import org.zkoss.bind.impl.AbstractForEachStatus;
import org.zkoss.bind.impl.AbstractRenderer;
import org.zkoss.lang.Objects;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.util.Template;
import org.zkoss.zul.ItemRenderer;
import org.zkoss.zul.Label;

public class BindCascaderRenderer<E> extends AbstractRenderer implements ItemRenderer<E>, Serializable {
	private static final long serialVersionUID = 20191003165755L;

	public String render(Component owner, final E data, final int index) throws Exception {
		final Template tm = resolveTemplate(owner, owner, data, index, -1, "model");
		if (tm == null) {
			return Objects.toString(data);
		}

		// The status reports the index and the current item but has no end, since no model size is
		// available here.
		AbstractForEachStatus o = new AbstractForEachStatus() {
			private static final long serialVersionUID = 1L;

			public int getIndex() {
				return index;
			}

			public Object getCurrent() {
				return data;
			}

			public Integer getEnd() {
				throw new UiException("end attribute is not supported");
			}
		};

		// save var and iterValue
		String var = (String) tm.getParameters().get("var");
		final String varnm = var == null ? "each" : var;

		String itervar = (String) tm.getParameters().get("status");
		// With var="node" and no status parameter, the status name becomes "nodeStatus"; with
		// neither parameter, the names are "each" and "forEachStatus".
		final String itervarnm = itervar == null ? (var == null ? "forEachStatus" : varnm + "Status") : itervar;
		Object oldVar = owner.getAttribute(varnm);
		Object oldIter = owner.getAttribute(itervarnm);
		owner.setAttribute(varnm, data);
		owner.setAttribute(itervarnm, o);

		Component[] items = filterOutShadows(owner, tm.create(owner, null, null, null));

		// restore var and iterValue
		if (oldVar == null)
			owner.removeAttribute(varnm);
		else
			owner.setAttribute(varnm, oldVar);

		if (oldIter == null)
			owner.removeAttribute(itervarnm);
		else
			owner.setAttribute(itervarnm, oldIter);

		if (items.length != 1)
			throw new UiException("The model template must have exactly one item, not " + items.length);
 
		Component comp = items[0];
		// The created component keeps its own copies of the variable and status, so its bindings
		// still resolve after the owner's attributes are restored.
		comp.setAttribute("$VAR$", varnm);
		comp.setAttribute(varnm, data);

		comp.setAttribute(itervarnm, o);

		addTemplateTracking(owner, comp, data, index, -1);
		// onBindInit is sent synchronously so the label's load bindings fill its value before it
		// is detached and read.
		Events.sendEvent(new Event("onBindInit", comp));
		comp.detach();

		if (comp instanceof Label)
			return ((Label) comp).getValue();
		else
			throw new UiException("The model template can only support Label component, not " + comp);
	}
}
