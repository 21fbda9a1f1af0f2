/*
 * Like SingleObjectSet, but holds its one element through a WeakReference and compares by identity
 * (==) rather than equals. The element may be garbage-collected while the set still reports size
 * 1.
 */
package org.zkoss.zkmax.bind.impl;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 
 * A set of one object's weak reference. To avoid further creation of HashSet.
 *
 */
class SingleObjectWeakIdentitySet<T> extends AbstractSet<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private WeakReference<T> _single;
	
	public SingleObjectWeakIdentitySet() {
		super();
	}
	
	@Override
	public boolean add(T object) {
		if(_single != null) {
			// An equal but distinct object throws; once the referent has been collected, get
			// returns null, so adding any non-null object throws.
			if(_single.get() != object)
				throw new IllegalStateException("can only add one element");
			else
				return false;
		} else {
			_single = new WeakReference<T>(object);
			return true;
		}
	}

	@Override
	public boolean contains(Object o) {
		return _single != null && _single.get() == o;
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>(){
			int pos = -1;
			@Override
			public boolean hasNext() {
				return pos == -1 && _single != null;
			}

			@Override
			public T next() {
				if(!hasNext())
					throw new NoSuchElementException("pos "+(pos+1));
				else {
					++pos;
					// May return null if the referent has been collected since it was added.
					return _single.get();
				}
			}

			@Override
			public void remove() {
				if(pos == 0 && _single != null) {
					_single = null;
				} else {
					throw new IllegalStateException("pos "+pos+", object "+(_single != null ? _single.get(): null));
				}
			}};
	}

	@Override
	public int size() {
		// Counts the reference, not whether its referent still exists.
		return _single == null ? 0 : 1;
	}

}
