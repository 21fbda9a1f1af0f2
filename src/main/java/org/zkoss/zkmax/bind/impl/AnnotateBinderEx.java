/*
 * Extends the annotation binder so that a form id lookup cache is dropped at the end of each
 * annotated binding initialization. It installs the compact collection helpers when the class
 * loads, and wraps view models in a proxy when auto notify change is turned on.
 */
package org.zkoss.zkmax.bind.impl;

import java.util.Map;
import java.util.WeakHashMap;

import org.zkoss.bind.AnnotateBinder;
import org.zkoss.bind.annotation.AutoNotifyChange;
import org.zkoss.bind.impl.AllocUtil;
import org.zkoss.lang.Library;
import org.zkoss.zk.ui.Component;
import org.zkoss.zkmax.bind.proxy.ProxyHelperEx;

public class AnnotateBinderEx extends AnnotateBinder {

	private static final long serialVersionUID = 4493950745207416594L;

	/**
	 * Transient and lazily created, so it is null after deserialization until it is first
	 * requested.
	 */
	private transient Map<Component, String> _lookupCmpFormIdCache; // the cache of the form id of the component

	static {
		// Replaces the static AllocUtil instance, so later allocations through AllocUtil.inst use
		// AllocUtilEx.
		AllocUtil.inst = new AllocUtilEx();
	}

    public AnnotateBinderEx(String id, String viewModelStr) {
		super(id, viewModelStr);
	}

	public void initAnnotatedBindings() {
    	try {
			super.initAnnotatedBindings();
		} finally {
			clearLookupComponentFormIdCache();
		}
    }

    public Map<Component, String> getLookupComponentFormIdCache() {
    	initLookupComponentFormIdCache();
    	return _lookupCmpFormIdCache;
    }
    
    private void initLookupComponentFormIdCache() {
    	if (_lookupCmpFormIdCache == null) {
    		// Weak keys let detached components be collected while they are still in the cache.
    		_lookupCmpFormIdCache = new WeakHashMap<Component, String>(32);
    	}
    }
    private void clearLookupComponentFormIdCache() {
    	if (_lookupCmpFormIdCache != null) {
    		_lookupCmpFormIdCache = null;
    	}
    }

	public Object createViewModelProxyIfEnabled(Object vm) {
		// Boolean.valueOf accepts "true" in any case and switches proxies on for every view model;
		// otherwise only classes annotated with AutoNotifyChange get one.
		final String enabled = Library.getProperty("org.zkoss.bind.viewModel.autoNotifyChange.enabled", "false");
		if (Boolean.valueOf(enabled)) {
			return ProxyHelperEx.createViewModelProxy(vm);
		}

		final Class<?> vmCls = vm.getClass();
		AutoNotifyChange autoChange = vmCls.getAnnotation(AutoNotifyChange.class);
		if (autoChange != null) {// if class has AutoNotifyChange annotation, generate proxy class
			return ProxyHelperEx.createViewModelProxy(vm);
		}
		return vm;
	}
}
