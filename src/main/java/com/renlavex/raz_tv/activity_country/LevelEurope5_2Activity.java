/*
 * Runs a video quiz level. The video plays in segments whose bounds come from rows of
 * ConstantEp.timeEpLevel5_2. A worker thread polls the playback position every 50 ms in
 * setCirclePlay and posts messages 0, 2 and 3 to handler. Nine option buttons are checked through
 * AnswerChecker; every second correct answer hides them and seeks to the next segment. playFlag
 * works as a generation counter: each seek or resume increments it, so any older polling thread
 * sees a mismatch and stops.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.AnimationHelper;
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

/**
 * Owns the video, looping music, sound pool and option buttons. The Europe5_2 task and handler
 * classes reach into its fields and methods.
 */
public class LevelEurope5_2Activity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener {
	/**
	 * Segment index whose arrival makes setCirclePlay send message 3 instead of message 2.
	 */
	private int endIndex = 34;
	/**
	 * Cap for correctCount and the denominator of the score text, so the score reads from "0 / 24"
	 * up to "24 / 24".
	 */
	private int totalCount = 24;
	/**
	 * Offset in ms from Tools.delayTime, subtracted from segment bounds and seek targets.
	 */
	private int delayTime = 0;
	private ImageView pictureView, handView;

	int correctCount = 0;
	/**
	 * Counts calls to shuffleOptions, capped at 12. It selects the stage sound and is passed to
	 * AnswerChecker.optionBackground.
	 */
	private int replayCount = 0;
	private MediaPlayer musicPlayer = null;
	/**
	 * Number of onResume calls so far; the first call is skipped because initViews has already
	 * started playback.
	 */
	private int resumeCount = 0;
	private int levelNumber = 5;
	private String videoPath;

	/**
	 * Answer lock. The first option click sets it true, and further option clicks are ignored
	 * while it stays true.
	 */
	boolean canTurnToNext = false;
	MyVideoView videoView;
	/**
	 * playFlag is the polling generation; a loop started with an older value exits at its next
	 * check.
	 */
	int begin = 0, playFlag = 0;
	private int finish = 0;
	/**
	 * The polling loop keeps running only while this is true. seekToSegment holds it false while
	 * it swaps the bounds.
	 */
	boolean isRun = false;
	// message 0 is sent at most once per segment; reset on every seek
	boolean segmentNotifyPending = true;

	private ImageButton homeButton, replayButton,
			optionButton0, optionButton1, optionButton2, optionButton3,
			optionButton4, optionButton5, optionButton6, optionButton7,
			optionButton8;

	private SoundPool soundPool;
	private int soundId;
	private List<SoundInfo> soundEntries;

	/**
	 * Ratios of the screen to the 1280x720 design size. For example, a 1920x1080 screen gives 1.5
	 * for both.
	 */
	private float scaleHeight = 1.0f, scaleWidth = 1.0f;
	/**
	 * Index of the current row in ConstantEp.timeEpLevel5_2.
	 */
	private int position = 0;

	private ImageButton[] optionButtons;
	private ViewHelper viewLayouter;

	private Button scoreButton;

	/**
	 * Question variant picked in shuffleOptions and used both for answer checking and for the
	 * option backgrounds.
	 */
	private int qusType = 0;
	Context context71;

	/**
	 * Must run before initViews, which needs viewLayouter, the scale factors and the sound list.
	 */
	private void initData() {
		context71 = this;
		scaleWidth = screenWidth / 1280.0f;
		scaleHeight = screenHeight / 720.0f;
		viewLayouter = new ViewHelper();

		videoPath = ConstantEp.path_reading01 + "ep_level5_2.mp4";

		position = 0;
		// Segment 0 bounds are taken as stored. seekToSegment and setCirclePlay subtract
		// delayTime, but this line does not.
		begin = ConstantEp.timeEpLevel5_2[position][0];
		finish = ConstantEp.timeEpLevel5_2[position][1];
		canTurnToNext = false;
		playFlag = 0;
		resumeCount = 0;
		delayTime = Tools.delayTime();
		soundEntries = new ArrayList<SoundInfo>();
		// The pool allows up to 5 simultaneous streams on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// Must follow the creation of soundEntries and soundPool, because loadSounds clears the
		// one and fills it from the other.
		loadSounds();

	}

	/**
	 * Positions a view by its slot in AnswerChecker.positionTable, scaled to the screen. Slots 0–8
	 * are the options, 9 the replay button, 10 the picture and 11 the score.
	 */
	private void placeView(View view, int slot) {
		viewLayouter.applyViewPosition(view, slot,
				AnswerChecker.positionTable, scaleWidth, scaleHeight, 1, 1,
				1.0f);
	}

	private void showHand(int target) {
		placeView(handView, target);
		handView.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(handView);
	}

	/**
	 * Each call starts a separate thread that runs Europe5_2DelayedActionTask with the given
	 * delay.
	 */
	private void sendDelayedMessage(long ms) {
		new Thread(new Europe5_2DelayedActionTask(this, ms)).start();
	}

	/**
	 * Package-level entry point so other classes can call the private sendDelayedMessage.
	 */
	static void access$4000(LevelEurope5_2Activity activity, long ms) {
		activity.sendDelayedMessage(ms);
	}

	/**
	 * Called with (1000, 6) after a correct answer and (200, 7) after a wrong one.
	 */
	private void sendDelayedMessageWithArg(long ms, int arg) {
		new Thread(new Europe5_2DelayedMessageTask(this, ms, arg)).start();
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView);
		homeButton = (ImageButton) findViewById(R.id.homeButton);
		viewLayouter.setPositionParams(homeButton, 0,
				LayoutTable.flagBounds, scaleWidth, scaleHeight);
		replayButton = (ImageButton) findViewById(R.id.replayButton);
		pictureView = (ImageView) findViewById(R.id.imageView);
		handView = (ImageView) findViewById(R.id.handImage);
		scoreButton = (Button) findViewById(R.id.scoreButton);
		// The score starts at "0 / 24" and is updated in isOK.
		scoreButton.setText("0 / " + totalCount);
		CommonUtil.setBtnFocusStatus(scoreButton, false);
		optionButton0 = (ImageButton) findViewById(R.id.Button0);
		optionButton1 = (ImageButton) findViewById(R.id.Button1);
		optionButton2 = (ImageButton) findViewById(R.id.Button2);
		optionButton3 = (ImageButton) findViewById(R.id.Button3);
		optionButton4 = (ImageButton) findViewById(R.id.Button4);
		optionButton5 = (ImageButton) findViewById(R.id.Button5);
		optionButton6 = (ImageButton) findViewById(R.id.Button6);
		optionButton7 = (ImageButton) findViewById(R.id.Button7);
		optionButton8 = (ImageButton) findViewById(R.id.Button8);

		// The array order matches both the slot numbers and the positionNo that isOK passes to
		// AnswerChecker.
		optionButtons = new ImageButton[9];
		optionButtons[0] = optionButton0;
		optionButtons[1] = optionButton1;
		optionButtons[2] = optionButton2;
		optionButtons[3] = optionButton3;
		optionButtons[4] = optionButton4;
		optionButtons[5] = optionButton5;
		optionButtons[6] = optionButton6;
		optionButtons[7] = optionButton7;
		optionButtons[8] = optionButton8;

		homeButton.setOnFocusChangeListener(this);
		replayButton.setOnFocusChangeListener(this);

		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setOnFocusChangeListener(this);
			placeView(optionButtons[i], i);
			optionButtons[i].setOnClickListener(this);
		}

		// Slots 9 to 11 follow the nine option slots in positionTable.
		placeView(replayButton, 9);
		placeView(pictureView, 10);
		placeView(scoreButton, 11);

		homeButton.setOnClickListener(this);
		replayButton.setOnClickListener(this);
		// Background music starts only when Tools.isPlayMusic allows it, so musicPlayer may stay
		// null.
		if (Tools.isPlayMusic()) {
			musicPlayer = MediaPlayerUtil.playLooping(MediaCommon.getEp5_2Mp3(0), musicPlayer);
		}
		// The polling thread starts with generation 0 before setupVideo assigns the video.
		startSegmentLoop(playFlag);
		viewLayouter.setupVideo(videoView, videoPath);
	}

	/**
	 * The argument is the generation the new loop will compare with playFlag; callers pass
	 * playFlag itself.
	 */
	private void startSegmentLoop(int segment) {
		new Thread(new Europe5_2CirclePlayTask(this, segment)).start();
	}

	/**
	 * Package-level entry point for the private startSegmentLoop.
	 */
	static void access$4300(LevelEurope5_2Activity activity, int segment) {
		activity.startSegmentLoop(segment);
	}

	private void postDelayedShow(long ms) {
		new Thread(new Europe5_2DelayedMessage5Task(this, ms)).start();
	}

	/**
	 * Package-level entry point for the private postDelayedShow.
	 */
	static void access$4400(LevelEurope5_2Activity activity, long ms) {
		activity.postDelayedShow(ms);
	}

	@Override
	public void onClick(View v) {

		// The replay button only replays the stage sound and returns before the answer lock is
		// touched.
		if (v == homeButton) {
			exitLevel();
		} else if (v == replayButton) {
			playStageSound();
			return;
		}

		// Only the first option click passes this check; it locks further answers until the lock
		// is cleared again.
		if (!canTurnToNext) {
			canTurnToNext = true;
			if (v == optionButton0) {
				isOK(optionButton0, 0);
			} else if (v == optionButton1) {
				isOK(optionButton1, 1);
			} else if (v == optionButton2) {
				isOK(optionButton2, 2);
			} else if (v == optionButton3) {
				isOK(optionButton3, 3);
			} else if (v == optionButton4) {
				isOK(optionButton4, 4);
			} else if (v == optionButton5) {
				isOK(optionButton5, 5);
			} else if (v == optionButton6) {
				isOK(optionButton6, 6);
			} else if (v == optionButton7) {
				isOK(optionButton7, 7);
			} else if (v == optionButton8) {
				isOK(optionButton8, 8);
			}
		}
	}

	/**
	 * Created at field initialisation, so it exists before onCreate starts any polling thread that
	 * posts to it.
	 */
	Handler handler = new Europe5_2MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_level_europe5_2);
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cleared first so a running polling thread leaves its loop at its next 50 ms check.
		isRun = false;
		super.onDestroy();
		// Resets the saved position used by onResume.
		pos = 0;
		if (musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
		}

		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
		if (soundPool != null) {
			soundPool.release();
		}

	}

	/**
	 * hasFocus is not checked, so the hand moves whether a button gains or loses focus.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// The home button uses slot 0 of LayoutTable.flagBounds rather than positionTable, and
		// this branch does not change the hand's visibility.
		if (v == homeButton) {
			viewLayouter.setPositionParams(handView, 0,
					LayoutTable.flagBounds, scaleWidth, scaleHeight);
			CommonAnimation.startShouAnimation(handView);

		} else if (v == replayButton) {
			showHand(9);
		} else if (v == optionButton0) {
			showHand(0);
		} else if (v == optionButton1) {
			showHand(1);
		} else if (v == optionButton2) {
			showHand(2);
		} else if (v == optionButton3) {
			showHand(3);
		} else if (v == optionButton4) {
			showHand(4);
		} else if (v == optionButton5) {
			showHand(5);
		} else if (v == optionButton6) {
			showHand(6);
		} else if (v == optionButton7) {
			showHand(7);
		} else if (v == optionButton8) {
			showHand(8);
		}
	}

	/**
	 * Stops polling and media, then finishes the activity. soundPool is left for onDestroy to
	 * release.
	 */
	private void exitLevel() {
		isRun = false;
		if (musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
		}
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}

		finish();
	}



	// 返回键响应
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回按钮事件
			exitLevel();
			return true;
		}
		// Home pauses the video and music, then falls through to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			try {
				if (videoView != null) {
					videoView.pause();
				}
				if (musicPlayer != null) {
					musicPlayer.pause();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Playback position saved in onPause and restored in onResume.
	 */
	private int pos = 0;

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// The position is read before the pause below, so onResume can seek back to it.
				pos = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (musicPlayer != null) {
				musicPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// Skipped on the first call. On later calls the video resumes at pos and playFlag is
		// incremented, so the old loop stops and a fresh one takes over.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(pos);
			playFlag++;
			startSegmentLoop(playFlag);
		}
		// Restarts the music only if it exists and is not already playing.
		if (musicPlayer != null && !musicPlayer.isPlaying()) {
			musicPlayer.start();
		}
		resumeCount++;
	}

	/**
	 * Grades the clicked option, updates the score and feedback, and moves on after every second
	 * correct answer.
	 */
	private void isOK(View view, int positionNo) {
		if (AnswerChecker.isCorrect(levelNumber, qusType, positionNo)) {
			correctCount++;
			// Caps correctCount, so the score never shows more than 24 / 24.
			if (correctCount > totalCount) {
				correctCount = totalCount;
			}
			scoreButton.setText(correctCount + " / " + totalCount);
			// Focus moves to the next visible option before this view is hidden below.
			focusOption(positionNo);
			playStageSound();
			sendDelayedMessageWithArg(1000, 6);
			CommonAnimation.flopAnimation(context71, view);
			view.setVisibility(View.GONE);

			// Every second correct answer hides the options and jumps to the segment named in
			// column 3 of the current row. For example, at correctCount 2 the video seeks from
			// position to row[position][3].
			if (correctCount % 2 == 0) {
				hideOptions();
				int i = ConstantEp.timeEpLevel5_2[position][3];
				seekToSegment(i);
			}
		} else {
			sendDelayedMessageWithArg(200, 7);
			CommonAnimation.shakeAnimation(context71, view);
		}
	}

	/**
	 * Chooses a question variant, applies matching backgrounds to all nine options, shows them,
	 * and then advances replayCount.
	 */
	final void shuffleOptions() {
		qusType = BaseCommon.randData(6);
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setBackgroundResource(AnswerChecker
					.optionBackground(context71, levelNumber, qusType, i,
							replayCount));
		}
		showOptions();
		// Because replayCount increases after the backgrounds are set, the first round uses 0; it
		// then stops at 12.
		replayCount++;
		if (replayCount > 12) {
			replayCount = 12;
		}
	}

	/**
	 * Restarts polling at a new segment. The lock on this keeps the bounds, position and
	 * generation consistent with the block at the end of setCirclePlay.
	 */
	private void seekToSegment(int segment) {
		try {
			synchronized (this) {
			isRun = false;
			// Increments the generation so the running loop sees sign != playFlag and exits.
			playFlag++;
			// Shifts the bounds by delayTime. For example, a start of 10000 with delayTime 300
			// gives 9700, which is also the seek target.
			begin = ConstantEp.timeEpLevel5_2[segment][0] - delayTime;
			finish = ConstantEp.timeEpLevel5_2[segment][1] - delayTime;
			videoView.seekTo(ConstantEp.timeEpLevel5_2[segment][0] - delayTime);
			// Lets the new segment send message 0 once.
			segmentNotifyPending = true;
			position = segment;
			// The new loop starts while isRun is still false; its first check comes after 50 ms,
			// by which time isRun has been set to true.
			startSegmentLoop(playFlag);
			isRun = true;
			}
		} catch (Exception e) {
		}
	}

	private void hideOptions() {
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setVisibility(View.GONE);
		}
		// handView is replaced by whatever hideAndStopAnimation returns.
		handView = AnimationHelper.hideAndStopAnimation(handView);
		replayButton.setVisibility(View.GONE);
	}

	/**
	 * ViewUtils.nextVisibleIndex returns -1 when there is nothing to move to, and then focus stays
	 * where it is.
	 */
	private void focusOption(int index) {
		int next = ViewUtils.nextVisibleIndex(optionButtons, index);
		if (next != -1) {
			CommonUtil.setBtnFocus(optionButtons[next]);
			showHand(next);
		}
	}

	/**
	 * Shows every option and control, then puts focus and the hand on option 0.
	 */
	private void showOptions() {
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setVisibility(View.VISIBLE);
		}
		scoreButton.setVisibility(View.VISIBLE);
		replayButton.setVisibility(View.VISIBLE);
		pictureView.setVisibility(View.VISIBLE);
		CommonUtil.setBtnFocus(optionButton0);
		showHand(0);
	}

	/**
	 * Linear search for the entry whose index matches id; an unknown id, or an empty list, plays
	 * nothing.
	 */
	final void playSound(int id) {
		int s = soundEntries.size();
		for (int i = 0; i < s; i++) {
			if (soundEntries.get(i).index == id) {
				soundId = soundEntries.get(i).soundId;
				soundPool.play(soundId, 100, 100, 1, 0, 1);
				return;
			}
		}
	}

	/**
	 * Maps replayCount to a sound. For example, 0–3 plays 0, 4–6 plays 1, 7–9 plays 2, and above 9
	 * plays 3; replayCount 5 plays sound 1.
	 */
	final void playStageSound() {
		if (replayCount <= 3) {
			playSound(0);
		} else if (replayCount > 3 && replayCount <= 6) {
			playSound(1);
		} else if (replayCount > 6 && replayCount <= 9) {
			playSound(2);
		} else if (replayCount > 9 && replayCount <= 12) {
			playSound(3);
		} else {
			playSound(3);
		}
	}

	/**
	 * playStageSound requests indices 0–3 from the list built here.
	 */
	private void loadSounds() {
		String[] mps = {
				ConstantEp.path_reading01 + "flash_r02_sound.mp3",
				ConstantEp.path_reading01 + "flash_c02_sound.mp3",
				ConstantEp.path_reading01 + "flash_g02_sound.mp3",
				ConstantEp.path_reading01 + "flash_o02_sound.mp3",
				ConstantEp.path_reading01 + "flash_5_2_prologue.mp3" };
		soundEntries.clear();
		soundEntries = SoundInfo.loadSounds(mps, soundPool);
	}

	/**
	 * Runs on a worker thread and blocks until the current segment ends or this loop's generation
	 * sign goes stale.
	 */
	final void setCirclePlay(int sign) {
		int current = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(50);
				// Exits when a newer loop has started, when polling has been stopped, or when the
				// video has been released.
				if (sign != playFlag || !isRun || videoView == null) {
					break;
				}
				current = videoView.getCurrentPosition();

				// Rows with column 4 equal to 1 send message 0 with position once per segment, as
				// soon as polling starts.
				if (ConstantEp.timeEpLevel5_2[position][4] == 1 && segmentNotifyPending) {
					segmentNotifyPending = false;
					handler.sendMessage(handler.obtainMessage(0,
							position));
				}
				// The loop ends once playback passes finish. An exception inside the loop is
				// printed and polling goes on.
				if (current >= finish) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (current < finish);

		// Shares the lock with seekToSegment, so a seek cannot change position or bounds halfway
		// through this step.
		try {
			synchronized (this) {
			// Acts only if the video is still playing and no newer generation has taken over;
			// otherwise nothing is sent.
			if (videoView.isPlaying() && sign == playFlag) {
				// Only rows with column 4 equal to 0 advance on their own, to the row named in
				// column 3. Rows with 1 keep position and wait for isOK to seek.
				if (ConstantEp.timeEpLevel5_2[position][4] == 0) {
					position = ConstantEp.timeEpLevel5_2[position][3];
				}
				// Reaching endIndex 34 sends message 3 instead of loading new bounds.
				if (position == endIndex) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					begin = ConstantEp.timeEpLevel5_2[position][0] - delayTime;
					finish = ConstantEp.timeEpLevel5_2[position][1] - delayTime;
					// Sends message 2 with this loop's generation so the receiver can tell whether
					// the request is current.
					handler.sendMessage(handler
							.obtainMessage(2, sign));
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
