/*
 * Runs a video quiz level. The video plays in segments whose bounds come from the
 * timeAfricaLevel3_2 table, and a background thread polls the playback position and posts handler
 * messages at cue points and at each segment's end. Eight option buttons take answers: a correct
 * pick hides that button, updates the score and moves the pointer to the next visible button, and
 * every third correct pick clears the board and schedules the next step. segmentIndex works as a
 * token that stale polling threads check so they stop, segmentCursor is the current table row, and
 * answerLocked blocks clicks while an answer is handled. onCreate must call initState before
 * initViews, because initViews uses the array and the segment bounds that initState sets up.
 */
package com.renlavex.raz_tv.activity_country;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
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
import com.renlavex.raz_tv.config.LayoutConstants;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class LevelAfrica3_2Activity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener {
	Context context31;
	MyVideoView videoView;
	boolean answerLocked = false;
	ImageButton optionButton1;
	private ImageButton optionButton2, optionButton3, optionButton4,
			optionButton5, optionButton6, optionButton7, optionButton8;

	// handler
	Handler handler = new Africa32Handler(this);
	/**
	 * Message codes posted to handler; the values 0, 2, 3 and 5 are what the handler tells apart.
	 */
	private static final int VIDEO_START = 0,
			REPETITION = 2, RELEASE_PLAYER = 3, WRONG_QUESTION = 5;

	// sound
	SoundPool soundPool;
	private int soundId;
	List<SoundInfo> soundEntries;

	private String videoPath;

	/**
	 * Ratios of the real screen to a 1280x720 design grid, passed to every positioning call.
	 */
	private float scaleX = 1.0f, scaleY = 1.0f;
	private ViewHelper introAnimator;
	private ViewHelper buttonAnimator;
	private ImageButton[] optionButtons;
	private ImageButton backButton;
	// 控制音乐播放
	private MediaPlayer musicPlayer = null;

	boolean videoPlaying = false;

	/**
	 * Chosen by showOptions and used both to pick button backgrounds and to judge a click.
	 */
	private int correctOption = 0;
	private int questionType = 3;

	/**
	 * segmentIndex is raised before each new polling thread starts, so a thread started with an
	 * older value sees the mismatch and exits.
	 */
	int segmentStart = 0, segmentIndex = 0;
	private int segmentEnd = 0;

	// 记录题数
	int correctCount = 0;
	private int shownCount = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;

	/**
	 * Re-armed on each seek so that setCirclePlay posts VIDEO_START only once for a cue row.
	 */
	boolean cuePending = true;
	int segmentCursor = 0;
	/**
	 * Replaced in initState by the table's last row index; reaching that row ends playback through
	 * RELEASE_PLAYER.
	 */
	private int lastSegment = 28;
	private int delayMs = 0;
	private ImageView pointerImage;
	private ImageView hintImage;
	private Button scoreText;
	/**
	 * Score ceiling; correctCount is clamped to it and shown as "n/24".
	 */
	private int totalCount = 24;

	@SuppressWarnings("deprecation")
	private void initState() {
		context31 = this;
		// On a 1920x1080 screen both scales come to 1.5.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;

		buttonAnimator = new ViewHelper();
		optionButtons = new ImageButton[8];
		videoPath = ConstantEp.path_reading02 + "africa_level3_2.mp4";

		segmentCursor = 0;
		// Every table time has delayMs subtracted, so segments start early by that much; with a
		// row starting at 10000 ms and delayMs 500, the seek goes to 9500. The model check
		// overrides the value from Tools.
		delayMs = Tools.delayTime();
		if (Build.MODEL.contains("MagicBox")) {
			delayMs = 500;

		}

		segmentStart = ConstantAfrica.timeAfricaLevel3_2[segmentCursor][0]
				- delayMs;
		segmentEnd = ConstantAfrica.timeAfricaLevel3_2[segmentCursor][1]
				- delayMs;

		answerLocked = false;
		segmentIndex = 0;
		resumeCount = 0;
		// For example, a table of 29 rows makes lastSegment 28, the same as the field's default.
		lastSegment = ConstantAfrica.timeAfricaLevel3_2.length - 1;
	}

	/**
	 * Finds the first loaded entry whose logical index matches and plays it once at full volume.
	 * It plays nothing if the loader thread has not added that entry yet or the pool was released.
	 */
	void playSound(int soundIndex) {
		for (int i = 0, n = soundEntries.size(); i < n; i++) {
			if (soundEntries.get(i).index == soundIndex && soundPool != null) {
				soundId = soundEntries.get(i).soundId;
				soundPool.play(soundId, 1, 1, 1, 0, 1);
				break;
			}
		}
	}

	void startPlaybackLoop(final long delay) {
		new Thread(new Africa32DelayedMessage(this,delay)).start();
	}

	private void checkAnswer(View ansButton, int optionIndex) {

		// Correctness is decided by LayoutConstants from questionType, correctOption and the
		// clicked index.
		if (LayoutConstants.isCorrectOption(questionType, correctOption,
				optionIndex)) {

			StatsHelper.trackGamePlay(context31, "AnswerCorrect", "Netherlands3");

			correctCount++;
			// Clamping keeps the score display from going past n/24 if clicks keep coming.
			if (correctCount > totalCount) {
				correctCount = totalCount;
			}

			scoreText.setText(correctCount + "/" + totalCount);
			playFeedback();
			playCorrectCheer();
			CommonAnimation.flopAnimation(context31, ansButton);
			// The answered button is hidden, so the visibility scans below skip it.
			ansButton.setVisibility(View.INVISIBLE);
			int nextIndex = -1;
			// Mapping 7 to -1 makes the forward scan start at 0. For example, a click on index 3
			// scans 4 to 7 first, and a click on 7 scans 0 to 7.
			if (optionIndex == 7)
				optionIndex = -1;
			for (int i = optionIndex + 1; i < optionButtons.length; i++) {
				if (optionButtons[i].getVisibility() == View.VISIBLE) {
					nextIndex = i;
					break;
				}
			}

			// The wrap-around pass picks up visible buttons that come before the clicked one.
			if (nextIndex == -1) {
				for (int i = 0; i < optionButtons.length; i++) {
					if (optionButtons[i].getVisibility() == View.VISIBLE) {
						nextIndex = i;
						break;
					}
				}
			}

			// When no button is visible, the pointer and focus are left alone.
			if (nextIndex != -1) {
				showHint(nextIndex);
				CommonUtil.setBtnFocus(optionButtons[nextIndex]);
			}

			// Fires at 3, 6 and so on up to 24; the board is cleared here and the follow-up runs
			// on a separate thread.
			if (correctCount % 3 == 0) {

				hideOptions();
				hideHint();
				onThirdCorrect();
			}
		} else {

			StatsHelper.trackGamePlay(context31, "AnswerIncorrect", "Netherlands3");
			handler.sendMessage(handler.obtainMessage(WRONG_QUESTION));
			CommonAnimation.shakeAnimation(context31, ansButton);
			// Only a wrong answer releases the lock here; the correct path leaves answerLocked set
			// for later code.
			answerLocked = false;
		}
	}

	// MP3播放
	private void playMusic(String musicPath) {
		// Any previous player is stopped and released first, so only one background track loops at
		// a time. On failure the player is released and set to null, so the later null checks skip
		// it.
		try {
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}

			musicPlayer = new MediaPlayer();
			musicPlayer.reset();
			musicPlayer.setDataSource(musicPath);
			musicPlayer.setLooping(true);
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

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView2);
		introAnimator = new ViewHelper();
		backButton = (ImageButton) findViewById(R.id.btn_ex);
		hintImage = (ImageView) findViewById(R.id.btn_prompt);
		pointerImage = (ImageView) findViewById(R.id.iv_pointer);
		scoreText = (Button) findViewById(R.id.btn_score);
		scoreText.setText("0/" + totalCount);
		scoreText.setFocusable(false);
		optionButton1 = (ImageButton) findViewById(R.id.bt_one);
		optionButton2 = (ImageButton) findViewById(R.id.bt_two);
		optionButton3 = (ImageButton) findViewById(R.id.bt_three);
		optionButton4 = (ImageButton) findViewById(R.id.bt_four);
		optionButton5 = (ImageButton) findViewById(R.id.bt_five);
		optionButton6 = (ImageButton) findViewById(R.id.bt_six);
		optionButton7 = (ImageButton) findViewById(R.id.bt_seven);
		optionButton8 = (ImageButton) findViewById(R.id.bt_eight);

		optionButtons[0] = optionButton1;
		optionButtons[1] = optionButton2;
		optionButtons[2] = optionButton3;
		optionButtons[3] = optionButton4;
		optionButtons[4] = optionButton5;
		optionButtons[5] = optionButton6;
		optionButtons[6] = optionButton7;
		optionButtons[7] = optionButton8;

		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setOnClickListener(this);
			optionButtons[i].setOnFocusChangeListener(this);
		}

		backButton.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);

		// Music starts only when Tools reports that music is enabled.
		if (Tools.isPlayMusic()) {
			playMusic(ConstantEp.path_reading02 + "bg_music_africa3_2.mp3");
		}

		soundEntries = new ArrayList<SoundInfo>();
		// The pool plays up to five sounds at once; entries are filled in by the loader thread
		// started next.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		// The sound loader starts first, then a polling thread for segment token 0, and the video
		// is set up last.
		startLoader();
		seekSegment(segmentIndex);
		buttonAnimator.setupVideo(videoView, videoPath);
	}

	// 开线程 读表、跳行
	final void seekSegment(final int segmentNum) {
		new Thread(new Africa32CirclePlay(this,segmentNum)).start();
	}

	private void startLoader() {
		new Thread(new Africa32SoundLoader(this)).start();
	}

	/**
	 * segmentIndex is raised before the new loop starts, so the loop running now exits at its next
	 * check. videoPlaying stays false while the bounds change, and any exception, such as a row
	 * outside the table, is swallowed.
	 */
	final void jumpToSegment(int segmentIdx) {
		try {
			videoPlaying = false;
			segmentIndex++;
			segmentStart = ConstantAfrica.timeAfricaLevel3_2[segmentIdx][0]
					- delayMs;
			segmentEnd = ConstantAfrica.timeAfricaLevel3_2[segmentIdx][1]
					- delayMs;
			videoView.seekTo(ConstantAfrica.timeAfricaLevel3_2[segmentIdx][0]
					- delayMs);
			cuePending = true;
			segmentCursor = segmentIdx;
			seekSegment(segmentIndex);
			videoPlaying = true;
		} catch (Exception ex) {
		}
	}

	final void showOptions() {
		// Backgrounds below depend on this value, the button index and shownCount, so each round
		// shows a new set.
		correctOption = BaseCommon.randData(6);
		for (int i = 0; i < optionButtons.length; i++) {
			introAnimator.setPositionParams(optionButtons[i], i,
					LayoutConstants.buttonPositions, scaleX, scaleY);
			optionButtons[i].setBackgroundResource(LayoutConstants
					.getOptionBackground(context31, questionType,
							correctOption, i, shownCount));
			optionButtons[i].setVisibility(View.VISIBLE);
		}

		introAnimator.setPositionParams(backButton, 0,
				LayoutConstants.fixedPositions, scaleX, scaleY);
		// Back button, hint image and score take fixed slots 0, 5 and 2.
		introAnimator.setPositionParams(hintImage, 5,
				LayoutConstants.fixedPositions, scaleX, scaleY);
		introAnimator.setPositionParams(scoreText, 2,
				LayoutConstants.fixedPositions, scaleX, scaleY);
		scoreText.setVisibility(View.VISIBLE);

		backButton.setVisibility(View.VISIBLE);
		hintImage.setVisibility(View.VISIBLE);
		// shownCount stops at 8 and selects the feedback sound in playFeedback.
		shownCount++;

		if (shownCount > 8) {
			shownCount = 8;
		}

	}

	/**
	 * Moves the animated pointer onto the option slot with the given index.
	 */
	final void showHint(int pointerIndex) {
		pointerImage.setVisibility(View.VISIBLE);
		introAnimator.setPositionParams(pointerImage, pointerIndex,
				LayoutConstants.buttonPositions, scaleX, scaleY);
		CommonAnimation.startShouAnimation(pointerImage);
	}

	// 隐藏八个答案按钮
	private void hideOptions() {
		// The score, hint image and pointer are not touched here; hideHint handles the pointer.
		optionButton1.setVisibility(View.INVISIBLE);
		optionButton2.setVisibility(View.INVISIBLE);
		optionButton3.setVisibility(View.INVISIBLE);
		optionButton4.setVisibility(View.INVISIBLE);
		optionButton5.setVisibility(View.INVISIBLE);
		optionButton6.setVisibility(View.INVISIBLE);
		optionButton7.setVisibility(View.INVISIBLE);
		optionButton8.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
	}

	// 释放资源
	private void releasePlayers() {
		// Clearing videoPlaying first makes the polling loop exit. Fields are set to null so that
		// repeat calls and later null checks do nothing.
		videoPlaying = false;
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
			soundPool = null;
		}

	}

	private void pausePlayers() {
		try {
			if (videoView != null)
				videoView.pause();
			if (musicPlayer != null)
				musicPlayer.pause();
		} catch (Exception ex) {
		}
	}

	// 返回这个关卡
	private void exitLevel() {
		releasePlayers();
		this.finish();
	}

	// 播放题目提示
	final void playFeedback() {
		// shownCount 0 to 2 plays sound 0, 3 to 4 plays 1, 5 to 6 plays 2, and 7 or more plays 3.
		if (shownCount <= 2) {
			playSound(0);
		} else if (shownCount > 2 && shownCount <= 4) {
			playSound(1);
		} else if (shownCount > 4 && shownCount <= 6) {
			playSound(2);
		} else if (shownCount > 6 && shownCount <= 8) {
			playSound(3);
		} else {
			playSound(3);
		}
	}

	private void playCorrectCheer() {
		new Thread(new Africa32DelayedUnlockTask(this)).start();
	}

	private void onThirdCorrect() {
		new Thread(new Africa32DelayedMessage8Task(this)).start();
	}

	private void hideHint() {
		pointerImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(pointerImage);
	}

	/**
	 * Runs on a background thread and polls every 150 ms. It stops early when its token is stale,
	 * playback is flagged off or the view is gone. A row whose column 4 is 1 posts VIDEO_START
	 * with the row once. After the segment end, only a still-playing, current loop goes on: either
	 * to release, or to reload the bounds and post REPETITION.
	 */
	final void setCirclePlay(int segmentIdx) {
		int now = this.videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(150);
				if (segmentIdx != segmentIndex || !videoPlaying
						|| videoView == null) {
					break;
				}
				now = this.videoView.getCurrentPosition();

				if (ConstantAfrica.timeAfricaLevel3_2[segmentCursor][4] == 1
						&& cuePending) {
					cuePending = false;
					this.handler.sendMessage(this.handler.obtainMessage(
							VIDEO_START, segmentCursor));
				}

				if (now >= this.segmentEnd) {
					break;
				}
			} catch (Exception ex) {
			}
		} while (now < this.segmentEnd);

		try {
			if (this.videoView.isPlaying() == true
					&& segmentIdx == segmentIndex) {
				// A row with flag 0 follows the link in column 3; a flag-1 row keeps
				// segmentCursor, so its own bounds are loaded again.
				if (ConstantAfrica.timeAfricaLevel3_2[segmentCursor][4] == 0) {
					segmentCursor = ConstantAfrica.timeAfricaLevel3_2[segmentCursor][3];
				}
				if (segmentCursor == lastSegment) {
					this.handler.sendMessage(this.handler
							.obtainMessage(RELEASE_PLAYER));
				} else {
					segmentStart = ConstantAfrica.timeAfricaLevel3_2[segmentCursor][0]
							- delayMs;
					segmentEnd = ConstantAfrica.timeAfricaLevel3_2[segmentCursor][1]
							- delayMs;
					this.handler.sendMessage(this.handler.obtainMessage(
							REPETITION, segmentIdx));
				}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onClick(View v) {
		// The back button replays the feedback sound. Option clicks are ignored while locked, and
		// the lock is set before checkAnswer runs.
		int i = 0;
		if (v == backButton) {
			playFeedback();
		} else if (!answerLocked) {
			answerLocked = true;
			for (i = 0; i < optionButtons.length; i++) {
				if (v == optionButtons[i]) {
					checkAnswer(v, i);
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_africa3_2_layout);
		initState();
		initViews();
	}

	@Override
	protected void onDestroy() {
		videoPlaying = false;
		// Queued handler messages are dropped after the players are released.
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
		handler.removeCallbacksAndMessages(null);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int i = 0;
		if (v != backButton) {
			for (; i < optionButtons.length; i++) {
				if (v == optionButtons[i]) {
					showHint(i);
					break;
				}
			}
		} else {
			introAnimator.setPositionParams(pointerImage, 0,
					LayoutConstants.fixedPositions, scaleX, scaleY);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back releases the players and finishes, and the event is consumed; Home pauses and then
		// falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_HOME) {

			pausePlayers();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// The position is saved so that onResume can seek back to it.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception ex) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayers();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// resumeCount skips the first onResume after creation. Later resumes restart the video at
		// the saved position and raise segmentIndex, so the loop started before the pause exits
		// and a new one takes over.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			segmentIndex++;
			seekSegment(segmentIndex);
		}
		if (musicPlayer != null && musicPlayer.isPlaying() == false) {
			musicPlayer.start();
		}
		resumeCount++;

	}

}
