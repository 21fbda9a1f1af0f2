package org.zkoss.zkmax.bind.proxy;

import java.beans.Introspector;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

import org.zkoss.bind.BindUtils;
import org.zkoss.zk.ui.UiException;

/**
 * Makes view model proxies: instances of a generated subclass of the view model's class whose
 * public methods run on the original view model, and whose setters then notify their property's
 * change.
 */
public class ProxyHelperEx {
	private static final String HANDLER = "$handler";

	/**
	 * The generated subclass of each view model class; it passes its calls to its handler field.
	 */
	private static final ClassValue<Class<?>> PROXY_CLASSES = new ClassValue<Class<?>>() {
		@Override
		protected Class<?> computeValue(Class<?> type) {
			return new ByteBuddy().subclass(type)
					.defineField(HANDLER, InvocationHandler.class, Visibility.PUBLIC)
					.method(ElementMatchers.isPublic()
							.and(ElementMatchers.not(ElementMatchers.isDeclaredBy(Object.class))))
					.intercept(InvocationHandlerAdapter.toField(HANDLER))
					.make().load(type.getClassLoader()).getLoaded();
		}
	};

	/**
	 * Returns a proxy of the view model (whose class needs a public no-argument constructor).
	 * After a setter setXxx(value) runs on the view model, the change of property xxx of the proxy,
	 * the bean the binder holds, is notified.
	 */
	public static Object createViewModelProxy(Object vm) {
		try {
			final Class<?> cls = PROXY_CLASSES.get(vm.getClass());
			final Object proxy = cls.getConstructor().newInstance();
			final InvocationHandler handler = (self, method, args) -> {
				final Object result;
				try {
					result = method.invoke(vm, args);
				} catch (InvocationTargetException ex) {
					throw ex.getCause();
				}
				if (isSetter(method))
					BindUtils.postNotifyChange(self, Introspector.decapitalize(method.getName().substring(3)));
				return result;
			};
			cls.getField(HANDLER).set(proxy, handler);
			return proxy;
		} catch (ReflectiveOperationException ex) {
			throw new UiException("Cannot proxy the view model " + vm, ex);
		}
	}

	private static boolean isSetter(Method method) {
		return method.getName().length() > 3 && method.getName().startsWith("set") && method.getParameterCount() == 1;
	}
}
