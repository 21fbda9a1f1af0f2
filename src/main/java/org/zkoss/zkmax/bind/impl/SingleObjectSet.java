/*
 * A Set of at most one element kept in a single field. add stores the first element, returns false
 * for an equal one and throws IllegalStateException for a different one. The iterator yields the
 * element once, and its remove clears the field and then calls afterIteratorRemoveObject, a hook
 * that subclasses override to react.
 */
package org.zkoss.zkmax.bind.impl;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.zkoss.lang.Objects;

/**
 * A set of one object. To avoid further creation of HashSet.
 */
class SingleObjectSet<T> extends AbstractSet<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    T _single;

    public SingleObjectSet(T object) {
        super();
        this._single = object;
    }

    public SingleObjectSet() {
    }

    @Override
    public boolean add(T object) {
        // Adding null to an empty set returns true but stores nothing, so size stays 0.
        if (_single != null) {
            if (!Objects.equals(object, _single))
                throw new IllegalStateException("can only add one element");
            else
                return false;
        } else {
            _single = object;
            return true;
        }
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int pos = -1;

            @Override
            public boolean hasNext() {
                // hasNext is true only before the first next and only while an element is held.
                return pos == -1 && _single != null;
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException("pos " + (pos + 1));
                } else {
                    pos++;
                    return _single;
                }
            }

            @Override
            public void remove() {
                // remove is valid only after next has returned the element; calling it before
                // next, or a second time, throws IllegalStateException.
                if (pos == 0 && _single != null) {
                    _single = null;
                    afterIteratorRemoveObject();
                } else {
                    throw new IllegalStateException("pos " + pos + ", object " + _single);
                }
            }
        };
    }

    /**
     * Empty by default; SingleObjectMap's SingleObjectSetX overrides it to clear the map's pair.
     */
    protected void afterIteratorRemoveObject() {

    }

    @Override
    public int size() {
        return _single == null ? 0 : 1;
    }

}
