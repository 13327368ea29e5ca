package com.renlavex.raz_tv.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_basic.IslandActivity;
import com.renlavex.raz_tv.activity_basic.LevelGameActivity;
import com.renlavex.raz_tv.utils.CommonConstant;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Tools;

import example.service.OauthServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Island level packs: a click on a level whose pack is missing downloads and unpacks it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	IslandActivity island;
	PausedExecutorService tasks = new PausedExecutorService();
	File unpacked;

	@Before
	public void start() throws Exception {
		server = new OauthServer(folder.getRoot());
		// the pack addresses were fixed when Constant loaded: they must name this server
		assertTrue(CommonUtil.downloadUrl(0, 1).startsWith(server.start()));
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		// the app's folder was fixed when its class loaded, maybe in an earlier test's temp folder
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(CommonConstant.sdcard));
		new Tools().deleteFile(new File(CommonConstant.raz_english_tv));
		ShadowStatFs.registerStats(CommonConstant.sdcard, 100000, 50000, 50000);
		unpacked = new File(CommonConstant.raz_english_tv, "raz01/level01.mp4");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(folder.getRoot(), "raz01_1.zip")))) {
			out.putNextEntry(new ZipEntry("level01.mp4"));
			byte[] video = new byte[20000];
			new Random(1).nextBytes(video);
			out.write(video);
			out.closeEntry();
		}
		island = Robolectric.buildActivity(IslandActivity.class, new Intent().putExtra("island", 0)).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Clicks level 1 and runs both downloads it starts and their unpacking. */
	List<ProgressDialog> clickLevel1() {
		island.findViewById(R.id.island_level_1).performClick();
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (tasks.runAll() > 0);
		List<ProgressDialog> dialogs = new ArrayList<ProgressDialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			dialogs.add((ProgressDialog) dialog);
		return dialogs;
	}

	@Test
	public void aLevelWithoutItsPackDownloadsItWithProgressAndThenOpens() throws Exception {
		List<ProgressDialog> dialogs = clickLevel1();
		// the quiet pre-download, then the download with its dialog; each pack is unpacked with one
		assertEquals("下载中...", shadowOf(dialogs.get(0)).getTitle());
		assertEquals("解压中...", shadowOf(dialogs.get(1)).getTitle());
		assertEquals(100, dialogs.get(1).getProgress());
		assertTrue(ShadowToast.showedToast("下载完成"));
		assertEquals(20000, unpacked.length());

		island.findViewById(R.id.island_level_1).performClick();
		Intent started = shadowOf(island).getNextStartedActivity();
		assertEquals(LevelGameActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("level", 0));
	}

	@Test
	public void aCutDownloadIsNotReportedDoneAndTheNextClickFetchesItAgain() throws Exception {
		server.cutDownload("raz01_1.zip", 1000);
		List<ProgressDialog> dialogs = clickLevel1();
		// only the download's own dialog: a cut pack is not unpacked
		assertEquals(1, dialogs.size());
		assertFalse(ShadowToast.showedToast("下载完成"));
		assertFalse(unpacked.exists());

		// the connection holds again: the pre-download counts as asked for, the dialog one runs
		server.cutDownload("raz01_1.zip", Integer.MAX_VALUE);
		dialogs = clickLevel1();
		assertEquals(3, dialogs.size());
		assertEquals("下载中...", shadowOf(dialogs.get(1)).getTitle());
		assertEquals(100, dialogs.get(1).getProgress());
		assertTrue(ShadowToast.showedToast("下载完成"));
		assertEquals(20000, unpacked.length());
	}
}
