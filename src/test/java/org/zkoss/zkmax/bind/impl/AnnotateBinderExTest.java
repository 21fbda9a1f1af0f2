/*
 * Tests the view-model proxy of AnnotateBinderEx. A class marked @AutoNotifyChange, or any view
 * model once the AUTO property is true, is wrapped in a proxy. The proxy's setters forward to the
 * real object and post one notify event to the current execution, carrying the proxy and the
 * property name. Events are read from Host's execution, and the property is reset after each test.
 */
package org.zkoss.zkmax.bind.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zkoss.bind.annotation.AutoNotifyChange;
import org.zkoss.lang.Library;
import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zkmax.Host;

public class AnnotateBinderExTest {
	/**
	 * Library property that turns proxying on for view models without the annotation.
	 */
	private static final String AUTO = "org.zkoss.bind.viewModel.autoNotifyChange.enabled";
	private final Host host = new Host();
	private final AnnotateBinderEx binder = new AnnotateBinderEx("binder", "vm");

	public static class Person {
		private String _name;

		public String getName() {
			return _name;
		}

		public void setName(String name) {
			// Throws before storing, so a test can check that a failed setter posts nothing.
			if (name.isEmpty())
				throw new IllegalArgumentException("empty");
			_name = name;
		}
	}

	@AutoNotifyChange
	public static class AutoPerson extends Person {
	}

	@AfterEach
	void end() {
		// Resets the flag that plainViewModelProxiedOnlyWhenEnabled turns on, so the order of the
		// tests does not matter.
		Library.setProperty(AUTO, null);
		host.end();
	}

	private List<Event> notified() {
		return host.exec.getEvents();
	}

	@Test
	void annotatedViewModelNotifiesItsSetters() {
		final AutoPerson vm = new AutoPerson();
		final Component root = host.add(new AbstractComponent());
		// init proxies the annotated view model and stores the proxy, not the original, as the vm
		// attribute of root.
		binder.init(root, vm);
		final Person proxy = (Person) binder.getViewModel();
		assertNotSame(vm, proxy);
		assertSame(proxy, root.getAttribute("vm"));
		proxy.setName("Ann");
		assertEquals("Ann", vm.getName());
		assertEquals("Ann", proxy.getName());
		assertEquals(1, notified().size());
		// The event data holds the proxy as the bean and name, the property that setName writes.
		assertArrayEquals(new Object[] {proxy, "name"}, (Object[]) notified().get(0).getData());
	}

	@Test
	void failingSetterNotifiesNothing() {
		final Person proxy = (Person) binder.createViewModelProxyIfEnabled(new AutoPerson());
		assertThrows(IllegalArgumentException.class, () -> proxy.setName(""));
		// The exception propagates, and no event is posted.
		assertTrue(notified().isEmpty());
	}

	@Test
	void plainViewModelProxiedOnlyWhenEnabled() {
		final Person vm = new Person();
		// Without the annotation or the property, the original object comes back.
		assertSame(vm, binder.createViewModelProxyIfEnabled(vm));
		Library.setProperty(AUTO, "true");
		final Person proxy = (Person) binder.createViewModelProxyIfEnabled(vm);
		assertNotSame(vm, proxy);
		proxy.setName("Bo");
		assertEquals("Bo", vm.getName());
		assertEquals(1, notified().size());
	}
}
