/*
 * Installs a process-wide handler for uncaught exceptions. On a crash it prints the trace, starts
 * a LogUploadThread, gathers the app version and Build fields into a shared map, and writes them
 * with the stack traces to a timestamped log file on external storage. init must run first, so
 * that context is set and the earlier default handler is kept. After handling, the process waits
 * three seconds and then kills itself.
 */
package com.renlavex.raz_tv.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler{

	/**
	 * Created eagerly when the class loads, so getInstance always returns this same object.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;
	/**
	 * Filled by collectDeviceInfo and read by saveCrashInfo; a repeated key overwrites the earlier
	 * value.
	 */
	private Map<String, String> infos = new HashMap<String, String>();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler(){}
	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// The earlier handler is saved before being replaced, so it can still receive throwables
		// this class declines.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable. Only that case is passed to the
		// earlier handler. A handled crash, or a null one with no earlier handler, goes on to the
		// sleep and kill.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The LogUploadThread started in handleException gets up to three seconds to run
				// before the process is killed.
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				Log.e("DSMUncaughtHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		ex.printStackTrace();
		// The thread starts before the device info is collected and the file is written, so it
		// runs alongside those steps.
		new LogUploadThread(this).start();
		collectDeviceInfo(context);
		saveCrashInfo(ex);
		return true;
	}

	public void collectDeviceInfo(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is recorded as the literal text "null".
				String versionName = pi.versionName==null?"null":pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("DSMUncaughtHandler", "an error occured when collect package info", e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// field.get(null) reads static fields. Any field that throws, including one whose
				// value is null, is logged and skipped, so the remaining fields are still
				// collected.
				infos.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				Log.e("DSMUncaughtHandler", "an error occured when collect crash info", e);
			}
		}
	}

	private String saveCrashInfo(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);

		// The trace of each nested cause is appended after the top-level trace, walking getCause
		// until it returns null.
		for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
			cause.printStackTrace(printWriter);
		}
		printWriter.close();
		sb.append(writer.toString());
		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			// The name is "crash-", the local time in yyyy-MM-dd-HH-mm-ss form, "-", the epoch
			// milliseconds, then ".log".
			fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
			// If storage is not mounted, nothing is written, but the file name is still returned.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory() + "/com.talrario.gamesdk/Log/";
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			// Any failure while creating the folder or writing makes the method return null
			// instead of a name.
			Log.e("DSMUncaughtHandler", "an error occured while writing file...", e);
			fileName = null;
		}
		return fileName;
	}
}
