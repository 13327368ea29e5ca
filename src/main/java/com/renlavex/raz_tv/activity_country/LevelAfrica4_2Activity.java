/*
 * Runs a video-driven answer level: a timing table splits one video into segments, a background
 * polling thread watches the playback position and posts handler messages for cues and segment
 * ends, and nine image buttons take answers by touch or D-pad. Correct answers raise a score out
 * of 24, play a letter sound and, on every third one, hide the buttons and start a narration task.
 * playToken ties each polling thread to the seek or resume that started it, so a superseded thread
 * exits at its next check. Background music, the SoundPool clips and the video are released
 * together when the level exits or is destroyed.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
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

public class LevelAfrica4_2Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	Context context33;
	MyVideoView videoView;
	private String videoPath;
	private ViewHelper animHelper;
	private float scaleX = 1;
	private float scaleY = 1;
	private MediaPlayer bgMusicPlayer = null;
	boolean inputLocked = false;
	/**
	 * Polling threads stop at their next 150 ms check once this is false; seekToSegment clears it
	 * while segment bounds change.
	 */
	volatile boolean playing = false;
	int startPos = 0;
	/**
	 * Volatile because seekToSegment and the polling thread both write it while the loop condition
	 * reads it.
	 */
	private volatile int endPos = 0;
	/**
	 * Bumped on every seek and later resume; a polling thread holding an older token stops at its
	 * next check, so only one thread drives playback.
	 */
	volatile int playToken = 0;
	/**
	 * True until the cue message for the current segment has been sent; seekToSegment sets it
	 * again so each segment cues at most once.
	 */
	boolean cuePending = true;
	volatile int segmentIndex = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;
	boolean ready = true;
	int correctCount = 0;
	/**
	 * Counts rounds of buttons shown, capped at 8; it selects the background set and the feedback
	 * sound.
	 */
	private int shownCount = 0;
	private int layoutSeed = 0;
	private int themeIndex = 4;
	/**
	 * Replaced in initVariables by the last row index of the timing table; reaching that row ends
	 * the video.
	 */
	private int lastSegment = 28;

	private int timeOffset = 0;
	private int totalCount = 24;
	Handler handler = new LevelAfrica4_2MessageHandler(this);

	private ViewHelper videoHelper;
	ImageButton answerButton0;
	private ImageButton answerButton1, answerButton2, answerButton3,
			answerButton4, answerButton5, answerButton6, answerButton7,
			answerButton8, btnNext;

	private ImageButton[] answerButtons;

	private Button scoreButton;

	private ImageView handImage, boardImage;

	private SoundPool soundPool;

	private List<SoundInfo> soundItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_africa4_2);
		initVariables();
		findViews();
	}

	private void initVariables() {
		context33 = this;
		// Layout positions are designed for 1280x720; on a 1920x1080 screen both factors are 1.5.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		videoHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading02
				+ "africa_level4_2.mp4";
		segmentIndex = 0;
		timeOffset = Tools.delayTime();
		// 1.各机型时间处理
		if (Build.MODEL.contains("MagicBox")) {
			timeOffset = 600;
		}
		startPos = ConstantAfrica.timeAfricaLevel4_2[segmentIndex][0];
		endPos = ConstantAfrica.timeAfricaLevel4_2[segmentIndex][1];
		inputLocked = false;
		playToken = 0;
		resumeCount = 0;
		lastSegment = ConstantAfrica.timeAfricaLevel4_2.length - 1;
	}

	private void findViews() {
		videoView = (MyVideoView) this.findViewById(R.id.videoview);
		animHelper = new ViewHelper();
		// Array slot, position slot in answerPositions and the index passed to checkAnswer are the
		// same number for each button.
		answerButtons = new ImageButton[9];
		btnNext = (ImageButton) findViewById(R.id.btnNext);
		boardImage = (ImageView) findViewById(R.id.boardImage);
		handImage = (ImageView) findViewById(R.id.handImage);
		scoreButton = (Button) findViewById(R.id.scoreButton);
		scoreButton.setText("0" + "/" + totalCount);
		scoreButton.setFocusable(false);

		answerButton0 = (ImageButton) findViewById(R.id.answerButton0);
		answerButton1 = (ImageButton) findViewById(R.id.answerButton1);
		answerButton2 = (ImageButton) findViewById(R.id.answerButton2);
		answerButton3 = (ImageButton) findViewById(R.id.answerButton3);
		answerButton4 = (ImageButton) findViewById(R.id.answerButton4);
		answerButton5 = (ImageButton) findViewById(R.id.answerButton5);
		answerButton6 = (ImageButton) findViewById(R.id.answerButton6);
		answerButton7 = (ImageButton) findViewById(R.id.answerButton7);
		answerButton8 = (ImageButton) findViewById(R.id.answerButton8);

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
		btnNext.setOnClickListener(this);
		btnNext.setOnFocusChangeListener(this);

		// 4.播放背景音乐
		if (Tools.isPlayMusic()) {
			playBgMusic(ConstantEp.path_reading02 + "bg_music_africa4_2.mp3");
		}

		// 5.播放SoundPool里的音频
		soundItems = new ArrayList<SoundInfo>();
		// Up to five clips can play at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
		// Set before the thread starts so its first check sees playing true and token 0 matching
		// playToken.
		playing = true;
		startPlaybackThread(playToken);

		// 6.播放视频文件
		videoHelper.setupVideo(videoView, videoPath);
	}

	final void startPlaybackThread(int token) {
		new Thread(new LevelAfrica4_2CirclePlayTask(this, token)).start();
	}

	private void loadSounds() {
		String filePaths[] = new String[5];
		filePaths[0] = ConstantEp.path_reading02 + "flash_l02_sound.mp3";
		filePaths[1] = ConstantEp.path_reading02 + "flash_d02_sound.mp3";
		filePaths[2] = ConstantEp.path_reading02 + "flash_e02_sound.mp3";
		filePaths[3] = ConstantEp.path_reading02 + "flash_i02_sound.mp3";
		filePaths[4] = ConstantEp.path_reading02 + "ch_"
				+ "voiceover_africa4_2_1.mp3";
		soundItems.clear();
		soundItems = SoundInfo.loadSounds(filePaths, soundPool);
	}

	/**
	 * Stops the current poller by clearing playing and bumping playToken, loads the row's start
	 * and end minus timeOffset, seeks the video there and starts a new poller with the new token.
	 * An index outside the table throws inside the try and is swallowed, leaving the fields as far
	 * as they were set.
	 */
	final void seekToSegment(int segmentIndex) {
		try {
			playing = false;
			playToken += 1;
			startPos = ConstantAfrica.timeAfricaLevel4_2[segmentIndex][0]
					- timeOffset;
			endPos = ConstantAfrica.timeAfricaLevel4_2[segmentIndex][1]
					- timeOffset;
			videoView
					.seekTo(ConstantAfrica.timeAfricaLevel4_2[segmentIndex][0]
							- timeOffset);
			cuePending = true;
			this.segmentIndex = segmentIndex;
			startPlaybackThread(playToken);
			playing = true;
		} catch (Exception e) {
		}
	}

	/**
	 * layoutSeed picks one of the random layouts; the same seed is later given to isCorrectAnswer,
	 * so backgrounds and correct answers stay in step. shownCount is read before it is
	 * incremented, so the first round uses 0.
	 */
	final void showAnswerButtons() {
		// 随机显示
		layoutSeed = BaseCommon.randData(6);
		for (int i = 0; i < answerButtons.length; i++) {
			animHelper.setPositionParams(answerButtons[i], i,
					LayoutConstants.answerPositions, scaleX, scaleY);
			answerButtons[i].setBackgroundResource(LayoutConstants.getAnswerBackground(
					context33, themeIndex, layoutSeed, i, shownCount));
			answerButtons[i].setVisibility(View.VISIBLE);
		}
		animHelper.setPositionParams(btnNext, 0, LayoutConstants.controlPositions, scaleX,
				scaleY);
		animHelper.setPositionParams(boardImage, 4, LayoutConstants.controlPositions, scaleX,
				scaleY);
		animHelper.setPositionParams(scoreButton, 2, LayoutConstants.controlPositions, scaleX,
				scaleY);
		boardImage.setBackgroundResource(R.drawable.score_bar9);
		scoreButton.setVisibility(View.VISIBLE);
		btnNext.setVisibility(View.VISIBLE);
		boardImage.setVisibility(View.VISIBLE);
		shownCount++;
		if (shownCount > 8) {
			shownCount = 8;
		}
	}

	/**
	 * Uses the same answerPositions slot as the button of that index, so the hand lands on the
	 * button.
	 */
	final void showHand(int index) {
		handImage.setVisibility(View.VISIBLE);
		animHelper.setPositionParams(handImage, index, LayoutConstants.answerPositions,
				scaleX, scaleY);
		CommonAnimation.startShouAnimation(handImage);
	}

	private void hideAnswerButtons() {
		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setVisibility(View.INVISIBLE);
		}
		btnNext.setVisibility(View.INVISIBLE);
	}

	/**
	 * Fields are nulled so a second call, as when exitLevel is followed by onDestroy, skips each
	 * release.
	 */
	private void releasePlayers() {
		playing = false;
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

	private void pausePlayers() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (bgMusicPlayer != null) {
				bgMusicPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	private void exitLevel() {
		releasePlayers();
		finish();
	}

	/**
	 * Linear search by SoundInfo.index; nothing plays once soundPool has been released, or if no
	 * item has that index.
	 */
	void playSound(int index) {
		int len = soundItems.size();
		for (int i = 0; i < len; i++) {
			if (soundItems.get(i).index == index && soundPool != null) {
				soundId = soundItems.get(i).soundId;
				soundPool.play(soundId, 1, 1, 1, 0, 1);
				break;
			}
		}
	}

	/**
	 * Chooses the clip from the round count: shownCount 1 or 2 plays index 0, 3 or 4 index 1, 5 or
	 * 6 index 2, 7 or 8 index 3.
	 */
	final void playFeedbackSound() {
		if (shownCount <= 2) {
			playSound(0); // l sound
		} else if (shownCount > 2 && shownCount <= 4) {
			playSound(1); // d sound
		} else if (shownCount > 4 && shownCount <= 6) {
			playSound(2); // e sound
		} else if (shownCount > 6 && shownCount <= 8) {
			playSound(3); // i sound
		} else {
			playSound(3); // i sound 继续喊

		}
	}

	/**
	 * Each of these three helpers starts a new thread running a task that receives this activity.
	 */
	private void playPraise() {
		(new Thread(new LevelAfrica4_2ResetTask(this)))
				.start();
	}

	void playAfterDelay(long delayTime) {
		(new Thread(new LevelAfrica4_2FinishDelayTask(this, delayTime)))
				.start();
	}

	private void playNarration() {
		(new Thread(new LevelAfrica4_2TimerDelayTask(this))).start();
	}

	private void hideHand() {
		CommonAnimation.stopShouAnimation(handImage);
		handImage.setVisibility(View.GONE);
	}

	private int soundId;

	@Override
	public void onClick(View v) {
		// The next button only replays the feedback sound and does not take the input lock.
		if (v == btnNext) {
			playFeedbackSound();
		} else {
			if (inputLocked) {
				return;
			}
			// Taken before checking so repeated presses while animations run are ignored; a wrong
			// answer clears it, a correct one leaves it set in checkAnswer.
			inputLocked = true;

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

	/**
	 * Correctness comes from themeIndex, the round's layoutSeed and the button index, not from the
	 * button's image.
	 */
	private void checkAnswer(View button, int index) {

		boolean isCorrect = LayoutConstants.isCorrectAnswer(themeIndex, layoutSeed, index);
		if (isCorrect) {
			StatsHelper.trackGamePlay(context33, "AnswerCorrect",
					"Netherlands3");
			correctCount++;
			// Keeps the score at most totalCount, so the text never shows more than 24/24.
			if (correctCount > totalCount) {
				correctCount = totalCount;
			}
			scoreButton.setText(correctCount+"/"+totalCount);
			playFeedbackSound();
			playPraise();
			CommonAnimation.flopAnimation(context33, button);
			button.setVisibility(View.INVISIBLE);

			// move focus to the next visible answer, wrapping around
			int nextIndex = 0;
			if (index == 8) {
				nextIndex = 0;
			} else {
				nextIndex = index + 1;
			}
			boolean hasNext = false;

			for (int i = nextIndex; i < answerButtons.length; i++) {
				if (answerButtons[i].getVisibility() == View.VISIBLE) {
					nextIndex = i;
					hasNext = true;
					break;
				}
			}
			if (!hasNext)
				for (int i = 0; i < 9; i++) {
					if (answerButtons[i].getVisibility() == View.VISIBLE) {
						nextIndex = i;
						break;
					}
				}
			
			showHand(nextIndex);
			CommonUtil.setBtnFocus(answerButtons[nextIndex]);

			// Every third correct answer ends the round: 3, 6 and so on up to 24 give eight
			// rounds.
			if (correctCount % 3 == 0) {
				hideAnswerButtons();
				hideHand();
				playNarration();
			}
		} else {
			StatsHelper.trackGamePlay(context33, "AnswerIncorrect",
					"Netherlands3");
			// Message 5 goes to the handler; the button shakes and input is accepted again.
			handler.sendMessage(handler.obtainMessage(5));
			CommonAnimation.shakeAnimation(context33, button);
			inputLocked = false;
		}
	}

	/**
	 * Blocking loop that sleeps 150 ms per pass, so it must run off the main thread. It polls the
	 * position until it reaches endPos, or until the token is stale, playback stops or the view is
	 * gone.
	 */
	final void setCirclePlay(int token) {

		int currentPos = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(150);
				if (token != playToken || playing == false || videoView == null) {
					break;
				}

				currentPos = videoView.getCurrentPosition();
				// Column 4 set to 1 marks a segment that cues the main thread with message 0 and
				// its index; cuePending limits this to one send per segment.
				if (ConstantAfrica.timeAfricaLevel4_2[segmentIndex][4] == 1
						&& cuePending) {
					cuePending = false;
					handler.sendMessage(handler.obtainMessage(0, segmentIndex));
				}
			} catch (Exception e) {
			}
		} while (currentPos < endPos);

		try {
			// Only a thread whose token is still current acts, so a poller left over from a seek
			// or resume posts nothing.
			if (videoView.isPlaying() && token == playToken) {
				if (ConstantAfrica.timeAfricaLevel4_2[segmentIndex][4] == 0) {
					// Rows with column 4 equal to 0 chain to the row named in column 3; cue rows
					// keep their index, so message 2 then carries the same segment's bounds.
					segmentIndex = ConstantAfrica.timeAfricaLevel4_2[segmentIndex][3];
				}
				// Reaching the last row posts message 3; any other row gets new bounds and message
				// 2 with this thread's token.
				if (segmentIndex == lastSegment) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					startPos = ConstantAfrica.timeAfricaLevel4_2[segmentIndex][0]
							- timeOffset;
					endPos = ConstantAfrica.timeAfricaLevel4_2[segmentIndex][1]
							- timeOffset;
					handler.sendMessage(handler.obtainMessage(2, token));
				}
			}

		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
		// Drops queued messages, such as a pending 2 or 3, so none are handled after the players
		// are released.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Any earlier player is stopped and released first, so only one background track loops.
	 */
	private void playBgMusic(final String bgPath) {
		try {
			if (bgMusicPlayer != null) {
				bgMusicPlayer.stop();
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
			bgMusicPlayer = new MediaPlayer();
			bgMusicPlayer.reset();
			bgMusicPlayer.setDataSource(bgPath);
			bgMusicPlayer.setLooping(true);
			// prepare is synchronous, so start can follow at once; a bad path throws here and the
			// catch releases the player.
			bgMusicPlayer.prepare();
			bgMusicPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (bgMusicPlayer != null) {
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Moves the hand to the focused answer button; the next button takes slot 0 of
		// controlPositions, the same slot it occupies.
		if (v == answerButton0) {
			showHand(0);
		} else if (v == answerButton1) {
			showHand(1);
		} else if (v == answerButton2) {
			showHand(2);
		} else if (v == answerButton3) {
			showHand(3);
		} else if (v == answerButton4) {
			showHand(4);
		} else if (v == answerButton5) {
			showHand(5);
		} else if (v == answerButton6) {
			showHand(6);
		} else if (v == answerButton7) {
			showHand(7);
		} else if (v == answerButton8) {
			showHand(8);
		} else if (v == btnNext) {
			animHelper.setPositionParams(handImage, 0, LayoutConstants.controlPositions,
					scaleX, scaleY);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Custom D-pad moves between buttons 0, 5 and 6; these presses are consumed.
		if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && answerButton0.hasFocus()) {
			CommonUtil.setBtnFocus(answerButton5);
		} else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode
				&& answerButton6.hasFocus()) {
			CommonUtil.setBtnFocus(answerButton5);
		} else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode
				&& answerButton5.hasFocus()) {
			CommonUtil.setBtnFocus(answerButton6);
		} else if (KeyEvent.KEYCODE_DPAD_UP == keyCode
				&& answerButton5.hasFocus()) {
			CommonUtil.setBtnFocus(answerButton0);
		} else {
			// Key code 4 is BACK: it releases every player and finishes the activity, and the
			// press is consumed.
			if (keyCode == 4) {
				exitLevel();
			} else {
				// Key code 3 is HOME: players are paused, then the default handling runs.
				if (keyCode == 3) {
					pausePlayers();
				}
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The position is saved here so a later onResume can seek back to it.
			if (videoView != null)
				savedPosition = videoView.getCurrentPosition();
		} catch (Exception e) {
		}

		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayers();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// Skipped on the first resume, since onCreate has already started playback and the polling
		// thread. Later resumes seek to the saved position and start a new thread with a new
		// token, so the earlier thread stops.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			playToken += 1;
			startPlaybackThread(playToken);
		}
		if (bgMusicPlayer != null) {
			if (!bgMusicPlayer.isPlaying()) {
				bgMusicPlayer.start();
			}
		}
		// Counted after the check, so only the second and later resumes restart playback.
		resumeCount++;
	}
}
