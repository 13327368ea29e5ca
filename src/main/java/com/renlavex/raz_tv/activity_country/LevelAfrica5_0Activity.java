/*
 * Runs an interactive video level in which one video plays in segments whose start, end, next row
 * and loop flag come from rows of ConstantAfrica.timeAfrica5_0, each time shifted earlier by a
 * per-device delayOffset. onCreate sets up the sound effects, the background music and the views,
 * then starts a background task for round 0. setCirclePlay polls the video position and posts
 * messages to playbackHandler, and at a row's end it picks the next row and posts message 1.
 * Clicks on the answer or next buttons raise round and seek to a new row, which makes older
 * polling loops exit. Reaching row 58 releases the players and opens CountryPassOverActivity.
 */
package com.renlavex.raz_tv.activity_country;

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

public class LevelAfrica5_0Activity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener {
	MyVideoView videoView;
	private String videoPath;
	ImageButton answerButton1, answerButton2, answerButton3,
			answerButton4;
	private ImageButton nextButton;
	private ImageButton[] answerButtons;
	private Context context34;
	private ViewHelper videoHelper;
	private ImageView handImage;
	private SoundPool soundPool;
	private List<SoundInfo> soundEntries;
	private int soundId;
	boolean playing = false;
	int segmentStart = 0;
	private int segmentEnd = 0;
	/**
	 * Raised on every segment jump. A polling loop in setCirclePlay stops as soon as this no
	 * longer equals the round it was started for.
	 */
	int round = 0;
	private MediaPlayer mediaPlayer = null;
	private float scaleX = 1.0f, scaleY = 1.0f;
	private int offsetX = 0, offsetY = 0;
	private float spacing = 1;
	/**
	 * Row of timeAfrica5_0 now playing. Answer clicks overwrite it before advanceSegment, so the
	 * jump follows column 3 of the row that was chosen.
	 */
	private int segmentIndex = 0;
	boolean circleEnabled = true;
	/**
	 * clickCount counts accepted answer clicks, and at the end of rows 39, 45, 51 or 57 it decides
	 * between returning to row 31 and moving on to row 57.
	 */
	private int savedPosition = 0, resumeCount = 0, clickCount = 0;
	// Raised on each later resume so a polling thread started before it stops; round also picks
	// the handler's step, so it is not bumped for this.
	private volatile int loopGeneration = 0;
	boolean inputEnabled = true;
	RelativeLayout answerLayout;
	/**
	 * Subtracted from every table time: a row that starts at 5000 ms with an offset of 300 seeks
	 * to 4700.
	 */
	private int delayOffset = 0;
	Handler playbackHandler = new LevelAfrica5_0MessageHandler(this);

	private void initLevel() {
		context34 = this;
		resumeCount = 0;
		// Layout tables use 1280x720 units, so a 1920x1080 screen gives a scale of 1.5 on both
		// axes.
		scaleX = ((float) screenWidth) / 1280;
		scaleY = ((float) screenHeight) / 720;
		videoHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading02 + "africa_level5_0.mp4";
		segmentIndex = 0;
		delayOffset = Tools.delayTime();
		// On MagicBox models the table times are used unchanged.
		if (Build.MODEL.contains("MagicBox")) {
			delayOffset = 0;
		}
		segmentStart = ConstantAfrica.timeAfrica5_0[segmentIndex][0] - delayOffset;
		segmentEnd = ConstantAfrica.timeAfrica5_0[segmentIndex][1] - delayOffset;
		if (Tools.isPlayMusic()) {
			playMusic(ConstantEp.path_reading02 + "af_level5_0_bg.mp3");
		}
		soundEntries = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSoundEffects();
		CommonUtil.downLoadCountryRes(context34, rootPath, 2, 0);
	}

	/**
	 * Matches on the entry's index field rather than its list position, and plays it once at full
	 * volume. Nothing plays if no entry matches or if the pool has been released.
	 */
	void playSound(int soundIdx) {
		for (int idx = 0, count = soundEntries.size(); idx < count; idx++) {
			if (soundEntries.get(idx).index == soundIdx && soundPool != null) {
				soundId = soundEntries.get(idx).soundId;
				soundPool.play(soundId, 1, 1, 1, 0, 1f);
				return;
			}
		}
	}

	private void positionView(View view, int index) {
		videoHelper.applyViewPosition(view, index,
				LayoutConstants.africaLevel5_0Layout, scaleX,
				scaleY, offsetX, offsetY, spacing);
	}

	/**
	 * Replaces any current background player with a new looping one. If preparing fails, the
	 * partly built player is released and the field is left null, so later pause, resume and
	 * release calls skip it.
	 */
	private void playMusic(String audioPath) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			mediaPlayer.setDataSource(audioPath);
			mediaPlayer.setLooping(true);
			mediaPlayer.prepare();
			mediaPlayer.start();

		} catch (Exception ex) {
			ex.printStackTrace();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private void loadSoundEffects() {
		String audioPaths[] = {
				ConstantEp.path_reading02
						+ "ch_"
						+ "mauritius_click_call_control.mp3",
				ConstantEp.path_reading02
						+ "ch_"
						+ "mauritius_click_box.mp3",
				ConstantEp.path_reading02 + "flash_w_sound.mp3" };

		// The list is replaced by what SoundInfo.loadSounds returns for these three paths.
		soundEntries.clear();
		soundEntries = SoundInfo.loadSounds(audioPaths, soundPool);
	}

	/**
	 * The bounds are set before the seek, so the new polling loop compares against the new end
	 * time. If videoView has been released, only the bounds change.
	 */
	private void jumpToSegment(int targetSegment) {
		try {
			segmentStart = ConstantAfrica.timeAfrica5_0[targetSegment][0] - delayOffset;
			segmentEnd = ConstantAfrica.timeAfrica5_0[targetSegment][1] - delayOffset;
			if (videoView != null) {
				videoView
						.seekTo(ConstantAfrica.timeAfrica5_0[targetSegment][0] - delayOffset);
				circleEnabled = true;
				segmentIndex = targetSegment;
				startSegmentThread(round);
				playing = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void findViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView1);
		handImage = (ImageView) findViewById(R.id.handImage);
		handImage.setVisibility(View.INVISIBLE);

		answerLayout = (RelativeLayout) findViewById(R.id.answer_layout);
		answerButton1 = (ImageButton) findViewById(R.id.btn_answer_1);
		answerButton2 = (ImageButton) findViewById(R.id.btn_answer_2);
		answerButton3 = (ImageButton) findViewById(R.id.btn_answer_3);
		answerButton4 = (ImageButton) findViewById(R.id.btn_answer_4);
		nextButton = (ImageButton) findViewById(R.id.next_button);
		// The round-0 task starts before the video is set up; videoView has already been assigned
		// at this point.
		startSegmentThread(0);
		answerLayout.setVisibility(View.GONE);

		videoHelper.setupVideo(videoView, videoPath);
		nextButton.setOnClickListener(this);
		nextButton.setOnFocusChangeListener(this);

		setupAnswerButtons();
	}

	/**
	 * Each call starts a fresh thread for targetRound. Earlier polling loops are not stopped here;
	 * they exit once round or loopGeneration moves on.
	 */
	final void startSegmentThread(int targetRound) {
		new Thread(new LevelAfrica5_0CirclePlayTask(this, targetRound)).start();
	}

	private void setupAnswerButtons() {
		answerButtons = new ImageButton[4];
		answerButtons[0] = answerButton1;
		answerButtons[1] = answerButton2;
		answerButtons[2] = answerButton3;
		answerButtons[3] = answerButton4;
		for (int idx = 0; idx < answerButtons.length; idx++) {
			// Answer buttons use layout rows 7 to 10, the same rows the hand hint moves to when a
			// button gains focus.
			positionView(answerButtons[idx], idx + 7);
			answerButtons[idx].setOnClickListener(this);
			answerButtons[idx].setOnFocusChangeListener(this);
		}

	}

	final void showHandHint(int targetIndex) {
		handImage.setVisibility(View.VISIBLE);

		positionView(handImage, targetIndex);
		CommonAnimation.startShouAnimation(handImage);
	}

	/**
	 * Clearing playing and raising round end the current loop before the jump to column 3 of the
	 * current row. For example, after answer button 2 sets row 38, the jump goes to
	 * timeAfrica5_0[38][3].
	 */
	private void advanceSegment() {
		playing = false;
		round++;
		jumpToSegment(ConstantAfrica.timeAfrica5_0[segmentIndex][3]);
	}

	/**
	 * Places both the hand and the next button at the same layout row and moves focus to the next
	 * button.
	 */
	final void showContinueHint(int targetIndex) {
		nextButton.setVisibility(View.VISIBLE);

		handImage.setVisibility(View.VISIBLE);
		CommonUtil.setBtnFocus(nextButton);
		positionView(handImage, targetIndex);
		positionView(nextButton, targetIndex);
		CommonAnimation.startShouAnimation(handImage);
	}

	private void hideHint() {
		handImage.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handImage);
	}

	private void exitLevel() {
		releasePlayers();
		finish();
	}

	/**
	 * playing is cleared first and videoView becomes null, so a loop in the middle of a pass
	 * breaks on its next check.
	 */
	private void releasePlayers() {
		try {
			playing = false;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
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

	/**
	 * Passes level 1 and countryIndex 10 to the results screen.
	 */
	private void openPassOver() {
		releasePlayers();
		startActivity(new Intent(context34, CountryPassOverActivity.class)
				.putExtra("level", 1).putExtra("countryIndex", 10));
		finish();
	}

	private void pausePlayers() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Polls every 20 ms until the video passes segmentEnd, or until this loop is out of date
	 * because round or loopGeneration changed, playing was cleared or videoView was released.
	 * While the row's column 4 is 1 and circleEnabled holds, each pass posts message 0 tagged with
	 * targetRound. Exceptions inside a pass are printed and the loop continues.
	 */
	final void setCirclePlay(int targetRound) {
		final int generation = loopGeneration;
		int time = videoView.getCurrentPosition();
		do {
			try {
				if (segmentIndex <= 260) {
					Thread.sleep(20);
				}
				if (targetRound != round || generation != loopGeneration) {
					break;
				}
				if (!playing) {
					break;
				}
				if (videoView == null) {
					break;
				}
				time = videoView.getCurrentPosition();
				if (ConstantAfrica.timeAfrica5_0[segmentIndex][4] == 1
						&& circleEnabled) {
					playbackHandler
							.sendMessage(playbackHandler.obtainMessage(0,
									Integer.valueOf(targetRound)));
				}
				if (time >= segmentEnd) {
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} while (time < segmentEnd);
		try {
			// Only a loop that ended with the video still playing and still current picks the next
			// row. A row whose column 4 is 0 hands on to its column 3 by itself.
			if (videoView.isPlaying() && targetRound == round && generation == loopGeneration) {
				if (ConstantAfrica.timeAfrica5_0[segmentIndex][4] == 0) {
					segmentIndex = ConstantAfrica.timeAfrica5_0[segmentIndex][3];
				}
				if (segmentIndex == 58) {
					openPassOver();
					return;
				} else {

					// Rows 39, 45, 51 and 57 send play back to row 31 until four answers have been
					// accepted, and to row 57 from then on. For example, clickCount 2 at row 45
					// gives row 31.
					if (segmentIndex == 39 || segmentIndex == 45
							|| segmentIndex == 51 || segmentIndex == 57) {
						if (clickCount >= 4) {
							segmentIndex = 57;
						} else {
							segmentIndex = 31;
						}
					}
					// The bounds are refreshed for the chosen row before message 1, carrying
					// targetRound, is posted.
					segmentStart = ConstantAfrica.timeAfrica5_0[segmentIndex][0]
							- delayOffset;
					segmentEnd = ConstantAfrica.timeAfrica5_0[segmentIndex][1]
							- delayOffset;
					playbackHandler.sendMessage(playbackHandler.obtainMessage(
							1, Integer.valueOf(targetRound)));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View clickedView) {
		// Any click hides the hint first.
		hideHint();
		if (clickedView == nextButton) {
			// In rounds 0 to 3 the sound entry with index 2 plays before the jump.
			if (round >= 0 && round <= 3) {
				playSound(2);
			}
			advanceSegment();
		} else {
			if (clickedView == answerButton1 || clickedView == answerButton2
					|| clickedView == answerButton3
					|| clickedView == answerButton4) {
				// Clearing inputEnabled makes further answer clicks do nothing until it is set
				// true again.
				if (inputEnabled) {
					inputEnabled = false;
					// Rows 32, 38, 44 and 50 are only starting points: advanceSegment then jumps
					// to column 3 of the chosen row.
					if (clickedView == answerButton1) {
						segmentIndex = 32;
					} else if (clickedView == answerButton2) {
						segmentIndex = 38;
					} else if (clickedView == answerButton3) {
						segmentIndex = 44;
					} else if (clickedView == answerButton4) {
						segmentIndex = 50;
					}
					clickCount++;
					clickedView.setVisibility(View.GONE);
					answerLayout.setVisibility(View.GONE);
					hideHint();
					advanceSegment();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_9);
		initLevel();
		findViews();
	}

	@Override
	protected void onDestroy() {
		// playing is cleared before anything is released so running loops break, and
		// removeCallbacksAndMessages drops any messages they have already posted.
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
		playbackHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onFocusChange(View focusedView, boolean hasFocus) {
		// hasFocus is not checked, so losing focus also moves the hint to that button's row. Focus
		// on the next button shows no hint.
		for (int idx = 0; idx < answerButtons.length; idx++) {
			if (focusedView == answerButtons[idx]) {
				showHandHint(idx + 7);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent KE) {
		boolean handled = false;
		// Back releases every player and closes the level, and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, KE);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saved so that onResume can seek back to it.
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
		// The first call comes right after onCreate, which already started a polling thread. Later
		// calls resume the video at the position saved in onPause and start a polling thread for
		// the current round in a new generation, which retires the thread from before the pause.
		if (resumeCount > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(savedPosition);
				loopGeneration++;
				startSegmentThread(round);
			}
		}
		// On every resume the music restarts only if it is not already playing, which also covers
		// the first call after initLevel started it.
		if (mediaPlayer != null) {
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		}
		resumeCount++;
	}
}
