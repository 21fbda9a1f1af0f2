// Stand-in for the host framework: a binding that reaches its data through a model.
package org.zkoss.bind.impl;

import org.zkoss.bind.Binder;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.ListModel;

/** Refers to one element of a model, wherever it stands now. */
public abstract class IndirectBinding implements java.io.Serializable {
	protected final Object _data;

	public IndirectBinding(Object data) {
		_data = data;
	}

	public abstract Binder getBinder();

	protected abstract ListModel getModel();

	public abstract Component getComponent();
}
