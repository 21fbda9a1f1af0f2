/*
 * Checks that ResponseWrapper keeps headers, status, locale, encoding, content type and cookies in
 * its own state. The wrapped response is a dynamic proxy that throws AssertionError on any method
 * called on it, so none of these calls may pass through to it.
 */
package org.zkoss.zkmax.au.websocket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;

class ResponseWrapperTest {
	/** A wrapped response that nothing may reach. */
	private final ResponseWrapper res = new ResponseWrapper((HttpServletResponse) Proxy.newProxyInstance(
		getClass().getClassLoader(), new Class<?>[] {HttpServletResponse.class},
		(p, m, a) -> { throw new AssertionError("reached the wrapped response: " + m.getName()); }));

	@Test
	void keepsWhatIsSetAndLeavesUrlsAlone() {
		res.setHeader("X-A", "1");
		// The int header is read back as its decimal string.
		res.setIntHeader("X-B", 2);
		res.setStatus(101);
		res.setLocale(Locale.FRENCH);
		res.setCharacterEncoding("ISO-8859-1");
		res.setContentType("text/plain");
		assertEquals("1", res.getHeader("X-A"));
		assertEquals("2", res.getHeader("X-B"));
		assertTrue(res.containsHeader("X-B"));
		// The status is read back from the general map under the key status.
		assertEquals(101, res.getGeneral().get("status"));
		assertEquals(Locale.FRENCH, res.getLocale());
		assertEquals("ISO-8859-1", res.getCharacterEncoding());
		assertEquals("text/plain", res.getContentType());
		// URL encoding returns its input unchanged, query string included.
		assertEquals("/a?b=1", res.encodeURL("/a?b=1"));
		assertEquals("/a", res.encodeRedirectURL("/a"));
	}

	@Test
	void writesCookiesIntoTheCookieHeader() {
		final Cookie full = new Cookie("a", "b");
		full.setPath("/");
		full.setDomain("d.org");
		full.setMaxAge(0);
		full.setSecure(true);
		res.addCookie(full);
		res.addCookie(new Cookie("c", "d"));
		// Each cookie becomes one entry of the extra header named cookie, in the order added. Its
		// set attributes follow as path, domain, max-age and secure, so a bare cookie gives just
		// c=d.
		assertEquals(List.of("a=b;path=/;domain=d.org;max-age=0;secure", "c=d"), res.getExtraHeaders().get("cookie"));
	}
}
