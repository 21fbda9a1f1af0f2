/*
 * A Map holding at most one key-value pair in two fields, with a null key meaning empty. put
 * accepts any key while the map is empty and replaces the value for the same key, but throws
 * IllegalStateException for a second, different key. keySet, values and entrySet return
 * one-element views built on SingleObjectSetX, whose iterator removal clears both fields of this
 * map. The entry's setValue writes straight into the map.
 */
package org.zkoss.zkmax.bind.impl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.zkoss.lang.Objects;

/**
 * A map that could only contains one pair of entry.
 */
class SingleObjectMap<K, V> implements Map<K, V>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Because a null key marks the map as empty, a pair put under a null key gives size 0, and a
     * later put with any key overwrites it.
     */
    K _singleKey;
    V _singleValue;

    @Override
    public int size() {
        return _singleKey == null ? 0 : 1;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        return Objects.equals(key, _singleKey);
    }

    @Override
    public boolean containsValue(Object value) {
        return Objects.equals(value, _singleValue);
    }

    @Override
    public V get(Object key) {
        return Objects.equals(key, _singleKey) ? _singleValue : null;
    }

    @Override
    public V put(K key, V value) {
        // Example: after put("a", 1), put("a", 2) returns 1 and keeps key "a", while put("b", 3)
        // throws.
        if(_singleKey != null && !Objects.equals(key, _singleKey)) {
            throw new IllegalStateException("can only put one element");
        }
        _singleKey = key;
        V old = _singleValue;
        _singleValue = value;
        return old;
    }

    @Override
    public V remove(Object key) {
        // The value is returned, and both fields are cleared, only when the key matches; any other
        // key returns null and changes nothing.
        V old = Objects.equals(key, _singleKey) ? _singleValue : null;
        if(Objects.equals(key, _singleKey)) {
            _singleKey = null;
            _singleValue = null;
        }
        return old;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        // With two different keys on an empty map, the first put succeeds and the second throws,
        // leaving the first pair stored.
        for(Entry<? extends K, ? extends V> e : m.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public void clear() {
        _singleKey = null;
        _singleValue = null;
    }

    @Override
    public Set<K> keySet() {
        return _singleKey == null ? Collections.EMPTY_SET : new SingleObjectSetX<>(_singleKey);
    }

    @Override
    public Collection<V> values() {
        return _singleValue == null ? Collections.EMPTY_SET : new SingleObjectSetX<>(_singleValue);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        // A new view is built on each call; its entry reads the fields live, so a later put is
        // visible through an entry already handed out.
        SingleObjectSet<Entry<K, V>> set = new SingleObjectSetX<>();
        if(_singleKey != null) {
            set.add(new Entry<K, V>() {
                @Override
                public K getKey() {
                    return _singleKey;
                }

                @Override
                public V getValue() {
                    return _singleValue;
                }

                @Override
                public V setValue(V value) {
                    V old = _singleValue;
                    _singleValue = value;
                    return old;
                }
            });
        }
        return set;
    }

    /**
     * A single object set that clear parent object on remove.
     */
    class SingleObjectSetX<T> extends SingleObjectSet<T> {
        private static final long serialVersionUID = 1L;

        public SingleObjectSetX() {
            super();
        }

        public SingleObjectSetX(T obj) {
            super(obj);
        }

        @Override
        protected void afterIteratorRemoveObject() {
            _singleKey = null;
            _singleValue = null;
        }
    }
}
