/*
 * Stands in for a servlet request where there is no container, such as during a websocket
 * handshake. Only the attribute map and the character encoding hold state, and both are read back
 * exactly as set. Every other query answers the servlet API's value for absent data: null for
 * headers, body, session, user and addresses, -1 for lengths and numeric headers, empty
 * enumerations and collections, an empty context and servlet path, and the JVM default locale.
 * Session, login and async calls change nothing, so a caller gets the same answers however often
 * it asks.
 */
package org.zkoss.zkmax.ui.http;

import java.io.BufferedReader;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.AsyncContext;
import javax.servlet.DispatcherType;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUpgradeHandler;
import javax.servlet.http.Part;

/**
 * A request with no servlet container behind it (such as a websocket handshake). It keeps
 * attributes and a character encoding of its own; what only a container could tell (headers,
 * parameters, body, session, user, paths, addresses) is null, empty or the default.
 */
public class FacadeHttpServletRequest implements HttpServletRequest {
	/**
	 * Held per request instance; removeAllAttributes empties it so the request can be reused
	 * without leftovers.
	 */
	private final Map<String, Object> _attrs = new HashMap<String, Object>(4);
	private String _charset;

	public Object getAttribute(String name) {
		return _attrs.get(name);
	}

	public Enumeration<String> getAttributeNames() {
		// The names are copied into a list first, so calling setAttribute or removeAttribute while
		// walking the enumeration cannot cause a ConcurrentModificationException from the HashMap.
		return Collections.enumeration(new ArrayList<String>(_attrs.keySet()));
	}

	public void setAttribute(String name, Object o) {
		// A null value is stored under the name as is, so getAttribute then returns null just as
		// for a missing name.
		_attrs.put(name, o);
	}

	public void removeAttribute(String name) {
		_attrs.remove(name);
	}

	/**
	 * Removes all attributes of this request.
	 */
	public void removeAllAttributes() {
		_attrs.clear();
	}

	public String getCharacterEncoding() {
		// Null until setCharacterEncoding is called; nothing else sets it.
		return _charset;
	}

	public void setCharacterEncoding(String env) {
		_charset = env;
	}

	public String getHeader(String name) {
		return null;
	}

	public Enumeration<String> getHeaders(String name) {
		return Collections.emptyEnumeration();
	}

	public Enumeration<String> getHeaderNames() {
		return Collections.emptyEnumeration();
	}

	public long getDateHeader(String name) {
		// -1 is the servlet API's answer for a missing date header, which every header is here.
		return -1;
	}

	public int getIntHeader(String name) {
		return -1;
	}

	public Cookie[] getCookies() {
		// Null rather than an empty array, as the servlet API returns when a request has no
		// cookies; callers must check for null.
		return null;
	}

	public String getParameter(String name) {
		return null;
	}

	public Enumeration<String> getParameterNames() {
		return Collections.emptyEnumeration();
	}

	public String[] getParameterValues(String name) {
		return null;
	}

	public Map<String, String[]> getParameterMap() {
		return Collections.emptyMap();
	}

	public int getContentLength() {
		// -1 marks the length as unknown.
		return -1;
	}

	public long getContentLengthLong() {
		return -1;
	}

	public String getContentType() {
		return null;
	}

	public ServletInputStream getInputStream() {
		// There is no body: both the stream and the reader are null, so callers must not read from
		// them.
		return null;
	}

	public BufferedReader getReader() {
		return null;
	}

	public Collection<Part> getParts() {
		return Collections.emptyList();
	}

	public Part getPart(String name) {
		return null;
	}

	public Locale getLocale() {
		// With no Accept-Language header to read, the JVM default locale is used, and getLocales
		// returns that same single locale.
		return Locale.getDefault();
	}

	public Enumeration<Locale> getLocales() {
		return Collections.enumeration(Collections.singletonList(Locale.getDefault()));
	}

	public String getMethod() {
		return null;
	}

	public String getProtocol() {
		return null;
	}

	public String getScheme() {
		return null;
	}

	public boolean isSecure() {
		return false;
	}

	public String getServerName() {
		return null;
	}

	public int getServerPort() {
		return 0;
	}

	public String getRemoteAddr() {
		return null;
	}

	public String getRemoteHost() {
		return null;
	}

	public int getRemotePort() {
		return 0;
	}

	public String getLocalName() {
		return null;
	}

	public String getLocalAddr() {
		return null;
	}

	public int getLocalPort() {
		return 0;
	}

	public String getContextPath() {
		// The empty string is the servlet API's root context path; the servlet path is empty too,
		// while the other path parts are null.
		return "";
	}

	public String getServletPath() {
		return "";
	}

	public String getPathInfo() {
		return null;
	}

	public String getPathTranslated() {
		return null;
	}

	public String getQueryString() {
		return null;
	}

	public String getRequestURI() {
		return null;
	}

	public StringBuffer getRequestURL() {
		return null;
	}

	@SuppressWarnings("deprecation")
	public String getRealPath(String path) {
		return null;
	}

	public ServletContext getServletContext() {
		return null;
	}

	public RequestDispatcher getRequestDispatcher(String path) {
		return null;
	}

	public DispatcherType getDispatcherType() {
		return DispatcherType.REQUEST;
	}

	public AsyncContext startAsync() {
		return null;
	}

	public AsyncContext startAsync(ServletRequest request, ServletResponse response) {
		return null;
	}

	public boolean isAsyncStarted() {
		return false;
	}

	public boolean isAsyncSupported() {
		return false;
	}

	public AsyncContext getAsyncContext() {
		return null;
	}

	public HttpSession getSession(boolean create) {
		// Null even when create is true: no session is ever made.
		return null;
	}

	public HttpSession getSession() {
		return null;
	}

	public String changeSessionId() {
		return null;
	}

	public String getRequestedSessionId() {
		return null;
	}

	public boolean isRequestedSessionIdValid() {
		return false;
	}

	public boolean isRequestedSessionIdFromCookie() {
		return false;
	}

	public boolean isRequestedSessionIdFromURL() {
		return false;
	}

	@SuppressWarnings("deprecation")
	public boolean isRequestedSessionIdFromUrl() {
		return false;
	}

	public String getAuthType() {
		return null;
	}

	public String getRemoteUser() {
		return null;
	}

	public Principal getUserPrincipal() {
		return null;
	}

	public boolean isUserInRole(String role) {
		return false;
	}

	public boolean authenticate(HttpServletResponse response) {
		return false;
	}

	/**
	 * Does nothing and throws nothing, so a login seems to succeed while getRemoteUser and
	 * getUserPrincipal stay null.
	 */
	public void login(String username, String password) {
	}

	public void logout() {
	}

	public <T extends HttpUpgradeHandler> T upgrade(Class<T> handlerClass) {
		return null;
	}
}
