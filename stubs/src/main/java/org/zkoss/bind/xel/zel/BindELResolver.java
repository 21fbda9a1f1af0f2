// Stand-in for the host framework: the binder's chain of resolvers.
package org.zkoss.bind.xel.zel;

import org.zkoss.xel.XelContext;
import org.zkoss.zel.BeanELResolver;
import org.zkoss.zel.CompositeELResolver;
import org.zkoss.zel.ELContext;
import org.zkoss.zel.ELResolver;

/** Resolves through its chain (made by init), and ties each written value. */
public class BindELResolver extends ELResolver {
	protected CompositeELResolver _resolver;
	protected PathELResolver _pathResolver;

	public BindELResolver(XelContext ctx) {
		init();
	}

	/** Makes the chain: the path resolver, then the super resolver. */
	protected void init() {
		_resolver = new CompositeELResolver();
		_resolver.add(_pathResolver = new PathELResolver());
		_resolver.add(getSuperELResolver());
	}

	protected ELResolver getELResolver() {
		return _resolver;
	}

	/** Returns the last resolver: names from the component's attributes, then bean properties. */
	protected ELResolver getSuperELResolver() {
		return new BeanELResolver();
	}

	public Object getValue(ELContext ctx, Object base, Object property) {
		return getELResolver().getValue(ctx, base, property);
	}

	public Class<?> getType(ELContext ctx, Object base, Object property) {
		return getELResolver().getType(ctx, base, property);
	}

	public boolean isReadOnly(ELContext ctx, Object base, Object property) {
		return getELResolver().isReadOnly(ctx, base, property);
	}

	/** Writes, then ties the written value if the property was resolved. */
	public void setValue(ELContext ctx, Object base, Object property, Object value) {
		getELResolver().setValue(ctx, base, property, value);
		if (ctx.isPropertyResolved())
			tieValue(ctx, base, property, value, true);
	}

	/** Ties a written value to the bindings; allownotify: whether a change may be notified. Nothing more to tie here. */
	protected void tieValue(ELContext elCtx, Object base, Object property, Object value, boolean allownotify) {
	}
}
