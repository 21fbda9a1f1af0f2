/*
 * Checks the allocator that constructing an AnnotateBinderEx installs as AllocUtil.inst. It starts
 * maps and sets as single-entry containers, reuses them for the same key, and hands back larger
 * containers once a second distinct key arrives. Other tests cover the single containers on their
 * own: they refuse a second element and write through their views. A weak identity set is also
 * tested, which tells apart equal but distinct objects.
 */
package org.zkoss.zkmax.bind.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.zkoss.bind.impl.AllocUtil;

class AllocUtilExTest {
	@Test
	void binderInstallsSingleEntryAllocator() {
		// Only the construction matters: it puts the allocator into the static AllocUtil.inst.
		new AnnotateBinderEx("binder", "vm");
		final AllocUtil alloc = AllocUtil.inst;
		final Map<String, Integer> map = alloc.putMap(null, "a", 1);
		assertInstanceOf(SingleObjectMap.class, map);
		// Same key: the single map is updated in place and returned.
		assertSame(map, alloc.putMap(map, "a", 2));
		// A second key returns a larger map holding both entries.
		assertEquals(Map.of("a", 2, "b", 3), alloc.putMap(map, "b", 3));
		final Set<String> set = alloc.addSet(null, "x");
		assertInstanceOf(SingleObjectSet.class, set);
		assertSame(set, alloc.addSet(set, "x"));
		assertEquals(Set.of("x", "y"), alloc.addSet(set, "y"));
		// Linked maps keep insertion order, so b comes before a.
		final Map<String, Integer> linked = alloc.putLinkedHashMap(alloc.putLinkedHashMap(null, "b", 1), "a", 2);
		assertEquals(List.of("b", "a"), new ArrayList<>(linked.keySet()));
		final String s = new String("ab");
		// processScript returns the interned string: a new String equal to ab comes back as the
		// literal instance.
		assertSame("ab", alloc.processScript(s));
	}

	@Test
	void weakIdentitySetComparesByIdentity() {
		final String a = new String("k"), b = new String("k");
		final Set<String> set = AllocUtil.inst.addWeakIdentityHashSet(null, a);
		assertTrue(set.contains(a));
		// An equal but distinct string is not found.
		assertFalse(set.contains(b));
		final Set<String> both = AllocUtil.inst.addWeakIdentityHashSet(set, b);
		assertEquals(2, both.size());
		assertTrue(both.contains(a) && both.contains(b));
		// The original single set still refuses a second element when added to directly; only the
		// allocator grows it.
		assertThrows(IllegalStateException.class, () -> set.add(b));
	}

	@Test
	void singleContainersRefuseSecondElement() {
		final SingleObjectMap<String, Integer> map = new SingleObjectMap<>();
		map.put("a", 1);
		// Holding one key, the map refuses any other.
		assertThrows(IllegalStateException.class, () -> map.put("b", 2));
		final SingleObjectSet<String> set = new SingleObjectSet<>("a");
		// Re-adding its element reports no change; another element, or removal through the
		// iterator, throws.
		assertFalse(set.add("a"));
		assertThrows(IllegalStateException.class, () -> set.add("b"));
		assertThrows(IllegalStateException.class, () -> set.iterator().remove());
	}

	@Test
	void mapRemovalAndViews() {
		final SingleObjectMap<String, Integer> map = new SingleObjectMap<>();
		map.put("a", 1);
		assertNull(map.remove("b"));
		// Entries write through: setValue changes the stored value.
		map.entrySet().iterator().next().setValue(5);
		assertEquals(5, map.get("a"));
		final Iterator<String> it = map.keySet().iterator();
		it.next();
		// Removing through the key iterator empties the map, and its value goes with it.
		it.remove();
		assertTrue(map.isEmpty());
		assertFalse(map.containsValue(5));
	}
}
