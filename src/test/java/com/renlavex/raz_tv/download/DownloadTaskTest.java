package com.renlavex.raz_tv.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_basic.IslandActivity;
import com.renlavex.raz_tv.activity_basic.LevelGameActivity;
import com.renlavex.raz_tv.utils.CommonConstant;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Island level packs: a click on a level whose pack is missing downloads and unpacks it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	IslandActivity island;
	File unpacked;

	@Before
	public void start() throws Exception {
		server = new OauthServer(folder.getRoot());
		server.start();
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

	/** Runs the main looper until both downloads of the click have been unpacked (or given up). */
	List<ProgressDialog> clickLevel1AndWait() throws InterruptedException {
		island.findViewById(R.id.island_level_1).performClick();
		List<ProgressDialog> dialogs = new ArrayList<ProgressDialog>();
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			dialogs.clear();
			boolean showing = false;
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				dialogs.add((ProgressDialog) dialog);
				showing |= dialog.isShowing();
			}
			if (dialogs.size() == 3 && !showing)
				break;
			Thread.sleep(10);
		}
		return dialogs;
	}

	@Test
	public void aLevelWithoutItsPackDownloadsItWithProgressAndThenOpens() throws Exception {
		List<ProgressDialog> dialogs = clickLevel1AndWait();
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
	public void aCutDownloadIsNotReportedDoneAndNothingIsUnpacked() throws Exception {
		server.cutDownload("raz01_1.zip", 1000);
		List<ProgressDialog> dialogs = clickLevel1AndWait();
		assertEquals(3, dialogs.size());
		assertFalse(ShadowToast.showedToast("下载完成"));
		assertFalse(unpacked.exists());
	}
}
