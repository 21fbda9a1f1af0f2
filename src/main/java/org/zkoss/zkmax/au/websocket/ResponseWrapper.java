/*
 * Captures what a servlet would put in a response head (headers, cookies, status, locale, charset
 * and content type) in local fields without calling the wrapped response's setters, so a caller
 * can read them back through getExtraHeaders, getGeneral and the getters.
 */
package org.zkoss.zkmax.au.websocket;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * The wrapper of HttpServletResponse Wrapper
 * <p>
 * Headers, cookies, status, locale, charset and content type are kept in
 * this wrapper instead of being written to the wrapped response.
 */
public class ResponseWrapper extends HttpServletResponseWrapper{

	private Map<String, Object> _extraHeaders = new HashMap<String, Object>(4);
	private List<String> _cookies;
	private Map<String, Object> _general = new HashMap<String, Object>(4);
	private Locale _locale = Locale.getDefault();
	private String _charset = Charset.defaultCharset().toString();
	private String _contentType;


	public ResponseWrapper(HttpServletResponse response) {
		super(response);
	}

	/**
	 * Returns the URL unchanged, so no session ID is encoded into it.
	 */
	public String encodeURL(String url) {
		//disable the functionality
		return url;
	}

	public String encodeRedirectURL(String url) {
		return url;
	}

	@SuppressWarnings("deprecation")
	public void addCookie(Cookie cookie) {
		// The cookie list is created once and stored under the header key "cookie", so every later
		// cookie shows up in the extra headers as one List entry.
		if (_cookies == null) {
			_cookies = new ArrayList<String>();
			_extraHeaders.put("cookie", _cookies);
		}
		if (cookie.getName() != null) {
			String c = cookie.getName() + "=" + cookie.getValue();

			if (cookie.getPath() != null) {
				c+= ";path=" + cookie.getPath();
			}

			if (cookie.getDomain() != null) {
				c+= ";domain=" + cookie.getDomain();
			}

			// For example a cookie named a with value b, path / and max age 60 becomes
			// a=b;path=/;max-age=60; the default age of -1 is left out.
			if (cookie.getMaxAge() != -1) {
				c+= ";max-age=" + cookie.getMaxAge();
			}

			if (cookie.getSecure()) {
				c+= ";secure";
			}
			_cookies.add(c);
		}
	}

	public void setHeader(String name, String value) {
		_extraHeaders.put(name, value);
	}

	public void setIntHeader(String name, int value) {
		_extraHeaders.put(name, value);
	}

	@Override
	public void setDateHeader(String name, long date) {
		_extraHeaders.put(name, date);
	}

	/**
	 * Like setHeader, this replaces any earlier value for the name instead of adding a second one.
	 */
	public void addHeader(String name, String value) {
		_extraHeaders.put(name, value);
	}

	@Override
	public void addDateHeader(String name, long date) {
		_extraHeaders.put(name, date);
	}

	@Override
	public void addIntHeader(String name, int value) {
		_extraHeaders.put(name, value);
	}

	public boolean containsHeader(String name) {
		return _extraHeaders.containsKey(name);
	}

	protected Map<String, Object> getExtraHeaders() {
		return _extraHeaders;
	}


	public String getHeader(String name) {
		// A name with no entry yields the text "null", since String.valueOf renders a null value
		// that way.
		return String.valueOf(_extraHeaders.get(name));
	}

	@Override
	public Collection<String> getHeaders(String name) {
		// Reads from the wrapped response, not from the locally held headers.
		return super.getHeaders(name);
	}

	public Collection<String> getHeaderNames() {
		return _extraHeaders.keySet();
	}

	public void setStatus(int sc) {
		// The status is kept only in the general map under the key status.
		_general.put("status", sc);
	}

	public Map<String, Object> getGeneral() {
		return _general;
	}

	public void setLocale(Locale loc) {
		_locale = loc;
	}

	public Locale getLocale() {
		return _locale;
	}

	public void setCharacterEncoding(String charset) {
		_charset = charset;
	}

	public String getCharacterEncoding() {
		return _charset;
	}

	public void setContentType(String type) {
		_contentType = type;
	}

	public String getContentType() {
		return _contentType;
	}
}
