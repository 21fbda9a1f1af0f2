package org.zkoss.zkmax.zul;

import java.io.IOException;
import java.util.Collection;
import java.util.stream.Collectors;

import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zk.ui.ext.Uploadable;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * The upload component will allow users to drop multiple files using drag 'n' drop.
 *
 */
public class Dropupload extends XulElement {

    private static final String DEFAULT_DETECTION = "browser";

    private int _maxsize;
    private int _maxFileCount = -1;
    private String _viewerClass;
    private String _detection = DEFAULT_DETECTION;
    private String _content;
    private boolean _native;
    private Component _anchor;
    private String _suppressedErrors;

    static {
        addClientEvent(Dropupload.class, "onUpload", CE_IMPORTANT);
        addClientEvent(Dropupload.class, "onMaxFileCountExceed", CE_IMPORTANT);
    }

    public void setMaxsize(int value) {
        // Any negative value is normalized to -1. 0 is replaced by the configured maximum upload
        // size at render time.
        if (value < 0) value = -1;
        if (_maxsize != value) {
            _maxsize = value;
            // The size is stored both as an attribute and sent to the client as a smart update.
            setAttribute("org.zkoss.zk.upload.maxsize", value);
            smartUpdate("maxsize", _maxsize);
        }
    }

    public int getMaxsize() {
        return _maxsize;
    }

    /**
     * Sets the file detection algorithm.
     * <p>Default: "browser"
     *
     * @param detection the file detection algorithm.
     *                  It could be "browser" (Content-Type) or "magic" (file magic number).
     */
    public void setDetection(String detection) {
        // The default "browser" is not rendered, so it must match DEFAULT_DETECTION.
        if (!_detection.equals(detection)) {
            _detection = detection;
            smartUpdate("detection", _detection);
        }
    }

    /**
     * Returns the file detection algorithm. The default is "browser", which
     * depends mainly on the Content-Type in the HTTP header to determine
     * if the uploaded content matches an image, a media or a binary.
     *
     * If detection is "magic", ZK will detect the file type by checking
     * the file's file magic number. It's application's responsibility
     * to gain the best performance by checking the streaming only once.
     * In other words, once a streaming, particular image, is used,
     * it is application's responsibility to remember it and reuse it
     * later, if necessary.
     * <br></br>
     * Refer to ZK Component Reference, Dropupload Component, Detection
     * for details.
     */
    public String getDetection() {
        return _detection;
    }

    /**
     * Sets the viewer CSS class.
     * <p>
     * Default: null.
     *
     * @param viewerClass the viewer CSS class
     */
    public void setViewerClass(String viewerClass)
    {
        if (viewerClass != null && viewerClass.length() == 0) {
            viewerClass = null;
        }
        if (!Objects.equals(_viewerClass, viewerClass)) {
            _viewerClass = viewerClass;
            smartUpdate("viewerClass", _viewerClass);
        }
    }

    /**
     * Returns the viewer CSS class
     * <p>
     * Default: null.
     *
     * @return viewerClass the viewer CSS class
     */
    public String getViewerClass() {
        return _viewerClass;
    }

    /**
     * Sets the content that appears in the dropbox.
     *
     * @param content the content String can contain HTML tags.
     */
    public void setContent(String content) {
        // A null content is ignored, so the content cannot be cleared this way.
        if (content != null) {
            if (!content.equals(_content)) {
                _content = content;
                smartUpdate("content", _content);
            }
        }
    }

    /**
     * Returns the content that appears in the dropbox. the content string can
     * contain HTML tags.
     */
    public String getContent() {
        return _content;
    }

    /**
     * Sets whether to use native widgets instead.
     */
    public void setNative(boolean b) {
        if (b != _native) {
            _native = b;
            // Only the attribute is set. No smart update is sent.
            setAttribute("org.zkoss.zk.upload.native", b);
        }
    }

    /**
     * Returns whether to use native widgets instead.
     * <p>Default: false (ZK widgets are generated for better look-n-feel).
     * <p>It is a short-cut of <code>setAttribute("org.zkoss.zk.upload.native", true)</code>.
     */
    public boolean isNative() {
        return _native;
    }

    /**
     * Sets the anchor of this dropupload.
     */
    public void setAnchor(Component anchor) {
        if (anchor != _anchor) {
            _anchor = anchor;
            // The client receives the anchor's uuid, or "" when the anchor is cleared.
            smartUpdate("anchorUuid", (_anchor != null ? _anchor.getUuid() : ""));
        }
    }

    /**
     * @return The anchor of this dropupload
     */
    public Component getAnchor() {
        return _anchor;
    }

    /**
     * Sets the allowed max file count. -1 for no limitation.
     * @param maxFileCount the allowed max file count.
     */
    public void setMaxFileCount(int maxFileCount) {
        // Any negative value becomes -1, meaning no limit. -1 is not rendered.
        if (maxFileCount < 0) maxFileCount = -1;
        if (maxFileCount != _maxFileCount) {
            _maxFileCount = maxFileCount;
            smartUpdate("maxFileCount", _maxFileCount);
        }
    }

    /**
     * Returns the allowed max file count.
     * @return the allowed max file count.
     */
    public int getMaxFileCount() {
        return _maxFileCount;
    }

    /**
     * Returns the suppressed error string separated by vertical bar like
     * below. Code must be one of below:
     * <ul>
     * <li>0:other</li>
     * <li>1:size</li>
     * <li>2:file count</li>
     * <li>3:file type</li>
     * <li>Example: 1|2</li>
     * </ul>
     */
    public String getSuppressedErrors() {
        return _suppressedErrors;
    }

    /**
     * Sets the suppressed error string separated by vertical bar like below.
     * Code must be one of below:
     * <ul>
     * <li>0:other
     * <li>1:size
     * <li>2:file count
     * <li>3:file type
     * <li>Example: 1|2
     * </ul>
     */
    public void setSuppressedErrors(String errors) {
        if (!Objects.equals(_suppressedErrors, errors)) {
            _suppressedErrors = errors;
            smartUpdate("suppressedErrors", errors);
        }
    }

    /**
     * Sets the suppressed error string separated by vertical bar like below.
     * Code must be one of below:
     * <ul>
     * <li>0:other
     * <li>1:size
     * <li>2:file count
     * <li>3:file type
     * <li>Example: 1|2
     * </ul>
     */
    public void setSuppressedErrors(Collection<Uploadable.Error> suppressedErrors) {
        // Errors are joined with "|". An empty collection gives "" and a null collection gives
        // null.
        setSuppressedErrors(suppressedErrors == null ? null :
                suppressedErrors.stream()
                        .map(Object::toString)
                        .collect(Collectors.joining("|")));
    }

    //-- super --
    protected void renderProperties(ContentRenderer renderer)
            throws IOException {
        org.zkoss.zkex.rt.Runtime.init(this);
        // A 0 size is permanently replaced by the web app's configured maximum on the first
        // render. This requires the component to be attached to a desktop.
        if (_maxsize == 0)
            _maxsize = getDesktop().getWebApp().getConfiguration().getMaxUploadSize();
        super.renderProperties(renderer);
        if (!Objects.equals(_detection, DEFAULT_DETECTION)) {
            render(renderer, "detection", _detection);
        }
        // maxsize is always rendered, because by this point it holds either the configured or the
        // explicit value.
        render(renderer, "maxsize", _maxsize);
        render(renderer, "viewerClass", _viewerClass);
        render(renderer, "content", _content);
        if (_anchor != null)
            render(renderer, "anchorUuid", _anchor.getUuid());
        if (_maxFileCount != -1)
            render(renderer, "maxFileCount", _maxFileCount);
        render(renderer, "suppressedErrors", _suppressedErrors);
    }

    public void service(AuRequest request, boolean everError) {
        final String cmd = request.getCommand();
        if ("onUpload".equals(cmd)) {
            Events.postEvent(UploadEvent.getLatestUploadEvent(cmd, this, request));
        } else if ("onMaxFileCountExceed".equals(cmd)) {
            // The client's "filesCount" value becomes the event data.
            Events.postEvent(new Event("onMaxFileCountExceed", this, request.getData().get("filesCount")));
        } else {
            super.service(request, everError);
        }
    }
}
