/*
 * Tests Stepbar, Step and DefaultStepModel without a Host. The tests cover step indices and parent
 * rules, steps built from a model through the default renderer or one that is set, and moving the
 * active step within the ends.
 */
package org.zkoss.zkmax.zul;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.impl.XulElement;

class StepbarTest {
	@Test
	void stepsKnowTheirIndexAndRefuseOtherParentsAndChildren() {
		final Stepbar stepbar = new Stepbar();
		final Step a = new Step("a"), b = new Step("b");
		b.setParent(stepbar);
		// Inserting a before b gives indices 0 and 1. A Step is accepted only under a Stepbar, and
		// detaching it clears its stepbar.
		stepbar.insertBefore(a, b);
		assertEquals(0, a.getIndex());
		assertEquals(1, b.getIndex());
		assertSame(stepbar, b.getStepbar());
		assertThrows(UiException.class, () -> new Step().setParent(new XulElement()));
		assertThrows(UiException.class, () -> new Step().setParent(a));
		b.detach();
		assertNull(b.getStepbar());
	}

	@Test
	void modelIsBuiltIntoStepsThroughTheRenderer() {
		final Stepbar stepbar = new Stepbar();
		// Without a renderer, the titles are the model's strings. Setting a renderer rebuilds the
		// same two steps, titled with their index and with the first one complete.
		stepbar.setModel(new DefaultStepModel<>(new ListModelList<>(List.of("Cart", "Pay"))));
		assertEquals(List.of("Cart", "Pay"), stepbar.getChildren().stream().map(s -> ((Step) s).getTitle()).toList());

		stepbar.setStepRenderer((StepRenderer<String>) (step, data, index) -> {
			step.setTitle(index + ":" + data);
			step.setComplete(index == 0);
		});
		assertEquals(2, stepbar.getChildren().size());
		final Step first = (Step) stepbar.getChildren().get(0);
		assertEquals("0:Cart", first.getTitle());
		assertTrue(first.isComplete());
	}

	@Test
	void activeStepMovesWithinTheEnds() {
		final DefaultStepModel<String> model = new DefaultStepModel<>(new ListModelList<>(List.of("a", "b", "c")));
		// The active step starts at the first. back at index 0 and next at the last index return
		// false. The active step is kept as the selection of the ListModelList.
		assertEquals("a", model.getActiveStep());
		assertFalse(model.back());
		assertTrue(model.next());
		assertTrue(model.next());
		assertFalse(model.next());
		assertEquals(2, model.getActiveIndex());
		assertEquals(java.util.Set.of("c"), ((ListModelList<String>) model.getSteps()).getSelection());

		// With three steps, index 7 leaves the active step at c. Setting the step by value moves
		// the index back to 0.
		model.setActiveIndex(7);
		assertEquals("c", model.getActiveStep());
		model.setActiveStep("a");
		assertEquals(0, model.getActiveIndex());
		assertFalse(model.back());
	}
}
