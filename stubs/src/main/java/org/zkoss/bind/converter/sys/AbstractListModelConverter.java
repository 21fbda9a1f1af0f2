// Stand-in for the host framework: the converter that turns a bound collection into a list model.
package org.zkoss.bind.converter.sys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.zkoss.bind.BindContext;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelList;

/** Converts a collection into the model of component C. */
public abstract class AbstractListModelConverter<C extends Component> implements java.io.Serializable {
	/**
	 * Returns a list model as is; wraps a collection into a ListModelList, or keeps the component's
	 * own ListModelList when it holds the same elements, and hands that to handleWrappedModel.
	 */
	public Object coerceToUi(Object val, C comp, BindContext ctx) {
		if (val == null || val instanceof ListModel)
			return val;
		final List<?> data = new ArrayList<>((Collection<?>) val);
		final ListModel<?> own = getComponentModel(comp);
		return handleWrappedModel(ctx, comp,
				own instanceof ListModelList && own.equals(data) ? own : new ListModelList<>(data));
	}

	/** Returns the model that the component holds now. */
	protected abstract ListModel<?> getComponentModel(C comp);

	/** Adapts the wrapped model to the component; returns the model to use. */
	protected ListModel<?> handleWrappedModel(BindContext ctx, C comp, ListModel<?> model) {
		return model;
	}
}
