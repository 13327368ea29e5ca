package com.renlavex.raz_tv.utils;

/**
 * Constants of the reading course.
 */
public class ConstantEp {

	// 魔法电子书内容包下载地址 (unpacks to reaEbook01)
	// 亚洲国家资源目录 (the Asia pack unpacks to reading03; the code appends file names directly)
	public static String path_reading03 = CommonConstant.raz_english_tv + "reading03/";
	public static String path_reading03_images = path_reading03 + "images/";

	public static String download_ebook_magic_aa01 = Constant.serverName(null) + "files/ebook_magic_aa01.zip";
}
