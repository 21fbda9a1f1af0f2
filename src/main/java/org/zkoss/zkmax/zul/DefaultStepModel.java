/*
 * Keeps the steps in a ListModelList and treats that list's selection as the active step; the
 * active index is the selected element's position, and back and next shift it by one, returning
 * false at either end.
 */
package org.zkoss.zkmax.zul;

import java.util.Set;

import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelList;

public class DefaultStepModel<E> implements StepModel<E> {
	private final ListModelList<E> _steps;
	
	public DefaultStepModel() {
		this._steps = new ListModelList<>();
	}
	
	public DefaultStepModel(ListModelList<E> steps) {
		// The given list is held directly, so changes to its items or selection made elsewhere
		// change this model too.
		this._steps = steps;
	}

	@Override
	public boolean back() {
		if (getActiveIndex() == 0) {
			return false;
		}
		setActiveIndex(getActiveIndex() - 1);
		return true;
	}

	@Override
	public boolean next() {
		int size = _steps.getSize();
		// With three steps the last index is 2, so next from index 2 returns false and changes
		// nothing.
		if (getActiveIndex() == size - 1) {
			return false;
		}
		setActiveIndex(getActiveIndex() + 1);
		return true;
	}

	@Override
	public int getActiveIndex() {
		return _steps.indexOf(getActiveStep());
	}

	@Override
	public E getActiveStep() {
		Set<E> selection = _steps.getSelection();
		// With nothing selected and at least one step, the first step is selected, so the active
		// index starts at 0.
		if (selection.size() == 0)
			if (_steps.getSize() > 0)
				_steps.addToSelection(_steps.getElementAt(0));
		
		return _steps.getSelection().iterator().next();
	}
	
	@Override
	public void setActiveIndex(int index) {
		// Indexes outside 0 to size minus one are ignored without error.
		if (index >= 0 && index <= _steps.getSize() - 1)
			_steps.addToSelection(_steps.getElementAt(index));
	}

	@Override
	public void setActiveStep(E item) {
		_steps.addToSelection(item);
	}

	@Override
	public void add(E item) {
		_steps.add(item);
	}

	@Override
	public void add(int index, E item) {
		_steps.add(index, item);
	}

	@Override
	public E remove(int index) {
		return _steps.remove(index);
	}

	@Override
	public boolean remove(E item) {
		return _steps.remove(item);
	}

	@Override
	public ListModel<E> getSteps() {
		return _steps;
	}

	@Override
	public int size() {
		return _steps.getSize();
	}
}
