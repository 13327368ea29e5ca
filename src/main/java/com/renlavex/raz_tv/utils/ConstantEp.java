package com.renlavex.raz_tv.utils;

/**
 * Constants of the reading course.
 */
public class ConstantEp {

	// 魔法电子书内容包下载地址 (unpacks to reaEbook01)
	// 国家资源包目录（欧洲、非洲、亚洲、美洲），以 "/" 结尾，文件名直接拼在后面
	public static String path_reading01 = CommonConstant.raz_english_tv + "reading01/";
	public static String path_reading02 = CommonConstant.raz_english_tv + "reading02/";
	public static String path_reading03 = CommonConstant.raz_english_tv + "reading03/";
	public static String path_reading04 = CommonConstant.raz_english_tv + "reading04/";
	// 各洲的图片目录（通关书页等）
	public static String path_reading01_images = path_reading01 + "images/";
	public static String path_reading02_images = path_reading02 + "images/";
	public static String path_reading03_images = path_reading03 + "images/";
	public static String path_reading04_images = path_reading04 + "images/";

	public static String download_ebook_magic_aa01 = Constant.serverName(null) + "files/ebook_magic_aa01.zip";
}
