package com.renlavex.raz_tv.activity_read;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.BuyDialog2Activity;
import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.base.Register;
import com.renlavex.raz_tv.config.AuthUtils;
import com.renlavex.raz_tv.utils.CommonConstant;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.ConstantBuyId;

import example.service.OauthServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Reading: the book room, the level AA library with its purchase gate, the book menu, a book read page by page to its finish, and the book videos. */
@RunWith(RobolectricTestRunner.class)
public class ReadBookTest {

	static final String PHONE = "13800000031";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	OauthServer server;
	String base;
	Context app = RuntimeEnvironment.getApplication();
	PausedExecutorService tasks = new PausedExecutorService();
	ActivityController<EbookCommonActivity> reader;

	@Before
	public void startServer() throws Exception {
		server = new OauthServer(folder.getRoot());
		base = server.start();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	@After
	public void stopServer() {
		if (reader != null) {
			reader.pause().stop().destroy();
		}
		server.stop();
	}

	void logIn() {
		AuthUtils.requestAuthCode(app, PHONE);
		String code = server.smsCode(PHONE);
		new Register().register(app, "phone", "", "", PHONE, code);
		new AccessToken().getPhoneAccessTokenData(app, PHONE, code);
		new Baby(app).createBaby(app, "", "0", "2019-05-01");
	}

	void runTasks() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (tasks.runAll() > 0);
	}

	static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The book menu as the library opens it for book n. */
	ActivityController<EbookFiveFunctionActivity> menu(int n, String path, String youkuId) {
		return Robolectric.buildActivity(EbookFiveFunctionActivity.class, new Intent()
				.putExtra("level", n).putExtra("path", path).putExtra("youkuId", youkuId)).setup();
	}

	/**
	 * Reads the book the intent opens: the video is prepared, each page segment runs to its end
	 * (the shadowed VideoView moves only on seekTo) and the reader's check thread turns the page,
	 * until the last page closes the book. Returns the finish screen's intent.
	 */
	Intent readToEnd(Intent intent) throws Exception {
		reader = Robolectric.buildActivity(EbookCommonActivity.class, intent).setup();
		EbookCommonActivity book = reader.get();
		VideoView video = (VideoView) book.findViewById(R.id.video_view);
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		long end = System.currentTimeMillis() + 10000;
		while (!book.isFinishing() && System.currentTimeMillis() < end) {
			if (book.videoView != null) {
				video.seekTo(1 << 30);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue(book.isFinishing());
		return next(book, EbookFinishActivity.class);
	}

	/** The level AA library with its book videos listed by the server, its fetch done. */
	ActivityController<LibraryLevelAAActivity> library() throws Exception {
		new File(folder.getRoot(), "videos").mkdirs();
		for (String title : new String[] { "Go Go Go", "Little", "Big", "Winter", "The Supermarket" }) {
			new File(folder.getRoot(), "videos/" + title + ".mp4").createNewFile();
		}
		ActivityController<LibraryLevelAAActivity> controller = Robolectric.buildActivity(LibraryLevelAAActivity.class,
				new Intent().putExtra("level", "aa")).setup();
		runTasks();
		return controller;
	}

	static void pick(LibraryLevelAAActivity library, int n) {
		GridView grid = (GridView) library.findViewById(R.id.library_level_grid_view);
		grid.performItemClick(null, n, n);
	}

	@Test
	public void theBookRoomStoresThePricesAndItsFirstLevelOpensTheLibrary() throws Exception {
		new File(CommonConstant.levelaa_image_path).mkdirs();
		new File(CommonConstant.levelaa_path + "ebook1.mp4").createNewFile();
		new File(CommonConstant.levelaa_image_path + "ep_book1.png").createNewFile();
		BookRoomActivity room = Robolectric.buildActivity(BookRoomActivity.class, new Intent()).setup().get();
		runTasks();
		assertArrayEquals(new String[] { "60", "50", "3", "2" }, CommonSharePreferences.getEbookPrice(app, 1));

		room.findViewById(R.id.level_button_2).performClick();
		assertEquals(null, shadowOf(room).getNextStartedActivity());
		room.findViewById(R.id.first_level_button).performClick();
		assertEquals("aa", next(room, LibraryLevelAAActivity.class).getStringExtra("level"));
	}

	@Test
	public void aFreeBookReadToItsEndGivesCoinsAndSavesAndSyncsItsLevel() throws Exception {
		logIn();
		LibraryLevelAAActivity library = library().get();
		pick(library, 0);
		Intent book = next(library, EbookFiveFunctionActivity.class);
		assertEquals(base + "files/videos/Go Go Go.mp4", book.getStringExtra("path"));
		ActivityController<EbookFiveFunctionActivity> menu = Robolectric.buildActivity(EbookFiveFunctionActivity.class, book).setup();
		EbookFiveFunctionActivity choice = menu.get();
		assertEquals(View.INVISIBLE, choice.findViewById(R.id.ebook_preview_read_done).getVisibility());

		choice.findViewById(R.id.ebook_preview_read_btn).performClick();
		Intent open = next(choice, EbookCommonActivity.class);
		assertEquals(1, open.getIntExtra("index", 0));
		assertEquals("Go Go Go", open.getStringExtra("bookName"));

		Intent finish = readToEnd(open);
		assertEquals(10, finish.getIntExtra("level", 0));
		EbookFinishActivity done = Robolectric.buildActivity(EbookFinishActivity.class, finish).setup().get();
		runTasks();

		assertEquals("+20", ((TextView) done.findViewById(R.id.ebook_finish_coin_text)).getText().toString());
		assertEquals(20, CommonSharePreferences.getMyJinbi(app));
		assertEquals(1, CommonSharePreferences.getOneBookGuankaLevel(app, 10));
		assertEquals(20, new JSONObject(RazApi.getProfile(app)).getInt("coin"));
		assertEquals("{\"10\":1}", new JSONObject(RazApi.loadBook(app)).getJSONObject("book_state").toString());

		// back on the book menu, reading shows as done
		menu.pause().resume();
		assertEquals(View.VISIBLE, choice.findViewById(R.id.ebook_preview_read_done).getVisibility());
	}

	@Test
	public void aLockedBookOpensTheBuyDialogAndOpensOnceTheServerListsItsPurchase() throws Exception {
		logIn();
		ActivityController<LibraryLevelAAActivity> controller = library();
		LibraryLevelAAActivity library = controller.get();
		pick(library, 5);
		Intent buy = shadowOf(library).getNextStartedActivityForResult().intent;
		assertEquals(BuyDialog2Activity.class.getName(), buy.getComponent().getClassName());
		assertEquals("3100000", buy.getStringExtra("productId"));

		// book 5 is bought (its flag is epBooksId[3]); back from the buy dialog the list is fetched
		server.recordPurchase(PHONE, ConstantBuyId.epBooksId[3]);
		shadowOf(library).receiveResult(buy, Activity.RESULT_CANCELED, null);
		controller.pause().resume();
		for (int i = 0; i < 500 && library.needPurchaseRefresh; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		pick(library, 5);
		assertEquals(5, next(library, EbookFiveFunctionActivity.class).getIntExtra("level", 0));
		pick(library, 4);
		assertEquals(BuyDialog2Activity.class.getName(),
				shadowOf(library).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aBookVideoPlaysItsFileAndClosesAtItsEnd() throws Exception {
		String path = base + "files/videos/Go Go Go.mp4";
		EbookFiveFunctionActivity choice = menu(0, path, "").get();
		choice.findViewById(R.id.ebook_preview_video_btn).performClick();
		Intent play = next(choice, VideoPlayActivity.class);
		assertEquals(1, CommonSharePreferences.getOneBookGuankaLevel(app, 17));

		ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
		VideoPlayActivity player = controller.get();
		VideoView video = (VideoView) player.findViewById(R.id.video_view);
		assertEquals(path, shadowOf(video).getVideoURIString());
		shadowOf(video).setDuration(5000);
		video.seekTo(5000);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(path, CommonSharePreferences.getVideoPath(app));

		// opened again, the video played to its end starts from its beginning
		controller = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
		video = (VideoView) controller.get().findViewById(R.id.video_view);
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(0, video.getCurrentPosition());
		controller.pause().stop().destroy();
	}

	@Test
	public void aBookVideoWithAWebIdPlaysOnItsPageAndALoadErrorOffersARetry() throws Exception {
		new File(folder.getRoot(), "videos").mkdirs();
		Files.write(new File(folder.getRoot(), "videos/Summer.youku").toPath(), "XM123".getBytes());
		LibraryLevelAAActivity library = library().get();
		pick(library, 2);
		EbookFiveFunctionActivity choice = Robolectric.buildActivity(EbookFiveFunctionActivity.class,
				next(library, EbookFiveFunctionActivity.class)).setup().get();
		choice.findViewById(R.id.ebook_preview_video_btn).performClick();
		Intent play = next(choice, VideoPlayWebViewActivity.class);

		VideoPlayWebViewActivity page = Robolectric.buildActivity(VideoPlayWebViewActivity.class, play).setup().get();
		WebView web = (WebView) page.findViewById(R.id.video_webview);
		String url = base + "files/embed/XM123";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net error", url);
		assertEquals(View.VISIBLE, page.findViewById(R.id.video_error).getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		// the failed load still reports its finish: the error view stays
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.VISIBLE, page.findViewById(R.id.video_error).getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		page.findViewById(R.id.video_refresh).performClick();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, page.findViewById(R.id.video_error).getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void aPlayerClosedByHomeNoLongerListensForIt() {
		ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class,
				new Intent().putExtra("path", base + "files/videos/Big.mp4")).setup();
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).isEmpty());
	}

	@Test
	public void offlineFinishesKeepEveryPendingCoinForTheNextSync() {
		logIn();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent finish = new Intent().putExtra("level", 10);
		Robolectric.buildActivity(EbookFinishActivity.class, finish).setup();
		Robolectric.buildActivity(EbookFinishActivity.class, finish.putExtra("level", 20)).setup();
		runTasks();
		assertEquals(40, CommonSharePreferences.getAddCoin(app));
		assertEquals(40, CommonSharePreferences.getMyJinbi(app));
		assertFalse(CommonSharePreferences.getHaveHttpAllCoin(app));
	}
}
