package org.zkoss.zkmax.zul.fusionchart.config;

import org.zkoss.zul.event.ChartDataListener;

/**
 * Tells chart data listeners of its changes.
 */
public interface ChartInfoNotifier {
	public void addChartDataListener(ChartDataListener l);

	public void removeChartDataListener(ChartDataListener l);
}
