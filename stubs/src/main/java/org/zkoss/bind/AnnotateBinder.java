// Stand-in for the host framework: the binder of a view model to the components under a root.
package org.zkoss.bind;

import org.zkoss.bind.impl.AnnotationUtil;
import org.zkoss.bind.impl.BindContextImpl;
import org.zkoss.bind.impl.BindEvaluatorXImpl;
import org.zkoss.bind.impl.TrackerImpl;
import org.zkoss.bind.sys.BinderCtrl;
import org.zkoss.bind.sys.Binding;
import org.zkoss.bind.sys.LoadPropertyBinding;
import org.zkoss.bind.sys.SaveBinding;
import org.zkoss.bind.xel.BindXelFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.metainfo.Annotation;
import org.zkoss.zk.ui.sys.ComponentCtrl;

/** Binds the view model kept under a name to the components under its root. */
public class AnnotateBinder implements Binder, BinderCtrl, java.io.Serializable {
	private final String _vmId;
	private final TrackerImpl _tracker = new TrackerImpl();
	private transient BindEvaluatorXImpl _eval = new BindEvaluatorXImpl(null, BindXelFactory.class);
	private Component _rootComp;
	private Object _viewModel;

	/** viewModelStr: the name the view model goes by. */
	public AnnotateBinder(String id, String viewModelStr) {
		_vmId = viewModelStr;
	}

	/** Keeps the view model, as createViewModelProxyIfEnabled gives it, on the root under its name, then makes the bindings. */
	public void init(Component comp, Object viewModel) {
		_rootComp = comp;
		_viewModel = createViewModelProxyIfEnabled(viewModel);
		comp.setAttribute(_vmId, _viewModel);
		initAnnotatedBindings();
	}

	/** Returns the view model to keep in place of the given one; here the same. */
	public Object createViewModelProxyIfEnabled(Object vm) {
		return vm;
	}

	/** Makes the bindings that the components under the root declare: parses the expression of each load and save annotation. */
	public void initAnnotatedBindings() {
		initBindings(_rootComp);
	}

	private void initBindings(Component comp) {
		for (String prop : ((ComponentCtrl) comp).getAnnotatedProperties()) {
			initBinding(comp, prop, "load", (LoadPropertyBinding) () -> comp);
			initBinding(comp, prop, "save", (SaveBinding) () -> comp);
		}
		for (Component child : comp.getChildren())
			initBindings(child);
	}

	private void initBinding(Component comp, String prop, String kind, Binding binding) {
		final Annotation anno = ((ComponentCtrl) comp).getAnnotation(prop, kind);
		if (anno != null)
			_eval.parseExpressionX(new BindContextImpl(this, binding, comp, null),
					AnnotationUtil.testString(anno.getAttributeValues("value"), anno), null);
	}

	/** Sets the evaluator of the binding expressions. */
	public void setEvaluatorX(BindEvaluatorXImpl eval) {
		_eval = eval;
	}

	/** Returns the form kept as the component's attribute under the id, or null. */
	public Form getForm(Component comp, String id) {
		return (Form) comp.getAttribute(id);
	}

	public TrackerImpl getTracker() {
		return _tracker;
	}

	public Object getViewModel() {
		return _viewModel;
	}
}
