package com.renlavex.raz_tv.config;

/**
 * 国家通关后的故事书页图片名（不带 .png）。index = 洲 * 5 + 国家（0-19），
 * 与 CountryTables 的国家顺序一致；左页与右页各一张。
 */
public class ImageNames {

	private static final String[] countryNames = { "england", "spain", "france", "netherlands",
			"italy", "egypt", "kenya", "namibia", "madagascar", "mauritius", "xjp", "tg", "yd",
			"china", "japan", "mexico", "canada", "america", "brazil", "chile" };

	public static String getPageNameLeft(int index) {
		return countryNames[index] + "_page_left";
	}

	public static String getPageNameRight(int index) {
		return countryNames[index] + "_page_right";
	}
}
