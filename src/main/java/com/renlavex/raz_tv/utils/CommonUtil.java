/*
 * Static helpers for an Android app that decide when to start background downloads of
 * island-level, quiz and country resources, and that map island/position pairs to level numbers,
 * quiz numbers and activity classes. They also build scaled RelativeLayout parameters and read and
 * write progress and purchase state in SharedPreferences. Each public download entry point first
 * asks ResourceLoadChecker whether the video is needed. It then calls a private downLoad overload,
 * which checks network and storage and starts a DownLoaderQuietTask. Country progress is a
 * per-position character string held by CacheSp: isPlayed sets bits in it, and countryProgress,
 * isRepeatPlay and isCompleted read it.
 */
package com.renlavex.raz_tv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_basic.Level10_1Activity;
import com.renlavex.raz_tv.activity_basic.Level11_1Activity;
import com.renlavex.raz_tv.activity_basic.Level12_1Activity;
import com.renlavex.raz_tv.activity_basic.Level13_1Activity;
import com.renlavex.raz_tv.activity_basic.Level14_1Activity;
import com.renlavex.raz_tv.activity_basic.Level15_1Activity;
import com.renlavex.raz_tv.activity_basic.Level1_1Activity;
import com.renlavex.raz_tv.activity_basic.Level2_1Activity;
import com.renlavex.raz_tv.activity_basic.Level3_1Activity;
import com.renlavex.raz_tv.activity_basic.Level4_1Activity;
import com.renlavex.raz_tv.activity_basic.Level5_1Activity;
import com.renlavex.raz_tv.activity_basic.Level6_1Activity;
import com.renlavex.raz_tv.activity_basic.Level7_1Activity;
import com.renlavex.raz_tv.activity_basic.Level8_1Activity;
import com.renlavex.raz_tv.activity_basic.Level9_1Activity;
import com.renlavex.raz_tv.activity_basic.Quiz01Activity;
import com.renlavex.raz_tv.activity_basic.Quiz02Activity;
import com.renlavex.raz_tv.activity_basic.Quiz03Activity;
import com.renlavex.raz_tv.activity_basic.Quiz04Activity;
import com.renlavex.raz_tv.dialog.ResourceLoadChecker;
import com.renlavex.raz_tv.dialog.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonUtil {
	/**
	 * Five purchase titles, the same count as buyPrice has entries.
	 */
	public static String[] buyTitle = {
			"进阶篇的购买：一次付费60元\n(含已开放及待上线国家课程，无后续费用)",
			"解锁 Level aa全部电子书及配套课程50元",
			"解锁\"彩虹岛\" 4-6关 + 总复习测试 10元",
			"解锁\"糖果岛\" 8-10关 + 总复习测试 10元",
			"解锁\"火焰岛\" 11-15关 + 总复习测试 10元" };

	/**
	 * One float per buyTitle entry by count; every value here is 0.01.
	 */
	public static float[] buyPrice = { 0.01f, 0.01f, 0.01f, 0.01f, 0.01f };

	/**
	 * Each row is {label, price in yuan as a string}. Row 0 is the bundle of every review test and
	 * rows 1–4 are single tests; the country and book tables below use the same row shape.
	 */
	public static String[][] buyBasic = {
			{ "购买基础篇(1-15关)全部复习测试 30元(原价40元)", "30" },
			{ "购买1-3关总复习测试10元", "10" }, { "购买4-6关总复习测试10元", "10" },
			{ "购买8-10关总复习测试10元", "10" }, { "购买11-15关总复习测试10元", "10" } };

	public static String[][] buyEpCountry = {
			{ "购买欧洲4国全部课程30元(原价40元)", "30" },
			{ "购买“荷兰”课程10元", "10" },
			{ "购买“英国”课程10元", "10" },
			{ "购买“法国”课程10元", "10" },
			{ "购买“意大利”课程10元", "10" } };

	/**
	 * Eighteen rows: row 0 unlocks the whole level at "30", and rows 1–17 each unlock one book at
	 * "2"; buyAfBooks and buyLevelBBooks are laid out the same way.
	 */
	public static String[][] buyEpBooks = {
			{ "解锁 Level aa全部电子书及配套课程", "30" },
			{ "解锁\"Big\"本书与外教课堂", "2" },
			{ "解锁\"Winter\"本书与外教课堂", "2" },
			{ "解锁\"The Supermarket\"本书与外教课堂", "2" },
			{ "解锁 \"The Ocean\"本书与外教课堂", "2" },
			{ "解锁 \"The Garden\" 本书与外教课堂", "2" },
			{ "解锁 \"Colorful Eggs\"本书与外教课堂", "2" },
			{ "解锁\"It Is Fall\" 本书与外教课堂", "2" },
			{ "解锁\"Lunch at School\"本书与外教课堂", "2" },
			{ "解锁\"Spring\" 本书与外教课堂", "2" },
			{ "解锁 \"The Coast\"本书与外教课堂", "2" },
			{ "解锁 \"The City\"本书与外教课堂", "2" },
			{ "解锁 \"The Trip\" 本书与外教课堂", "2" },
			{ "解锁\"We Build\" 本书与外教课堂", "2" },
			{ "解锁 \"Farm Animals\"本书与外教课堂", "2" },
			{ "解锁\"The Backyard\" 本书与外教课堂", "2" },
			{ "解锁 \"In\" 本书与外教课堂", "2" },
			{ "解锁\"Out\"本书与外教课堂", "2" } };

	public static String[][] buyAfBooks = {
			{ "解锁 Level a全部电子书及配套课程", "30" },
			{ "解锁 \"I Can\"本书与外教课堂", "2" },
			{ "解锁 \"I See My Colors\" 本书与外教课堂", "2" },
			{ "解锁 \"My Dog\"本书与外教课堂", "2" },
			{ "解锁\"My Hair\" 本书与外教课堂", "2" },
			{ "解锁\"My Room\"本书与外教课堂", "2" },
			{ "解锁\"Pond Animals\"本书与外教课堂", "2" },
			{ "解锁\"The Forest\"本书与外教课堂", "2" },
			{ "解锁\"These shoes\"本书与外教课堂", "2" },
			{ "解锁\"What I Like\" 本书与外教课堂", "2" },
			{ "解锁 \"Baa Baa Black sheep\"本书与外教课堂", "2" },
			{ "解锁 \"Carlos Counts Kittens\"本书与外教课堂", "2" },
			{ "解锁 \"Carlos Goes To School\" 本书与外教课堂", "2" },
			{ "解锁\"Humpty Dumpty\" 本书与外教课堂", "2" },
			{ "解锁 \"I Had A Little Hen\"本书与外教课堂", "2" },
			{ "解锁\"In and Out\" 本书与外教课堂", "2" },
			{ "解锁 \"The Big Cat\" 本书与外教课堂", "2" },
			{ "解锁\"Up and Down\"本书与外教课堂", "2" } };

	public static String[][] buyLevelBBooks = {
			{ "解锁 Level b全部电子书及配套课程", "30" },
			{ "解锁 \"The Picnic\"本书与外教课堂", "2" },
			{ "解锁 \"We make cookies\" 本书与外教课堂", "2" },
			{ "解锁 \"Birthday party\"本书与外教课堂", "2" },
			{ "解锁\"How Many\" 本书与外教课堂", "2" },
			{ "解锁\"On the farm\"本书与外教课堂", "2" },
			{ "解锁\"I Love Art Class\"本书与外教课堂", "2" },
			{ "解锁\"Three Baby Birds\"本书与外教课堂", "2" },
			{ "解锁\"Go Animals Go\"本书与外教课堂", "2" },
			{ "解锁\"Games We Play\" 本书与外教课堂", "2" },
			{ "解锁 \"Where\"本书与外教课堂", "2" },
			{ "解锁 \"Playful puppy\"本书与外教课堂", "2" },
			{ "解锁 \"You And I\" 本书与外教课堂", "2" },
			{ "解锁\"You can go\" 本书与外教课堂", "2" },
			{ "解锁 \"The hungry goat\"本书与外教课堂", "2" },
			{ "解锁\"Carlos and his teacher\" 本书与外教课堂", "2" },
			{ "解锁 \"It Is Spring\" 本书与外教课堂", "2" },
			{ "解锁\"The Big Game\"本书与外教课堂", "2" }, };

	/**
	 * Public so that the instance methods getChannelCode, spItemValues and
	 * getBuyAdvancedArticlesStatus can be called on a new CommonUtil().
	 */
	public CommonUtil() {

	}

	/**
	 * 下载国家资源
	 */
	public static void downLoadCountryRes(Context context, String imagePath,
			int reading, int pager) {
		try {
			// Target directory per reading group, indexed by reading.
			String[] fileName = { "reading01", "reading02", "reading03",
					"reading04" };
			// Indexed [reading][pager]: four groups of five URLs. For example, reading=2, pager=3
			// selects download_country_china into "reading03".
			String[][] urls = {
					{
							Constant.download_country_england,
							Constant.download_country_spain,
							Constant.download_country_france,
							Constant.download_country_netherlands,
							Constant.download_country_italy },
					{
							Constant.download_country_Egypt,
							Constant.download_country_Kenya,
							Constant.download_country_Namibia,
							Constant.download_country_Madagascar,
							Constant.download_country_Mauritius },
					{
							Constant.download_country_Xjp,
							Constant.download_country_thailand,
							Constant.download_country_india,
							Constant.download_country_china,
							Constant.download_country_japan },
					{
							Constant.download_country_Mexico,
							Constant.download_country_Canada,
							Constant.download_country_America,
							Constant.download_country_Brazil,
							Constant.download_country_Chile } };
			// The arrays are indexed only when the checker says the episode needs its video.
			if (new ResourceLoadChecker()
					.checkEpisodeVideo(reading, pager)) {
				// Uses the four-argument downLoad overload, which does not record any level
				// status.
				downLoad(context, urls[reading][pager], imagePath,
						fileName[reading]);
			}
		} catch (Exception e) {
			// A reading outside 0–3 or a pager outside 0–4 throws ArrayIndexOutOfBoundsException,
			// which lands here and is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * 下载岛屿关卡资源
	 */
	public static void downLoadRes(Context context, int island, int position,
			String urlString, String imagePath, String fileDirectory) {
		// Uses the island overload of downLoad, so the level status is also saved through CacheSp
		// before the task starts.
		if (new ResourceLoadChecker().checkLevelVideo(island, position)) {
			downLoad(context, island, position, urlString, imagePath,
					fileDirectory);
		}
	}

	/**
	 * 下载1-1
	 */
	public static void level0DownLoad(Context context, String imagePath) {
		// When level (0,1) does not need its video, welLoad scans the first level of each island
		// instead.
		if (new ResourceLoadChecker().checkLevelVideo(0, 1)) {
			downLoad(context, 0, 1, Constant.download_level_01, imagePath, "raz01");
		} else {
			welLoad(context, imagePath);
		}
	}

	/**
	 * 下载1-2
	 */
	public static void level1DownLoad(Context context, String imagePath) {
		// 1-2
		if (new ResourceLoadChecker().checkLevelVideo(0, 2)) {
			// The check is on (0,2) and the directory is still "raz01". The welLoad fallback
			// starts from (0,1), not (0,2).
			downLoad(context, 0, 2, Constant.download_level_02, imagePath, "raz01");
		} else {
			welLoad(context, imagePath);
		}
	}

	/**
	 * 通过岛屿获取 测试问题提交状态 及各岛屿课程
	 */
	public static Object[] levelStatus(int island, int position) {
		// Returns {status, level number}. Quiz positions give "q1".."q4" with the position left as
		// is; other positions are shifted by 0, 3, 6 or 10 for islands 0–3. For example, island 2
		// with position 2 gives {"", 8}, and island 1 with position 4 gives {"q2", 4}. Islands
		// outside 0–3 give {"", position}.
		String status = "";
		Object[] os = new Object[2];
		if (island == 0) {
			if (position == 4)
				status = "q1";
		} else if (island == 1) {
			if (position == 4) {
				status = "q2";
			} else {
				position += 3;
			}
		} else if (island == 2) {
			if (position == 5) {
				status = "q3";
			} else {
				position += 6;
			}
		} else if (island == 3) {
			if (position == 6) {
				status = "q4";
			} else {
				position += 10;
			}
		}
		os[0] = status;
		os[1] = position;
		return os;

	}

	/**
	 * 通过岛屿获取 是否为测试卷 及对应的关卡或测试卷序号
	 */
	public static Object[] getLevelValue(int island, int position) {
		// Returns {Boolean isQuiz, Integer number}. Quiz positions map to quiz numbers 1–4, which
		// are the values classesQuizView accepts. For example, island 3 with position 2 gives
		// {false, 12}, and island 2 with position 5 gives {true, 3}.
		Object[] os = new Object[2];
		boolean isQuiz;
		if (island == 0 || island == 1) {
			if (position == 4) {
				isQuiz = true;
				if (island == 0) {
					position = 1;
				} else {
					position = 2;
				}
			} else {
				// island*3 adds 0 for island 0 and 3 for island 1.
				position += island * 3;
				isQuiz = false;
			}
		} else if (island == 2) {
			if (position == 5) {
				position = 3;
				isQuiz = true;
			} else {
				position += island * 3;
				isQuiz = false;
			}
		} else if (island == 3) {
			if (position == 6) {
				isQuiz = true;
				position = 4;
			} else {
				position += 10;
				isQuiz = false;
			}
		} else {
			// Islands outside 0–3 return {false, position} unchanged.
			isQuiz = false;
		}
		os[0] = isQuiz;
		os[1] = position;
		return os;
	}

	/**
	 * 岛屿播放判断
	 */
	public static boolean islandLoad(Context context, int island, int position,
			String imagePath, String fileDirectory, String fileName) {
		boolean flag = new ResourceLoadChecker().checkLevelVideo(island,
				position);
		// The quiz tag ("" for ordinary lessons) is passed to CacheSp, so quiz positions are
		// looked up together with their tag.
		String status = quizLoaded(island, position);
		if (flag) {
			if (!new CacheSp().getIslandFirstLevel(context, island, position,
					status)) {
				// Arguments are passed in the positional order of the six-argument overload
				// (urlString, imagePath, fileDirectory). The download starts only when CacheSp
				// reports the level is not yet recorded.
				downLoad(context, island, position, imagePath, fileDirectory,
						fileName);
			}
		}

		// Returns the checker's answer whether or not a download was started.
		return flag;
	}

	/**
	 * 下载岛屿测试卷资源
	 */
	public static void quizLoad(Context context, String imagePath, int island,
			String urlString, String fileDirectory) {
		// Always checks and downloads as position 1 of the island with an empty tag, so
		// levelStatus records position 1's status, not a quiz tag.
		if (new ResourceLoadChecker().checkLevelVideo(island, 1)
				&& !new CacheSp().getIslandFirstLevel(context, island, 1, "")) {
			downLoad(context, island, 1, urlString, imagePath, fileDirectory);
		}
	}

	/**
	 * 岛屿判断数据
	 */
	private static String quizLoaded(int island, int position) {
		// Recognises the same quiz positions as levelStatus, without the level-number shift.
		String status = "";
		if (island == 0 && position == 4) {
			status = "q1";
		} else if (island == 1 && position == 4) {
			status = "q2";
		} else if (island == 2 && position == 5) {
			status = "q3";
		} else if (island == 3 && position == 6) {
			status = "q4";
		}
		return status;
	}

	/**
	 * 岛屿View
	 */
	public static Class<?> classesView(int island) {
		// Island values 1–15 map to their LevelN_1Activity; any other value returns null, so
		// callers must handle null before starting an activity.
		Class<?> activity = null;
		switch (island) {
		case 1:
			activity = Level1_1Activity.class;
			break;
		case 2:
			activity = Level2_1Activity.class;
			break;
		case 3:
			activity = Level3_1Activity.class;
			break;
		case 4:
			activity = Level4_1Activity.class;
			break;
		case 5:
			activity = Level5_1Activity.class;
			break;
		case 6:
			activity = Level6_1Activity.class;
			break;
		case 7:
			activity = Level7_1Activity.class;
			break;
		case 8:
			activity = Level8_1Activity.class;
			break;
		case 9:
			activity = Level9_1Activity.class;
			break;
		case 10:
			activity = Level10_1Activity.class;
			break;
		case 11:
			activity = Level11_1Activity.class;
			break;
		case 12:
			activity = Level12_1Activity.class;
			break;
		case 13:
			activity = Level13_1Activity.class;
			break;
		case 14:
			activity = Level14_1Activity.class;
			break;
		case 15:
			activity = Level15_1Activity.class;
			break;
		}
		return activity;
	}

	/**
	 * 按比例设置view宽高，并可位于指定view下方、右侧
	 */
	public static RelativeLayout.LayoutParams setViewPositionParams(
			int pixelWith, int pixelHeight, int belowId, int toRightOf,
			float with, float height) {
		// Each size is the pixel value times the scale, truncated toward zero by intValue(). For
		// example, 200 × 1.5 gives 300.
		RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(
				Float.valueOf(pixelWith * with).intValue(),
				Float.valueOf(pixelHeight * height).intValue());
		// An id of 0 means "no anchor"; the top margin is 2 scaled by height, so 1.5 gives 3.
		if (belowId != 0) {
			seekParams.topMargin = Float.valueOf(2 * height).intValue();
			seekParams.addRule(RelativeLayout.BELOW, belowId);
		}
		if (toRightOf != 0) {
			seekParams.addRule(RelativeLayout.RIGHT_OF, toRightOf);
		}
		return seekParams;
	}

	/**
	 * 位于指定view右侧，并与其顶部、底部对齐
	 */
	public static RelativeLayout.LayoutParams setViewPositionParams(int pId,
			float scaleWith, float scaleHeight) {
		// Width is 236 scaled by scaleWith and height fills the parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				Float.valueOf(236 * scaleWith).intValue(),
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// Left margin of 10 scaled by scaleWith. Together with RIGHT_OF below, this places the
		// view to the right of pId, aligned to its top and bottom.
		params.leftMargin = Float.valueOf(10 * scaleWith).intValue();
		params.addRule(RelativeLayout.ALIGN_BOTTOM, pId);
		params.addRule(RelativeLayout.ALIGN_TOP, pId);
		params.addRule(RelativeLayout.RIGHT_OF, pId);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		return params;
	}

	/**
	 * view 宽、高
	 */
	public static RelativeLayout.LayoutParams setViewParams(int pixelWith,
			int pixelHeight, float scaleWith, float scaleHeight) {
		// Same truncating scale as the six-argument setViewPositionParams, with no positioning
		// rules.
		return new RelativeLayout.LayoutParams(Float.valueOf(
				pixelWith * scaleWith).intValue(), Float.valueOf(
				pixelHeight * scaleHeight).intValue());
	}

	/**
	 * 点击事件 获取焦点
	 */
	public static View setBtnFocus(View v) {
		// Focusable is set before requestFocus, because Android refuses focus on a non-focusable
		// view.
		v.setFocusable(true);
		v.requestFocus();
		// Touch-mode focusability is needed for requestFocusFromTouch to succeed. The same view is
		// returned so calls can be chained.
		v.setFocusableInTouchMode(true);
		v.requestFocusFromTouch();
		return v;
	}

	/**
	 * 按钮焦点状态
	 */
	public static void setBtnFocusStatus(View view, boolean isFocus) {
		// With isFocus false the view becomes non-focusable first, so the following requestFocus
		// does not give it focus.
		view.setFocusable(isFocus);
		view.requestFocus();
		view.setFocusableInTouchMode(isFocus);
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hintKbTwo(Context context) {
		// The context is cast to Activity, so passing a non-Activity context throws
		// ClassCastException.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when a view has focus and that view is attached to a window
		// token.
		if (imm.isActive() && ((Activity) context).getCurrentFocus() != null) {
			if (((Activity) context).getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(((Activity) context)
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Island overload: with no network a toast is shown. If Tools.sdCard(context) is false, or the
	 * URL is null or empty, it returns silently.
	 */
	private static void downLoad(Context context, int island, int position, String urlString,
			String imagePath, String fileDirectory) {
		if (new MyToast().hasInternetConnection(context)) {
			if (Tools.sdCard(context)) {
				if (urlString == null || urlString.equals("")) {
					return;
				}
				// 课程测试id
				Object[] os = CommonUtil.levelStatus(island, position);
				String status = (String) os[0];
				int userTestLevelId = (Integer) os[1];
				new CacheSp().spIslandLevelStatus(context, userTestLevelId, status);
				new DownLoaderQuietTask(urlString, imagePath, fileDirectory, "1",
						fileDirectory, context).execute();
			}
		} else {
			new MyToast().showTextToast(context, "网络异常，请链接网络");
		}
	}

	/**
	 * Country overload: does not touch CacheSp. Every failed precondition returns without a
	 * message, and any exception is printed.
	 */
	private static void downLoad(Context context, String urlString,
			String imagePath, String fileDirectory) {

		try {
			if (!Tools.checkInternet(context)) {// 判断是否联网
				return;
			}

			if (!Tools.sdCard()) {// 判断sdcard是否存在
				return;
			}
			if (urlString == null || urlString.equals("")) {
				return;
			}

			if (Tools.sdCard()) {
				if (new MyToast().hasInternetConnection(context)) {
					new DownLoaderQuietTask(urlString, imagePath,
							fileDirectory, "1", fileDirectory, context)
							.execute();
				}
			} else {
				Toast.makeText(context, Constant.sdcard_memory,
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 依次检查各岛屿首关，下载第一个尚未下载的资源
	 */
	public static void welLoad(Context context, String imagePath) {
		// Checks the first level of islands 0–3 in order and starts at most one download: the
		// first island that needs its video and is not yet recorded in CacheSp. For example, if
		// island 0 is recorded and island 1 needs its video, raz02 is fetched from
		// download_level_04 and currentPass becomes 1.
		boolean flag0 = new ResourceLoadChecker().checkLevelVideo(0, 1);
		boolean flag1 = new ResourceLoadChecker().checkLevelVideo(1, 1);
		boolean flag2 = new ResourceLoadChecker().checkLevelVideo(2, 1);
		boolean flag3 = new ResourceLoadChecker().checkLevelVideo(3, 1);
		int currentPass = -1;
		if (flag0 && !new CacheSp().getIslandFirstLevel(context, 0, 1, "")) {
			downLoad(context, 0, 1, Constant.download_level_01, imagePath,
					"raz01");
		} else if (flag1 && !new CacheSp()
				.getIslandFirstLevel(context, 1, 1, "")) {
			downLoad(context, 1, 1, Constant.download_level_04, imagePath,
					"raz02");
			currentPass = 1;
		} else if (flag2 && !new CacheSp()
				.getIslandFirstLevel(context, 2, 1, "")) {
			downLoad(context, 2, 1, Constant.download_level_07, imagePath,
					"raz03");
			currentPass = 2;
		} else if (flag3 && !new CacheSp()
				.getIslandFirstLevel(context, 3, 1, "")) {
			downLoad(context, 3, 1, Constant.download_level_11, imagePath,
					"raz04");
			currentPass = 3;
		}
		// Island 0, and the case where nothing was started, leave currentPass at -1. For islands
		// 1–3, getIslandFirstLevel is called once more for that island and its return value is not
		// used.
		if (currentPass > 0) {
			new CacheSp().getIslandFirstLevel(context, currentPass, 1,
					"");
		}
	}

	/**
	 * 进阶篇 每关的 测试卷
	 */
	public static Class<?> classesQuizView(int position) {
		// Quiz numbers 1–4 as produced by getLevelValue; anything else returns null.
		Class<?> activity = null;
		switch (position) {
		case 1:
			activity = Quiz01Activity.class;
			break;
		case 2:
			activity = Quiz02Activity.class;
			break;
		case 3:
			activity = Quiz03Activity.class;
			break;
		case 4:
			activity = Quiz04Activity.class;
			break;
		}
		return activity;
	}

	/**
	 * 下载路径 名称
	 */

	public static String downloadFileName(int an) {
		// 1–3 give raz02–raz04; every other value, 0 included, falls back to "raz01".
		String fn = "raz01";
		switch (an) {
		case 1:
			fn = "raz02";
			break;
		case 2:
			fn = "raz03";
			break;
		case 3:
			fn = "raz04";
			break;
		}
		return fn;

	}

	/**
	 * 岛屿关卡资源下载地址
	 */
	public static String downloadUrl(int ia, int pager) {
		// For example, ia=1 with pager=3 gives commonLevelPath + "raz02_3.zip". An ia outside 0–3
		// returns commonLevelPath alone.
		String fn = "";
		if (ia == 0)
			fn = "raz01" + "_" + pager + ".zip";
		if (ia == 1)
			fn = "raz02" + "_" + pager + ".zip";
		if (ia == 2)
			fn = "raz03" + "_" + pager + ".zip";
		if (ia == 3)
			fn = "raz04" + "_" + pager + ".zip";
		return Constant.commonLevelPath + fn;

	}

	/**
	 * 数组是否包含该字符串
	 */
	public static boolean contains(String[] dd, String sd) {
		// Compares with equals, so a null sd matches a null entry; a null dd throws
		// NullPointerException.
		return Arrays.asList(dd).contains(sd);
	}

	/**
	 * 本书和外教课堂 完成进度
	 */
	public static int countryProgress(Context context, String value) {
		// Scans from the start and returns the count of leading accepted characters. A character
		// is accepted when it is '7', or when it sits at index 5, 11, 17 or 23, whatever its
		// value. For example, "7777707" returns 7 (index 5 passes as a boundary), while "7707"
		// returns 2.
		int nu = 0;
		if (value == null || value.equals(""))
			return 0;
		char ch[] = value.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			// Writes every character to standard output.
			System.out.println("ch[" + i + "] :" + ch[i]);
			if (("" + ch[i]).equals("7")) {
				nu = i + 1;
			} else if (i == 5 || i == 11 || i == 17 || i == 23) {
				nu = i + 1;
			} else {
				break;
			}

		}
		return nu;
	}

	/**
	 * 是否为重复播放
	 */
	public static boolean isRepeatPlay(Context context, int position) {
		// True only when the character at position is '7'; a negative position throws. isCompleted
		// below applies the same test.
		boolean isRepeat = false;
		String countryId = new CacheSp().spGetCountryLevel(context);
		if (countryId == null || countryId.equals(""))
			return isRepeat;
		char ch[] = countryId.toCharArray();
		/** 本书与课堂是否完成 */
		if (position < ch.length && ("" + ch[position]).equals("7")) {
			/** 完成本书与课堂 */
			isRepeat = true;
		}

		return isRepeat;
	}

	/**
	 * 是否完成
	 */
	public static boolean isCompleted(Context context, int position) {
		boolean isCompleted = false;
		String countryId = new CacheSp().spGetCountryLevel(context);
		if (countryId == null || countryId.equals(""))
			return isCompleted;
		char ch[] = countryId.toCharArray();
		/** 本书与课堂是否完成 */
		if (position < ch.length && ("" + ch[position]).equals("7")) {
			/** 完成本书与课堂 */
			isCompleted = true;
		}
		return isCompleted;
	}

	/**
	 * 是否播放过
	 */
	public static boolean isPlayed(Context context, int position, int type) {
		// A null or empty stored string returns false without writing anything.
		String countryId = new CacheSp().spGetCountryLevel(context);
		if (countryId == null || countryId.equals(""))
			return false;
		// Pads the string with '0' to 24 characters so that positions 0–23 can be marked.
		if (countryId.length() < 24) {
			if (countryId.length() < 24) {
				int s = 24 - countryId.length();
				for (int i = 0; i < s; i++) {
					countryId += "0";
				}
			}
		}
		char ch[] = countryId.toCharArray();
		if (position < ch.length) {
			// The character code is treated as a bit set: '0' is 48, and OR-ing in types 1, 2 and
			// 4 gives 55, which is '7', the "complete" value read by the methods above.
			int hexNum = ch[position];
			if ((hexNum & type) == 0) {
				// newCh is the same array as ch, not a copy.
				char newCh[] = ch;
				// The first call for an unset bit sets it, saves the string and returns false;
				// later calls with that type return true.
				newCh[position] = (char) (hexNum | type);
				String strLevel = String.valueOf(newCh);
				System.out.println("isPlayed strLevel :" + strLevel);
				new CacheSp().spSetCountryLevel(context, strLevel);
				return false;
			} else {
				return true;
			}
		} else {
			// Positions at or beyond the padded length are neither marked nor saved.
			return false;
		}
	}

	/**
	 * 岛屿宣传视频资源路径
	 */
	public static String islandVideoPath(Context context, int position) {
		int videoResId = 0;
		switch (position) {
		case 0:
			videoResId = R.raw.raz_fx;
			break;
		case 1:
			videoResId = R.raw.raz_tgd;
			break;
		case 2:
			videoResId = R.raw.raz_hyd;
			break;
		case 3:
			videoResId = R.raw.raz_ylgd;
			break;
		}
		return "android.resource://" + context.getPackageName() + "/"
				+ videoResId;

	}

	/**
	 * 岛宣传视频获取
	 */
	public static String mvPath(Context context, int position) {
		// Reads the comma-separated path list saved by spSetMvPath and picks one entry with a
		// 1-based position.
		String paths = spGetMvPath(context);
		String path = parseMvList(paths, position);
		return path;
	}

	private static String parseMvList(String paths, int position) {
		String islandPath = "";
		if (paths == null || paths.equals("")) {
			return islandPath;
		}
		String arrays[] = paths.split(",");
		// For example, "a,b,c" at position 2 gives "b". Position 0, a negative position or one
		// past the end gives "". split drops trailing empty entries.
		if (position > 0 && position <= arrays.length) {
			islandPath = arrays[position - 1];
		}
		return islandPath;
	}

	public static String spGetMvPath(Context context) {
		return context.getSharedPreferences("mv_path", 0)
				.getString("mvPath", "");
	}

	public static void spSetMvPath(Context context, String paths) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"mv_path", 0).edit();
		editor.putString("mvPath", paths);
		// commit writes synchronously, so the new list is on disk before the method returns.
		editor.commit();
	}

	/**
	 * 渠道号
	 * */
	public String getChannelCode(Context context) {
		// Reads a channel meta-data entry from the manifest, with "C_000" when it is absent.
		String channelCode = getMetaData(context, "UMENG_CHANNEL");
		return (channelCode == null) ? "C_000" : channelCode.toString();
	}

	/**
	 * 获取manifest中配置的meta-data
	 * */
	private String getMetaData(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// If the manifest has no meta-data, metaData is null and the NullPointerException is
			// swallowed below, so null is returned, the same as for a missing key.
			Object value = appInfo.metaData.get(key);
			if (value != null) {
				return value.toString();
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 已购买状态
	 * 
	 * @param context
	 * @param statusType
	 *            购买状态类型 0:全部购买 1:单个测试 2:单个国家课程 3:单个图书课程 4:卡片
	 * @param item
	 *            商品ID
	 * @return item为空时返回已保存的值；否则返回item，已保存的值不为空时在item前加逗号
	 * */
	public String spItemValues(Context context, int statusType, String item) {
		// Read-only: stored values are never changed here. A statusType outside 0–4 reads nothing
		// and leaves the stored value as "".
		SharedPreferences sp = context.getSharedPreferences(
				"sp_buy_status", 0);
		String vaule = "";
		if (statusType == 0) {
			vaule = sp.getString("buyOverall", "");
		} else if (statusType == 1) {
			vaule = sp.getString("buySingleQuiz", "");
		} else if (statusType == 2) {
			vaule = sp.getString("buySingleCountry", "");
		} else if (statusType == 3) {
			vaule = sp.getString("buySingleBook", "");
		} else if (statusType == 4) {
			vaule = sp.getString("buyCards", "");
		}
		// For a non-empty item, returns it with a leading comma when something is already stored,
		// ready to be appended. For example, stored "a" with item "b" gives ",b". An empty or null
		// item returns the stored list itself.
		if (item != null && !(item.equals(""))) {
			if (vaule != null && !vaule.equals("")) {
				item = "," + item;
			}
		} else {
			item = vaule;
		}
		return item;
	}

	/**
	 * 已购买状态
	 * 
	 * @param context
	 * */
	public int getBuyAdvancedArticlesStatus(Context context) {
		// Reads the overall purchase list and returns 2 if it contains "1200000", otherwise 1 if
		// it contains "1100000", otherwise 0; a blank list also gives 0.
		int isAdvancedArticles = 0;
		String overallBuyValues = spItemValues(context, 0, "");
		if (TextUtil.isBlank(overallBuyValues))
			return isAdvancedArticles;
		String[] itemValues = overallBuyValues.split(",");
		if (itemValues != null && itemValues.length > 0) {
			List<String> strings = new ArrayList<String>();
			for (int i = 0; i < itemValues.length; i++) {
				strings.add(itemValues[i]);
			}
			if (strings.contains("1200000")) {
				isAdvancedArticles = 2;
			} else if (strings.contains("1100000")) {
				isAdvancedArticles = 1;
			} else {
				// 未购买
				isAdvancedArticles = 0;
			}
		}
		return isAdvancedArticles;
	}

}
