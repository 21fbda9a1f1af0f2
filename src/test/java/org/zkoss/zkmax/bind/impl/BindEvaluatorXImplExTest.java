/*
 * Tests BindEvaluatorXImplEx with a root/form/field tree bound to a Person view model. The form
 * component's form annotation gives the id fid, and its fid attribute holds fx, the attribute
 * where tests place a Form. The helper eager parses a malformed expression under a given binder
 * and binding. It returns true when parsing itself throws, meaning the binding was evaluated at
 * parse time, and false when the error waits until first evaluation.
 */
package org.zkoss.zkmax.bind.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.zkoss.bind.AnnotateBinder;
import org.zkoss.bind.Binder;
import org.zkoss.bind.Form;
import org.zkoss.bind.FormLegacy;
import org.zkoss.bind.impl.BindContextImpl;
import org.zkoss.bind.sys.Binding;
import org.zkoss.bind.sys.ConditionType;
import org.zkoss.bind.sys.LoadPropertyBinding;
import org.zkoss.bind.sys.SaveBinding;
import org.zkoss.bind.sys.SaveFormBinding;
import org.zkoss.xel.ExpressionX;
import org.zkoss.xel.XelContext;
import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zkmax.bind.impl.AnnotateBinderExTest.Person;

class BindEvaluatorXImplExTest {
	private final BindEvaluatorXImplEx eval = new BindEvaluatorXImplEx();
	private final AnnotateBinderEx binder = new AnnotateBinderEx("binder", "vm");
	private final Person vm = new Person();
	private final AbstractComponent root = new AbstractComponent(), form = new AbstractComponent(), field = new AbstractComponent();

	BindEvaluatorXImplExTest() {
		form.setParent(root);
		field.setParent(form);
		binder.setEvaluatorX(eval);
		binder.init(root, vm);
		// The form id fid is expected to resolve through the attribute below to fx, as the cache
		// check shows.
		form.addAnnotation("form", "id", Map.of("value", new String[] {"fid"}));
		form.setAttribute("fid", "fx");
	}

	/** Returns whether a bad expression of the binding fails at parse time. */
	private boolean eager(Binder b, Binding binding, Component comp) {
		try {
			eval.parseExpressionX(new BindContextImpl(b, binding, comp, null), "vm..bad", null);
			return false;
		} catch (UiException ex) {
			return true;
		}
	}

	@Test
	void expressionReadsAndWritesViewModel() {
		final ExpressionX x = eval.parseExpressionX(null, "vm.name", null);
		final XelContext xelc = eval.newXelContext(null, field);
		x.setValue(xelc, "Ann");
		assertEquals("Ann", vm.getName());
		assertEquals("Ann", x.evaluate(xelc));
	}

	@Test
	void badExpressionFailsOnFirstUseNamingComponent() {
		// The context names field as the binding's component while evaluation happens at root;
		// parsing succeeds and the error surfaces only on evaluate.
		final ExpressionX x = eval.parseExpressionX(new BindContextImpl(binder, (LoadPropertyBinding) () -> field, null, null), "vm..name", null);
		final XelContext xelc = eval.newXelContext(null, root);
		// The message names the binding's component, field, not root where evaluation ran.
		assertTrue(assertThrows(UiException.class, () -> x.evaluate(xelc)).getMessage().contains(field.toString()));
	}

	@Test
	void bindingsUnderFormEvaluatedAtParse() {
		// With a Form at fx, a save binding on the form itself is not eager, but one on field
		// inside it is.
		form.setAttribute("fx", new Form() {});
		assertFalse(eager(binder, (SaveBinding) () -> form, form)); // its own form is not used
		assertTrue(eager(binder, (SaveBinding) () -> field, field));
		// The lookup resolved and cached fx as the form component's id.
		assertEquals("fx", binder.getLookupComponentFormIdCache().get(form));
		// A load binding stays lazy under a plain Form, as do the form save binding and a save
		// binding on root above the form.
		assertFalse(eager(binder, (LoadPropertyBinding) () -> field, field));
		assertFalse(eager(binder, new SaveFormBinding() {
			public Component getComponent() {
				return field;
			}

			public ConditionType getConditionType() {
				return null;
			}

			public String getCommandName() {
				return null;
			}
		}, field));
		assertFalse(eager(binder, (SaveBinding) () -> root, root));
		// Replacing the Form with a FormLegacy makes even a load binding eager.
		form.setAttribute("fx", new FormLegacy() {});
		assertTrue(eager(binder, (LoadPropertyBinding) () -> field, field));
	}

	@Test
	void otherBinderFindsFormOfParent() {
		// A plain AnnotateBinder finds the form through the $FORM_ID$ attribute of the field's
		// parent.
		final AnnotateBinder plain = new AnnotateBinder("binder", "vm");
		assertFalse(eager(plain, (SaveBinding) () -> field, field));
		form.setAttribute("$FORM_ID$", new Form() {});
		assertTrue(eager(plain, (SaveBinding) () -> field, field));
		// The field's own $FORM_ID$, naming f2 where nothing is stored, takes over, and parsing is
		// lazy again.
		field.setAttribute("$FORM_ID$", "f2");
		assertFalse(eager(plain, (SaveBinding) () -> field, field));
	}

	@Test
	void initDropsFormIdCacheWhenItFails() {
		form.setAttribute("fx", new Form() {});
		// A save annotation with a malformed expression makes the second init fail partway.
		field.addAnnotation("value", "save", Map.of("value", new String[] {"vm..bad"}));
		assertThrows(UiException.class, () -> binder.init(root, vm));
		// After the failure the form id cache is empty.
		assertTrue(binder.getLookupComponentFormIdCache().isEmpty());
	}
}
