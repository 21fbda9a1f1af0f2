package org.zkoss.zkmax.bind.impl;

import org.zkoss.bind.impl.AbstractForEachStatus;
import org.zkoss.bind.impl.AbstractRenderer;
import org.zkoss.lang.Objects;
import org.zkoss.lang.Strings;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.util.Template;
import org.zkoss.zkmax.zul.Organigram;
import org.zkoss.zkmax.zul.Orgitem;
import org.zkoss.zkmax.zul.OrgitemRenderer;
import org.zkoss.zkmax.zul.Orgnode;

/**
 * An orgitem renderer implementation backed by ZK Bind.
 */
public class BindOrgitemRenderer extends AbstractRenderer implements OrgitemRenderer<Object> {

    @Override
    public void render(Orgitem orgitem, Object data, int index) throws Exception {
        Organigram organigram = orgitem.getOrganigram(); //Organigram
        Component parent = orgitem.getParent();
        // Size -1 is passed because no total count is known here; getEnd below throws for that
        // reason.
        Template template = resolveTemplate(organigram, parent, data, index, -1, "model");

        // The placeholder orgitem's id could clash with the same id on the item the template
        // creates. It is swapped for a marker and given back below.
        String oldId = orgitem.getId();
        if (!Strings.isEmpty(oldId)) {
            // replace the id with a placeholder to avoid duplicated id
            orgitem.setId("$$FAKE_ID$$");
        }

        // With no template the orgitem stays in place with its own id, takes data as its value and
        // gets an Orgnode with the data's text.
        if (template == null) {
            Orgnode orgnode = new Orgnode(Objects.toString(data));
            orgitem.setValue(data);
            orgnode.setParent(orgitem);
            orgitem.setId(oldId);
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
                    throw new UiException("end attribute is not supported");
                }
            };

            String var = (String) template.getParameters().get("var");
            String varnm = (var == null) ? "each" : var;
            String itervar = (String) template.getParameters().get("status");
            String itervarnm = (itervar == null) ? ((var == null) ? "forEachStatus" : varnm + "Status") : itervar;

            // backup variable
            Object oldVar = parent.getAttribute(varnm);
            Object oldIter = parent.getAttribute(itervarnm);

            parent.setAttribute(varnm, data);
            parent.setAttribute(itervarnm, o);
            // The new component is created under parent and inserted before orgitem.
            Component[] items = filterOutShadows(parent, template.create(parent, orgitem, null, null));
            // turn back variable
            if (oldVar == null) {
                parent.removeAttribute(varnm);
            } else {
                parent.setAttribute(varnm, oldVar);
            }
            if (oldIter == null) {
                parent.removeAttribute(itervarnm);
            } else {
                parent.setAttribute(itervarnm, oldIter);
            }

            if (items.length != 1)
                throw new UiException("The model template must have exactly one item, not " + items.length);

            // private final var name
            Orgitem item = (Orgitem) items[0];
            item.setAttribute("$VAR$", varnm);
            // The data is set directly on the new item, not through an item reference.
            item.setAttribute(varnm, data);
            item.setAttribute(itervarnm, o);

            // forward removed TemplateVar attribute
            item.setAttribute("$TemplateVar$", parent.removeAttribute("$TemplateVar$"));

            addTemplateTracking(organigram, item, data, index, -1);

            // A value already set by the template is kept. Only an empty value is filled with
            // data.
            if (item.getValue() == null) {
                item.setValue(data);
            }

            // The old id is restored only when the new item still carries the marker id.
            if ("$$FAKE_ID$$".equals(item.getId())) {
                item.setId(oldId);
            }

            orgitem.setAttribute("org.zkoss.zul.model.renderAs", item);
            orgitem.detach();
        }
    }
}
