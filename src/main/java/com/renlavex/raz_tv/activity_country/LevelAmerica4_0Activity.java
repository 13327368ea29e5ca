/*
 * Runs one interactive level that plays a single video in segments, each segment being a row of
 * ConstantAmerica.timeAmerica4_0 whose columns 0 and 1 give start and end times, column 3 the
 * follow-on row and column 4 a cue flag. A background watcher thread polls the playback position
 * through setCirclePlay, picks the next row when a segment ends and posts coded messages to
 * LevelAmerica40Handler. Clicks on five boxes and then four balls raise a count and either
 * schedule a delayed message or jump playback with seekToStep. The playToken counter ties these
 * together: each jump or resume increments it, so any older watcher thread holds a stale token and
 * stops acting.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnimationConstants;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAmerica4_0Activity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{

	ImageView countBallView;
	private ImageView pointerView;
	private ImageView replayButton, boxOne, boxTwo, boxThree, boxFour, boxFive,
			ballOne, ballTwo, ballThree, ballFour;
	ImageView nextButton;
     /**
      * Boxes fill indexes 0 to 4 and balls 0 to 3, and that index is the value onFocusChange hands
      * to showHint.
      */
     ImageView[] boxViews,ballViews;
	Button countButton ;
	private MediaPlayer bgMusic = null;
	RelativeLayout boxLayout, ballLayout;
	List<SoundInfo> soundList;
	SoundPool soundPool;
	private int soundId;
	LevelAmerica40Handler handler;
	Context context44;
	private String videoPath, imageDir;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private ViewHelper videoHelper, animator;

	MyVideoView videoView;

	/**
	 * busy gates clicks once a choice is taken; clearing playing stops the watcher loop;
	 * cuePending lets a row flagged 1 in column 4 post its cue message only once per seek.
	 */
	boolean busy = false, playing = false,cuePending = true;
    
	/**
	 * Segment bounds in milliseconds, already shifted back by timeOffset; the watcher compares the
	 * video position against segmentEnd.
	 */
	int segmentStart = 0;

	private int segmentEnd = 0;
	/**
	 * Generation number that each watcher thread compares with its own copy; loopCount counts
	 * passes through rows 37 and 39.
	 */
	int playToken = 0;
	int loopCount = 0;

	/**
	 * currentStep is the active row of the timing table; stage is 0 before switchStage runs, 1
	 * while boxes are shown and 2 while balls are shown.
	 */
	int currentStep = 0, stage = 0;

	private int lastStep = 28;

	private int savedPosition = 0;

	private int timeOffset = 0;

 int correctCount =0;
	private int totalCount = 24;

	private long lastClickTime = 0;

	private int resumeCount = 0;

	private void initialize() {
		context44 = this;

		// Positions are laid out for 1280 by 720, so on a 1920 by 1080 screen both factors become
		// 1.5 and are passed to every setPositionParams call.
		scaleX = (float) screenWidth / (float) 1280;
		scaleY = (float) screenHeight / (float) 720;

		videoHelper = new ViewHelper();

		String folderPath = ConstantEp.path_reading04;
		videoPath = folderPath + "america_level4_0" + ".mp4";
		imageDir = folderPath + "images/";

		currentStep = 0;
		// Every table time has this offset subtracted before use; on a device whose model name
		// contains MagicBox it is fixed at 600, so a row starting at 10000 seeks to 9400.
		timeOffset = Tools.delayTime();
		

		if (Build.MODEL.contains("MagicBox")) {
			timeOffset = 600;
		}

		segmentStart = ConstantAmerica.timeAmerica4_0[currentStep][0] - timeOffset;
		segmentEnd = ConstantAmerica.timeAmerica4_0[currentStep][1] - timeOffset;

		busy = false;
		playToken = 0;

		resumeCount = 0;

		stage = 0;

		// The last row index marks the end of the level; setCirclePlay posts message 3 instead of
		// continuing once it reaches that row.
		lastStep = ConstantAmerica.timeAmerica4_0.length - 1;

		soundList = new ArrayList<SoundInfo>();
		// Up to five sound effects can play at once on the music stream; soundList starts empty
		// here, so playSoundById finds only entries added after this point.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		startResourceLoad();

		// The handler is bound to the looper of the calling thread, which in onCreate is the main
		// thread, so messages posted from watcher threads are handled there.
		handler = new LevelAmerica40Handler(this, Looper.myLooper());
		CommonUtil.downLoadCountryRes(context44,rootPath,3,4);
	}

	/**
	 * Linear search of soundList for the entry whose index matches; the first match plays once at
	 * full volume on both channels, priority 1 and normal rate, and an id with no entry plays
	 * nothing.
	 */
	private void playSoundById(int soundResId) {
		int listSize = soundList.size();
		for (int i = 0; i < listSize; i++) {
			if (soundList.get(i).index == soundResId) {
				if (soundPool != null) {
					soundId = soundList.get(i).soundId;
					soundPool.play(soundId, 1, 1, 1, 0, 1);
				}
				break;
			}
		}
	}
	
	/**
	 * Starts a new thread per call carrying a delay in milliseconds and a message code, for
	 * example scheduleStep(1000, 8) after a box is taken.
	 */
	private void scheduleStep( long i,int handle) {
		new Thread(new DelayedMessageTask40(this, i, handle)).start();
	}

	/**
	 * Synchronized like seekToStep and the step decision in setCirclePlay, so the token and
	 * currentStep don't change halfway through any of them.
	 */
	private synchronized void handleChoice(View view, int index) {
		// In stage 1 the box is animated and hidden, the count out of five rises, sound 0 plays
		// and code 8 is scheduled for one second later.
		if (stage == 1) {
			view.bringToFront();
			// Incrementing the token makes the running watcher drop its next-step decision, since
			// it only acts while its own token still matches.
			playToken++;
			CommonAnimation.translateAnimation1(view, 1000, 0, 0, 0, 2 * screenHeight, scaleX);
			view.setVisibility(View.INVISIBLE);
			hideHint();
			correctCount++;
			countButton.setText(correctCount + " / " + 5);
			playIntroSound();
			scheduleStep(1000, 8);
		} else {
			playToken++;
			view.setVisibility(View.INVISIBLE);
			hideHint();
			ballLayout.setVisibility(View.GONE);
			boxLayout.setVisibility(View.GONE);
			setCount(true);
			correctCount++;
			countButton.setText(correctCount + " / " + 4);
			seekToStep(currentStep + index * 6 + 2);
		}
	}

	private void startResourceLoad() {
		new Thread(new LoadSoundListTask40(this)).start();
	}

	/**
	 * The thread receives the token current at start and stops acting as soon as playToken moves
	 * past that value.
	 */
	final void startPlaybackWatch(int i) {
		new Thread(new CirclePlayTask40(this, i)).start();
	}

	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.video_view);
		animator = new ViewHelper();
		boxLayout = (RelativeLayout) findViewById(R.id.box_layout);
		pointerView = (ImageView) findViewById(R.id.pointer_image);
		replayButton = (ImageView) findViewById(R.id.replay_button);
		replayButton.setFocusable(true);
		countBallView = (ImageView)findViewById(R.id.iv_bx_countball);
		countButton = (Button) findViewById(R.id.iv_bx_count);
		
		countButton.setFocusable(false);
		countButton.setText("0 / " + totalCount);
		boxOne = (ImageView) findViewById(R.id.iv_bx_one);
		boxTwo = (ImageView) findViewById(R.id.iv_bx_two);
		boxThree = (ImageView) findViewById(R.id.iv_bx_three);
		boxFour = (ImageView) findViewById(R.id.iv_bx_four);
		boxFive = (ImageView) findViewById(R.id.iv_bx_five);
		nextButton = (ImageView) findViewById(R.id.next_button);
		nextButton.setFocusable(true);
		nextButton.setOnFocusChangeListener(this);
		nextButton.setOnClickListener(this);
		ballLayout = (RelativeLayout) findViewById(R.id.ball_layout);
		ballOne = (ImageView) findViewById(R.id.iv_one);
		ballTwo = (ImageView) findViewById(R.id.iv_two);
		ballThree = (ImageView) findViewById(R.id.iv_three);
		ballFour = (ImageView) findViewById(R.id.iv_four);
		
		// Array order fixes each ball's pointer position: showHint adds 5 in stage 2, so ball
		// index 0 points at position 5, the same index ballOne is placed with.
		ballViews = new ImageView[4];
		boxViews = new ImageView[5];
		
		ballViews[0] = ballOne;
		ballViews[1] = ballTwo;
		ballViews[2] = ballThree;
		ballViews[3] = ballFour;
		
		for(int z=0; z<ballViews.length;z++){
			ballViews[z].setFocusable(true);
			ballViews[z].setOnClickListener(this);
			ballViews[z].setOnFocusChangeListener(this);
		}
		
		boxViews[0] = boxOne;
		boxViews[1] = boxTwo;
		boxViews[2] = boxThree;
		boxViews[3] = boxFour;
		boxViews[4] = boxFive;
		
		for(int y=0; y<boxViews.length; y++){
			boxViews[y].setFocusable(true);
			boxViews[y].setOnClickListener(this);
			boxViews[y].setOnFocusChangeListener(this);
		}
		
		replayButton.setOnClickListener(this);
		replayButton.setOnFocusChangeListener(this);
		if (Tools.isPlayMusic()) {
			bgMusic = MediaPlayerUtil.playLooping(ConstantEp.path_reading04 + "bg_music_america4_0" + ".mp3", bgMusic);
		}

		// playing must be true before the watcher starts, or its loop exits on the first check.
		playing = true;
		startPlaybackWatch(playToken);
		videoHelper.playVideo(videoView, videoPath);
	}

	/**
	 * Jumps to table row i; if i lies outside the table the exception is swallowed after playing
	 * has been cleared and the token bumped, so no watcher is left acting.
	 */
	final synchronized void seekToStep(int i) {
		try {
			playing = false;
			playToken++;
			segmentStart = ConstantAmerica.timeAmerica4_0[i][0] - timeOffset;
			segmentEnd = ConstantAmerica.timeAmerica4_0[i][1] - timeOffset;
			videoView.seekTo(ConstantAmerica.timeAmerica4_0[i][0] - timeOffset);
			// Re-arming cuePending lets the new row post its column-4 cue once.
			cuePending = true;
			currentStep = i;
			startPlaybackWatch(playToken);
			playing = true;
		} catch (Exception ie) {

		}
	}

	/**
	 * On the first call (stage 0) shows the five boxes at positions 0 to 4 with the count ball and
	 * count at 10 and 9; on any later call hides them, shows the four balls at positions 5 to 8
	 * and resets correctCount for a count out of four.
	 */
	final void switchStage() {
		if (stage == 0) {
			boxLayout.setVisibility(View.VISIBLE);
			setCount(true);
			ballLayout.setVisibility(View.GONE);
			boxOne.setVisibility(View.VISIBLE);
			boxTwo.setVisibility(View.VISIBLE);
			boxThree.setVisibility(View.VISIBLE);
			boxFour.setVisibility(View.VISIBLE);
			boxFive.setVisibility(View.VISIBLE);
			countButton.setVisibility(View.VISIBLE);
			countBallView.setVisibility(View.VISIBLE);
			countButton.setText("0 / " + 5);
			animator.setPositionParams(boxOne, 0, AnimationConstants.positions, scaleX, scaleY);
			animator.setPositionParams(boxTwo, 1, AnimationConstants.positions, scaleX, scaleY);
			animator.setPositionParams(boxThree, 2, AnimationConstants.positions, scaleX, scaleY);
			animator.setPositionParams(boxFour, 3, AnimationConstants.positions, scaleX, scaleY);
			animator.setPositionParams(boxFive, 4, AnimationConstants.positions, scaleX, scaleY);
			
			animator.setPositionParams(countBallView, 10, AnimationConstants.positions, scaleX, scaleY);
			animator.setPositionParams(countButton, 9, AnimationConstants.positions, scaleX, scaleY);
			
			boxOne.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_bx_v"));
			boxTwo.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_bx_v"));
			boxThree.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_bx_v"));
			boxFour.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_bx_v"));
			boxFive.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_bx_v"));
			
			countBallView.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_bx_count_ball"));
		} else {
			boxLayout.setVisibility(View.GONE);
			setCount(true);
			ballLayout.setVisibility(View.VISIBLE);
			ballOne.setVisibility(View.VISIBLE);
			ballTwo.setVisibility(View.VISIBLE);
			ballThree.setVisibility(View.VISIBLE);
			ballFour.setVisibility(View.VISIBLE);
			animator.setPositionParams(ballOne, 5, AnimationConstants.positions, scaleX, scaleY);
			animator.setPositionParams(ballTwo, 6, AnimationConstants.positions, scaleX, scaleY);
			animator.setPositionParams(ballThree, 7, AnimationConstants.positions, scaleX, scaleY);
			animator.setPositionParams(ballFour, 8, AnimationConstants.positions, scaleX, scaleY);
			ballOne.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_bx_ball"));
			ballTwo.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_bx_ball"));
			ballThree.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_bx_ball"));
			ballFour.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_bx_ball"));
			countButton.setVisibility(View.VISIBLE);
			countBallView.setVisibility(View.VISIBLE);
			countButton.setText("0 / " + 4);
			correctCount = 0;
		}
		// stage stops at 2, so calls after the second keep showing balls.
		stage++;
		if (stage > 2)
			stage = 2;
	}

	/**
	 * Moves the pointer to position i for a box in stage 1 and i + 5 for a ball in stage 2; in
	 * stage 0 it is shown where it was last placed.
	 */
	private void showHint(int i) {
		pointerView.setVisibility(View.VISIBLE);
		if (stage == 1)
			animator.setPositionParams(pointerView, i, AnimationConstants.positions, scaleX, scaleY);
		else if (stage == 2)
			animator.setPositionParams(pointerView, i + 5, AnimationConstants.positions, scaleX, scaleY);
		CommonAnimation.startShouAnimation(pointerView);
	}

	/**
	 * Clears playing first so any watcher loop exits, then releases and nulls each player; the
	 * nulls let pauseMedia, onPause and onResume skip them.
	 */
	private void releaseResources() {
		playing = false;
		if (bgMusic != null) {
			bgMusic.release();
			bgMusic = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
	}

	/**
	 * Pauses video and music without releasing them; an exception from a player is ignored.
	 */
	private void pauseMedia() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (bgMusic != null)
				bgMusic.pause();
		} catch (Exception ie) {

		}
	}

	private void exitLevel() {
		releaseResources();
		this.finish();
	}

	private void playIntroSound() {
		playSoundById(0);
	}

	private void hideHint() {
		pointerView.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(pointerView);
	}

	// Polls playback until the current segment ends, then picks the next step.
	final void setCirclePlay(int i) {
		// Read once before the loop so the loop condition has a value if the first pass throws
		// before reading it.
		int pos = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(150);
				// A stale token, a cleared playing flag or a released view ends the poll; the 150
				// ms sleep means a segment can run past its end by up to that much.
				if (i != playToken || !playing || videoView == null)
					break;
				pos = videoView.getCurrentPosition();
				// Rows flagged 1 in column 4 post message 0 with the row number once, on the first
				// poll after a seek.
				if (ConstantAmerica.timeAmerica4_0[currentStep][4] == 1 && cuePending == true) {
					cuePending = false;
					handler.sendMessage(handler.obtainMessage(0,Integer.valueOf(currentStep)));
				}
				if (pos >= segmentEnd)
					break;
			} catch (Exception ie) {

			}
		} while (pos < segmentEnd);
		// The decision runs under the activity lock shared with seekToStep and handleChoice, and
		// only while the video still plays and the token still matches, so a seek made meanwhile
		// wins.
		synchronized (this) {
		try {
			if (videoView.isPlaying() && i == playToken) {
				// Rows 37 and 39 go to their column-3 row with message 7 for the first three
				// passes; the fourth pass goes to row 41.
				if (currentStep == 37 || currentStep == 39) {
					loopCount++;
					if (loopCount < 4) {
						currentStep = ConstantAmerica.timeAmerica4_0[currentStep][3];
						handler.sendMessage(handler.obtainMessage(7));
					} else {
						currentStep = 41;
					}
				} else if (currentStep == 17 || currentStep == 23
						|| currentStep == 29 || currentStep == 35) {
					// Rows 17, 23, 29 and 35 branch at random: an even draw goes to the column-3
					// row, an odd one to the row two after it.
					int z = BaseCommon.randData0ToN(10);
					if (z % 2 == 0)
						currentStep = ConstantAmerica.timeAmerica4_0[currentStep][3];
					else
						currentStep = ConstantAmerica.timeAmerica4_0[currentStep][3] + 2;
				} else if ((currentStep == 5 || currentStep == 7)
						&& (correctCount >= 5)) {
					// Once five boxes are counted, rows 5 and 7 move straight to row 9.
					currentStep = 9;
				} else {
					// A row flagged 1 in column 4 keeps currentStep unchanged, so the bounds below
					// are recomputed for the same row.
					if (ConstantAmerica.timeAmerica4_0[currentStep][4] == 0)
						currentStep = ConstantAmerica.timeAmerica4_0[currentStep][3];

					// Arriving at row 5 or 7 with fewer than five boxes counted posts message 9.
					if ((currentStep == 5 || currentStep == 7)
							&& (correctCount < 5)) {
						handler.sendMessage(handler.obtainMessage(9));
					}
				}
				// Any row other than the last and below 42 gets fresh bounds and message 2
				// carrying this thread's token; the last row or a row of 42 or more posts message
				// 3.
				if (currentStep != lastStep && currentStep < 42) {
					segmentStart = ConstantAmerica.timeAmerica4_0[currentStep][0] - timeOffset;
					segmentEnd = ConstantAmerica.timeAmerica4_0[currentStep][1] - timeOffset;
					handler.sendMessage(handler.obtainMessage(2, Integer.valueOf(i)));
				}else {
					handler.sendMessage(handler.obtainMessage(3));
				}
			}
		} catch (Exception ie) {

		}
		}
	}

	/**
	 * true shows the count button and count ball, false hides both.
	 */
	final void setCount(boolean b) {
		if (b) {
			countButton.setVisibility(View.VISIBLE);
			countBallView.setVisibility(View.VISIBLE);
		} else {
			countButton.setVisibility(View.GONE);
		     countBallView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The replay button only repeats sound 0 and is neither debounced nor blocked by busy.
		if (v == replayButton) {
			playIntroSound();
		} else if (System.currentTimeMillis() - lastClickTime > 800) {
			lastClickTime = System.currentTimeMillis();
			if (!busy) {
				busy = true;
				if (v == boxOne) {
					handleChoice(boxOne, 0);
				} else if (v == boxTwo) {
					handleChoice(boxTwo, 1);
				}else if (v == boxThree) {
					handleChoice(boxThree, 2);
				}else if (v == boxFour) {
					handleChoice(boxFour, 3);
				}else if (v == boxFive) {
					handleChoice(boxFive, 4);
				}else if (v == nextButton) {
					nextButton.setVisibility(View.INVISIBLE);
					// The next button hides itself and jumps to the current row's column-3 row.
					int p = ConstantAmerica.timeAmerica4_0[currentStep][3];
					seekToStep(p);
					hideHint();
				}else if (v == ballOne) {
					handleChoice(ballOne, 0);
				}else if (v == ballTwo) {
					handleChoice(ballTwo, 1);
				}else if (v == ballThree) {
					handleChoice(ballThree, 2);
				}else if (v == ballFour) {
					handleChoice(ballFour, 3);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_america4_0);
		initialize();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		// playing is cleared before releasing so watcher threads stop; pending handler messages
		// are removed last so none is delivered after the players are released.
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releaseResources();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Focus on the next button puts the pointer at position 11; a box or ball passes its array
		// index to showHint, boxes checked first.
		if (v == nextButton) {
			pointerView.setVisibility(View.VISIBLE);
			animator.setPositionParams(pointerView, 11, AnimationConstants.positions, scaleX, scaleY);
			CommonAnimation.startShouAnimation(pointerView);
		} else {
			boolean haveFind = false;
			find: for (int i = 0; i < boxViews.length; i++) {
				if (v == boxViews[i]) {
					showHint(i);
					haveFind = true;
					break find;
				}
			}
			if (!haveFind) {
				find: for (int i = 0; i < ballViews.length; i++) {
					if (v == ballViews[i]) {
						showHint(i);
						break find;
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back releases everything, finishes the activity and consumes the key; Home only pauses
		// media and falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			pauseMedia();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Saved so onResume can seek back to the same point.
			if (videoView != null)
				savedPosition = videoView.getCurrentPosition();
		} catch (Exception ie) {

		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseMedia();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first onResume follows onCreate, where bindViews already started the video and a
		// watcher, so only later resumes restart playback, seek to the saved position and start a
		// watcher under a new token.
		if (resumeCount > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(savedPosition);
				playToken++;
				startPlaybackWatch(playToken);
			}
		}
		// Paused music restarts on every resume, the first one included if it is not yet playing.
		if (bgMusic != null && !bgMusic.isPlaying())
			bgMusic.start();

		resumeCount++;

	}
}
