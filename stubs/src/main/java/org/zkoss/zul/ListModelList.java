// Stand-in for the host framework: a list model with a selection.
package org.zkoss.zul;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.zkoss.zul.ext.Selectable;

/** A list model backed by a list; single selection unless set multiple. */
public class ListModelList<E> extends AbstractList<E> implements ListModel<E>, Selectable<E>, java.io.Serializable {
	private final List<E> _list;
	private final Set<E> _selection = new LinkedHashSet<>();
	private boolean _multiple;

	public ListModelList() {
		_list = new ArrayList<>();
	}

	/** Copies the collection. */
	public ListModelList(Collection<? extends E> c) {
		_list = new ArrayList<>(c);
	}

	public E getElementAt(int index) {
		return _list.get(index);
	}

	public int getSize() {
		return _list.size();
	}

	public E get(int index) {
		return _list.get(index);
	}

	public int size() {
		return _list.size();
	}

	public void add(int index, E element) {
		_list.add(index, element);
	}

	public E remove(int index) {
		final E old = _list.remove(index);
		_selection.remove(old);
		return old;
	}

	public Set<E> getSelection() {
		return Collections.unmodifiableSet(_selection);
	}

	/** Selects the element; in single mode the previous selection is dropped. */
	public boolean addToSelection(E obj) {
		if (_selection.contains(obj) || !_list.contains(obj))
			return false;
		if (!_multiple)
			_selection.clear();
		return _selection.add(obj);
	}

	public boolean isMultiple() {
		return _multiple;
	}

	public void setMultiple(boolean multiple) {
		_multiple = multiple;
		if (!multiple && _selection.size() > 1) {
			final E first = _selection.iterator().next();
			_selection.clear();
			_selection.add(first);
		}
	}
}
