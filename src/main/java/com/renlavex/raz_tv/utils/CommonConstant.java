/*
 * Builds content paths under the directory returned by Tools.isLetvSpecialSdcardAbsolutePath,
 * calling it once per field at class initialisation.
 */
package com.renlavex.raz_tv.utils;

public class CommonConstant {
	
	public static String sdcard = Tools.isLetvSpecialSdcardAbsolutePath();
	
	public static String raz_english_tv = Tools.isLetvSpecialSdcardAbsolutePath() + "/raz_english_tv/";

	public static String levelaa_path = Tools.isLetvSpecialSdcardAbsolutePath()
			+ "/raz_english_tv/" + "reaEbook01/";
	/**
	 * Resolves to the same string as path_ebook_images.
	 */
	public static String levelaa_image_path = Tools.isLetvSpecialSdcardAbsolutePath()
			+ "/raz_english_tv/" + "reaEbook01/" + "images/";

	public static String path_ebook_images = Tools.isLetvSpecialSdcardAbsolutePath()
			+ "/raz_english_tv/reaEbook01/images/";
}
