/*
 * Runs a branching video level. Segment bounds and links come from the timeAfrica4_0 table, and a
 * polling thread follows those links as each segment ends. It sends specific rows back to row 19
 * or to row 45 depending on how many options were picked, and row 46 opens the result screen.
 * Option buttons pick a branch row and count each pick, and the continue button moves on along the
 * current row's link. A polling loop keeps running only while answerLocked is true and both
 * segmentIndex and loopGeneration still match what it captured; canContinue gates the clicks.
 */
package com.renlavex.raz_tv.activity_country;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutConstants;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class LevelAfrica4_0Activity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener {
	private Context context32;

	MyVideoView videoView;
	boolean answerLocked = false;
	ImageButton optionButton1;
	ImageButton optionButton2, optionButton3, optionButton4;

	// handler
	Handler handler = new Africa40Handler(this);
	// Message codes for handler: cue, loop again with new bounds, replay, and a delayed sound.
	private static final int VIDEO_START = 0, PLAY_IN_CIRCLE = 1,
			REPETITION = 2, PLAY_SOUND = 3;
	// sound
	SoundPool soundPool;
	private int soundId;
	List<SoundInfo> soundEntries;

	RelativeLayout optionLayout;
	private String videoPath;

	boolean canContinue = false;
	private float scaleX = 1.0f, scaleY = 1.0f;
	// sizeA, sizeB and scaleZ are passed unchanged to every applyViewPosition call and are not
	// reassigned in this class.
	private int sizeA = 0, sizeB = 0;
	private float scaleZ = 1.0f;
	private ViewHelper buttonAnimator;
	private ImageButton[] optionButtons;

	// 控制音乐播放
	private MediaPlayer musicPlayer = null;

	int segmentStart = 0, segmentIndex = 0;
	private int segmentEnd = 0;

	private ImageView pointerImage;
	private ImageButton continueButton;

	private int savedPosition = 0;
	private int resumeCount = 0;
	// Raised on each resume so a polling loop started before it stops.
	private volatile int loopGeneration = 0;

	private int segmentCursor = 0;
	// 记录答错次数
	private int wrongCount = 0;
	private int delayMs = 0;

	boolean cuePending = true, cueArmed = true;
	boolean canClick = false;

	@SuppressWarnings("deprecation")
	private void initState() {

		context32 = this;
		resumeCount = 0;
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;

		buttonAnimator = new ViewHelper();

		videoPath = ConstantEp.path_reading02 + "africa_level4_0.mp4";
		// Segments start early by delayMs; two model checks override the value from Tools with
		// fixed amounts.
		delayMs = Tools.delayTime();
		if (Build.MODEL.contains("MagicBox")) {
			delayMs = 400;
		} else if (Build.MODEL.contains("M321")) {
			delayMs = 200;
		}

		segmentCursor = 0;
		segmentStart = ConstantAfrica.timeAfrica4_0[segmentCursor][0]
				- delayMs;
		segmentEnd = ConstantAfrica.timeAfrica4_0[segmentCursor][1]
				- delayMs;
		soundEntries = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		startLoader();
		soundPool
				.setOnLoadCompleteListener(new Africa40SoundLoadListener(this));

		// A REPETITION message is queued 5.5 s after start, whatever the video's state.
		handler.sendMessageDelayed(handler.obtainMessage(REPETITION), 5500);
		if (Tools.isPlayMusic()) {
			playMusic(ConstantEp.path_reading02 + "af_level4_0_bg.mp3");
		}

		CommonUtil.downLoadCountryRes(context32, rootPath, 1, 4);
	}

	void playSound(int soundIndex) {
		// Plays the first loaded entry with a matching logical index once at full volume; nothing
		// plays if it is not loaded yet or the pool was released.
		for (int i = 0, n = soundEntries.size(); i < n; i++) {
			if (soundEntries.get(i).index == soundIndex && soundPool != null) {
				soundId = soundEntries.get(i).soundId;
				soundPool.play(soundId, 1, 1, 1, 0, 1);
				break;
			}
		}

	}

	// Places a view at a slot of the answerPositions table, with the screen scales applied.
	private void animateOption(View targetView, int positionIndex) {
		buttonAnimator.applyViewPosition(targetView, positionIndex,
				LayoutConstants.answerPositions, scaleX, scaleY, sizeA, sizeB,
				scaleZ);
	}

	// MP3播放
	private void playMusic(String musicPath) {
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

	private void startLoader() {
		new Thread(new Africa40SoundLoader(this)).start();
	}

	// Loads the bounds of the given row and, when the view exists, seeks to its start and starts a
	// polling loop tagged with the current segmentIndex. answerLocked is set so that loop keeps
	// running; any exception is printed and ignored.
	private void seekSegment(final int segmentNum) {
		try {
			segmentStart = ConstantAfrica.timeAfrica4_0[segmentNum][0]
					- delayMs;
			segmentEnd = ConstantAfrica.timeAfrica4_0[segmentNum][1]
					- delayMs;
			if (videoView != null) {
				videoView
						.seekTo(ConstantAfrica.timeAfrica4_0[segmentNum][0]
								- delayMs);
				cuePending = true;
				segmentCursor = segmentNum;
				startPlaybackLoop(this.segmentIndex);
				answerLocked = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView2);
		pointerImage = (ImageView) findViewById(R.id.iv_pointer);
		continueButton = (ImageButton) findViewById(R.id.btn_continue);
		pointerImage.setVisibility(View.INVISIBLE);
		optionLayout = (RelativeLayout) findViewById(R.id.rl_afttalk);
		optionButton1 = (ImageButton) findViewById(R.id.rb_one);
		optionButton2 = (ImageButton) findViewById(R.id.rb_two);
		optionButton3 = (ImageButton) findViewById(R.id.rb_three);
		optionButton4 = (ImageButton) findViewById(R.id.rb_four);

		// The first loop is tagged 0, which matches segmentIndex at start.
		startPlaybackLoop(0);
		optionLayout.setVisibility(View.GONE);

		buttonAnimator.setupVideo(videoView, videoPath);

		continueButton.setOnClickListener(this);
		continueButton.setOnFocusChangeListener(this);
		initOptions();
	}

	// 开线程 读表，跳行
	final void startPlaybackLoop(final int loopId) {
		new Thread(new Africa40CirclePlay(this,loopId)).start();
	}

	private void initOptions() {
		optionButtons = new ImageButton[4];
		optionButtons[0] = optionButton1;
		optionButtons[1] = optionButton2;
		optionButtons[2] = optionButton3;
		optionButtons[3] = optionButton4;

		for (int i = 0; i < optionButtons.length; i++) {
			// Options take answerPositions slots 4 to 7; onFocusChange adds the same offset, so
			// the pointer lands on the focused button.
			animateOption(optionButtons[i], i + 4);
			optionButtons[i].setOnClickListener(this);
			optionButtons[i].setOnFocusChangeListener(this);

		}
	}

	final void showHint(int pointerIndex) {
		pointerImage.setVisibility(View.VISIBLE);
		animateOption(pointerImage, pointerIndex);
		CommonAnimation.startShouAnimation(pointerImage);
	}

	private void onWrongAnswer() {
		playSound(2);
		// Plays sound index 2, then goes on along the current row's link.
		advanceSegment();

	}

	// Puts the continue button and the pointer on the same slot and gives the button focus, so a
	// remote can press it at once.
	final void showContinue(int targetIdx) {
		continueButton.setVisibility(View.VISIBLE);
		pointerImage.setVisibility(View.VISIBLE);
		animateOption(pointerImage, targetIdx);
		animateOption(continueButton, targetIdx);
		CommonUtil.setBtnFocus(continueButton);
		CommonAnimation.startShouAnimation(pointerImage);
	}

	private void advanceSegment() {
		// Clearing answerLocked and raising segmentIndex make the running loop exit before
		// seekSegment starts a new one. For example, with segmentCursor 20 the seek goes to
		// timeAfrica4_0[20][3].
		answerLocked = false;
		segmentIndex++;
		seekSegment(ConstantAfrica.timeAfrica4_0[segmentCursor][3]);
	}

	private void hideContinue() {
		continueButton.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(pointerImage);
		pointerImage.setVisibility(View.GONE);
	}

	private void exitLevel() {
		releasePlayers();
		this.finish();
	}

	private void releasePlayers() {
		// Each player is released and set to null, so a second call does nothing.
		try {
			answerLocked = false;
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 跳转至 结算界面
	private void goToPassOver() {
		releasePlayers();
		Intent ttIntent = new Intent(context32, CountryPassOverActivity.class);
		// The result screen receives level 1 and countryIndex 9.
		ttIntent.putExtra("level", 1).putExtra("countryIndex", 9);
		startActivity(ttIntent);
		this.finish();
	}

	private void pausePlayers() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (musicPlayer != null) {
				musicPlayer.pause();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final void setCirclePlay(int segmentIdx) {
		// The generation is captured so that a resume, which raises loopGeneration, stops this
		// loop even when segmentIndex is unchanged.
		final int generation = loopGeneration;
		int now = this.videoView.getCurrentPosition();
		do {
			try {
				// The 20 ms pause applies only while segmentCursor is at most 260.
				if (segmentCursor <= 260)
					Thread.sleep(20);
				if (segmentIdx != segmentIndex || !answerLocked
						|| videoView == null || generation != loopGeneration) {
					break;
				}
				now = this.videoView.getCurrentPosition();
				if (ConstantAfrica.timeAfrica4_0[segmentCursor][4] == 1
						&& cuePending) {
					// On a cue row (flag 1), VIDEO_START is posted 200 ms later with this loop's
					// token.
					this.handler.sendMessageDelayed(
							this.handler
									.obtainMessage(VIDEO_START, segmentIdx),
							200);
					// When segmentIndex is 4, PLAY_SOUND is also queued 4 s later.
					if (segmentIndex == 4)
						this.handler.sendMessageDelayed(
								this.handler.obtainMessage(PLAY_SOUND), 4000);
				}

				if (now >= this.segmentEnd) {

					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} while (now < this.segmentEnd);

		try {
			// Only a loop that is still current and playing moves on. Flag-0 rows follow their
			// column-3 link, while flag-1 rows keep the cursor and reload their own bounds.
			if (this.videoView.isPlaying() == true
					&& segmentIdx == segmentIndex
					&& generation == loopGeneration) {
				if (ConstantAfrica.timeAfrica4_0[segmentCursor][4] == 0) {
					segmentCursor = ConstantAfrica.timeAfrica4_0[segmentCursor][3];
				}

				// Row 46 ends the level and opens the result screen.
				if (segmentCursor == 46) {
					goToPassOver();

				} else {

					// Rows 27, 33, 39 and 45 redirect the branch. For example, with wrongCount 2,
					// reaching row 27 returns to row 19, while with wrongCount 4 it goes to row
					// 45.
					if (segmentCursor == 27 || segmentCursor == 33
							|| segmentCursor == 39 || segmentCursor == 45) {

						if (wrongCount >= 4) {
							segmentCursor = 45;

						} else {
							segmentCursor = 19;
						}
					}

					segmentStart = ConstantAfrica.timeAfrica4_0[segmentCursor][0]
							- delayMs;
					segmentEnd = ConstantAfrica.timeAfrica4_0[segmentCursor][1]
							- delayMs;
					this.handler.sendMessage(this.handler.obtainMessage(
							PLAY_IN_CIRCLE, segmentIdx));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onClick(View selButton) {
		// Continue is taken only while canContinue is set, and the flag is cleared first so a
		// double press counts once. For segmentIndex 0 to 3 it plays sound 2 before advancing, and
		// at 0 the cursor is first set to row 4.
		if (selButton == continueButton && canContinue) {
			canContinue = false;
			hideContinue();
			if (segmentIndex >= 0 && segmentIndex < 4) {
				if (segmentIndex == 0) {
					segmentCursor = 4;
				}

				onWrongAnswer();
			} else {

				advanceSegment();
			}
		} else if ((selButton == optionButton1 || selButton == optionButton2
				|| selButton == optionButton3 || selButton == optionButton4)
				&& canContinue) {

			canContinue = false;
			// Each option sets a branch row, and advanceSegment then follows that row's link. The
			// picked button is hidden, so it cannot be picked again.
			if (selButton == optionButton1) {
				segmentCursor = 20;
			} else if (selButton == optionButton2) {
				segmentCursor = 26;
			} else if (selButton == optionButton3) {
				segmentCursor = 32;
			} else if (selButton == optionButton4) {
				segmentCursor = 38;
			}
			wrongCount++;
			selButton.setVisibility(View.GONE);
			optionLayout.setVisibility(View.GONE);
			hideContinue();
			advanceSegment();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_africa4_0_layout);
		initState();
		initViews();
	}

	@Override
	protected void onDestroy() {
		answerLocked = false;
		// Queued messages are dropped after the players are released.
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
		handler.removeCallbacksAndMessages(null);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int i = 0;
		for (; i < optionButtons.length; i++) {
			if (v == optionButtons[i]) {
				i += 4;
				showHint(i);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back releases the players, finishes and consumes the event; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			exitLevel();
			return true;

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
			ex.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayers();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume after creation is skipped. Later ones restart at the saved position
		// and raise loopGeneration, so the old loop stops before a new one starts with the same
		// segmentIndex.
		if (this.resumeCount > 0 && this.videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			loopGeneration++;
			startPlaybackLoop(this.segmentIndex);
		}
		if (musicPlayer != null && !musicPlayer.isPlaying()) {
			musicPlayer.start();
		}
		resumeCount++;
	}

}
