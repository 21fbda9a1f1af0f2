/*
 * Layers a local header map and a local attribute map over a wrapped request. Lookups check the
 * local map first and fall back to the wrapped request, while name enumerations merge both sides
 * without duplicates; attribute writes stay local until removeAllAttributes clears both the local
 * map and the wrapped facade.
 */
package org.zkoss.zkmax.au.websocket;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.zkoss.zkmax.ui.http.FacadeHttpServletRequest;

/**
 * The wrapper of HttpServletRequest Wrapper
 * <p>
 * Headers and attributes set here take precedence over the wrapped request's.
 */
public class RequestWrapper extends HttpServletRequestWrapper{

	private Map<String, Object> _attributes = new HashMap<String, Object>(4);
	private Map<String, String> _headers;
	private FacadeHttpServletRequest _request;

	public RequestWrapper(HttpServletRequest request, Map<String, String> headers) {
		super(request);
		// The cast means the wrapped request must be a FacadeHttpServletRequest, or construction
		// throws ClassCastException.
		_request = (FacadeHttpServletRequest) request;
		_headers = headers == null ? new HashMap<String, String>(0) : headers;
	}

	@Override
	public String getHeader(String name) {
		// Lookup lower-cases the name, so the header map must be keyed by lower-case names; a
		// missing entry defers to the wrapped request.
		String value = _headers.get(name.toLowerCase());
		return value == null ? super.getHeader(name) : value;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public Enumeration<String> getHeaders(String name) {
		Set<String> set = new HashSet<String>();
		String header = _headers.get(name.toLowerCase());
		// A blank local value is left out here, and the HashSet drops duplicates but keeps no
		// order.
		if (header != null && !"".equals(header.trim())) {
			set.add(header);
		}
		set.addAll(Collections.list(super.getHeaders(name)));
		return Collections.enumeration(set);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public Enumeration<String> getHeaderNames() {
		Set<String> set = new HashSet<String>();
		set.addAll(_headers.keySet());
		set.addAll(Collections.list(super.getHeaderNames()));
		return Collections.enumeration(set);
	}

	@Override
	public Object getAttribute(String name) {
		// An attribute set to null reads as absent and falls through to the wrapped request.
		Object attr = _attributes.get(name);
		return attr == null ? super.getAttribute(name) : attr;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public Enumeration<String> getAttributeNames() {
		Set<String> set = new HashSet<String>();
		set.addAll(_attributes.keySet());
		set.addAll(Collections.list(super.getAttributeNames()));
		return Collections.enumeration(set);
	}

	public void setAttribute(String name, Object o) {
		_attributes.put(name, o);
	}

	/**
	 * Removes only the local entry, so a same-named attribute on the wrapped request becomes
	 * visible again.
	 */
	public void removeAttribute(String name) {
		_attributes.remove(name);
	}

	protected void removeAllAttributes() {
		_attributes.clear();
		_request.removeAllAttributes();
	}

}
