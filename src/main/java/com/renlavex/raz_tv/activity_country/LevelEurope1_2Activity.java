/*
 * Runs a listening quiz over one video. The video plays in segments from the
 * ConstantEp.timeEpLevel1_2 table, and between segments ten answer buttons appear, with focus and
 * a hand pointer for remote-control use. A background thread for each segment polls the playback
 * position and posts to the handler when a cue segment is reached or a segment ends. Each thread
 * carries the threadTime value it was started with and stops once threadTime moves on. Clicks
 * score answers, and every second correct answer hides the buttons and seeks to the next segment.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.dialog.ViewUtils;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelEurope1_2Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Back and replay also sit in ibAnswers at slots 10 and 11, so they share the focus and click
	 * wiring set up in findViews.
	 */
	private ImageButton ibBack, ibReplay;
	private ImageButton[] ibAnswers;
	private ImageButton ibAnswers0, ibAnswers1, ibAnswers2, ibAnswers3, ibAnswers4,
			ibAnswers5, ibAnswers6, ibAnswers7, ibAnswers8, ibAnswers9;

	MyVideoView videoView;
	private String videoPath;

	private Button scoreButton;
	private ImageView shouView, pick;
	Context context61;

	private ViewHelper animHelper;
	private float scale_w = 1, scale_h = 1;

	private MediaPlayer mediaPlayer = null;

	boolean isClick = false;
	/**
	 * Cleared to stop the current poller's loop and set again once a new segment has been seeked
	 * to.
	 */
	boolean play = false;
	int playStartTime = 0;
	private int playEndTime = 0;
	/**
	 * Generation number for the polling thread. Each seek or later resume increments it, and a
	 * poller whose argument no longer equals it leaves its loop without posting anything.
	 */
	int threadTime = 0;
	/**
	 * Re-armed on every seek. setCirclePlay clears it after sending the cue message, so a cue is
	 * sent at most once per segment.
	 */
	boolean isCueRun = true;
	/**
	 * Row of ConstantEp.timeEpLevel1_2 currently playing. Column 0 is the start, column 1 the end,
	 * column 3 the next row, and column 4 is 1 for a cue segment.
	 */
	private int id = 0;
	/**
	 * Playback position saved in onPause and sought back to in onResume.
	 */
	private int recentTime = 0;
	/**
	 * Counts onResume calls, so the first resume (right after onCreate) does not start a second
	 * poller.
	 */
	private int reset = 0;

	int n = 0; // 答对的个数
	/**
	 * Round counter, raised by setEventRestore and capped at 12. It is passed to AnswerChecker for
	 * the button images and picks the prompt in replayInfo.
	 */
	private int set = 0;
	/**
	 * Random value drawn in setEventRestore and passed with dis to AnswerChecker, both for the
	 * images and for isCorrectAnswer.
	 */
	private int rand = 0;
	private int dis = 2;
	/**
	 * When a segment ends and the next row id equals this value, setCirclePlay sends message 3
	 * instead of loading bounds for that row.
	 */
	private int times = 36; // 记录视频结束跳转
	/**
	 * Subtracted from every table time; at 0 the table values are used as they are.
	 */
	private int reduct = 0; // 还原值
	/**
	 * Denominator of the score text and upper cap on n.
	 */
	private int count = 24;

	// 音效处理
	private SoundPool soundPool;
	private List<SoundInfo> soundInfoList;
	private int soundID;

	/**
	 * Polling threads post their cue and segment-end messages here.
	 */
	Handler handler = new Europe12Handler(this);

	private void findViews() {

		videoView = (MyVideoView) findViewById(R.id.videoView);

		ibBack = (ImageButton) findViewById(R.id.ib_game_01_back);
		ibReplay = (ImageButton) findViewById(R.id.ib_game_01_hear);
		pick = (ImageView) findViewById(R.id.blank_game_icon_01);
		shouView = (ImageView) findViewById(R.id.iv_blank_02);
		scoreButton = (Button) findViewById(R.id.btn_game_01_yellow);
		scoreButton.setText("0" + "/" + count);

		ibAnswers0 = (ImageButton) findViewById(R.id.ib_country03_touming_01);
		ibAnswers1 = (ImageButton) findViewById(R.id.ib_country03_touming_02);
		ibAnswers2 = (ImageButton) findViewById(R.id.ib_country03_touming_03);
		ibAnswers3 = (ImageButton) findViewById(R.id.ib_country03_touming_04);
		ibAnswers4 = (ImageButton) findViewById(R.id.ib_country03_touming_05);
		ibAnswers5 = (ImageButton) findViewById(R.id.ib_country03_touming_06);
		ibAnswers6 = (ImageButton) findViewById(R.id.ib_country03_touming_07);
		ibAnswers7 = (ImageButton) findViewById(R.id.ib_country03_touming_08);
		ibAnswers8 = (ImageButton) findViewById(R.id.ib_country03_touming_09);
		ibAnswers9 = (ImageButton) findViewById(R.id.ib_country03_touming_10);

		// Focus and click listeners are set on all twelve entries, but positions and backgrounds
		// only on the first ten answer slots.
		ibAnswers = new ImageButton[12];
		ibAnswers[0] = ibAnswers0;
		ibAnswers[1] = ibAnswers1;
		ibAnswers[2] = ibAnswers2;
		ibAnswers[3] = ibAnswers3;
		ibAnswers[4] = ibAnswers4;
		ibAnswers[5] = ibAnswers5;
		ibAnswers[6] = ibAnswers6;
		ibAnswers[7] = ibAnswers7;
		ibAnswers[8] = ibAnswers8;
		ibAnswers[9] = ibAnswers9;
		ibAnswers[10] = ibBack;
		ibAnswers[11] = ibReplay;

		for (int i = 0; i < ibAnswers.length; i++) {
			ibAnswers[i].setOnFocusChangeListener(this);
			if (i < 10) {
				animateView(ibAnswers[i], i);
				ibAnswers[i].setBackgroundResource(AnswerChecker.getAnswerBackground(context61,
						dis, rand, i, set));
			}
			ibAnswers[i].setOnClickListener(this);
		}

		// The back button is placed from LayoutTable.flagBounds rather than the answer bounds
		// table.
		animHelper.setPositionParams(ibBack, 0, LayoutTable.flagBounds, scale_w, scale_h);
		if (Tools.isPlayMusic()) {
			mediaPlayer = MediaPlayerUtil.playLooping(
					MediaCommon.getEp2_2Mp3(0), mediaPlayer);
		}
		// Starts the generation-0 poller for row 0, whose bounds initialize already loaded.
		startThread(threadTime);
		animHelper.setupVideo(videoView, videoPath);
	}

	final void startThread(int threadName) {
		Thread vt = new Thread(new Europe12CirclePlayRunnable(this, threadName));
		vt.start();
	}

	final void startCallRestore(long time) {
		Thread thread = new Thread(new DelayedMessageFour(this, time));
		thread.start();
	}

	/**
	 * A correct answer raises the score, moves focus, plays sound 4 and schedules message 5 after
	 * 1000 ms. A wrong one plays the same sound and schedules message 6. The clicked button is
	 * hidden only when the answer is correct.
	 */
	private void clickOnCorrectAnswer(View v, int index) {
		if (AnswerChecker.isCorrectAnswer(dis, rand, index)) {
			n++;
			if (n > count) {
				n = count;
			}
			scoreButton.setText("" + n + "/" + count);
			focusNextButton(index);
			playSoundAndRestore();
			startCall(1000, 5);
			CommonAnimation.flopAnimation(context61, v);
			v.setVisibility(View.GONE);

			// Two correct answers end a round: n goes 1 (stay), then 2, so the buttons hide and
			// playback jumps to the row in column 3 of the current row. With count 24 the cap
			// keeps n at 24.
			if (n % 2 == 0) {
				// gotopage
				setAnimationGone();
				setCurrentPosition(ConstantEp.timeEpLevel1_2[id][3]);
			}
		} else {
			playSound(4);
			startCall(1000, 6);
			CommonAnimation.shakeAnimation(context61, v);
		}
	}

	/**
	 * Synchronized with the end-of-segment block in setCirclePlay, so a poller cannot advance id
	 * while this method is replacing it. The parameter shadows the times field, and any exception
	 * is swallowed.
	 */
	private synchronized void setCurrentPosition(int times) {
		try {
			play = false;
			// Bumping the generation makes the previous poller stop at its next check, before the
			// new one starts.
			threadTime++;
			playStartTime = ConstantEp.timeEpLevel1_2[times][0] - reduct;
			playEndTime = ConstantEp.timeEpLevel1_2[times][1] - reduct;
			videoView.seekTo((ConstantEp.timeEpLevel1_2[times][0] - reduct));
			isCueRun = true;

			id = times;
			startThread(threadTime);
			play = true;
		} catch (Exception e) {

		}
	}

	/**
	 * Prepares the next round: draws a new rand, lays out the replay, pick and score controls, and
	 * repaints the ten answers for the new rand and set before showing them.
	 */
	final void setEventRestore() {
		rand = BaseCommon.randData(6);
		animHelper.setPositionParams(ibReplay, 0, AnswerChecker.controlBounds, scale_w, scale_h);
		animHelper.setPositionParams(pick, 1, AnswerChecker.controlBounds, scale_w, scale_h);
		animHelper.setPositionParams(scoreButton, 2, AnswerChecker.controlBounds, scale_w, scale_h);
		for (int i = 0; i < 10; i++) {
			animateView(ibAnswers[i], i);
			ibAnswers[i].setBackgroundResource(AnswerChecker.getAnswerBackground(context61,
					dis, rand, i, set));
		}
		setAnimationVisible();
		set++; // 点击次数自增
		if (set > 12) {
			set = 12;
		}
	}

	/**
	 * A result of -1 means no index was found, so focus and the hand stay where they are.
	 */
	private void focusNextButton(int defaultFocusIndex) {
		int id = ViewUtils.nextVisibleIndex(ibAnswers, defaultFocusIndex);
		if (id != -1) {
			CommonUtil.setBtnFocus(ibAnswers[id]);
			showBtnAndShou(id);
		}

	}

	/**
	 * INVISIBLE keeps the answer buttons' layout space, while the hand view is removed with GONE.
	 */
	private void setAnimationGone() {
		for (int i = 0; i < 10; i++) {
			ibAnswers[i].setVisibility(View.INVISIBLE);
		}
		shouView.clearAnimation();
		shouView.setVisibility(View.GONE);
		ibReplay.setVisibility(View.INVISIBLE);
	}

	final void setAnimationVisible() {
		for (int i = 0; i < 10; i++) {
			ibAnswers[i].setVisibility(View.VISIBLE);
		}
		CommonUtil.setBtnFocus(ibAnswers0);
		showBtnAndShou(0);
		scoreButton.setVisibility(View.VISIBLE);
		ibReplay.setVisibility(View.VISIBLE);
		pick.setVisibility(View.VISIBLE);
	}

	private void initialize() {
		context61 = this;

		// Layout positions scale from a 1280×720 design; for example, a 1920-wide screen gives
		// scale_w = 1.5.
		scale_w = screenWidth / 1280.0f;
		scale_h = screenHeight / 720.0f;
		animHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading01 + "ep_level2_2.mp4";
		id = 0;
		playStartTime = ConstantEp.timeEpLevel1_2[id][0];
		playEndTime = ConstantEp.timeEpLevel1_2[id][1];
		isClick = false;

		threadTime = 0;
		reset = 0;

		soundInfoList = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		setSounds();
	}

	private void showBtnAndShou(int id) {
		animateView(shouView, id);
		shouView.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(shouView);
	}

	final void delayed(long time) {
		Thread thread = new Thread(new DelayedActivityCall(this, time));
		thread.start();
	}

	private void startCall(long time, int what) {
		Thread thread = new Thread(new DelayedMessageAndReset(this, time, what));
		thread.start();
	}

	/**
	 * Polls every 50 ms until the position reaches playEndTime or this thread is retired (stale
	 * generation, play cleared, or no video view). At the end, only a still-current poller with
	 * the video playing picks the next row and posts message 3 (end row reached) or message 2
	 * carrying its generation.
	 */
	final void setCirclePlay(int message) {
		int currentPosition = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(50);
				if (message != threadTime || !play || videoView == null) {
					break;
				}
				currentPosition = videoView.getCurrentPosition();
				// Sends message 0 with the row id once, on the first pass through a cue segment.
				if (ConstantEp.timeEpLevel1_2[id][4] == 1 && isCueRun) {
					isCueRun = false;
					handler.sendMessage(handler.obtainMessage(0, id));
				}
				if (currentPosition >= playEndTime) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentPosition < playEndTime);
		try {
			// Holds the activity lock so id and the bounds change together with respect to
			// setCurrentPosition.
			synchronized (this) {
				if (videoView.isPlaying() && message == threadTime) {
					// A cue row (column 4 = 1) keeps its id, so its own start and end are
					// reloaded; other rows follow column 3. For example, a row whose column 3
					// holds 36 ends the video with message 3.
					if (ConstantEp.timeEpLevel1_2[id][4] == 0) {
						id = ConstantEp.timeEpLevel1_2[id][3];
					}
					if (id == times) {
						handler.sendMessage(handler.obtainMessage(3));
					} else {
						playStartTime = ConstantEp.timeEpLevel1_2[id][0] - reduct;
						playEndTime = ConstantEp.timeEpLevel1_2[id][1] - reduct;
						handler.sendMessage(handler.obtainMessage(2, message));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		if (v == ibBack) {
			this.currentLevelExit();
		} else if (v == ibReplay) {
			replayInfo();
			return;
		}

		// Back and replay are handled above so they are never blocked. Answer clicks are ignored
		// while isClick is set; DelayedMessageAndReset clears it after the answer's sound.
		if (isClick) {
			return;
		}
		isClick = true;
		if (v == ibAnswers0) {
			clickOnCorrectAnswer(ibAnswers0, 0);
		} else if (v == ibAnswers1) {
			clickOnCorrectAnswer(ibAnswers1, 1);
		} else if (v == ibAnswers2) {
			clickOnCorrectAnswer(ibAnswers2, 2);
		} else if (v == ibAnswers3) {
			clickOnCorrectAnswer(ibAnswers3, 3);
		} else if (v == ibAnswers4) {
			clickOnCorrectAnswer(ibAnswers4, 4);
		} else if (v == ibAnswers5) {
			clickOnCorrectAnswer(ibAnswers5, 5);
		} else if (v == ibAnswers6) {
			clickOnCorrectAnswer(ibAnswers6, 6);
		} else if (v == ibAnswers7) {
			clickOnCorrectAnswer(ibAnswers7, 7);
		} else if (v == ibAnswers8) {
			clickOnCorrectAnswer(ibAnswers8, 8);
		} else if (v == ibAnswers9) {
			clickOnCorrectAnswer(ibAnswers9, 9);
		}

	}

	private void animateView(View view, int id) {
		animHelper.applyViewPosition(view, id, AnswerChecker.answerBounds,
				scale_w, scale_h, 1, 1, 1.0f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_country03);
		initialize();
		findViews();
	}

	/**
	 * play is cleared first so a running poller leaves its loop at its next check.
	 */
	@Override
	protected void onDestroy() {
		play = false;
		super.onDestroy();
		recentTime = 0;
		releaseMediaplayer();
		if (soundPool != null) {
			soundPool.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.currentLevelExit();
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			pause();
		}
		if (!flag) {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {

			if (videoView != null) {
				recentTime = videoView.getCurrentPosition();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		this.getWindow().getDecorView().setKeepScreenOn(false);
		pause();
		MediaCommon.pauseMediaplay();
	}

	/**
	 * Later resumes restart the video at the saved position and, under the lock, bump threadTime
	 * so the poller from before the pause stops and a fresh one takes over.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.getWindow().getDecorView().setKeepScreenOn(true);

		if (reset > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(recentTime);
				synchronized (this) {
					threadTime++;
				}
				startThread(threadTime);
			}
		}
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}

		reset++;
	}

	private void pause() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void currentLevelExit() {
		releaseMediaplayer();
		this.finish();
	}

	/**
	 * Also nulls videoView, which the poller loop checks before reading the position.
	 */
	private void releaseMediaplayer() {
		play = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
	}

	/**
	 * Linear lookup by SoundInfo.index; the first match is played once, at priority 1 and normal
	 * rate.
	 */
	final void playSound(int soundIndex) {
		for (int i = 0; i < soundInfoList.size(); i++) {
			if (soundInfoList.get(i).index == soundIndex) {
				soundID = soundInfoList.get(i).soundId;
				soundPool.play(soundID, 100, 100, 1, 0, 1);
				break;
			}
		}
	}

	/**
	 * Chooses the prompt from the round: set 0–3 plays sound 0, 4–6 sound 1, 7–9 sound 2, and 10
	 * or more sound 3. For example, set 5 gives sound 1.
	 */
	final void replayInfo() {
		if (set <= 3) {
			playSound(0);
		} else if (set > 3 && set <= 6) {
			playSound(1);
		} else if (set > 6 && set <= 9) {
			playSound(2);
		} else if (set > 9 && set <= 12) {
			playSound(3);
		} else {
			playSound(3);
		}
	}

	/**
	 * Plays sound 4 and starts a DelayedActivityCallShort thread for this activity.
	 */
	private void playSoundAndRestore() {
		playSound(4);
		Thread thread = new Thread(new DelayedActivityCallShort(this));
		thread.start();
	}

	/**
	 * playSound finds entries by SoundInfo.index, so the indices 0–4 used elsewhere must match
	 * those returned by loadSounds for these six paths.
	 */
	private void setSounds() {
		String[] str = {
				ConstantEp.path_reading01 + "flash_b02_sound.mp3",
				ConstantEp.path_reading01 + "flash_i02_sound.mp3",
				ConstantEp.path_reading01 + "flash_m02_sound.mp3",
				ConstantEp.path_reading01 + "flash_t02_sound.mp3",
				ConstantEp.path_reading01 + "music_shuihua.mp3",
				ConstantEp.path_reading01 + "flash_1_2_help.mp3" };
		soundInfoList.clear();
		soundInfoList = SoundInfo.loadSounds(str, soundPool);
	}

	/**
	 * Moves the hand pointer to whichever control gains focus. Back and replay each use their own
	 * bounds table, and answers use answerBounds through showBtnAndShou.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == ibBack) {
			animHelper.setPositionParams(shouView, 0,
					LayoutTable.flagBounds, scale_w, scale_h);
			shouView.setVisibility(View.VISIBLE);
			CommonAnimation.startShouAnimation(shouView);
		} else if (v == ibReplay) {
			animHelper.setPositionParams(shouView, 0,
					AnswerChecker.controlBounds, scale_w, scale_h);
			shouView.setVisibility(View.VISIBLE);
			CommonAnimation.startShouAnimation(shouView);
		} else if (v == ibAnswers0) {
			showBtnAndShou(0);
		} else if (v == ibAnswers1) {
			showBtnAndShou(1);
		} else if (v == ibAnswers2) {
			showBtnAndShou(2);
		} else if (v == ibAnswers3) {
			showBtnAndShou(3);
		} else if (v == ibAnswers4) {
			showBtnAndShou(4);
		} else if (v == ibAnswers5) {
			showBtnAndShou(5);
		} else if (v == ibAnswers6) {
			showBtnAndShou(6);
		} else if (v == ibAnswers7) {
			showBtnAndShou(7);
		} else if (v == ibAnswers8) {
			showBtnAndShou(8);
		} else if (v == ibAnswers9) {
			showBtnAndShou(9);
		}
	}

}
