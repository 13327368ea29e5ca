package com.renlavex.raz_tv.utils;

import android.content.Context;

/**
 * Server and content addresses, and a few flags shared by the screens.
 */
public class Constant {

	/**
	 * The app server's base address; the system property "raz.server" points it (and so every
	 * address below) elsewhere, e.g. at a server on this machine.
	 */
	public static String serverName(Context context) {
		return System.getProperty("raz.server", "http://oauth.service.example/");
	}

	/**
	 * A content address that the code names (media, shop pages); with the setting "raz.server" set,
	 * the same path is served from there under files/.
	 */
	public static String contentUrl(String url) {
		String server = System.getProperty("raz.server");
		return server == null ? url : server + "files/" + url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
	}

	// 内容包下载地址 (zip names are the folders they unpack to)
	private static String files = serverName(null) + "files/";

	public static String download_basic = files + "basic.zip";
	public static String download_letters_res = files + "letters.zip";
	public static String download_raz01 = files + "raz01.zip";
	public static String download_raz02 = files + "raz02.zip";
	public static String download_raz03 = files + "raz03.zip";
	public static String download_raz04 = files + "raz04.zip";
	public static String download_ebook01 = files + "reaEbook01.zip";
	public static String download_ebook02 = files + "reaEbook02.zip";
	public static String download_ebook03 = files + "reaEbook03.zip";
	public static String download_ebook_images = files + "ebook_images.zip";
	public static String download_level_01 = files + "level_01.zip";
	public static String download_level_02 = files + "level_02.zip";
	public static String download_level_04 = files + "level_04.zip";
	public static String download_level_05 = files + "level_05.zip";
	public static String download_level_07 = files + "level_07.zip";
	public static String download_level_11 = files + "level_11.zip";
	public static String download_level_15 = files + "level_15.zip";
	public static String download_quiz_01 = files + "quiz_01.zip";
	public static String download_quiz_02 = files + "quiz_02.zip";
	public static String download_country_england = files + "country_england.zip";
	public static String download_country_spain = files + "country_spain.zip";
	public static String download_country_france = files + "country_france.zip";
	public static String download_country_italy = files + "country_italy.zip";
	public static String download_country_netherlands = files + "country_netherlands.zip";
	public static String download_country_Egypt = files + "country_egypt.zip";
	public static String download_country_Kenya = files + "country_kenya.zip";
	public static String download_country_Madagascar = files + "country_madagascar.zip";
	public static String download_country_Mauritius = files + "country_mauritius.zip";
	public static String download_country_Namibia = files + "country_namibia.zip";
	public static String download_country_china = files + "country_china.zip";
	public static String download_country_japan = files + "country_japan.zip";
	public static String download_country_india = files + "country_india.zip";
	public static String download_country_thailand = files + "country_thailand.zip";
	public static String download_country_Xjp = files + "country_xjp.zip";
	public static String download_country_America = files + "country_america.zip";
	public static String download_country_Canada = files + "country_canada.zip";
	public static String download_country_Mexico = files + "country_mexico.zip";
	public static String download_country_Brazil = files + "country_brazil.zip";
	public static String download_country_Chile = files + "country_chile.zip";

	/** Basic-course MV list ({"items":[...]}) */
	public static String mvVideo = serverName(null) + "raz/mv_videos";

	public static String sdcard_memory = "存储空间不足";

	public static String deviceName;

	public static boolean isexit = false;

	/** Set while a quiet download runs; false stops it */
	public static boolean isdowload = false;
}
