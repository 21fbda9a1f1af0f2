/*
 * Builds a desktop, page and execution, then a vertical navbar with two items (the first selected)
 * and a step bar fed by a three-title model, and prints the steps and the active step. It then
 * collapses the navbar, feeds it an onSelect request for the second item, and prints the
 * selection, the queued smart updates and the posted events. Last it redraws the navbar, reporting
 * a refusal, and ends the execution.
 */
package example;

import java.util.List;
import java.util.Map;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zkmax.zul.DefaultStepModel;
import org.zkoss.zkmax.zul.Navbar;
import org.zkoss.zkmax.zul.Navitem;
import org.zkoss.zkmax.zul.Step;
import org.zkoss.zkmax.zul.Stepbar;
import org.zkoss.zul.ListModelList;

/**
 * Plays the host for a navbar and a step bar: a request from the client, what goes back, then rendering.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		final Desktop desktop = new Desktop(new WebApp());
		final Page page = new Page(desktop);
		// The execution is started before any component is built, so the updates and events below
		// have an execution to collect into.
		final Execution exec = new Execution(desktop).start();

		final Navbar navbar = new Navbar("vertical");
		final Navitem home = new Navitem(), news = new Navitem();
		home.setParent(navbar);
		news.setParent(navbar);
		navbar.setSelectedItem(home);
		page.addRoot(navbar);

		final Stepbar stepbar = new Stepbar();
		// With no step renderer set, each step is titled with String.valueOf of its element, so
		// the titles printed are Cart, Address and Pay.
		final DefaultStepModel<String> model = new DefaultStepModel<>(new ListModelList<>(List.of("Cart", "Address", "Pay")));
		stepbar.setModel(model);
		// The steps were already created by setModel, so advancing the model here changes the
		// active step but does not rebuild the children.
		model.next();
		page.addRoot(stepbar);
		for (Component step : stepbar.getChildren())
			System.out.println("step " + ((Step) step).getIndex() + ": " + ((Step) step).getTitle());
		System.out.println("active step: " + model.getActiveStep());

		navbar.setCollapsed(true);
		// The request carries the second item's UUID under "items", as a client selection would,
		// and goes through the navbar's own service method rather than an event queue.
		navbar.service(new AuRequest(desktop, navbar, "onSelect", Map.of("items", List.of(news.getUuid()))), false);
		System.out.println("selected: " + (navbar.getSelectedItem() == news ? "second item" : navbar.getSelectedItem()));
		System.out.println("smart updates of the navbar: " + exec.getSmartUpdates(navbar));
		for (Event event : exec.getEvents())
			System.out.println("posted: " + event.getName() + " to " + event.getTarget());

		// Only a UiException is caught here, so that refusal is printed and the execution is still
		// ended below; any other exception leaves main.
		try {
			navbar.redraw((name, value) -> System.out.println("rendered " + name + "=" + value));
		} catch (UiException ex) {
			System.out.println("rendering refused: " + ex.getMessage());
		}
		exec.end();
	}
}
