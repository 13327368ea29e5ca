package com.renlavex.raz_tv.utils;

/**
 * Constants of the reading course.
 */
public class ConstantEp {

	// 非洲、美洲国家关卡的内容包目录 (reading02, reading04 unpack under raz_english_tv/)
	public static String path_reading02 = CommonConstant.raz_english_tv + "reading02/";
	public static String path_reading02_images = path_reading02 + "images/";
	public static String path_reading04 = CommonConstant.raz_english_tv + "reading04/";
	public static String path_reading04_images = path_reading04 + "images/";

	// 魔法电子书内容包下载地址 (unpacks to reaEbook01)
	public static String download_ebook_magic_aa01 = Constant.serverName(null) + "files/ebook_magic_aa01.zip";
}
