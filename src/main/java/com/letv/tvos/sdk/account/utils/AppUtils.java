package com.letv.tvos.sdk.account.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
	/** Version code of this app */
	public static int getVersionCode(Context context) {
		return getVersionCode(context, context.getPackageName());
	}

	/** Version code of an installed package, or -1 when it is missing */
	public static int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static boolean isInstallApp(Context context, String packageName) {
		return getVersionCode(context, packageName) != -1;
	}
}
