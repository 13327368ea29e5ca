package com.renlavex.raz_tv.utils;

/**
 * 日期显示
 */
public class DateUtil {

	/**
	 * 月/日补足两位, 如 "3" -> "03"
	 */
	public static String formatDate(String value) {
		if (value != null && value.length() == 1) {
			return "0" + value;
		}
		return value;
	}

	/**
	 * "2012-03-05..." -> "2012年03月05日"; 其他格式原样返回
	 */
	public String dateFormat(String date) {
		if (date == null || date.length() < 10 || date.charAt(4) != '-' || date.charAt(7) != '-') {
			return date;
		}
		return date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
	}
}
