/*
 * Tests Multislider with Sliderbuttons children. slider() adds a multislider to the host, appends
 * one Sliderbuttons per start and end pair, and calls afterCompose, as a page would after
 * declaring its children. Tests then change the bounds or add children, and check each child's
 * range through assertRange and the updates sent for the slider and for each child.
 */
package org.zkoss.zkmax.zul;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zkex.zul.Sliderbuttons;
import org.zkoss.zkmax.Host;
import org.zkoss.zul.impl.XulElement;

class MultisliderTest {
	private final Host host = new Host();

	@AfterEach
	void end() {
		host.end();
	}

	/**
	 * Builds an unattached Sliderbuttons with the given start and end values.
	 */
	private static Sliderbuttons btns(int start, int end) {
		Sliderbuttons b = new Sliderbuttons();
		b.setStartValue(start);
		b.setEndValue(end);
		return b;
	}

	/** A slider on the page, composed by the host with the declared children (start, end pairs). */
	private Multislider slider(int... ranges) {
		Multislider ms = host.add(new Multislider());
		for (int j = 0; j < ranges.length; j += 2)
			ms.appendChild(btns(ranges[j], ranges[j + 1]));
		// Runs once the declared children are in place. Children declared before this keep their
		// values as given, while a child added later makes its siblings fit around it.
		ms.afterCompose();
		return ms;
	}

	/**
	 * The child's toString names the failing child in the assertion message.
	 */
	private static void assertRange(int start, int end, Sliderbuttons b) {
		assertEquals(List.of(start, end), List.of(b.getStartValue(), b.getEndValue()), b.toString());
	}

	@Test
	void minAndMaxClampChildrenAndOnlyChangedOnesSend() {
		// A min of 15 pulls (5,12) to (15,15) and (10,20) to (15,20). A max of 70 pulls (60,80) to
		// (60,70) and (75,90) to (70,70). (30,50) lies inside and sends nothing. A child that
		// changes sends both its values, even the one that stayed the same.
		Multislider ms = slider(5, 12, 10, 20, 30, 50, 60, 80, 75, 90);
		List<Sliderbuttons> kids = ms.getChildren();
		ms.setMin(15);
		ms.setMax(70);
		assertRange(15, 15, kids.get(0));
		assertRange(15, 20, kids.get(1));
		assertRange(30, 50, kids.get(2));
		assertRange(60, 70, kids.get(3));
		assertRange(70, 70, kids.get(4));
		assertEquals(Map.of("min", 15, "max", 70), host.updates(ms));
		assertEquals(Map.of("startValue", 15, "endValue", 20), host.updates(kids.get(1)));
		assertEquals(Map.of(), host.updates(kids.get(2)));
		assertEquals(Map.of("startValue", 60, "endValue", 70), host.updates(kids.get(3)));
	}

	@Test
	void badBoundsAreRefusedAndUnchangedBoundsSendNothing() {
		Multislider ms = slider(10, 20);
		// 0 and 100 are expected to be the current bounds, so setting them sends nothing. A
		// negative bound is refused, as is a min above max (101 over 100) and a max below min (49
		// under 50). A min equal to the max is allowed.
		ms.setMin(0);
		ms.setMax(100);
		assertEquals(Map.of(), host.updates(ms));
		assertThrows(WrongValueException.class, () -> ms.setMin(-1));
		assertThrows(WrongValueException.class, () -> ms.setMax(-1));
		assertThrows(WrongValueException.class, () -> ms.setMin(101));
		ms.setMin(50);
		assertThrows(WrongValueException.class, () -> ms.setMax(49));
		ms.setMax(50);
		assertEquals(List.of(50, 50), List.of(ms.getMin(), ms.getMax()));
	}

	@Test
	void declaredChildrenKeepValuesAndLaterChildMakesSiblingsFit() {
		Multislider ms = slider(10, 20, 30, 50);
		List<Sliderbuttons> kids = ms.getChildren();
		assertRange(10, 20, kids.get(0));
		assertRange(30, 50, kids.get(1));
		// With kids read live, the appended (15,25) comes third. The second child, (30,50), lies
		// above it and drops to (15,25), sending both values. The first child, (10,20), is
		// untouched and sends nothing.
		ms.appendChild(btns(15, 25));
		assertRange(10, 20, kids.get(0));
		assertEquals(Map.of(), host.updates(kids.get(0)));
		assertRange(15, 25, kids.get(1));
		assertEquals(Map.of("startValue", 15, "endValue", 25), host.updates(kids.get(1)));
	}

	@Test
	void siblingsAfterAddedChildRiseToItAndHigherOnesStay() {
		Multislider ms = slider(10, 20, 30, 50, 70, 90);
		List<Sliderbuttons> kids = ms.getChildren();
		// The inserted (40,60) comes first. (10,20) and (30,50) lie below it and rise to (40,60).
		// (70,90) already lies above it, so it stays and sends nothing.
		ms.insertBefore(btns(40, 60), kids.get(0));
		assertRange(40, 60, kids.get(1));
		assertRange(40, 60, kids.get(2));
		assertRange(70, 90, kids.get(3));
		assertEquals(Map.of(), host.updates(kids.get(3)));
	}

	@Test
	void onlySliderbuttonsAreAccepted() {
		Multislider ms = slider(10, 20);
		// A child that is not a Sliderbuttons throws, and the slider keeps its one child.
		assertThrows(UiException.class, () -> ms.appendChild(new XulElement()));
		assertEquals(1, ms.getChildren().size());
	}

	@Test
	void rangeValueChangeFromClientIsSwallowed() {
		Multislider ms = slider(10, 20);
		// This client event posts nothing, while onClick is still posted. So only the range change
		// is dropped, not every request.
		host.request(ms, "onRangeValueChange", Map.of("start", 5, "end", 8));
		assertTrue(host.exec.getEvents().isEmpty());
		host.request(ms, "onClick", Map.of());
		assertEquals("onClick", host.exec.getEvents().get(0).getName());
	}
}
