package com.letv.tvos.sdk.account;

public class AppConfig {
	/** true sends every request to the test server */
	public static boolean DEBUG_MODE = false;
}
