package org.zkoss.zkmax.zul.event;

import org.zkoss.json.JSONObject;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

/**
 * This event will create when the chart is finish detecting and there is no
 * error.
 *
 */
public class DetectEvent extends Event {

	private JSONObject _data; // json object to store DetectEvent data information

	/**
	 * Constructor of DetectEvent
	 * @param name The name of this event.
	 * @param target The event target component.
	 * @param data The DetectEvent data.
	 */
	public DetectEvent(String name, Component target, Object data) {
		super(name, target, data);
		// The cast requires data to be a JSONObject; any other type makes construction throw
		// ClassCastException.
		_data = (JSONObject) data;
	}

	/**
	 * Get the DetectEvent data result.
	 * @return DetectEvent data result.
	 */
	public String getResult() {
		// Requires a "result" entry, which is returned in its string form.
		return _data.get("result").toString();
	}

	/**
	 * Get the DetectEvent data type.
	 * @return DetectEvent data type.
	 */
	public String getType() {
		return _data.get("type").toString();
	}
}
