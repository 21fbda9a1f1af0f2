// Stand-in for the host framework: JSON output, handed on to json-simple.
package org.zkoss.json;

/** Writes values as JSON ({@code toJSONString}); json-simple does the work. */
public class JSONValue extends org.json.simple.JSONValue {
}
