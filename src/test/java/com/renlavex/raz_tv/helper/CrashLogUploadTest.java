package com.renlavex.raz_tv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import example.service.OauthServer;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CrashLogUploadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theSavedCrashLogGoesToTheAppServerAndIsDropped() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(folder.newFolder("sdcard").toPath());
		OauthServer server = new OauthServer(folder.getRoot());
		server.start();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(RuntimeEnvironment.getApplication());
		Thread.setDefaultUncaughtExceptionHandler(previous);
		try {
			handler.collectDeviceInfo(handler.context);
			ReflectionHelpers.callInstanceMethod(handler, "saveCrashInfo",
					ClassParameter.from(Throwable.class, new IllegalStateException("boom")));
			File logs = new File(Environment.getExternalStorageDirectory() + "/com.talrario.gamesdk/Log/");
			assertEquals(1, logs.list().length);

			new LogUploadThread(handler).run();
			List<String> received = server.crashLogs();
			assertEquals(1, received.size());
			assertTrue(received.get(0).contains("java.lang.IllegalStateException: boom"));
			assertTrue(received.get(0).contains("versionCode=1"));
			assertEquals(0, logs.list().length);
		} finally {
			server.stop();
		}
	}
}
