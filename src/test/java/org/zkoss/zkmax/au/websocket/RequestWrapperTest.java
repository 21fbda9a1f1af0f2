/*
 * Checks how RequestWrapper layers its own header map and attributes over a wrapped handshake
 * request. An anonymous FacadeHttpServletRequest supplies fixed headers, and each test sets
 * attributes on it, wraps it and asserts which side wins a lookup. The tests also check how name
 * enumerations merge and what removal uncovers. The wrapper's own values are expected to win, with
 * the handshake as fallback.
 */
package org.zkoss.zkmax.au.websocket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.zkoss.zkmax.ui.http.FacadeHttpServletRequest;

class RequestWrapperTest {
	/** The handshake request, with headers of its own. */
	private final FacadeHttpServletRequest handshake = new FacadeHttpServletRequest() {
		// Keys are lower case and Map.get is case sensitive, yet the wrapper is expected to find
		// its own x-a when asked for X-A.
		private final Map<String, String> _headers = Map.of("host", "h", "x-a", "wrapped");

		public String getHeader(String name) {
			return _headers.get(name);
		}

		public Enumeration<String> getHeaders(String name) {
			// Yields at most one value per name, since the map holds one string per header; an
			// absent name gives an empty enumeration.
			return Collections.enumeration(_headers.containsKey(name) ? Set.of(_headers.get(name)) : Set.of());
		}

		public Enumeration<String> getHeaderNames() {
			return Collections.enumeration(_headers.keySet());
		}
	};

	/**
	 * Set.copyOf collapses duplicates, so a name present on both sides is counted once and order
	 * is ignored.
	 */
	private static Set<String> set(Enumeration<String> en) {
		return Set.copyOf(Collections.list(en));
	}

	@Test
	void ownHeadersAndAttributesWinAndNamesMerge() {
		handshake.setAttribute("a", 1);
		handshake.setAttribute("b", 2);
		// The wrapper's own x-a shadows the handshake's x-a of wrapped.
		final RequestWrapper req = new RequestWrapper(handshake, new HashMap<>(Map.of("x-a", "own")));
		req.setAttribute("a", 10);
		assertEquals("own", req.getHeader("X-A"));
		assertEquals("h", req.getHeader("host"));
		// For getHeaders both sides are merged instead of the own value hiding the wrapped one.
		assertEquals(Set.of("own", "wrapped"), set(req.getHeaders("x-a")));
		assertEquals(Set.of("host", "x-a"), set(req.getHeaderNames()));
		assertEquals(10, req.getAttribute("a"));
		assertEquals(2, req.getAttribute("b"));
		assertEquals(Set.of("a", "b"), set(req.getAttributeNames()));
	}

	@Test
	void removingAttributes() {
		handshake.setAttribute("a", 1);
		// A null header map is accepted here because this test only touches attributes.
		final RequestWrapper req = new RequestWrapper(handshake, null);
		req.setAttribute("a", 10);
		req.setAttribute("c", 3);
		req.removeAttribute("a");
		// Removing the wrapper's own a uncovers the handshake's value 1 instead of leaving
		// nothing.
		assertEquals(1, req.getAttribute("a"));
		// After this neither the own c nor the handshake's a is visible, and no attribute names
		// remain.
		req.removeAllAttributes();
		assertNull(req.getAttribute("a"));
		assertNull(req.getAttribute("c"));
		assertFalse(req.getAttributeNames().hasMoreElements());
	}
}
