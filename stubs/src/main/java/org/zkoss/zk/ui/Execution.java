// Stand-in for the host framework: one request being served; it collects what goes back to the client.
package org.zkoss.zk.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.au.DeferredValue;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.util.EventInterceptor;
import org.zkoss.zk.ui.util.ExecutionInit;

/** An execution of a desktop. */
public class Execution {
	private static final ThreadLocal<Execution> _current = new ThreadLocal<>();
	private final Desktop _desktop;
	private final Map<Component, Map<String, Object>> _updates = new LinkedHashMap<>();
	private final List<AuResponse> _responses = new ArrayList<>();
	private final Map<String, AuResponse> _keyed = new LinkedHashMap<>();
	private final LinkedList<Event> _events = new LinkedList<>();
	private String _contextPath = "";

	public Execution(Desktop desktop) {
		_desktop = desktop;
	}

	/** Returns the execution of this thread, or null. */
	public static Execution getCurrent() {
		return _current.get();
	}

	/** Makes this the current execution of the thread and of its desktop. */
	public Execution start() {
		_current.set(this);
		_desktop.setExecution(this);
		// the desktop's ExecutionInit listeners (a copy: one may remove itself)
		for (ExecutionInit init : _desktop.getListeners(ExecutionInit.class))
			try {
				init.init(this, null);
			} catch (Exception ex) {
				throw ex instanceof RuntimeException ? (RuntimeException) ex : new UiException(ex.getMessage(), ex);
			}
		return this;
	}

	/** Ends this execution. */
	public void end() {
		_current.remove();
		_desktop.setExecution(null);
	}

	public Desktop getDesktop() {
		return _desktop;
	}

	/** Records a property update for the client. */
	public void addSmartUpdate(Component comp, String name, Object value) {
		_updates.computeIfAbsent(comp, k -> new LinkedHashMap<>()).put(name, value);
	}

	/** Returns the updates sent for the component, by property name; deferred values resolved. */
	public Map<String, Object> getSmartUpdates(Component comp) {
		final Map<String, Object> updates = new LinkedHashMap<>(_updates.getOrDefault(comp, Map.of()));
		updates.replaceAll((name, value) -> value instanceof DeferredValue ? ((DeferredValue) value).getValue() : value);
		return updates;
	}

	/** Sets the web app's context path, such as "/app", that encodeURL prefixes. */
	public void setContextPath(String contextPath) {
		_contextPath = contextPath;
	}

	/** Encodes a URI for the client: one starting with "/" gets the context path in front. */
	public String encodeURL(String uri) {
		return uri.startsWith("/") ? _contextPath + uri : uri;
	}

	public void addResponse(AuResponse response) {
		_responses.add(response);
	}

	/** Adds the response; it replaces the earlier response of the same key, if any. */
	public void addResponse(String key, AuResponse response) {
		final AuResponse old = key != null ? _keyed.put(key, response) : null;
		if (old != null)
			_responses.remove(old);
		_responses.add(response);
	}

	/** Returns the responses sent so far. */
	public List<AuResponse> getResponses() {
		return _responses;
	}

	/** Queues an event. */
	public void postEvent(Event event) {
		_events.add(event);
	}

	/** Returns the events queued and not yet processed. */
	public List<Event> getEvents() {
		return _events;
	}

	/** Processes the queued events, including those posted meanwhile. */
	public void processEvents() {
		while (!_events.isEmpty()) {
			final Event event = _events.removeFirst();
			Events.sendEvent(event);
			// then the desktop's EventInterceptors
			for (EventInterceptor interceptor : _desktop.getListeners(EventInterceptor.class))
				interceptor.afterProcessEvent(event);
		}
	}
}
