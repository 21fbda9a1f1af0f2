/*
 * Renders one chosenbox item as text. It resolves the model template for the item and creates it
 * with a variable resolver that exposes the item and its iteration status. It then initializes
 * bindings on the single resulting Label and returns the label's value. Unlike the cascader
 * renderer, it leaves the owner's attributes untouched and reports the model size as the status
 * end.
 */
package org.zkoss.zkmax.bind.impl;

import java.io.Serializable;

import org.zkoss.bind.impl.AbstractForEachStatus;
import org.zkoss.bind.impl.AbstractRenderer;
import org.zkoss.lang.Objects;
import org.zkoss.xel.VariableResolverX;
import org.zkoss.xel.XelContext;
import org.zkoss.xel.XelException;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.util.Template;
import org.zkoss.zkmax.zul.Chosenbox;
import org.zkoss.zul.ItemRenderer;
import org.zkoss.zul.Label;

public class BindChosenboxRenderer extends AbstractRenderer implements ItemRenderer<Object>, Serializable {
	private static final long serialVersionUID = 1463169907348730644L;

	@Override
	public String render(Component owner, final Object data, final int index) throws Exception {
		// The owner is cast to Chosenbox, and its model size serves both as the template lookup
		// size and as the status end.
		final int size = ((Chosenbox)owner).getModel().getSize();
		final Template tm = resolveTemplate(owner, owner, data, index, size, "model");
		if (tm == null)
			return Objects.toString(data);

		final AbstractForEachStatus iterStatus = new AbstractForEachStatus() {
			private static final long serialVersionUID = 1L;

			public int getIndex() {
				return index;
			}
			public Object getCurrent() {
				return data;
			}
			public Integer getEnd() {
				return size;
			}
		};

		String var = (String)tm.getParameters().get("var");
		final String varnm = var != null ? var: "each";
		String itervar = (String)tm.getParameters().get("status");
		// For example, var="tag" without a status parameter names the status "tagStatus"; with
		// neither parameter the names are "each" and "forEachStatus".
		final String itervarnm = itervar != null ? itervar: (var != null ? varnm + "Status": "forEachStatus");
		final Component[] items = filterOutShadows(owner,
				tm.create(owner, null, new VariableResolverX() {
					@Override
					public Object resolveVariable(String name) {
						return varnm.equals(name) ? data : null;
					}
					@Override
					public Object resolveVariable(XelContext ctx, Object base,
							Object name) throws XelException {
						// Only top-level names are answered here, so "each.name" reaches the item
						// through "each", and any other name gets null.
						if (base == null) {
							if (varnm.equals(name)) {
								return data;
							}
							if (itervarnm.equals(name)) {
								return iterStatus;
							}
						}
						return null;
					}
	
				}, null));
		
		if (items.length != 1)
			throw new UiException("The model template must have exactly one item, not " + items.length);
		// The Label check happens before any binding work, so a wrong template type fails before
		// onBindInit is sent.
		if (!(items[0] instanceof Label))
			throw new UiException("The model template can only support Label component, not " + items[0]);
		final Label lbl = (Label) items[0];
		lbl.setAttribute("$VAR$", varnm);
		// The item variable is registered as an item reference instead of a plain attribute, while
		// the status is stored as an attribute.
		addItemReference(owner, lbl, index, varnm);
		lbl.setAttribute(itervarnm, iterStatus);

		addTemplateTracking(owner, lbl, data, index, size);
		// onBindInit is sent synchronously so the label's value is loaded before it is detached
		// and returned.
		Events.sendEvent(new Event("onBindInit", lbl));
		lbl.detach();

		return lbl.getValue();
	}
}
