package com.letv.tvos.sdk.account.constant;

import android.content.Context;
import android.os.Build;

public class ChannelManager {
	/** The device's brand, sent as its channel name */
	public static String getDeviceChannelName(Context context) {
		return Build.BRAND;
	}
}
