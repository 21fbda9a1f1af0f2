// Stand-in for the host framework: a selection made by the client.
package org.zkoss.zk.ui.event;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;

/** An event telling which items the client selected. */
public class SelectEvent<T extends Component, E> extends Event {
	private final Set<T> _selectedItems;

	public SelectEvent(String name, Component target, Set<T> selectedItems) {
		super(name, target, selectedItems);
		_selectedItems = selectedItems;
	}

	/** Makes the event of a request whose data key "items" lists the uuids of the selected items. */
	@SuppressWarnings("unchecked")
	public static <T extends Component, E> SelectEvent<T, E> getSelectEvent(AuRequest request) {
		final Set<T> items = new LinkedHashSet<>();
		for (Object uuid : (List<?>) request.getData().get("items")) {
			final Component item = request.getDesktop().getComponentByUuidIfAny((String) uuid);
			if (item != null)
				items.add((T) item);
		}
		return new SelectEvent<>(request.getCommand(), request.getComponent(), items);
	}

	public Set<T> getSelectedItems() {
		return _selectedItems;
	}
}
