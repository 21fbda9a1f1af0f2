package org.zkoss.zkmax.zul;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.OpenEvent;
import org.zkoss.zk.ui.ext.Disable;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.TreeModel;
import org.zkoss.zul.ext.TreeOpenableModel;
import org.zkoss.zul.impl.XulElement;

/**
 * An item of a organigram tree ({@link Organigram}.)
 *
 */
public class Orgitem extends XulElement implements Disable {
	/**
	 * These cached references to the single Orgnode and Orgchildren children are set in
	 * insertBefore and cleared in onChildRemoved. They are rebuilt after clone and
	 * deserialization.
	 */
	private Orgnode _orgnode;
	private Orgchildren _orgchildren;
	private Object _value;

	private boolean _disabled;
	private boolean _open = true;
	private boolean _selectable = true;
	private boolean _selected;
	private boolean _loaded;
	private boolean _rendered;

	public Orgitem() {
	}

	public Orgitem(String label) {
		setLabel(label);
	}

	public Orgitem(String label, Object value) {
		setLabel(label);
		setValue(value);
	}

	/**
	 * Returns whether to allow the user to select this item.
	 * <p>
	 * In other words, whether this item could be selected.
	 */
	public boolean isSelectable() {
		return _selectable;
	}

	/**
	 * Sets whether this user can select this item.
	 */
	public void setSelectable(boolean selectable) {
		if (_selectable != selectable) {
			_selectable = selectable;
			// Making an item unselectable also deselects it, before the client is told.
			if (!_selectable) setSelected(false);
			smartUpdate("selectable", selectable);
		}
	}

	/**
	 * Returns true if this item is disabled.
	 */
	public boolean isDisabled() {
		return _disabled;
	}

	public void setDisabled(boolean disabled) {
		if (_disabled != disabled) {
			_disabled = disabled;
			smartUpdate("disabled", disabled);
		}
	}

	/**
	 * Returns whether this item has been rendered.
	 */
	public boolean isRendered() {
		return _rendered;
	}

	/**
	 * This flag is tracked on the server only, and no client update is sent.
	 */
	void setRendered(boolean rendered) {
		if (_rendered != rendered) {
			_rendered = rendered;
		}
	}

	/**
	 * Returns whether this item has been loaded.
	 * @return whether the item is loaded or not.
	 */
	public boolean isLoaded() {
		return _loaded;
	}

	void setLoaded(boolean loaded) {
		if (_loaded != loaded) {
			_loaded = loaded;
			smartUpdate("loaded", _loaded);
		}
	}

	/**
	 * Returns the index of this item among its siblings.
	 */
	public int getIndex() {
		// Needs a parent, otherwise getParent() is null.
		final List list = getParent().getChildren();
		return list.indexOf(this);
	}

	public Orgchildren getOrgchildren() {
		return _orgchildren;
	}

	/**
	 * Returns whether this item contains any item or not.
	 * A Orgitem is a container if it has an {@link Orgchildren}.
	 */
	public boolean isContainer() {
		return _orgchildren != null;
	}

	/**
	 * Returns whether this contains no child {@link Orgitem} at all.
	 */
	public boolean isEmpty() {
		return _orgchildren == null || _orgchildren.getChildren().isEmpty();
	}

	/**
	 * Returns the level of this item in the tree. The default level is 0.
	 */
	public int getLevel() {
		// The loop climbs two levels per step, item to orgchildren to item. An item in the
		// organigram's top orgchildren is level 0, and an item in that item's orgchildren is level
		// 1.
		int level = 0;
		Component item = this;
		for (; ; ) {
			final Component orgchildren = item.getParent();
			if (orgchildren == null)
				return level;

			item = orgchildren.getParent();
			if (item == null || item instanceof Organigram)
				return level;

			++level;
		}
	}

	/**
	 * Returns the user-defined value that associated with this item.
	 *
	 * @see #setValue
	 */
	public <T> T getValue() {
		// This is an unchecked cast, so a wrong T shows up as a ClassCastException at the caller.
		return (T) _value;
	}

	/**
	 * Sets the user-defined value that is associated with this item.
	 *
	 * @see #getValue
	 */
	public <T> void setValue(T value) {
		_value = value;
	}

	/**
	 * Returns whether this item is open.
	 */
	public boolean isOpen() {
		return _open;
	}

	public void setOpen(boolean open) {
		if (_open != open) {
			_open = open;
			smartUpdate("open", _open);
			// Toggling open adds or removes the children's visible count from the ancestors. For
			// example, closing an item with 3 visible descendants subtracts 3.
			if (_orgchildren != null)
				addVisibleItemCount((_open ? 1 : -1) * _orgchildren.getVisibleItemCount());

			final Organigram organigram = getOrganigram();
			if (organigram != null && organigram.getModel() != null) {
				// With a model, sub items are created lazily the first time the item is opened.
				if (_open && !isLoaded()) // create sub items
					organigram.renderItem(this);
			}
		}
	}

	/**
	 * Returns if the item is selected.
	 */
	public boolean isSelected() {
		return _selected;
	}

	/**
	 * Sets the selection of this item.
	 */
	public void setSelected(boolean selected) {
		if (_selected != selected) {
			// Inside an organigram, the change goes through toggleItemSelection and _selected is
			// not set here. A detached item just flips its flag.
			final Organigram organigram = getOrganigram();
			if (organigram != null) {
				organigram.toggleItemSelection(this);
			} else {
				_selected = selected;
			}
		}
	}

	/**
	 * Sets the selection without applying to the UI.
	 */
	void setSelectedDirectly(boolean selected) {
		_selected = selected;
	}

	/**
	 * Returns the label of this item, or null if it has no {@link Orgnode}.
	 */
	public String getLabel() {
		return _orgnode != null ? _orgnode.getLabel() : null;
	}

	/**
	 * Sets the label of this item.
	 */
	public void setLabel(String label) {
		autoOrgnode().setLabel(label);
	}

	/**
	 * Returns _orgnode automatically.
	 */
	private Orgnode autoOrgnode() {
		// The node is placed before an existing Orgchildren so it stays ahead of the sub items.
		if (_orgnode == null) {
			final Orgnode orgnode = new Orgnode();
			orgnode.applyProperties(); //might be cloned
			if (getOrgchildren() != null) {
				insertBefore(orgnode, _orgchildren);
			} else {
				orgnode.setParent(this);
			}
		}
		return _orgnode;
	}

	/**
	 * Returns the src URI of the image at the label.
	 */
	public String getImage() {
		return _orgnode != null ? _orgnode.getImage() : null;
	}

	/**
	 * Sets the src of the image at the label.
	 */
	public void setImage(String image) {
		autoOrgnode().setImage(image);
	}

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
	 * Returns the parent item of this item, or null if it has no parent.
	 */
	public Orgitem getParentItem() {
		final Component parent = getParent();
		final Component grandParent = parent != null ? parent.getParent() : null;
		return grandParent instanceof Orgitem ? (Orgitem) grandParent : null;
	}

	//-- super --//
	public boolean setVisible(boolean visible) {
		// Order matters because addVisibleItemCount forwards only while this item is visible. When
		// showing, super.setVisible runs first. When hiding, the count is subtracted first.
		if (isVisible() != visible) {
			smartUpdate("visible", visible);
			// For example, an open item with 2 visible descendants contributes 3. A closed item or
			// a leaf contributes 1.
			final int count =
					!isOpen() || _orgchildren == null ? 1 : 1 + _orgchildren.getVisibleItemCount();
			if (visible) {
				final boolean result = super.setVisible(visible);
				addVisibleItemCount(count);
				return result;
			} else {
				addVisibleItemCount(-count);
				return super.setVisible(visible);
			}
		}
		// When nothing changes, the previous visibility equals the argument.
		return visible;
	}

	/**
	 * Returns the count of descendances (includes its self) that are visible
	 * and its ancestors are all visible and open.
	 */
	public int getVisibleItemCount() {
		// A hidden item counts 0. A closed item counts only itself.
		return !isVisible() ? 0 :
				1 + (_open && _orgchildren != null ? _orgchildren.getVisibleItemCount() : 0);
	}

	/**
	 * Adds (or subtracts if count is negative) the visible ancestor count
	 * descendants have caused a change.
	 */
	void addVisibleItemCount(int count) {
		// The parent is always an Orgchildren, because beforeParentChanged enforces it. Hidden
		// items pass nothing upward.
		final Orgchildren orgchildren = (Orgchildren) getParent();
		if (orgchildren != null && isVisible())
			orgchildren.addVisibleItemCount(count);
	}

	public void beforeParentChanged(Component parent) {
		if (parent != null && !(parent instanceof Orgchildren))
			throw new UiException("Wrong parent: " + parent);
		super.beforeParentChanged(parent);
	}

	public void setParent(Component parent) {
		final Component oldp = getParent();
		if (oldp == parent) return;
		// The old organigram is captured before detaching, since it can't be found afterwards.
		final Organigram oldOrganigram =
				oldp != null ? getOrganigram() : null;

		super.setParent(parent);

		if (oldOrganigram != null)
			oldOrganigram.onOrgitemRemoved(this);
		if (parent != null) {
			final Organigram organigram = getOrganigram();
			if (organigram != null)
				organigram.onOrgitemAdded(this);
		}
	}

	public void beforeChildAdded(Component child, Component insertBefore) {
		if (child instanceof Orgnode) {
			// Re-adding the same node or orgchildren is allowed, but a second distinct one is
			// rejected.
			if (_orgnode != null && _orgnode != child)
				throw new UiException("Only one orgnode is allowed: " + this);
		} else if (child instanceof Orgchildren) {
			if (_orgchildren != null && _orgchildren != child)
				throw new UiException("Only one orgchildren is allowed: " + this);
		} else {
			throw new UiException("Unsupported child for Orgitem: " + child);
		}
		super.beforeChildAdded(child, insertBefore);
	}

	public boolean insertBefore(Component newChild, Component refChild) {
		// The cached reference is set only if the super insertion succeeded.
		if (newChild instanceof Orgnode) {
			if (super.insertBefore(newChild, refChild)) {
				_orgnode = (Orgnode) newChild;
				return true;
			}
		} else if (newChild instanceof Orgchildren) {
			if (super.insertBefore(newChild, refChild)) {
				_orgchildren = (Orgchildren) newChild;
				return true;
			}
		} else {
			return super.insertBefore(newChild, refChild);
		}
		return false;
	}

	public void onChildAdded(Component child) {
		super.onChildAdded(child);

		// Only the orgchildren of an open item affects visibility counts, and the orgnode adds nothing.
		if (child instanceof Orgchildren && isOpen())
			addVisibleItemCount(((Orgchildren) child).getVisibleItemCount());
	}

	public void onChildRemoved(Component child) {
		if (child instanceof Orgnode)
			_orgnode = null;
		else if (child instanceof Orgchildren) {
			// The children's count is subtracted before the reference is cleared. This is done
			// only if open, since a closed item never added them.
			if (isOpen())
				addVisibleItemCount(-_orgchildren.getVisibleItemCount());
			_orgchildren = null;
		}
		super.onChildRemoved(child);
	}

	public Object clone() {
		// The cloned fields still point at the original's children. afterUnmarshal repoints them
		// to the clone's own children.
		final Orgitem clone = (Orgitem) super.clone();
		int cnt = 0;
		if (clone._orgnode != null) ++cnt;
		if (clone._orgchildren != null) ++cnt;

		if (cnt > 0)
			clone.afterUnmarshal(cnt);
		return clone;
	}

	/**
	 * @param cnt the count of interested children, or -1 to iterator all children
	 */
	private void afterUnmarshal(int cnt) {
		// The loop stops once cnt references are found. A cnt of -1 never reaches 0, so every
		// child is scanned.
		for (Component child : getChildren()) {
			if (child instanceof Orgnode) {
				_orgnode = (Orgnode) child;
				if (--cnt == 0) break;
			} else if (child instanceof Orgchildren) {
				_orgchildren = (Orgchildren) child;
				if (--cnt == 0) break;
			}
		}
	}

	private void readObject(ObjectInputStream s)
			throws IOException, ClassNotFoundException {
		s.defaultReadObject();

		// The cached child references are rebuilt from the deserialized children.
		afterUnmarshal(-1);
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);

		render(renderer, "selected", isSelected());
		render(renderer, "disabled", isDisabled());
		render(renderer, "label", getLabel());
		render(renderer, "loaded", isLoaded());
		// Default open and selectable values are not rendered.
		if (!isOpen())
			renderer.render("open", false);
		if (!isSelectable())
			renderer.render("selectable", false);
	}

	public void service(AuRequest request, boolean everError) {
		final String command = request.getCommand();
		if ("onOpen".equals(command)) {
			// The request must carry a Boolean "open".
			final boolean open = ((Boolean) request.getData().get("open")).booleanValue();
			final Organigram organigram = getOrganigram();
			boolean hasOpenableModel = false;
			if (organigram != null && organigram.getModel() != null) {
				if (open && !isLoaded()) {
					// create sub items
					organigram.renderItem(this);
					// With five or more loaded children, the whole item is redrawn rather than
					// updated piece by piece.
					if (_orgchildren != null 
							&& _orgchildren.getChildren().size() >= 5)
						invalidate();
				}

				// record the open path in an openable model
				TreeModel model = organigram.getModel();
				if (model instanceof TreeOpenableModel) {
					final int[] itemPath = Organigram.getOrgitemPath(organigram, this);
					// When the model accepts the path change, the visible-count adjustment below
					// is skipped.
					if (open)
						hasOpenableModel = ((TreeOpenableModel) model).addOpenPath(itemPath);
					else
						hasOpenableModel = ((TreeOpenableModel) model).removeOpenPath(itemPath);
				}
			}

			if (!hasOpenableModel && _orgchildren != null && super.isVisible()) {
				if (open)
					addVisibleItemCount(_orgchildren.getVisibleItemCount());
				else
					addVisibleItemCount(-_orgchildren.getVisibleItemCount());
			}

			// The field is set directly with no smartUpdate, because the client already shows the
			// new state.
			_open = open;

			Events.postEvent(new OpenEvent("onOpen", this, open));
		} else
			super.service(request, everError);
	}

	public String getZclass() {
		return _zclass == null ? "z-orgitem" : _zclass;
	}

	static {
		// Being marked important makes onOpen reach the server even without a registered listener,
		// which keeps counts and lazy loading in sync.
		addClientEvent(Orgitem.class, "onOpen", CE_IMPORTANT);
	}
}
