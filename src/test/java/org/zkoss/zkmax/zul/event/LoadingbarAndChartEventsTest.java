/*
 * Checks that AuLoadingbar carries its constructor arguments, in order, as raw data under the
 * loadingbarControl command. Also checks that DetectEvent and StateChangeEvent read their data.
 */
package org.zkoss.zkmax.zul.event;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.zkoss.json.JSONObject;
import org.zkoss.zkmax.au.out.AuLoadingbar;

class LoadingbarAndChartEventsTest {
	@Test
	void loadingbarCarriesItsValuesInOrder() {
		final AuLoadingbar bar = new AuLoadingbar("lb", 40, "top", true, 300);
		assertEquals("loadingbarControl", bar.getCommand());
		assertArrayEquals(new Object[] {"lb", 40, "top", true, 300}, bar.getRawData());
	}

	@Test
	@SuppressWarnings("unchecked")
	void eventsReadTheirData() {
		final JSONObject data = new JSONObject();
		data.put("result", "ok");
		data.put("type", 2);
		// Result and type are read from the JSON data. The numeric type 2 comes back as the string
		// "2".
		final DetectEvent detect = new DetectEvent("onDetect", null, data);
		assertEquals("ok", detect.getResult());
		assertEquals("2", detect.getType());
		assertEquals(3, new StateChangeEvent("onStateChange", null, 3).getState());
	}
}
