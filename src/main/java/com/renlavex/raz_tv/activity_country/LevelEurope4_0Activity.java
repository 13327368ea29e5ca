/*
 * Plays a video one segment at a time. Each segment comes from a row of ConstantEp.timeEpLevel4_0:
 * column 0 is the start, column 1 the end, column 3 the next row and column 4 a 0/1 flag.
 * setCirclePlay polls the playback position for one step and posts messages to handler. Item
 * clicks, branch clicks and skips each call advanceStep, which bumps stepIndex and seeks to the
 * next segment. The polling code reads stepIndex, isPlayingLevel, levelIndex and resumeGeneration,
 * and a loop stops as soon as the step or generation it started with changes. Once levelIndex
 * reaches 82 or four skips are used, play ends in CountryPassOverActivity.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.MediaCommonEp;
import com.renlavex.raz_tv.utils.Tools;

/**
 * The activity is the click and focus listener for every button it sets up in initViews.
 */
public class LevelEurope4_0Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	// ///////////////////////
	// 全局变量
	// ///////////////////////
	// 放置物体坐标点
	public static int[][] levelPositions = { { 312, 288 }, { 368, 256 },
			{ 428, 226 }, { 500, 206 }, { 572, 192 }, { 644, 185 },
			{ 718, 190 }, { 794, 206 }, { 866, 228 }, { 925, 252 } };

	// 上下文对象
	private Context appContext;
	// 视频播放器
	MyVideoView videoView;
	/**
	 * Built in initState and handed to ViewHelper.setupVideo in initViews.
	 */
	private String videoPath;
	private ViewHelper videoHelper;
	// 返回按钮
	private ImageView backButton;
	// 提示指引图片
	private ImageView hintImage;
	// 背景
	RelativeLayout dropArea;
	/**
	 * Ten item buttons laid out from rows 0–9 of AnswerChecker.positions; placing one animates
	 * dragImage into the next slot of levelPositions.
	 */
	ImageButton levelBtn0;
	private ImageButton levelBtn1;
	private ImageButton levelBtn2;
	private ImageButton levelBtn3;
	private ImageButton levelBtn4;
	private ImageButton levelBtn5;
	private ImageButton levelBtn6;
	private ImageButton levelBtn7;
	private ImageButton levelBtn8;
	private ImageButton levelBtn9;
	/**
	 * Branch buttons use rows 10–13 of AnswerChecker.positions, and each one moves levelIndex to a
	 * fixed row before advancing.
	 */
	RelativeLayout branchPanel;
	ImageButton branchBtn0;
	ImageButton branchBtn1;
	ImageButton branchBtn2;
	ImageButton branchBtn3;
	// 跳过按钮
	private ImageButton skipBtn;
	// 拖动按键
	private ImageView dragImage;

	// 是否播放关卡
	volatile boolean isPlayingLevel = false;
	// 起点时间
	int segmentStart = 0;
	// 终点时间
	private int segmentEnd = 0;
	// 当前步骤
	volatile int stepIndex = 0;
	// 背景音乐播放器
	private MediaPlayer bgPlayer = null;
	/**
	 * Map the 1280x720 design coordinates to the screen, e.g. 1920x1080 gives 1.5 on both axes;
	 * the offsets and scale are never changed here, so they pass to applyViewPosition as no shift
	 * and no extra scaling.
	 */
	private float scaleX = 1;
	private float scaleY = 1;
	private int offsetX = 0;
	private int offsetY = 0;
	private float scale = 1;
	// 关卡序号
	int levelIndex = 0;
	// 是否允许提示
	boolean hintAllowed = true;
	// 是否允许输入
	boolean inputEnabled = true;
	// 跳过按钮次数
	int skipCount = 0;
	/**
	 * Playback position in ms, saved in onPause and sought back to in onResume.
	 */
	private int savedPosition = 0;
	/**
	 * Counts onResume calls, so the first one, right after onCreate, does not restart playback.
	 */
	private int resumeCount = 0;
	private volatile int resumeGeneration = 0; // 每次恢复加一, 暂停前的轮询线程随之退出
	/**
	 * Number of items placed so far; it is read before the increment, so it chooses slot 0 to 9 of
	 * levelPositions.
	 */
	private int placedCount = 0;
	// 挂起索引
	int pendingIndex = 0;

	/**
	 * Must run before initViews, which needs videoHelper and videoPath; it also loads the bounds
	 * of row 0 as the first segment.
	 */
	private void initState() {
		appContext = this;
		resumeCount = 0;
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		videoHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading01 + "ep_level1_0.mp4";
		levelIndex = 0;
		segmentStart = ConstantEp.timeEpLevel4_0[levelIndex][0];
		segmentEnd = ConstantEp.timeEpLevel4_0[levelIndex][1];
		if (Tools.isPlayMusic()) {
			playAudio(MediaCommonEp.getLevelBgMp3(3));
		}
		CommonUtil.downLoadCountryRes(appContext, rootPath, 0, 4);
		MediaCommon.initSoundPool(MediaCommon.Ep04_0Mp3,
				ConstantEp.path_reading01);
	}

	// 创建一个handler
	Handler handler = new Europe4_0MessageHandler(this);

	/**
	 * Each call starts a new thread for the task, so repeated clicks start several.
	 */
	private void playBgMusic(int index) {
		new Thread(new Europe4_0DelayedMessageTask(this, index)).start();
	}

	private void showHintAt(int index, View view) {
		showHintFor(index);
		CommonUtil.setBtnFocus(view);
	}

	/**
	 * Clearing inputEnabled makes onClick ignore item and branch buttons until the flag is true
	 * again.
	 */
	private void onItemPlaced(View view) {
		MediaCommon.playSoundPool(0);
		inputEnabled = false;
		// Only item buttons move dragImage and count in placedCount; a branch button just gets
		// hidden and advances the step.
		if (view == levelBtn0) {
			placeDragItem(dragImage, 0);
			placedCount++;
		} else if (view == levelBtn1) {
			placeDragItem(dragImage, 1);
			placedCount++;
		} else if (view == levelBtn2) {
			placeDragItem(dragImage, 2);
			placedCount++;
		} else if (view == levelBtn3) {
			placeDragItem(dragImage, 3);
			placedCount++;
		} else if (view == levelBtn4) {
			placeDragItem(dragImage, 4);
			placedCount++;
		} else if (view == levelBtn5) {
			placeDragItem(dragImage, 5);
			placedCount++;
		} else if (view == levelBtn6) {
			placeDragItem(dragImage, 6);
			placedCount++;
		} else if (view == levelBtn7) {
			placeDragItem(dragImage, 7);
			placedCount++;
		} else if (view == levelBtn8) {
			placeDragItem(dragImage, 8);
			placedCount++;
		} else if (view == levelBtn9) {
			placeDragItem(dragImage, 9);
			placedCount++;
		}
		view.setVisibility(View.GONE);
		advanceStep();
	}

	/**
	 * Moves the view (callers pass dragImage) from the button's cell, columns 2 and 3 of
	 * AnswerChecker.positions, to the slot for placedCount; e.g. the first item on 1920x1080 lands
	 * at 312*1.5=468, 288*1.5=432.
	 */
	private void placeDragItem(View view, int index) {
		placeButton(dragImage, index);
		dragImage.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		animateTo(view, Float.valueOf(
				AnswerChecker.positions[index][2] * (screenWidth / 1280f))
				.intValue(), Float.valueOf(
				AnswerChecker.positions[index][3] * (screenHeight / 720f))
				.intValue()
				* 1,
				Float.valueOf(levelPositions[placedCount][0]
						* (screenWidth / 1280f)).intValue(),
				Float.valueOf(levelPositions[placedCount][1]
						* (screenHeight / 720f)).intValue());
	}

	// 平移并淡出的循环动画
	public static void animateTo(View v, int source_x, int source_y,
			int target_x, int target_y) {
		// The constructor takes fromX, toX, fromY, toY as deltas from the view's laid-out
		// position, hence the argument order.
		TranslateAnimation transAnimation = new TranslateAnimation(source_x,
				target_x, source_y, target_y);
		transAnimation.setDuration(1000);
		transAnimation.setFillAfter(true);
		transAnimation.setRepeatCount(0);
		transAnimation.setStartOffset(200);
		transAnimation.setRepeatMode(Animation.REVERSE);

		// The fade runs beside the move, and both keep their end state, so the item finishes
		// invisible at its target.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(1000);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setRepeatCount(0);
		alphaAnimation.setStartOffset(200);
		alphaAnimation.setRepeatMode(Animation.REVERSE);

		AnimationSet set = new AnimationSet(false);
		set.addAnimation(transAnimation);
		set.addAnimation(alphaAnimation);
		set.setFillAfter(true);
		set.setRepeatCount(-1);
		v.startAnimation(set);
	}

	/**
	 * Stops and releases any earlier player first, so only one looping track plays; prepare is
	 * synchronous and any failure is only printed.
	 */
	private void playAudio(String str) {
		try {
			if (bgPlayer != null) {
				bgPlayer.stop();
				bgPlayer.release();
				bgPlayer = null;
			}

			bgPlayer = new MediaPlayer();
			bgPlayer.reset();
			bgPlayer.setDataSource(str);
			bgPlayer.setLooping(true);
			bgPlayer.prepare();
			bgPlayer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initViews() {
		videoView = (MyVideoView) this.findViewById(R.id.videoView);
		backButton = (ImageView) this.findViewById(R.id.backButton);
		hintImage = (ImageView) this.findViewById(R.id.hintImage);
		// Hidden with INVISIBLE so it keeps its layout until a hint is shown.
		hintImage.setVisibility(View.INVISIBLE);
		// 背景框图片
		dropArea = (RelativeLayout) this.findViewById(R.id.level01BgLayout);
		levelBtn0 = (ImageButton) findViewById(R.id.level0Btn0);
		levelBtn1 = (ImageButton) findViewById(R.id.level0Btn1);
		levelBtn2 = (ImageButton) findViewById(R.id.level0Btn2);
		levelBtn3 = (ImageButton) findViewById(R.id.level0Btn3);
		levelBtn4 = (ImageButton) findViewById(R.id.level0Btn4);
		levelBtn5 = (ImageButton) findViewById(R.id.level0Btn5);
		levelBtn6 = (ImageButton) findViewById(R.id.level0Btn6);
		levelBtn7 = (ImageButton) findViewById(R.id.level0Btn7);
		levelBtn8 = (ImageButton) findViewById(R.id.level0Btn8);
		levelBtn9 = (ImageButton) findViewById(R.id.level0Btn9);
		dragImage = (ImageView) this.findViewById(R.id.dragImage);
		dragImage.setVisibility(View.INVISIBLE);
		branchPanel = (RelativeLayout) this
				.findViewById(R.id.level01branchPanel);
		branchBtn0 = (ImageButton) findViewById(R.id.level01branchButton0);
		branchBtn1 = (ImageButton) findViewById(R.id.level01branchButton1);
		branchBtn2 = (ImageButton) findViewById(R.id.level01branchButton2);
		branchBtn3 = (ImageButton) findViewById(R.id.level01branchButton3);
		skipBtn = (ImageButton) findViewById(R.id.skipButton);
		startCirclePlay(0);
		// With these containers GONE, isShown is false for every button inside them.
		dropArea.setVisibility(View.GONE);
		branchPanel.setVisibility(View.GONE);
		videoHelper.setupVideo(videoView, videoPath);
		// The back button is placed from LayoutTable.flagBounds row 0; the others use
		// AnswerChecker.positions rows 0–13, the same indices showHintFor takes.
		placeHint(backButton, 0);
		placeButton(levelBtn0, 0);
		placeButton(levelBtn1, 1);
		placeButton(levelBtn2, 2);
		placeButton(levelBtn3, 3);
		placeButton(levelBtn4, 4);
		placeButton(levelBtn5, 5);
		placeButton(levelBtn6, 6);
		placeButton(levelBtn7, 7);
		placeButton(levelBtn8, 8);
		placeButton(levelBtn9, 9);
		placeButton(branchBtn0, 10);
		placeButton(branchBtn1, 11);
		placeButton(branchBtn2, 12);
		placeButton(branchBtn3, 13);
		levelBtn0.setOnClickListener(this);
		levelBtn1.setOnClickListener(this);
		levelBtn2.setOnClickListener(this);
		levelBtn3.setOnClickListener(this);
		levelBtn4.setOnClickListener(this);
		levelBtn5.setOnClickListener(this);
		levelBtn6.setOnClickListener(this);
		levelBtn7.setOnClickListener(this);
		levelBtn8.setOnClickListener(this);
		levelBtn9.setOnClickListener(this);
		branchBtn0.setOnClickListener(this);
		branchBtn1.setOnClickListener(this);
		branchBtn2.setOnClickListener(this);
		branchBtn3.setOnClickListener(this);
		skipBtn.setOnClickListener(this);
		skipBtn.setOnFocusChangeListener(this);
		CommonUtil.setBtnFocusStatus(videoView, false);
		levelBtn0.setOnFocusChangeListener(this);
		levelBtn1.setOnFocusChangeListener(this);
		levelBtn2.setOnFocusChangeListener(this);
		levelBtn3.setOnFocusChangeListener(this);
		levelBtn4.setOnFocusChangeListener(this);
		levelBtn5.setOnFocusChangeListener(this);
		levelBtn6.setOnFocusChangeListener(this);
		levelBtn7.setOnFocusChangeListener(this);
		levelBtn8.setOnFocusChangeListener(this);
		levelBtn9.setOnFocusChangeListener(this);
		branchBtn0.setOnFocusChangeListener(this);
		branchBtn1.setOnFocusChangeListener(this);
		branchBtn2.setOnFocusChangeListener(this);
		branchBtn3.setOnFocusChangeListener(this);
	}

	// 选中时间点，并播放
	private void seekToSegment(int i) {
		// The segment bounds change even without a video, but levelIndex and the playing flag only
		// change once the seek has been issued; bad row indices are caught and printed.
		try {
			segmentStart = ConstantEp.timeEpLevel4_0[i][0];
			segmentEnd = ConstantEp.timeEpLevel4_0[i][1];

			if (videoView != null) {
				videoView.seekTo(ConstantEp.timeEpLevel4_0[i][0]);
				hintAllowed = true;
				levelIndex = i;
				startCirclePlay(stepIndex);
				isPlayingLevel = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void placeButton(View view, int index) {
		videoHelper.applyViewPosition(view, index, AnswerChecker.positions,
				scaleX, scaleY, offsetX, offsetY, scale);
	}

	final void advanceStep() {
		// stepIndex is bumped before the flag is cleared, so a loop that sees the cleared flag
		// also sees the new step. seekToSegment sets it again for the new row.
		stepIndex++;
		isPlayingLevel = false;
		// Column 3 of the current row gives the next row, so a branch click that sets levelIndex
		// first chooses which segment follows.
		seekToSegment(ConstantEp.timeEpLevel4_0[levelIndex][3]);
	}

	final void startCirclePlay(int step) {
		new Thread(new Europe4_0CirclePlayTask(this, step)).start();
	}

	private void placeHint(View view, int i) {
		videoHelper.applyViewPosition(view, i, LayoutTable.flagBounds,
				(screenWidth / 1280f), (screenHeight / 720f), offsetX,
				offsetY, scale);
	}

	/**
	 * Looks up the hint position for stepIndex in AnswerChecker.indexPairs; -1 means this step has
	 * none, so the branch buttons, skip button and hint are cleared.
	 */
	final void refreshHint() {
		int i = LayoutTable.findSecondByFirstAlt(AnswerChecker.indexPairs,
				stepIndex);
		if (i != -1) {
			// Steps 10 through 17 also start the delayed task; only odd steps 11, 13, 15 and 17
			// show the skip button.
			if (stepIndex >= 10 && stepIndex <= 17) {
				playBgMusic(11);
			}
			if (stepIndex == 11 || stepIndex == 13 || stepIndex == 15
					|| stepIndex == 17)
			{
				skipBtn.setVisibility(View.VISIBLE);
			}
			hintImage.setVisibility(View.VISIBLE);
			placeButton(hintImage, i);
			CommonAnimation.startShouAnimation(hintImage);
		} else {
			branchBtn0.setVisibility(View.GONE);
			branchBtn1.setVisibility(View.GONE);
			branchBtn2.setVisibility(View.GONE);
			branchBtn3.setVisibility(View.GONE);
			skipBtn.setVisibility(View.GONE);
			hideHint();
		}
	}

	final void showHintFor(int index) {
		hintImage.setVisibility(View.VISIBLE);
		placeButton(hintImage, index);
		CommonAnimation.startShouAnimation(hintImage);
	}

	private void hideHint() {
		// GONE here, while hideHintAnim uses INVISIBLE, which keeps the hint's layout space.
		hintImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(hintImage);
	}

	private void exitLevel() {
		releasePlayers();
		finish();
	}

	/**
	 * Clearing isPlayingLevel and nulling videoView are both exit conditions of the polling loop
	 * in setCirclePlay.
	 */
	private void releasePlayers() {
		try {
			isPlayingLevel = false;

			if (bgPlayer != null) {
				bgPlayer.stop();
				bgPlayer.release();
				bgPlayer = null;
			}

			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void goToPassOver() {
		releasePlayers();
		// The pass-over screen is told level 1 and country index 3.
		startActivity(new Intent(appContext, CountryPassOverActivity.class)
				.putExtra("level", 1).putExtra("countryIndex", 3));
		finish();
	}

	private void pauseAll() {
		try {
			if (videoView != null) {
				videoView.pause();
			}

			if (bgPlayer != null) {
				bgPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideHintAnim() {
		hintImage.setVisibility(View.INVISIBLE);
		CommonAnimation.stopShouAnimation(hintImage);
	}

	final void showNextHint() {
		// isShown also needs every parent to be visible, so buttons inside a hidden container are
		// passed over. The order is items, then branches (which also take focus), then skip; if
		// none is shown, the hint is hidden.
		if (levelBtn0.isShown()) {
			showHintFor(0);
		} else if (levelBtn1.isShown()) {
			showHintFor(1);
		} else if (levelBtn2.isShown()) {
			showHintFor(2);
		} else if (levelBtn3.isShown()) {
			showHintFor(3);
		} else if (levelBtn4.isShown()) {
			showHintFor(4);
		} else if (levelBtn5.isShown()) {
			showHintFor(5);
		} else if (levelBtn6.isShown()) {
			showHintFor(6);
		} else if (levelBtn7.isShown()) {
			showHintFor(7);
		} else if (levelBtn8.isShown()) {
			showHintFor(8);
		} else if (levelBtn9.isShown()) {
			showHintFor(9);
		} else if (branchBtn0.isShown()) {
			showHintAt(10, branchBtn0);
		} else if (branchBtn1.isShown()) {
			showHintAt(11, branchBtn1);
		} else if (branchBtn2.isShown()) {
			showHintAt(12, branchBtn2);
		} else if (branchBtn3.isShown()) {
			showHintAt(13, branchBtn3);
		}
		else if (skipBtn.isShown()) {
			showHintAt(14, skipBtn);
		} else {
			hideHintAnim();
		}
	}

	// 循环检测当前片段的播放进度，片段结束后切换到下一片段
	final void setCirclePlay(int currStepIndex) {
		// The generation is captured once; a later onResume bumps resumeGeneration, and this loop
		// then stops without advancing.
		int i1 = videoView.getCurrentPosition();
		int generation = resumeGeneration;
		do {
			try {
				if (levelIndex <= 260) {
					Thread.sleep(20L);
				}
				// Stops when the step has moved on, play was stopped, the player was released or
				// the activity resumed again.
				if (currStepIndex != stepIndex || !isPlayingLevel
						|| videoView == null || generation != resumeGeneration) {
					break;
				}
				i1 = videoView.getCurrentPosition();
				// While the row's flag is 1 and hints are allowed, message 0 is posted on every
				// tick, roughly every 20 ms.
				if (ConstantEp.timeEpLevel4_0[levelIndex][4] == 1
						&& hintAllowed) {
					handler.sendMessage(handler.obtainMessage(0,
							Integer.valueOf(currStepIndex)));
				}
				if (i1 >= segmentEnd) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (i1 < segmentEnd);
		try {
			// Only a loop still matching the live step and generation advances, so an old loop
			// cannot load a second segment.
			if (videoView.isPlaying() && currStepIndex == stepIndex && generation == resumeGeneration) {
				// A flag-0 row moves on by itself to the row named in column 3, while a flag-1 row
				// keeps its own index and has its bounds reloaded.
				if (ConstantEp.timeEpLevel4_0[levelIndex][4] == 0) {
					levelIndex = ConstantEp.timeEpLevel4_0[levelIndex][3];
				}
				// E.g. after the fourth skip, skipCount is 4, so the next segment end leads to the
				// pass-over screen whatever levelIndex is.
				if (levelIndex < 82 && skipCount < 4) {
					segmentStart = ConstantEp.timeEpLevel4_0[levelIndex][0];
					segmentEnd = ConstantEp.timeEpLevel4_0[levelIndex][1];

					handler.sendMessage(handler.obtainMessage(1,
							Integer.valueOf(currStepIndex)));
				} else {
					goToPassOver();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			exitLevel();
		} else if (v == levelBtn0 || v == levelBtn1 || v == levelBtn2
				|| v == levelBtn3 || v == levelBtn4 || v == levelBtn5
				|| v == levelBtn6 || v == levelBtn7 || v == levelBtn8
				|| v == levelBtn9) {
			// Removing the button from dropArea after placing it means it can't be clicked or
			// focused again.
			if (inputEnabled) {
				onItemPlaced(v);
				dropArea.removeView(v);
			}
			// This runs on every item click, even while input is disabled.
			playBgMusic(11);
		} else if (v == branchBtn0 || v == branchBtn1 || v == branchBtn2
				|| v == branchBtn3) {
			if (inputEnabled) {
				branchPanel.setVisibility(View.GONE);
				// The same end rule as setCirclePlay, checked before any branch row is chosen.
				if (levelIndex >= 82 || skipCount >= 4) {
					goToPassOver();
					return;
				}
				// E.g. branchBtn2 sets levelIndex to 44, and onItemPlaced's advanceStep then seeks
				// to the row stored in column 3 of row 44.
				if (v == branchBtn0) {
					branchBtn0.setVisibility(View.GONE);
					levelIndex = 54;
				} else if (v == branchBtn1) {
					branchBtn1.setVisibility(View.GONE);
					levelIndex = 63;
				} else if (v == branchBtn2) {
					branchBtn2.setVisibility(View.GONE);
					levelIndex = 44;
				} else if (v == branchBtn3) {
					branchBtn3.setVisibility(View.GONE);
					levelIndex = 72;
				}
				hideHint();
				onItemPlaced(v);
			}
		} else if (skipBtn == v) {
			// Counts toward the four-skip limit that ends the level.
			skipCount++;
			skipBtn.setVisibility(View.GONE);
			hideHint();
			advanceStep();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_europe_4_0);
		// initState must come first, because initViews uses the helper and path it creates.
		initState();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cleared before anything else so that polling loops stop before the players are released.
		isPlayingLevel = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is ignored, so the hint moves to a button both when it gains focus and when it
		// loses it; skipBtn uses index 14.
		if (v == levelBtn0)
			showHintFor(0);
		else if (levelBtn1 == v)
			showHintFor(1);
		else if (levelBtn2 == v)
			showHintFor(2);
		else if (levelBtn3 == v)
			showHintFor(3);
		else if (levelBtn4 == v)
			showHintFor(4);
		else if (levelBtn5 == v)
			showHintFor(5);
		else if (levelBtn6 == v)
			showHintFor(6);
		else if (levelBtn7 == v)
			showHintFor(7);
		else if (levelBtn8 == v)
			showHintFor(8);
		else if (levelBtn9 == v)
			showHintFor(9);
		else if (branchBtn0 == v)
			showHintFor(10);
		else if (branchBtn1 == v)
			showHintFor(11);
		else if (branchBtn2 == v)
			showHintFor(12);
		else if (branchBtn3 == v)
			showHintFor(13);
		else if (skipBtn == v)
			showHintFor(14);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back releases the players before finishing, just as the back button does.
			exitLevel();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Saved so that onResume can seek back to the same point.
			if (videoView != null)
				savedPosition = videoView.getCurrentPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseAll();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped on the first resume, since onCreate has just set playback up. Later it restarts
		// the video at the saved point and bumps the generation, so any loop from before the pause
		// exits, then starts a fresh loop for the current step.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			resumeGeneration++;
			startCirclePlay(stepIndex);
		}
		// Restarts background music after a pause; on the first resume the track is already
		// playing, so nothing happens.
		if (bgPlayer != null && bgPlayer.isPlaying() == false) {
			bgPlayer.start();
		}
		resumeCount++;
	}

}
