/*
 * Runs a level driven by a single video that is split into steps. Each step is a time window taken
 * from a row of ConstantAfrica.timeAfrica3_0 and shifted earlier by delayMs. startPlaybackLoop
 * starts a thread that runs setCirclePlay, which polls the video position every 20 ms until the
 * window ends, then picks the next step and posts message 1 to uiHandler. Taps on the sixteen card
 * buttons change stepIndex and call advanceStep, which bumps sequenceId so the running poll thread
 * quits, then seeks to the step named in column 3 of the row. stepIndex, sequenceId, playing and
 * the pick and match counters are shared between the UI thread and the poll threads.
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
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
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

public class LevelAfrica3_0Activity extends BaseActivity implements OnClickListener,
		OnFocusChangeListener {
	
	/**
	 * Polled by the loop thread; releaseMedia sets it to null, which the poll loop and seekToStep
	 * check for.
	 */
	MyVideoView videoView;
	private ViewHelper positioner;
	private String videoPath;
	/**
	 * Set true only at the end of seekToStep; cleared by advanceStep, releaseMedia and onDestroy
	 * so the poll loop breaks out.
	 */
	boolean playing = false;
	/**
	 * While set, onKeyDown consumes the four D-pad arrow key codes 19 to 22.
	 */
	boolean inputLocked = false;

	/**
	 * Start and end in ms of the current step: columns 0 and 1 of its row, minus delayMs; the poll
	 * loop runs until the position reaches loopEndMs.
	 */
	int loopStartMs = 0;
	private int loopEndMs = 0;
	/**
	 * Incremented by advanceStep; each poll thread keeps the value it was started with and stops
	 * once the two differ.
	 */
	int sequenceId = 0;
	/**
	 * Subtracted from every table time, e.g. a row starting at 5000 with a delay of 350 seeks to
	 * 4650.
	 */
	private int delayMs = 0;

	private Context context29;

	private ImageView hintImage;

	private MediaPlayer bgMusic = null;

	/**
	 * Ratios to the 1280x720 layout, e.g. a 1920x1080 screen gives 1.5 for both.
	 */
	private float scaleX = 1;
	private float scaleY = 1;

	private int offsetX = 0;
	private int offsetY = 0;

	private float scale = 1;

	////////// Btn
	RelativeLayout startPanel;

	private ImageButton cardButton0;
	private ImageButton cardButton1;
	private ImageButton cardButton2;
	private ImageButton cardButton3;
	
	private ImageButton cardButton4;
	private ImageButton cardButton5;
	private ImageButton cardButton6;
	private ImageButton cardButton7;
	
	RelativeLayout endPanel;
	
	RelativeLayout answerPanel;
	
	private ImageButton cardButton8;
	private ImageButton cardButton9;
	private ImageButton cardButton10;
	private ImageButton cardButton11;
	
	private ImageButton cardButton12;
	private ImageButton cardButton13;
	private ImageButton cardButton14;
	private ImageButton cardButton15;

	ImageButton[] cardButtons; 
	//////// sound
	SoundPool soundPool;
	private int soundId;
	List<SoundInfo> soundItems;

	private int stepIndex = 0;
	/**
	 * Counts taps on cards 0 to 3; it picks steps 4, 6, 8 or 10 and, once it reaches 4, sends the
	 * loop to step 13.
	 */
	private int pickCount;
	/**
	 * Counts answer-card taps; at 8 the loop moves to step 37 instead of 19.
	 */
	private int matchCount;
	/**
	 * When true on a row whose column 4 is 1, each poll pass sends message 0.
	 */
	boolean repeatEnabled = true;
	/**
	 * Cleared by the first accepted tap, so later taps are ignored until it is set true again.
	 */
	boolean canInteract = true;
	private int savedPosition = 0;
	/**
	 * Zero only for the first onResume, which follows onCreate, so that call does not restart
	 * playback.
	 */
	private int resumeCount = 0;
	// Raised on each later resume so a poll thread started before it stops; sequenceId also
	// picks the handler's panels, so it is not bumped for this.
	private volatile int loopGeneration = 0;

	int pickTotal = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_africa3_0);
		initState();
		bindViews();
	}

	@Override
	protected void onDestroy() {

		// Cleared before super.onDestroy so a running poll thread stops on its next check.
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releaseMedia();
		// Drops queued messages so none are handled after the activity is gone.
		uiHandler.removeCallbacksAndMessages(null);
	}

	Handler uiHandler = new Africa30Handler(this);

	private void initState() {
		context29 = this;
		resumeCount = 0;
		scaleX = (float) screenWidth / (float) 1280;
		scaleY = (float) screenHeight / (float) 720;
		positioner = new ViewHelper();
		videoPath = ConstantEp.path_reading02 + "africa_level3_0.mp4";
		delayMs = Tools.delayTime();
		// On a matching device model the delay is fixed at 350 ms instead of the value from Tools.
		if (Build.MODEL.contains("MagicBox"))
			delayMs = 350;
		// ///////////初始化
		stepIndex = 0;
		// Step 0 is the window that is active when the level opens.
		loopStartMs = ConstantAfrica.timeAfrica3_0[stepIndex][0] - delayMs;
		loopEndMs = ConstantAfrica.timeAfrica3_0[stepIndex][1] - delayMs;
		if (Tools.isPlayMusic()) {
			bgMusic = MediaPlayerUtil.playLooping(ConstantEp.path_reading02
					+ "af_level3_0_bg.mp3", bgMusic);
		}
		soundItems = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// Sounds are loaded on a thread; playSoundById does nothing for an index that is not in
		// soundItems yet.
		preloadResources();
		//下载资源
		CommonUtil.downLoadCountryRes(context29, rootPath, 1, 3);
	}

	private void preloadResources() {

		new Thread(new Africa30SoundLoader(this)).start();
	}

	/**
	 * Linear search by SoundInfo.index; plays the first match once at full volume, priority 1,
	 * rate 1, and does nothing if there is no match or the pool was released.
	 */
	private void playSoundById(int soundIndex) {
		int soundItemsCount = soundItems.size();
		for (int i = 0; i < soundItemsCount; i++) {
			if (soundItems.get(i).index == soundIndex && soundPool != null) {
				soundId = soundItems.get(i).soundId;
				soundPool.play(soundId, 1, 1, 1, 0, 1);
				break;
			}
		}
	}

	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.my_video_view);

		hintImage = (ImageView) findViewById(R.id.shoushi);
		hintImage.setVisibility(View.INVISIBLE);

		startPanel = (RelativeLayout) findViewById(R.id.start_panel);
		endPanel = (RelativeLayout) findViewById(R.id.end_panel);
		cardButton0 = (ImageButton) findViewById(2131230875);
		cardButton1 = (ImageButton) findViewById(2131230876);
		cardButton2 = (ImageButton) findViewById(2131230877);
		cardButton3 = (ImageButton) findViewById(2131230878);
		cardButton4 = (ImageButton) findViewById(R.id.choose_button4);
		cardButton5 = (ImageButton) findViewById(R.id.play_button5);
		cardButton6 = (ImageButton) findViewById(R.id.play_button6);
		cardButton7 = (ImageButton) findViewById(R.id.play_button7);
		answerPanel = (RelativeLayout) findViewById(R.id.answer_panel);
		cardButton8 = (ImageButton) findViewById(R.id.option_button1);
		cardButton9 = (ImageButton) findViewById(R.id.option_button2);
		cardButton10 = (ImageButton) findViewById(R.id.option_button3);
		cardButton11 = (ImageButton) findViewById(R.id.option_button4);
		cardButton12 = (ImageButton) findViewById(R.id.option_button5);
		cardButton13 = (ImageButton) findViewById(R.id.option_button6);
		cardButton14 = (ImageButton) findViewById(R.id.option_button7);
		cardButton15 = (ImageButton) findViewById(R.id.option_button8);

		// Started with sequenceId 0 before playing is set, so this thread stops after its first 20
		// ms sleep unless playing is already true by then.
		startPlaybackLoop(0);
		startPanel.setVisibility(View.GONE);
		endPanel.setVisibility(View.GONE);
		positioner.setupVideo(videoView, videoPath);

		setupCardButtons();
	}

	final void startPlaybackLoop(int sequenceId) {
		new Thread(new Africa30CirclePlay(this, sequenceId)).start();
	}

	private void setupCardButtons() {
		// The array position is the layout index passed to positionView and the hint place used by
		// onFocusChange.
		cardButtons = new ImageButton[16];
		cardButtons[0] = cardButton0;
		cardButtons[1] = cardButton1;
		cardButtons[2] = cardButton2;
		cardButtons[3] = cardButton3;
		cardButtons[4] = cardButton4;
		cardButtons[5] = cardButton5;
		cardButtons[6] = cardButton6;
		cardButtons[7] = cardButton7;
		cardButtons[8] = cardButton8;
		cardButtons[9] = cardButton9;
		cardButtons[10] = cardButton10;
		cardButtons[11] = cardButton11;
		cardButtons[12] = cardButton12;
		cardButtons[13] = cardButton13;
		cardButtons[14] = cardButton14;
		cardButtons[15] = cardButton15;
		
		
		for (int i = 0; i < cardButtons.length; i++) {
			positionView(cardButtons[i], i);
			cardButtons[i].setOnClickListener(this);
			cardButtons[i].setOnFocusChangeListener(this);
		}
	}

	final void showHint(int hintPlaceId) {
		hintImage.setVisibility(View.VISIBLE);
		positionView(hintImage, hintPlaceId);
		CommonAnimation.startShouAnimation(hintImage);
	}

	private void positionView(View view, int index) {
		// For places 0 to 3 the hint uses an x offset of -60 instead of offsetX.
		if (view == hintImage && index <= 3) {
			positioner.applyViewPosition(view, index, LayoutConstants.levelAfrica3_0, scaleX, scaleY,
					-60, offsetY, scale);
		} else {
			positioner.applyViewPosition(view, index, LayoutConstants.levelAfrica3_0, scaleX, scaleY,
					offsetX, offsetY, scale);
		}
	}

	/**
	 * Updates the window, seeks, sets stepIndex and starts a fresh poll thread with the current
	 * sequenceId, then sets playing. The new thread sleeps 20 ms before its first check. If
	 * videoView is null only the window changes; an out-of-range row is caught and printed.
	 */
	private void seekToStep(int targetStep) {
		try {
			loopStartMs = ConstantAfrica.timeAfrica3_0[targetStep][0] - delayMs;
			loopEndMs = ConstantAfrica.timeAfrica3_0[targetStep][1] - delayMs;
			if (videoView != null) {
				videoView.seekTo(ConstantAfrica.timeAfrica3_0[targetStep][0] - delayMs);
				repeatEnabled = true;
				stepIndex = targetStep;
				startPlaybackLoop(sequenceId);
				playing = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized on the activity, the same lock as advanceStep and the step choice in
	 * setCirclePlay, so a tap and a segment end cannot change stepIndex at the same time.
	 */
	@Override
	public synchronized void onClick(View v) {
		// Cards 4 to 7 are disabled and marked, play sound 0 and lock the arrow keys; a background
		// thread hides the card after 1000 ms.
		if (v == cardButton4 || v == cardButton5 || v == cardButton6 || v == cardButton7){
			if (!canInteract)
				return;
			canInteract = false;
			pickTotal++;
			v.setEnabled(false);
			v.setBackgroundResource(R.drawable.btn_right_title_1);
			playSoundById(0);
			hideHint();
			inputLocked = true;
			hideAfterDelay(1000, v);

		} else if (v == cardButton0 || v == cardButton1 || v == cardButton2
				|| v == cardButton3) {
			if (!canInteract)
				return;
			canInteract = false;
			pickCount++;
			// The first four picks map to steps 4, 6, 8 and 10; from a fifth pick on, stepIndex is
			// left as it is.
			if (pickCount == 1) {
				stepIndex = 4;
			} else if (pickCount == 2) {
				stepIndex = 6;
			} else if (pickCount == 3) {
				stepIndex = 8;
			} else if (pickCount == 4) {
				stepIndex = 10;
			}
			playSoundById(1);
			hideIntroAndAdvance(v);
		} else if (v == cardButton8) {
			// Cards 8 to 15 map to the even steps 20 to 34.
			onChoiceSelected(cardButton8, 20);
		} else if (v == cardButton9) {
            onChoiceSelected(cardButton9, 22);
		} else if (v == cardButton10) {
			onChoiceSelected(cardButton10, 24);
		} else if (v == cardButton11) {
			onChoiceSelected(cardButton11, 26);		
		} else if (v == cardButton12) {
			onChoiceSelected(cardButton12, 28);			
		} else if (v == cardButton13) {
			onChoiceSelected(cardButton13, 30);			
		} else if (v == cardButton14) {
			onChoiceSelected(cardButton14, 32);			
		} else if (v == cardButton15) {
			onChoiceSelected(cardButton15, 34);			
		}
	}

	private void onChoiceSelected(View v, int nextStep) {
		if (!canInteract) return;
		canInteract = false;
		v.setVisibility(View.GONE);
		answerPanel.setVisibility(View.GONE);
		hideHint();
		matchCount++;
		// advanceStep seeks to column 3 of this row, not to the row itself: card 8 sets 20, then
		// playback goes to timeAfrica3_0[20][3].
		stepIndex = nextStep;
		advanceStep();
	}
	
	private void hideIntroAndAdvance(View v) {
		canInteract = false;
		v.setVisibility(View.GONE);
		startPanel.setVisibility(View.GONE);
		hideHint();
		advanceStep();
	}

	private void hideAfterDelay(final long delay, final View target) {
		new Thread(new Africa30DelayedViewMessage(this, delay, target))
				.start();
	}
	
	/**
	 * Clearing playing and bumping sequenceId makes the running poll thread quit before seekToStep
	 * starts a new one with the new id.
	 */
	final synchronized void advanceStep() {
		this.playing = false;
		sequenceId++;
		this.seekToStep(ConstantAfrica.timeAfrica3_0[stepIndex][3]);
	}
	
	private void exitLevel() {
	 	this.releaseMedia();
	 	finish();
	}
	
	/**
	 * Each resource is set to null after release, so a second call from exitLevel followed by
	 * onDestroy skips it.
	 */
	private void releaseMedia() {
		try {
			playing = false;
			if (bgMusic != null) {
				bgMusic.stop();
				bgMusic.release();
				bgMusic = null;
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
			if(soundPool != null){
				soundPool.release();
				soundPool=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//***********When Click Home, call the method*********
	@Override
	protected void onPause() {
		// The saved position is restored by onResume, and pausing the video makes isPlaying false,
		// so a poll thread that ends while paused does not choose a step.
		super.onPause();
		try {
			if (videoView != null) {
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseMedia();
		MediaCommon.pauseMediaplay();
	}
    //***********When Click Home, and go back to this activity , call the method*********
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the video at the saved position and starts a new poll thread with the current
		// sequenceId.
		if(resumeCount > 0 && videoView != null){
			videoView.start();
			videoView.seekTo(savedPosition);
			loopGeneration++;
			startPlaybackLoop(sequenceId);
		}
		if (bgMusic !=null && !bgMusic.isPlaying()) {
			bgMusic.start();
		}
		resumeCount ++;
	}
	
	private void pauseMedia() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if(bgMusic != null){
				bgMusic.pause();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goToPassOver() {
		this.releaseMedia();
		startActivity(new Intent(context29, CountryPassOverActivity.class)
			.putExtra("level", 1)
			.putExtra("countryIndex", 8));
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key codes 19 to 22 are the D-pad arrows; they are swallowed while input is locked. Back
		// releases media and closes the level.
		if (21 == keyCode && inputLocked) {
			return true;
		} else if (19 == keyCode && inputLocked) {
			return true;
		} else if (20 == keyCode && inputLocked) {
			return true;
		} else if (22 == keyCode && inputLocked) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Shows the hint at the focused button's index whether focus was gained or lost.
		for (int i = 0; i < cardButtons.length; i++) {
			if (v == cardButtons[i]) {
				showHint(i);
				break;
			}
		}
	}
	
	final void hideHint() {
		hintImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(hintImage);
	}

	/**
	 * Polls the video until the current segment ends, then picks the next step.
	 */
	final void setCirclePlay(int sequenceId) {
			// Captured once; onResume bumps loopGeneration, which ends this thread.
			final int generation = loopGeneration;
			// The do-while runs at least one pass even if the position is already past loopEndMs.
			int currentPosition = videoView.getCurrentPosition();
			do {
				try {
					// Paces the loop at about 20 ms; a stepIndex above 260 would skip the sleep.
					if (stepIndex <= 260)
						Thread.sleep(20);
					if (sequenceId != this.sequenceId || !playing || videoView == null
							|| generation != loopGeneration) {
						break;
					}		
					currentPosition = videoView.getCurrentPosition();
					// Rows with column 4 equal to 1 send message 0 on every pass while
					// repeatEnabled is set.
					if(ConstantAfrica.timeAfrica3_0[stepIndex][4] == 1 && repeatEnabled) {
						uiHandler.sendMessage(uiHandler.obtainMessage(
								0, Integer.valueOf(sequenceId)));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (currentPosition < loopEndMs);

			try {
				// Only chooses a step while the video is still playing.
				if (videoView.isPlaying()) {
					synchronized (this) {
					// Checked again under the lock because a tap may have bumped sequenceId after
					// the loop ended.
					if (sequenceId == this.sequenceId && generation == loopGeneration) {
						// Rows with column 4 equal to 0 continue to the row named in column 3;
						// other rows keep stepIndex.
						if (ConstantAfrica.timeAfrica3_0[stepIndex][4] == 0) {
							stepIndex = ConstantAfrica.timeAfrica3_0[stepIndex][3];
						}
						// Step 38 ends the level.
						if (stepIndex == 38) {
							goToPassOver();
						} else {
							// After a pick step the loop returns to step 3 until four picks are
							// made, then goes to 13; e.g. pickCount 2 at step 7 gives step 3.
							if (stepIndex == 5 || stepIndex == 7
									|| stepIndex == 9 || stepIndex == 11) {
								if (pickCount >= 4) {
									stepIndex = 13;
								} else {
									stepIndex  = 3;
								} 
							} else if (stepIndex == 21 || stepIndex == 23
									|| stepIndex == 25 || stepIndex == 27
									|| stepIndex == 29 || stepIndex == 31
									|| stepIndex == 33 || stepIndex == 35
									|| stepIndex == 37) {
								if (matchCount >= 8) {
									stepIndex = 37;
								} else {
									stepIndex = 19;
								}
							}
							// Loads the window of the chosen step and posts message 1 to
							// uiHandler, tagged with this thread's sequenceId.
							loopStartMs = ConstantAfrica.timeAfrica3_0[stepIndex][0]
									- delayMs;
							loopEndMs = ConstantAfrica.timeAfrica3_0[stepIndex][1]
									- delayMs;
							uiHandler.sendMessage(uiHandler.obtainMessage(1, Integer.valueOf(sequenceId)));
						}
					}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
