package org.zkoss.zkmax.bind.impl;

import org.zkoss.bind.BindContext;
import org.zkoss.bind.sys.BinderCtrl;
import org.zkoss.bind.xel.zel.BindELContext;

/**
 * Made by a write through a ValueExpressionImplEx: builds the tracker node of the written value for
 * the binding that wrote it.
 */
public class BindExpressionBuilderEx {
	private final BindELContext _ctx;
	private final String _path;

	/**
	 * path: the written property path, such as vm.name.
	 */
	public BindExpressionBuilderEx(BindELContext ctx, String path) {
		_ctx = ctx;
		_path = path;
	}

	/**
	 * Tracks the value in the binder's tracker under the writing binding and the path; a write outside a binding tracks nothing.
	 */
	public void buildTrackerNode(Object value) {
		final BindContext bctx = _ctx.getBindContext();
		if (bctx != null)
			((BinderCtrl) bctx.getBinder()).getTracker().addTo(bctx.getBinding(), _path, value);
	}
}
