/*
 * Tests the binding renderers of several zkmax components: line layout, search box, chosen box,
 * cascader text and organigram. Each owner gets a model template built from a lambda. The template
 * hands the lambda a variable lookup, backed by the resolver passed to create, or by the parent's
 * attributes when there is none. Each test can therefore see which variables the renderer exposes:
 * the item under its var name or each, and a ForEachStatus under its status name or the default.
 * The tests check the rendered components or text, that the owner's attributes are left as before,
 * and that unsuitable template output raises UiException.
 */
package org.zkoss.zkmax.bind.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.zkoss.xel.VariableResolver;
import org.zkoss.xel.VariableResolverX;
import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.util.ForEachStatus;
import org.zkoss.zk.ui.util.Template;
import org.zkoss.zkmax.zul.Chosenbox;
import org.zkoss.zkmax.zul.Lineitem;
import org.zkoss.zkmax.zul.Linelayout;
import org.zkoss.zkmax.zul.Organigram;
import org.zkoss.zkmax.zul.Orgchildren;
import org.zkoss.zkmax.zul.Orgitem;
import org.zkoss.zkmax.zul.Searchbox;
import org.zkoss.zul.Html;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.TreeModel;
import org.zkoss.zul.event.TreeDataListener;

class BindRenderersTest {
	/** A model template making one component (none if null) from the variables it sees while created. */
	static Template template(Map<String, Object> params, Function<Function<String, Object>, Component> make) {
		return new Template() {
			public Map<String, Object> getParameters() {
				return params;
			}

			public Component[] create(Component parent, Component before, VariableResolver resolver, Object composer) {
				// With no resolver the variables must sit on the parent as attributes; otherwise
				// they are read through the resolver as a VariableResolverX, with no context or
				// base.
				final Component c = make.apply(name -> resolver == null ? parent.getAttribute(name)
						: ((VariableResolverX) resolver).resolveVariable(null, null, name));
				// A null result stands for a template that produces no component at all.
				if (c == null)
					return new Component[0];
				parent.insertBefore(c, before);
				return new Component[] {c};
			}
		};
	}

	/** A label of the var's data, the status index and end. */
	static Component label(Function<String, Object> vars, String var, String status) {
		final ForEachStatus st = (ForEachStatus) vars.apply(status);
		// For item b at index 1 of a two-element model this reads b 1/2.
		return new Label(vars.apply(var) + " " + st.getIndex() + "/" + st.getEnd());
	}

	static <T extends AbstractComponent> T withTemplate(T comp, Map<String, Object> params,
			Function<Function<String, Object>, Component> make) {
		// Registered under the name model, where the renderers are expected to find it.
		comp.setTemplate("model", template(params, make));
		return comp;
	}

	static String text(Component c) {
		return ((Label) c).getValue();
	}

	@Test
	void linelayoutBuildsItemsThroughTheTemplate() {
		// The var parameter renames the item variable to p, and the status is read as pStatus.
		final Linelayout layout = withTemplate(new Linelayout(), Map.of("var", "p"), v -> {
			final Lineitem li = new Lineitem();
			li.appendChild(label(v, "p", "pStatus"));
			return li;
		});
		// A prior value of p on the layout, which rendering must leave as it was.
		layout.setAttribute("p", "old");
		layout.setItemRenderer(new BindLineitemRenderer<>());
		layout.setModel(new ListModelList<>(List.of("a", "b")));
		// Each Lineitem's first child is the label, one per model element in order.
		assertEquals(List.of("a 0/2", "b 1/2"), layout.getChildren().stream().map(c -> text(c.getChildren().get(0))).toList());
		// p keeps its old value, and the temporary pStatus is gone after rendering.
		assertEquals("old", layout.getAttribute("p"));
		assertNull(layout.getAttribute("pStatus"));
	}

	@Test
	void linelayoutWithoutTemplateOrRefusingOne() {
		final Linelayout layout = new Linelayout();
		layout.setItemRenderer(new BindLineitemRenderer<>());
		layout.setModel(new ListModelList<>(List.of("a")));
		// Without a template the renderer makes its own item, with the element shown as a label.
		assertEquals("a", text(layout.getChildren().get(0).getChildren().get(0)));
		withTemplate(layout, Map.of(), v -> new Label("x"));
		// A template producing a Label instead of a Lineitem fails when the model is set again.
		assertThrows(UiException.class, () -> layout.setModel(new ListModelList<>(List.of("a"))));
	}

	@Test
	void searchboxItemTextFromTheTemplate() throws Exception {
		final Searchbox<String> box = new Searchbox<>();
		box.setModel(new ListModelList<>(List.of("a", "b")));
		final BindSearchboxRenderer<String> r = new BindSearchboxRenderer<>();
		// With no template, the element's own text is returned.
		assertEquals("b", r.render(box, "b", 1));
		withTemplate(box, Map.of(), v -> label(v, "each", "forEachStatus"));
		// Under the default names each and forEachStatus, the produced label's text is returned.
		assertEquals("b 1/2", r.render(box, "b", 1));
		// The rendered component is not left under the box.
		assertTrue(box.getChildren().isEmpty());
		// A status parameter renames the status variable to s; getCurrent is the item, so a gives
		// <b>aa, returned as the Html's content.
		withTemplate(box, Map.of("status", "s"), v -> new Html("<b>" + v.apply("each") + ((ForEachStatus) v.apply("s")).getCurrent()));
		assertEquals("<b>aa", r.render(box, "a", 0));
		withTemplate(box, Map.of(), v -> new Lineitem());
		// A Lineitem from the template makes the render fail.
		assertThrows(UiException.class, () -> r.render(box, "a", 0));
	}

	@Test
	void chosenboxTemplateSeesItsVariablesThroughTheResolver() throws Exception {
		final Chosenbox<String> box = withTemplate(new Chosenbox<>(), Map.of("var", "c"), v -> label(v, "c", "cStatus"));
		box.setModel(new ListModelList<>(List.of("a", "b", "c")));
		// Set after the model, so this value must survive the render untouched.
		box.setAttribute("c", "mine");
		// c at index 2 of three gives c 2/3, with the variables read through the resolver.
		assertEquals("c 2/3", new BindChosenboxRenderer().render(box, "c", 2));
		assertEquals("mine", box.getAttribute("c"));
		withTemplate(box, Map.of(), v -> new Html("x"));
		// An Html result is refused by the chosen box renderer.
		assertThrows(UiException.class, () -> new BindChosenboxRenderer().render(box, "a", 0));
	}

	@Test
	void cascaderItemTextHasNoEnd() throws Exception {
		final Label owner = withTemplate(new Label(""), Map.of(), v -> new Label(v.apply("each") + " " + ((ForEachStatus) v.apply("forEachStatus")).getIndex()));
		final BindCascaderRenderer<Integer> r = new BindCascaderRenderer<>();
		// Item 7 at index 3 gives 7 3; the status index is all this template reads.
		assertEquals("7 3", r.render(owner, 7, 3));
		// A template that makes nothing fails the render, and each is not left on the owner.
		withTemplate(owner, Map.of(), v -> null);
		assertThrows(UiException.class, () -> r.render(owner, 7, 3));
		assertNull(owner.getAttribute("each"));
		withTemplate(owner, Map.of(), v -> label(v, "each", "forEachStatus"));
		// This template reads the status end, which this renderer's status does not offer, so the
		// render throws.
		assertThrows(UiException.class, () -> r.render(owner, 7, 3));
	}

	/** Nodes are strings: the root r has a and b, a has a1. */
	static final Map<String, List<String>> KIDS = Map.of("r", List.of("a", "b"), "a", List.of("a1"));

	static final TreeModel<String> TREE = new TreeModel<>() {
		public String getRoot() { return "r"; }
		public String getChild(String parent, int index) { return KIDS.get(parent).get(index); }
		// Nodes without an entry have zero children, and isLeaf treats them as leaves.
		public int getChildCount(String parent) { return KIDS.getOrDefault(parent, List.of()).size(); }
		public boolean isLeaf(String node) { return !KIDS.containsKey(node); }
		public void addTreeDataListener(TreeDataListener listener) { }
		public void removeTreeDataListener(TreeDataListener listener) { }
	};

	/** An orgitem labelled with the var's data and the status index. */
	static Orgitem orgitem(Function<String, Object> vars, String var, String status) {
		return new Orgitem(vars.apply(var) + " " + ((ForEachStatus) vars.apply(status)).getIndex());
	}

	@Test
	void organigramBuildsItemsThroughTheTemplate() {
		// Each item gets its node under each and its index among its siblings, not across the
		// whole tree.
		final Organigram org = withTemplate(new Organigram(), Map.of(), v -> orgitem(v, "each", "forEachStatus"));
		org.setItemRenderer(new BindOrgitemRenderer());
		org.setModel(TREE);
		final Orgchildren top = (Orgchildren) org.getChildren().get(0);
		final Orgitem a = top.getItems().iterator().next();
		// Opening a lets its child a1 show among the items.
		a.setOpen(true);
		// a1 has index 0 because it is the first child of a, while b is 1 under the root.
		assertEquals(List.of("a 0", "a1 0", "b 1"), top.getItems().stream().map(Orgitem::getLabel).toList());
		// The item's value is the model node itself.
		assertEquals("a", a.getValue());
	}

	@Test
	void orgitemTakesThePlaceholdersPlace() throws Exception {
		final Organigram org = new Organigram();
		final Orgchildren kids = new Orgchildren();
		kids.setParent(org);
		// Attribute that the templated render must leave as it was.
		kids.setAttribute("p", "old");
		final Orgitem ph = new Orgitem(), ph2 = new Orgitem();
		ph.setParent(kids);
		ph.setId("ph1");
		final BindOrgitemRenderer r = new BindOrgitemRenderer();
		// Without a template the placeholder itself is filled: label 5, value 5, id ph1 kept.
		r.render(ph, 5, 2);
		assertEquals(List.of("5", 5, "ph1"), List.of(ph.getLabel(), ph.<Object>getValue(), ph.getId()), "without a template the placeholder stays");

		// The template sets its own id and value, which the renderer is expected to keep.
		withTemplate(org, Map.of("var", "p"), v -> {
			final Orgitem item = orgitem(v, "p", "pStatus");
			item.setId("mine");
			item.setValue("own");
			return item;
		});
		ph2.setId("ph");
		ph2.setParent(kids);
		// The render puts the new item in ph2's place, index 1 under kids, after ph.
		r.render(ph2, 7, 1);
		final Orgitem item = (Orgitem) kids.getChildren().get(1);
		assertNull(ph2.getParent());
		// The detached placeholder points to its replacement through renderAs.
		assertSame(item, ph2.getAttribute("org.zkoss.zul.model.renderAs"));
		// Label 7 1 comes from data 7 and index 1; the item itself keeps p set to 7.
		assertEquals(List.of("7 1", "own", "mine", 7), List.of(item.getLabel(), item.<Object>getValue(), item.getId(), item.getAttribute("p")));
		// kids gets its old p back and holds no pStatus.
		assertEquals("old", kids.getAttribute("p"));
		assertNull(kids.getAttribute("pStatus"));
	}

	@Test
	void orgitemTemplateMustMakeOneOrgitem() {
		// Makes an orgitem only when nothing is visible under s; since the renderer exposes the
		// status there, the template yields nothing and setModel fails.
		final Organigram org = withTemplate(new Organigram(), Map.of("status", "s"), v -> v.apply("s") == null ? new Orgitem() : null);
		org.setItemRenderer(new BindOrgitemRenderer());
		assertThrows(UiException.class, () -> org.setModel(TREE));
		withTemplate(org, Map.of(), v -> new Label("x"));
		// A Label instead of an Orgitem is refused.
		assertThrows(UiException.class, () -> org.setModel(TREE));
		withTemplate(org, Map.of(), v -> label(v, "each", "forEachStatus"));
		assertThrows(UiException.class, () -> org.setModel(TREE), "an orgitem's status has no end");
	}
}
