/*
 * Static helpers that adapt behaviour to the device model (Build.MODEL) and to the TD_CHANNEL_ID
 * manifest meta-data. One model rule picks the storage root, and getSDFreeSize and both sdCard
 * checks build on it. Channel checks read meta-data through getAppMetaData, which returns null
 * when the key or lookup is unavailable. The remaining methods are substring tests on the model
 * that gate music playback and set delays.
 */
package com.renlavex.raz_tv.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class Tools {

	/**
	 * Flags 0 requests only basic package info; a failed lookup is logged and null is returned.
	 */
	public static PackageInfo getAppInfo(Context ctx) {
		PackageInfo pkg = null;
		PackageManager pm = ctx.getPackageManager();
		try {

			pkg = pm.getPackageInfo(ctx.getPackageName(),
					0);// 获取应用的包信息

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return pkg;
	}

	@SuppressWarnings("deprecation")
	public static long getSDFreeSize() {
		File fileFile = isLetvSpecialSdcardFile();
		// 取得sdcard文件路径
		StatFs statFs = new StatFs(fileFile.getPath());
		// 获取block的SIZE
		long blocSize = statFs.getBlockSize();
		// 获取可用BLOCK数量
		long totalBlocks = statFs.getAvailableBlocks();
		// 空闲空间大小(MB)
		long availableSpare = (totalBlocks * blocSize) / 1024 / 1024;
		return availableSpare;
	}

	public static boolean checkInternet(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This variable holds the Ethernet network, so a wired connection or a connected Wi-Fi
		// both return true; each is null-checked because the device may lack that network type.
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		WifiManager wifiManager = (WifiManager) ctx
				.getSystemService(ctx.WIFI_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wi-Fi has to be connected, not merely switched on, for this to return true.
		if ((mobNetInfo != null && mobNetInfo.isConnected())
				|| (wifiNetInfo != null && wifiNetInfo.isConnected())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Models containing "Letv" plus S40, S50 or S39 use the fixed /mnt/sdcard path, except "Letv
	 * S50 Air"; for example "Letv S50" gets /mnt/sdcard while "Letv S50 Air" falls through to
	 * external storage.
	 */
	public static String isLetvSpecialSdcard() {
		String sdPath = "";
		String deviceType = Build.MODEL;
		if (deviceType.contains("Letv")
				&& (deviceType.contains("S40") || deviceType.contains("S50") || deviceType
						.contains("S39"))
				&& !deviceType.contains("Letv S50 Air")) {
			sdPath = "/mnt/sdcard";
		} else {
			sdPath = Environment.getExternalStorageDirectory() + "";
		}
		return sdPath;
	}

	/**
	 * Applies the same model rule as isLetvSpecialSdcard but returns a File, which getSDFreeSize
	 * and sdCard(Context) use as the storage root.
	 */
	public static File isLetvSpecialSdcardFile() {
		File file = null;
		String deviceType = Build.MODEL;
		if (deviceType.contains("Letv")
				&& (deviceType.contains("S40") || deviceType.contains("S50") || deviceType
						.contains("S39"))
				&& !deviceType.contains("Letv S50 Air")) {
			file = new File("/mnt/sdcard");
		} else {
			file = new File(Environment.getExternalStorageDirectory() + "");
		}
		return file;
	}

	/**
	 * Same model rule, but the fallback uses the absolute path of the external storage directory.
	 */
	public static String isLetvSpecialSdcardAbsolutePath() {
		String path = "";
		String deviceType = Build.MODEL;
		if (deviceType.contains("Letv")
				&& (deviceType.contains("S40") || deviceType.contains("S50") || deviceType
						.contains("S39"))
				&& !deviceType.contains("Letv S50 Air")) {
			path = "/mnt/sdcard";
		} else {
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "";
		}
		return path;
	}

	/**
	 * 删除文件，可以是单个文件或文件夹
	 * 
	 * @param delFile
	 *            要删除的文件
	 */
	public void deleteFile(File delFile) {
		// 如果文件存在
		if (delFile.exists()) {
			// 如果是文件，就删除它
			if (delFile.isFile())
				delFile.delete();
			// 如果是目录
			else if (delFile.isDirectory()) {
				// 就先得到它下面的目录
				File[] files = delFile.listFiles();
				// 删除它的东西
				for (int i = 0; i < files.length; i++)
					deleteFile(files[i]);
			}
			// 然后删除这个文件夹
			delFile.delete();
		}
	}

	/**
	 * Substring checks are case-sensitive, so "hong" and "Hong" are tested separately; any match,
	 * or an empty model, disables music.
	 */
	public static boolean isPlayMusic() {
		String deviceType = Build.MODEL;
		if (deviceType == null) {
			return false;
		}
		if (deviceType.equals("")) {
			return false;
		}
		if (deviceType.contains("unknow")) {
			return false;
		}
		// MiBOX1不允许播放音乐
		if (deviceType.contains("MiBOX1")) {
			return false;
		}
		if (deviceType.contains("hong")) {
			return false;
		}
		if (deviceType.contains("Hong")) {
			return false;
		}
		// 暴风盒子不允许播放音乐
		if (deviceType.contains("BAOFENG")) {
			return false;
		}
		return true;
	}

	/**
	 * The first match wins in the order K1, MBX, M321, MagicBox; a model containing both "MBX" and
	 * "MagicBox" gets 800 ms, and an unmatched model gets 0.
	 */
	public static int delayTime() {
		int delay = 0;
		String deviceType = Build.MODEL;
		if (deviceType.contains("K1")) {
			delay = 400;
		} else if (deviceType.contains("MBX")) {
			delay = 800;
		} else if (deviceType.contains("M321")) {// M321不延迟
			delay = 0;
		} else if (deviceType.contains("MagicBox")) {
			delay = 300;
		}
		return delay;
	}

	/**
	 * The match is case-sensitive, so "MIBOX" returns true but "MiBOX1" does not.
	 */
	public static boolean isDelay() {
		String deviceType = Build.MODEL;
		if (deviceType.contains("MI")) {
			return true;
		}
		return false;
	}

	/**
	 * Same rule as isDelay(), but it first shows the model name in a toast.
	 */
	public static boolean isDelay(Context context) {
		String deviceType = Build.MODEL;
		new MyToast().showTextToast(context, "版本号 :" + deviceType);
		if (deviceType.contains("MI")) {
			return true;
		}
		return false;
	}

	/**
	 * 设备型号 (Build.MODEL)
	 */
	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static boolean isLetv() {
		String deviceType = Build.MODEL;
		if (deviceType.contains("Letv")) {
			return true;
		}
		return false;
	}

	public static boolean isMi1() {
		String deviceType = Build.MODEL;
		if (deviceType.contains("MiBOX1")) {
			return true;
		}
		return false;
	}

	/**
	 * 获取Manifest application meta-data内容
	 * 
	 * @param ctx
	 * @param metaKey
	 * @return
	 */
	public static String getAppMetaData(Context ctx, String metaKey) {
		Bundle metaData = null;
		String apiKey = null;
		// A null context or empty key returns null without touching the PackageManager.
		if (ctx == null || TextUtils.isEmpty(metaKey)) {
			return null;
		}
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (null != packageManager) {
				ApplicationInfo ai = packageManager.getApplicationInfo(
						ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (null != ai) {
					metaData = ai.metaData;
				}
			}
			if (null != metaData) {
				// apiKey stays null when the application has no meta-data, the key is absent, or
				// the package lookup fails.
				apiKey = metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return apiKey;
	}

	public static boolean isBftv(Context ctx) {
		String channel_id = Tools.getAppMetaData(ctx, "TD_CHANNEL_ID");
		// Any channel value containing "暴风" makes this true, since "暴风tv" also contains it.
		if (channel_id.contains("暴风tv") || channel_id.contains("暴风")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean sdCard() {
		boolean flag = false;
		File file = new File("" + isLetvSpecialSdcard());
		// Needs the storage root to exist and more than 400 MB free; the 150 MB overload uses a
		// lower limit.
		if (file.exists() && getSDFreeSize() > 400) {
			flag = true;
		}
		return flag;
	}

	public static boolean sdCard(Context context) {
		boolean flag = false;
		File file = isLetvSpecialSdcardFile();
		if (file.exists()) {
			long size = getSDFreeSize();
			// Zero free MB is treated as no card or USB drive inserted, not as a full one.
			if (size == 0) {
				if (isBftv(context)) {
					new MyToast().showTextToast(context, Constant.sdcard_memory);
				} else {
					new MyToast().showTextToast(context, "请插入SD卡或U盘");
				}
			} else if (size > 150) {
				flag = true;
			} else {
				if (isBftv(context)) {
					new MyToast().showTextToast(context, Constant.sdcard_memory);
				} else {
					new MyToast().showTextToast(context, "SD卡剩余空间不足，请清理SD卡后再试");
				}
			}
		} else {
			// For this channel every failure shows the single Constant.sdcard_memory message
			// instead of a case-specific one.
			if (isBftv(context)) {
				new MyToast().showTextToast(context, Constant.sdcard_memory);
			} else {
				new MyToast().showTextToast(context, "无SD卡，无法下载，请插入SD卡或U盘后再下载");
			}
		}
		return flag;
	}

	/**
	 * Returns whether the model matches the special storage rule used by the three path helpers.
	 */
	public static boolean isLetvSpecial() {
		boolean flag = false;
		String deviceType = Build.MODEL;
		if (deviceType.contains("Letv")
				&& (deviceType.contains("S40") || deviceType.contains("S50") || deviceType
						.contains("S39"))
				&& !deviceType.contains("Letv S50 Air")) {
			flag = true;
		}
		return flag;
	}

	public static boolean isLetv(Context context) {
		String channel_id = Tools.getAppMetaData(context, "TD_CHANNEL_ID");
		String deviceType = Build.MODEL;
		// Needs an exact match of the channel value, unlike isBftv and isMiGu, which test for
		// substrings.
		if (channel_id.equals("乐视tv") || channel_id.equals("Letv")) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	public static boolean isMiGutv(Context context) {
		String channel_id = Tools.getAppMetaData(context, "TD_CHANNEL_ID");
		// && short-circuits, so the version code and online flag are read only for a matching
		// channel; all three conditions must hold.
		if ((channel_id.contains("咪咕") || channel_id.contains("咪咕tv"))
				&& getAppInfo(context).versionCode >= 13
				&& CacheSp.spGetOnline(context, "MiGuFreeEnable_13")
						.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isMiGu(Context context) {
		String channel_id = Tools.getAppMetaData(context, "TD_CHANNEL_ID");
		if (channel_id.contains("咪咕") || channel_id.contains("咪咕tv")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isBaofeng() {
		boolean flag = false;
		String deviceType = Build.MODEL;
		if (deviceType.contains("BAOFENG")) {
			flag = true;
		}
		return flag;
	}
}
