package com.renlavex.raz_tv.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的数据
 */
public class DataCleanManager {

	/**
	 * 删除 /data/data/<包名>/shared_prefs 下的所有文件
	 */
	public static void cleanSharedPreference(Context context) {
		File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				context.getSharedPreferences(f.getName().replace(".xml", ""), Context.MODE_PRIVATE)
						.edit().clear().commit();
				f.delete();
			}
		}
	}
}
