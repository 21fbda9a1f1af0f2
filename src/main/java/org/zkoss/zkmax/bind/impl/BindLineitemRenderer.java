/*
 * Renders one element of a Linelayout's model into a Lineitem. With no template, a Label holding
 * the data's text is appended to the given placeholder item. With a template, the data and a
 * for-each status object are exposed as attributes on the Linelayout while the template creates
 * the item, and the earlier attribute values are then put back. The single created Lineitem gets
 * the variable name, an index-resolving binding, the status and template tracking, while the
 * placeholder is marked to render as it and is detached.
 */
package org.zkoss.zkmax.bind.impl;

import java.io.Serializable;

import org.zkoss.bind.Binder;
import org.zkoss.bind.impl.AbstractForEachStatus;
import org.zkoss.bind.impl.AbstractRenderer;
import org.zkoss.bind.impl.BinderUtil;
import org.zkoss.bind.impl.IndirectBinding;
import org.zkoss.lang.Objects;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.util.Template;
import org.zkoss.zkmax.zul.Lineitem;
import org.zkoss.zkmax.zul.LineitemRenderer;
import org.zkoss.zkmax.zul.Linelayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModel;

/**
 * A lineitem renderer implementation backed by ZK Bind.
 */
public class BindLineitemRenderer<E> extends AbstractRenderer implements LineitemRenderer<E>, Serializable {
    //serialVersionUID//
    private static final long serialVersionUID = 20191014142611L;

    /**
     * Renders the given {@code data} to the given {@code item}. Needs Linelayout parent.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void render(final Lineitem item, final E data, final int index) throws Exception {
        // The cast throws ClassCastException unless the item's parent is a Linelayout; the model
        // size read here feeds both template resolution and the status object's end.
        final Linelayout linelayout = (Linelayout) item.getParent(); //Linelayout
        final int size = linelayout.getModel().getSize();

        //test template//
        final Template tm = resolveTemplate(linelayout, item, data, index, size, "model");

        if (tm == null) {
            final Label label = new Label(Objects.toString(data));
            label.applyProperties();
            label.setParent(item);
        } else {

            //create var and status var//
            final AbstractForEachStatus o = new AbstractForEachStatus() {
                private static final long serialVersionUID = 1L;

                @Override
                public int getIndex() {
                    return index;
                }

                @Override
                public Object getCurrent() {
                    return data;
                }

                @Override
                public Integer getEnd() {
                    // The size is captured once at the start of render, so later changes to the
                    // model are not reflected here.
                    return size;
                }
            };

            String var = (String) tm.getParameters().get("var");
            String varnm = (var == null) ? "each" : var;
            String itervar = (String) tm.getParameters().get("status");
            // Example: with no parameters the names are "each" and "forEachStatus"; with var "row"
            // and no status they are "row" and "rowStatus"; an explicit status name always wins.
            String itervarnm = (itervar == null) ? ((var == null) ? "forEachStatus" : varnm + "Status") : itervar;

            // backup variable
            Object oldVar = linelayout.getAttribute(varnm);
            // The Linelayout's attributes are shared by every item it renders, so the earlier
            // values are saved and restored after the template runs.
            Object oldIter = linelayout.getAttribute(itervarnm);

            linelayout.setAttribute(varnm, data);
            linelayout.setAttribute(itervarnm, o);
            // The attributes must be set before create so that expressions in the template can see
            // the current data and status.
            Component[] items = filterOutShadows(linelayout,
                    tm.create(linelayout, item, null, null));
            // turn back variable
            if (oldVar != null) {
                // A null earlier value leads to removal in the else branch instead, so no per-item
                // value is left on the layout.
                linelayout.setAttribute(varnm, oldVar);
            } else {
                linelayout.removeAttribute(varnm);
            }
            if (oldIter != null) {
                linelayout.setAttribute(itervarnm, oldIter);
            } else {
                linelayout.removeAttribute(itervarnm);
            }

            // Zero or several root components raise UiException; the check comes after the
            // restore, so the layout's attributes are already back even on failure.
            if (items.length != 1)
                throw new UiException(
                        "The model template must have exactly one item, not " + items.length);

            // private final var name
            final Lineitem nli = (Lineitem) items[0];
            nli.setAttribute("$VAR$", varnm);
            nli.setAttribute("$isTemplateModelEnabled$", true);
            // The model is fetched from the layout on each call rather than captured, so the
            // binding sees whatever model the layout holds at that time.
            nli.setAttribute("$currentIndexResolver$", new IndirectBinding(data) {
                @Override
                public Binder getBinder() {
                    return BinderUtil.getBinder(nli, true);
                }

                protected ListModel getModel() {
                    return linelayout.getModel();
                }

                public Component getComponent() {
                    return nli;
                }
            });
            addItemReference(linelayout, nli, index, varnm);
            // The status is also stored on the new item itself, so it stays reachable after the
            // layout attribute is restored.
            nli.setAttribute(itervarnm, o);

            // forward removed TemplateVar attribute
            Object obj = item.removeAttribute("$TemplateVar$");
            // "$TemplateVar$" moves from the placeholder to the new item; when the placeholder had
            // none, the new item's own value is cleared.
            if (obj != null) {
                nli.setAttribute("$TemplateVar$", obj);
            } else {
                nli.removeAttribute("$TemplateVar$");
            }
            addTemplateTracking(linelayout, nli, data, index, size);

            // The placeholder records the new item under renderAs and is then detached from the
            // Linelayout.
            item.setAttribute("org.zkoss.zul.model.renderAs", nli);
            item.detach();
        }
    }
}
