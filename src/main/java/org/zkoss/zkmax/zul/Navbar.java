/*
 * Holds a navbar's children, which are limited to Navitem, Nav and Navseparator, and keeps track
 * of one selected Navitem. Changes to orient, collapsed, autoclose and selection go to the client
 * through smartUpdate, and the first render only writes values that differ from their defaults.
 * Every selection change goes through selectItem, which clears the old item's flag before it sets
 * the new one, so _sel and the items' flags stay in step. A client onSelect becomes a posted
 * SelectEvent and is applied with client updates switched off.
 */
package org.zkoss.zkmax.zul;

import java.io.IOException;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * The navbar control.
 *
 */
public class Navbar extends XulElement {
	private static final Logger log = LoggerFactory.getLogger(Navbar.class);
	private boolean _collapsed = false;
	private String _orient = "horizontal";
	private Navitem _sel;
	private boolean _autoclose = true;

	public Navbar() {
	}

	public Navbar(String orient) {
		this();
		setOrient(orient);
	}

	public String getOrient() {
		return _orient;
	}

	/**
	 * Sets the orient of the navbar,
	 * which can be "horizontal" (default) or "vertical".
	 */
	public void setOrient(String orient) throws WrongValueException {
		// A null orient fails both comparisons, so it is rejected as well.
		if (!"horizontal".equals(orient) && !"vertical".equals(orient))
			throw new WrongValueException("orient cannot be " + orient);

		// Setting the current orient again sends no update.
		if (!Objects.equals(_orient, orient)) {
			_orient = orient;
			smartUpdate("orient", _orient);
		}
	}

	/**
	 * Returns whether the orient is "horizontal".
	 */
	public boolean isHorizontal() {
		return "horizontal".equals(getOrient());
	}

	/**
	 * Returns whether the orient is "vertical".
	 */
	public boolean isVertical() {
		return "vertical".equals(getOrient());
	}

	public boolean isCollapsed() {
		return _collapsed;
	}

	/**
	 * Sets whether the logo and text of navitems should collapsed when the navbar is narrowed.
	 *
	 * @param collapsed collapsed
	 */
	public void setCollapsed(boolean collapsed) {
		if (_collapsed != collapsed) {
			_collapsed = collapsed;
			smartUpdate("collapsed", _collapsed);
		}
	}

	public boolean isAutoclose() {
		return _autoclose;
	}

	public void setAutoclose(boolean autoclose) {
		if (_autoclose != autoclose) {
			_autoclose = autoclose;
			smartUpdate("autoclose", autoclose);
		}
	}

	/**
	 * Sets the child which is selected.
	 *
	 * @param item the navitem to be selected.
	 */
	public void setSelectedItem(Navitem item) {
		selectItem(item);
	}

	/**
	 * Returns the selected child. It returns null if nothing is selected.
	 */
	public Navitem getSelectedItem() {
		return _sel;
	}

	/**
	 * Clears the selection.
	 */
	public void clearSelection() {
		if (_sel != null) {
			// The item's flag is changed directly, and the single "selectedItem" update with null
			// carries the change to the client.
			_sel.setSelectedDirectly(false);
			_sel = null;
			smartUpdate("selectedItem", null);
		}
	}

	/**
	 * Selects a child.
	 */
	public void selectItem(Navitem item) {
		if (item == null)
			clearSelection();
		else {
			// This rejects an item that belongs to another navbar or to none.
			if (item.getNavbar() != this)
				throw new UiException("Not a child: " + item);

			if (_sel == null) {
				_sel = item;
				item.setSelectedDirectly(true);
				smartUpdate("selectedItem", item);

			} else if (!_sel.equals(item)) {
				_sel.setSelectedDirectly(false);
				_sel = item;
				item.setSelectedDirectly(true);
				smartUpdate("selectedItem", item);
			}
		}
	}

	public String getZclass() {
		return _zclass == null ? "z-navbar" : _zclass;
	}

	public void beforeChildAdded(Component child, Component refChild) {
		if (!(child instanceof Navitem) && !(child instanceof Nav)
				&& !(child instanceof Navseparator)) {
			throw new UiException("Unsupported child for navbar: " + child);
		}
		super.beforeChildAdded(child, refChild);
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);

		// Only values that differ from the defaults (horizontal, not collapsed, autoclose on) are
		// rendered.
		if (!"horizontal".equals(getOrient()))
			render(renderer, "orient", _orient);

		if (isCollapsed())
			render(renderer, "collapsed", _collapsed);

		if (!isAutoclose())
			renderer.render("autoclose", false);

		if (_sel != null)
			render(renderer, "selectedItem", _sel);
	}

	public void service(AuRequest request, boolean everError) {
		final String cmd = request.getCommand();
		if (cmd.equals("onSelect")) {
			final SelectEvent<Navitem, ?> evt = SelectEvent.getSelectEvent(request);
			final Set<Navitem> items = evt.getSelectedItems();
			// If the selected set already contains the current selection, no event is posted and
			// nothing changes, for example when the user clicks the item that is already selected.
			if (!items.contains(_sel)) { //deselect others
				try {
					Events.postEvent(evt);
					// Client updates are switched off because the client already shows the new
					// selection. The finally block switches them back on even if setSelectedItem
					// throws, for instance on an item from another navbar.
					disableClientUpdate(true);
					// Only the first item of the selected set becomes the selection.
					setSelectedItem(items.iterator().next());
				} finally {
					disableClientUpdate(false);
				}
			}
		} else
			super.service(request, everError);
	}

	static {
		// Registering onSelect here makes the client send that event, and service then handles it.
		addClientEvent(Navbar.class, "onSelect", 0x2001);
	}
}
