// Stand-in for the host framework: a value written into JSON as bare JavaScript.
package org.zkoss.json;

import org.json.simple.JSONAware;

/** A JavaScript expression that JSON output writes as it is, unquoted. */
public class JavaScriptValue implements JSONAware {
	private final String _js;

	public JavaScriptValue(String js) {
		_js = js;
	}

	public String toJSONString() {
		return _js;
	}
}
