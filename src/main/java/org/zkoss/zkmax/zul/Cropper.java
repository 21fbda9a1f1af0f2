package org.zkoss.zkmax.zul;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.image.AImage;
import org.zkoss.image.Image;
import org.zkoss.image.Images;
import org.zkoss.lang.Objects;
import org.zkoss.util.media.Media;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.au.DeferredValue;
import org.zkoss.zk.au.out.AuInvoke;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zk.ui.ext.render.DynamicMedia;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.Utils;

public class Cropper extends HtmlBasedComponent {
	private static final Logger log = LoggerFactory.getLogger(Cropper.class);
	private static String ON_CROP = "onCrop";

	static {
		addClientEvent(Cropper.class, "onChange", 0x4001);
		addClientEvent(Cropper.class, "onChanging", 0x4000);
		addClientEvent(Cropper.class, ON_CROP, 0x2001);
		
		addClientEvent(Cropper.class, "onCancel", 0x2001);
	}

	private double _aspectRatio;
	private int _minWidth, _minHeight;
	private int _maxWidth, _maxHeight;
	private int _x, _y;
	private int _w, _h;
	private boolean _toolbarVisible = true;
	private boolean _instant;
	private String _croppedFormat = "image/png";
	private String _crossOrigin;
	
	private AImage _croppedImage;
	private String _src;
	private Image _image;
	/**
	 * _imgver is bumped for every new non-null image so the dynamic media URI changes and the
	 * client fetches the new content. As a byte it wraps from 127 to -128.
	 */
	private byte _imgver;

	/**
	 * Returns the aspect ratio, while 0 means disable aspect ratio.
	 */
	public double getAspectRatio() {
		return _aspectRatio;
	}

	/**
	 * Sets the aspect ratio (e.g. 2/3, 16/9, 1)
	 */
	public void setAspectRatio(double aspectRatio) {
		// 0 disables the aspect ratio. The check runs only on change, and the stored value is
		// never negative.
		if (aspectRatio != _aspectRatio) {
			if (aspectRatio < 0)
				throw new WrongValueException("cannot be negative");
			_aspectRatio = aspectRatio;
			smartUpdate("aspectRatio", aspectRatio);
		}
	}

	/**
	 * Returns the minimum width of the cropping box.
	 */
	public int getMinWidth() {
		return _minWidth;
	}

	/**
	 * Sets the minimum width of the cropping box.
	 */
	public void setMinWidth(int minWidth) {
		// The min and max values are not checked against each other or against the box size.
		if (minWidth != _minWidth) {
			if (minWidth < 0)
				throw new WrongValueException("cannot be negative");
			_minWidth = minWidth;
			smartUpdate("minWidth", minWidth);
		}
	}

	/**
	 * Returns the minimum height of the cropping box.
	 */
	public int getMinHeight() {
		return _minHeight;
	}

	/**
	 * Sets the minimum height of the cropping box.
	 */
	public void setMinHeight(int minHeight) {
		if (minHeight != _minHeight) {
			if (minHeight < 0)
				throw new WrongValueException("cannot be negative");
			_minHeight = minHeight;
			smartUpdate("minHeight", minHeight);
		}
	}

	/**
	 * Returns the maximum width of the cropping box.
	 */
	public int getMaxWidth() {
		return _maxWidth;
	}

	/**
	 * Sets the maximum width of the cropping box.
	 */
	public void setMaxWidth(int maxWidth) {
		if (maxWidth != _maxWidth) {
			if (maxWidth < 0)
				throw new WrongValueException("cannot be negative");
			_maxWidth = maxWidth;
			smartUpdate("maxWidth", maxWidth);
		}
	}

	/**
	 * Returns the maximum height of the cropping box.
	 */
	public int getMaxHeight() {
		return _maxHeight;
	}

	/**
	 * Sets the maximum height of the cropping box.
	 */
	public void setMaxHeight(int maxHeight) {
		if (maxHeight != _maxHeight) {
			if (maxHeight < 0)
				throw new WrongValueException("cannot be negative");
			_maxHeight = maxHeight;
			smartUpdate("maxHeight", maxHeight);
		}
	}

	/**
	 * Returns the x-axis coordinate of the cropping box.
	 */
	public int getX() {
		return _x;
	}

	/**
	 * Sets the x-axis coordinate of the cropping box.
	 */
	public void setX(int x) {
		if (x != _x) {
			if (x < 0)
				throw new WrongValueException("cannot be negative");
			_x = x;
			smartUpdate("x", x);
		}
	}

	/**
	 * Returns the y-axis coordinate of the cropping box.
	 */
	public int getY() {
		return _y;
	}

	/**
	 * Sets the y-axis coordinate of the cropping box.
	 */
	public void setY(int y) {
		if (y != _y) {
			if (y < 0)
				throw new WrongValueException("cannot be negative");
			_y = y;
			smartUpdate("y", y);
		}
	}

	/**
	 * Returns the width of the cropping box.
	 */
	public int getW() {
		return _w;
	}

	/**
	 * Sets the width of the cropping box.
	 */
	public void setW(int w) {
		if (w != _w) {
			if (w < 0)
				throw new WrongValueException("cannot be negative");
			_w = w;
			smartUpdate("w", w);
		}
	}

	/**
	 * Returns the height of the cropping box.
	 */
	public int getH() {
		return _h;
	}

	/**
	 * Sets the height of the cropping box.
	 */
	public void setH(int h) {
		if (h != _h) {
			if (h < 0)
				throw new WrongValueException("cannot be negative");
			_h = h;
			smartUpdate("h", h);
		}
	}

	/**
	 * Returns the cropped image after crop event was triggered. (read-only)
	 */
	public AImage getCroppedImage() {
		return _croppedImage;
	}

	/**
	 * Returns the visibility of the builtin toolbar that has zoom in, zoom out
	 * and reset.
	 */
	public boolean isToolbarVisible() {
		return _toolbarVisible;
	}

	/**
	 * Sets the visibility of the builtin toolbar that has zoom in, zoom out and
	 * reset.
	 */
	public void setToolbarVisible(boolean toolbarVisible) {
		if (_toolbarVisible != toolbarVisible) {
			_toolbarVisible = toolbarVisible;
			smartUpdate("toolbarVisible", toolbarVisible);
		}
	}
	
	/**
	 * Returns the format of the cropped image after crop event was
	 * triggered.(read-only)
	 * <p>
	 * Default to "image/png".
	 */
	public String getCroppedFormat() {
		return _croppedFormat;
	}
	
	/**
	 * Sets the format of the cropped image after crop event was triggered
	 * <p>
	 * Default to "image/png".
	 */
	public void setCroppedFormat(String croppedFormat) {
		// A null format is ignored. The comparison ignores case, so "IMAGE/PNG" is not stored
		// while "image/png" is current. The "_croppedFormat" key matches the one used in
		// renderProperties.
		if (croppedFormat != null && !croppedFormat.equalsIgnoreCase(_croppedFormat)) {
			_croppedFormat = croppedFormat;
			smartUpdate("_croppedFormat", _croppedFormat);
		}
	}

	/**
	 * Returns the URI of the source image.
	 *
	 */
	public String getSrc() {
		return _src;
	}

	/**
	 * Sets an image at URI as the source image. Setting this will clear the content of image.
	 */
	public void setSrc(String src) {
		// An empty src is normalized to null, which means no source.
		if (src != null && src.length() == 0)
			src = null;

		// A held image forces an update even when src is unchanged, so setting src always drops
		// the image.
		if (_image != null || !Objects.equals(_src, src)) {
			_src = src;
			_image = null;
			// The URL is deferred and computed when the response is sent, after all property
			// changes are applied.
			smartUpdate("src", new EncodedURL());
		}
	}

	/**
	 * Sets the children image. Setting this will clear the content of src.
	 */
	public void setContent(Image image) {
		// Any src is cleared even when the same image is set again. The version is bumped only for
		// a non-null image.
		if (_src != null || image != _image) {
			_image = image;
			_src = null;
			if (_image != null)
				++_imgver;

			smartUpdate("src", new EncodedURL());
		}
	}

	/**
	 * Sets the children image. Setting this will clear the content of src.
	 *
	 * @param image The buffered image to display. If null, the original
	 * content, if any, is removed.
	 */
	public void setContent(RenderedImage image) {
		try {
			// The ".png" name makes the image encode as PNG. An encoding failure is rethrown
			// unchecked.
			setContent(image == null ? null : Images.encode("a.png", image));
		} catch (IOException ex) {
			throw new UiException(ex);
		}
	}
	
	/**
	 * Returns the cross-origin configuration.
	 */
	public String getCrossOrigin() {
		return _crossOrigin;
	}

	/**
	 * Sets the cross-origin configuration, the allowed values are anonymous or
	 * use-credentials.
	 *
	 * @param crossOrigin the cross-origin configuration value of asset.
	 */
	public void setCrossOrigin(String crossOrigin) {
		if ("use-credentials".equalsIgnoreCase(crossOrigin))
			crossOrigin = "use-credentials";
		else
			crossOrigin = "anonymous";
		
		if (!crossOrigin.equals(_crossOrigin)) {
			_crossOrigin = crossOrigin;
			smartUpdate("crossOrigin", _crossOrigin);
		}
	}
	
	/**
	 * Returns whether to instantly fire onChanging event while cropping.
	 */
	public boolean isInstant() {
		return _instant;
	}

	/**
	 * Sets whether to instantly fire onChanging event while cropping.
	 */
	public void setInstant(boolean instant) {
		if (_instant != instant) {
			_instant = instant;
			smartUpdate("_instant", _instant);
		}
	}

	/**
	 * Changes the size of the cropping box using delta size in pixels.
	 */
	public void resize(int deltaW, int deltaH) {
		// For example, w=100 with deltaW=-150 gives -50, which resizeTo rejects.
		if (deltaW != 0 || deltaH != 0)
			resizeTo(_w + deltaW, _h + deltaH);
	}

	/**
	 * Changes the size of the cropping box to the specified width and height.
	 */
	public void resizeTo(int width, int height) {
		// Both values are checked before either is set, so a rejected call leaves the size
		// unchanged.
		if (width >= 0 && height >= 0) {
			setW(width);
			setH(height);
		} else {
			throw new WrongValueException("size cannot be negative");
		}
	}

	/**
	 * Moves the cropping box using delta position in pixels.
	 */
	public void move(int deltaX, int deltaY) {
		if (deltaX != 0 || deltaY != 0)
			moveTo(_x + deltaX, _y + deltaY);
	}

	/**
	 * Moves the cropping box to the specified position.
	 */
	public void moveTo(int x, int y) {
		// Both values are checked before either is set, so a rejected call leaves the position
		// unchanged.
		if (x >= 0 && y >= 0) {
			setX(x);
			setY(y);
		} else {
			throw new WrongValueException("position cannot be negative");
		}
	}

	/**
	 * To trigger onCrop event to return the cropped image.
	 */
	public void crop() {
		// The client answers with an onCrop request that carries the image. service stores it in
		// _croppedImage.
		response(new AuInvoke(this, "_crop"));
	}
	
	public void cancel() {
		// Client updates are disabled so the server-side size resets without smart updates. The
		// client is reset by the _cancel invocation below instead. The finally block re-enables
		// updates even if resizeTo throws.
		disableClientUpdate(true);
		try {
			resizeTo(0, 0);
		} finally {
			disableClientUpdate(false);
		}
		
		response(new AuInvoke(this, "_cancel"));
	}

	/** Not childable. */
	protected boolean isChildable() {
		return false;
	}

	protected void renderProperties(ContentRenderer renderer) throws IOException {
		super.renderProperties(renderer);

		org.zkoss.zkex.rt.Runtime.init(this);
		// Zero values mean "unset" and are left to the client defaults. x and y are always
		// rendered, because 0 is a real position.
		if (_aspectRatio != 0.0)
			render(renderer, "aspectRatio", _aspectRatio);
		if (_minWidth != 0)
			render(renderer, "minWidth", _minWidth);
		if (_minHeight != 0)
			render(renderer, "minHeight", _minHeight);
		if (_maxWidth != 0)
			render(renderer, "maxWidth", _maxWidth);
		if (_maxHeight != 0)
			render(renderer, "maxHeight", _maxHeight);
		
		render(renderer, "x", _x);
		render(renderer, "y", _y);
		if (_w != 0)
			render(renderer, "w", _w);
		if (_h != 0)
			render(renderer, "h", _h);
		
		if (!_toolbarVisible)
			renderer.render("toolbarVisible", false);
		if (_instant) 
			renderer.render("_instant", true);
		
		if (!"image/png".equalsIgnoreCase(_croppedFormat))
			render(renderer, "_croppedFormat", _croppedFormat);
		
		render(renderer, "crossOrigin", _crossOrigin);
		
		// src is always rendered. It falls back to a placeholder URL when there is neither an
		// image nor a src.
		render(renderer, "src", getEncodedURL());
	}

	/**
	 * Processes an AU request.
	 */
	@SuppressWarnings("unchecked")
	public void service(AuRequest request, boolean everError) {
		final String cmd = request.getCommand();
		final Map<String, Object> data = request.getData();		
		if ("onChange".equals(cmd) || "onChanging".equals(cmd) || "onCancel".equals(cmd)) {
			// Fields are written directly, not through the setters, so client-reported values are
			// not sent back as smart updates. A missing key keeps the old value.
			final Integer x = (Integer)data.get("x"), y = (Integer)data.get("y");
			final Integer w = (Integer)data.get("w"), h = (Integer)data.get("h");
			if (x != null)
				_x = x;
			if (y != null)
				_y = y;
			if (w != null)
				_w = w;
			if (h != null)
				_h = h;
			Events.postEvent(Event.getEvent(request));
		} else if (ON_CROP.equals(cmd)) {
			// The cropped result arrives as an upload, and its media is cast to AImage.
			UploadEvent evt = UploadEvent.getLatestUploadEvent(cmd, this, request);
			_croppedImage = (AImage) evt.getMedia();
			Events.postEvent(evt);
		} else
			super.service(request, everError);
	}

	public Object getExtraCtrl() {
		return new ExtraCtrl();
	}
	
	protected class ExtraCtrl extends HtmlBasedComponent.ExtraCtrl implements DynamicMedia {

		@Override
		public Media getMedia(String pathInfo) {
			// pathInfo is ignored. The current image is always served, and null when only src is
			// set.
			return _image;
		}
	}

	private class EncodedURL implements DeferredValue {
		public Object getValue() {
			return getEncodedURL();
		}
	}
	
	private String getEncodedURL() {
		if (_image != null)
			return Utils.getDynamicMediaURI(this, _imgver, "c/" + _image.getName(), _image.getFormat());
		if (_src == null) //image is not set, generate an dummy url
			return "data:image/gif;base64,R0lGODlhAQABAIAAAP///////yH5BAUUAAEALAAAAAABAAEAAAICTAEAOw==";
		final Desktop dt = getDesktop();
		// With no desktop, for example when detached, no URL can be encoded and "" is returned.
		return dt != null ?
				dt.getExecution().encodeURL(_src) : "";
	}
}
