package com.renlavex.raz_tv.dialog;

public class TextUtil {

	/**
	 * True for null, empty or whitespace-only text, as judged by trim().
	 */
	public static boolean isBlank(String paramString) {
		return (paramString == null) || (paramString.trim().equals(""));
	}

}
