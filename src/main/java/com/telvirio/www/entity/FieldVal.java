package com.telvirio.www.entity;

/**
 * Normalizes a string for display: null, an empty string or the text null all give an empty
 * string, and any other value is returned unchanged.
 */
public class FieldVal {
	public static String value(String val) {
		if (val == null || val.equals("") || val.equals("null")) {
			return "";
		}
		return val;
	}
}
