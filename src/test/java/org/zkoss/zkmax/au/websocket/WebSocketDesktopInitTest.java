/*
 * Exercises WebSocketDesktopInit on a Host desktop. setUp gives the web app a websocket URL and
 * runs init. Each test then ends the current execution and inspects the script responses of the
 * next one. The start script is expected once per desktop, again after an onDesktopRecycle event,
 * and separately for a second desktop. The connection timeout comes from a library property set
 * before the class loads.
 */
package org.zkoss.zkmax.au.websocket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zkoss.lang.Library;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zkmax.Host;

class WebSocketDesktopInitTest {
	static {
		// the options are read when WebSocketDesktopInit is loaded
		Library.setProperty(Attributes.WS_CONNECTION_TIMEOUT, "3000");
	}

	private final Host host = new Host();
	private final WebSocketDesktopInit init = new WebSocketDesktopInit();

	@BeforeEach
	void setUp() throws Exception {
		host.webApp.setAttribute("websocketUrl", "ws://h/ws");
		// The start script is looked for in the execution after this one, not in Host's first
		// execution.
		init.init(host.desktop, null);
	}

	@AfterEach
	void tearDown() {
		host.end();
	}

	/** Ends the current execution and starts the next one of the desktop. */
	private static Execution next(Desktop desktop) {
		// Ends whichever execution is current, not necessarily the one held in Host's exec field.
		Execution.getCurrent().end();
		return new Execution(desktop).start();
	}

	private static List<String> scripts(Execution exec) {
		// Takes the first raw datum of each response as its script text, so every response is
		// expected to carry a string there.
		return exec.getResponses().stream().map(r -> (String) r.getRawData()[0]).collect(Collectors.toList());
	}

	@Test
	void setsUpPushAndStartsTheClientInTheFirstExecution() {
		assertEquals(WebSocketServerPush.class, host.desktop.getDevice().getServerPushClass());
		final List<String> sent = scripts(next(host.desktop));
		assertEquals(1, sent.size());
		final String script = sent.get(0);
		assertTrue(script.contains("zWs.start('ws://h/ws',"), script);
		assertTrue(script.contains("\"connectionTimeout\":3000"), script);
		// The remaining reconnection options appear with these values, none of which this test
		// sets.
		assertTrue(script.contains("\"reconnectionAttempts\":Infinity"), script);
		assertTrue(script.contains("\"reconnection\":true"), script);
		assertTrue(script.contains("\"reconnectionDelayMax\":5000"), script);
	}

	@Test
	void startsOncePerDesktopAndAgainOnRecycle() throws Exception {
		// The first call flushes the start script; the execution after it should send nothing.
		next(host.desktop);
		final Execution exec = next(host.desktop);
		assertEquals(List.of(), scripts(exec));
		// An ordinary event does not restart the client.
		Events.postEvent(new Event("onClick", null, null));
		exec.processEvents();
		assertEquals(List.of(), scripts(exec));
		// A recycle event makes the same execution send the start script again.
		Events.postEvent(new Event("onDesktopRecycle", null, null));
		exec.processEvents();
		assertEquals(1, scripts(exec).size());

		// A fresh desktop of the same web app gets its own start script after init.
		final Desktop other = new Desktop(host.webApp);
		init.init(other, null);
		assertEquals(1, scripts(next(other)).size());
	}
}
