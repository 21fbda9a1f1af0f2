/*
 * Keeps chart settings as string entries in a ChartProperties object and exposes them as typed
 * getters and setters that convert values through Utils. Listener registration is passed straight
 * to that same properties object, so any setter that changes a value reaches its listeners.
 */
package org.zkoss.zkmax.zul.fusionchart.config;

import org.zkoss.zkmax.zul.ChartProperties;
import org.zkoss.zkmax.zul.fusionchart.impl.Utils;
import org.zkoss.zul.event.ChartDataListener;

public class AbstractChartConfig implements ChartInfoNotifier, ChartConfig {

	private static final long serialVersionUID = 201103211163340L;
	/**
	 * Filled during field initialization, so an override of initChartProperties runs before a
	 * subclass's own fields are assigned and must not rely on them.
	 */
	protected ChartProperties props = initChartProperties();

	protected ChartProperties initChartProperties(){
		return new DefaultChartProperties();
	}

	public boolean isAnimation() {
		return Utils.getBoolean(props.getProperty("animation"));
	}

	public void setAnimation(boolean animation) {
		props.addProperty("animation", Utils
				.toFusionchartBoolean(animation));
	}

	public String getBgColor() {
		return props.getProperty("bgColor");
	}

	public void setBgColor(String bgColor) {
		props.addProperty("bgColor", Utils.toFusionchartColor(bgColor));
	}

	public int getBgAlpha() {
		return Utils.getInt(props.getProperty("bgAlpha"));
	}

	/**
	 * Stored as a decimal string, for example 50 becomes "50", and read back through Utils.getInt.
	 */
	public void setBgAlpha(int bgAlpha) {
		props.addProperty("bgAlpha", String.valueOf(bgAlpha));
	}

	public void addChartDataListener(ChartDataListener l) {
		props.addChartDataListener(l);
	}

	public void removeChartDataListener(ChartDataListener l) {
		props.removeChartDataListener(l);
	}

	/**
	 * The given notifier gets the properties object's internal listener, so its changes are
	 * re-fired to this config's listeners.
	 */
	public void addPropertyListener(ChartInfoNotifier property) {
		props.addPropertyListener(property);
	}

	public void removePropertyListener(ChartInfoNotifier property) {
		props.removePropertyListener(property);
	}

	public ChartProperties getChartProperties() {
		return props;
	}
}
