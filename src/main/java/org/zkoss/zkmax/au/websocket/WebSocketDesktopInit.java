/*
 * Switches each new desktop to WebSocketServerPush and makes sure the client is told to open its
 * WebSocket: a one-shot execution listener sends the start script on the desktop's first execution
 * and then unregisters itself, and an event interceptor sends it again after every
 * onDesktopRecycle event. The script waits for the zkmax package, then calls zWs.start with the
 * web app's websocketUrl attribute, whether the page is on https, and the client options built
 * once from library properties.
 */
package org.zkoss.zkmax.au.websocket;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.json.JSONValue;
import org.zkoss.json.JavaScriptValue;
import org.zkoss.lang.Library;
import org.zkoss.zk.au.out.AuScript;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.WebApps;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zk.ui.util.DesktopInit;
import org.zkoss.zk.ui.util.EventInterceptor;
import org.zkoss.zk.ui.util.ExecutionInit;

/**
 * DesktopInit is needed for WebSocketServerPush
 */
public class WebSocketDesktopInit implements DesktopInit {

	private static class WebSocketExecutionInit implements ExecutionInit {
		public void init(Execution exec, Execution parent) throws Exception {
			responseAuScript();
			// Removing itself keeps the start script from being sent again on later executions of
			// this desktop.
			exec.getDesktop().removeListener(this);
		}
	}
	private static class WebSocketDesktopRecycleEventInterceptor implements EventInterceptor {
		@Override
		public void afterProcessEvent(Event event) {
			if ("onDesktopRecycle".equals(event.getName())) {
				responseAuScript();
			}
		}
	}
	private ExecutionInit _webSocketExecutionInit = new WebSocketExecutionInit();
	private EventInterceptor _webSocketEventInterceptor = new WebSocketDesktopRecycleEventInterceptor();

	@Override
	public void init(Desktop desktop, Object request) throws Exception {
		desktop.getDevice().setServerPushClass(WebSocketServerPush.class);
		desktop.addListener(_webSocketExecutionInit);
		desktop.addListener(_webSocketEventInterceptor);
	}

	/**
	 * Response startup auScript
	 */
	static void responseAuScript() {
		// The web app must carry a websocketUrl attribute, otherwise toString throws
		// NullPointerException.
		Clients.response("zk.websocket.start", new AuScript(null, String.format(
				"zk.afterLoad('zkmax',function(){zWs.start('%s','https:'== document.location.protocol, %s)});",
				WebApps.getCurrent().getAttribute("websocketUrl").toString(), JSONValue.toJSONString(webSocketClientOptions))));
	}

	private static Map webSocketClientOptions = new HashMap();
	static {
		webSocketClientOptions.put("connectionTimeout", Library.getIntProperty(Attributes.WS_CONNECTION_TIMEOUT, 20000));
		webSocketClientOptions.put("reconnection", Boolean.valueOf(Library.getProperty(Attributes.WS_RECONNECTION, "true")));
		// Wrapped as a JavaScriptValue so the JSON holds the raw expression, Infinity by default,
		// rather than a quoted string.
		webSocketClientOptions.put("reconnectionAttempts", new JavaScriptValue(Library.getProperty(Attributes.WS_RECONNECTION_ATTEMPTS, "Infinity")));
		webSocketClientOptions.put("reconnectionDelay", Library.getIntProperty(Attributes.WS_RECONNECTION_DELAY, 1000));
		webSocketClientOptions.put("reconnectionDelayMax", Library.getIntProperty(Attributes.WS_RECONNECTION_DELAY_MAX, 5000));
	}
}
