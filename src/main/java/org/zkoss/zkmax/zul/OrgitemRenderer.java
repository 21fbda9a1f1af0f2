package org.zkoss.zkmax.zul;

/**
 * A renderer used to render {@link Orgitem}.
 * It is used by {@link Organigram} to create the content of children items.
 *
 */
public interface OrgitemRenderer<T> {
	/**
	 * Renders the specified data.
	 *
	 * @param item  the item to render.
	 * @param data  the user-defined data.
	 * @param index the index of the data (starting from 0).
	 * @throws Exception
	 */
	public void render(Orgitem item, T data, int index) throws Exception;
}
