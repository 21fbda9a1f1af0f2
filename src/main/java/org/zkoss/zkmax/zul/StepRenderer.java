package org.zkoss.zkmax.zul;

/**
 * Renders data as a {@link Step}.
 */
public interface StepRenderer<T> {
	/**
	 * Renders a component by the given data as a step.
	 * @param step: The component to render.
	 * @param data: The object to render.
	 * @param index: The index of the data.
	 */
	public void render(Step step, T data, int index) throws Exception;

}
