/*
 * Collects device and app facts into public static fields: screen size, MAC addresses, package and
 * version, app key and channel from manifest meta-data, system-app and vendor-UI flags, serial and
 * IMEI. init must run with a Context before these fields are read; until then most hold build
 * constants, null or fixed defaults. init throws if the channel is malformed or no app key can be
 * found.
 */
package com.letv.tvos.statistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.letv.tvos.statistics.exception.LetvSdkAppkeyNotFoundException;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {

    public static final String CHANNEL_ID = "LetvSDKChannel";

    /**
     * appkey, reference the value from AndroidManifest.xml
     */
    public static String common_appkey;

    public static String common_sv = "2.0";

    /**
     * sdk version, should be hard code in statistics sdk source code
     */
    public static String common_sdkver = "88";

    /**
     * os, should hard code in statistics sdk source code
     */
    public static String common_os = "2";

    /**
     * Android OS version code, that's android.os.Build.VERSION.SDK_INT
     */
    public static int common_osver = android.os.Build.VERSION.SDK_INT;

    public static String common_hwBrand = android.os.Build.BRAND;

    public static String common_hwDevice = android.os.Build.DEVICE;

    public static String common_hwModel = android.os.Build.MODEL;

    public static String common_hwHardware = android.os.Build.HARDWARE;

    public static String common_hwId = android.os.Build.ID;

    public static String common_hwSerial = android.os.Build.SERIAL;

    public static String common_nt = "1";

    /**
     * 渠道标识
     */
    public static String common_channel = "";

    /**
     * application package name
     */
    public static String common_packageName;

    /**
     * application version name
     */
    public static String common_appver;

    /**
     * 屏幕分辨率, format: 宽_高
     */
    public static String common_ro;

    /**
     * mac address, ethernet first, otherwise wifi
     */
    public static String common_macAdd;

    /**
     * 是否为系统应用，1 是，0 否
     */
    public static String common_bundle;

    /**
     * 唯一标示
     */
    public static String common_imei;

    /**
     * 设备序列号
     */
    public static String common_sn;

    /**
     * wifi mac address
     */
    public static String common_wifiMac = "000000000000";

    /**
     * ethernet mac address
     */
    public static String common_lanMac = "000000000000";

    /**
     * session id
     */
    public static String common_sessionId = UUID.randomUUID().toString();

    /**
     * 是否为乐视系统，1 是，0 否
     */
    public static int common_isLetv = 0;

    /**
     * Set by init from the meta-data entry named by DEVICE_MODEL; stays null when the manifest has
     * no such entry.
     */
    public static String letvDeviceModel = null;

    public static final String DEVICE_MODEL = "LetvSDKDeviceModel";

    /**
     * Returns the telephony device id, or null when the context gives no telephony service.
     */
    public static String getImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            return manager.getDeviceId();
        }
        return null;
    }

    /**
     * Reads one meta-data entry of the calling app's own manifest and returns its toString, so a
     * numeric entry such as 12345 comes back as "12345". Returns null when the entry or the bundle
     * is absent or the package lookup fails.
     */
    public static String getMetaDataValue(Context context, String channelIdentity) {
        Object channelId = null;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo && null != appInfo.metaData) {
                channelId = appInfo.metaData.get(channelIdentity);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channelId != null ? channelId.toString() : null;
    }

    public static void init(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Resolution as width_height; a 1920 by 1080 display gives "1920_1080".
        common_ro = new StringBuilder().append(display.getWidth()).append("_").append(display.getHeight()).toString();
        common_wifiMac = DeviceUtil.getWifiMacAddress(context);
        common_lanMac = DeviceUtil.getEth0MacAddress(context);
        // The wan0 address replaces Wi-Fi only when the Wi-Fi lookup returns null; an empty result
        // is kept here and defaulted below.
        if (common_wifiMac == null) {
            common_wifiMac = DeviceUtil.getWan0MacAddress(context);
        }

        // Ethernet is preferred for the combined address, and Wi-Fi is used only when eth0 gave
        // null or empty. For example, eth0 null and Wi-Fi "aa:bb:cc:dd:ee:ff" give "aabbccddeeff"
        // after the colon strip.
        common_macAdd = common_lanMac;
        if (common_macAdd == null || "".equals(common_macAdd)) {
            common_macAdd = common_wifiMac;
        }

        // Defaults are applied only after common_macAdd is chosen, so a missing eth0 address never
        // wins over a real Wi-Fi one.
        if (common_lanMac == null || "".equals(common_lanMac)) {
            common_lanMac = "000000000000";
        }

        if (common_wifiMac == null || "".equals(common_wifiMac)) {
            common_wifiMac = "000000000000";
        }

        if (common_macAdd == null || "".equals(common_macAdd)) {
            common_macAdd = "000000000000";
        }

        // Colons are stripped after defaulting, so replace never runs on null.
        common_macAdd = common_macAdd.replace(":", "");
        common_lanMac = common_lanMac.replace(":", "");
        common_wifiMac = common_wifiMac.replace(":", "");

        common_packageName = context.getPackageName();
        try {
            common_appver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        common_nt = "1";

        // A key already set in common_appkey before init is kept; the manifest is read only when
        // the key is null or empty.
        if (Common.common_appkey == null || Common.common_appkey.equals("")) {
            common_appkey = Common.getMetaDataValue(context, APP_KEY);
        }
        common_channel = getMetaDataValue(context, CHANNEL_ID);
        if (common_channel == null || "".equals(common_channel)) {
            common_channel = "default";
        }

        // The channel must be 1 to 30 characters: a letter or digit first, then letters, digits or
        // underscores. "store_01" passes and "_store" throws.
        Matcher matcher = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9_]{0,29}").matcher(common_channel);
        if (!common_channel.equals("") && !matcher.matches()) {
            throw new IllegalArgumentException("channel 由字母、数字、下划线组成，不超过30个字符");
        }

        // This check comes after the channel check, so a bad channel throws
        // IllegalArgumentException even when the key is also missing. Either exception leaves the
        // device model, flags, serial and IMEI unset.
        if (Common.common_appkey == null || Common.common_appkey.equals("")) {
            throw new LetvSdkAppkeyNotFoundException();
        }
        letvDeviceModel = Common.getMetaDataValue(context, DEVICE_MODEL);
        common_isLetv = isLetvUi(context) ? 1 : 0;
        // isSystemApp looks up common_packageName, so it relies on that field being set earlier in
        // this method.
        common_bundle = isSystemApp(context, common_packageName) ? "1" : "0";
        // The serial is normalised to empty when unavailable, while the IMEI may stay null.
        common_sn = DeviceUtil.getSN(context);
        if (common_sn == null) {
            common_sn = "";
        }
        common_imei = Common.getImei(context);
    }

    /**
     * Meta-data key that init reads when no app key was set beforehand.
     */
    public static final String APP_KEY = "LetvSDKAppKey";

    /**
     * Class.forName also initialises the class when it is found; a missing class is logged and
     * yields false.
     */
    public static boolean isClassExist(String className) {
        boolean exist = false;
        try {
            Class.forName(className);
            exist = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * True when either launcher package is installed or the manager class loads; checks stop at
     * the first hit, in the order written.
     */
    public static boolean isLetvUi(Context context) {
        return isPackageExist(context, "com.letv.t2.launcher") || Common.isClassExist("com.android.letvmanager.LetvManager")
                || Common.isPackageExist(context, "com.letv.t1.launcher");
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isPackageExist(Context context, String packageName) {
        // Installed means getPackageInfo returned without NameNotFoundException; a null
        // PackageManager counts as not installed.
        boolean hasInstalled = false;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                hasInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return hasInstalled;
    }

    /**
     * 检查当前application是否是系统APP（带有系统标志）。
     * 检查的是 common_packageName 对应的应用。
     */
    public static boolean isSystemApp(Context context, String packageName) {
        boolean isSystemApp = false;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(common_packageName, PackageManager.GET_RECEIVERS);
            // Only the FLAG_SYSTEM bit is tested; a failed lookup leaves the result false.
            if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isSystemApp = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isSystemApp;
    }

}
