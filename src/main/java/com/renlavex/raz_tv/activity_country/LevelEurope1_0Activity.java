/*
 * Runs one quiz level that plays a single video in segments, with each segment's start, end,
 * next-segment and flag values read from a row of ConstantEp.timeEpLevel1_0. seekToSegment loads a
 * row, seeks the video and starts a Europe10CirclePlayRunnable thread for the current round.
 * setCirclePlay polls the video position and, at the segment end, moves to the next row and posts
 * message 1 to the handler. Clicking one of four choice buttons picks a fixed answer row, removes
 * that button and moves to the next round through nextRound. The round counter and
 * resumeGeneration act as tokens, so a polling loop started for an older round or before a pause
 * exits.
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
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家1第1关
 */
public class LevelEurope1_0Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	
	Context context59;
	MyVideoView videoView;
	/**
	 * Cleared by nextRound and releaseMedia, which makes the polling loop in setCirclePlay break
	 * out; seekToSegment sets it again.
	 */
	volatile boolean playing = false;
	private String videoPath;
	/**
	 * Segment bounds in milliseconds, compared against getCurrentPosition; loopEnd decides when
	 * polling for a segment ends.
	 */
	int loopStart = 0;
	private int loopEnd = 0;
	/**
	 * Round number, 0 until the first answer; each poller receives it as its difficulty argument
	 * and quits once the two no longer match.
	 */
	volatile int round = 0;
	private int soundId;
	private SoundPool soundPool;

	private ViewHelper layoutHelper;
	private List<SoundInfo> soundEffects;
	private int handPosition;
	private MediaPlayer bgMusic = null;
	ImageView handImage;
	private ImageButton backButton;
	ImageButton nextButton;
	RelativeLayout choicesLayout, hintLayout;
	ImageButton choiceButtonOne, choiceButtonTwo, choiceButtonThree, choiceButtonFour;
	private ImageView pictureOne, pictureTwo;
	private Button levelButton, numberButton, pageCounterButton;
	private float scaleX = 1F, scaleY = 1F;
	private int offsetX = 0, offsetY = 0;
	private float scale = 1;
	/**
	 * Row index into ConstantEp.timeEpLevel1_0; nextRound, the choice branch of onClick and the
	 * end of setCirclePlay change it under the activity lock.
	 */
	private int segmentIndex = 0;
	boolean seekAllowed = true;
	/**
	 * savedPosition holds the video position taken in onPause. resumeCount is 0 until the first
	 * onResume, so later resumes can be told apart from the one that follows onCreate.
	 */
	private int savedPosition = 0, resumeCount = 0;
	private volatile int resumeGeneration = 0; // bumped on each later resume, so the poller from before the pause stops
	boolean choiceEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_level);
		initState();
		initViews();
	}

	private void initState() {
		context59 = this;
		resumeCount = 0;
		// Positions are laid out for 1920x1080, so on a 1280x720 screen both factors are 0.667 and
		// every AnswerChecker.viewPositions entry shrinks by that factor.
		scaleX = screenWidth / (float) 1920;
		scaleY = screenHeight / (float) 1080;
		layoutHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading01 + "ep_level2_0.mp4";
		segmentIndex = 0;
		loopStart = ConstantEp.timeEpLevel1_0[segmentIndex][0];
		loopEnd = ConstantEp.timeEpLevel1_0[segmentIndex][1];
		soundEffects = new ArrayList<SoundInfo>();
		// The pool allows 5 streams at once; onPause releases it and later resumes build a new
		// one.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
		CommonUtil.downLoadCountryRes(context59, rootPath, 0, 1);
	}

	private void showHand(int handPos) {
		animateView(handImage, handPos);
		CommonAnimation.startShouAnimation(handImage);
	}

	private void removeView(View view) {
		view.clearAnimation();
		ViewGroup viewGroup = ((ViewGroup) view.getParent());
		if (viewGroup != null) {
			viewGroup.removeView(view);
		}
		view.setVisibility(View.GONE);
		// Removing the chosen button also ends the round, so that choice cannot be clicked again
		// in later rounds.
		nextRound();
	}

	private void animateView(View view, int pos) {
		layoutHelper.applyViewPosition(view, pos, AnswerChecker.viewPositions, scaleX, scaleY, offsetX, offsetY, scale);
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.video_view);
		backButton = (ImageButton) findViewById(R.id.back_button);
		nextButton = (ImageButton) findViewById(R.id.next_button);
		handImage = (ImageView) findViewById(R.id.hand_image);
		handImage.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		
		choicesLayout = (RelativeLayout) findViewById(R.id.choice_layout);
		choiceButtonOne = (ImageButton) findViewById(R.id.choice_button_one);
		choiceButtonTwo = (ImageButton) findViewById(R.id.choice_button_two);
		choiceButtonThree = (ImageButton) findViewById(R.id.choice_button_three);
		choiceButtonFour = (ImageButton) findViewById(R.id.choice_button_four);
		hintLayout = (RelativeLayout) findViewById(R.id.hint_layout);
		levelButton = (Button) findViewById(R.id.level_button);
		pictureOne = (ImageView) findViewById(R.id.picture_one);
		numberButton = (Button) findViewById(R.id.number_button);
		pictureTwo = (ImageView) findViewById(R.id.picture_two);
		pageCounterButton = (Button) findViewById(R.id.page_counter_button);
		startCirclePlay(0);
		layoutHelper.setupVideo(videoView, videoPath);
		choicesLayout.setVisibility(View.GONE);
		hintLayout.setVisibility(View.GONE);
		// The back button is placed from the 1280x720 table LayoutTable.flagBounds rather than the
		// 1920x1080 one.
		animateViewLarge(backButton, 0);
		animateView(choiceButtonOne, 3);
		animateView(choiceButtonTwo, 4);
		animateView(choiceButtonThree, 5);
		animateView(choiceButtonFour, 6);
		animateView(levelButton, 8);
		animateView(pictureOne, 9);
		animateView(numberButton, 10);
		animateView(pageCounterButton, 11);
		animateView(pictureTwo, 12);
		backButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);
		choiceButtonOne.setOnFocusChangeListener(this);
		choiceButtonTwo.setOnFocusChangeListener(this);
		choiceButtonThree.setOnFocusChangeListener(this);
		choiceButtonFour.setOnFocusChangeListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		choiceButtonOne.setOnClickListener(this);
		choiceButtonTwo.setOnClickListener(this);
		choiceButtonThree.setOnClickListener(this);
		choiceButtonFour.setOnClickListener(this);
		videoView.setOnErrorListener(new Europe10ErrorListener(this));
		// When music is off, bgMusic stays null, which the null checks in releaseMedia and
		// onResume allow for.
		if (Tools.isPlayMusic())
			bgMusic = MediaPlayerUtil.playLooping(ConstantEp.path_reading01 + "ep_level2_0_bg.mp3", bgMusic);
	}

	/**
	 * Receives message codes 0, 1 and 4, which setCirclePlay and sparkle post.
	 */
	Handler handler = new Europe10Handler(this);

	private void seekToSegment(int seg) {
		try {
			loopStart = ConstantEp.timeEpLevel1_0[seg][0];
			loopEnd = ConstantEp.timeEpLevel1_0[seg][1];
			if (videoView != null) {
				videoView.seekTo(ConstantEp.timeEpLevel1_0[seg][0]);
				seekAllowed = true;
				segmentIndex = seg;
				updateRoundText();
				// The new poller is tied to the current round, and any older poller stops once it
				// sees that round has changed.
				startCirclePlay(round);
				playing = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final void sparkle(View view) {
		try {
			if (view.getVisibility() == View.VISIBLE) {
				// The 400 ms sleep blocks whichever thread calls sparkle. No message is sent if
				// the view is not visible.
				Thread.sleep(400);
				handler.sendMessage(handler.obtainMessage(4, view));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void animateViewLarge(View view, int i) {
		layoutHelper.applyViewPosition(view, i, LayoutTable.flagBounds, screenWidth / 1280.0F, screenHeight
				/ 720.0F, offsetX, offsetY, scale);

	}

	/**
	 * playing goes false before round increments, so the running poller breaks out. The next row
	 * is column 3 of the current one: after a click sets segmentIndex to 44, the video jumps to
	 * row timeEpLevel1_0[44][3].
	 */
	private synchronized void nextRound() {
		playing = false;
		round++;
		seekToSegment(ConstantEp.timeEpLevel1_0[segmentIndex][3]);
	}

	final void startCirclePlay(int difficulty) {
		new Thread(new Europe10CirclePlayRunnable(this, difficulty)).start();
	}

	private void updateRoundText() {
		// Example: round 3 shows level "11", number "53" and "3/10"; round 10 shows "12", "00" and
		// "10/10". Round 0 and rounds above 10 change no text and play no sound.
		if (round >= 1 && round <= 9) {
			levelButton.setText("11");
			numberButton.setText("5"+round);
		} else if (round == 10) {
			numberButton.setText("00");
			levelButton.setText("12");
		}
		if (round >= 1 && round <= 10) {
			pageCounterButton.setText(round + "/10");
			playSound(0);
		}
	}

	final void playSound(int soundIndex) {
		int total = soundEffects.size();
		for (int i = 0; i < total; i++) {
			// Only the first entry with a matching index plays, and nothing plays if none matches.
			// A loop count of 0 plays the sound once at normal rate.
			if (soundEffects.get(i).index == soundIndex) {
				soundId = soundEffects.get(i).soundId;
				soundPool.play(soundId, 100, 100, 1, 0, 1);
				break;
			}
		}
	}

	final void showHint() {
		// A result of -1 means there is no hint entry for this round, so the hand and next button
		// stay as they are.
		int atIndex = LayoutTable.findSecondByFirstAlt(AnswerChecker.hintPositions, round);
		if (atIndex != -1) {
			handPosition = atIndex;
			handImage.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			CommonUtil.setBtnFocus(nextButton);
			animateView(handImage, atIndex);
			// The hand and next button share one position index, which is kept in handPosition for
			// onFocusChange.
			animateView(nextButton, atIndex);
			CommonAnimation.startShouAnimation(handImage);
		}
	}

	private void hideHint() {
		handImage.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handImage);
	}

	private void exitLevel() {
		releaseMedia();
		finish();
	}

	private void releaseMedia() {
		try {
			playing = false;
			if (bgMusic != null) {
				bgMusic.stop();
				bgMusic.release();
				bgMusic = null;
			}
			// Setting videoView to null stops the pollers and makes a second call, from onDestroy
			// after exitLevel, skip the stop.
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void goToPassOver() {
		releaseMedia();
		// The pass-over screen receives level 1 and country index 0.
		startActivity(new Intent(context59, CountryPassOverActivity.class).putExtra("level", 1)
				.putExtra("countryIndex", 0));
		finish();
	}

	final void startWatchThread() {
		new Thread(new Europe10ButtonCheckRunnable(this)).start();
	}

	private void pausePlayers() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			// The pool is released, not paused, so a new one must be built in onResume before
			// playSound can work again.
			if (soundPool != null)
				soundPool.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void recreateSoundPool() {
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	private void loadSounds() {
		String[] soundPaths = { ConstantEp.path_reading01 + "flash_b_sound.mp3",
				ConstantEp.path_reading01 + "ch_help_lailai.mp3", ConstantEp.path_reading01 + "click_yinfu.mp3" };
		soundEffects.clear();
		// The list is replaced by the one SoundInfo.loadSounds returns, and playSound searches it
		// by each entry's index.
		soundEffects = SoundInfo.loadSounds(soundPaths, soundPool);
	}

	// Polls the video position until the current segment ends, then moves on to the next segment.
	final void setCirclePlay(int difficulty) {
		int pos = videoView.getCurrentPosition();
		// Snapshot of resumeGeneration; because onResume bumps it, this loop stops after a pause
		// even when the round is unchanged.
		int generation = resumeGeneration;
		do {
			try {
				// Rows above 260 skip the 20 ms sleep, so the loop polls without a pause for them.
				if (segmentIndex <= 260)
					Thread.sleep(20);
				if (difficulty != round || !playing || videoView == null || generation != resumeGeneration)
					break;
				pos = videoView.getCurrentPosition();
				// A row with flag 1 sends message 0 on every poll while seekAllowed is true, not
				// just once.
				if (ConstantEp.timeEpLevel1_0[segmentIndex][4] == 1 && seekAllowed) {
					handler.sendMessage(handler.obtainMessage(0, difficulty));
				}
				if (pos < loopEnd)
					continue;
				break;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} while (pos < loopEnd);
		try {
			// The lock keeps this segment advance from interleaving with a choice click or with
			// nextRound changing segmentIndex.
			synchronized (this) {
			if (videoView.isPlaying() && difficulty == round && generation == resumeGeneration) {
				// Flag 0 moves on to column 3's row. Flag 1 keeps the same row and reloads its
				// bounds; for example, a flag-1 row ending at 5000 ms sets loopEnd to 5000 again
				// and posts message 1 again.
				if (ConstantEp.timeEpLevel1_0[segmentIndex][4] == 0) {
					segmentIndex = ConstantEp.timeEpLevel1_0[segmentIndex][3];
				}
				loopStart = ConstantEp.timeEpLevel1_0[segmentIndex][0];
				loopEnd = ConstantEp.timeEpLevel1_0[segmentIndex][1];
				handler.sendMessage(handler.obtainMessage(1, difficulty));
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		hideHint();
		if (view == backButton) {
			exitLevel();
		} else if (view == nextButton) {
			nextRound();
		} else if (view == choiceButtonOne || view == choiceButtonTwo || view == choiceButtonThree || view == choiceButtonFour) {
			// The flag is cleared on the first accepted click, so further clicks on other choices
			// are ignored until it is set true again.
			if (choiceEnabled) {
				choiceEnabled = false;
				choicesLayout.setVisibility(View.GONE);
				hideHint();
				synchronized (this) {
				// Each choice maps to a fixed answer row: 44, 57, 69 or 81. removeView then seeks
				// to column 3 of that row.
				if (view == choiceButtonOne)
					segmentIndex = 44;
				else if (view == choiceButtonTwo)
					segmentIndex = 57;
				else if (view == choiceButtonThree)
					segmentIndex = 69;
				else if (view == choiceButtonFour)
					segmentIndex = 81;
				removeView(view);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releaseMedia();
	}

	@Override
	public void onFocusChange(View view, boolean isFocused) {
		// isFocused is not checked, so the hand moves on both focus gain and focus loss.
		if (view == backButton) {
			animateViewLarge(handImage, 0);
			CommonAnimation.startShouAnimation(handImage);
		} else if (view == nextButton) {
			if (nextButton.getVisibility() == View.VISIBLE) {
				animateView(handImage, handPosition);
				CommonAnimation.startShouAnimation(handImage);
			}
		} else if (view == choiceButtonOne) {
			showHand(3);
		} else if (view == choiceButtonTwo) {
			showHand(4);
		} else if (view == choiceButtonThree) {
			showHand(5);
		} else if (view == choiceButtonFour) {
			showHand(6);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal;
		switch (keyCode) {
		// Back releases media and finishes the activity, and the event is consumed.
		case KeyEvent.KEYCODE_BACK:
			exitLevel();
			retVal = true;
			break;
		default:
			retVal = super.onKeyDown(keyCode, event);
			break;
		}
		return retVal;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null)
				savedPosition = videoView.getCurrentPosition();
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
		// The first resume follows onCreate, which already built the pool and started a poller, so
		// only later resumes rebuild them.
		if (resumeCount > 0)
			recreateSoundPool();
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			// Bumped after seeking, so the poller from before the pause exits and the one started
			// next takes over.
			resumeGeneration++;
			startCirclePlay(round);
		}
		if (bgMusic != null && !bgMusic.isPlaying())
			bgMusic.start();
		resumeCount++;
	}
}
