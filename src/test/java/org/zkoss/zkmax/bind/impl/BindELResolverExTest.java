/*
 * Tests BindELResolverEx, the resolver chain that BindEvaluatorXImplEx evaluates with. Writes
 * through a binding are expected to record values in the binder's tracker unless the context
 * carries the $IGNORE_TRACKER$ flag. The chain is built lazily, with the given path resolver first
 * and an attribute-reading resolver last. A library property can name a class that replaces that
 * last resolver. Because the property must be set before the class loads, that test runs fresh
 * copies of the classes in a separate class loader.
 */
package org.zkoss.zkmax.bind.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;
import org.zkoss.bind.impl.BindContextImpl;
import org.zkoss.bind.sys.SaveBinding;
import org.zkoss.bind.xel.zel.BindELContext;
import org.zkoss.bind.xel.zel.PathELResolver;
import org.zkoss.lang.Library;
import org.zkoss.xel.ExpressionX;
import org.zkoss.xel.XelContext;
import org.zkoss.zel.CompositeELResolver;
import org.zkoss.zel.ELContext;
import org.zkoss.zel.ELResolver;
import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zkmax.bind.impl.AnnotateBinderExTest.Person;

class BindELResolverExTest {
	private final BindEvaluatorXImplEx eval = new BindEvaluatorXImplEx();
	private final AbstractComponent root = new AbstractComponent();

	@Test
	void writeTracksValueUnlessIgnored() {
		final AnnotateBinderEx binder = new AnnotateBinderEx("binder", "vm");
		final Person vm = new Person();
		binder.init(root, vm);
		// A save binding reduced to its component; the tracker keys values by this binding and the
		// expression text.
		final SaveBinding save = () -> root;
		final BindContextImpl ctx = new BindContextImpl(binder, save, root, null);
		final ExpressionX x = eval.parseExpressionX(ctx, "vm.name", null);
		x.setValue(eval.newXelContext(ctx, root), "Ann");
		// The write stored Ann in the view model and recorded it in the tracker for this binding.
		assertEquals("Ann", binder.getTracker().getValue(save, "vm.name"));
		final XelContext ignored = eval.newXelContext(ctx, root);
		// The flag makes the resolver skip the tracker: the view model takes Bo while the tracked
		// value stays Ann.
		ignored.setAttribute("$IGNORE_TRACKER$", true);
		x.setValue(ignored, "Bo");
		assertEquals("Bo", vm.getName());
		assertEquals("Ann", binder.getTracker().getValue(save, "vm.name"));
	}

	/**
	 * Exposes the protected fields, so the test can inject the path resolver and read the lazily
	 * built chain.
	 */
	static class Chain extends BindELResolverEx {
		Chain(PathELResolver path) {
			super(null);
			_pathResolver = path;
		}

		CompositeELResolver built() {
			return _resolver;
		}
	}

	@Test
	void chainMadeOnFirstUseWithGivenPathResolverFirst() {
		final Chain chain = new Chain(new PathELResolver() {
			public Object getValue(ELContext ctx, Object base, Object property) {
				// Resolves only the property p, returning path; any other name is left unresolved,
				// so the chain moves on.
				ctx.setPropertyResolved("p".equals(property));
				return "path";
			}
		});
		// Nothing is built before the first lookup.
		assertNull(chain.built());
		root.setAttribute("p", "attr");
		root.setAttribute("q", "attr");
		final BindELContext ctx = new BindELContext(eval.newXelContext(null, root), chain);
		assertEquals("path", chain.getValue(ctx, null, "p"));
		// q is not resolved by the path resolver, so it falls through to root's attribute.
		assertEquals("attr", chain.getValue(ctx, null, "q")); // the last one reads attributes
	}

	/** Named by the library property; answers every name. */
	public static class Last extends ELResolver {
		public Object getValue(ELContext ctx, Object base, Object property) {
			ctx.setPropertyResolved(true);
			return "last";
		}
	}

	/** Run in a class loader of its own: sets the property before BindELResolverEx loads, then evaluates ${q}. */
	public static class Fresh implements Callable<Object> {
		public Object call() {
			// Names Last as the replacement for the chain's final resolver.
			Library.setProperty("org.zkoss.zkmax.zel.ELResolver.class", Last.class.getName());
			final AbstractComponent comp = new AbstractComponent();
			comp.setAttribute("q", "attr");
			final BindEvaluatorXImplEx eval = new BindEvaluatorXImplEx();
			// With the default last resolver, q would read the attribute attr; Last answers last
			// instead.
			return eval.parseExpressionX(null, "q", null).evaluate(eval.newXelContext(null, comp));
		}
	}

	private static URL location(Class<?> cls) {
		// Code source location of the class, so the new loader can load its own copies from there.
		return cls.getProtectionDomain().getCodeSource().getLocation();
	}

	@Test
	void customResolverReplacesLastOne() throws Exception {
		final Thread thread = Thread.currentThread();
		final ClassLoader old = thread.getContextClassLoader();
		// The parent is the platform loader, so classes under the two locations are loaded by this
		// loader instead of coming from the application loader.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {location(BindELResolverEx.class), location(Fresh.class)},
				ClassLoader.getPlatformClassLoader())) {
			// Installed as the context loader while Fresh runs, and restored in finally.
			thread.setContextClassLoader(loader);
			// Called through Callable, a platform type shared by both loaders; a cast to this
			// file's Fresh would fail across loaders.
			assertEquals("last", ((Callable<?>) loader.loadClass(Fresh.class.getName()).getConstructor().newInstance()).call());
		} finally {
			thread.setContextClassLoader(old);
		}
	}
}
