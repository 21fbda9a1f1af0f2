package org.zkoss.zkmax.zul;

/**
 * Renders an element of a {@link Linelayout}'s model into a {@link Lineitem}.
 */
public interface LineitemRenderer<T> {
	/**
	 * Renders the data at the index of the model into the item. The renderer may leave another
	 * component to stand in the item's place under the "org.zkoss.zul.model.renderAs" attribute.
	 */
	public void render(Lineitem item, T data, int index) throws Exception;
}
