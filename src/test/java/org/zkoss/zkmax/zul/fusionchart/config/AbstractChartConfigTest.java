/*
 * Checks that AbstractChartConfig keeps its settings as strings in its ChartProperties. Booleans
 * become "1" or "0", alpha becomes a decimal string, and a leading "#" is dropped from a color.
 * The getters parse the values back, giving false and 0 when nothing is set.
 */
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
		// "#FF8800" is stored and read back as FF8800, while "00FF00", given without "#", stays as
		// is.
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
}
