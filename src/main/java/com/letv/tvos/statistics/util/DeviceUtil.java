package com.letv.tvos.statistics.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device addresses and serial for Common. Each returns null when the device does not tell.
 */
public class DeviceUtil {

    public static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getEth0MacAddress(Context context) {
        return readAddress("eth0");
    }

    public static String getWan0MacAddress(Context context) {
        return readAddress("wlan0");
    }

    public static String getSN(Context context) {
        return Build.SERIAL;
    }

    private static String readAddress(String netInterface) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/" + netInterface + "/address"));
            try {
                return reader.readLine();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
