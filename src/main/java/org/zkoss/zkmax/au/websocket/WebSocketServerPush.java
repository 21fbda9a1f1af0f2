package org.zkoss.zkmax.au.websocket;

/**
 * The server push over a websocket: the class that {@link WebSocketDesktopInit} hands to the
 * desktop's device, which serves the desktop's server push with it.
 */
public class WebSocketServerPush {
}
