/*
 * Plays one video in segments whose times come from rows of ConstantAsia.timeAsia2_0, with eight
 * choice buttons and a complete button that jump playback to other rows. initialize sets timing
 * and starts loading sounds on a background thread, and bindViews wires the views and starts the
 * first segment, so onCreate must call them in that order. Each segment is watched by a background
 * thread that polls the video position and posts handler messages when a row needs an event or the
 * segment ends. Every seek or resume increments playSession, so older polling threads see a stale
 * session and stop.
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
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.Animations;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAsia2_0Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	// Context
	Context context;

	// Screen scale
	private float widthScale = 1.0f, heightScale = 1.0f;

	// Player
	MyVideoView videoView;
	/**
	 * Filled by the background sound loader; playSound searches it by SoundInfo.index.
	 */
	List<SoundInfo> soundItems;
	SoundPool soundPool;
	private int currentSoundId;
	private MediaPlayer bgMusicPlayer = null;

	// State
	private int stage = 0;

	// View
	private String videoPath;
	private RelativeLayout mainLayout;
	private RelativeLayout overlayLayout;
	private ImageView handView;
	private ImageButton backButton;
	private ImageView rewardView;
	private Button progressButton;
	ImageButton choiceButton1, choiceButton2, choiceButton3, choiceButton4;
	ImageButton choiceButton5, choiceButton6, choiceButton7, choiceButton8;
	ImageButton completeButton;
	private ImageButton[] choiceButtons;

	// Flags
	boolean clickLocked = false;
	/**
	 * Polling threads keep running only while this is true; seekToStep clears it before a seek and
	 * sets it again afterwards.
	 */
	boolean playingSegment = false;
	
	// Timing
	int segmentStartTime = 0;
	private int segmentEndTime = 0;

	// Counters
	int playSession = 0;
	/**
	 * Lets a row whose column 4 is 1 post its event only once per segment; seekToStep sets it back
	 * to true.
	 */
	boolean needsEvent = true;
	/**
	 * Current row of ConstantAsia.timeAsia2_0, whose columns 0 and 1 hold the start and end times,
	 * 3 the next row and 4 the event flag.
	 */
	int stepIndex = 0;
	/**
	 * Video position captured in onPause and sought back to in onResume.
	 */
	private int savedPosition = 0;
	/**
	 * Counts onResume calls, so the first resume, which bindViews already covers, does not restart
	 * playback.
	 */
	private int resumeCount = 0;
	/**
	 * Raised only by the complete button; setCirclePlay sends play to row 45 once it reaches 4.
	 */
	private int correctCount = 0;
	private int maxStep = 28;
	/**
	 * Subtracted from every table time; for example, a row starting at 10000 ms with an offset of
	 * 400 begins at 9600 ms.
	 */
	private int timeOffset = 0;
	private int totalItems = 4;
	private int answeredCount = 0;
	private long lastClickTime = 0;

	// Handler
	Handler handler = new LevelAsia2_0Handler(this);

	// Helpers
	private ViewHelper viewHelper;
	/**
	 * Used only to attach videoPath to the video view; viewHelper handles positioning.
	 */
	private ViewHelper videoLoader;

	// -----------------------------------------------------------------------
	// Lifecycle
	// -----------------------------------------------------------------------

	private void initialize() {
		context = this;
		widthScale = screenWidth / 1280f;
		heightScale = screenHeight / 720f;
		videoLoader = new ViewHelper();
		videoPath = ConstantEp.path_reading03
				+ "asia_level2_0.mp4";
		stepIndex = 0;
		timeOffset = Tools.delayTime();
		// Device-model checks override the default offset; a value of -500 moves a 10000 ms start
		// to 10500 ms.
		if (Build.MODEL.contains("M321")) {
			timeOffset = -500;
		} else if (Build.MODEL.contains("MagicBox")) {
			timeOffset = 400;
		}
		segmentStartTime = ConstantAsia.timeAsia2_0[stepIndex][0]
				- timeOffset;
		segmentEndTime = ConstantAsia.timeAsia2_0[stepIndex][1] - timeOffset;
		clickLocked = false;
		playSession = 0;
		resumeCount = 0;
		// Last valid row index; reaching or passing it ends the level in setCirclePlay.
		maxStep = ConstantAsia.timeAsia2_0.length - 1;
		soundItems = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadResources();
		// Sounds load asynchronously, so soundItems may still be empty when bindViews runs.
		CommonUtil.downLoadCountryRes(context, rootPath, 2, 2);
	}

	private void loadResources() {
		new Thread(new LevelAsia2_0SoundLoader(this)).start();
	}

	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView_level2_0);
		viewHelper = new ViewHelper();
		choiceButtons = new ImageButton[8];
		mainLayout = (RelativeLayout) findViewById(R.id.level2_0_layout);
		overlayLayout = (RelativeLayout) findViewById(R.id.level2_0_overlay);
		handView = (ImageView) findViewById(R.id.level2_0_hand);
		handView.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.level2_0_back);
		rewardView = (ImageView) findViewById(R.id.button_reward);
		progressButton = (Button) findViewById(R.id.level2_0_progress);
		progressButton.setFocusable(false);
		progressButton.setText("0/" + totalItems);
		choiceButton1 = (ImageButton) findViewById(R.id.level2_0_select1);
		choiceButton2 = (ImageButton) findViewById(R.id.level2_0_select2);
		choiceButton3 = (ImageButton) findViewById(R.id.level2_0_select3);
		choiceButton4 = (ImageButton) findViewById(R.id.level2_0_select4);
		choiceButton5 = (ImageButton) findViewById(R.id.level2_0_select5);
		choiceButton6 = (ImageButton) findViewById(R.id.level2_0_select6);
		choiceButton7 = (ImageButton) findViewById(R.id.level2_0_select7);
		choiceButton8 = (ImageButton) findViewById(R.id.level2_0_select8);
		choiceButtons[0] = choiceButton1;
		choiceButtons[1] = choiceButton2;
		choiceButtons[2] = choiceButton3;
		choiceButtons[3] = choiceButton4;
		choiceButtons[4] = choiceButton5;
		choiceButtons[5] = choiceButton6;
		choiceButtons[6] = choiceButton7;
		choiceButtons[7] = choiceButton8;
		completeButton = (ImageButton) findViewById(R.id.level2_0_complete);
		completeButton.setOnClickListener(this);
		completeButton.setOnFocusChangeListener(this);
		// Buttons 0 to 3 get the suggest background and 4 to 7 get the select background, and each
		// button is placed at slot i of layoutPositions.
		for (int i = 0; i < choiceButtons.length; i++) {
			choiceButtons[i].setOnClickListener(this);
			choiceButtons[i].setOnFocusChangeListener(this);
			viewHelper.setPositionParams(choiceButtons[i], i,
					Animations.layoutPositions, widthScale, heightScale);
			if (i > 3) {
				choiceButtons[i].setBackgroundResource(R.drawable.select);
			} else {
				choiceButtons[i].setBackgroundResource(R.drawable.suggest);
			}
		}
		backButton.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);
		viewHelper.setPositionParams(backButton, 11, Animations.backLayoutPositions,
				widthScale, heightScale);
		viewHelper.setPositionParams(rewardView, 9, Animations.layoutPositions,
				widthScale, heightScale);
		viewHelper.setPositionParams(progressButton, 10,
				Animations.layoutPositions, widthScale, heightScale);
		if (Tools.isPlayMusic()) {
			bgMusicPlayer = MediaPlayerUtil.playLooping(
					ConstantEp.path_reading03
							+ "bg_music_asia2_0.mp3",
					bgMusicPlayer);
		}
		// If the loader has not yet added index 0, playSound finds no match and nothing plays.
		playSound(0);
		startSegment(playSession);
		videoLoader.setupVideo(videoView, videoPath);
	}

	/**
	 * Fields are set to null after release, so a second call from onDestroy after exitActivity
	 * skips every branch.
	 */
	private void releasePlayers() {
		playingSegment = false;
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

	// -----------------------------------------------------------------------
	// Playback helpers
	// -----------------------------------------------------------------------

	final void playSound(int soundIndex) {
		// Plays the first item whose index matches; a released pool, or no match, makes this a
		// no-op.
		int count = soundItems.size();
		for (int i = 0; i < count; i++) {
			if (soundItems.get(i).index == soundIndex && soundPool != null) {
				currentSoundId = soundItems.get(i).soundId;
				soundPool.play(currentSoundId, 1f, 1f, 1, 0, 1f);
				break;
			}
		}
	}

	final void startSegment(int session) {
		new Thread(new LevelAsia2_0CirclePlayRunnable(this, session)).start();
	}

	/**
	 * Runs on a worker thread. Each pass sleeps 150 ms and then checks whether the segment is
	 * still current. The thread stops when the session is stale, playback is paused or the view is
	 * gone, or when the position reaches segmentEndTime.
	 */
	final void setCirclePlay(int session) {
		int position = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(150L);
				if (session != playSession || !playingSegment
						|| videoView == null) {
					break;
				}
				position = videoView.getCurrentPosition();
				// A row with flag 1 posts message 0 with its index, at most once per segment.
				if (ConstantAsia.timeAsia2_0[stepIndex][4] == 1
						&& needsEvent) {
					needsEvent = false;
					handler.sendMessage(handler.obtainMessage(0,
							Integer.valueOf(stepIndex)));
				}
			} catch (Exception e) {
			}
		} while (position < segmentEndTime);
		try {
			// Only a thread whose session is still current, with the video still playing, may
			// advance; a superseded thread exits here without posting.
			if (videoView.isPlaying() && session == playSession) {
				// Rows with flag 0 follow column 3 to the next row on their own; rows with flag 1
				// stay put until a click seeks elsewhere.
				if (ConstantAsia.timeAsia2_0[stepIndex][4] == 0) {
					stepIndex = ConstantAsia.timeAsia2_0[stepIndex][3];
				}
				if (stepIndex == maxStep || stepIndex >= maxStep) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					// With 4 or more hints, play always goes to row 45; with fewer, a path that
					// leads to row 45 is sent to row 21 instead.
					if (correctCount >= 4) {
						stepIndex = 45;
					}
					if (correctCount < 4 && stepIndex == 45) {
						stepIndex = 21;
					}
					if (Build.MODEL.contains("MagicBox") && stepIndex > 9) {
						timeOffset = -100;
					}
					segmentStartTime = ConstantAsia.timeAsia2_0[stepIndex][0]
							- timeOffset;
					segmentEndTime = ConstantAsia.timeAsia2_0[stepIndex][1]
							- timeOffset;
					// Message 2 carries the session so the receiver can tell which polling run
					// finished.
					handler.sendMessage(handler.obtainMessage(2,
							Integer.valueOf(session)));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stage 0 shows the main layout, 1 the overlay, and 2 only the complete button; any other
	 * value is stored but changes no view.
	 */
	final void setStage(int newStage) {
		stage = newStage;
		if (stage == 0) {
			mainLayout.setVisibility(View.VISIBLE);
			overlayLayout.setVisibility(View.INVISIBLE);
			progressButton.setVisibility(View.VISIBLE);
			rewardView.setVisibility(View.VISIBLE);
			completeButton.setVisibility(View.INVISIBLE);
		} else if (stage == 1) {
			mainLayout.setVisibility(View.INVISIBLE);
			overlayLayout.setVisibility(View.VISIBLE);
			completeButton.setVisibility(View.INVISIBLE);
		} else if (stage == 2) {
			mainLayout.setVisibility(View.INVISIBLE);
			overlayLayout.setVisibility(View.INVISIBLE);
			completeButton.setVisibility(View.VISIBLE);
		}
	}

	// -----------------------------------------------------------------------
	// Interaction helpers
	// -----------------------------------------------------------------------

	private void onCorrectAnswer(View choice, int index) {
		// The label counts up as "1/4", "2/4" and so on; the fourth answer hides the main UI and
		// shows the overlay stage 800 ms later.
		answeredCount++;
		progressButton.setText(String.valueOf(answeredCount) + "/"
				+ totalItems);
		CommonAnimation.flopAnimation(context, choice);
		choice.clearAnimation();
		choice.setVisibility(View.GONE);
		overlayLayout.setVisibility(View.INVISIBLE);
		hideHand();
		playFeedbackSound();
		if (answeredCount >= 4) {
			rewardView.setVisibility(View.INVISIBLE);
			progressButton.setVisibility(View.INVISIBLE);
			mainLayout.setVisibility(View.INVISIBLE);
			scheduleStage(1, 800);
		}
		// Continues from the row that the current row names as next.
		seekToStep(ConstantAsia.timeAsia2_0[stepIndex][3]);
	}

	private void onItemCompleted(View choice, int index) {
		choice.setVisibility(View.GONE);
		overlayLayout.setVisibility(View.INVISIBLE);
		hideHand();
		// Buttons 4 to 7 jump to the next row of rows 13, 21, 29 and 37 respectively; other
		// indexes only hide the views.
		if (index == 4) {
			seekToStep(ConstantAsia.timeAsia2_0[13][3]);
		} else if (index == 5) {
			seekToStep(ConstantAsia.timeAsia2_0[21][3]);
		} else if (index == 6) {
			seekToStep(ConstantAsia.timeAsia2_0[29][3]);
		} else if (index == 7) {
			seekToStep(ConstantAsia.timeAsia2_0[37][3]);
		}
	}

	private void onHintClicked(View choice, int index) {
		choice.setVisibility(View.GONE);
		hideHand();
		correctCount++;
		seekToStep(ConstantAsia.timeAsia2_0[stepIndex][3]);
	}

	/**
	 * The steps are ordered: clearing playingSegment and bumping playSession first makes the
	 * running poller quit. The new poller sleeps 150 ms before its first check, which gives time
	 * for playingSegment to be set true at the end.
	 */
	private void seekToStep(int targetStep) {
		try {
			playingSegment = false;
			playSession++;
			segmentStartTime = ConstantAsia.timeAsia2_0[targetStep][0]
					- timeOffset;
			segmentEndTime = ConstantAsia.timeAsia2_0[targetStep][1]
					- timeOffset;
			videoView.seekTo(ConstantAsia.timeAsia2_0[targetStep][0]
					- timeOffset);
			needsEvent = true;
			stepIndex = targetStep;
			startSegment(playSession);
			playingSegment = true;
		} catch (Exception e) {
		}
	}

	/**
	 * The position is a slot index into layoutPositions, matching the slot of the focused choice
	 * button.
	 */
	final void showHand(int position) {
		viewHelper.setPositionParams(handView, position, Animations.layoutPositions,
				widthScale, heightScale);
		handView.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(handView);
	}

	private void hideHand() {
		CommonAnimation.stopShouAnimation(handView);
		handView.setVisibility(View.GONE);
	}

	private void playFeedbackSound() {
		playSound(1);
	}

	/**
	 * The runnable waits delayMillis off the UI thread before applying stageType.
	 */
	private void scheduleStage(int stageType, long delayMillis) {
		new Thread(new LevelAsia2_0DelayedRunnable(this, delayMillis,
				stageType)).start();
	}

	private void exitActivity() {
		releasePlayers();
		finish();
	}

	// -----------------------------------------------------------------------
	// Event handlers
	// -----------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level2_0);
		initialize();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		// Stops polling threads before release nulls the video view, and clears queued handler
		// messages so none run afterwards.
		playingSegment = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Focus gain and loss both move the hand; the back button puts it at slot 11 of
		// backLayoutPositions without showing it. Focus on the complete button matches nothing.
		if (view != backButton) {
			for (int i = 0; i < choiceButtons.length; i++) {
				if (view == choiceButtons[i]) {
					showHand(i);
					break;
				}
			}
		} else {
			viewHelper.setPositionParams(handView, 11, Animations.backLayoutPositions,
					widthScale, heightScale);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the Android back key, which releases players and finishes; 3 is the home
		// key, which only pauses.
		if (keyCode == 4) {
			exitActivity();
			return true;
		}
		if (keyCode == 3) {
			pausePlayers();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				savedPosition = videoView.getCurrentPosition();
			}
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
		// The video restarts at savedPosition under a new session, so any poller left from before
		// the pause stops.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			playSession++;
			startSegment(playSession);
		}
		if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
			bgMusicPlayer.start();
		}
		resumeCount++;
	}

	@Override
	public void onClick(View view) {
		// The back button only plays sound 1 and skips the debounce and lock.
		if (view == backButton) {
			playFeedbackSound();
			return;
		}
		// Clicks within 800 ms of the last accepted one are ignored; for example, clicks at 1000
		// and 1500 ms act only once. An accepted click also sets clickLocked, and further clicks
		// need it to be false again.
		if (System.currentTimeMillis() - lastClickTime > 800) {
			lastClickTime = System.currentTimeMillis();
			if (!clickLocked) {
				clickLocked = true;
				hideHand();
				if (view == choiceButton1) {
					onCorrectAnswer(choiceButton1, 0);
				} else if (view == choiceButton2) {
					onCorrectAnswer(choiceButton2, 1);
				} else if (view == choiceButton3) {
					onCorrectAnswer(choiceButton3, 2);
				} else if (view == choiceButton4) {
					onCorrectAnswer(choiceButton4, 3);
				} else if (view == choiceButton5) {
					onItemCompleted(choiceButton5, 4);
				} else if (view == choiceButton6) {
					onItemCompleted(choiceButton6, 5);
				} else if (view == choiceButton7) {
					onItemCompleted(choiceButton7, 6);
				} else if (view == choiceButton8) {
					onItemCompleted(choiceButton8, 7);
				} else if (view == completeButton) {
					onHintClicked(completeButton, 8);
				}
			}
		}
	}
}
