package org.zkoss.zkmax.zul;

import org.zkoss.zkmax.zul.fusionchart.config.ChartInfoNotifier;

/**
 * The properties of a chart, kept as strings; a change is told to the chart data listeners.
 */
public interface ChartProperties extends ChartInfoNotifier {
	/**
	 * Returns the value of the property, or null if not set.
	 */
	public String getProperty(String key);

	/**
	 * Sets the property and returns this.
	 */
	public ChartProperties addProperty(String key, String value);

	/**
	 * Re-fires the changes of the given notifier as changes of these properties.
	 */
	public void addPropertyListener(ChartInfoNotifier property);

	/**
	 * Stops re-firing the changes of the given notifier.
	 */
	public void removePropertyListener(ChartInfoNotifier property);
}
