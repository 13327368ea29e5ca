/*
 * Runs one quiz level driven by a video played in segments. Each segment is a row of
 * ConstantAsia.timeAsia2_2 giving start, end, next row and a cue flag, and a background loop polls
 * the playback position every 150 ms to find segment ends and cue points, posting messages to
 * LevelAsia22Handler. Nine answer buttons are laid out and skinned through Animations. Clicks are
 * debounced and locked, and correct picks raise a count capped at 24, with every third one hiding
 * the board and starting a reward task. segmentId is a generation number: starting a new loop
 * bumps it, so an older loop stops at its next check.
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
import com.renlavex.raz_tv.config.Animations;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAsia2_2Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	Context context55;
	MyVideoView videoView;
	private String videoPath;

	private ViewHelper videoHelper;
	private ViewHelper animHelper;
	private float scaleX = 1, scaleY = 1;
	private MediaPlayer bgMusicPlayer = null;

	private ImageButton helpButton; // 帮助按钮
	private ImageView bannerImage; // 横幅
	ImageButton answerButton0;
	private ImageButton answerButton1, answerButton2,
			answerButton3, answerButton4, answerButton5, answerButton6,
			answerButton7, answerButton8;
	private Button countLabel; // 对的个数统计
	private ImageView handHint;
	private ImageButton[] answerButtons;

	SoundPool soundPool;
	List<SoundInfo> soundList;
	private int soundId;

	/**
	 * Set by every accepted answer click; within this class it is cleared only after a wrong
	 * answer, so after a correct pick further answers stay blocked.
	 */
	boolean answerLocked = false;
	boolean processing = false; // cleared by LevelAsia22DelayedCompleteTask after the reward

	/**
	 * Gate for the polling loop: false while a seek installs new bounds and after release, so the
	 * loop breaks instead of reading a stale range or a released view.
	 */
	boolean seekReady = false;
	int startPosition = 0;
	private int endPosition = 0;
	int segmentId = 0;
	/**
	 * One-shot flag, so a cue row (column 4 equal to 1) posts message 0 once per seek rather than
	 * on every 150 ms poll.
	 */
	boolean pendingCue = true;
	/**
	 * Row of timeAsia2_2 now playing.
	 */
	int currentIndex = 0;
	private int savedPosition = 0;
	/**
	 * Number of onResume calls so far; zero means the first resume, which follows onCreate.
	 */
	private int resumeCount = 0;

	int correctCount = 0;
	private int stepCount = 0;
	private int correctIndex = 0;
	private int questionType = 2;
	/**
	 * Overwritten in init with the table's last row index; reaching that row sends message 3
	 * instead of another segment.
	 */
	private int lastIndex = 28;
	/**
	 * Offset from Tools.delayTime() subtracted from the table times when seeking and bounding
	 * segments.
	 */
	private int delayTime = 0;
	private int totalCount = 24;

	private long lastClickTime = 0;

	Handler handler = new LevelAsia22Handler(this);

	/**
	 * Bumping segmentId and clearing seekReady first makes any running loop quit, then new bounds
	 * are computed with delayTime, pendingCue is rearmed so the row's cue can fire again, and a
	 * new loop is started under the new id. The new loop sleeps 150 ms before its first check.
	 */
	final void seekToSegment(int num) {
		try {
			seekReady = false;
			segmentId++;
			startPosition = ConstantAsia.timeAsia2_2[num][0] - delayTime;
			endPosition = ConstantAsia.timeAsia2_2[num][1] - delayTime;
			videoView.seekTo(ConstantAsia.timeAsia2_2[num][0] - delayTime);
			pendingCue = true;
			currentIndex = num;
			playSegment(segmentId);
			seekReady = true;
		} catch (Exception e) {
		}
	}

	final void showQuestions() {

		// Random pick from BaseCommon.randData(6); Animations uses it with questionType both to
		// choose the backgrounds and to judge answers.
		correctIndex = BaseCommon.randData(6);

		for (int i = 0; i < answerButtons.length; i++) {

			animHelper.setPositionParams(answerButtons[i], i,
					Animations.answerPositions, scaleX, scaleY);
			answerButtons[i].setBackgroundResource(Animations
					.getAnswerBackground(context55, questionType, correctIndex, i, stepCount));
			answerButtons[i].setVisibility(View.VISIBLE);
		}
		animHelper.setPositionParams(helpButton, 33,
				Animations.controlPositions, scaleX, scaleY);
		animHelper.setPositionParams(bannerImage, 9,
				Animations.answerPositions, scaleX, scaleY);
		animHelper.setPositionParams(countLabel, 34,
				Animations.controlPositions, scaleX, scaleY);

		countLabel
				.setBackgroundResource(R.drawable.file_subtitles_btn_of_countlabel);
		helpButton.setImageResource(R.drawable.file_gy_button_help);
		bannerImage.setBackgroundResource(R.drawable.file_gy_pic_toast);

		countLabel.setVisibility(View.VISIBLE);
		helpButton.setVisibility(View.VISIBLE);
		bannerImage.setVisibility(View.VISIBLE);

		// The increment comes after painting, so the backgrounds use the old value; capped at 8,
		// which is also the top band in playStepSound.
		if (++stepCount > 8)
			stepCount = 8;
	}

	final void playSegment(int id) {

		new Thread(new LevelAsia22CirclePlayTask(this, id)).start();
	}

	private void init() {
		context55 = this;
		// Scale relative to a 1280x720 layout; for example a 1920x1080 screen gives 1.5 on both
		// axes.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		videoHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading03 + "asia_level2_2.mp4";

		currentIndex = 0;
		startPosition = ConstantAsia.timeAsia2_2[currentIndex][0];
		endPosition = ConstantAsia.timeAsia2_2[currentIndex][1];
		answerLocked = false;
		segmentId = 0;
		resumeCount = 0;
		delayTime = Tools.delayTime();
		lastIndex = ConstantAsia.timeAsia2_2.length - 1;
		soundList = new ArrayList<SoundInfo>();
		// Up to five sounds can play at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadAssets();
	}

	private void loadAssets() {
		new Thread(new LevelAsia22SoundLoader(this)).start();
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.myvideoview);
		animHelper = new ViewHelper();
		answerButtons = new ImageButton[9];
		helpButton = (ImageButton) findViewById(R.id.imagebutton18);
		bannerImage = (ImageView) findViewById(R.id.imagebutton17);
		handHint = (ImageView) findViewById(R.id.imageview3);
		countLabel = (Button) findViewById(R.id.button2);

		countLabel.setFocusable(false);
		countLabel.setText("0/" + totalCount);

		answerButton0 = (ImageButton) findViewById(R.id.imagebutton0);
		answerButton1 = (ImageButton) findViewById(R.id.imagebutton1);
		answerButton2 = (ImageButton) findViewById(R.id.imagebutton2);
		answerButton3 = (ImageButton) findViewById(R.id.imagebutton3);
		answerButton4 = (ImageButton) findViewById(R.id.imagebutton4);
		answerButton5 = (ImageButton) findViewById(R.id.imagebutton5);
		answerButton6 = (ImageButton) findViewById(R.id.imagebutton6);
		answerButton7 = (ImageButton) findViewById(R.id.imagebutton7);
		answerButton8 = (ImageButton) findViewById(R.id.imagebutton8);

		answerButtons[0] = answerButton0;
		answerButtons[1] = answerButton1;
		answerButtons[2] = answerButton2;
		answerButtons[3] = answerButton3;
		answerButtons[4] = answerButton4;
		answerButtons[5] = answerButton5;
		answerButtons[6] = answerButton6;
		answerButtons[7] = answerButton7;
		answerButtons[8] = answerButton8;

		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setOnClickListener(this);
			answerButtons[i].setOnFocusChangeListener(this);
		}
		helpButton.setOnClickListener(this);
		helpButton.setOnFocusChangeListener(this);

		if (Tools.isPlayMusic())
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03 + "bg_music_asia2_2.mp3",
					bgMusicPlayer);
		// Starts the polling loop under segmentId 0 before the video source is set up.
		playSegment(segmentId);
		videoHelper.setupVideo(videoView, videoPath);
	}

	final void playStepSound() {

		// Maps stepCount to a sound: 0 to 2 plays sound 1, 3 to 4 plays 2, 5 to 6 plays 3, and 7
		// and above play 4.
		if (stepCount <= 2) {
			playSoundById(1);
		} else if (stepCount > 2 && stepCount <= 4) {
			playSoundById(2);
		} else if (stepCount > 4 && stepCount <= 6) {
			playSoundById(3);
		} else if (stepCount > 6 && stepCount <= 8) {
			playSoundById(4);
		} else {
			playSoundById(4);
		}
	}

	private void showHint(int position) {
		handHint.setVisibility(View.VISIBLE);
		animHelper.setPositionParams(handHint, position,
				Animations.answerPositions, scaleX, scaleY);
		CommonAnimation.startShouAnimation(handHint);
	}

	private void hideHint() {
		handHint.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handHint);
	}

	private void hideButtons() {
		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setVisibility(View.INVISIBLE);
		}
		helpButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Polls every 150 ms and leaves early when the id no longer matches segmentId, when seekReady
	 * is false or when the view is gone, so only the newest loop acts. After the loop it advances
	 * the segment only if the video is still playing and the id still matches.
	 */
	final void setCirclePlay(int str) {

		int position = videoView.getCurrentPosition();

		do {
			try {
				Thread.sleep(150L);

				if (str != segmentId)
					break;

				if (!seekReady)
					break;

				if (videoView == null)
					break;

				position = videoView.getCurrentPosition();
				// On a cue row, message 0 with the row index is posted 400 ms later, once per
				// seek.
				if (ConstantAsia.timeAsia2_2[currentIndex][4] == 1) {
					if (pendingCue) {
						pendingCue = false;
						handler.sendMessageDelayed(handler.obtainMessage(0,
								currentIndex), 400L);
					}
				}
				if (position >= endPosition)
					break;
			} catch (Exception e) {
			}
		} while (position < endPosition);

		try {
			if (videoView.isPlaying()) {
				if (str == segmentId) {
					// Only non-cue rows follow column 3 to their next row; a cue row keeps
					// currentIndex, so the bounds below are recomputed for the same row.
					if (ConstantAsia.timeAsia2_2[currentIndex][4] == 0)
						currentIndex = ConstantAsia.timeAsia2_2[currentIndex][3];

					if (currentIndex == lastIndex) {
						handler.sendMessage(handler.obtainMessage(3));
					} else {
						// New bounds are stored before message 2 is sent, and the message carries
						// this loop's id.
						startPosition = ConstantAsia.timeAsia2_2[currentIndex][0] - delayTime;
						endPosition = ConstantAsia.timeAsia2_2[currentIndex][1] - delayTime;
						handler.sendMessage(handler.obtainMessage(2, str));
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		if (v == helpButton) {
			playStepSound();
			return;
		}

		// Clicks within 800 ms of the last accepted one are ignored; the help button is handled
		// above, so it is not debounced.
		if (System.currentTimeMillis() - lastClickTime > 800L) {
			lastClickTime = System.currentTimeMillis();

			if (!answerLocked) {
				answerLocked = true;

				if (v == answerButton0) {
					checkAnswer(answerButton0, 0);
				} else if (v == answerButton1) {
					checkAnswer(answerButton1, 1);
				} else if (v == answerButton2) {
					checkAnswer(answerButton2, 2);
				} else if (v == answerButton3) {
					checkAnswer(answerButton3, 3);
				} else if (v == answerButton4) {
					checkAnswer(answerButton4, 4);
				} else if (v == answerButton5) {
					checkAnswer(answerButton5, 5);
				} else if (v == answerButton6) {
					checkAnswer(answerButton6, 6);
				} else if (v == answerButton7) {
					checkAnswer(answerButton7, 7);
				} else if (v == answerButton8) {
					checkAnswer(answerButton8, 8);
				}
			}
		}
	}

	private void checkAnswer(View anchor, int index) {
		boolean isCorrect = Animations.isCorrectAnswer(questionType, correctIndex,
				index);
		if (isCorrect) {
			StatsHelper.trackGamePlay(context55, "AnswerCorrect", "Netherlands3");
			correctCount++;

			// Clamp at totalCount, so the label never reads above 24/24.
			if (correctCount > totalCount)
				correctCount = totalCount;

			countLabel.setText(String.valueOf(correctCount) + "/" + totalCount);
			playStepSound();
			playEncouragement();

			CommonAnimation.flopAnimation(context55, anchor);
			anchor.setVisibility(View.INVISIBLE);

			// look for the next visible button after this one, then from the start
			int start = (index == 8) ? 0 : index + 1;
			int i = start;
			boolean flag = false;
			for (; i < 9; i++) {
				if (answerButtons[i].getVisibility() == View.VISIBLE) {
					flag = true;
					break;
				}
			}

			if (!flag) {
				for (i = 0; i < 9; i++)
					if (answerButtons[i].getVisibility() == View.VISIBLE)
						break;
				if (i >= 9)
					i = start;
			}

			showHint(i);
			CommonUtil.setBtnFocus(answerButtons[i]);

			// Fires at counts 3, 6 and so on up to 24, which is eight rewards in all.
			if (correctCount % 3 == 0) {
				hideButtons();
				hideHint();
				playReward();
			}
		} else {
			StatsHelper.trackGamePlay(context55, "AnswerIncorrect", "Netherlands3");
			// A wrong pick posts message 5 and unlocks answering right away.
			handler.sendMessage(handler.obtainMessage(5));
			CommonAnimation.shakeAnimation(context55, anchor);
			answerLocked = false;
		}
	}

	/**
	 * Linear search for the first entry with this index; if no entry matches or the pool is
	 * released, nothing plays. A match plays once at full volume and normal rate.
	 */
	void playSoundById(int soundIndex) {
		int size = soundList.size();
		for (int i = 0; i < size; i++) {
			if (soundList.get(i).index == soundIndex) {
				if (soundPool != null) {
					soundId = soundList.get(i).soundId;
					soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
				}
				break;
			}
		}
	}

	private void playReward() {
		new Thread(new LevelAsia22DelayedCompleteTask(this)).start();
	}

	private void playEncouragement() {
		new Thread(new LevelAsia22DelayedSpeechTask(this)).start();
	}

	void startDelayedTask(long playTime) {
		new Thread(new LevelAsia22DelayedMessageTask(this,
				playTime)).start();
	}

	/**
	 * Runs on both gaining and losing focus; a focused answer button moves the hand hint over
	 * itself, and the help button moves it to control position 33.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == helpButton) {
			animHelper.setPositionParams(handHint, 33,
					Animations.controlPositions, scaleX, scaleY);
			return;
		}

		for (int i = 0; i < answerButtons.length; i++)
			if (v == answerButtons[i])
				showHint(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_asia2_2);
		init();
		initViews();
	}

	private void exitLevel() {
		releaseMedia();
		finish();
	}

	/**
	 * Back releases media and finishes, consuming the key; Home pauses playback and then falls
	 * through to default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
			isHandled = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				pauseMedia();
			}

			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Saves the position for onResume to seek back to.
			if (videoView != null)
				savedPosition = videoView.getCurrentPosition();

		} catch (Exception ignored) {
		}

		getWindow().getDecorView().setKeepScreenOn(false);
		pauseMedia();

		MediaCommon.pauseMediaplay();
	}

	private void pauseMedia() {
		try {
			if (videoView != null)
				videoView.pause();
			if (bgMusicPlayer != null)
				bgMusicPlayer.pause();
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first resume follows onCreate, which already started playback, so restarting is
		// skipped. Later resumes return to the position saved in onPause and start a new polling
		// thread under a new segmentId, so the earlier thread stops at its next check.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			segmentId++;
			playSegment(segmentId);
		}
		if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
			bgMusicPlayer.start();
		}
		resumeCount++;
	}

	@Override
	protected void onDestroy() {
		// Cleared before anything is torn down, so a polling loop breaks instead of touching the
		// video view.
		seekReady = false;
		super.onDestroy();
		savedPosition = 0;
		// Drops pending cue and segment messages so none arrive after destroy.
		handler.removeCallbacksAndMessages(null);
		releaseMedia();
	}

	/**
	 * Each player is nulled after release, so a second call, for example Back followed by
	 * onDestroy, skips what was already released.
	 */
	private void releaseMedia() {
		seekReady = false;
		
		if (bgMusicPlayer != null) {
			bgMusicPlayer.release();
			bgMusicPlayer = null;
		}
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		} 
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
}
