/*
 * Runs one quiz level on a TV screen: a video plays in segments whose start, end, next-row and
 * flag columns come from ConstantAfrica.timeAfricaLevel1_2, with every time shifted earlier by
 * delayOffset. startPlayThread starts a CirclePlayTask1_2 thread for a session number, and
 * setCirclePlay is the blocking loop that polls the playback position and posts numbered messages
 * to handler at segment flags and ends. sessionId and playbackActive are the state shared with
 * these threads: changing either makes a running loop stop. Answer clicks go through onClick to
 * checkAnswer, which updates the score, plays stage sounds from soundPool and moves focus and the
 * hint hand to the next visible button. onCreate must run initState before initViews, and
 * releasePlayers tears down music, video and sound when the level ends.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.renlavex.raz_tv.config.LayoutConstants;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAfrica1_2Activity extends BaseActivity implements OnClickListener ,OnFocusChangeListener{
	private ViewHelper captionHelper;
	MyVideoView videoView;
	private float scaleX = 1.0f, scaleY = 1.0f;
	private MediaPlayer musicPlayer = null;
	private ImageButton feedbackButton;
	private ImageView bonusImage, hintHand ;
	private Button scoreButton;
	ImageButton answerButton1;
	private ImageButton answerButton2,answerButton3,answerButton4,answerButton5,answerButton6,answerButton7,answerButton8;
	private ViewHelper videoController, layoutAnimator;
	/**
	 * Set by onClick before checkAnswer runs and cleared in checkAnswer only on a wrong answer, so
	 * while it is true further answer clicks are ignored.
	 */
	boolean answering = false; // 是否在回答问题
	private String videoPath; // 视频路径
	/**
	 * Must be true for the polling loop to keep running; jumpToSegment clears it while switching
	 * segments, and releasePlayers and onDestroy clear it to stop polling.
	 */
	boolean playbackActive = false;
	private int segmentEnd = 0;
	/**
	 * Each polling loop gets the sessionId current at its start and runs only while it still
	 * matches, so incrementing sessionId retires older loops; levelIndex is the timing-table row
	 * being played.
	 */
	int sessionId = 0, levelIndex = 0, correctCount = 0;
	/**
	 * Lets a row whose column 4 is 1 post message 0 only once; jumpToSegment sets it again.
	 */
	boolean triggerPending = true;
	private int savedPosition = 0; // 视频当前播放的位置

	/**
	 * stageCount counts boards shown, capped at 8, and picks both the answer backgrounds and the
	 * feedback sound; lastLevelIndex is replaced in initState by the table's last row index.
	 */
	private int resumeCount = 0, stageCount = 0, correctIndex = 0, levelType = 1, lastLevelIndex = 28,
			delayOffset = 0, totalTargets=24; 

	private int currentSoundId;
	private ImageButton[] answerButtons ;
	Context context25;

	/**
	 * Searched by index in playSoundById; it starts empty, so a lookup before entries are added
	 * plays nothing.
	 */
	List<SoundInfo> soundItems;
	SoundPool soundPool;

	/**
	 * 初始化
	 */
	private void initState() {
		context25 = LevelAfrica1_2Activity.this;
		// Positions are written for a 1280x720 layout; a 1920x1080 screen gives 1.5 on both axes,
		// which setPositionParams receives.
		scaleX = screenWidth / 1280.f;
		scaleY = screenHeight / 720.f;
		videoController = new ViewHelper();
		// Created here because initViews fills it and onCreate calls initState first.
		answerButtons = new ImageButton[8];

		videoPath = ConstantEp.path_reading02 + "africa_level1_2.mp4";

		levelIndex = 0;
		delayOffset = Tools.delayTime();
		// Columns 0 and 1 of a row are start and end in milliseconds; a row of 5000 to 9000 with
		// delayOffset 200 plays 4800 to 8800.
		segmentStart = ConstantAfrica.timeAfricaLevel1_2[levelIndex][0] - delayOffset;
		segmentEnd = ConstantAfrica.timeAfricaLevel1_2[levelIndex][1] - delayOffset;

		if (Tools.isPlayMusic()) {
			playMusic(ConstantEp.path_reading02 + "bg_music_africa1_2.mp3");
		}

		soundItems = new ArrayList<SoundInfo>();
		// Up to five sound streams can play at once, on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// Starts FlashSoundLoader1_2 on its own thread and returns without waiting for it.
		startPreloadThread();

		answering = false;
		sessionId = 0;
		resumeCount = 0;
		lastLevelIndex = ConstantAfrica.timeAfricaLevel1_2.length - 1;
	}

	/**
	 * 播放声音
	 */
	void playSoundById(int index) {
		int tempLength = soundItems.size();
		// The first entry with a matching index wins; with no match or a released soundPool the
		// call does nothing.
		for (int i = 0; i < tempLength; i++) {
			if (soundItems.get(i).index == index && soundPool != null) {
				currentSoundId = soundItems.get(i).soundId;
				soundPool.play(currentSoundId, 100, 100, 1, 0, 1f);
				break;
			}
		}
	}

	
	
	/**
	 * 定时延迟线程
	 */
	void startTimerThread(final long delayMs) {
		new Thread(new DelayedFocusTask1_2(this, delayMs)).start();
	}

	/**
	 * 检查答案
	 */
	private void checkAnswer(final View button, final int selectedIndex) {
		// selectedIndex is the button's slot 0 to 7; the verdict comes from LayoutConstants using
		// the slot drawn in showAnswers.
		if (LayoutConstants.isCorrectAnswer(levelType, correctIndex, selectedIndex)) {
			StatsHelper.trackGamePlay(context25, "AnswerCorrect", "Netherlands3");

			// Capped so the label never reads more than totalTargets, e.g. 24/24.
			correctCount++;
			if (correctCount > totalTargets)
				correctCount = totalTargets;
			scoreButton.setText(new StringBuilder(String.valueOf(correctCount)).append("/").append(totalTargets).toString());
			playStageFeedback();
			startCorrectThread();

			CommonAnimation.flopAnimation(context25, button);
			// Hidden so the searches below skip the answered button.
			button.setVisibility(View.INVISIBLE);

			// The search starts after the chosen slot, wrapping 7 to 0. Example: choosing 3 with 4
			// to 7 hidden and 1 visible finds nothing in the first pass, then 1 in the second.
			int nextIndex = (selectedIndex == 7) ? 0 : selectedIndex + 1;
			boolean found = false;

			for (int i = nextIndex; i < answerButtons.length; i++) {
				if (answerButtons[i].getVisibility() == View.VISIBLE) {
					nextIndex = i;
					found = true;
					break;
				}
			}

			if (!found) {
				// Each hidden button sets nextIndex to -1 and the first visible one overwrites it
				// and breaks, so -1 remains only when all eight are hidden.
				for (int i = 0; i < answerButtons.length; i++) {
					if (answerButtons[i].getVisibility() == View.VISIBLE) {
						nextIndex = i;
						break;
					}
					nextIndex = -1;
				}
			}

			if (nextIndex != -1) {
				showHint(nextIndex);
				CommonUtil.setBtnFocus(answerButtons[nextIndex]);
			}

			// Every third correct answer, e.g. the 3rd, 6th and 9th, clears the board and hint and
			// starts DelayedTimeTask1_2.
			if (correctCount % 3 == 0) {
				hideAnswers();
				hideHint();
				startNextThread();
			}
		} else {
			// 错误反馈
			StatsHelper.trackGamePlay(context25, "AnswerIncorrect", "Netherlands3");

			Message msg = handler.obtainMessage(5);
			handler.sendMessage(msg);
			CommonAnimation.shakeAnimation(context25, button);
			// A wrong answer frees the board for another try; the correct path leaves answering
			// set.
			answering = false;
		}
	}

	/**
	 * 播放背景音乐
	 */
	private void playMusic(String path) {
		try {
			// Any earlier player is released first so only one background track exists.
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}
			musicPlayer = new MediaPlayer();
			musicPlayer.reset();
			musicPlayer.setDataSource(path);
			musicPlayer.setLooping(true);
			// prepare is synchronous; a bad path throws here and the catch releases the player and
			// leaves musicPlayer null, so the level runs without music.
			musicPlayer.prepare();
			musicPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (musicPlayer != null) {
				musicPlayer.release();
				musicPlayer = null;
			}
		}
	}

	/**
	 * 预加载线程
	 */
	private void startPreloadThread() {
		new Thread(new FlashSoundLoader1_2(this)).start();
	}

	/**
	 * 播放线程
	 */
	final void startPlayThread(final int session) {
		new Thread(new CirclePlayTask1_2(this, session)).start();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView);
		layoutAnimator = new ViewHelper();

		feedbackButton = (ImageButton) findViewById(R.id.answer_buttondefault);
		bonusImage = (ImageView) findViewById(R.id.bonus_imageview);
		hintHand = (ImageView) findViewById(R.id.frog_tips);

		scoreButton = (Button) findViewById(R.id.score_btn);
		// Unfocusable so D-pad focus skips the score display.
		scoreButton.setFocusable(false);
		scoreButton.setText("0/" + totalTargets);

		answerButton1 = (ImageButton) findViewById(R.id.answer_ImageView01);
		answerButton2 = (ImageButton) findViewById(R.id.answer_ImageView02);
		answerButton3 = (ImageButton) findViewById(R.id.answer_ImageView03);
		answerButton4 = (ImageButton) findViewById(R.id.answer_ImageView04);
		answerButton5 = (ImageButton) findViewById(R.id.answer_ImageView05);
		answerButton6 = (ImageButton) findViewById(R.id.answer_ImageView06);
		answerButton7 = (ImageButton) findViewById(R.id.answer_ImageView07);
		answerButton8 = (ImageButton) findViewById(R.id.answer_ImageView08);

		answerButtons[0] = answerButton1;
		answerButtons[1] = answerButton2;
		answerButtons[2] = answerButton3;
		answerButtons[3] = answerButton4;
		answerButtons[4] = answerButton5;
		answerButtons[5] = answerButton6;
		answerButtons[6] = answerButton7;
		answerButtons[7] = answerButton8;

		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setOnClickListener(this);
			answerButtons[i].setOnFocusChangeListener(this);
		}

		feedbackButton.setOnClickListener(this);
		feedbackButton.setOnFocusChangeListener(this);

		// Polling starts with session 0 before setupVideo gets the view and mp4 path.
		startPlayThread(sessionId);
		videoController.setupVideo(videoView, videoPath);
	}



	

	/**
	 * 跳转到指定时间段
	 */
	final void jumpToSegment(final int levelIndex) {
		try {
			// Clearing playbackActive and bumping sessionId first makes the running loop stop
			// instead of advancing the old segment.
			playbackActive = false;
			sessionId++;

			segmentStart = ConstantAfrica.timeAfricaLevel1_2[levelIndex][0] - delayOffset;
			segmentEnd = ConstantAfrica.timeAfricaLevel1_2[levelIndex][1] - delayOffset;

			videoView.seekTo(ConstantAfrica.timeAfricaLevel1_2[levelIndex][0] - delayOffset);

			triggerPending = true;
			// The parameter shadows the field, so this. is needed to store the new row.
			this.levelIndex = levelIndex;
			startPlayThread(sessionId);
			// Set only after the thread starts; if any step throws, for example on an out-of-range
			// index, the exception is swallowed and playbackActive stays false.
			playbackActive = true;
		} catch (Exception e) {
		}
	}

	/**
	 * 显示答案
	 */
	final void showAnswers() {
		// 随机生成正确答案的位置
		correctIndex = BaseCommon.randData(6);

		for (int i = 0; i < answerButtons.length; i++) {
			layoutAnimator.setPositionParams(answerButtons[i], i, LayoutConstants.answerPositions, scaleX, scaleY);
			answerButtons[i].setBackgroundResource(LayoutConstants.getAnswerBackground(
					context25, levelType, correctIndex, i, stageCount));
			// Every button is shown again, including those hidden after earlier correct answers.
			answerButtons[i].setVisibility(View.VISIBLE);
		}

		// Fixed slots: 0 feedback button, 3 bonus image, 2 score; onFocusChange reuses slot 0 for
		// the hint hand.
		layoutAnimator.setPositionParams(feedbackButton, 0, LayoutConstants.fixedPositions, scaleX, scaleY);
		layoutAnimator.setPositionParams(bonusImage, 3, LayoutConstants.fixedPositions, scaleX, scaleY);
		layoutAnimator.setPositionParams(scoreButton, 2, LayoutConstants.fixedPositions, scaleX, scaleY);

		scoreButton.setVisibility(View.VISIBLE);
		feedbackButton.setVisibility(View.VISIBLE);
		bonusImage.setVisibility(View.VISIBLE);

		// Incremented after backgrounds are chosen, so the first board uses stage 0 while its
		// feedback sounds use stage 1.
		stageCount++;
		if (stageCount > 8) {
			stageCount = 8;
		}
	}

	/**
	 * 显示提示
	 */
	final void showHint(final int buttonIndex) {
		hintHand.setVisibility(View.VISIBLE);
		layoutAnimator.setPositionParams(hintHand, buttonIndex, LayoutConstants.answerPositions, scaleX, scaleY);
		CommonAnimation.startShouAnimation(hintHand);
	}

	/**
	 * 隐藏答案
	 */
	private void hideAnswers() {
		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setVisibility(View.INVISIBLE);
		}
		feedbackButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * 释放资源
	 */
	private void releasePlayers() {
		playbackActive = false;
		// Each resource is released once and nulled, so a second call, as from exitLevel followed
		// by onDestroy, skips it.
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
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

	/**
	 * 暂停音乐
	 */
	private void pauseMusic() {
		try {
			if (musicPlayer != null && musicPlayer.isPlaying()) {
				musicPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 暂停视频
	 */
	private void pauseVideo() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			// Also pauses the track, without the isPlaying check pauseMusic makes.
			if (musicPlayer != null) {
				musicPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 退出当前层
	 */
	private void exitLevel() {
		releasePlayers();
		finish();
	}

	/**
	 * 播放阶段反馈
	 */
	final void playStageFeedback() {
		// Maps stageCount to a sound: up to 2 gives 0, 3 to 4 gives 1, 5 to 6 gives 2, above that
		// 3. After the fourth board stageCount is 4, so sound 1.
		if (stageCount <= 2) {
			playSoundById(0);
		} else if (stageCount > 2 && stageCount <= 4) {
			playSoundById(1);
		} else if (stageCount > 4 && stageCount <= 6) {
			playSoundById(2);
		} else if (stageCount > 6 && stageCount <= 8) {
			playSoundById(3);
		} else {
			playSoundById(3);
		}
	}

	/**
	 * 正确答案线程
	 */
	private void startCorrectThread() {
		new Thread(new DelayedReplayTask1_2(this)).start();
	}

	/**
	 * 下一轮线程
	 */
	private void startNextThread() {
		new Thread(new DelayedTimeTask1_2(this)).start();
	}

	/**
	 * 隐藏提示
	 */
	private void hideHint() {
		hintHand.setFocusable(false);
		CommonAnimation.stopShouAnimation(hintHand);
		// GONE takes the hand out of layout until showHint makes it visible again.
		hintHand.setVisibility(View.GONE);
	}

	/**
	 * Shifted segment start, updated together with segmentEnd.
	 */
	int segmentStart = 0;

	/**
	 * 监控播放状态
	 */
	final void setCirclePlay(final int session) {
		// Every 150 ms the position is reread; the loop leaves on a stale session, inactive
		// playback, a null view or the position reaching segmentEnd, and swallowed exceptions keep
		// it polling.
		int currentPos = videoView.getCurrentPosition();

		do {
			try {
				Thread.sleep(150);
				if (session != sessionId || !playbackActive || videoView == null)
					break;

				currentPos = videoView.getCurrentPosition();
				// Posts message 0 with the row index on the first poll of a flagged row.
				if (ConstantAfrica.timeAfricaLevel1_2[levelIndex][4] == 1 && triggerPending) {
					triggerPending = false;
					Message msg = handler.obtainMessage(0, levelIndex);
					handler.sendMessage(msg);
				}

				if (currentPos >= segmentEnd) {
					break;
				}
			} catch (Exception e) {
			}
		} while (currentPos < segmentEnd);

		try {
			// Acts only while the video plays and no newer session exists, so a retired loop
			// changes nothing.
			if (videoView.isPlaying() && session == sessionId) {
				// Unflagged rows continue to the row in column 3; flagged rows keep levelIndex
				// here. Example: column 3 equal to 4 moves levelIndex to 4 at the segment end.
				if (ConstantAfrica.timeAfricaLevel1_2[levelIndex][4] == 0) {
					levelIndex = ConstantAfrica.timeAfricaLevel1_2[levelIndex][3];
				}

				// The table's last row posts message 3; otherwise new bounds are stored and
				// message 2 carries the session.
				if (levelIndex == lastLevelIndex) {
					Message msg = handler.obtainMessage(3);
					handler.sendMessage(msg);
				} else {
					segmentStart = ConstantAfrica.timeAfricaLevel1_2[levelIndex][0] - delayOffset;
					segmentEnd = ConstantAfrica.timeAfricaLevel1_2[levelIndex][1] - delayOffset;
					Message msg = handler.obtainMessage(2, session);
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View clickedView) {
		// The feedback button replays the stage sound even while an answer is in progress.
		if (clickedView == feedbackButton) {
			playStageFeedback();
		} else if (!answering) {
			answering = true;

			if (clickedView == answerButton1) {
				checkAnswer(answerButton1, 0);
			} else if (clickedView == answerButton2) {
				checkAnswer(answerButton2, 1);
			} else if (clickedView == answerButton3) {
				checkAnswer(answerButton3, 2);
			} else if (clickedView == answerButton4) {
				checkAnswer(answerButton4, 3);
			} else if (clickedView == answerButton5) {
				checkAnswer(answerButton5, 4);
			} else if (clickedView == answerButton6) {
				checkAnswer(answerButton6, 5);
			} else if (clickedView == answerButton7) {
				checkAnswer(answerButton7, 6);
			} else if (clickedView == answerButton8) {
				checkAnswer(answerButton8, 7);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_africa1_2);
		initState();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Polling stops before teardown, and removing callbacks and messages drops anything the
		// worker threads already posted.
		playbackActive = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onFocusChange(View focusedView, boolean hasFocus) {
		// hasFocus is not checked, so the hint moves on losing focus too.
		if (focusedView == answerButton1) {
			showHint(0);
		} else if (focusedView == answerButton2) {
			showHint(1);
		} else if (focusedView == answerButton3) {
			showHint(2);
		} else if (focusedView == answerButton4) {
			showHint(3);
		} else if (focusedView == answerButton5) {
			showHint(4);
		} else if (focusedView == answerButton6) {
			showHint(5);
		} else if (focusedView == answerButton7) {
			showHint(6);
		} else if (focusedView == answerButton8) {
			showHint(7);
		} else if (focusedView == feedbackButton) {
			layoutAnimator.setPositionParams(hintHand, 0, LayoutConstants.fixedPositions,
					scaleX, scaleY);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true stops the default back handling after the activity finishes.
			exitLevel();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Home only pauses; the event still reaches the superclass.
			pauseVideo();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saved so onResume can seek back to it.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseVideo();
		pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// resumeCount is 0 on the first resume after onCreate, where initViews already started
		// video and polling, so restarting happens only on later resumes.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			// A new polling thread is needed because the previous one may have exited while
			// paused; bumping sessionId makes any still-running one exit.
			sessionId++;
			startPlayThread(sessionId);
		}
		if (musicPlayer != null && !musicPlayer.isPlaying()) {
			musicPlayer.start();
		}
		resumeCount++;
	}

	/**
	 * Built with the instance, before onCreate, so the threads can post messages 0, 2, 3 and 5 to
	 * it.
	 */
	Handler handler = new Africa1_2Handler(this);

}
