// Stand-in for the host framework: the binder of a view model to the components under a root.
package org.zkoss.bind;

import org.zkoss.zk.ui.Component;

/** Binds the view model kept under a name to the components under its root. */
public class AnnotateBinder implements java.io.Serializable {
	private final String _vmId;
	private Object _viewModel;

	/** viewModelStr: the name the view model goes by. */
	public AnnotateBinder(String id, String viewModelStr) {
		_vmId = viewModelStr;
	}

	/** Keeps the view model, as createViewModelProxyIfEnabled gives it, on the root under its name, then makes the bindings. */
	public void init(Component comp, Object viewModel) {
		_viewModel = createViewModelProxyIfEnabled(viewModel);
		comp.setAttribute(_vmId, _viewModel);
		initAnnotatedBindings();
	}

	/** Returns the view model to keep in place of the given one; here the same. */
	public Object createViewModelProxyIfEnabled(Object vm) {
		return vm;
	}

	/** Makes the bindings that the components under the root declare. */
	public void initAnnotatedBindings() {
	}

	public Object getViewModel() {
		return _viewModel;
	}
}
