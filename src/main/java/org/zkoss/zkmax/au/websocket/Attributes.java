/*
 * Constants shared by the WebSocket server push code: attribute names for the handshake request
 * and response, status codes, marker strings, and library property names that tune pinging,
 * connection timeout and reconnection.
 */
package org.zkoss.zkmax.au.websocket;

public class Attributes {
	public static final String WS_HANDSHAKE_REQUEST = "org.zkoss.zkmax.ui.websocket.handshakeHttpServletRequest";
	public static final String WS_HANDSHAKE_RESPONSE = "org.zkoss.zkmax.ui.websocket.handshakeHttpServletResponse";
	public static final String WS_EP = "org.zkoss.zkmax.au.websocket.WebSocketServerPush";
	/**
	 * Status codes follow the HTTP values for OK and internal server error.
	 */
	public static final int WS_OK_STATUS = 200;
	public static final int WS_SERVER_ERROR_STATUS = 500;
	public static final String WS_ECHO = "$ZKWS_ECHO$";
	/**
	 * Library property keys for the ping interval, the ping timeout and the size of the ping
	 * scheduling pool.
	 */
	public static final String WS_PING_INTERVAL_SECOND = "org.zkoss.zkmax.au.websocket.WebSocketEndPoint.pingIntervalSecond";
	public static final String WS_PING_TIMEOUT_SECOND = "org.zkoss.zkmax.au.websocket.WebSocketEndPoint.pingTimeoutSecond";
	public static final String WS_PING_SCHEDULING_POOL_SIZE = "org.zkoss.zkmax.au.websocket.WebSocketEndPoint.pingSchedulingPoolSize";

	/**
	 * WebSocketDesktopInit reads these five keys as library properties and copies their values, or
	 * its own defaults, into the options handed to the client start script.
	 */
	public static final String WS_CONNECTION_TIMEOUT = "org.zkoss.zkmax.au.websocket.WebSocketEndPoint.connectionTimeout";
	public static final String WS_RECONNECTION = "org.zkoss.zkmax.au.websocket.WebSocketEndPoint.reconnection";
	public static final String WS_RECONNECTION_ATTEMPTS = "org.zkoss.zkmax.au.websocket.WebSocketEndPoint.reconnectionAttempts";
	public static final String WS_RECONNECTION_DELAY = "org.zkoss.zkmax.au.websocket.WebSocketEndPoint.reconnectionDelay";
	public static final String WS_RECONNECTION_DELAY_MAX = "org.zkoss.zkmax.au.websocket.WebSocketEndPoint.reconnectionDelayMax";

	/**
	 * This message indicates it's a ping message.
	 */
	public static final String WS_PING = "$2$";
	/**
	 * This message indicates it's a pong message.
	 */
	public static final String WS_PONG = "$3$";

}
