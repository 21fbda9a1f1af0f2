// Stand-in for the host framework: the event a chart data listener is handed.
package org.zkoss.zul.event;

/** A change of a chart's data. */
public class ChartDataEvent {
}
