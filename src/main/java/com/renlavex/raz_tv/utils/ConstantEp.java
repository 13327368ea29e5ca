package com.renlavex.raz_tv.utils;

/**
 * Constants of the reading course.
 */
public class ConstantEp {

	// 魔法电子书内容包下载地址 (unpacks to reaEbook01)
	public static String download_ebook_magic_aa01 = Constant.serverName(null) + "files/ebook_magic_aa01.zip";
}
