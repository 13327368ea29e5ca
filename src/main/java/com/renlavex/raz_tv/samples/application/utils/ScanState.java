package com.renlavex.raz_tv.samples.application.utils;

/**
 * true while a scanned activation code waits to be checked (e.g. the user went to log in first).
 */
public class ScanState {

	public static boolean scanning = false;
}
