/*
 * Holds chart settings as a string map and tells registered ChartDataListeners whenever a mutator
 * actually changes that map. Every notification goes through fireEvent. addPropertyListener chains
 * other notifiers: one lazily created inner listener is registered on them and re-fires here, so a
 * change in a nested property set reaches this object's listeners. The listener list is transient
 * and is written and read by the custom serialization hooks.
 */
package org.zkoss.zkmax.zul.fusionchart.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.zkoss.io.Serializables;
import org.zkoss.lang.Objects;
import org.zkoss.zkmax.zul.ChartProperties;
import org.zkoss.zul.event.ChartDataEvent;
import org.zkoss.zul.event.ChartDataListener;

public class DefaultChartProperties implements Serializable,
		ChartInfoNotifier, ChartProperties {

	private static final long serialVersionUID = 20110310190455L;

	private transient List<ChartDataListener> _listeners = new LinkedList<ChartDataListener>();
	private ChartDataListener _listener;

	/**
	 * Fires the chart data change notification to all listeners.
	 * The listeners receive a null event.
	 *
	 * @param type one of {@link ChartDataEvent#CHANGED},
	 * {@link ChartDataEvent#ADDED} and {@link ChartDataEvent#REMOVED}.
	 */
	protected void fireEvent(int type, Comparable<Object> extra, Object data) {
		// The type, extra and data arguments are not passed on; each listener receives a null
		// event and only learns that something changed.
		for (Iterator<ChartDataListener> it = _listeners.iterator(); it
				.hasNext();)
			it.next().onChange(null);
	}

	protected void fireEvent(int type, Object data) {
		fireEvent(type, null, data);
	}

	// ChartInfoNotifier

	public void addChartDataListener(ChartDataListener l) {
		if (l == null)
			throw new NullPointerException();
		// Duplicates are kept, so a listener added twice is called twice per change.
		_listeners.add(l);
	}

	public void removeChartDataListener(ChartDataListener l) {
		_listeners.remove(l);
	}

	public void addPropertyListener(ChartInfoNotifier property) {
		// One inner listener is shared by all chained notifiers and created on first use.
		if (_listener == null)
			_listener = new MyChartDataListener();
		property.addChartDataListener(_listener);
	}

	public void removePropertyListener(ChartInfoNotifier property) {
		property.removeChartDataListener(_listener);
	}

	private class MyChartDataListener
			implements ChartDataListener, Serializable {

		private static final long serialVersionUID = 20110311122122L;

		public void onChange(ChartDataEvent event) {
			// Forwards a change from a chained notifier to this object's own listeners.
			fireEvent(0, null);
		}
	}

	// Serializable
	private synchronized void writeObject(ObjectOutputStream s)
			throws IOException {
		s.defaultWriteObject();
		// The transient list is written after the default fields, and readObject reads it back in
		// the same order.
		Serializables.smartWrite(s, _listeners);
	}

	private synchronized void readObject(ObjectInputStream s)
			throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		// The list is transient: a fresh one is filled by smartRead.
		_listeners = new LinkedList<ChartDataListener>();
		Serializables.smartRead(s, _listeners);
	}

	private Map<String, String> configMap = new HashMap<String, String>(3);

	public ChartProperties addProperty(String key, String value) {
		// Objects.equals skips no-op writes: calling addProperty("bgAlpha", "50") twice stores and
		// fires only once, and setting null on an absent key does nothing.
		if (!Objects.equals(getProperty(key), value)) {
			configMap.put(key, value);
			fireEvent(0, null);
		}
		return this;
	}

	public ChartProperties removeProperty(String key) {
		// Fires only when a non-null value was removed, so removing an absent key, or a key mapped
		// to null, sends no event.
		Object o = configMap.remove(key);
		if (o != null) {
			fireEvent(0, null);
		}
		return this;
	}

	public String getProperty(String key) {
		return configMap.get(key);
	}

	public Map<String, String> getAllProperties() {
		// A read-only view that still shows later changes to the map.
		return Collections.unmodifiableMap(configMap);
	}

	public void clear() {
		if (!configMap.isEmpty()) {
			configMap.clear();
			fireEvent(0, null);
		}
	}

	public void addAllProperties(Map<String, String> config) {
		// Fires one event for the whole batch, even if every value equals the one already stored.
		if (!config.isEmpty()) {
			configMap.putAll(config);
			fireEvent(0, null);
		}
	}
}
