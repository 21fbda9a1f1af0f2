/*
 * Tests Coachmark on a Host page, with two coachmarks added as page roots so that client requests
 * and smart updates are recorded. Client requests go through Host.request. Their effects are read
 * back from the components' visibility, the events posted to the execution and the recorded
 * updates.
 */
package org.zkoss.zkmax.zul;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zk.ui.event.OpenEvent;
import org.zkoss.zkmax.Host;

class CoachmarkTest {
	final Host host = new Host();
	final Coachmark first = host.add(new Coachmark()), second = host.add(new Coachmark());

	@AfterEach
	void end() {
		host.end();
	}

	@Test
	void targetClickAdvancesToTheNextAndPostsTheClick() {
		// second starts closed, so the test can see the advance open it.
		second.close();
		first.setNext(second);
		// A target click closes first, opens its next, and posts a mouse event targeted at first.
		host.request(first, "onTargetClick", Map.of("x", 3, "y", 4));
		assertFalse(first.isVisible());
		assertTrue(second.isVisible());
		final MouseEvent click = (MouseEvent) host.exec.getEvents().get(0);
		assertEquals(first, click.getTarget());
	}

	@Test
	void nextNotFoundLeavesThisClosed() {
		first.setNext("nobody");
		// A next id that matches no component throws, and first is still not visible afterwards.
		assertThrows(UiException.class, first::next);
		assertFalse(first.isVisible());
	}

	@Test
	void refusesItselfAsTargetOrNext() {
		first.setId("me");
		// A coachmark naming itself is refused whether given by id, in the uuid(...) form, or as
		// the object, for both target and next.
		final String uuid = "uuid(" + first.getUuid() + ")";
		for (Executable set : new Executable[] {() -> first.setTarget("me"), () -> first.setTarget(uuid),
				() -> first.setTarget(first), () -> first.setNext("me"), () -> first.setNext(uuid), () -> first.setNext(first)})
			assertThrows(WrongValueException.class, set);
		second.setTarget(first);
		// Null clears the reference, which then reads back as an empty string.
		second.setTarget((Component) null);
		second.setNext((Coachmark) null);
		assertEquals("", second.getTarget());
		assertEquals("", second.getNext());
	}

	@Test
	void positionTakesBothWordOrders() {
		// The position is two words joined by an underscore, accepted in either order and sent to
		// the client as given.
		first.setPosition("start_before");
		assertEquals("start_before", host.updates(first).get("position"));
		first.setPosition("before_end");
		// before_after and start_center are refused, and before_end stays in place.
		assertThrows(WrongValueException.class, () -> first.setPosition("before_after"));
		assertThrows(WrongValueException.class, () -> first.setPosition("start_center"));
		assertEquals("before_end", first.getPosition());
	}

	@Test
	void openFromTheClientIsNotSentBack() {
		host.request(first, "onOpen", Map.of("open", false));
		assertFalse(first.isVisible());
		// Closing from the client queues no smart update for the component, while an OpenEvent
		// with open false is still posted.
		assertTrue(host.updates(first).isEmpty());
		assertFalse(((OpenEvent) host.exec.getEvents().get(0)).isOpen());
	}
}
