// Stand-in for the host framework: a chain of resolvers.
package org.zkoss.zel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Asks its resolvers in the order added; the first that resolves the property answers. */
public class CompositeELResolver extends ELResolver {
	private final List<ELResolver> _resolvers = new ArrayList<>();

	public void add(ELResolver resolver) {
		_resolvers.add(resolver);
	}

	/**
	 * The resolved flag is not cleared first, unlike the EL CompositeELResolver, so callers must
	 * reset it before each call.
	 */
	private <T> T first(ELContext ctx, Function<ELResolver, T> ask) {
		for (ELResolver resolver : _resolvers) {
			final T result = ask.apply(resolver);
			if (ctx.isPropertyResolved())
				return result;
		}
		return null;
	}

	public Object getValue(ELContext ctx, Object base, Object property) {
		return first(ctx, r -> r.getValue(ctx, base, property));
	}

	public Class<?> getType(ELContext ctx, Object base, Object property) {
		return first(ctx, r -> r.getType(ctx, base, property));
	}

	public void setValue(ELContext ctx, Object base, Object property, Object value) {
		first(ctx, r -> {
			r.setValue(ctx, base, property, value);
			return null;
		});
	}

	public boolean isReadOnly(ELContext ctx, Object base, Object property) {
		return Boolean.TRUE.equals(first(ctx, r -> r.isReadOnly(ctx, base, property)));
	}
}
