package org.zkoss.zkmax.zul.fusionchart.config;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.zkoss.zkmax.zul.ChartProperties;

class AbstractChartConfigTest {
	final AbstractChartConfig config = new AbstractChartConfig();
	final ChartProperties props = config.getChartProperties();

	@Test
	void settingsGoThroughThePropertyStrings() {
		assertFalse(config.isAnimation());
		assertEquals(0, config.getBgAlpha());
		config.setAnimation(true);
		config.setBgColor("#FF8800");
		config.setBgAlpha(50);
		assertEquals("1", props.getProperty("animation"));
		assertEquals("FF8800", props.getProperty("bgColor"));
		assertEquals("50", props.getProperty("bgAlpha"));
		assertTrue(config.isAnimation());
		assertEquals("FF8800", config.getBgColor());
		assertEquals(50, config.getBgAlpha());
		config.setAnimation(false);
		config.setBgColor("00FF00");
		assertEquals("0", props.getProperty("animation"));
		assertFalse(config.isAnimation());
		assertEquals("00FF00", config.getBgColor());
	}

	@Test
	void listenersAreThePropertiesListeners() {
		int[] n = {0};
		config.addChartDataListener(e -> n[0]++);
		props.addProperty("caption", "Sales");
		config.setBgAlpha(30);
		assertEquals(2, n[0]);
		DefaultChartProperties other = new DefaultChartProperties();
		config.addPropertyListener(other);
		other.addProperty("a", "1");
		assertEquals(3, n[0]);
	}
}
