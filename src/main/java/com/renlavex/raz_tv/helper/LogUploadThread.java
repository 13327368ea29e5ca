package com.renlavex.raz_tv.helper;

import android.os.Environment;
import android.util.Log;

import com.renlavex.raz_tv.api.HttpHelper;
import com.renlavex.raz_tv.utils.Constant;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传崩溃日志: sends each crash log CrashHandler saved (<external storage>/com.talrario.gamesdk/Log/)
 * to the app server (raz/crash_log) and deletes the ones the server took.
 */
class LogUploadThread extends Thread {
	final CrashHandler crashHandler;

	LogUploadThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		File[] logs = new File(Environment.getExternalStorageDirectory() + "/com.talrario.gamesdk/Log/").listFiles();
		if (logs == null) {
			return;
		}
		for (File log : logs) {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("file_name", log.getName()));
				params.add(new BasicNameValuePair("log", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)));
				String reply = new HttpHelper().postForm(Constant.serverName(crashHandler.context) + "raz/crash_log", params);
				if (reply != null && !reply.contains("error_code")) {
					log.delete();
				}
			} catch (Exception e) {
				Log.e("DSMUncaughtHandler", "an error occured while uploading " + log.getName(), e);
			}
		}
	}
}
