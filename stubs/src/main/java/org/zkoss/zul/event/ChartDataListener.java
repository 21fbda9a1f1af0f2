// Stand-in for the host framework: the listener told of a chart's data changes.
package org.zkoss.zul.event;

/** Listens to the changes of a chart's data. */
public interface ChartDataListener {
	/** Called when the data changed. */
	public void onChange(ChartDataEvent event);
}
