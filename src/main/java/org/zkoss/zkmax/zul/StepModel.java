package org.zkoss.zkmax.zul;

import org.zkoss.zul.ListModel;

/**
 * A model holding the steps and the active step.
 */
public interface StepModel<E> {
	/***
	 * Returns a {@link ListModel} containing the steps.
	 * @return {@link ListModel} 
	 */
	ListModel<E> getSteps();

	/***
	 * Returns the size of the steps.
	 * @return int
	 */
	int size();

	/***
	 * Removes a step at the specified index.
	 * @param index
	 * @return E
	 */
	E remove(int index);
	
	/***
	 * Removes a step from the model.
	 * @param item
	 * @return boolean
	 */
	boolean remove(E item);

	/***
	 * Adds a step to the model.
	 * @param item
	 */
	void add(E item);

	/***
	 * Inserts a step at the specified index in the model.
	 * @param index
	 * @param item
	 */
	void add(int index, E item);

	/***
	 * Updates the activeStep to the next step.
	 * @return boolean
	 */
	boolean next();

	/***
	 * Updates the activeStep to the previous step.
	 * @return boolean
	 */
	boolean back();

	/***
	 * Returns the activeStep
	 * @return E
	 */
	E getActiveStep();

	/***
	 * Sets the activeStep to the specified index.
	 * @param index
	 */
	void setActiveIndex(int index);

	/***
	 * Sets the passing object to be active step.
	 * @param item
	 */
	void setActiveStep(E item);

	/***
	 * Returns the index of the active step.
	 * @return int
	 */
	int getActiveIndex();
}
