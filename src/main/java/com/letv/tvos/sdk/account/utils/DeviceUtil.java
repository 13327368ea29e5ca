package com.letv.tvos.sdk.account.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

public class DeviceUtil {
	/** Folder for downloads: the app's external files folder, else its internal one */
	public static String getDownLoadPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	public static boolean isNetAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return manager.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** The device id, or "" where the system withholds it */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return manager.getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
}
