/*
 * Runs a step-driven video quiz. Rows of Constant.timeQuizi03 give each step's segment bounds,
 * next step and a flag. A background poller (setCirclePlay) watches the video position and, at a
 * segment's end, picks the next step, plays cue sounds from a SoundPool and posts messages to
 * playHandler. Clicks on three option buttons are checked against an answer from
 * LookupTables.rangeTableU: a right answer moves ahead, and wrong answers are counted until a
 * limit shows a retry button. playToken is shared with the pollers: seekTo bumps it, so older
 * loops stop. initData must run before initView because initView reads the scale factors,
 * mediaHelper, videoPath and playToken that initData sets.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.LookupTables;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;

/**
 * Acts as click and focus listener for all eight buttons, so onClick and onFocusChange dispatch by
 * comparing the view against these fields.
 */
public class Quiz03Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	private ImageButton backButton; // 返回按钮
	private ImageButton replayButton; // 重播按钮
	private ImageButton nextButton; // 下一步按钮
	private ImageButton retryButton; // 再玩一次按钮
	private ImageButton optionButtonA; // 备选项按钮
	/**
	 * Bound to quiz03_option_button_2 while optionButtonB takes button_3; onClick treats answer
	 * code 1 as optionButtonB and code 2 as optionButtonC, so the field, not the id number,
	 * decides the answer code.
	 */
	private ImageButton optionButtonC; // 备选项按钮
	private ImageButton optionButtonB; // 备选项按钮
	private ImageButton submitButton; // 显示备选项并朗读的按钮

	private Context context19;
	
	/**
	 * Row into Constant.timeQuizi03: column 0 is the segment start passed to videoView.seekTo,
	 * column 1 the end, column 3 the next step, and column 4 a flag compared with 0 and 1.
	 */
	private int stepIndex = 0; // 当前步骤
	int loopStart = 0; // 循环开始位置
	/**
	 * The poller leaves its loop once the video position reaches this value; seekTo shifts both
	 * bounds back by delayTime.
	 */
	private int loopEnd = 0; // 循环结束位置
	private int mistakeCount = 0; // 累计出错次数
	private int errorCount = 0; // 单选题错误累计次数
	/**
	 * Captured in onPause and used by onResume to restore the video position.
	 */
	private int savedPosition = 0;
	private int resumeCount = 0;
	/**
	 * Each poller gets the value current when it started and exits once the field differs, so any
	 * increment cancels loops already running.
	 */
	int playToken = 0; // 播放序号,确保唯一
	private String videoPath; // 视频路径
	private float scaleX = 1; // X轴缩放因子
	private float scaleY = 1; // Y轴缩放因子
	private String subPath = "/o/";
	private ViewHelper mediaHelper; // 音视频辅助类
	boolean wasPaused = false;
	/**
	 * Subtracted from every segment bound; set from Tools.delayTime() in onCreate after initData,
	 * so the bounds initData sets for step 0 are not shifted.
	 */
	private int delayTime = 0; // 延迟时间
	/**
	 * Written by refreshUi and read by onFocusChange to place the hand beside the replay button.
	 */
	private int viewStatus; // 视图状态
	/**
	 * Passed as the third argument to both rangeTableU lookups, so the answer code and the option
	 * sound come from the same range.
	 */
	private int answerSet = 0; // 查询答案时使用的附加参数
	boolean zhong = false;

	/* 点击及锁定小手标记 */
	private int sayitErrorCount = 0; // 说练错误累计次数
	/**
	 * Only initData resets it; onClick checks for 2 when the replay button is pressed at step 103.
	 */
	private int failState = 0; // 失败状态 0 初始 1 单选错误 2 说练错误
	/**
	 * onClick sets it before handling replay, option or retry clicks; showing the hand, the next
	 * button or the options clears it, as do the failure paths.
	 */
	private boolean inputLocked = false; // 点击锁定标记
	/**
	 * The first startListenStep call plays sound 8 and sets this, so later calls skip the hint.
	 */
	boolean pendingStart = false; // 是否已播放过听音提示
	/**
	 * seekTo sets it; while it is true and the row flag is 1, each poller pass posts message 0.
	 */
	boolean pendingMessage = true; // 是否发送消息
	/**
	 * A false value makes the poller exit; seekTo clears it while it moves the video and sets it
	 * again afterwards.
	 */
	boolean playbackActive = false; // 播放标记

	/* 视频或声音 控件及相关对象或变量 */
	MyVideoView videoView; // 视频容器
	private ImageView shouImageView; // 小手图标
	private ViewHelper viewHelper; // 布局辅助类
	private SoundPool soundPool; // soundPool 对象
	private int currentSoundId; // 当前音频id
	/**
	 * Maps the logical sound indices 0 to 11 to SoundPool ids; initData rebuilds it whenever it
	 * replaces the pool.
	 */
	private ArrayList<SoundInfo> soundEntries = new ArrayList<SoundInfo>(); // 存放声音集合

	AudioService audioService;// 音频服务
	private ServiceConnection sConnection = new Quiz03ServiceConnection(this);
	Handler playHandler = new Quiz03Handler(this);

	/**
	 * 停止视频播放
	 */
	private void stopVideo() {
		// The field is nulled after stopping, and initView looks it up again with findViewById.
		try {
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 重新开始
	 */
	private void replay() {
		// Order matters: the old video stops, initData resets counters and rebuilds the sound
		// pool, and initView re-binds views and starts a poller under token 0.
		retryButton.setVisibility(View.GONE);
		stopVideo();
		initData();
		initView();
		hideShouAnimation();
		// seekTo bumps the token from 0 to 1, so the poller started by initView exits and a new
		// one follows step 1.
		seekTo(1); // 设置视频起始播放位置
	}

	/**
	 * 绑定并启动后台音乐
	 */
	private void music() {
		// The player is stored in the static field before the service is started and bound.
		AudioService.mediaPlayer = MediaPlayer.create(this, Uri.parse(Constant.path_raz03 + "bg_music_quiz03.mp3"));
		bindService();
	}

	/**
	 * 绑定AudioService服务
	 */
	private void bindService() {
		Intent bindIntent = new Intent();
		bindIntent.setClass(Quiz03Activity.this, AudioService.class);
		startService(bindIntent);
		// Started as well as bound, so the service keeps running after the binding ends until
		// unbindService below stops it.
		bindService(bindIntent, sConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 解绑AudioService服务
	 */
	private void unbindService() {
		Intent stopIntent = new Intent();
		stopIntent.setClass(Quiz03Activity.this, AudioService.class);
		// unbindService throws IllegalArgumentException when the connection is not bound, which
		// can happen when onPause and releaseMedia both call it; both callers catch it.
		unbindService(sConnection);
		stopService(stopIntent);
	}
	
	/**
	 * 刷新界面
	 */
	final void refreshUi() {
		// starIndexPairs maps the step to a view status, which is kept in viewStatus for
		// onFocusChange and also passed to setViewStatus.
		int status = LayoutTable.findSecondByFirst(LayoutTable.starIndexPairs, stepIndex);
		viewStatus = status;
		setViewStatus(status);
	}

	/**
	 * 将所有声音放入soundPool
	 */
	private void initSound() {
		// Indices 0 and 1 both load getQuiz03Mp3(2), and 2 to 6 load getQuiz03Mp3(i); askDaDanXuan
		// adds 2 to an option range position, so position 0 plays index 2 and position 4 plays
		// index 6.
		for (int i = 0; i < 7; i++) {
			SoundInfo s = new SoundInfo();
			s.index = i;
			if (i < 2) {
				s.soundId = soundPool.load(MediaCommon.getQuiz03Mp3(2), 1);
			} else {
				s.soundId = soundPool.load(MediaCommon.getQuiz03Mp3(i), 1);
			}
			soundEntries.add(s);
		}

		// Fixed cues follow: 7 is played by GuzhanMay, 8 by startListenStep, 9 on a right answer,
		// 10 on a wrong answer, and 11 is loaded as well.
		SoundInfo s = new SoundInfo();
		s.index = 7;
		s.soundId = soundPool.load(this, R.raw.fuxi_1291, 1);
		soundEntries.add(s);

		s = new SoundInfo();
		s.index = 8;
		s.soundId = soundPool.load(this, BaseCommon.getMp3Id2(context19, "select_hear_zm"), 1);
		soundEntries.add(s);

		s = new SoundInfo();
		s.index = 9;
		s.soundId = soundPool.load(this, BaseCommon.getFuxiGoodMp3Id(context19), 1); // 答对音效
		soundEntries.add(s);

		s = new SoundInfo();
		s.index = 10;
		s.soundId = soundPool.load(this, BaseCommon.getFuxiErrorMp3Id(context19), 1); // 答错音效
		soundEntries.add(s);

		s = new SoundInfo();
		s.index = 11;
		s.soundId = soundPool.load(this, BaseCommon.getMp3Id2(context19, "music_fail_note"), 1);
		soundEntries.add(s);

	}

	
	/**
	 * 进入成功界面
	 */
	final void Animation() {
		// Starts SuccessActivity with level 13 and finishes this one, so back navigation does not
		// return to the quiz.
		startActivity(new Intent(context19, SuccessActivity.class).putExtra("level", 13));
		finish();
	}

	/**
	 * 初始化全局变量
	 */
	private void initData() {
		context19 = this;
		int designWidth = 1280; // 视频原始宽度,单位像素
		int designHeight = 720; // 视频原始高度,单位像素
		// For example, a 1920x1080 screen gives scaleX = 1920/1280 = 1.5 and scaleY = 1080/720 =
		// 1.5, which scale every entry of the layout tables.
		scaleX = (float) screenWidth / (float) designWidth; // 计算X轴缩因子
		scaleY = (float) screenHeight / (float) designHeight; // 计算Y轴缩因子
		mediaHelper = new ViewHelper();
		videoPath = Constant.path_raz03 + "quiz03.mp4";
		stepIndex = 0;
		loopStart = Constant.timeQuizi03[stepIndex][0];
		loopEnd = Constant.timeQuizi03[stepIndex][1];
		inputLocked = false;
		playToken = 0;
		resumeCount = 0;
		mistakeCount = 0;
		errorCount = 0;
		sayitErrorCount = 0;
		failState = 0;
		pendingMessage = true;
		wasPaused = false;

		// 加载音频到内存，准备播放
		if (soundPool != null)
			soundPool.release();
		soundEntries.clear();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		initSound();
	}

	/* 视频或声音相关方法 */

	/**
	 * 显示小手动画并解除点击锁定
	 */
	private void showShouAnimation(int shouId) {
		// An id of -1 leaves the hand hidden and input still locked.
		if (shouId != -1) {
			shouImageView.setVisibility(View.VISIBLE);
			setXiaoShouPostion(shouImageView, shouId);
			CommonAnimation.startShouAnimation(shouImageView);
			inputLocked = false;

		}
	}

	/**
	 * 按位置表设置控件的位置和大小
	 * 
	 * @param xiaoshouId
	 *            位置表中的序号
	 */
	private void setXiaoShouPostion(ImageView imageView, int xiaoshouId) {
		// A rewardBounds row holds left, top, width and height, scaled by scaleX and scaleY;
		// negative ids leave the view where it is.
		if (xiaoshouId >= 0) {
			imageView.setLayoutParams(LayoutParameters.setViewPositionParams(
					LayoutTable.rewardBounds[xiaoshouId][0], LayoutTable.rewardBounds[xiaoshouId][1],
					LayoutTable.rewardBounds[xiaoshouId][2], LayoutTable.rewardBounds[xiaoshouId][3], scaleX,
					scaleY, 0, 0, 1));
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		videoView = (MyVideoView) findViewById(R.id.videoView);
		backButton = (ImageButton) findViewById(R.id.quiz03_back_button);
		viewHelper = new ViewHelper();
		viewHelper.setPositionParams(backButton, 0, LayoutTable.flagBounds, scaleX, scaleY);
		shouImageView = (ImageView) findViewById(R.id.quiz_shou_imageview);
		// 按钮事件相应
		optionButtonA = (ImageButton) findViewById(R.id.quiz03_option_button_1);
		optionButtonC = (ImageButton) findViewById(R.id.quiz03_option_button_2);
		optionButtonB = (ImageButton) findViewById(R.id.quiz03_option_button_3);
		nextButton = (ImageButton) findViewById(R.id.quiz03_next_button);
		replayButton = (ImageButton) findViewById(R.id.quiz03_replay_button);
		replayButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		optionButtonA.setOnClickListener(this);
		optionButtonC.setOnClickListener(this);
		optionButtonB.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitButton = (ImageButton) findViewById(R.id.quiz03_submit_button);
		submitButton.setOnClickListener(this);
		submitButton.setVisibility(View.INVISIBLE);
		retryButton = (ImageButton) findViewById(R.id.quiz03_retry_button);
		retryButton.setVisibility(View.GONE);
		retryButton.setOnClickListener(this);
		viewHelper.setPositionParams(submitButton, 5, LayoutTable.flagBounds, scaleX, scaleY);
		viewHelper.setPositionParams(retryButton, 6, LayoutTable.flagBounds, scaleX, scaleY);
		replayButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);
		backButton.setOnFocusChangeListener(this);
		optionButtonA.setOnFocusChangeListener(this);
		optionButtonC.setOnFocusChangeListener(this);
		optionButtonB.setOnFocusChangeListener(this);
		retryButton.setOnFocusChangeListener(this);
		submitButton.setOnFocusChangeListener(this);
		setXiaoShouPostion(replayButton, 0);
		// backButton matches no branch of setViewVisible, so this hides next, replay, the options
		// and submit, and leaves back as it is.
		setViewVisible(backButton);
		// 播放背景音乐
		if (Tools.isPlayMusic()) {
			music();
		}
		shouImageView.setVisibility(View.GONE);
		// 隐藏选择按钮
		hideOptions();
		// The first poller runs under token 0 with the step 0 bounds from initData.
		circularPlay(playToken);
		mediaHelper.setupVideo(videoView, videoPath);

		CommonUtil.quizLoad(context19, rootPath, 3, Constant.download_level_11,
				"raz04");
	}

	/**
	 * 显示下一步按钮
	 * 
	 * @param shouYId
	 *            位置表中的序号
	 */
	private void showNextButton(int shouYId) {
		if (shouYId != -1) {
			nextButton.setVisibility(View.VISIBLE);
			setXiaoShouPostion(nextButton, shouYId);
			ViewHelper.startPulseAnimation(nextButton);
			inputLocked = false;
		}
	}

	/**
	 * 按当前步骤显示小手
	 */
	final void showViewStatusUi() {
		int status = LayoutTable.findSecondByFirst(LayoutTable.starIndexPairs, stepIndex);
		showShouAnimation(status);
	}

	/**
	 * 启动循环播放线程
	 */
	final void circularPlay(int playId) {
		// A new thread is started on every call; threads are neither joined nor interrupted here.
		new Thread(new Quiz03CirclePlayTask(this, playId)).start();
	}

	/**
	 * 隐藏指引的小手
	 */
	private void hideShouAnimation() {
		shouImageView.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(shouImageView);
	}

	/**
	 * 指定步骤命中时播放7号音频
	 */
	final void GuzhanMay(int index) {
		// Plays the index 7 clip only when the step is in codeListN.
		if (LookupTables.findValue(LookupTables.codeListN, index) != -1) {
			playSound(7);
		}
	}

	/**
	 * 隐藏下一步按钮
	 */
	private void hidenNextButton() {
		nextButton.setVisibility(View.GONE);
		ViewHelper.stopAnimation(nextButton);
	}

	/**
	 * 根据指定序号在声音集合中查找音频id并播放
	 */
	final void playSound(int index) {
		int soundEntryCount = soundEntries.size();
		// Linear search with a stop at the first match; an index that is not in the list plays
		// nothing.
		for (int i = 0; i < soundEntryCount; i++) {
			if (soundEntries.get(i).index == index) {
				currentSoundId = soundEntries.get(i).soundId;
				//播放音频
				soundPool.play(currentSoundId, 100, 100, 1, 0, 1);
				break;
			}
		}
	}

	/**
	 * 在第103或229步显示下一步按钮, 并解除点击锁定
	 */
	final void replayButtonMay() {
		if (stepIndex == 103 || stepIndex == 229) {
			int status = LayoutTable.findSecondByFirst(LayoutTable.starIndexPairs, stepIndex);
			showNextButton(status);
		}
		// Input unlocks at every step, but the next button appears only at steps 103 and 229.
		inputLocked = false;
	}

	/**
	 * 跳到目标步骤
	 */
	private void seekTo(int stepIndex) {
		try {
			// Cleared first so the running poller breaks out before the bounds and stepIndex
			// change under it.
			playbackActive = false;
			playToken++;
			// For example, a row start of 10000 with delayTime 200 gives loopStart 9800 and a seek
			// to 9800.
			loopStart = Constant.timeQuizi03[stepIndex][0] - delayTime;
			loopEnd = Constant.timeQuizi03[stepIndex][1] - delayTime;
			videoView.seekTo(Constant.timeQuizi03[stepIndex][0] - delayTime);
			pendingMessage = true;
			this.stepIndex = stepIndex;
			circularPlay(playToken);
			playbackActive = true;
		} catch (Exception e) {

		}
	}

	/**
	 * 隐藏下一步按钮和小手
	 */
	private void qiDongJiHuOver() {
		hidenNextButton();
		hideShouAnimation();
	}

	/**
	 * 在指定位置显示小手动画
	 * 
	 * @param shouId
	 *            位置表中的序号
	 */
	private void setShouAnimation(int shouId) { 
		if (shouId >= 0) {
			// Hidden first so the animation restarts at the new position.
			hideShouAnimation();
			shouImageView.setVisibility(View.VISIBLE);
			int shouLeft = LayoutTable.rewardBounds[shouId][0];
			int shouTop = LayoutTable.rewardBounds[shouId][1];
			int shouWidth = LayoutTable.rewardBounds[shouId][2];
			int shouHeight = LayoutTable.rewardBounds[shouId][3];

			shouImageView.setLayoutParams(LayoutParameters.setViewPositionParams(
					shouLeft, shouTop, shouWidth, shouHeight, scaleX, scaleY,
					0, 0, 1));
			CommonAnimation.startShouAnimation(shouImageView);
		}
	}

	/**
	 * 显示备选项
	 */
	private void showOptions() {
		// Makes all three options and submit visible and hides next and replay; rows 5, 6 and 7
		// place A, B and C, and focus goes to B.
		setViewVisible(optionButtonA); // 显示备选项按钮A、B、C
		inputLocked = false;
		setXiaoShouPostion(optionButtonA, 5);
		setXiaoShouPostion(optionButtonB, 6);
		setXiaoShouPostion(optionButtonC, 7);
		CommonUtil.setBtnFocus(optionButtonB);
	}

	/**
	 * 隐藏备选项
	 */
	final void hideOptions() {
		// submitButton stays as it is; setViewVisible is the one that hides it with the options.
		optionButtonA.setVisibility(View.INVISIBLE); // 隐藏备选项按钮A
		optionButtonC.setVisibility(View.INVISIBLE); // 隐藏备选项按钮C
		optionButtonB.setVisibility(View.INVISIBLE); // 隐藏备选项按钮B
	}

	/**
	 * 首次进入听音步骤时播放提示, 之后直接跳到下一步
	 */
	final void startListenStep() {
		int nextStep;
		// The first call jumps to LookupTables.valueJ after the hint; later calls go to the row's
		// next step.
		if (pendingStart) {
			nextStep = Constant.timeQuizi03[stepIndex][3];
		} else {
			nextStep = LookupTables.valueJ;
			playSound(8);
			pendingStart = true;
		}
		playToken++;
		seekTo(nextStep);
	}

	/**
	 * 根据错误次数决定回退6步或进入下一步
	 */
	private void checkMistakesShort() {
		int index = LookupTables.indexOfValue(LookupTables.codeListK, stepIndex);
		if (index != -1) {
			// The threshold grows with the step's position in codeListK. For example, at position
			// 0 with mistakeCount 2 the value is below 3, so the video goes back 6 steps; at 3 it
			// moves to column 3. At position 1 the threshold is 6. mistakeCount is reset only by
			// initData.
			int nextStep = mistakeCount < (index + 1) * 3 ? stepIndex - 6 : Constant.timeQuizi03[stepIndex][3];
			playToken++;
			seekTo(nextStep);
		}
	}

	/**
	 * 根据错误次数决定回退10步或进入下一步
	 */
	private void checkMistakesLong() {
		int index = LookupTables.indexOfValue(LookupTables.codeListL, stepIndex);
		if (index != -1) {
			// Same rule as checkMistakesShort with codeListL, but the video goes back 10 steps.
			int nextStep = mistakeCount < (index + 1) * 3 ? stepIndex - 10 : Constant.timeQuizi03[stepIndex][3];
			playToken++;
			seekTo(nextStep);
		}
	}

	/**
	 * 获取正确答案
	 */
	private int possibleAnswer() {
		// The result is compared in onClick with 0 for optionButtonA, 1 for optionButtonB and 2
		// for optionButtonC.
		return LookupTables.findRangeValue(LookupTables.rangeTableU, stepIndex, answerSet);
	}

	/**
	 * 显示备选项并播放对应音频
	 */
	final void askDaDanXuan() {
		// The position found in rangeTableU plus 2 gives the sound index; see initSound.
		int answerIndex = LookupTables.indexOfRange(LookupTables.rangeTableU, stepIndex, answerSet);
		if (answerIndex != -1) {
			showOptions();
			answerIndex += 2;
			playSound(answerIndex);
		}
	}

	/**
	 * 播放当前步骤的提示音
	 */
	private void startBoFangA() {
		// Runs on every unlocked click, before the clicked button is handled.
		int iAnswerSoundId = LookupTables.findValue(LookupTables.codeListT, stepIndex);
		if (iAnswerSoundId != -1) {
			playSound(iAnswerSoundId);
		}
	}

	/**
	 * 查询当前步骤(结果未使用)
	 */
	private void recordAnswer() {
		LookupTables.findValue(LookupTables.codeListS, stepIndex);
	}

	/**
	 * 命中时播放看字提示
	 */
	private void dxBoFangTuJi() {
		if (LookupTables.findValue(LookupTables.codeListM, stepIndex) != -1) {
			MediaCommon.playLookword(context19);
		}
	}

	/**
	 * 命中时播放答错音效
	 */
	private void playSound10() {
		if (LookupTables.findValue(LookupTables.codeListO, stepIndex) != -1) {
			playSound(10);
		}
	}

	/**
	 * 命中时播放答对音效
	 */
	private void playSound9() {
		if (LookupTables.findValue(LookupTables.codeListP, stepIndex) != -1) {
			playSound(9);
		}
	}

	/**
	 * 循环检测播放位置, 到达段落末尾后决定下一步
	 */
	final void setCirclePlay(int playId) {
		// Sleeps 50 ms per pass only while stepIndex <= 260. It exits when the token is stale,
		// playback is inactive or the video is gone. An exception inside the loop is swallowed and
		// keeps the old position, so the loop keeps going.
		int position = videoView.getCurrentPosition();
		do {
			try {
				if (stepIndex <= 260) {
					Thread.sleep(50);
				}

				if (playId != playToken)
					break;
				if (!playbackActive || videoView == null)
					break;
				position = videoView.getCurrentPosition();

				if (Constant.timeQuizi03[stepIndex][4] == 1) {
					if (pendingMessage) {
						playHandler.sendMessage(playHandler.obtainMessage(
								0, Integer.valueOf(stepIndex)));
					}
				}

				if (position >= loopEnd) {
					break;
				}
			} catch (Exception e) {
				
			}
		} while (position < loopEnd);

		try {
			// A paused or superseded segment ends here with no further step.
			if (videoView.isPlaying() && playId == playToken) {
				if (stepIndex == 231) {
					playHandler
							.sendMessage(playHandler.obtainMessage(8));
				} else if (stepIndex == LookupTables.valueI) {
					playHandler.sendMessage(playHandler.obtainMessage(
							5, Integer.valueOf(playId)));
				} else {
					// When either check matches, seekTo has already changed stepIndex and bumped
					// playToken, so the lines below act on the new row while message 2 still
					// carries the old playId.
					checkMistakesShort();
					checkMistakesLong();

					// A flag of 0 means the next step follows without a seek: only stepIndex and
					// the bounds move, and the video plays on into the next segment. limitM is
					// excluded from this.
					if (Constant.timeQuizi03[stepIndex][4] == 0 && stepIndex != LookupTables.limitM) {
						stepIndex = Constant.timeQuizi03[stepIndex][3];
					}

					dxBoFangTuJi();
					recordAnswer();
					playSound10();
					playSound9();

					// Checked again because the advance above can land on step 231.
					if (stepIndex == 231) {
						playHandler.sendMessage(playHandler.obtainMessage(8));
					} else {
						loopStart = Constant.timeQuizi03[stepIndex][0] - delayTime;
						loopEnd = Constant.timeQuizi03[stepIndex][1] - delayTime;
						playHandler.sendMessage(playHandler.obtainMessage(
								2, Integer.valueOf(playId)));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据指定视图状态序号动态设置该状态下视图参数(位置和大小)
	 * 
	 * @param status
	 *            状态序号
	 */
	private void setViewStatus(int status) {
		// Status 8 shows next, 9 shows retry, and any other non-negative status shows replay. A
		// negative status shows none and leaves the replay button where it is.
		setXiaoShouPostion(replayButton, status);

		if (status == 8) { // 下一步
			setViewVisible(nextButton);
			CommonUtil.setBtnFocus(nextButton);

		} else if (status == 9) { // 再来一次
			setViewVisible(retryButton);
			CommonUtil.setBtnFocus(retryButton);

		} else if (status >= 0) { // 回看
			setViewVisible(replayButton);
			CommonUtil.setBtnFocus(replayButton);

		}
	}

	/**
	 * 设置控件可见/不可见
	 */
	private void setViewVisible(View targetView) {
		// Exactly one group among next, replay and options plus submit ends up visible; back and
		// retry are never changed here.
		if (targetView == nextButton) {
			nextButton.setVisibility(View.VISIBLE); // 显示下一步
		} else {
			nextButton.setVisibility(View.INVISIBLE); // 隐藏下一步
		}
		if (targetView == replayButton) {
			replayButton.setVisibility(View.VISIBLE); // 显示回放按钮
		} else {
			replayButton.setVisibility(View.INVISIBLE); // 隐藏回放按钮
		}
		if (targetView == optionButtonA) {
			optionButtonA.setVisibility(View.VISIBLE);
			optionButtonC.setVisibility(View.VISIBLE);
			optionButtonB.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
		} else {
			optionButtonA.setVisibility(View.INVISIBLE);
			optionButtonC.setVisibility(View.INVISIBLE);
			optionButtonB.setVisibility(View.INVISIBLE);
			submitButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 出错后播放提示并跳到下一步
	 */
	final void huiDiaoWhy() {
		// Counts the mistake, plays the fault cue and moves on to the row's next step.
		++mistakeCount;
		MediaCommon.playGuzhang(context19);
		seekTo(Constant.timeQuizi03[stepIndex][3]);
	}

	/**
	 * 说练错误
	 */
	final void huiDiao1() {
		++mistakeCount; // 累计本题的错误次数
		MediaCommon.playSayitError(context19);
		sayitErrorCount++;
		// Only after more than LookupTables.valueE spoken errors does this take the fail path to
		// valueG with the retry button; until then it skips 4 steps ahead.
		if (sayitErrorCount > LookupTables.valueE) { // 累计说错次数超过上限
			failState = 2;
			inputLocked = false;
			retryButton.setVisibility(View.VISIBLE);
			wrongLock();
			seekTo(LookupTables.valueG);
		} else {
			playToken++;
			seekTo(stepIndex + 4);
		}
	}

	/* 处理回调 */

	/**
	 * 单选错误
	 */
	private void huiDiao() {
		playSound(10); // 播放错误音频
		errorCount++;
		// errorCount counts across all questions until initData. Passing valueD hides submit,
		// shows retry and seeks to valueF; otherwise the video moves to the row's next step.
		if (errorCount > LookupTables.valueD) {
			submitButton.setVisibility(View.INVISIBLE);
			failState = 1;
			inputLocked = false;
			retryButton.setVisibility(View.VISIBLE);
			wrongLock();
			seekTo(LookupTables.valueF);
		} else {
			playToken++;
			seekTo(Constant.timeQuizi03[stepIndex][3]);
		}
	}

	/**
	 * 启动失败后的延时线程
	 */
	private void wrongLock() {
		new Thread(new Quiz03DelayedMessageTask(this)).start();
	}

	/**
	 * 退出游戏
	 */
	private void quit() {
		finish();
	}

	/**
	 * 释放资源
	 */
	private void releaseMedia() {
		try {
			// Cleared first so polling threads exit before the video is released.
			playbackActive = false;
			try {
				unbindService();
			} catch (Exception ex) {
			}
			if (soundPool != null)
				soundPool.release();
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 暂停播放
	 */
	private void belPause() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		// Back, next and submit clicks skip the inputLocked check; only replay, option and retry
		// clicks take the lock.
		hideShouAnimation();
		if (v == backButton) { // 返回
			quit();
		} else if (v == nextButton) { // 下一步
			// Steps up to 103 jump to 105, steps 104 to 229 and from 233 open the success screen,
			// and 230 to 232 do nothing.
			if (stepIndex <= 103) {
				seekTo(105);
				
				return;
			} else if (stepIndex <= 229) {
				Animation();
				return;
			} else if (stepIndex >= 233) {
				Animation();
			}
			return;
		} else if (v == submitButton) { // 显示备选项
			askDaDanXuan();
			return;
		}

		if (!inputLocked) {
			inputLocked = true;

			startBoFangA();

			if (v == optionButtonA || v == optionButtonB || v == optionButtonC) {
				CommonUtil.setBtnFocus(submitButton);
			}

			if (v == replayButton) { // 复读
				// At step 103, failState 2 sends the video to valueH; otherwise it falls through
				// to the row's next step.
				if (stepIndex == 103) {
					qiDongJiHuOver();
					if (failState == 2) { // 再次挑战
						hideOptions();
						seekTo(LookupTables.valueH);
						return;
					}
				} else if (stepIndex == 229) {
					submitButton.setVisibility(View.INVISIBLE);
					hideOptions();
					hideShouAnimation();
				} else if (stepIndex == LookupTables.valueF
						|| stepIndex == LookupTables.valueG) {
					// valueF and valueG are the steps the failure paths of huiDiao and huiDiao1
					// seek to, so pressing replay there restarts the whole quiz.
					replay();
					return;
				}
				seekTo(Constant.timeQuizi03[stepIndex][3]);

			} else if (v == optionButtonA) { // 选项A
				// A right answer advances 4 steps, or 6 steps from step 221.
				if (possibleAnswer() == 0) {
					playSound(9);
					if (stepIndex == 221) {
						seekTo(stepIndex + 6);
					} else {
						seekTo(stepIndex + 4);
					}

				} else {
					huiDiao(); // 播放单选错误，错误次数累计
				}
			} else if (v == optionButtonB) { // 选项B
				if (possibleAnswer() == 1) {
					playSound(9);
					if (stepIndex == 221) {
						seekTo(stepIndex + 6);
					} else {
						seekTo(stepIndex + 4);
					}

				} else {
					huiDiao(); // 播放单选错误，错误次数累计
				}
			} else if (v == optionButtonC) { // 选项C
				if (possibleAnswer() == 2) {
					playSound(9);
					if (stepIndex == 221) {
						seekTo(stepIndex + 6);
					} else {
						seekTo(stepIndex + 4);
					}
				} else {
					huiDiao(); // 播放单选错误，错误次数累计
				}
			} else if (v == retryButton) { // 再玩一遍
				replay();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz03);
		initData();
		// Read between initData and initView, so the seekTo bounds use it but initData's step 0
		// bounds do not.
		delayTime = Tools.delayTime();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so polling threads stop looping against a view that is about
		// to be released.
		playbackActive = false;
		super.onDestroy();
		savedPosition = 0;
		releaseMedia();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hand follows focus: rows 5, 6 and 7 for options, 8 next, 9 retry, 10 back, 11
		// submit, and viewStatus for replay.
		if (v == replayButton) { // 回看按钮
			setShouAnimation(viewStatus); // 配合回看按钮状态动画
		} else if (v == nextButton) { // 下一步按钮
			setShouAnimation(8);
		} else if (v == backButton) { // 返回按钮
			setShouAnimation(10);
		} else if (v == optionButtonA) { // 选项A按钮
			setShouAnimation(5);
		} else if (v == optionButtonB) { // 选项B按钮
			setShouAnimation(6);
		} else if (v == optionButtonC) { // 选项C按钮
			setShouAnimation(7);
		} else if (v == retryButton) {
			setShouAnimation(9);
		} else if (v == submitButton) {
			setShouAnimation(11);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity and consumes the key; HOME only pauses the video before
			// default handling.
			quit();
			returnValue = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				belPause();
			}
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The service is unbound, which also stops it, so music stops; onResume binds again
			// after the first resume.
			unbindService();
		} catch (Exception e) {
		}
		try {
			if (videoView != null)
				savedPosition = videoView.getCurrentPosition();
		} catch (Exception e) {

		}
		getWindow().getDecorView().setKeepScreenOn(false);
		belPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first onResume follows onCreate, which already started playback. Later ones restart
		// the video at the position saved in onPause, with a new polling thread under a new
		// token.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			playToken++;
			circularPlay(playToken);
		}
		if (resumeCount > 0 && Tools.isPlayMusic()) {
			music();
		}
		resumeCount++;
	}
}
