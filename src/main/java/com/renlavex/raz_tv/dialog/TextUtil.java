/*
 * Treats null or whitespace-only text as blank.
 */
package com.renlavex.raz_tv.dialog;

public class TextUtil {

	public static boolean isBlank(String text) {
		return (text == null) || (text.trim().equals(""));
	}

}
