/*
 * Builds the binder's EL resolver chain lazily, from resolver instances shared across all objects
 * of this class, and hooks value writes so that a pending expression builder can record tracker
 * nodes. The chain is created on the first getELResolver call, since init does nothing. A custom
 * fallback resolver may be configured by class name through a library property. tieValue takes the
 * builder stored under ValueExpressionImplEx.ATTR_KEY from the bind EL context and builds the
 * tracker for the written value before the inherited tie logic runs.
 */
package org.zkoss.zkmax.bind.impl;

import org.zkoss.bind.BindContext;
import org.zkoss.bind.sys.ConditionType;
import org.zkoss.bind.sys.FormBinding;
import org.zkoss.bind.xel.zel.BindELContext;
import org.zkoss.bind.xel.zel.BindELResolver;
import org.zkoss.bind.xel.zel.DynamicPropertiedELResolver;
import org.zkoss.bind.xel.zel.FormELResolver;
import org.zkoss.bind.xel.zel.ImplicitObjectELResolver;
import org.zkoss.bind.xel.zel.ListModelELResolver;
import org.zkoss.bind.xel.zel.PathELResolver;
import org.zkoss.bind.xel.zel.TreeModelELResolver;
import org.zkoss.bind.xel.zel.ValidationMessagesELResolver;
import org.zkoss.lang.Classes;
import org.zkoss.lang.Library;
import org.zkoss.xel.XelContext;
import org.zkoss.zel.CompositeELResolver;
import org.zkoss.zel.ELContext;
import org.zkoss.zel.ELResolver;
import org.zkoss.zel.impl.lang.EvaluationContext;
import org.zkoss.zk.ui.UiException;

public class BindELResolverEx extends BindELResolver {
	/**
	 * These resolvers are static and shared by all instances of this class.
	 */
	private static final FormELResolver FORM_EL_RESOLVER = new FormELResolver();	
	private static final ListModelELResolver LIST_MODEL_EL_RESOLVER = new ListModelELResolver();
	private static final TreeModelELResolver TREE_MODEL_EL_RESOLVER = new TreeModelELResolver();
	private static final ValidationMessagesELResolver VALIDATION_MESSAGES_EL_RESOLVER= new ValidationMessagesELResolver();
	private static final ImplicitObjectELResolver IMPLICIT_OBJECT_EL_RESOLVER = new ImplicitObjectELResolver();
	private static final DynamicPropertiedELResolver DYNAMIC_PROPERTIED_EL_RESOLVER = new DynamicPropertiedELResolver();
	private static ELResolver DEFAULT = null;
	static {
		// Read once at class load; a class that cannot be instantiated makes class initialization
		// fail with the wrapped exception.
		final String klass = Library.getProperty("org.zkoss.zkmax.zel.ELResolver.class");
		if (klass != null) { // there is a custom ELResolver
			try {
				DEFAULT = (ELResolver) Classes.newInstanceByThread(klass);
			} catch (Exception e) {
				throw UiException.Aide.wrap(e);
			}
		}
	}
	
	public BindELResolverEx(XelContext ctx) {
		super(ctx);
	}
	
	/**
	 * Left empty so the resolver chain is built on demand by checkResolver instead of at
	 * construction.
	 */
	protected void init() { // do nothing
	}
	
	private void checkResolver() {
		// The composite consults its resolvers in the order they are added, so path resolution
		// comes first and the fallback resolver last; a path resolver that already exists is
		// reused instead of replaced.
		if (_resolver == null) {
			_resolver = new CompositeELResolver();
			if (_pathResolver == null) {
				_resolver.add(_pathResolver = new PathELResolver());
			} else {
				_resolver.add(_pathResolver);
			}
			_resolver.add(FORM_EL_RESOLVER);
			_resolver.add(LIST_MODEL_EL_RESOLVER); 
			_resolver.add(TREE_MODEL_EL_RESOLVER);
			_resolver.add(VALIDATION_MESSAGES_EL_RESOLVER); 
			// Obtained through the protected getter so a subclass can supply another implicit
			// object resolver.
			_resolver.add(getImplicitResolver());
			_resolver.add(DYNAMIC_PROPERTIED_EL_RESOLVER);
			_resolver.add(getSuperELResolver());
		}
	}
	
	protected ImplicitObjectELResolver getImplicitResolver() {
		return IMPLICIT_OBJECT_EL_RESOLVER;
	}

	@Override
	protected ELResolver getSuperELResolver() {
		// A configured custom resolver replaces the inherited fallback for every instance.
		if (DEFAULT != null) {
			return DEFAULT;
		}
		return super.getSuperELResolver();
	}

	protected ELResolver getELResolver() {
		checkResolver();
		return _resolver;
	}

	/*
	 * get condition string of before/after command binding
	 */
	private String getConditionString(BindContext ctx, FormBinding binding) {
		// For example, a before-command binding for "save" yields "before = 'save'", and an event
		// binding triggered by onChange yields "event = onChange". Without a trigger event the
		// builder stays empty and null is returned.
		StringBuilder condition = new StringBuilder();
		if (binding.getConditionType() == ConditionType.BEFORE_COMMAND) {
			condition.append("before = '").append(binding.getCommandName()).append("'");
		} else if (binding.getConditionType() == ConditionType.AFTER_COMMAND) {
			condition.append("after = '").append(binding.getCommandName()).append("'");
		} else { // event binding
			condition.append(ctx.getTriggerEvent() == null ? "" : "event = " + ctx.getTriggerEvent().getName());
		}

		return condition.length() == 0 ? null : condition.toString();
	}

	/*
	 *  Intercept ValueExpressionImplEx to build tracker after write value expression.
	 */
	@Override
	protected void tieValue(ELContext elCtx, Object base, Object property, Object value, boolean allownotify) {
		// The given context is an EvaluationContext whose inner context is either the
		// BindELContext itself or one more EvaluationContext wrapping it.
		ELContext ec = ((EvaluationContext) elCtx).getELContext();

		final BindELContext ctx;
		if (ec instanceof BindELContext) {
			ctx = (BindELContext) ec;
		} else {
			ctx = (BindELContext) ((EvaluationContext) ec).getELContext();
		}
			
		// Removing the attribute consumes the builder, so a later write in the same context does
		// not reuse it; no tracker is built when the context ignores trackers.
		BindExpressionBuilderEx builder = (BindExpressionBuilderEx) ctx.removeAttribute(ValueExpressionImplEx.ATTR_KEY);
		if (builder != null && !ctx.ignoreTracker()) {
			builder.buildTrackerNode(value);
		}
		super.tieValue(elCtx, base, property, value, allownotify);
	}
}
