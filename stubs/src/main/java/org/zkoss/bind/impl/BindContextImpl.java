// Stand-in for the host framework: the context the binder hands to an evaluation.
package org.zkoss.bind.impl;

import org.zkoss.bind.BindContext;
import org.zkoss.bind.Binder;
import org.zkoss.bind.sys.Binding;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

/** A context of given parts. */
public class BindContextImpl implements BindContext {
	private final Binder _binder;
	private final Binding _binding;
	private final Component _comp;
	private final Event _event;

	public BindContextImpl(Binder binder, Binding binding, Component comp, Event event) {
		_binder = binder;
		_binding = binding;
		_comp = comp;
		_event = event;
	}

	public Binder getBinder() {
		return _binder;
	}

	public Binding getBinding() {
		return _binding;
	}

	public Component getComponent() {
		return _comp;
	}

	public Event getTriggerEvent() {
		return _event;
	}
}
