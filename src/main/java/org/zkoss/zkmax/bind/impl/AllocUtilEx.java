/*
 * Supplies the binder's collection helpers with containers that start small. The first entry of a
 * map or set goes into a single-object container. Only when a second, different key or value
 * arrives are the contents copied into a HashMap, LinkedHashMap, HashSet, LinkedHashSet or weak
 * identity key set of capacity 4. Callers must keep the returned container, because each put or
 * add may hand back a new instance. processScript interns strings depending on the Java
 * specification version read once at class load.
 */
package org.zkoss.zkmax.bind.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zkoss.bind.impl.AllocUtil;
import org.zkoss.bind.impl.WeakIdentityMap;

final class AllocUtilEx extends AllocUtil {

	@Override
	public <K, V> Map<K, V> putMap(Map<K, V> map, K key, V val) {
		// A null map means there are no entries yet, so the single-object map is used instead of a
		// full HashMap for the common one-entry case.
		if (map == null) {
			map = new SingleObjectMap<K, V>();
		} else if (map instanceof SingleObjectMap && !map.containsKey(key)) {
			Map<K, V> tmp = new HashMap<K, V>(4);
			tmp.putAll(map);
			map = tmp;
		}
		map.put(key, val);
		return map;
	}
	
	@Override
	public <K, V> Map<K, V> putLinkedHashMap(Map<K, V> map, K key, V val) {
		if (map == null) {
			map = new SingleObjectMap<K, V>();
		} else if (map instanceof SingleObjectMap && !map.containsKey(key)) {
			Map<K, V> tmp = new LinkedHashMap<K, V>(4);
			tmp.putAll(map);
			map = tmp;
		}
		map.put(key, val);
		return map;
	}
	
	public  <K, V> Map<K, V> newLinkedHashMap(int size) {
		// Sizes of 0 or 1 get the single-object map; anything larger gets an unsized
		// LinkedHashMap.
		return size <= 1 ? new SingleObjectMap<K, V>() : new LinkedHashMap<K, V>();
	}

	@Override
	public  <V> Set<V> addSet(Set<V> set, V val) {
		if (set == null) {
			set = new SingleObjectSet<V>();
		} else if (set instanceof SingleObjectSet && !set.contains(val)) {
			Set<V> tmp = new HashSet<V>(4);
			tmp.addAll(set);
			set = tmp;
		}
		set.add(val);
		return set;
	}

	
	@Override
	public  <V> Set<V> addLinkedHashSet(Set<V> set, V val) {
		if (set == null) {
			set = new SingleObjectSet<V>();
		} else if (set instanceof SingleObjectSet && !set.contains(val)) {
			Set<V> tmp = new LinkedHashSet<V>(4);
			tmp.addAll(set);
			set = tmp;
		}
		set.add(val);
		return set;
	}

	@Override
	public  <V> Set<V> addWeakIdentityHashSet(Set<V> set, V val) {
		if (set == null) {
			set = new SingleObjectWeakIdentitySet<V>();
		} else if (set instanceof SingleObjectWeakIdentitySet && !set.contains(val)) {
			Set<V> tmp = new WeakIdentityMap(4).keySet();
			tmp.addAll(set);
			set = tmp;
		}
		set.add(val);
		return set;
	}

	public <V> List<V> addList(List<V> list, V val) {
		if (list == null) {
			list = new ArrayList<V>(1);
		}
		list.add(val);
		return list;
	}

	/**
	 * Parsed once: "1.8" gives 1.8 and "11" gives 11.0, while a missing or non-numeric property
	 * falls back to 1.6, which turns interning off.
	 */
	private static double _javaVersion = getJavaVersion();
	private static final double getJavaVersion() {
		final String ver = System.getProperty("java.specification.version");
		if (ver == null) {
			return 1.6;
		}
		try {
			return Double.parseDouble(ver);
		} catch (NumberFormatException ex) {
			return 1.6;
		}
    }
	
	/**
	 * Only calls String.intern() if the Java specification version is above 1.6.
	 */
	@Override
	public Object processScript(Object val) {
		return ((val instanceof String) ? (_javaVersion > 1.6 ? ((String)val).intern() : val) : val);
	}
	
}
