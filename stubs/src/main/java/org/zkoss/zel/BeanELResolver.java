// Stand-in for the host framework: resolves top-level names through the context and bean properties through java.beans.
package org.zkoss.zel;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/** Resolves top-level names (ELContext.resolveVariable) and bean properties. */
public class BeanELResolver extends ELResolver {
	public Object getValue(ELContext ctx, Object base, Object property) {
		// A null base is looked up as a top-level name through the context here, unlike the EL
		// BeanELResolver, which returns null and leaves it unresolved.
		if (base == null) {
			final Object val = ctx.resolveVariable((String) property);
			ctx.setPropertyResolved(val != null);
			return val;
		}
		final PropertyDescriptor pd = descriptor(ctx, base, property);
		return pd != null ? invoke(pd.getReadMethod(), base) : null;
	}

	public Class<?> getType(ELContext ctx, Object base, Object property) {
		final PropertyDescriptor pd = descriptor(ctx, base, property);
		return pd != null ? pd.getPropertyType() : null;
	}

	public void setValue(ELContext ctx, Object base, Object property, Object value) {
		final PropertyDescriptor pd = descriptor(ctx, base, property);
		if (pd != null)
			invoke(pd.getWriteMethod(), base, value);
	}

	public boolean isReadOnly(ELContext ctx, Object base, Object property) {
		final PropertyDescriptor pd = descriptor(ctx, base, property);
		return pd != null && pd.getWriteMethod() == null;
	}

	/** Returns the property of the bean, marking it resolved, or null. */
	private static PropertyDescriptor descriptor(ELContext ctx, Object base, Object property) {
		if (base != null)
			try {
				for (PropertyDescriptor pd : Introspector.getBeanInfo(base.getClass()).getPropertyDescriptors())
					if (pd.getName().equals(property)) {
						ctx.setPropertyResolved(true);
						return pd;
					}
			} catch (IntrospectionException ex) {
				throw new ELException(ex.getMessage(), ex);
			}
		// An unknown property gives null and stays unresolved in this stub, unlike EL, which
		// throws PropertyNotFoundException.
		return null;
	}

	private static Object invoke(Method method, Object base, Object... args) {
		if (method == null)
			throw new ELException("Property not readable or not writable: " + base.getClass().getName());
		try {
			return method.invoke(base, args);
		} catch (ReflectiveOperationException ex) {
			throw new ELException(String.valueOf(ex.getCause()), ex.getCause() != null ? ex.getCause() : ex);
		}
	}
}
