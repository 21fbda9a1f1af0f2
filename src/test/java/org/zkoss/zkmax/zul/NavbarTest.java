/*
 * Tests Navbar selection and child rules. The constructor puts first directly under the navbar and
 * second inside a nested Nav, so selection works across levels. host.next() is called so that the
 * following updates show only what changed after it.
 */
package org.zkoss.zkmax.zul;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zkmax.Host;

class NavbarTest {
	private final Host host = new Host();
	private final Navbar navbar = host.add(new Navbar());
	private final Navitem first = new Navitem(), second = new Navitem();

	NavbarTest() {
		first.setParent(navbar);
		final Nav nav = new Nav();
		nav.setParent(navbar);
		second.setParent(nav);
	}

	@AfterEach
	void end() {
		host.end();
	}

	@Test
	void selectionMovesAndIsSentOnlyWhenItChanges() {
		// Selecting second deselects first, and only the final selectedItem is sent.
		navbar.setSelectedItem(first);
		navbar.selectItem(second);
		assertSame(second, navbar.getSelectedItem());
		assertTrue(second.isSelected());
		assertFalse(first.isSelected());
		assertSame(second, host.updates(navbar).get("selectedItem"));

		host.next();
		// Selecting the already selected item sends nothing. Selecting null clears the selection
		// and sends the key, while clearSelection with nothing selected sends nothing.
		navbar.selectItem(second);
		assertTrue(host.updates(navbar).isEmpty());

		navbar.selectItem(null);
		assertNull(navbar.getSelectedItem());
		assertFalse(second.isSelected());
		assertTrue(host.updates(navbar).containsKey("selectedItem"));
		host.next();
		navbar.clearSelection();
		assertTrue(host.updates(navbar).isEmpty());
	}

	@Test
	void itemOfAnotherNavbarAndWrongChildrenAreRefused() {
		// Four cases are refused: an item of another navbar, an item with no parent, a Step under
		// a navbar, and a Navitem under a Navseparator.
		final Navitem stranger = new Navitem();
		stranger.setParent(new Navbar());
		assertThrows(UiException.class, () -> navbar.setSelectedItem(stranger));
		assertThrows(UiException.class, () -> navbar.selectItem(new Navitem()));
		assertThrows(UiException.class, () -> new Step().setParent(navbar));
		assertThrows(UiException.class, () -> new Navitem().setParent(new Navseparator()));
	}

	@Test
	void clientSelectionIsPostedAndNotSentBack() {
		navbar.setSelectedItem(first);
		host.next();
		// A client onSelect by uuid selects second and posts a SelectEvent holding it, without
		// sending selectedItem back.
		host.request(navbar, "onSelect", Map.of("items", List.of(second.getUuid())));
		assertSame(second, navbar.getSelectedItem());
		assertTrue(host.updates(navbar).isEmpty());
		final SelectEvent<?, ?> evt = (SelectEvent<?, ?>) host.exec.getEvents().get(0);
		assertEquals("onSelect", evt.getName());
		assertEquals(java.util.Set.of(second), evt.getSelectedItems());

		// The same selection again leaves the selection unchanged, so no second event is posted.
		host.request(navbar, "onSelect", Map.of("items", List.of(second.getUuid())));
		assertEquals(1, host.exec.getEvents().size());

		navbar.setSelectedItem(first); // updates are on again
		assertSame(first, host.updates(navbar).get("selectedItem"));
	}

	@Test
	void orientIsHorizontalOrVertical() {
		// Only horizontal or vertical is accepted. Any other value throws and keeps the old
		// orient.
		navbar.setOrient("vertical");
		assertTrue(navbar.isVertical());
		assertEquals("vertical", host.updates(navbar).get("orient"));
		assertThrows(WrongValueException.class, () -> navbar.setOrient("diagonal"));
		assertEquals("vertical", navbar.getOrient());
	}
}
