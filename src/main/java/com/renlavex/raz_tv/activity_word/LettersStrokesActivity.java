/*
 * Plays a letter's stroke-order video one segment at a time, with a hand pointer and a Next button
 * between strokes. Each strokeNodes row gives a segment's start and end positions, the next row in
 * column 3, and a flag in column 4. A column 4 value of 1 repeats the segment and brings up Next;
 * 0 moves on by itself. PlayCircleTask threads poll the video through setCirclePlay and post to
 * StrokesHandler. Reaching row 14 opens LettersGameActivity for the same letter.
 */
package com.renlavex.raz_tv.activity_word;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantLetters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

public class LettersStrokesActivity extends BaseActivity implements View.OnClickListener, android.view.View.OnFocusChangeListener {

	private Context context;
	MyVideoView videoView;
	private ImageButton exitButton;
	private ImageButton nextButton;
	private ImageView handView;
	private String videoPath;
	private ViewHelper mediaHelper;
	/**
	 * Cleared to stop the running poller; each PlayCircleTask and playStroke set it again.
	 */
	boolean playing = false;
	private MediaPlayer bgPlayer = null;
	private MediaPlayer effectPlayer = null;
	/**
	 * Ratios of the screen to a 1280x720 layout, used to place the hand and Next button; a
	 * 1920x1080 screen gives 1.5 for both.
	 */
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;
	/**
	 * The strokeNodes row now playing, changed from both the poller thread and the UI thread.
	 */
	private int currentStroke = 0;
	/**
	 * Video positions that bound the current segment; a poller finishes when the video reaches
	 * endPosition.
	 */
	int startPosition = 0;
	private int endPosition = 0;
	private int[][] strokeNodes;
	/**
	 * Counts Next presses. Each poller is tagged with the value it started with, and the hand and
	 * Next button appear only while the count is below 3.
	 */
	int strokeCount = 0;
	/**
	 * Lets the poller post message 0 once per arming. StrokesHandler clears it and sets it again
	 * only for a stale poller.
	 */
	boolean circleEnabled = true;
	/**
	 * Counts onResume calls, so the first one right after onCreate does not restart the video.
	 */
	private int resumeCount = 0;
	private int savedPosition = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private float scale = 1.0f;
	private int letterIndex = 0;
	private String fileName = "";
	Handler handler = new StrokesHandler(this);

	/**
	 * Must run before initViews, which needs videoPath, mediaHelper and strokeNodes.
	 */
	private void initData() {
		context = this;
		letterIndex = getIntent().getExtras().getInt("index");
		strokeNodes = ConstantLetters.lettersNode(letterIndex);
		fileName = ConstantLetters.lettersPath[letterIndex];
		resumeCount = 0;
		scaleX = screenWidth / 1280.0F;
		scaleY = screenHeight / 720.0F;
		mediaHelper = new ViewHelper();
		videoPath = new StringBuilder(String.valueOf(ConstantLetters.path_letters)).append(fileName).toString();
		currentStroke = 0;
		startPosition = strokeNodes[currentStroke][0];
		endPosition = strokeNodes[currentStroke][1];
		if (Tools.isPlayMusic()) {
			bgPlayer = mediaHelper.playAudioFile(bgPlayer, MediaCommon.getLettersBgMp3(1));
		}
	}

	/**
	 * Index 0 places the hand from the flag layout table; any other index places it from the
	 * per-stroke position table.
	 */
	private void showHandAnimation(int index) {
		if (strokeCount < 3) {
			if (index == 0)
				placeView(handView, 0);
			else
				setViewPosition(handView);
			CommonAnimation.startShouAnimation(handView);
		}
	}

	private void placeView(View targetView, int index) {
		mediaHelper.applyViewPosition(targetView, index, LayoutTable.flagBounds, screenWidth / 1280.0F, screenHeight / 720.0F, offsetX, offsetY, scale);
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.my_video_view_letters3);
		exitButton = (ImageButton) findViewById(R.id.button_exit);
		nextButton = (ImageButton) findViewById(R.id.button_next);
		handView = (ImageView) findViewById(R.id.shou_letters3);
		// INVISIBLE: hidden but still taking up layout space.
		handView.setVisibility(View.INVISIBLE);
		placeView(exitButton, 0);
		// The first poller is tagged with strokeCount 0, and the video is set up right after.
		startCirclePlay(0);
		mediaHelper.setupVideo(videoView, videoPath);
		exitButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);
		exitButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * Seeks to the row's start, re-arms the Next prompt and starts a poller tagged with the
	 * current strokeCount. An out-of-range index throws into the catch, so nothing starts.
	 */
	private void playStroke(int index) {
		try {
			startPosition = strokeNodes[index][0];
			endPosition = strokeNodes[index][1];
			if (videoView != null) {
				videoView.seekTo(strokeNodes[index][0]);
				circleEnabled = true;
				currentStroke = index;
				startCirclePlay(strokeCount);
				playing = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * strokeCount rises first, so the old poller sees a different index and stops at its next
	 * check. The jump follows column 3 of the current row.
	 */
	private void nextStroke() {
		playing = false;
		strokeCount++;
		playStroke(strokeNodes[currentStroke][3]);
	}

	/**
	 * Each call starts a new thread; older pollers stop on their own once strokeCount moves past
	 * their index.
	 */
	final void startCirclePlay(int index) {
		new Thread(new PlayCircleTask(this, index)).start();
	}

	/**
	 * Called from StrokesHandler on the UI thread; after three Next presses the prompt no longer
	 * appears.
	 */
	final void showNextButton() {
		if (strokeCount < 3) {
			handView.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			CommonUtil.setBtnFocus(nextButton);
			setViewPosition(nextButton);
			showHandAnimation(1);
		}
	}

	private void hideButtons() {
		handView.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handView);
		nextButton.setVisibility(View.GONE);
	}

	private void exitActivity() {
		releasePlayers();
		finish();
	}

	private void releasePlayers() {
		try {
			playing = false;
			if (bgPlayer != null) {
				bgPlayer.stop();
				bgPlayer.release();
				bgPlayer = null;
			}
			if (effectPlayer != null) {
				effectPlayer.stop();
				effectPlayer.release();
				effectPlayer = null;
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void goToGame() {
		releasePlayers();
		startActivity(new Intent(context, LettersGameActivity.class).putExtra("index", letterIndex));
		finish();
	}

	private void pauseAll() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (bgPlayer != null) {
				bgPlayer.pause();
			}
			if (effectPlayer != null) {
				effectPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on a PlayCircleTask thread and checks the video in a loop, sleeping 20 ms per pass
	 * while currentStroke is at most 260. The loop ends when the video reaches endPosition, the
	 * poller is stale, playing is cleared or the video is gone. Example: row {1000, 3000, x, 2, 0}
	 * plays 1000 to 3000 ms and then loads row 2. With column 4 set to 1, the same segment repeats
	 * through message 1 until Next is pressed.
	 */
	final void setCirclePlay(int index) {
		int position = videoView.getCurrentPosition(); 
				
		do {
			try {
				if (currentStroke <= 260) {
					Thread.sleep(20L);
				}
				if (index != strokeCount || !playing || videoView == null) {
					break;
				}
				position = videoView.getCurrentPosition();
				if (strokeNodes[currentStroke][4] == 1 && circleEnabled) {
					handler.sendMessage(handler.obtainMessage(0, Integer.valueOf(index)));
				}
				if (position >= endPosition) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (position < endPosition);
		try {
			// A poller stopped by a pause or by a newer poller does nothing here, since the video
			// is paused or the index no longer matches.
			if (videoView.isPlaying() && index == strokeCount) {
				if (strokeNodes[currentStroke][4] == 0) {
					currentStroke = strokeNodes[currentStroke][3];
				}
				if (currentStroke == 14) {
					goToGame(); //next activity
				} else {
					startPosition = strokeNodes[currentStroke][0];
					endPosition = strokeNodes[currentStroke][1];
					handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(index)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Letters 1, 12 and 23 have their own position tables. The row comes from strokeCount, so each
	 * Next press moves the hand and button.
	 */
	private void setViewPosition(View targetView) {
		int[][] positions = letterIndex == 1 ? ConstantLetters.letters_b_shou_position : 
			(letterIndex == 12 ? ConstantLetters.letters_m_shou_position : 
				(letterIndex == 23 ? ConstantLetters.letters_x_shou_position : ConstantLetters.letters_shou_position));
		mediaHelper.applyViewPosition(targetView, strokeCount, positions, scaleX, scaleY, offsetX, offsetY, scale);
	}

	@Override
	public void onClick(View click) {
		if (click == exitButton) {
			exitActivity();
		} else if (click == nextButton) {
			nextStroke();
			nextButton.setVisibility(View.GONE);
			handView.setVisibility(View.GONE);
		}
		// Both buttons end here, which also stops the hand animation.
		hideButtons();
	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_letters3);
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// playing is cleared first, so a poller leaves its loop before the video is released.
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
	}

	@Override
	public void onFocusChange(View focus, boolean hasFocus) {
		if (focus == exitButton) {
			showHandAnimation(0);
		} else if (focus == nextButton) {
			showHandAnimation(1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean isDown;
		// Back leaves the same way the exit button does and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			isDown = true;
		} else {
			isDown = super.onKeyDown(keyCode, keyEvent);
		}
		return isDown;
	}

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
		// Lets the screen turn off while the activity is paused.
		getWindow().getDecorView().setKeepScreenOn(false);
		// The running poller leaves its loop; onResume starts the one that goes on.
		playing = false;
		pauseAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On later resumes the video restarts, returns to the saved position, and a new poller
		// starts with the current strokeCount.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			startCirclePlay(strokeCount);
		}
		if (bgPlayer != null && !bgPlayer.isPlaying()) {
			bgPlayer.start();
		}
		if (effectPlayer != null && !effectPlayer.isPlaying()) {
			effectPlayer.start();
		}
		resumeCount++;
	}

}
