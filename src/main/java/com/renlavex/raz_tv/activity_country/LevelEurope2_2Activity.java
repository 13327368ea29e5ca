/*
 * A quiz level that plays a single video in segments, with the segments defined by the rows of
 * ConstantEp.timeEpLevel2_2, and shows six picture choices over the video when a segment is a
 * question. onCreate runs getS to set scaling, segment 0, the timing offset and the sound pools,
 * then init to bind the views and listeners, start the music, start the first polling thread and
 * attach the video. The polling loop in setCirclePlay runs off the main thread and posts INCIRCLE,
 * PLAYNEXT or DELAYNEXT to handler. Choice clicks go through onClick to getResult, and every
 * second correct answer calls playByNum to jump to another segment. The poll thread and the main
 * thread share key, group, start, end, isFirst and MediaPlayerState, and key acts as the token
 * that retires stale loops.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

public class LevelEurope2_2Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Playback position saved in onPause and sought back to in onResume.
	 */
	private int videoPosition = 0;

	private MediaPlayer mPlayer = null;
	private MediaPlayer mSoundPlayer = null;

	/**
	 * Message codes for the handlers: INCIRCLE shows the choices, PLAYNEXT restarts polling, and
	 * DELAYNEXT is sent when the last segment is reached.
	 */
	private static final int INCIRCLE = 0;
	private static final int PLAYNEXT = 2;
	private static final int DELAYNEXT = 3;

	/**
	 * Question style passed to AnswerChecker for answer checking and for choice images.
	 */
	private int styleId = 4;
	/**
	 * Segment row that, once reached as the next group, sends DELAYNEXT instead of PLAYNEXT.
	 */
	private int endSecond = 32;
	/**
	 * Offset subtracted from every table time before seeking or comparing positions; it comes from
	 * Tools, or is 1000 on devices whose name contains MagicBox.
	 */
	private int delay = 0;
	/**
	 * Count of correct answers, shown as schedule/level and capped at level.
	 */
	int schedule = 0;
	/**
	 * Target answer count, used as the score denominator and as the cap for schedule.
	 */
	private int level = 24;

	/**
	 * Current row of ConstantEp.timeEpLevel2_2. Column 0 is the start position, 1 the end, 3 the
	 * next row, and 4 a flag that is 1 for question segments.
	 */
	private int group = 0;

	private ImageView chooseFirstOne;
	private ImageView restartBtn;
	private ImageButton back;
	private TextView mScoreTextView;
	MyVideoView mVideoView;

	private ViewHelper videoBinder, viewPlacer;

	/**
	 * Scale factors from the 1280x720 design layout to the real screen; every setPositionParams
	 * call uses them.
	 */
	private float s_x = 1.0f;
	private float s_y = 1.0f;

	Context context64;

	private String videoPath;

	private ImageButton chooseBtn1, chooseBtn2, chooseBtn3, chooseBtn4,
			chooseBtn5, chooseBtn6, hintButton;

	boolean isLock = false;
	/**
	 * Gate for the polling loop: while false, any running loop exits on its next 50 ms check.
	 */
	boolean MediaPlayerState = false;
	int start = 0;
	private int end = 0;
	/**
	 * Polling-loop token. Every new loop gets the current value, and incrementing it makes older
	 * loops stop.
	 */
	int key = 0;
	/**
	 * Ensures INCIRCLE is sent only once per question segment; playByNum sets it back to true.
	 */
	boolean isFirst = true;
	private int oldTime = 0;
	private boolean enableDelay = false;

	/**
	 * Lets showButtons give initial focus to the first choice only once.
	 */
	private int firstComeCount = 0;

	/**
	 * Resets the level state to row 0 with no key and no oldTime, reads the delay settings and
	 * loads the sound pools; it must run before init, which uses the scale factors and the
	 * videoBinder.
	 */
	private void getS() {
		context64 = this;
		s_x = screenWidth / 1280.0f;
		s_y = screenHeight / 720.0f;

		// 配置视频所用参数
		videoBinder = new ViewHelper();

		// 配置视频
		videoPath = ConstantEp.path_reading01 + "ep_level4_2.mp4";
		group = 0;
		start = ConstantEp.timeEpLevel2_2[group][0];
		end = ConstantEp.timeEpLevel2_2[group][1];
		isLock = false;
		key = 0;
		oldTime = 0;
		enableDelay = false;

		enableDelay = Tools.isDelay();
		delay = Tools.delayTime();

		// This device-name override replaces whatever delay Tools returned.
		if (Constant.deviceName != null) {
			if (Constant.deviceName.contains("MagicBox")) {
				delay = 1000;
			}
		}
		firstComeCount = 0;

		MediaCommon.initSoundPool(MediaCommon.Ep02_2Mp3,
				ConstantEp.path_reading01);
		MediaCommon.initCommonSoundPool(context64);
	}

	/**
	 * Starts a background task carrying token i; init, playByNum, onResume and the PLAYNEXT case
	 * use it to start polling for the current key.
	 */
	final void getDelay(int i) {
		new Thread(new CirclePlayEnablerQ(this, i)).start();
	}

	final void delay(long delay) {
		new Thread(new DelayedLevelCall(this, delay)).start();
	}

	/**
	 * Places a view at choice slot i, the same slots that showIncircle uses for the six buttons.
	 */
	private void getS(View button, int i) {
		viewPlacer.setPositionParams(button, i,
				AnswerChecker.CHOICE_POSITIONS, s_x, s_y);
	}

	private void init() {
		// 初始化布局
		mVideoView = (MyVideoView) findViewById(R.id.videoView);
		back = (ImageButton) findViewById(R.id.back);

		viewPlacer = new ViewHelper();
		viewPlacer.setPositionParams(back, 0, LayoutTable.BACK_POSITIONS,
				s_x, s_y);

		chooseFirstOne = (ImageView) findViewById(R.id.button12);
		chooseFirstOne.setVisibility(View.GONE);
		hintButton = (ImageButton) findViewById(R.id.hintButton);
		restartBtn = (ImageView) findViewById(R.id.button11);
		mScoreTextView = (TextView) findViewById(R.id.textView1);

		mScoreTextView.setText(0 + "/" + level);
		chooseBtn1 = (ImageButton) findViewById(R.id.button1);
		chooseBtn2 = (ImageButton) findViewById(R.id.button2);
		chooseBtn3 = (ImageButton) findViewById(R.id.button3);
		chooseBtn4 = (ImageButton) findViewById(R.id.button4);
		chooseBtn5 = (ImageButton) findViewById(R.id.button5);
		chooseBtn6 = (ImageButton) findViewById(R.id.button6);

		chooseBtn1.setOnClickListener(this);
		chooseBtn2.setOnClickListener(this);
		chooseBtn3.setOnClickListener(this);
		chooseBtn4.setOnClickListener(this);
		chooseBtn5.setOnClickListener(this);
		chooseBtn6.setOnClickListener(this);
		hintButton.setOnClickListener(this);

		CommonUtil.setBtnFocusStatus(mVideoView,false);

		chooseBtn1.setOnFocusChangeListener(this);
		chooseBtn2.setOnFocusChangeListener(this);
		chooseBtn3.setOnFocusChangeListener(this);
		chooseBtn4.setOnFocusChangeListener(this);
		chooseBtn5.setOnFocusChangeListener(this);
		chooseBtn6.setOnFocusChangeListener(this);
		hintButton.setOnFocusChangeListener(this);

		if (Tools.isPlayMusic()) {
			playMusic(MediaCommon.getEp02_2Mp3(0));
		}
		// The key is 0 here, the same value getS set, so this first loop stays current until
		// playByNum or onResume increments the key.
		getDelay(key);
		videoBinder.setupVideo(mVideoView, videoPath);
	}

	/**
	 * Jumps the video to row num. Clearing MediaPlayerState and incrementing key make the running
	 * loop exit; then a new loop starts with the new key, and the state is set true again.
	 */
	private void playByNum(int num) {
		try {
			MediaPlayerState = false;
			key++;
			start = ConstantEp.timeEpLevel2_2[num][0] - delay;
			end = ConstantEp.timeEpLevel2_2[num][1] - delay;

			// Example: with delay 1000 and a row starting at 5000 and ending at 9000, the seek
			// goes to 4000 and polling stops at 8000.
			mVideoView.seekTo(ConstantEp.timeEpLevel2_2[num][0] - delay);

			isFirst = true;
			group = num;
			getDelay(key);
			MediaPlayerState = true;
		} catch (Exception e) {

		}
	}

	final void delayNext(long delay) {
		new Thread(new DelayedMessageFourParam(this, delay)).start();
	}

	/**
	 * Checks choice i against the current arrangement temoo and updates the score, sounds and
	 * animation. A correct answer moves on only on even counts; a wrong one just shakes the view.
	 */
	private void getResult(View view, int i) {
		if (AnswerChecker.isCorrect(styleId, temoo, i)) {

			StatsHelper.trackGamePlay(context64, "AnswerCorrect", "Spain3");

			schedule++;
			// At the cap, schedule stays at 24, which is even, so every further correct answer
			// jumps to the next segment.
			if (schedule > level)
				schedule = level;

			mScoreTextView.setText(schedule + "/" + level);

			sound();
			playOk();
			CommonAnimation.flopAnimation(context64, view);

			// 每答对两次进入下一段视频
			if (schedule % 2 == 0) {
				setButtonsGone();

				playByNum(ConstantEp.timeEpLevel2_2[group][3]);
			} else {
				delayHint(11);
			}
		} else {

			StatsHelper.trackGamePlay(context64, "AnswerIncorrect", "Spain3");

			playErr();
			CommonAnimation.shakeAnimation(context64, view);
		}
	}

	/**
	 * Number of question rounds shown, capped at 12; it selects the sound tier and is passed to
	 * getChoiceResource.
	 */
	private int forChoew = 0;
	/**
	 * Random arrangement from randData(6); it goes to both getChoiceResource and isCorrect, so the
	 * images drawn and the answer checked agree.
	 */
	private int temoo = 0;

	/**
	 * Runs on the main thread for INCIRCLE: it picks a new arrangement, lays out the six choices
	 * and the toolbar, sets each button's image for that arrangement and round, and then shows
	 * them.
	 */
	final void showIncircle() {

		temoo = BaseCommon.randData(6);
		viewPlacer.setPositionParams(chooseBtn1, 0,
				AnswerChecker.CHOICE_POSITIONS, s_x, s_y);
		viewPlacer.setPositionParams(chooseBtn2, 1,
				AnswerChecker.CHOICE_POSITIONS, s_x, s_y);
		viewPlacer.setPositionParams(chooseBtn3, 2,
				AnswerChecker.CHOICE_POSITIONS, s_x, s_y);
		viewPlacer.setPositionParams(chooseBtn4, 3,
				AnswerChecker.CHOICE_POSITIONS, s_x, s_y);
		viewPlacer.setPositionParams(chooseBtn5, 4,
				AnswerChecker.CHOICE_POSITIONS, s_x, s_y);
		viewPlacer.setPositionParams(chooseBtn6, 5,
				AnswerChecker.CHOICE_POSITIONS, s_x, s_y);
		viewPlacer.setPositionParams(hintButton, 3,
				AnswerChecker.TOOLBAR_POSITIONS, s_x, s_y);
		viewPlacer.setPositionParams(restartBtn, 1,
				AnswerChecker.TOOLBAR_POSITIONS, s_x, s_y);
		viewPlacer.setPositionParams(mScoreTextView, 2,
				AnswerChecker.TOOLBAR_POSITIONS, s_x, s_y);

		chooseBtn1.setBackgroundResource(AnswerChecker.getChoiceResource(
				context64, styleId, temoo, 0, forChoew));
		chooseBtn2.setBackgroundResource(AnswerChecker.getChoiceResource(
				context64, styleId, temoo, 1, forChoew));
		chooseBtn3.setBackgroundResource(AnswerChecker.getChoiceResource(
				context64, styleId, temoo, 2, forChoew));
		chooseBtn4.setBackgroundResource(AnswerChecker.getChoiceResource(
				context64, styleId, temoo, 3, forChoew));
		chooseBtn5.setBackgroundResource(AnswerChecker.getChoiceResource(
				context64, styleId, temoo, 4, forChoew));
		chooseBtn6.setBackgroundResource(AnswerChecker.getChoiceResource(
				context64, styleId, temoo, 5, forChoew));
		showButtons();
		// Counted after the images are drawn, so round 0 uses forChoew 0.
		forChoew++;
		if (forChoew > 12) {
			forChoew = 12;
		}
	}

	private void delayHint(int i) {
		new Thread(new DelayedMessageWhat(this, i)).start();
	}

	/**
	 * Uses INVISIBLE, so the buttons keep their layout slots while the video plays.
	 */
	private void setButtonsGone() {
		chooseBtn1.setVisibility(View.INVISIBLE);
		chooseBtn2.setVisibility(View.INVISIBLE);
		chooseBtn3.setVisibility(View.INVISIBLE);
		chooseBtn4.setVisibility(View.INVISIBLE);
		chooseBtn5.setVisibility(View.INVISIBLE);
		chooseBtn6.setVisibility(View.INVISIBLE);
		hintButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Moves the highlight image onto the slot of the item with index num and animates it.
	 */
	private void setTv(int num) {

		chooseFirstOne.setVisibility(View.VISIBLE);
		if (num < 6) {
			getS(chooseFirstOne, num);
		} else {
			viewPlacer.setPositionParams(chooseFirstOne, 3,
					AnswerChecker.TOOLBAR_POSITIONS, s_x, s_y);
		}
		CommonAnimation.startShouAnimation(chooseFirstOne);
	}

	/**
	 * Shows the choices and the toolbar; only the first call moves focus to chooseBtn1, so later
	 * rounds keep the focus the user left.
	 */
	final void showButtons() {
		chooseBtn1.setVisibility(View.VISIBLE);
		chooseBtn2.setVisibility(View.VISIBLE);
		chooseBtn3.setVisibility(View.VISIBLE);
		chooseBtn4.setVisibility(View.VISIBLE);
		chooseBtn5.setVisibility(View.VISIBLE);
		chooseBtn6.setVisibility(View.VISIBLE);
		mScoreTextView.setVisibility(View.VISIBLE);
		hintButton.setVisibility(View.VISIBLE);

		restartBtn.setVisibility(View.VISIBLE);

		// 仅第一次显示时设置焦点
		if (firstComeCount == 0) {
			firstComeCount++;
			CommonUtil.setBtnFocus(chooseBtn1);
		}

	}

	/**
	 * Clears MediaPlayerState first so polling loops stop, then releases the players and drops the
	 * video view.
	 */
	private void onDestroyALL() {
		MediaPlayerState = false;

		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}

		if (mVideoView != null) {

			mVideoView.stopPlayback();
			mVideoView = null;
		}

		if (mSoundPlayer != null) {
			mSoundPlayer.release();
			mSoundPlayer = null;
		}
	}

	private void onPauseAll() {

		try {
			if (mVideoView != null) {
				mVideoView.pause();
			}
			if (mPlayer != null) {
				mPlayer.pause();
			}
			if (mSoundPlayer != null) {
				mSoundPlayer.pause();
			}
		} catch (Exception e) {
		}

	}

	private void onBackList() {
		onDestroyALL();
		finish();
	}

	private void playOk() {
		new Thread(new DelayedMessageFiveUnlock(this)).start();
	}

	private void playErr() {

		new Thread(new DelayedMessageSixUnlock(this)).start();

	}

	/**
	 * Plays the sound-pool entry for the current tier: rounds 0 to 3 give 0, 4 to 6 give 1, 7 to 9
	 * give 2, and 10 to 12 give 3. For example, forChoew 5 plays entry 1.
	 */
	final void sound() {

		if (forChoew <= 3) {
			MediaCommon.playSoundPool(0);
		} else if (forChoew > 3 && forChoew <= 6) {
			MediaCommon.playSoundPool(1);
		} else if (forChoew > 6 && forChoew <= 9) {
			MediaCommon.playSoundPool(2);
		} else if (forChoew > 9 && forChoew <= 12) {
			MediaCommon.playSoundPool(3);
		} else {
			MediaCommon.playSoundPool(0);
		}
	}

	/**
	 * Puts the highlight on the first of the first three choice buttons that is on screen.
	 */
	final void showIn() {
		if (chooseBtn1.isShown()) {
			setTv(0);
		} else if (chooseBtn2.isShown()) {
			setTv(1);
		} else if (chooseBtn3.isShown()) {
			setTv(2);
		}
	}

	/**
	 * Polls the video every 50 ms until playback passes end, then picks the next segment. It
	 * blocks its thread, so it must run off the main thread; all UI work is posted to handler.
	 * The key argument is a token: once playByNum bumps this.key, an older loop sees the mismatch
	 * and stops without touching group or posting messages.
	 */
	final void setCirclePlay(int key) {

		int temp1 = mVideoView.getCurrentPosition();
		do {

			try {
				Thread.sleep(50);
				if (key == this.key && MediaPlayerState && mVideoView != null) {
					temp1 = mVideoView.getCurrentPosition();
					// When a question row is reached, the choices are requested once, while
					// polling goes on until the end position.
					if (ConstantEp.timeEpLevel2_2[group][4] == 1 && isFirst) {
						isFirst = false;
						handler.sendMessage(handler.obtainMessage(
								INCIRCLE, group));
					}

					if (temp1 >= end) {
						break;
					}
				} else {
					break;
				}
			} catch (Exception e) {

			}

		} while (temp1 < end);

		try {
			if (mVideoView.isPlaying() && key == this.key) {

				// Rows flagged 0 advance to their next row automatically; question rows keep group
				// unchanged here and are advanced by getResult.
				if (ConstantEp.timeEpLevel2_2[group][4] == 0) {
					group = ConstantEp.timeEpLevel2_2[group][3];
				}
				// Reaching endSecond sends DELAYNEXT, which ends the level with the result
				// screen instead of continuing to poll.
				if (group == endSecond) {
					handler.sendMessage(handler.obtainMessage(DELAYNEXT));
				} else {
					// The new bounds are stored before PLAYNEXT is sent, so the loop restarted
					// with the same key compares against them.
					start = ConstantEp.timeEpLevel2_2[group][0] - delay;
					end = ConstantEp.timeEpLevel2_2[group][1] - delay;
					handler.sendMessage(handler.obtainMessage(
							PLAYNEXT, key));
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Runs on the main thread: the polling thread's INCIRCLE, PLAYNEXT and DELAYNEXT (DELAYNEXT
	 * ends the level), and the helpers' delayed messages.
	 */
	Handler handler = new LevelEurope2_2Handler(this);

	/**
	 * Handles the same codes: INCIRCLE shows the choices, PLAYNEXT restarts polling with the key
	 * carried in obj, and DELAYNEXT plays the current row's next row.
	 */
	Handler My_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case INCIRCLE:
				showIncircle();
				break;

			case PLAYNEXT:

				getDelay((Integer) msg.obj);
				break;
			case DELAYNEXT:
				playByNum(ConstantEp.timeEpLevel2_2[group][3]);

				break;

			}
		}
	};

	/**
	 * Plays the file at path as looping background music, prepared synchronously on the calling
	 * thread; any failure is only printed and leaves the level silent.
	 */
	public void playMusic(String path) {
		try {
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(path);
			mPlayer.setLooping(true);
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer sPlayer) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			onBackList();
		} else if (v == hintButton) {
			sound();
			return;
		}

		// Set before the answer is checked, so further choice presses are ignored while it stays
		// true; the delayed right/wrong sound tasks clear it.
		if (!isLock) {
			isLock = true;

			if (v == chooseBtn1) {
				getResult(chooseBtn1, 0);
			} else if (v == chooseBtn2) {
				getResult(chooseBtn2, 1);
			} else if (v == chooseBtn3) {
				getResult(chooseBtn3, 2);
			} else if (v == chooseBtn4) {
				getResult(chooseBtn4, 3);
			} else if (v == chooseBtn5) {
				getResult(chooseBtn5, 4);
			} else if (v == chooseBtn6) {
				getResult(chooseBtn6, 5);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.levele2lvl_activity);

		getS();
		init();
	}

	@Override
	protected void onDestroy() {
		MediaPlayerState = false;
		super.onDestroy();
		videoPosition = 0;
		onDestroyALL();

	}

	/**
	 * Called on both gaining and losing focus, and hasFocus is ignored, so the highlight follows
	 * every focus event; the hint button uses index 6.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == chooseBtn1) {
			setTv(0);
		} else if (v == chooseBtn2) {
			setTv(1);
		} else if (v == chooseBtn3) {
			setTv(2);
		} else if (v == chooseBtn4) {
			setTv(3);
		} else if (v == chooseBtn5) {
			setTv(4);
		} else if (v == chooseBtn6) {
			setTv(5);
		} else if (v == hintButton) {
			setTv(6);
		}

	}

	/**
	 * BACK releases the media and finishes, and the event is consumed; HOME pauses everything and
	 * then falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackList();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			onPauseAll();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Saves the video position before pausing, so onResume can seek back to it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (mVideoView != null) {
				videoPosition = mVideoView.getCurrentPosition();
			}
		} catch (Exception e) {

		}

		getWindow().getDecorView().setKeepScreenOn(false);

		onPauseAll();

		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();

		getWindow().getDecorView().setKeepScreenOn(true);

		// oldTime is 0 only on the first resume after onCreate, where init already started the
		// video. Later resumes restart it at the position saved in onPause and start a new poll
		// loop with a new key, so the loop running before the pause stops.
		if (oldTime > 0) {
			if (mVideoView != null) {
				mVideoView.start();
				mVideoView.seekTo(videoPosition);
				key++;
				getDelay(key);
			}
		}

		// Resumes the background music only if it was created and is not already playing.
		if (mPlayer != null) {
			if (!mPlayer.isPlaying()) {
				mPlayer.start();
			}
		}

		oldTime++;

	}

}
