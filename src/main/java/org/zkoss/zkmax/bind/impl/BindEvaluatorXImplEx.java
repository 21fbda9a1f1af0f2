/*
 * Parses binding expressions into placeholders that defer the real parse until first use, and
 * decides per binding whether a placeholder must be evaluated at once. Form lookup walks up from
 * the binding's component, and with an AnnotateBinderEx it caches resolved form ids per component
 * in the binder's lookup cache. A save binding other than a save-form binding inside a form, or a
 * load property binding inside a FormLegacy, gets one immediate evaluation with tracking and
 * reference invalidation on. Any other expression is parsed only when a method of its placeholder
 * is first called.
 */
package org.zkoss.zkmax.bind.impl;

import java.util.Map;

import org.zkoss.bind.BindContext;
import org.zkoss.bind.Binder;
import org.zkoss.bind.Form;
import org.zkoss.bind.FormLegacy;
import org.zkoss.bind.impl.AnnotationUtil;
import org.zkoss.bind.impl.BindEvaluatorXImpl;
import org.zkoss.bind.impl.BindEvaluatorXUtil;
import org.zkoss.bind.impl.MiscUtil;
import org.zkoss.bind.sys.BinderCtrl;
import org.zkoss.bind.sys.Binding;
import org.zkoss.bind.sys.LoadPropertyBinding;
import org.zkoss.bind.sys.SaveBinding;
import org.zkoss.bind.sys.SaveFormBinding;
import org.zkoss.bind.xel.BindXelExpression;
import org.zkoss.bind.xel.BindXelFactory;
import org.zkoss.xel.ExpressionFactory;
import org.zkoss.xel.ExpressionX;
import org.zkoss.xel.Expressions;
import org.zkoss.xel.FunctionMapper;
import org.zkoss.xel.ValueReference;
import org.zkoss.xel.XelContext;
import org.zkoss.xel.XelException;
import org.zkoss.zel.ValueExpression;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.metainfo.Annotation;
import org.zkoss.zk.ui.sys.ComponentCtrl;

public class BindEvaluatorXImplEx extends BindEvaluatorXImpl {
	/**
	 * Transient and created on first use, so it is rebuilt after deserialization.
	 */
	private transient ExpressionFactory _nonLazyExpf; // expression factory without lazy parsing

	private static final long serialVersionUID = 20141216160422L;
	
	private ExpressionFactory getNonLazyExpressionFactory() {
		if (_nonLazyExpf == null) {
			// Uses BindXelFactory, whereas the constructors that take no factory class default to
			// BindXelFactoryEx.
			_nonLazyExpf = Expressions.newExpressionFactory(BindXelFactory.class);
		}
		return _nonLazyExpf;
	}
	
	public BindEvaluatorXImplEx(FunctionMapper mapper, Class<? extends ExpressionFactory> expfcls) {
		super(mapper, expfcls);
	}
	public BindEvaluatorXImplEx(FunctionMapper mapper) {
		this(mapper, BindXelFactoryEx.class);
	}
	public BindEvaluatorXImplEx() {
		this(null, BindXelFactoryEx.class);
	}
	
	private BindXelExpression init(BindContext ctx, String expression, Class<?> expectedType) {
		// The component comes from the context, or else from the context's binding; with a null
		// context it stays null.
		Component comp = null;
		if (ctx != null) {
			comp = ctx.getComponent();
			if (comp == null) { // fall back to the component of the binding
				Binding binding = ctx.getBinding();
				if (binding != null) {
					comp = binding.getComponent();
				}
			}
		}
		try {
			// The text is wrapped as an EL expression, so "vm.name" is parsed as "${vm.name}"; any
			// failure is rethrown with the component's information merged in.
			return (BindXelExpression) getExpressionFactory().parseExpression(newXelContext(ctx,comp), "${"+expression+"}", expectedType);
		}catch(Exception x){
			throw MiscUtil.mergeExceptionInfo(x,comp);
		}
	}
	
	private BindXelExpression initNonLazy(BindContext ctx, String expression, Class<?> expectedType) {
		Component comp = null;
		if (ctx != null) {
			comp = ctx.getComponent();
			if (comp == null) { // fall back to the component of the binding
				Binding binding = ctx.getBinding();
				if (binding != null) {
					comp = binding.getComponent();
				}
			}
		}
		try {
			// Same steps as init, but parsed with the non-lazy factory.
			return (BindXelExpression) getNonLazyExpressionFactory().parseExpression(newXelContext(ctx,comp), "${"+expression+"}", expectedType);
		}catch(Exception x){
			throw MiscUtil.mergeExceptionInfo(x,comp);
		}
	}
	
	private class LazyBindXelExpression extends BindXelExpression {
		/**
		 * Holds the result of the first parse; it stays null until a method needs the real
		 * expression.
		 */
		protected BindXelExpression _selfExpr;
		private BindContext ctx;
		private String expression;
		private Class<?> expectedType;
		protected LazyBindXelExpression(ValueExpression expr) {
			super(expr);
			// Only the context-based constructor is usable; this one fails right after the
			// superclass call.
			throw new IllegalAccessError("Not support!");
		}
		protected LazyBindXelExpression(BindContext ctx, String expression, Class<?> expectedType) {
			// No value expression exists yet, so each overridden method below goes through
			// getValueExpression instead.
			super(null); //do nothing
			this.ctx = ctx;
			this.expression = expression;
			this.expectedType = expectedType;
		}
		@Override
		public Object evaluate(XelContext xelc)	throws XelException {
			return getValueExpression().evaluate(xelc);
		}
		private BindXelExpression getValueExpression() {
			if (_selfExpr == null) {
				// Parsing uses the outer evaluator's default expression factory with the context,
				// text and type captured at construction.
				_selfExpr = BindEvaluatorXImplEx.this.init(ctx, expression, expectedType);
			}
			return _selfExpr;
		}
		@Override
		public boolean isReadOnly(XelContext xelc) throws XelException {
			return getValueExpression().isReadOnly(xelc);
		}
		@Override
		public void setValue(XelContext xelc, Object value) throws XelException {
			getValueExpression().setValue(xelc, value);
		}
		@Override
		public String getExpressionString() {
			return getValueExpression().getExpressionString();
		}
		@Override
		public Class getType(XelContext xelc) {
			return getValueExpression().getType(xelc);
		}
		@Override
		public ValueReference getValueReference(XelContext xelc) {
			return getValueExpression().getValueReference(xelc);
		}
	}

	// Looks up the form of the component's ancestors, using the form id cache of the AnnotateBinderEx.
	// A form declared on the component itself is cached but not returned.
	private Form getFormIfAny(Component cmp, Binder binder) {
		if (binder instanceof AnnotateBinderEx) {
			AnnotateBinderEx annoBinder = (AnnotateBinderEx) binder;
			// The binder creates this cache on demand and drops it when annotated binding
			// initialization ends.
			Map<Component, String> cache = annoBinder.getLookupComponentFormIdCache();

			if (cmp == null) {
				return null;
			}

			String formId = cache.get(cmp);
			// A cache hit resolves the form through the binder without evaluating the annotation
			// again.
			if (formId != null) {
				return ((BinderCtrl) binder).getForm(cmp, formId);
			}

			Annotation idanno = ((ComponentCtrl) cmp).getAnnotation("form", "id");
			if (idanno != null) { // it has a form, but it is not returned
				// The form id annotation's value is evaluated as a String expression against the
				// component.
				formId = (String) BindEvaluatorXUtil.eval(this, cmp, 
						AnnotationUtil.testString(idanno.getAttributeValues("value"), idanno), String.class);
				cache.put(cmp, formId);
				return null;
			}

			// Lookup continues at the parent, because the component's own form is excluded.
			return lookupForm(cmp.getParent(), cache, binder); // using recursive lookup
		}

		if (cmp == null) {
			return null;
		}

		// Without the binder cache, a component holding a form attribute itself yields no form;
		// otherwise the parent's attribute or fellow named $FORM_ID$ is used if it is a Form.
		if (cmp.getAttribute("$FORM_ID$") != null) {
			return null;
		}
		if (cmp.getParent() != null) {
			Object result = cmp.getParent().getAttributeOrFellow("$FORM_ID$",true);
			if (result instanceof Form) {
				return (Form) result;
			}
		}

		return null;
	}

	/**
	 * Walks from cmp up to the root and returns the form of the nearest component that has a
	 * cached form id or a form id annotation. The evaluated id is cached only on that component.
	 * For example, with a form on the grandparent, the parent is checked and passed over, and the
	 * grandparent's id is then evaluated, cached and resolved.
	 */
	private Form lookupForm(Component cmp, Map<Component, String> cache, Binder binder) {
		if (cmp == null) {
			return null;
		}
		
		String formId = cache.get(cmp);
		if (formId != null) {
			return ((BinderCtrl) binder).getForm(cmp, formId);
		}

		Annotation idanno = ((ComponentCtrl) cmp).getAnnotation("form", "id");
		if (idanno != null) {
			formId = (String) BindEvaluatorXUtil.eval(this, cmp, 
					AnnotationUtil.testString(idanno.getAttributeValues("value"), idanno), String.class);
			cache.put(cmp, formId);
			return ((BinderCtrl) binder).getForm(cmp, formId);
		}

		if (cmp.getParent() != null) {
			return lookupForm(cmp.getParent(), cache, binder);
		}

		// When the root is reached without a form, any cache entry for the root is dropped.
		cache.remove(cmp);
		return null;
	}
	
	@Override
	public ExpressionX parseExpressionX(BindContext ctx, String expression, Class<?> expectedType) throws XelException { 
		// returns a place holder expression which is parsed on first use
		if (ctx != null) {
			Binding binding = ctx.getBinding();
			Form form = getFormIfAny(ctx.getComponent(), ctx.getBinder());

			// A save binding other than a save-form binding under any form, or a load property
			// binding under a FormLegacy, has its placeholder evaluated once right here.
			boolean isSaveBindingWithForm = 
					binding instanceof SaveBinding && !(binding instanceof SaveFormBinding) && form != null;
			boolean isLoadPropertyBindingWithFormLegacy = binding instanceof LoadPropertyBinding && form instanceof FormLegacy;
			if (isSaveBindingWithForm || isLoadPropertyBindingWithFormLegacy) {
				LazyBindXelExpression lazyBindXelExpression = new LazyBindXelExpression(ctx, expression, expectedType);
				// evaluate once right away
				XelContext newXelContext = newXelContext(ctx,ctx.getComponent());
				// Removing the ignore flag lets this first evaluation build tracker nodes, and the
				// invalidation flag is set on this context only.
				newXelContext.removeAttribute("$IGNORE_TRACKER$");//make tracker work
				// invalidate the referenced values
				newXelContext.setAttribute("$INVALIDATE_REF_VALUE$", true);
				// This call also forces the real parse, so parse errors surface here instead of at
				// first use.
				lazyBindXelExpression.evaluate(newXelContext);

				return lazyBindXelExpression;
			}
		}
		

		// Other bindings, and any call with a null context, get a placeholder that is neither
		// parsed nor evaluated until it is first used.
		return new LazyBindXelExpression(ctx, expression, expectedType);
	}
}
