package org.zkoss.zkmax.zul.fusionchart.impl;

/**
 * Converts values to and from the string form of chart attributes.
 */
public class Utils {
	/**
	 * Returns whether the attribute is "1" (true); anything else, unset included, is false.
	 */
	public static boolean getBoolean(String value) {
		return "1".equals(value);
	}

	/**
	 * Returns "1" for true, "0" for false.
	 */
	public static String toFusionchartBoolean(boolean value) {
		return value ? "1" : "0";
	}

	/**
	 * Returns the colour without its leading '#', e.g. "FF0000" for "#FF0000"; null stays null.
	 */
	public static String toFusionchartColor(String color) {
		return color != null && color.startsWith("#") ? color.substring(1) : color;
	}

	/**
	 * Returns the attribute as an int, 0 if unset.
	 */
	public static int getInt(String value) {
		return value == null ? 0 : Integer.parseInt(value);
	}
}
