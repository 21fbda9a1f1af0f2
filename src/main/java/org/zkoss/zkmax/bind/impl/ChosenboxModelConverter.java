/*
 * Supplies the Chosenbox's current model to the shared list-model conversion of its base class.
 */
package org.zkoss.zkmax.bind.impl;

import org.zkoss.bind.converter.sys.AbstractListModelConverter;
import org.zkoss.zkmax.zul.Chosenbox;
import org.zkoss.zul.ListModel;

public class ChosenboxModelConverter extends AbstractListModelConverter<Chosenbox> {

    private static final long serialVersionUID = 1463169907348730644L;

	@Override
	protected ListModel<?> getComponentModel(Chosenbox comp) {
		return comp.getModel();
	}
}
