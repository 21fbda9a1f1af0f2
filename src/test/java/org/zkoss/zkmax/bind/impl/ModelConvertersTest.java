/*
 * Checks that SearchboxModelConverter gives the box its current model back when handed that
 * model's elements, setting the model's multiple flag to match the box. Other collections are
 * wrapped in a new ListModelList that takes the box's selection mode.
 */
package org.zkoss.zkmax.bind.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.zkoss.zkmax.zul.Searchbox;
import org.zkoss.zul.ListModelList;

class ModelConvertersTest {
	@Test
	void searchboxModelTakesTheBoxSelectionMode() {
		final Searchbox<String> box = new Searchbox<>();
		final ListModelList<String> own = new ListModelList<>(List.of("a", "b"));
		own.setMultiple(true);
		box.setModel(own);
		final SearchboxModelConverter conv = new SearchboxModelConverter();
		// Equal content returns the box's own model, with its multiple flag reset to match the
		// single-selection box.
		assertSame(own, conv.coerceToUi(List.of("a", "b"), box, null));
		assertFalse(own.isMultiple());
		box.setMultiple(true);
		// Different content gets a new model holding c, multiple because the box now is.
		final ListModelList<?> wrapped = (ListModelList<?>) conv.coerceToUi(List.of("c"), box, null);
		assertEquals(List.of("c"), wrapped);
		assertTrue(wrapped.isMultiple());
	}
}
