/*
 * Turns one element of a Searchbox's model into the text shown for it. With no template it returns
 * the data's string. With a template it creates one component while the data and a for-each status
 * are exposed as owner attributes, restores those attributes, and wires the variable, status and
 * template tracking onto the component. It then sends onBindInit, detaches the component and
 * returns its Label value or Html content; any other component type is rejected.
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
import org.zkoss.zkmax.zul.Searchbox;
import org.zkoss.zul.Html;
import org.zkoss.zul.ItemRenderer;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListSubModel;

/**
 * The default implementation for rendering items of a {@link Searchbox}.
 */
public class BindSearchboxRenderer<E> extends AbstractRenderer implements ItemRenderer<E>, Serializable {

    // serialVersionUID//
    private static final long serialVersionUID = 20190924165755L;

    @Override
    public String render(Component owner, final E data, final int index) throws Exception {
        // The owner must be a Searchbox or the cast throws; the model size is read once and used
        // for both the template lookup and the status end.
        ListModel<E> model = ((Searchbox) owner).getModel();
        final int size = model.getSize();

        // test template//
        final Template tm = resolveTemplate(owner, owner, data, index, size, "model");

        if (tm == null) {
            return Objects.toString(data);
        } else {

            // create var and status var//
            final AbstractForEachStatus o = new AbstractForEachStatus() {
                private static final long serialVersionUID = 1L;

                @Override
                public int getIndex() {
                    return index;
                }

                @Override
                public Integer getEnd() {
                    return size;
                }

                @Override
                public Object getCurrent() {
                    return data;
                }
            };

            String var = (String) tm.getParameters().get("var");
            String varnm = (var == null) ? "each" : var;
            String itervar = (String) tm.getParameters().get("status");
            // The names follow "each" and "forEachStatus" when no parameters are given, or var
            // plus "Status" when only var is set.
            String itervarnm = (itervar == null) ? ((var == null) ? "forEachStatus" : varnm + "Status") : itervar;

            // backup variable
            Object oldVar = owner.getAttribute(varnm);
            Object oldIter = owner.getAttribute(itervarnm);

            owner.setAttribute(varnm, data);
            owner.setAttribute(itervarnm, o);
            // The data and status attributes must be on the owner before create so the template's
            // expressions can resolve them.
            Component[] items = filterOutShadows(owner, tm.create(owner, null, null, null));
            // turn back variable
            if (oldVar == null) {
                owner.removeAttribute(varnm);
            } else {
                owner.setAttribute(varnm, oldVar);
            }
            if (oldIter == null) {
                owner.removeAttribute(itervarnm);
            } else {
                owner.setAttribute(itervarnm, oldIter);
            }

            // Exactly one root component must remain after shadows are filtered; zero or several
            // raise UiException.
            if (items.length != 1)
                throw new UiException("The model template must have exactly one item, not " + items.length);

            // private final var name
            Component comp = items[0];
            comp.setAttribute("$VAR$", varnm);
            // For a ListSubModel the data is stored directly on the component; otherwise the
            // component is linked to the owner by its index.
            if (model instanceof ListSubModel)
                comp.setAttribute(varnm, data);
            else
                addItemReference(owner, comp, index, varnm);
            comp.setAttribute(itervarnm, o);

            addTemplateTracking(owner, comp, data, index, size);
            // Events.sendEvent delivers synchronously, so handling of onBindInit has finished
            // before the component is detached and its text is read.
            Events.sendEvent(new Event("onBindInit", comp));
            comp.detach();

            // The component is already detached here, so an unsupported type throws UiException
            // without leaving it attached to the owner.
            if (comp instanceof Label) {
                return ((Label) comp).getValue();
            } else if (comp instanceof Html) {
                return ((Html) comp).getContent();
            } else {
                throw new UiException("The model template can only support Label or Html component, not " + comp);
            }
        }
    }
}
