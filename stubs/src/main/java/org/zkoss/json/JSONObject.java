// Stand-in for the host framework: a JSON object, handed on to json-simple.
package org.zkoss.json;

/** A JSON object: a map of names to values. */
public class JSONObject extends org.json.simple.JSONObject {
}
