package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.lang.Objects;
import org.zkoss.lang.Strings;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zk.ui.event.OpenEvent;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * A coachmark to help user onboarding/guiding components.
 *
 */
public class Coachmark extends XulElement {
    private String _target;
    private String _position = "after_center";
    private String _next;

    static {
        addClientEvent(Coachmark.class, "onTargetClick", 0x4001);
        addClientEvent(Coachmark.class, Events.ON_OPEN, 0x2001);
    }

    /**
     * Returns the ID of a H/W component or the UUID of a JSP paradigm component
     * that the Coachmark points to, or null if not available.
     */
    public String getTarget() {
        return _target;
    }

    /**
     * Sets the target to a H/W component or a JSP paradigm componet; omit the
     * arguments to indicate none.
     *
     * @param id a H/W component id, a JSP paradigm component uuid, or "" if
     * none.
     */
    public void setTarget(String id) {
        // Both forms that can name this coachmark are rejected: its plain id and its "uuid(...)"
        // expression. Other strings that would resolve to this component are not checked here.
        if (!Strings.isEmpty(id) && Objects.equals(id, getId()) || Objects.equals(id, getUuidExpr(getUuid())))
            throw new WrongValueException("The target Coackmark should not be the coachmark it self.");
        // A smart update is sent only when the value changes.
        if (!Objects.equals(_target, id)) {
            _target = id;
            smartUpdate("target", _target);
        }
    }

    /**
     * Sets the target to a component.
     *
     * @param comp The target that Coachmark would point to, which is a H/W
     * component or a JSP paradigm component.
     */
    public void setTarget(Component comp) {
        if (comp == this)
            throw new WrongValueException("The target Coackmark should not be the coachmark it self.");
        // A null component clears the target by storing "" rather than null. A component with uuid
        // "abc" is stored as "uuid(abc)".
        setTarget(comp != null ? getUuidExpr(comp.getUuid()) : "");
    }

    /**
     * Returns the position of the Coachmark relative to its
     * {@link #getTarget()}.
     *
     * @return the position which is "before_start", "before_center",
     * "before_end", "after_start", "after_center", or "after_end".
     */
    public String getPosition() {
        return _position;
    }

    /**
     * Sets the position of the Coachmark relative to its {@link #getTarget()}.
     *
     * @param position the position, which should be one of the follows:
     * <ul>
     * <li>{@code before_start} or {@code start_before}</li>
     * <li>{@code before_center}</li>
     * <li>{@code before_end} or {@code end_before}</li>
     * <li>{@code after_start} or {@code start_after}</li>
     * <li>{@code after_center}</li>
     * <li>{@code after_end} or {@code end_after}</li>
     * </ul>
     */
    public void setPosition(String position) {
        // Both word orders are accepted, e.g. "before_start" and "start_before". A null position
        // throws NullPointerException here, before any other check.
        if (!position.matches("^(?:before|after)_(?:start|center|end)$")
                && !position.matches("^(?:start|end)_(?:before|after)$"))
            throw new WrongValueException("position: " + position);
        if (!Objects.equals(_position, position)) {
            _position = position;
            smartUpdate("position", _position);
        }
    }

    /**
     * Returns the id of a coachmark's next coachmark.
     *
     * @return the next coachmark id.
     */
    public String getNext() {
        return _next;
    }

    /**
     * Sets the next Coachmark.
     *
     * @param coachmarkId the coachmark id to be set.
     */
    public void setNext(final String coachmarkId) {
        if (!Strings.isEmpty(coachmarkId) && Objects.equals(coachmarkId, getId()) || Objects.equals(coachmarkId, getUuidExpr(getUuid())))
            throw new WrongValueException("The next Coackmark should not be the coachmark it self.");
        // The next id is kept on the server only and is never sent to the client. getNextCoachmark
        // resolves it later.
        if (!Objects.equals(_next, coachmarkId)) {
            _next = coachmarkId;
        }
    }

    /**
     * Sets the next Coachmark.
     *
     * @param coachmark the coachmark to be set.
     */
    public void setNext(Coachmark coachmark) {
        if (coachmark == this) {
            throw new WrongValueException("The next Coackmark should not be the coachmark it self.");
        }
        setNext(coachmark != null ? getUuidExpr(coachmark.getUuid()) : "");
    }

    /**
     * Gets the next coachmark that shares the same scope
     */
    public Coachmark getNextCoachmark() {
        // The true flag makes the fellow lookup recurse beyond this component's own ID space.
        return (Coachmark) getFellow(_next, true);
    }

    /**
     * Opens the Coachmark.
     */
    public void open() {
        setVisible(true);
    }

    /**
     * Closes the Coachmark.
     */
    public void close() {
        setVisible(false);
    }

    /**
     * Completes the current Coachmark step, and advances to next.
     */
    public void next() {
        // The current step is closed before the next one opens. If the lookup below throws, this
        // coachmark stays closed.
        close();
        // Both null and "" mean there is no next step. setNext(null) stores "".
        if (!Strings.isEmpty(_next))
            getNextCoachmark().open();
    }

    /**
     * Completes the current Coachmark step, and advances to next.
     *
     * @param coachmark the optional next coachmark to next.
     */
    public void next(Coachmark coachmark) {
        close();
        if (coachmark != null)
            coachmark.open();
    }

    /**
     * For example, "abc" becomes "uuid(abc)". This is the same form setTarget and setNext compare
     * against.
     */
    private String getUuidExpr(String uuid) {
        return "uuid(" + uuid + ")";
    }

    /**
     * Processes an AU request.
     */
    public void service(AuRequest request, boolean everError) {
        final String cmd = request.getCommand();
        if ("onTargetClick".equals(cmd)) {
            // The step advances before the mouse event is posted, so listeners already see the
            // next coachmark open.
            next();
            Events.postEvent(MouseEvent.getMouseEvent(request));
        } else if (Events.ON_OPEN.equals(cmd)) {
            final OpenEvent evt = OpenEvent.getOpenEvent(request);
            // The client has already shown or hidden itself, so the visibility is recorded without
            // being sent back.
            setVisibleDirectly(evt.isOpen());
            Events.postEvent(evt);
        } else
            super.service(request, everError);
    }

    protected void renderProperties(ContentRenderer renderer) throws IOException {
        org.zkoss.zkex.rt.Runtime.init(this);
        super.renderProperties(renderer);

        render(renderer, "target", _target);
        // "after_center" must match the field's initial value, since the default is not rendered.
        if (!"after_center".equals(_position))
            render(renderer, "position", _position);
    }
}
