package com.renlavex.raz_tv.utils;

/**
 * 电子书: folders under the app's folder on external storage.
 */
public class ConstantEbook {

	/** <external storage>/raz_english_tv/, where content packs unpack into their folders */
	public static String raztv_path = Tools.isLetvSpecialSdcard() + "/raz_english_tv/";
}
