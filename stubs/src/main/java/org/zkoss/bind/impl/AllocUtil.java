// Stand-in for the host framework: the binder's allocator of small maps and sets.
package org.zkoss.bind.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Puts into a map or set, making it first when null; callers keep the returned container. */
public class AllocUtil {
	/** The allocator in use. */
	public static AllocUtil inst = new AllocUtil();

	public <K, V> Map<K, V> putMap(Map<K, V> map, K key, V val) {
		if (map == null)
			map = new HashMap<>();
		map.put(key, val);
		return map;
	}

	public <K, V> Map<K, V> putLinkedHashMap(Map<K, V> map, K key, V val) {
		if (map == null)
			map = new LinkedHashMap<>();
		map.put(key, val);
		return map;
	}

	public <V> Set<V> addSet(Set<V> set, V val) {
		if (set == null)
			set = new HashSet<>();
		set.add(val);
		return set;
	}

	public <V> Set<V> addLinkedHashSet(Set<V> set, V val) {
		if (set == null)
			set = new LinkedHashSet<>();
		set.add(val);
		return set;
	}

	/** The set holds its members weakly and compares them by identity. */
	public <V> Set<V> addWeakIdentityHashSet(Set<V> set, V val) {
		if (set == null)
			set = new WeakIdentityMap<V, Object>(4).keySet();
		set.add(val);
		return set;
	}

	/** Returns the value of a script as kept by the binder. */
	public Object processScript(Object val) {
		return val;
	}
}
