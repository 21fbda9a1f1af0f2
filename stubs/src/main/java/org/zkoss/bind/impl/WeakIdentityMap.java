// Stand-in for the host framework: a map holding its keys weakly and comparing them by identity.
package org.zkoss.bind.impl;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.collections4.map.AbstractReferenceMap.ReferenceStrength;
import org.apache.commons.collections4.map.ReferenceIdentityMap;

/** A weak-keyed identity map. */
public class WeakIdentityMap<K, V> extends ReferenceIdentityMap<K, V> {
	private static final long serialVersionUID = 1L;

	public WeakIdentityMap(int initialCapacity) {
		super(ReferenceStrength.WEAK, ReferenceStrength.HARD, initialCapacity, 0.75f);
	}

	/** Returns the keys as a set by identity; adding a key to it puts the key into the map. */
	@SuppressWarnings("unchecked")
	public Set<K> keySet() {
		final Set<K> keys = super.keySet();
		return new AbstractSet<K>() {
			public Iterator<K> iterator() {
				return keys.iterator();
			}

			public int size() {
				return keys.size();
			}

			public boolean contains(Object key) {
				return containsKey(key);
			}

			public boolean add(K key) {
				return put(key, (V) Boolean.TRUE) == null;
			}

			public boolean remove(Object key) {
				return WeakIdentityMap.this.remove(key) != null;
			}
		};
	}
}
