/*
 * Tests Organigram with its Orgchildren, Orgitem and Orgnode parts, built by hand through with()
 * or from a TreeModel. Model is a fixed tree of strings that also implements TreeOpenableModel: it
 * keeps open paths as Arrays.toString strings and tells its listeners of each real change as
 * OPEN_CHANGED. The tests cover the structure rules, visible counts as items open, hide and move,
 * single selection, loading sub-items from the model, and copies made by clone and serialisation.
 */
package org.zkoss.zkmax.zul;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.OpenEvent;
import org.zkoss.zkmax.Host;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.TreeModel;
import org.zkoss.zul.event.TreeDataEvent;
import org.zkoss.zul.event.TreeDataListener;
import org.zkoss.zul.ext.TreeOpenableModel;
import org.zkoss.zul.impl.XulElement;

class OrganigramTest {
	private final Host host = new Host();

	@AfterEach
	void end() {
		host.end();
	}

	/** Nodes are strings; root has a and b, a has a1 and a2, a2 has x. Open paths are recorded and told. */
	static class Model implements TreeModel<String>, TreeOpenableModel {
		/**
		 * Only root, a and a2 have children. Any other string gets a count of 0 and is a leaf.
		 */
		final Map<String, List<String>> kids = Map.of("root", List.of("a", "b"), "a", List.of("a1", "a2"), "a2", List.of("x"));
		/**
		 * A path such as [0, 1] is stored as "[0, 1]", so equal paths match as strings.
		 */
		final Set<String> open = new HashSet<>();
		final List<TreeDataListener> listeners = new ArrayList<>();

		public String getRoot() { return "root"; }
		public String getChild(String parent, int index) { return kids.get(parent).get(index); }
		public int getChildCount(String parent) { return kids.getOrDefault(parent, List.of()).size(); }
		public boolean isLeaf(String node) { return !kids.containsKey(node); }
		/**
		 * Add and remove report whether the set changed, and tell() fires only then, so opening an
		 * already open path fires nothing.
		 */
		public boolean addOpenPath(int[] path) { return tell(open.add(Arrays.toString(path)), path); }
		public boolean removeOpenPath(int[] path) { return tell(open.remove(Arrays.toString(path)), path); }
		public boolean isPathOpened(int[] path) { return open.contains(Arrays.toString(path)); }
		public void addTreeDataListener(TreeDataListener listener) { listeners.add(listener); }
		public void removeTreeDataListener(TreeDataListener listener) { listeners.remove(listener); }

		/**
		 * Each listener gets its own event carrying this model and the path.
		 */
		private boolean tell(boolean changed, int[] path) {
			if (changed)
				for (TreeDataListener listener : listeners)
					listener.onChange(new TreeDataEvent(this, TreeDataEvent.OPEN_CHANGED, path));
			return changed;
		}
	}

	/** Gives the parent an orgchildren holding the items. */
	private static <T extends Component> T with(T parent, Orgitem... items) {
		// Returns the parent, so calls can nest. For example, with(new Orgitem(), a1, a2) gives an
		// item whose fresh orgchildren holds a1 and a2.
		final Orgchildren orgchildren = new Orgchildren();
		orgchildren.setParent(parent);
		for (Orgitem item : items)
			item.setParent(orgchildren);
		return parent;
	}

	/**
	 * Expects the organigram's first child to be its Orgchildren.
	 */
	private static Orgchildren top(Organigram organigram) {
		return (Orgchildren) organigram.getChildren().get(0);
	}

	/**
	 * getItems lists nested items in depth order: a, a1, a2, b for the hand-built tree.
	 */
	private static List<String> labels(Orgchildren orgchildren) {
		return orgchildren.getItems().stream().map(Orgitem::getLabel).toList();
	}

	@Test
	void buildsATreeByHand() {
		// a starts without a label. Setting its label and image places an Orgnode that holds them,
		// and that node comes before the orgchildren.
		final Orgitem a1 = new Orgitem("a1"), a2 = new Orgitem("a2"), a = with(new Orgitem(), a1, a2), b = new Orgitem("b");
		final Organigram organigram = host.add(with(new Organigram(), a, b));
		a.setLabel("a");
		a.setImage("a.png");
		assertInstanceOf(Orgnode.class, a.getChildren().get(0), "the orgnode goes before the orgchildren");
		assertEquals("a.png", ((Orgnode) a.getChildren().get(0)).getImage());
		// Levels count from 0 at the top, so a2 under a is level 1 at index 1. A top item has no
		// parent item.
		assertEquals(List.of(0, 1, 1), List.of(a.getLevel(), a2.getLevel(), a2.getIndex()));
		assertSame(a, a2.getParentItem());
		assertNull(a.getParentItem());
		assertSame(organigram, a2.getOrganigram());
		// A container holds an orgchildren, and an empty item has no sub-items.
		assertTrue(a.isContainer() && !a.isEmpty() && !b.isContainer() && b.isEmpty());
		assertEquals(List.of("a", "a1", "a2", "b"), labels(top(organigram)));
		assertEquals(4, top(organigram).getItemCount());

		// Refused cases: a second orgnode or orgchildren in an item, an item directly under the
		// organigram, an item or orgchildren under an unrelated element, and an orgnode in an
		// orgchildren.
		assertThrows(UiException.class, () -> a.appendChild(new Orgnode()));
		assertThrows(UiException.class, () -> a.appendChild(new Orgchildren()));
		assertThrows(UiException.class, () -> new Orgitem().setParent(organigram));
		assertThrows(UiException.class, () -> new Orgitem().setParent(new XulElement()));
		assertThrows(UiException.class, () -> new Orgchildren().setParent(new XulElement()));
		assertThrows(UiException.class, () -> top(organigram).appendChild(new Orgnode()));
	}

	@Test
	void visibleCountsFollowOpenHideAndSubtrees() {
		final Orgitem a1 = new Orgitem("a1"), a2 = new Orgitem("a2"), a = with(new Orgitem("a"), a1, a2);
		final Orgchildren top = top(host.add(with(new Organigram(), a, new Orgitem("b"))));
		// With a, a1, a2 and b, the count is 4. Closing a hides a1 and a2, giving 2. a3 added
		// while a is closed stays unseen, and reopening gives 5. Hiding a1 and a leaves b alone,
		// 1, and showing a again gives a, a2, a3, b, 4.
		assertEquals(4, top.getVisibleItemCount());
		a.setOpen(false);
		assertEquals(2, top.getVisibleItemCount());
		new Orgitem("a3").setParent(a.getOrgchildren());
		assertEquals(2, top.getVisibleItemCount(), "a closed item's new sub-item is not seen");
		a.setOpen(true);
		assertEquals(5, top.getVisibleItemCount());
		a1.setVisible(false);
		a.setVisible(false);
		assertEquals(1, top.getVisibleItemCount());
		a.setVisible(true);
		assertEquals(4, top.getVisibleItemCount());
		// c and c1 under the open a add 2, giving 6. Detaching a2 gives 5. Detaching a's
		// orgchildren drops a3, c and c1, leaving a and b, 2.
		final Orgitem c = with(new Orgitem("c"), new Orgitem("c1"));
		c.setParent(a.getOrgchildren());
		assertEquals(6, top.getVisibleItemCount());
		a2.detach();
		assertEquals(5, top.getVisibleItemCount());
		a.getOrgchildren().detach();
		assertEquals(2, top.getVisibleItemCount());
		// The new item only serves to make an orgchildren holding a4. Moving that orgchildren
		// under the open a adds 1, while under a closed a it adds nothing until a reopens.
		with(new Orgitem(), new Orgitem("a4")).getOrgchildren().setParent(a);
		assertEquals(3, top.getVisibleItemCount(), "an open item's new sub-tree is seen");
		a.setOpen(false);
		a.getOrgchildren().detach();
		with(new Orgitem(), new Orgitem("a5")).getOrgchildren().setParent(a);
		assertEquals(2, top.getVisibleItemCount(), "a closed item's new sub-tree is not seen");
		a.setOpen(true);
		assertEquals(3, top.getVisibleItemCount());

		// A client close of c leaves c itself as its only visible item and posts an OpenEvent with
		// open false.
		host.request(c, "onOpen", Map.of("open", false));
		assertEquals(1, c.getVisibleItemCount(), "the client closed c");
		assertFalse(((OpenEvent) host.exec.getEvents().get(0)).isOpen());
	}

	@Test
	void selectsOneItemAtATime() {
		final Orgitem a1 = new Orgitem("a1"), a = with(new Orgitem("a"), a1), b = new Orgitem("b");
		final Organigram organigram = host.add(with(new Organigram(), a, b));
		// Selecting b deselects a1, so only b is sent. Making b unselectable drops its selection
		// and sends null.
		a1.setSelected(true);
		b.setSelected(true);
		assertFalse(a1.isSelected());
		assertSame(b, host.updates(organigram).get("selectedItem"));
		b.setSelectable(false);
		assertFalse(b.isSelected());
		assertNull(host.updates(organigram).get("selectedItem"));

		// Detaching the sub-tree that holds the selected a1 clears the selection. Re-adding a
		// makes a1 the selected item again, since none was selected.
		a1.setSelected(true);
		a.detach();
		assertNull(host.updates(organigram).get("selectedItem"), "removing a1's sub-tree clears the selection");
		a.setParent(top(organigram));
		assertSame(a1, host.updates(organigram).get("selectedItem"), "a selected item coming in is kept when none is");
		final Orgitem c = new Orgitem("c");
		c.setSelected(true);
		c.setParent(top(organigram));
		assertTrue(a1.isSelected());
		assertFalse(c.isSelected(), "a second selected item coming in is deselected");

		host.next();
		// A client onSelect moves the selection from a1 to c and posts a SelectEvent, without
		// sending selectedItem back.
		host.request(organigram, "onSelect", Map.of("items", List.of(c.getUuid())));
		assertTrue(c.isSelected());
		assertFalse(a1.isSelected());
		assertEquals(Set.of(c), ((SelectEvent<?, ?>) host.exec.getEvents().get(0)).getSelectedItems());
		assertFalse(host.updates(organigram).containsKey("selectedItem"), "the client already shows it");
	}

	@Test
	void loadsSubItemsFromTheModelWhenOpened() {
		final Model model = new Model();
		final Organigram organigram = host.add(new Organigram());
		// Only the top level a and b is rendered. a starts closed and not loaded, and opening it
		// loads a1 and a2, which then follow a in depth order.
		organigram.setModel(model);
		assertEquals(List.of("a", "b"), labels(top(organigram)));
		final Orgitem a = (Orgitem) top(organigram).getChildren().get(0);
		assertTrue(a.isRendered() && !a.isOpen() && !a.isLoaded());
		a.setOpen(true);
		assertTrue(a.isLoaded());
		assertEquals(List.of("a", "a1", "a2", "b"), labels(top(organigram)));

		final Orgitem a2 = (Orgitem) a.getOrgchildren().getChildren().get(1);
		// A client open of a2 loads x and records path [0, 1] in the model: a is at 0, and a2 is
		// at 1 under it. Closing a2 removes that path again.
		host.request(a2, "onOpen", Map.of("open", true));
		assertEquals(List.of("x"), labels(a2.getOrgchildren()));
		assertTrue(a2.isOpen());
		assertEquals(Set.of("[0, 1]"), model.open);
		final OpenEvent event = (OpenEvent) host.exec.getEvents().get(0);
		assertTrue(event.isOpen());
		assertSame(a2, event.getTarget());
		host.request(a2, "onOpen", Map.of("open", false));
		assertEquals(Set.of(), model.open);
	}

	@Test
	void visibleCountsFollowTheOpenPathsOfTheModel() {
		final Model model = new Model();
		final Organigram organigram = host.add(new Organigram());
		organigram.setModel(model);
		final Orgitem a = (Orgitem) top(organigram).getChildren().get(0);
		// The counts follow the model's open paths, and setting a new model removes the
		// organigram's listener from the old one.
		host.request(a, "onOpen", Map.of("open", true));
		assertEquals(4, top(organigram).getVisibleItemCount());
		a.setOpen(false);
		assertEquals(2, top(organigram).getVisibleItemCount());
		organigram.setModel(new Model());
		assertEquals(List.of(), model.listeners, "the old model is no longer listened to");
	}

	@Test
	void copiesPointAtTheirOwnChildren() throws Exception {
		final Orgitem a = with(new Orgitem("a"), new Orgitem("a1"));
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Both the clone and the deserialised copy must point at their own orgnode and
		// orgchildren. A label set through the copy's node shows on the copy, while the original
		// keeps "a".
		new ObjectOutputStream(bytes).writeObject(a);
		final Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		for (Orgitem copy : List.of((Orgitem) a.clone(), (Orgitem) read)) {
			((Orgnode) copy.getChildren().get(0)).setLabel("z");
			assertEquals("z", copy.getLabel());
			assertSame(copy.getChildren().get(1), copy.getOrgchildren());
			assertEquals("a1", copy.getOrgchildren().getItems().iterator().next().getLabel());
		}
		assertEquals("a", a.getLabel());
	}
}
