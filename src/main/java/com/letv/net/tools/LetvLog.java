/*
 * Wraps android.util.Log behind one process-wide switch, so every call logs under a single fixed
 * tag and does nothing once logging is turned off.
 */
package com.letv.net.tools;

import android.text.TextUtils;
import android.util.Log;

public final class LetvLog {
    private static final String TAG = "LetvAccountSdk-Logger";
    /**
     * Logging starts enabled; one isShowLog(false) call silences every method here for the whole
     * process.
     */
    private static boolean isShowLog = true;

    public static void d(String log) {
        if (isShowLog) {
            Log.d(TAG, log);
        }
    }

    public static void d(String log, Throwable e) {
        if (isShowLog) {
            Log.d(TAG, log, e);
        }
    }

    public static void e(String log) {
        if (isShowLog) {
            Log.e(TAG, log);
        }
    }

    public static void e(String log, Throwable e) {
        if (isShowLog) {
            Log.e(TAG, log, e);
        }
    }

    public static void i(String log) {
        if (isShowLog) {
            Log.i(TAG, log);
        }
    }

    public static void i(String log, Throwable e) {
        if (isShowLog) {
            Log.i(TAG, log, e);
        }
    }

    public static void v(String log) {
        if (isShowLog) {
            Log.v(TAG, log);
        }
    }

    public static void v(String log, Throwable e) {
        if (isShowLog) {
            Log.v(TAG, log, e);
        }
    }

    public static void w(String log) {
        if (isShowLog) {
            Log.w(TAG, log);
        }
    }

    public static void w(String log, Throwable e) {
        if (isShowLog) {
            Log.w(TAG, log, e);
        }
    }

    /**
     * Sets the shared flag checked by each logging method, printException included.
     */
    public static void isShowLog(boolean isShowLog) {
        LetvLog.isShowLog = isShowLog;
    }

    /**
     * A null exception is ignored; the stack trace goes to standard error, and only a non-empty
     * message is also logged at warn level, under its own tag rather than TAG.
     */
    public static void printException(Exception e) {
        if (isShowLog && e != null) {
            e.printStackTrace();
            String exception = e.getMessage();
            if (!TextUtils.isEmpty(exception)) {
                Log.w("Exeception", exception);
            }
        }
    }

    public static void e(Throwable e) {
        if (isShowLog) {
            // The throwable's message becomes the log text, so e must be non-null here.
            LetvLog.e(e.getMessage(), e);
        }
    }

    public static void w(Throwable e) {
        if (isShowLog) {
            // Same as the error variant, at warn level.
            LetvLog.w(e.getMessage(), e);
        }
    }
}
