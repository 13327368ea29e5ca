package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 魔法卡视频下载
 */
public class CommonDownload {

	/**
	 * 把 url 下载到 rootPath, 解压到 raz_card_video (name 是需要的视频文件, 调用前已确认缺少)
	 */
	public static void dowloadMagicCard(Context context, String name, String url, String rootPath) {
		if (!Tools.checkInternet(context)) {
			Toast.makeText(context, "请在WIFI环境下进行下载", Toast.LENGTH_SHORT).show();
		} else {
			DownLoaderTaskDialog task = new DownLoaderTaskDialog(url, rootPath, "raz_card_video", "1",
					"raz_card_video", context);
			if (Tools.sdCard()) {
				task.execute();
			} else {
				Toast.makeText(context, Constant.sdcard_memory, Toast.LENGTH_LONG).show();
			}
		}
	}
}
