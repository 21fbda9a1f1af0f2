/*
 * Lets the base list-model converter read a Searchbox's model and, when a model is used, aligns a
 * selectable model's multiple-selection flag with the Searchbox's own.
 */
package org.zkoss.zkmax.bind.impl;

import org.zkoss.bind.BindContext;
import org.zkoss.bind.converter.sys.AbstractListModelConverter;
import org.zkoss.zkmax.zul.Searchbox;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ext.Selectable;

/**
 * The default model converter of {@link Searchbox}.
 */
public class SearchboxModelConverter extends AbstractListModelConverter<Searchbox> {

    private static final long serialVersionUID = 20190715124852L;

    @Override
    protected ListModel<?> getComponentModel(Searchbox comp) {
        return comp.getModel();
    }

    @Override
    protected ListModel<?> handleWrappedModel(BindContext ctx, Searchbox comp, ListModel<?> model) {
        // Models that don't implement Selectable pass through unchanged; setMultiple is called
        // only when the flags differ, so a single-select model bound to a multiple Searchbox is
        // switched to multiple.
        if (model instanceof Selectable) {
            if (((Selectable<?>) model).isMultiple() != comp.isMultiple()) {
                ((Selectable<?>) model).setMultiple(comp.isMultiple());
            }
        }
        return model;
    }
}
