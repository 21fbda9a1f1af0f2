/*
 * Tests change notification in DefaultChartProperties. Counter counts the ChartDataEvents it
 * receives, and it is Serializable so that it can be copied together with the properties.
 */
package org.zkoss.zkmax.zul.fusionchart.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.zkoss.zul.event.ChartDataEvent;
import org.zkoss.zul.event.ChartDataListener;

class DefaultChartPropertiesTest {
	static class Counter implements ChartDataListener, Serializable {
		int n;

		public void onChange(ChartDataEvent event) {
			n++;
		}
	}

	final DefaultChartProperties props = new DefaultChartProperties();
	final Counter c = new Counter();

	@Test
	void changesFireTheListeners() {
		props.addChartDataListener(c);
		// Adding a=1 fires once, and the same value again fires nothing, giving 1. Removing a
		// fires, and removing it again does not, giving 2. A non-empty addAll fires once, giving
		// 3. Clearing a and b fires once, giving 4. After the listener is removed, nothing counts.
		props.addProperty("a", "1").addProperty("a", "1");
		assertEquals(1, c.n, "an unchanged value fires nothing");
		props.removeProperty("a");
		props.removeProperty("a");
		assertEquals(2, c.n, "removing an absent key fires nothing");
		props.addAllProperties(Map.of("a", "1", "b", "2"));
		props.addAllProperties(Map.of());
		assertEquals(3, c.n, "add-all fires once, and not for an empty map");
		props.clear();
		props.clear();
		assertEquals(4, c.n, "clearing empty properties fires nothing");
		assertTrue(props.getAllProperties().isEmpty());
		props.removeChartDataListener(c);
		props.addProperty("a", "2");
		assertEquals(4, c.n);
	}

	@Test
	void propertyListenerRefiresAnotherNotifiersChanges() {
		DefaultChartProperties other = new DefaultChartProperties();
		props.addChartDataListener(c);
		// props listens to other, so a change in other fires props' listeners too, until props
		// stops listening.
		props.addPropertyListener(other);
		other.addProperty("a", "1");
		assertEquals(1, c.n);
		props.removePropertyListener(other);
		other.addProperty("a", "2");
		assertEquals(1, c.n);
	}

	@Test
	void onlySerializableListenersSurviveSerialization() throws Exception {
		// The lambda listener is not serialisable, while c is. c and props are written in one
		// stream, so c2 is the very counter the copy fires. The copy's change takes c2 from 1 to
		// 2, and lost stays at the 1 from the original add.
		int[] lost = {0};
		props.addChartDataListener(c);
		props.addChartDataListener(e -> lost[0]++);
		props.addProperty("a", "1");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(new Object[] {props, c});
		}
		Object[] back = (Object[]) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		DefaultChartProperties copy = (DefaultChartProperties) back[0];
		Counter c2 = (Counter) back[1];
		assertEquals("1", copy.getProperty("a"));
		copy.addProperty("a", "2");
		assertEquals(2, c2.n);
		assertEquals(1, lost[0]);
	}
}
