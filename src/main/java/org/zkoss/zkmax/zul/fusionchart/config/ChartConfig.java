package org.zkoss.zkmax.zul.fusionchart.config;

import java.io.Serializable;

/**
 * The configuration of a chart; it travels with the chart.
 */
public interface ChartConfig extends Serializable {
}
