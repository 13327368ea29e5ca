package com.qualcomm.vuforia;

import android.app.Activity;


/**
 * Stand-in for the Vuforia AR engine (com.qualcomm.vuforia, not on Maven): its start-up with the
 * licence check, the hints and the render-surface calls the app makes. It checks the licence key
 * the app hands to setInitParameters: none is MISSING_KEY, a key the engine does not know is
 * INVALID_KEY. Its licence server is not here, so it knows no key: every key is refused.
 */
public class Vuforia {

	public static final int GL_20 = 2;
	public static final int INIT_ERROR = -1;
	public static final int INIT_DEVICE_NOT_SUPPORTED = -2;
	public static final int INIT_NO_CAMERA_ACCESS = -3;
	public static final int INIT_LICENSE_ERROR_MISSING_KEY = -4;
	public static final int INIT_LICENSE_ERROR_INVALID_KEY = -5;

	static Activity activity;
	private static String licenseKey;
	private static int hint = 1;

	public static synchronized void setInitParameters(Activity activity, int flags, String licenseKey) {
		Vuforia.activity = activity;
		Vuforia.licenseKey = licenseKey;
	}

	/** The start-up progress: 100 when done, a negative INIT_ code when it fails. */
	public static synchronized int init() {
		if (activity == null) {
			return INIT_ERROR;
		}
		if (licenseKey == null || licenseKey.length() == 0) {
			return INIT_LICENSE_ERROR_MISSING_KEY;
		}
		return INIT_LICENSE_ERROR_INVALID_KEY;
	}

	public static synchronized void deinit() {
		activity = null;
	}

	public static boolean requiresAlpha() {
		return false;
	}

	/** Hint 0 is the number of image targets tracked at once. */
	public static boolean setHint(long hintId, int value) {
		if (hintId != 0L) {
			return false;
		}
		hint = value;
		return true;
	}

	static int maxTargets() {
		return hint;
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onSurfaceCreated() {
	}

	public static void onSurfaceChanged(int width, int height) {
	}
}
