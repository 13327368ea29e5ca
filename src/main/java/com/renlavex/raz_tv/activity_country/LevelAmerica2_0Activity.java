/*
 * Runs one lesson level that plays a single video in timed segments and lays tappable picture
 * buttons over it. A step index picks a row of ConstantAmerica.timeAmerica2_0, and playStep seeks
 * to that row's start. A polling thread, started per play serial, watches the position until the
 * row's end, then picks the next step and posts messages to playbackHandler. Taps on five top
 * pictures count toward five answers, while the four bottom pictures and the next button jump to
 * fixed steps. Each new play bumps playSerial, which stops any older polling loop, and onCreate
 * must call initState before bindViews because bindViews fills arrays that initState allocates.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnimationConstants;
import com.renlavex.raz_tv.config.AssetNames;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAmerica2_0Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	RelativeLayout topLayout, bottomLayout;// 上方button、下方button
	private ImageButton backButton, bottomButton1, bottomButton2, bottomButton3,
			bottomButton4, nextButton;
	private ImageButton topButton1, topButton2, topButton3, topButton4,
			topButton5;

	/**
	 * The same buttons as the numbered fields, in index order, so onFocusChange can turn a view
	 * into its hint position.
	 */
	ImageButton[] topButtons;
	ImageButton[] bottomButtons;

	private Button progressText;// 进度条显示
	private ImageView hintHand, countIcon;// 手指提示，计数图标
	private ViewHelper buttonAnimator;// 对页面控件的各种操作

	private String imageDir;// 图片路径

	/**
	 * Ratio of the real screen to a 1280x720 layout, passed to every setPositionParams call; a
	 * 1920x1080 screen gives 1.5 for both.
	 */
	private float scaleWidth = 1, scaleHeight = 1;// 缩放倍数
	MyVideoView videoView;
	private MediaPlayer musicPlayer = null;
	private ViewHelper levelLoader;

	/**
	 * Built on the looper of the thread running initState; the polling code posts messages 0, 2, 3
	 * and 7 to it.
	 */
	Level20Handler playbackHandler;

	/**
	 * onClick handles a non-back click only while this is false, and sets it to true at once.
	 */
	boolean clickLocked = false;// 是否锁定点击
	boolean answerReady = true;// 可以回答问题

	/**
	 * A false value makes the polling loop in setCirclePlay stop on its next tick; playStep clears
	 * it while it switches segments.
	 */
	boolean playbackActive = false;// 准备播放
	/**
	 * Bounds of the current segment in video milliseconds, each being a table time minus
	 * delayTime.
	 */
	int segmentStart = 0;
	private int segmentEnd = 0;

	/**
	 * Generation counter for polling loops: a loop whose serial no longer matches breaks out and
	 * schedules no next step.
	 */
	int playSerial = 0;
	/**
	 * Lets the column-4 message for a step be sent only once per playStep call.
	 */
	boolean markPending = true;
	/**
	 * Row of timeAmerica2_0 now playing; the polling thread reads and rewrites it.
	 */
	int stepIndex = 0;

	SoundPool soundPool;
	private int soundId;
	List<SoundInfo> soundList;

	Context context40;
	private String videoPath;
	private int savedPosition = 0;
	private int resumeCount = 0;
	/**
	 * showButtons increments this after each call and holds it at 2.
	 */
	private int stage = 0;// 0----5个上面的图片， 1----5个上面图片点击后，第一次显示下面的4个图片
	// 2----第一次下面图片点击后
	private int delayTime = 0;

	/**
	 * Counts finished runs of steps 15, 23, 31 and 39; while it is below 4, playback returns to
	 * step 7.
	 */
	int loopCount = 0;
	/**
	 * Position in {13, 21, 29, 37} for the next press of the next button.
	 */
	private int choiceIndex = 0;

	/**
	 * Overwritten in initState with the index of the last table row.
	 */
	private int lastStep = 28;

	/**
	 * Used only for the first progress text; showButtons replaces it with "0 / 5".
	 */
	private int maxCount = 24;// 点击总共的进度条

	int answeredCount = 0;

	/**
	 * Clicks other than back that come within 800 ms of the last accepted one are dropped.
	 */
	private long lastClickTime = 0;

	/**
	 * 初始化数据
	 */
	private void initState() {
		context40 = this;
		// On a 1280-wide screen this gives 1.0; on a 640-wide screen it gives 0.5.
		scaleWidth = ((float) screenWidth) / 1280;
		scaleHeight = ((float) screenHeight) / 720;

		levelLoader = new ViewHelper();

		this.topButtons = new ImageButton[5];
		this.bottomButtons = new ImageButton[4];

		this.videoPath = ConstantEp.path_reading04 + "america_level2_0.mp4";
		this.imageDir = ConstantEp.path_reading04 + "images/";

		this.stepIndex = 0;// 从0开始
		// Subtracted from every table time before seeking, so a row start of 5000 with a delay of
		// 200 seeks to 4800.
		delayTime = Tools.delayTime();
		String currentModel = Build.MODEL;
		if (currentModel.contains("M321")) {

		}
		// The first segment comes from row 0, which matches stepIndex reset just above.
		segmentStart = ConstantAmerica.timeAmerica2_0[stepIndex][0]
				- delayTime;
		segmentEnd = ConstantAmerica.timeAmerica2_0[stepIndex][1]
				- delayTime;
		clickLocked = false;

		playSerial = 0;
		resumeCount = 0;
		this.stage = 0;
		// A step equal to this index ends playback in setCirclePlay.
		lastStep = ConstantAmerica.timeAmerica2_0.length - 1;
		soundList = new ArrayList<SoundInfo>();
		// Allows up to five sounds at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// The sound loader thread starts before the handler exists, so it must not depend on
		// playbackHandler.
		startLoading();
		// Created before bindViews starts the first polling thread, which posts to it.
		playbackHandler = new Level20Handler(this, Looper.myLooper());

		CommonUtil.downLoadCountryRes(context40, rootPath, 3, 2);
	}

	final void playSoundById(int id) {
		// Searches linearly for the first SoundInfo whose index matches and plays it once at full
		// volume on both channels; when no entry matches, or after the pool is released, nothing
		// plays.
		int size = soundList.size();
		for (int i = 0; i < size; i++) {
			if (soundList.get(i).index == id && soundPool != null) {
				this.soundId = soundList.get(i).soundId;
				soundPool.play(soundId, 1, 1, 1, 0, 1);
				break;
			}
		}
	}

	private void scheduleStep(long delay, int stepTarget) {
		// Runs the delay on its own thread so the UI thread is not blocked.
		new Thread(new Level20DelayedMessage(this, delay, stepTarget)).start();
	}

	/**
	 * 点击上方图片后的处理
	 */
	private void handleAnswer(View now, int index) {
		// Reached only through onClick, after the click lock and the 800 ms debounce.
		answerReady = true;
		// Stage 1 means showButtons has shown the five top pictures, so this click is a counted
		// answer.
		if (stage == 1) {
			now.bringToFront();
			// Makes the polling loop for the current segment stop before the next step is chosen.
			playSerial++;

			CommonAnimation.translateAnimation1(now, 2000, 0, 0, 0,
					2 * screenHeight, scaleWidth);
			now.setVisibility(View.GONE);

			// For example, the third answer shows "3 / 5" and plays the row's column-2 step; the
			// fifth plays column 3 and schedules step 6 after 2000 ms.
			++answeredCount;
			progressText.setText(answeredCount + " / 5");
			playFeedbackSound();
			if (answeredCount < 5) {
				playStep(ConstantAmerica.timeAmerica2_0[stepIndex][2]);
			} else {
				hideHint();
				playStep(ConstantAmerica.timeAmerica2_0[stepIndex][3]);
				scheduleStep(2000, 6);
			}
		} else {
			// Bottom button 0, 1, 2 or 3 plays step 9, 17, 25 or 33.
			int[] answerIndexes = { 9, 17, 25, 33 };
			playSerial++;
			now.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE);
			hideHint();
			playStep(answerIndexes[index]);
		}
	}

	/**
	 * get image name by index.
	 */
	private String getImageName(int index) {
		// Valid for indexes 0 to 4, as used for the five top buttons.
		return AssetNames.canadaKeys[index];
	}

	private void startLoading() {
		new Thread(new Level20SoundLoader(this)).start();
	}

	private void bindViews() {
		// Needs topButtons and bottomButtons, which initState allocates.
		videoView = (MyVideoView) findViewById(R.id.surface_view);
		buttonAnimator = new ViewHelper();

		// 上方布局
		topLayout = (RelativeLayout) findViewById(R.id.level_top);
		hintHand = (ImageView) findViewById(R.id.indicator_hint_hand);
		hintHand.setOnClickListener(this);

		// 返回btn
		backButton = (ImageButton) findViewById(R.id.btn_help_back);
		// 进度左边图片
		countIcon = (ImageView) findViewById(R.id.countIcon);

		// 进度右边数字
		progressText = (Button) findViewById(R.id.progress_value);
		// Shows "0 / 24" until showButtons sets the five-answer count.
		progressText.setText(0 + " / " + maxCount);
		progressText.setFocusable(false);
		topButton1 = (ImageButton) findViewById(R.id.imageButton1);
		topButton2 = (ImageButton) findViewById(R.id.imageButton2);
		topButton3 = (ImageButton) findViewById(R.id.imageButton3);
		topButton4 = (ImageButton) findViewById(R.id.imageButton4);
		topButton5 = (ImageButton) findViewById(R.id.imageButton5);

		this.topButtons[0] = topButton1;
		this.topButtons[1] = topButton2;
		this.topButtons[2] = topButton3;
		this.topButtons[3] = topButton4;
		this.topButtons[4] = topButton5;

		nextButton = (ImageButton) findViewById(R.id.btn_zactivity_back);
		nextButton.setOnClickListener(this);
		nextButton.setOnFocusChangeListener(this);

		// 下方布局
		bottomLayout = (RelativeLayout) findViewById(R.id.level_bottom);
		bottomButton1 = (ImageButton) findViewById(R.id.imageButton_1);
		bottomButton2 = (ImageButton) findViewById(R.id.imageButton_2);
		bottomButton3 = (ImageButton) findViewById(R.id.imageButton_3);
		bottomButton4 = (ImageButton) findViewById(R.id.imageButton_4);
		this.bottomButtons[0] = bottomButton1;
		this.bottomButtons[1] = bottomButton2;
		this.bottomButtons[2] = bottomButton3;
		this.bottomButtons[3] = bottomButton4;

		// Every picture button shares this activity's click and focus handling; onClick tells them
		// apart by identity.
		for (int i = 0; i < this.bottomButtons.length; ++i) {
			this.bottomButtons[i].setOnClickListener(this);
			this.bottomButtons[i].setOnFocusChangeListener(this);
		}

		for (int i = 0; i < this.topButtons.length; ++i) {
			this.topButtons[i].setOnClickListener(this);
			this.topButtons[i].setOnFocusChangeListener(this);
		}

		backButton.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);

		// Background music loops only when Tools.isPlayMusic allows it.
		if (Tools.isPlayMusic()) {
			musicPlayer = MediaPlayerUtil
					.playLooping(
							new StringBuilder().append(ConstantEp.path_reading04)
									.append("bg_music_america2_0.mp3").toString(),
							musicPlayer);
		}
		// Starts polling with serial 0 for the segment set in initState, just before the video is
		// set up.
		startCirclePlay(playSerial);
		levelLoader.setupVideo(videoView, videoPath);
	}

	final void startCirclePlay(int id) {
		// Each call starts a new Level20CirclePlayer thread; older threads are told apart by the
		// serial they carry.
		new Thread(new Level20CirclePlayer(this, id)).start();
	}

	/**
	 * 设置控件的位置，以及图片
	 */
	final void showButtons() {
		// First call: shows and places the five top pictures at table entries 0 to 4, and the
		// counter at entries 9 and 10.
		if (stage == 0) {
			topLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			topButton1.setVisibility(View.VISIBLE);
			topButton2.setVisibility(View.VISIBLE);
			topButton3.setVisibility(View.VISIBLE);
			topButton4.setVisibility(View.VISIBLE);
			topButton5.setVisibility(View.VISIBLE);
			progressText.setVisibility(View.VISIBLE);
			countIcon.setVisibility(View.VISIBLE);
			progressText.setText("0 / 5");

			this.buttonAnimator.setPositionParams(this.topButton1, 0,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);
			this.buttonAnimator.setPositionParams(this.topButton2, 1,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);
			this.buttonAnimator.setPositionParams(this.topButton3, 2,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);
			this.buttonAnimator.setPositionParams(this.topButton4, 3,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);
			this.buttonAnimator.setPositionParams(this.topButton5, 4,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);

			this.buttonAnimator.setPositionParams(this.countIcon, 9,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);
			this.buttonAnimator.setPositionParams(this.progressText, 10,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);

			topButton1.setBackgroundDrawable(CommonBitmap.drawableChange(
					imageDir, getImageName(0)));

			topButton2.setBackgroundDrawable(CommonBitmap.drawableChange(
					imageDir, getImageName(1)));

			topButton3.setBackgroundDrawable(CommonBitmap.drawableChange(
					imageDir, getImageName(2)));

			topButton4.setBackgroundDrawable(CommonBitmap.drawableChange(
					imageDir, getImageName(3)));

			topButton5.setBackgroundDrawable(CommonBitmap.drawableChange(
					imageDir, getImageName(4)));

			countIcon.setBackgroundDrawable(CommonBitmap.drawableChange(
					imageDir, "canada_count1"));

			// Sound 0 goes with the top pictures appearing.
			playSoundById(0);
		} else {
			// Later calls show the four bottom buttons at table entries 5 to 8, all with the same
			// image.
			topLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);

			// 下面图片
			bottomButton1.setVisibility(View.VISIBLE);
			bottomButton2.setVisibility(View.VISIBLE);
			bottomButton3.setVisibility(View.VISIBLE);
			bottomButton4.setVisibility(View.VISIBLE);

			this.buttonAnimator.setPositionParams(this.bottomButton1, 5,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);
			this.buttonAnimator.setPositionParams(this.bottomButton2, 6,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);
			this.buttonAnimator.setPositionParams(this.bottomButton3, 7,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);
			this.buttonAnimator.setPositionParams(this.bottomButton4, 8,
					AnimationConstants.positionTable, scaleWidth, scaleHeight);

			// 下方四个图片
			bottomButton1.setBackgroundDrawable(CommonBitmap.drawableChange(
					imageDir, "canada_button1"));

			bottomButton2.setBackgroundDrawable(CommonBitmap.drawableChange(
					imageDir, "canada_button1"));

			bottomButton3.setBackgroundDrawable(CommonBitmap.drawableChange(
					imageDir, "canada_button1"));

			bottomButton4.setBackgroundDrawable(CommonBitmap.drawableChange(
					imageDir, "canada_button1"));
		}
		stage++;
		if (stage > 2) {
			stage = 2;
		}
	}

	/**
	 * 跳转 播放
	 */
	private synchronized void playStep(int index) {
		try {
			// Cleared first so the old loop stops, then set again once the new polling thread has
			// been started.
			this.playbackActive = false;
			// The new serial goes to the new polling thread, so the old loop breaks on its next
			// 150 ms tick.
			this.playSerial++;
			this.segmentStart = ConstantAmerica.timeAmerica2_0[index][0]
					- delayTime;
			this.segmentEnd = ConstantAmerica.timeAmerica2_0[index][1]
					- delayTime;
			videoView.seekTo(ConstantAmerica.timeAmerica2_0[index][0]
					- delayTime);
			this.markPending = true;
			this.stepIndex = index;
			startCirclePlay(playSerial);
			this.playbackActive = true;

		} catch (Exception e) {
		}
	}

	/**
	 * 销毁videoView 和 声音
	 */
	private void releasePlayers() {
		// Makes any polling loop exit before the players are released and set to null.
		this.playbackActive = false;
		if (this.musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
		}
		if (this.soundPool != null) {
			this.soundPool.release();
			this.soundPool = null;
		}

		if (this.videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
	}

	private void showHint(int index) {
		hintHand.setVisibility(View.VISIBLE);
		// Stage 1 means the top pictures are showing, so the index matches their table entries 0
		// to 4; stage 2 shifts by 5 to the bottom entries 5 to 8.
		if (stage == 1) {
			this.buttonAnimator.setPositionParams(hintHand, index,
					AnimationConstants.positionTable, scaleWidth, this.scaleHeight);
		} else if (stage == 2) {
			this.buttonAnimator.setPositionParams(hintHand, index + 5,
					AnimationConstants.positionTable, scaleWidth, this.scaleHeight);
		}
		CommonAnimation.startShouAnimation(hintHand);
	}

	/**
	 * 暂停播放
	 */
	private void pausePlayers() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (musicPlayer != null) {
				musicPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	private void exitActivity() {
		releasePlayers();
		finish();
	}

	private void playFeedbackSound() {
		playSoundById(2);
	}

	/**
	 * 只把next按钮设置为可用
	 */
	final void showNextHint() {
		hintHand.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		CommonUtil.setBtnFocus(nextButton);
		// Table entry 11 places the hand at the next button.
		this.buttonAnimator.setPositionParams(hintHand, 11,
				AnimationConstants.positionTable, scaleWidth, scaleHeight);
		CommonAnimation.startShouAnimation(hintHand);
	}

	private void hideHint() {
		hintHand.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(hintHand);
	}

	/**
	 * 循环判断视频进度
	 * 
	 * @param startSerial
	 */
	final void setCirclePlay(int startSerial) {
		// Polls every 150 ms until the position reaches segmentEnd, or until a new serial, an
		// inactive flag or a null video view cuts the loop short.
		boolean isPlay = true;
		int curPosition = videoView.getCurrentPosition();

		do {
			try {
				Thread.sleep(150);
				if (startSerial != playSerial || !playbackActive
						|| videoView == null) {
					break;
				}

				curPosition = videoView.getCurrentPosition();
				// For rows flagged 1 in column 4, message 0 carries the step index once per play.
				if (ConstantAmerica.timeAmerica2_0[stepIndex][4] == 1
						&& this.markPending) {
					this.markPending = false;
					Message message = playbackHandler.obtainMessage(0,
							Integer.valueOf(stepIndex));
					playbackHandler.sendMessage(message);
				}

				if (curPosition >= segmentEnd) {
					break;
				}
			} catch (Exception e) {
			}
		} while (curPosition < segmentEnd);

		// Synchronized with playStep so the next step is not chosen while a new play is being set
		// up.
		synchronized (this) {
		try {
			// An outdated serial or a paused video ends here without scheduling anything.
			if (!videoView.isPlaying() || startSerial != playSerial) {
				isPlay = false;
			} else {

				// 为个播放 的为循环做相应的处理
				if (stepIndex == 15 || stepIndex == 23 || stepIndex == 31
						|| stepIndex == 39) {
					++loopCount;
					if (this.loopCount < 4) {
						stepIndex = 7;
						Message goodSound = this.playbackHandler
								.obtainMessage(7);
						this.playbackHandler.sendMessage(goodSound);
					} else {
						stepIndex = 41;
					}
				} else {
					if (stepIndex == 3 && this.answeredCount < 5) {
						stepIndex = 3;
					}

					// A row flagged 0 in column 4 continues to the step in its column 3.
					if (ConstantAmerica.timeAmerica2_0[stepIndex][4] == 0) {
						stepIndex = ConstantAmerica.timeAmerica2_0[stepIndex][3];
					}

					// The last row or any step from 42 on ends the level with message 3.
					if (stepIndex == lastStep || stepIndex >= 42) {
						isPlay = false;

						// 发送handler消息，表示播放完毕
						playbackHandler
								.sendMessage(playbackHandler.obtainMessage(3));
					}
				}
				if (isPlay) {
					segmentStart = ConstantAmerica.timeAmerica2_0[stepIndex][0]
							- delayTime;
					segmentEnd = ConstantAmerica.timeAmerica2_0[stepIndex][1]
							- delayTime;

					// Message 2 carries this loop's serial together with the new segment bounds
					// just set.
					Message cuurentStep = playbackHandler.obtainMessage(2,
							Integer.valueOf(startSerial));
					playbackHandler.sendMessage(cuurentStep);
				}
			}

		} catch (Exception e) {
		}
		}
	}

	@Override
	public void onClick(View v) {
		// The back-labelled button only plays the feedback sound here; leaving is handled by the
		// BACK key in onKeyDown.
		if (v == backButton) {
			playFeedbackSound();
		} else {
			if (System.currentTimeMillis() - this.lastClickTime > 800) {
				this.lastClickTime = System.currentTimeMillis();
				if (!clickLocked) {
					clickLocked = true;
					if (v == nextButton) {
						nextButton.setVisibility(View.INVISIBLE);

						hideHint();

						// The first to fourth press plays step 13, 21, 29 and 37 in turn.
						int[] choiceIndexes = { 13, 21, 29, 37 };
						playStep(choiceIndexes[choiceIndex]);

						++choiceIndex;
					} else {
						if (v == topButton1) {
							handleAnswer(topButton1, 0);
						} else if (v == topButton2) {
							handleAnswer(topButton2, 1);
						} else if (v == topButton3) {
							handleAnswer(topButton3, 2);
						} else if (v == topButton4) {
							handleAnswer(topButton4, 3);
						} else if (v == topButton5) {
							handleAnswer(topButton5, 4);
						} else if (v == bottomButton1) {
							handleAnswer(bottomButton1, 0);
						} else if (v == bottomButton2) {
							handleAnswer(bottomButton2, 1);
						} else if (v == bottomButton3) {
							handleAnswer(bottomButton3, 2);
						} else if (v == bottomButton4) {
							handleAnswer(bottomButton4, 3);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_level_america2_0);

		initState();
		bindViews();

	}

	@Override
	protected void onDestroy() {
		// Stops polling before the players are released, so no loop reads the video view after it
		// is set to null.
		this.playbackActive = false;
		super.onDestroy();
		this.savedPosition = 0;
		releasePlayers();
		// Drops any messages that polling threads queued but the handler has not yet handled.
		playbackHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs on gaining and on losing focus alike; the next and back buttons match neither array
		// and get no hint.
		boolean hit = false;

		for (int i = 0; i < this.topButtons.length; ++i) {
			if (v == this.topButtons[i]) {
				showHint(i);
				hit = true;
				break;
			}
		}

		if (!hit) {
			for (int i = 0; i < this.bottomButtons.length; ++i) {
				if (v == this.bottomButtons[i]) {
					// Bottom buttons pass 0 to 3; showHint adds 5 in stage 2.
					showHint(i);
					break;
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Releases the players and finishes at once instead of using the default back
			// handling.
			this.exitActivity();

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {

			this.pausePlayers();

			return super.onKeyDown(keyCode, event);

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saved here for onResume to seek back to.
				this.savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		this.pausePlayers();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first resume is skipped because bindViews has already started playback; later
		// resumes return to the position saved in onPause and restart polling under a new serial,
		// so the earlier polling loop exits.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(this.savedPosition);
			this.playSerial++;
			startCirclePlay(this.playSerial);
		}
		// Restarts music that was paused, whether it was paused on the first resume or on a later
		// one.
		if (this.musicPlayer != null) {
			if (!this.musicPlayer.isPlaying()) {
				this.musicPlayer.start();
			}
		}
		this.resumeCount++;
	}
}
