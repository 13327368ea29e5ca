package com.letv.tvos.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.tvos.gamecenter.GameCenterServer;
import com.letv.tvos.sdk.account.CallBackListener;
import com.letv.tvos.sdk.account.LetvAccountSdk;
import com.letv.tvos.sdk.account.LoginCallBackListener;
import com.letv.tvos.sdk.account.constant.RankDataType;
import com.letv.tvos.sdk.account.model.AccountInfo;
import com.letv.tvos.sdk.account.model.RankingList;
import com.letv.tvos.sdk.account.model.VipState;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LetvSdkTest {

	/** Records what the SDK calls back. */
	static class Recorder implements LoginCallBackListener {
		Object success;
		Integer failedCode;
		int logouts;

		public void onSuccess(Object result) {
			success = result;
		}

		public void onFailed(int code, String msg) {
			failedCode = code;
		}

		public void onLogout() {
			logouts++;
		}
	}

	GameCenterServer server;
	Application app;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		server = GameCenterServer.start();
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		LetvSdk.getInstance().init(app, "test-app-key");
	}

	@After
	public void tearDown() {
		LetvSdk.getInstance().logout();
		LetvSdk.getInstance().setIsDebug(false);
		server.stop();
	}

	void installGameCenter(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.letv.tvos.gamecenter";
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Logs in: the game-center app that answers the SDK's intent runs, and its result goes back to the SDK. */
	@SuppressWarnings("unchecked")
	Recorder login() throws Exception {
		Recorder recorder = new Recorder();
		assertTrue(LetvSdk.getInstance().login(activity, recorder));
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(56, started.requestCode);
		ResolveInfo gameCenter = app.getPackageManager().resolveActivity(started.intent, 0);
		Activity answer = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(gameCenter.activityInfo.name), started.intent).create().get();
		LetvSdk.getInstance().onActivityResult(started.requestCode, shadowOf(answer).getResultCode(),
				shadowOf(answer).getResultIntent());
		return recorder;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void loginThroughGameCenterStoresAccountAndCallsBack() throws Exception {
		installGameCenter(3014);
		Recorder refused = login();
		assertEquals(Integer.valueOf(11), refused.failedCode);
		assertFalse(LetvSdk.getInstance().isLogin());

		server.signIn(1001, "kid01", false);
		Recorder recorder = login();
		AccountInfo info = (AccountInfo) recorder.success;
		assertEquals("kid01", info.userId);
		assertEquals(1001, info.ssoUid);
		assertTrue(LetvSdk.getInstance().isLogin());
		assertEquals(info.access_token, LetvSdk.getInstance().getAccountInfo().access_token);
		assertFalse(info.access_token.isEmpty());
	}

	@Test
	public void withoutGameCenterFetchesUpgradeAndDownloadsItWithProgress() throws Exception {
		byte[] bytes = new byte[200000];
		new Random(1).nextBytes(bytes);
		File release = File.createTempFile("gamecenter", ".apk");
		Files.write(release.toPath(), bytes);
		server.publishGameCenter(3020, release);

		assertFalse(LetvSdk.getInstance().login(activity, new Recorder()));
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File saved = new File(install.getData().getPath());
		assertEquals("letv_gamecenter3020.apk", saved.getName());
		assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView progress = (TextView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
		waitFor(() -> !dialog.isShowing());
		assertEquals("下载完成100%", progress.getText().toString());
		assertFalse(LetvSdk.getInstance().isLogin());
		release.delete();
		saved.delete();
	}

	@Test
	public void vipStateOfSignedInAccount() throws Exception {
		Recorder early = new Recorder();
		LetvSdk.getInstance().isVip(early);
		assertEquals("您尚未登录，请先登录！", ShadowToast.getTextOfLatestToast());

		installGameCenter(3014);
		server.signIn(1001, "kid01", true);
		login();
		LetvSdk.getInstance().setIsDebug(true);
		Recorder recorder = new Recorder();
		LetvSdk.getInstance().isVip(recorder);
		waitFor(() -> recorder.success != null);
		assertTrue(((VipState) recorder.success).isVip());
		assertNull(early.success);
		assertNull(early.failedCode);
	}

	@Test
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void rankingsUploadAndList() throws Exception {
		installGameCenter(3014);
		LetvAccountSdk sdk = LetvAccountSdk.getInstance();
		server.signIn(1001, "kid01", false);
		login();
		Recorder first = new Recorder();
		sdk.upLoadRankScore("weekly", RankDataType.all, "50", (CallBackListener) first);
		waitFor(() -> first.success != null);
		server.signIn(1002, "kid02", false);
		login();
		Recorder second = new Recorder();
		sdk.upLoadRankScore("weekly", RankDataType.all, "80", (CallBackListener) second);
		waitFor(() -> second.success != null);

		Recorder list = new Recorder();
		sdk.getRankList("weekly", RankDataType.all, (CallBackListener) list);
		waitFor(() -> list.success != null);
		RankingList ranking = (RankingList) list.success;
		assertEquals(2, ranking.ranks.size());
		assertEquals("kid02", ranking.ranks.get(0).userId);
		assertEquals(80, ranking.ranks.get(0).score);
		assertEquals(2, ranking.ranks.get(1).rank);
		assertEquals(50, ranking.ranks.get(1).score);
	}

	@Test
	public void platformLogoutBroadcastLogsOut() throws Exception {
		installGameCenter(3014);
		server.signIn(1001, "kid01", false);
		Recorder recorder = login();
		assertTrue(LetvSdk.getInstance().isLogin());
		app.sendBroadcast(new Intent("com.letv.action.logout_event"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, recorder.logouts);
		assertFalse(LetvSdk.getInstance().isLogin());
	}
}
