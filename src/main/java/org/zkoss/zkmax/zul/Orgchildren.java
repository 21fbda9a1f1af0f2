package org.zkoss.zkmax.zul;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zul.impl.XulElement;

/**
 * A container of {@link Orgitem}
 *
 */
public class Orgchildren extends XulElement {
	/**
	 * Cached count, changed only through addVisibleItemCount and never recomputed from the tree.
	 */
	private int _visibleItemCount;

	public Organigram getOrganigram() {
		Component p = this;
		while (true) {
			p = p.getParent();
			if (p == null)
				return null;
			if (p instanceof Organigram)
				return (Organigram) p;
		}
	}

	/**
	 * Returns a readonly collection of {@link Orgitem} going through
	 * all its sub trees.
	 */
	public Collection<Orgitem> getItems() {
		// A live, read-only view. It walks items in pre-order: each item, then all items under it.
		return new AbstractCollection<Orgitem>() {
			public int size() {
				return getItemCount();
			}

			// Direct children are enough to decide emptiness, since every child item counts as at
			// least one.
			public boolean isEmpty() {
				return getChildren().isEmpty();
			}

			public Iterator<Orgitem> iterator() {
				return new Iterator<Orgitem>() {
					private final Iterator<Component> _it = getChildren().iterator();
					private Iterator<Orgitem> _sub;

					public boolean hasNext() {
						return (_sub != null && _sub.hasNext()) || _it.hasNext();
					}

					public Orgitem next() {
						if (_sub != null && _sub.hasNext())
							return _sub.next();

						// Casting is safe because beforeChildAdded admits only Orgitem children.
						final Orgitem item = (Orgitem) _it.next();
						final Orgchildren children = item.getOrgchildren();
						// The sub-iterator is replaced only after the item itself is returned, so
						// descendants always follow their item.
						_sub = children != null ? children.getItems().iterator() : null;
						return item;
					}

					public void remove() {
						throw new UnsupportedOperationException("readonly");
					}
				};
			}
		};
	}

	/**
	 * Returns the number of Orgitem, going through
	 * all its sub trees.
	 */
	public int getItemCount() {
		// Counts all items in the subtree, not only visible ones. For example, two items where the
		// first has three descendants give 5.
		int sz = 0;
		for (Iterator it = getChildren().iterator(); it.hasNext(); ) {
			final Orgitem item = (Orgitem) it.next();
			final Orgchildren children = item.getOrgchildren();
			if (children != null)
				sz += children.getItemCount();
			++sz;
		}
		return sz;
	}

	/**
	 * Returns the count of descendents that are visible
	 * and its ancestors are all visible and open.
	 */
	public int getVisibleItemCount() {
		return _visibleItemCount;
	}

	/**
	 * Adds (or subtracts if count is negative) the visible item count caused by the change.
	 *
	 * @param count the count to add (or subtract if count is negative)
	 */
	void addVisibleItemCount(int count) {
		// Zero is skipped so the walk up the ancestors is not made for nothing.
		if (count == 0)
			return;

		final Component parent = getParent();
		// A closed parent item excludes its children from its own count, so the change moves
		// upward only while the parent is open. The parent item forwards it only while it is
		// visible.
		if (parent instanceof Orgitem && ((Orgitem) parent).isOpen())
			((Orgitem) parent).addVisibleItemCount(count);
		_visibleItemCount += count;
	}

	//-- super --//
	public void onChildAdded(Component child) {
		super.onChildAdded(child);
		addVisibleItemCount(((Orgitem) child).getVisibleItemCount());
	}

	public void onChildRemoved(Component child) {
		super.onChildRemoved(child);
		addVisibleItemCount(-((Orgitem) child).getVisibleItemCount());
	}

	public void beforeParentChanged(Component parent) {
		// A null parent, meaning detaching, is allowed.
		if (parent != null && !(parent instanceof Organigram)
				&& !(parent instanceof Orgitem))
			throw new UiException("Wrong parent: " + parent);
		super.beforeParentChanged(parent);
	}

	public void setParent(Component parent) {
		final Component oldp = getParent();
		if (oldp == parent) return;
		// The old organigram is looked up before super.setParent, because the ancestor chain
		// changes afterwards.
		final Organigram oldOrganigram =
				oldp != null ? getOrganigram() : null;

		super.setParent(parent);

		if (oldOrganigram != null)
			oldOrganigram.onOrgchildrenRemoved(this);
		if (parent != null) {
			final Organigram organigram = getOrganigram();
			if (organigram != null)
				organigram.onOrgchildrenAdded(this);
		}
	}

	public void beforeChildAdded(Component child, Component insertBefore) {
		if (!(child instanceof Orgitem)) {
			throw new UiException("Unsupported child for orgchildren: " + child);
		}
		super.beforeChildAdded(child, insertBefore);
	}

	public String getZclass() {
		return _zclass == null ? "z-orgchildren" : _zclass;
	}

	/**
	 * Set the horizontal flexibility of the orgchildren.
	 * The orgchildren flex is depending on its orgitem,
	 * so this method has no effect anymore.
	 * 
	 * @param flex the flex, ignored
	 */
	@Override
	public void setHflex(String flex) {
		// don't do anything, the orgchildren flex is always depending on orgitem
	}

	/**
	 * Set the width of the orgchildren.
	 * The orgchildren width is depending on its parent,
	 * so this method has no effect anymore.
	 * 
	 * @param width the width, ignored
	 */
	@Override
	public void setWidth(String width) {
		// don't do anything, the orgchildren width is depending on its parent
	}
}
