/*
 * Runs one video-driven quiz level against the segment table ConstantEp.timeEpLevel5_0, where each
 * row holds a start time, an end time, a next row in column 3 and a mode flag in column 4.
 * setCirclePlay polls the video position for the current step and posts numbered messages to
 * Europe5_0MessageHandler. Clicking the next button or the first choice ends a step through
 * onStepCompleted, which bumps answeredCount and seeks to the next row with a fresh watcher
 * thread. Watchers stop once answeredCount, isBusy, videoView or resumeGeneration changes, so
 * these fields are the signal shared between threads. onCreate must call initResources before
 * bindViews, because bindViews uses viewAnimator and videoPath.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.AnimationHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.MediaCommonEp;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelEurope5_0Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	Context context69;

	// 按钮
	private ImageButton backButton, nextButton;
	// 视频
	MyVideoView videoView;
	private ImageView handImage;

	// 一组按钮
	ImageButton[] choiceButtons;
	ImageButton choiceButton1, choiceButton2, choiceButton3, choiceButton4;

	private ViewHelper viewAnimator;
	private String videoPath;
	private List<SoundInfo> soundList;

	/**
	 * True while the current watcher should keep polling; clearing it ends that loop, and
	 * seekToLevel sets it again after starting a new watcher.
	 */
	boolean isBusy = false;
	/**
	 * While true and the current row's column 4 is 1, every poll posts message 0.
	 */
	boolean isSegmentActive = true;
	/**
	 * Lets only the first choice click pass through hideHint; nothing in this class sets it back
	 * to true.
	 */
	boolean isHintEnabled = true;

	private MediaPlayer bgMusicPlayer = null;
	private SoundPool soundPool;

	/**
	 * Start and end of the current row, copied from columns 0 and 1; polling stops once the
	 * position reaches levelEndTime.
	 */
	int levelStartTime = 0;
	private int levelEndTime = 0;

	/**
	 * Completed steps; each watcher keeps the value it was started with and quits once this moves
	 * on.
	 */
	int answeredCount = 0;
	/**
	 * Layout position last used for the next button, reused for the hand hint when that button
	 * gains focus.
	 */
	private int counterIndex;
	private int levelIndex = 0;

	private float scaleX = 1;
	private float scaleY = 1;
	private int currentSoundId;
	private int offsetX = 0;
	private int offsetY = 0;
	private float scale = 1;

	// 计数
	ImageView counterIcon;

	Button counterButton;

	RelativeLayout hintLayout;
	private int savedPosition = 0;
	private int resumeCount = 0;
	private volatile int resumeGeneration = 0; // bumped on each later resume, so the watcher from before the pause stops
	Handler handler = new Europe5_0MessageHandler(this);

	/**
	 * Creates soundList and soundPool before loadSounds, which needs both, and loads row 0 as the
	 * first segment.
	 */
	private void initResources() {
		context69 = this;
		resumeCount = 0;
		// Scale from the 1920x1080 design size; a 1280x720 screen gives 0.667 on both axes.
		scaleX = (float) screenWidth / 1920;
		scaleY = (float) screenHeight / 1080;
		viewAnimator = new ViewHelper();
		videoPath = ConstantEp.path_reading01 + "ep_level5_0.mp4";
		levelIndex = 0;
		levelStartTime = ConstantEp.timeEpLevel5_0[levelIndex][0];
		levelEndTime = ConstantEp.timeEpLevel5_0[levelIndex][1];
		if (Tools.isPlayMusic()) {
			bgMusicPlayer = MediaPlayerUtil.playLooping(
					MediaCommonEp.getLevelBgMp3(4), bgMusicPlayer);
		}
		soundList = new ArrayList<SoundInfo>();
		// Up to five sounds can play at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
		CommonUtil.downLoadCountryRes(context69, rootPath, 1, 0);
	}

	/**
	 * Loads row index's times and jumps the video there. isBusy is set only after the new watcher
	 * starts with the current answeredCount; with videoView released, only the times change.
	 */
	private void seekToLevel(int index) {
		try {
			levelStartTime = ConstantEp.timeEpLevel5_0[index][0];
			levelEndTime = ConstantEp.timeEpLevel5_0[index][1];
			if (videoView != null) {
				videoView.seekTo(ConstantEp.timeEpLevel5_0[index][0]);
				isSegmentActive = true;
				levelIndex = index;
				startSegmentThread(answeredCount);
				isBusy = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocks the calling thread for 400 ms, then posts message 3 with the view; views that are not
	 * visible are left alone.
	 */
	final void fadeOutButton(View view) {
		try {
			if (view.getVisibility() == View.VISIBLE) {
				Thread.sleep(400);
				handler.sendMessage(handler.obtainMessage(3, view));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void playViewAnimation(View view, int index) {
		viewAnimator.applyViewPosition(view, index, AnswerChecker.POSITIONS_1080P, scaleX,
				scaleY, offsetX, offsetY, scale);
	}

	/**
	 * On the first choice click, removes the clicked button from its parent, hides the answer
	 * layout and the hand, then completes the step. Later clicks return at once.
	 */
	private void hideHint(ImageView hint) {
		if (!isHintEnabled)
			return;

		isHintEnabled = false;
		hint.clearAnimation();

		ViewGroup parent = (ViewGroup) hint.getParent();
		if (parent != null) {
			parent.removeView(hint);
		}

		hint.setVisibility(View.GONE);
		hintLayout.setVisibility(View.GONE);

		handImage = AnimationHelper.hideAndStopAnimation(handImage);

		onStepCompleted();
	}

	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.video_view);

		// 按钮
		backButton = (ImageButton) findViewById(R.id.back_button);

		// 手形ImageView
		handImage = (ImageView) findViewById(R.id.handImage);
		handImage.setVisibility(View.INVISIBLE);
		// 数字
		counterButton = (Button) findViewById(R.id.options_button);
		// 背景icon
		counterIcon = (ImageView) findViewById(R.id.options_button_bg_image);

		hintLayout = (RelativeLayout) findViewById(R.id.answer_layout);
		// 一组按钮
		choiceButton1 = (ImageButton) findViewById(R.id.answer_1_b);
		choiceButton2 = (ImageButton) findViewById(R.id.answer_2_b);
		choiceButton3 = (ImageButton) findViewById(R.id.answer_3_b);
		choiceButton4 = (ImageButton) findViewById(R.id.answer_4_b);
		// 右箭头
		nextButton = (ImageButton) findViewById(R.id.next_button);
		// 播放视频
		hintLayout.setVisibility(View.GONE);

		// Starts the step-0 watcher before the video is set up; answeredCount is still 0 here.
		startSegmentThread(0);

		setCounterStatus(View.GONE);

		viewAnimator.setupVideo(videoView, videoPath);
		playButtonAnimation(backButton, 0);
		playViewAnimation(counterIcon, 18);
		playViewAnimation(counterButton, 19);

		// Choice i takes layout position i + 2, the same position onFocusChange uses for its hand
		// hint.
		choiceButtons = new ImageButton[4];

		choiceButtons[0] = choiceButton1;
		choiceButtons[1] = choiceButton2;
		choiceButtons[2] = choiceButton3;
		choiceButtons[3] = choiceButton4;

		// 焦点改变监听
		backButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);
		for (int i = 0; i < choiceButtons.length; i++) {
			choiceButtons[i].setOnFocusChangeListener(this);
			playViewAnimation(choiceButtons[i], i + 2);
			choiceButtons[i].setOnClickListener(this);
		}
		// 按钮监听
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	final void startSegmentThread(int index) {
		Thread thread = new Thread(new Europe5_0CirclePlayTask(this, index));
		thread.start();
	}

	/**
	 * Places a view from the 1280x720 table, so on a 1280x720 screen both scale factors are
	 * exactly 1.
	 */
	private void playButtonAnimation(View view, int index) {
		viewAnimator.applyViewPosition(view, index, LayoutTable.POSITIONS_720P,
				(float) screenWidth / 1280, (float) screenHeight / 720, offsetX,
				offsetY, scale);
	}

	final void startPlayLoop() {
		Thread thread = new Thread(new Europe5_0VisibilityCheckTask(this));
		thread.start();
	}

	final void showHint(int index) {
		playViewAnimation(handImage, index);
		handImage.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(handImage);
	}

	/**
	 * Synchronized with the row switch in setCirclePlay, so a step cannot complete while a watcher
	 * is changing rows. Clearing isBusy and incrementing answeredCount both end the running
	 * watcher; the next row comes from column 3 of the current row.
	 */
	final synchronized void onStepCompleted() {
		isBusy = false;
		answeredCount++;
		int nextIndex = ConstantEp.timeEpLevel5_0[levelIndex][3];
		// Only the first eight steps update the counter and play sound 1: the third step shows "3
		// / 8", while a ninth step changes neither.
		if (answeredCount >= 1 && answeredCount <= 8) {
			counterButton.setText(answeredCount + " / 8");
			playSound(1);

		}
		handImage = AnimationHelper.hideAndStopAnimation(handImage);
		seekToLevel(nextIndex);
	}

	/**
	 * Plays the first loaded sound whose index equals soundId, once, at normal rate and priority
	 * 1. An unknown id or a released pool plays nothing.
	 */
	final void playSound(int soundId) {
		int count = soundList.size();
		int i = 0;
		while (i < count) {
			if (soundList.get(i).index == soundId) {
				SoundInfo info = soundList.get(i);
				currentSoundId = info.soundId;
				if (soundPool != null)
					soundPool.play(currentSoundId, 100f, 100f, 1, 0, 1f);
				return;
			}
			i++;
		}
	}

	/**
	 * Looks up the next button's layout position for the current answeredCount; -1 means this step
	 * has no next button, so nothing changes.
	 */
	final void showNextButton() {

		int nextIndex = LayoutTable.findSecondByFirstAlt(AnswerChecker.NEXT_BUTTON_TABLE,
				answeredCount);

		if (nextIndex != -1) {
			nextButton.setVisibility(View.VISIBLE);
			CommonUtil.setBtnFocus(nextButton);
			counterIndex = nextIndex;
			playViewAnimation(nextButton, nextIndex);
			showHint(nextIndex);
		}
	}

	private void exitActivity() {
		releasePlayers();
		finish();
	}

	/**
	 * Nulls each player after releasing it, so a second call from onDestroy finds nothing to do.
	 * Clearing isBusy and videoView also makes running watchers leave their loop.
	 */
	private void releasePlayers() {
		try {
			isBusy = false;
			if (bgMusicPlayer != null) {

				bgMusicPlayer.stop();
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases media first, then opens CountryPassOverActivity with level 1 and countryIndex 4 and
	 * closes this screen.
	 */
	final void goToPassOver() {
		releasePlayers();
		startActivity(new Intent(context69, CountryPassOverActivity.class)
				.putExtra("level", 1).putExtra("countryIndex", 4));

		finish();
	}

	private void pausePlayers() {
		try {

			if (videoView != null) {

				videoView.pause();
			}
			if (bgMusicPlayer != null) {

				bgMusicPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the two level sound files into soundPool; playSound later picks entries by their
	 * SoundInfo index.
	 */
	private void loadSounds() {
		String[] soundNames = {
				ConstantEp.path_reading01 + "click_pocket.mp3",
				ConstantEp.path_reading01 + "flash_r_sound.mp3", };

		soundList.clear();

		soundList = SoundInfo.loadSounds(soundNames, soundPool);
	}

	/**
	 * Polls the video position for the step currentAttempt. It leaves the loop when the step
	 * changes, isBusy clears, videoView is released, a resume bumps resumeGeneration, or the
	 * position reaches levelEndTime.
	 */
	final void setCirclePlay(int currentAttempt) {

		int currentPos = videoView.getCurrentPosition();
		// Captured once, so a resume that happens after this call began stops this watcher.
		int generation = resumeGeneration;
		while (true) {

			try {
				// Rows above 260 poll without the 20 ms pause.
				if (levelIndex <= 260) {

					Thread.sleep(20);
				}
				if (!(currentAttempt == answeredCount && isBusy && videoView != null && generation == resumeGeneration)) {
					break;
				}

				currentPos = videoView.getCurrentPosition();

				if (ConstantEp.timeEpLevel5_0[levelIndex][4] == 1
						&& isSegmentActive) {
					handler.sendMessage(handler.obtainMessage(0,
							currentAttempt));
				}

				if (currentPos >= levelEndTime) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (currentPos >= levelEndTime)
				break;
		}

		try {

			// Only a still-current watcher with a playing video switches rows. If column 4 is 0 it
			// follows column 3; if row 5 names row 6, row 6's times load and message 1 is posted.
			// Reaching row 110 posts message 2 instead.
			synchronized (this) {
			if (videoView.isPlaying() && currentAttempt == answeredCount && generation == resumeGeneration) {
				if (ConstantEp.timeEpLevel5_0[levelIndex][4] == 0) {
					levelIndex = ConstantEp.timeEpLevel5_0[levelIndex][3];

					if (levelIndex == 110) {

						handler.sendMessage(handler.obtainMessage(2));
						return;
					}
				}

				levelStartTime = ConstantEp.timeEpLevel5_0[levelIndex][0];
				levelEndTime = ConstantEp.timeEpLevel5_0[levelIndex][1];
				handler.sendMessage(handler.obtainMessage(1, currentAttempt));
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void setCounterStatus(int visibility) {

		counterButton.setVisibility(visibility);
		counterIcon.setVisibility(visibility);
	}

	/**
	 * Hides the hand hint before handling any button. The next button hides itself and completes
	 * the step directly, while a choice goes through hideHint.
	 */
	@Override
	public void onClick(View view) {
		handImage = AnimationHelper.hideAndStopAnimation(handImage);
		if (view == backButton) {

			exitActivity();

		} else if (view == nextButton) {
			nextButton.setVisibility(View.GONE);
			onStepCompleted();
		} else if (view == choiceButton1) {
			hideHint(choiceButton1);

		} else if (view == choiceButton2) {
			hideHint(choiceButton2);

		} else if (view == choiceButton3) {
			hideHint(choiceButton3);

		} else if (view == choiceButton4) {
			hideHint(choiceButton4);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_europe5_0);
		initResources();
		bindViews();
	}

	/**
	 * Clears isBusy first so watchers stop polling before media is released.
	 */
	@Override
	protected void onDestroy() {
		isBusy = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
	}

	/**
	 * Moves the hand hint onto the focused button; hasFocus is not checked, so losing focus runs
	 * this too.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		if (view == backButton) {

			playButtonAnimation(handImage, 0);
			handImage.setVisibility(View.VISIBLE);
			CommonAnimation.startShouAnimation(handImage);

		} else if (view == nextButton) {

			if (counterIndex != -1)
				showHint(counterIndex);
		} else if (view == choiceButton1) {

			showHint(2);

		} else if (view == choiceButton2) {
			showHint(3);

		} else if (view == choiceButton3) {
			showHint(4);

		} else if (view == choiceButton4) {
			showHint(5);

		}

	}

	/**
	 * The back key leaves like the back button and is consumed; other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// 如果返回按钮被按下
			exitActivity();
			// 按钮功能都执行完，就不去执行后面的了
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Saves the video position for onResume, lets the screen turn off, then pauses video,
	 * background music and MediaCommon playback.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {

			if (videoView != null) {

				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayers();
		MediaCommon.pauseMediaplay();
	}

	/**
	 * The first resume follows onCreate, whose bindViews already started a watcher. Only later
	 * resumes restart the video at savedPosition and start a new watcher for the current step;
	 * paused background music restarts on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (resumeCount > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(savedPosition);
				resumeGeneration++;
				startSegmentThread(answeredCount);
			}
		}

		if (bgMusicPlayer != null) {
			if (!bgMusicPlayer.isPlaying()) {
				bgMusicPlayer.start();
			}
		}
		resumeCount++;

	}
}
