// Stand-in for the host framework: the base component with its tree, attributes and client updates.
package org.zkoss.zk.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.metainfo.Annotation;
import org.zkoss.zk.ui.sys.ComponentCtrl;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zk.ui.util.Template;

/** The base of all components. */
public class AbstractComponent implements Component, ComponentCtrl {
	/** Flags of a client event: sent at once. */
	public static final int CE_IMPORTANT = 0x0001;
	private static final AtomicInteger _nextUuid = new AtomicInteger();

	private String _id = "";
	private String _uuid = newUuid();
	private AbstractComponent _parent;
	private List<Component> _children = new ArrayList<>();
	private Map<String, Object> _attrs = new LinkedHashMap<>();
	private transient Map<String, List<EventListener<Event>>> _listeners;
	private transient Page _page;
	private boolean _visible = true;
	private transient boolean _clientUpdateDisabled;
	private Map<String, Template> _templates = new HashMap<>();
	private Map<String, Map<String, Annotation>> _annots = new LinkedHashMap<>();

	private static String newUuid() {
		return "comp_" + _nextUuid.incrementAndGet();
	}

	/** Declares an event that the client of the component class may send; the stand-in has no client to tell. */
	protected static void addClientEvent(Class<? extends Component> cls, String name, int flags) {
	}

	public String getId() {
		return _id;
	}

	public void setId(String id) {
		_id = id != null ? id : "";
	}

	public String getUuid() {
		return _uuid;
	}

	public Component getParent() {
		return _parent;
	}

	public void setParent(Component parent) {
		if (_parent == parent)
			return;
		if (parent != null)
			parent.insertBefore(this, null);
		else {
			beforeParentChanged(null);
			final AbstractComponent oldp = _parent;
			oldp._children.remove(this);
			_parent = null;
			oldp.onChildRemoved(this);
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends Component> List<T> getChildren() {
		return (List<T>) Collections.unmodifiableList(_children);
	}

	public boolean insertBefore(Component newChild, Component refChild) {
		if (!isChildable())
			throw new UiException("Child not allowed in " + this);
		if (refChild != null && refChild.getParent() != this)
			throw new UiException("Not a child: " + refChild);
		if (newChild == refChild)
			return false;
		final AbstractComponent child = (AbstractComponent) newChild;
		final AbstractComponent oldp = child._parent;
		if (oldp == this) {
			final int j = _children.indexOf(child) + 1;
			if (j < _children.size() ? _children.get(j) == refChild : refChild == null)
				return false; //in place already
		}
		beforeChildAdded(child, refChild);
		if (oldp != this)
			child.beforeParentChanged(this);
		if (oldp != null) {
			oldp._children.remove(child);
			if (oldp != this)
				oldp.onChildRemoved(child);
		} else if (child._page != null) {
			child._page.getRoots().remove(child);
			child._page = null;
		}
		child._parent = this;
		_children.add(refChild == null ? _children.size() : _children.indexOf(refChild), child);
		if (oldp != this)
			onChildAdded(child);
		return true;
	}

	public boolean appendChild(Component child) {
		return insertBefore(child, null);
	}

	public void detach() {
		setParent(null);
	}

	/** Called before a child is added; throws to refuse it. */
	public void beforeChildAdded(Component child, Component insertBefore) {
	}

	/** Called before the parent changes; throws to refuse the new parent. */
	public void beforeParentChanged(Component parent) {
	}

	/** Called after a child is added. */
	public void onChildAdded(Component child) {
	}

	/** Called after a child is removed. */
	public void onChildRemoved(Component child) {
	}

	/** Applies the properties that the component's definition declares; the stand-in declares none. */
	public void applyProperties() {
	}

	/** Returns whether children are allowed. */
	protected boolean isChildable() {
		return true;
	}

	public Page getPage() {
		return _parent != null ? _parent.getPage() : _page;
	}

	void setPageDirectly(Page page) {
		_page = page;
	}

	public Desktop getDesktop() {
		final Page page = getPage();
		return page != null ? page.getDesktop() : null;
	}

	public Object getAttribute(String name) {
		return _attrs.get(name);
	}

	public Object setAttribute(String name, Object value) {
		return _attrs.put(name, value);
	}

	public Object removeAttribute(String name) {
		return _attrs.remove(name);
	}

	/** Returns the template of the name declared on this component, or null. */
	public Template getTemplate(String name) {
		return _templates.get(name);
	}

	/** Declares a template under the name, as a page would. */
	public void setTemplate(String name, Template template) {
		_templates.put(name, template);
	}

	/** Returns the attribute, looking up the ancestors too if recurse. */
	public Object getAttributeOrFellow(String name, boolean recurse) {
		final Object val = getAttribute(name);
		return val == null && recurse && _parent != null ? _parent.getAttributeOrFellow(name, true) : val;
	}

	/** Declares an annotation on the property, as a page definition does (host side). */
	public void addAnnotation(String propName, String annotName, Map<String, String[]> attrs) {
		_annots.computeIfAbsent(propName, k -> new LinkedHashMap<>()).put(annotName, new Annotation(annotName, attrs));
	}

	public Annotation getAnnotation(String propName, String annotName) {
		final Map<String, Annotation> annots = _annots.get(propName);
		return annots != null ? annots.get(annotName) : null;
	}

	public Collection<String> getAnnotatedProperties() {
		return _annots.keySet();
	}

	/** Returns the component of the id, or of the uuid in uuid(...); a null or empty id is never found. */
	public Component getFellow(String id, boolean recurse) {
		if (id == null || id.isEmpty())
			throw new ComponentNotFoundException("Fellow component not found: " + id);
		final boolean byUuid = id.startsWith("uuid(") && id.endsWith(")");
		final String key = byUuid ? id.substring(5, id.length() - 1) : id;
		final Page page = getPage();
		Component root = this;
		while (root.getParent() != null)
			root = root.getParent();
		for (Component scope : page != null ? page.getRoots() : List.of(root)) {
			final Component found = find(scope, key, byUuid);
			if (found != null)
				return found;
		}
		throw new ComponentNotFoundException("Fellow component not found: " + id);
	}

	private static Component find(Component comp, String key, boolean byUuid) {
		if (key.equals(byUuid ? comp.getUuid() : comp.getId()))
			return comp;
		for (Component child : comp.getChildren()) {
			final Component found = find(child, key, byUuid);
			if (found != null)
				return found;
		}
		return null;
	}

	public boolean isVisible() {
		return _visible;
	}

	/** Sets the visibility; returns the previous one. */
	public boolean setVisible(boolean visible) {
		final boolean old = _visible;
		if (old != visible) {
			_visible = visible;
			smartUpdate("visible", visible);
		}
		return old;
	}

	/** Sets the visibility without sending it to the client; returns the previous one. */
	public boolean setVisibleDirectly(boolean visible) {
		final boolean old = _visible;
		_visible = visible;
		return old;
	}

	/** Adds a listener of the named event. */
	@SuppressWarnings("unchecked")
	public boolean addEventListener(String name, EventListener<? extends Event> listener) {
		if (_listeners == null)
			_listeners = new HashMap<>();
		return _listeners.computeIfAbsent(name, k -> new ArrayList<>()).add((EventListener<Event>) listener);
	}

	/** Returns the listeners of the named event. */
	public List<EventListener<Event>> getEventListeners(String name) {
		return _listeners == null ? List.of() : new ArrayList<>(_listeners.getOrDefault(name, List.of()));
	}

	/** Returns the execution that client updates go to, or null when none is sent. */
	private Execution updateTarget() {
		final Execution exec = Execution.getCurrent();
		return exec != null && !_clientUpdateDisabled && getDesktop() == exec.getDesktop() ? exec : null;
	}

	/** Sends a property to the client. */
	protected void smartUpdate(String name, Object value) {
		final Execution exec = updateTarget();
		if (exec != null)
			exec.addSmartUpdate(this, name, value);
	}

	/** Sends a response to the client. */
	protected void response(AuResponse response) {
		final Execution exec = updateTarget();
		if (exec != null)
			exec.addResponse(response);
	}

	/** Asks that the component be rendered again; the stand-in renders only on redraw. */
	public void invalidate() {
	}

	/** Sets whether client updates are suppressed; returns the previous state. */
	protected boolean disableClientUpdate(boolean disable) {
		final boolean old = _clientUpdateDisabled;
		_clientUpdateDisabled = disable;
		return old;
	}

	/** Renders this component and its children. */
	public void redraw(ContentRenderer renderer) throws IOException {
		renderProperties(renderer);
		for (Component child : _children)
			((AbstractComponent) child).redraw(renderer);
	}

	/** Renders the properties of this component. */
	protected void renderProperties(ContentRenderer renderer) throws IOException {
		render(renderer, "id", _id.isEmpty() ? null : _id);
		if (!_visible)
			renderer.render("visible", false);
	}

	/** Renders a property unless it is null. */
	protected void render(ContentRenderer renderer, String name, Object value) throws IOException {
		if (value != null)
			renderer.render(name, value);
	}

	/** Renders a property unless it is false. */
	protected void render(ContentRenderer renderer, String name, boolean value) throws IOException {
		if (value)
			renderer.render(name, true);
	}

	public void service(AuRequest request, boolean everError) {
		Events.postEvent(Event.getEvent(request));
	}

	public Object getExtraCtrl() {
		return null;
	}

	/** Copies this component with deep copies of its children. */
	public Object clone() {
		final AbstractComponent clone;
		try {
			clone = (AbstractComponent) super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new InternalError(ex);
		}
		clone._uuid = newUuid();
		clone._parent = null;
		clone._page = null;
		clone._attrs = new LinkedHashMap<>(_attrs);
		clone._listeners = null;
		clone._children = new ArrayList<>();
		for (Component child : _children) {
			final AbstractComponent c = (AbstractComponent) child.clone();
			c._parent = clone;
			clone._children.add(c);
		}
		return clone;
	}

	public String toString() {
		return getClass().getSimpleName() + "(" + (_id.isEmpty() ? _uuid : _id) + ")";
	}
}
