/*
 * Holds the label and image source of an Orgitem; a change is sent to the client as a smart
 * update, and a full render writes both after the inherited properties.
 */
package org.zkoss.zkmax.zul;

import java.io.IOException;

import org.zkoss.lang.Objects;
import org.zkoss.zk.ui.sys.ContentRenderer;
import org.zkoss.zul.impl.XulElement;

/**
 * The label and image of an {@link Orgitem}.
 */
public class Orgnode extends XulElement {
	private String _label;
	private String _image;

	public Orgnode() {
	}

	public Orgnode(String label) {
		// Goes through setLabel so the value is compared and kept the same way as a later change.
		setLabel(label);
	}

	public String getLabel() {
		return _label;
	}

	public void setLabel(String label) {
		// Objects.equals copes with null on either side, and setting the same value again sends no
		// smart update.
		if (!Objects.equals(_label, label)) {
			_label = label;
			smartUpdate("label", label);
		}
	}

	/**
	 * Returns the src URI of the image.
	 */
	public String getImage() {
		return _image;
	}

	public void setImage(String image) {
		if (!Objects.equals(_image, image)) {
			_image = image;
			smartUpdate("image", image);
		}
	}

	public String getZclass() {
		return _zclass == null ? "z-orgnode" : _zclass;
	}

	protected void renderProperties(ContentRenderer renderer)
			throws IOException {
		org.zkoss.zkex.rt.Runtime.init(this);

		super.renderProperties(renderer);
		// Null values are passed as they are; whether an unset label or image is written is left
		// to render.
		render(renderer, "label", _label);
		render(renderer, "image", _image);
	}
}
