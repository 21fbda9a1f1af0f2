package org.zkoss.zkmax.zul;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.TreeModel;
import org.zkoss.zul.event.TreeDataEvent;
import org.zkoss.zul.event.TreeDataListener;
import org.zkoss.zul.ext.TreeOpenableModel;
import org.zkoss.zul.impl.XulElement;

/**
 * An organization chart: the {@link Orgitem}s of its one {@link Orgchildren}, declared as children or built
 * from a {@link TreeModel}. At most one item is selected at a time.
 */
public class Organigram extends XulElement {
	/**
	 * The attribute a renderer leaves on the placeholder item it replaced, naming the item that stands in.
	 */
	private static final String RENDER_AS = "org.zkoss.zul.model.renderAs";

	private TreeModel<?> _model;
	private OrgitemRenderer<?> _renderer;
	private Orgitem _selItem;
	private transient TreeDataListener _dataListener;

	public TreeModel<?> getModel() {
		return _model;
	}

	/**
	 * Sets the model; the items of its top-level nodes replace the children. The sub-items of an item
	 * are created the first time it is opened. A node that the model opens or closes opens or closes
	 * its item.
	 */
	public void setModel(TreeModel<?> model) {
		if (_model != null)
			_model.removeTreeDataListener(_dataListener);
		_model = model;
		if (model != null) {
			model.addTreeDataListener(_dataListener = this::onTreeDataChange);
			renderTop();
		}
	}

	private void onTreeDataChange(TreeDataEvent event) {
		if (event.getType() == TreeDataEvent.OPEN_CHANGED) {
			Orgchildren orgchildren = (Orgchildren) getChildren().get(0);
			Orgitem item = null;
			for (int index : event.getPath()) {
				item = (Orgitem) orgchildren.getChildren().get(index);
				orgchildren = item.getOrgchildren();
			}
			item.setOpen(((TreeOpenableModel) event.getModel()).isPathOpened(event.getPath()));
		}
	}

	/**
	 * Sets the renderer of the model's nodes; without one an item is labelled with its node's text.
	 */
	public void setItemRenderer(OrgitemRenderer<?> renderer) {
		_renderer = renderer;
		if (_model != null)
			renderTop();
	}

	private void renderTop() {
		while (!getChildren().isEmpty())
			getChildren().get(0).detach();
		final Orgchildren top = new Orgchildren();
		top.setParent(this);
		renderChildren(top, _model.getRoot());
	}

	/**
	 * Creates the sub-items of the item from the children of its node in the model, and marks it loaded.
	 */
	@SuppressWarnings("unchecked")
	public void renderItem(Orgitem item) {
		final TreeModel<Object> model = (TreeModel<Object>) _model;
		Object node = model.getRoot();
		for (int index : getOrgitemPath(this, item))
			node = model.getChild(node, index);
		if (model.getChildCount(node) > 0) {
			Orgchildren orgchildren = item.getOrgchildren();
			if (orgchildren == null) {
				orgchildren = new Orgchildren();
				orgchildren.setParent(item);
			}
			renderChildren(orgchildren, node);
		}
		item.setLoaded(true);
	}

	/**
	 * Appends an item for each child of the node, rendered in a placeholder item that the renderer may
	 * replace; an item whose node may have children is closed until it is opened.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void renderChildren(Orgchildren parent, Object node) {
		final TreeModel<Object> model = (TreeModel<Object>) _model;
		for (int i = 0, n = model.getChildCount(node); i < n; i++) {
			final Object data = model.getChild(node, i);
			Orgitem item = new Orgitem();
			item.setParent(parent);
			try {
				if (_renderer != null)
					((OrgitemRenderer) _renderer).render(item, data, i);
				else
					item.setLabel(String.valueOf(data));
			} catch (Exception ex) {
				throw new UiException("Failed to render orgitem " + i + ": " + ex.getMessage(), ex);
			}
			final Object renderAs = item.removeAttribute(RENDER_AS);
			if (renderAs != null)
				item = (Orgitem) renderAs;
			item.setRendered(true);
			if (!model.isLeaf(data))
				item.setOpen(false);
		}
	}

	/**
	 * Selects the item and deselects the one selected before, or deselects the item if it is selected.
	 */
	public void toggleItemSelection(Orgitem item) {
		if (item.isSelected()) {
			item.setSelectedDirectly(false);
			_selItem = null;
		} else {
			if (_selItem != null)
				_selItem.setSelectedDirectly(false);
			item.setSelectedDirectly(true);
			_selItem = item;
		}
		smartUpdate("selectedItem", _selItem);
	}

	/**
	 * Called when an item joins this organigram: a selected item in its tree is kept only if none was.
	 */
	public void onOrgitemAdded(Orgitem item) {
		addSelection(Collections.singleton(item));
		if (item.getOrgchildren() != null)
			addSelection(item.getOrgchildren().getItems());
	}

	/**
	 * Called when an item leaves this organigram.
	 */
	public void onOrgitemRemoved(Orgitem item) {
		removeSelection();
	}

	/**
	 * Called when an orgchildren joins this organigram.
	 */
	public void onOrgchildrenAdded(Orgchildren orgchildren) {
		addSelection(orgchildren.getItems());
	}

	/**
	 * Called when an orgchildren leaves this organigram.
	 */
	public void onOrgchildrenRemoved(Orgchildren orgchildren) {
		removeSelection();
	}

	private void addSelection(Iterable<Orgitem> items) {
		for (Orgitem item : items)
			if (item.isSelected() && item != _selItem) {
				if (_selItem != null) {
					item.setSelectedDirectly(false);
				} else {
					_selItem = item;
					smartUpdate("selectedItem", item);
				}
			}
	}

	/**
	 * Forgets the selected item once it is no longer in this organigram.
	 */
	private void removeSelection() {
		if (_selItem != null && _selItem.getOrganigram() != this) {
			_selItem = null;
			smartUpdate("selectedItem", null);
		}
	}

	/**
	 * Returns the indexes of the item and its parent items among their siblings, from the top level down.
	 */
	public static int[] getOrgitemPath(Organigram organigram, Orgitem item) {
		final LinkedList<Integer> path = new LinkedList<>();
		for (Component p = item; p != organigram; p = p.getParent().getParent())
			path.addFirst(((Orgitem) p).getIndex());
		return path.stream().mapToInt(Integer::intValue).toArray();
	}

	public void service(AuRequest request, boolean everError) {
		if (request.getCommand().equals("onSelect")) {
			final SelectEvent<Orgitem, ?> evt = SelectEvent.getSelectEvent(request);
			final Orgitem item = evt.getSelectedItems().iterator().next();
			if (item != _selItem) {
				try {
					Events.postEvent(evt);
					// The client already shows the selection.
					disableClientUpdate(true);
					item.setSelected(true);
				} finally {
					disableClientUpdate(false);
				}
			}
		} else
			super.service(request, everError);
	}

	public String getZclass() {
		return _zclass == null ? "z-organigram" : _zclass;
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);
	}
}
