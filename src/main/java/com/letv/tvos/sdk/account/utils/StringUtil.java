package com.letv.tvos.sdk.account.utils;

public class StringUtil {
	public static String changeNullToEmpty(String str) {
		return str == null ? "" : str;
	}
}
