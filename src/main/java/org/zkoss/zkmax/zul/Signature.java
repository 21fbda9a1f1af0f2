package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.au.DeferredValue;
import org.zkoss.zk.au.out.AuInvoke;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * A simple multi-color sign panel.
 */
public class Signature extends XulElement {
	private static final String ON_SAVE = "onSave";
	private static final String ON_CLEAR = "onClear";

	static {
		// Registers the client events so the client may send onSave and onClear to this component.
		addClientEvent(Signature.class, ON_SAVE, 0);
		addClientEvent(Signature.class, ON_CLEAR, 0);
	}

	private int _penSize = 1;
	private String _penColor = "black";
	private String _backgroundColor = "white";
	private String _backgroundImage;
	private boolean _backgroundIncluded = true;
	private boolean _toolbarVisible = true;
	private String _saveType = "image/png";
	private String _undoLabel;
	private String _saveLabel;
	private String _clearLabel;

	@Override
	protected boolean isChildable() {
		// The pad draws on its own and accepts no child components.
		return false;
	}

	public int getPenSize() {
		return _penSize;
	}

	/**
	 * Set the size of pen for drawing signature. (Default: 1)
	 *
	 * @param penSize: the size of pen.
	 */
	public void setPenSize(int penSize) {
		if (_penSize != penSize) {
			_penSize = penSize;
			smartUpdate("penSize", _penSize);
		}
	}

	public String getPenColor() {
		return _penColor;
	}

	/**
	 * Set the color of pen for drawing signature. (Default: "black")
	 *
	 * @param penColor: the color of pen.
	 */
	public void setPenColor(String penColor) {
		if (!Objects.equals(_penColor, penColor)) {
			_penColor = penColor;
			smartUpdate("penColor", _penColor);
		}
	}

	public String getBackgroundColor() {
		return _backgroundColor;
	}

	/**
	 * Set the background color (HTML color code). (Default: "white")
	 *
	 * @param backgroundColor: the background color.
	 */
	public void setBackgroundColor(String backgroundColor) {
		if (!Objects.equals(_backgroundColor, backgroundColor)) {
			_backgroundColor = backgroundColor;
			smartUpdate("backgroundColor", _backgroundColor);
		}
	}

	/**
	 * Returns the src of background image.
	 */
	public String getBackgroundImage() {
		return _backgroundImage;
	}

	/**
	 * Sets the source image URI of background image.
	 * An empty string is treated as null.
	 *
	 * @param backgroundImage: the source image URI of background image.
	 */
	public void setBackgroundImage(String backgroundImage) {
		// An empty string becomes null, so "" and null compare equal and no background image is
		// rendered.
		if (backgroundImage != null && backgroundImage.length() == 0)
			backgroundImage = null;

		if (!Objects.equals(_backgroundImage, backgroundImage)) {
			_backgroundImage = backgroundImage;
			// Passed as a DeferredValue so the URL is encoded when the update is written out, not
			// at set time.
			smartUpdate("backgroundImage", (DeferredValue) this::getEncodedURL);
		}
	}

	public boolean isBackgroundIncluded() {
		return _backgroundIncluded;
	}

	/**
	 * Sets whether the background of "backgroundColor" / "backgroundImage"
	 * should be included when saving as image (when onSave event of save button
	 * is triggered). (Default: true)
	 *
	 * @param backgroundIncluded
	 */
	public void setBackgroundIncluded(boolean backgroundIncluded) {
		if (_backgroundIncluded != backgroundIncluded) {
			_backgroundIncluded = backgroundIncluded;
			smartUpdate("backgroundIncluded", _backgroundIncluded);
		}
	}

	public boolean isToolbarVisible() {
		return _toolbarVisible;
	}

	/**
	 * Sets whether to enable the toolbar (undo/save/clear buttons).
	 *
	 * @param toolbarVisible
	 */
	public void setToolbarVisible(boolean toolbarVisible) {
		if (_toolbarVisible != toolbarVisible) {
			_toolbarVisible = toolbarVisible;
			smartUpdate("toolbarVisible", _toolbarVisible);
		}
	}

	/**
	 * Returns the mime type of the image when saving as image (when onSave
	 * event of save button is triggered)
	 */
	public String getSaveType() {
		return _saveType;
	}

	/**
	 * Sets the mime type of the output image when saving as an image (when
	 * onSave event of save button is triggered). (Default: "image/png")
	 *
	 * @param saveType: the mime type of the saved image.
	 */
	public void setSaveType(String saveType) {
		if (!Objects.equals(_saveType, saveType)) {
			_saveType = saveType;
			smartUpdate("saveType", _saveType);
		}
	}

	public String getUndoLabel() {
		return _undoLabel;
	}

	/**
	 * Sets the label of undo button.
	 * 
	 * @param undoLabel
	 */
	public void setUndoLabel(String undoLabel) {
		if (!Objects.equals(_undoLabel, undoLabel)) {
			_undoLabel = undoLabel;
			smartUpdate("undoLabel", _undoLabel);
		}
	}

	public String getSaveLabel() {
		return _saveLabel;
	}

	/**
	 * Sets the label of save button.
	 * 
	 * @param saveLabel
	 */
	public void setSaveLabel(String saveLabel) {
		if (!Objects.equals(_saveLabel, saveLabel)) {
			_saveLabel = saveLabel;
			smartUpdate("saveLabel", _saveLabel);
		}
	}

	public String getClearLabel() {
		return _clearLabel;
	}

	/**
	 * Sets the label of clear button.
	 * 
	 * @param clearLabel
	 */
	public void setClearLabel(String clearLabel) {
		if (!Objects.equals(_clearLabel, clearLabel)) {
			_clearLabel = clearLabel;
			smartUpdate("clearLabel", _clearLabel);
		}
	}

	/**
	 * To undo the signed action.
	 */
	public void undo() {
		// Only asks the client to act; nothing changes on the server here.
		response(new AuInvoke(this, "undo"));
	}

	/**
	 * To clear the signed area.
	 */
	public void clear() {
		response(new AuInvoke(this, "clear"));
	}

	/**
	 * Call to trigger the onSave event immediately if you want the signature
	 * as image (an upload event with image media, according to "saveType")
	 */
	public void save() {
		// The image is not returned here; it arrives later through the onSave request.
		response(new AuInvoke(this, "save"));
	}

	// -- ComponentCtrl --//
	@Override
	public void service(AuRequest request, boolean everError) {
		final String cmd = request.getCommand();
		if (cmd.equals(ON_SAVE)) {
			// onSave carries the saved image, so it is posted as an UploadEvent built from the
			// request.
			Events.postEvent(UploadEvent.getLatestUploadEvent(cmd, this, request));
		} else if (cmd.equals(ON_CLEAR)) {
			// onClear carries no data, so a plain Event is enough.
			Events.postEvent(new Event(cmd, this));
		} else {
			// Any other command is left to the superclass.
			super.service(request, everError);
		}
	}


	// super
	@Override
	protected void renderProperties(ContentRenderer renderer) throws IOException {
		super.renderProperties(renderer);
		org.zkoss.zkex.rt.Runtime.init(this);
		// Only values that differ from the field defaults are rendered. Keep these literals in
		// step with the initializers, or a value equal to a literal would never reach the client.
		if (_penSize != 1) {
			render(renderer, "penSize", _penSize);
		}
		if (!"black".equals(_penColor)) {
			render(renderer, "penColor", _penColor);
		}
		if (!"white".equals(_backgroundColor)) {
			render(renderer, "backgroundColor", _backgroundColor);
		}
		if (_backgroundImage != null) {
			render(renderer, "backgroundImage", getEncodedURL());
		}
		if (!_backgroundIncluded) {
			// True is the default, so only false is sent.
			renderer.render("backgroundIncluded", _backgroundIncluded);
		}
		if (!"image/png".equals(_saveType)) {
			render(renderer, "saveType", _saveType);
		}
		if (!_toolbarVisible) {
			renderer.render("toolbarVisible", _toolbarVisible);
		}
		// Labels have no default here and are passed on every render.
		render(renderer, "undoLabel", _undoLabel);
		render(renderer, "saveLabel", _saveLabel);
		render(renderer, "clearLabel", _clearLabel);
	}

	private String getEncodedURL() {
		// Returns "" when no image is set or the component is not attached to a desktop; encoding
		// needs the desktop's execution.
		if (_backgroundImage != null) {
			final Desktop dt = getDesktop();
			if (dt != null)
				return dt.getExecution().encodeURL(_backgroundImage);
		}
		return "";
	}

}
