package com.renlavex.raz_tv.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: downloads the apk named by the extra "url" and hands it to the package installer.
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		final String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				File apk = new File(getExternalCacheDir(), "raz_tv_update.apk");
				if (download(url, apk)) {
					// 下载完成, 打开安装界面
					startActivity(new Intent(Intent.ACTION_VIEW)
							.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	static boolean download(String url, File out) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			out.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			try {
				OutputStream os = new FileOutputStream(out);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						os.write(buffer, 0, n);
					}
				} finally {
					os.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
