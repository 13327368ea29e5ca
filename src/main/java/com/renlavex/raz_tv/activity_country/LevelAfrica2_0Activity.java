/*
 * Runs a video-driven level in which the video plays one segment at a time from rows of
 * ConstantAfrica.timeAfrica2_0: columns 0 and 1 hold start and end, column 3 the next row, and
 * column 4 whether the segment sends cues (1) or continues on its own (0). A poller thread started
 * by startPlaybackThread watches the playback position. It sends message 0 to uiHandler while a
 * cue segment plays, and sends message 1 after choosing the next row once a segment ends. Presses
 * on four top buttons and four choice buttons move play on through advanceSegment, which raises
 * sequenceIndex so older pollers quit. Video, music and sounds are released on Back, on destroy
 * and before the pass-over screen opens.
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

public class LevelAfrica2_0Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener{

    /**
     * Receives message 0 (cue) and message 1 (segment done) from the poller, each with the
     * playback token as its object.
     */
    Handler uiHandler = new Africa2_0Handler(this);

    MyVideoView videoView;
    /**
     * True only while a segment is meant to play; pollers exit as soon as they see it false.
     */
    boolean playbackActive = false;

    /**
     * Bounds of the current segment in milliseconds, already shifted back by delayOffset.
     */
    int segmentStart = 0;
    private int segmentEnd = 0;
    /**
     * Token of the live poller: each advanceSegment increments it, so a poller started with an
     * older value breaks on its next check.
     */
    int sequenceIndex = 0;

    /**
     * Row of timeAfrica2_0 being played; the poller and the choice clicks change it inside
     * synchronized(this).
     */
    private int currentIndex = 0;

    /**
     * Set back to true on every seek; the poller only sends message 0 while it is true.
     */
    boolean cueEnabled = true;
    /**
     * Cleared by each accepted button press so a second press is ignored until it is set again.
     */
    boolean inputEnabled = true;
    boolean promptEnabled = true;
    /**
     * nextButton only advances while this is true, and the click clears it, so one press advances
     * once.
     */
    boolean advanceRequested = false;

    private int savedPosition = 0;
    private int resumeCount = 0;
    // Raised on each later resume so a polling thread started before it stops.
    private volatile int loopGeneration = 0;
    /**
     * Top-button presses in the current round; the fourth press resets it to 0.
     */
    private int correctCount = 0;
    /**
     * Choice-button presses over the whole level; the poller's branching around rows 15 to 23
     * reads it.
     */
    private int clickCount = 0;
    /**
     * Set the first time row 23 ends with clickCount 4, so the next time row 23 ends, play leads
     * on to row 25.
     */
    private boolean secondPassDone = false;
    /**
     * Milliseconds subtracted from table times, e.g. a row starting at 5000 with offset 400 gives
     * segmentStart 4600.
     */
    private int delayOffset = 0;

    ImageView hintImage;
    RelativeLayout overlayLayout;
    RelativeLayout hiddenLayout;
    ImageButton choiceButton1;
    ImageButton choiceButton2;
    ImageButton choiceButton3;
    ImageButton choiceButton4;
    ImageButton topButton1;
    private ImageButton topButton2;
    private ImageButton topButton3;
    private ImageButton topButton4;
    /**
     * Entries 0 to 3 are the top buttons and 4 to 7 the choice buttons; the index is also the
     * layout slot used by positionView and showHint.
     */
    ImageButton levelButtons[];
    ImageButton nextButton;

    List<SoundInfo> soundEffects;

    SoundPool soundPool;
    private int soundId;
    private MediaPlayer bgMusicPlayer = null;

    private String videoPath;

    /**
     * Map the 1280×720 design layout to the screen, e.g. a 1920-pixel-wide screen gives scaleX
     * 1.5.
     */
    private float scaleX = 1f, scaleY = 1f;
    private int offsetX = 0, offsetY = 0;
    private float scale = 1f;

    private ViewHelper videoHelper;
   
    private Context context26;
    
	/**
	 * Must run before bindViews, which needs videoPath, videoHelper and the scale factors; on
	 * MagicBox models a fixed 400 ms replaces Tools.delayTime().
	 */
	private void initialize() {
		context26 = this;		
        resumeCount = 0;
        scaleX = screenWidth / 1280f;
        scaleY = screenHeight / 720f;
        videoHelper = new ViewHelper();
        videoPath = ConstantEp.path_reading02 + "africa_level2_0.mp4";
        delayOffset = Tools.delayTime();
        if (Build.MODEL.contains("MagicBox")) {
			delayOffset = 400;
		} 
        currentIndex = 0;
        segmentStart = ConstantAfrica.timeAfrica2_0[currentIndex][0] - delayOffset;
        segmentEnd = ConstantAfrica.timeAfrica2_0[currentIndex][1] - delayOffset;
        soundEffects = new ArrayList<SoundInfo>();
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadResources();
    }    
    
    /**
     * Plays the pool id of the first SoundInfo whose index matches, once at full volume; nothing
     * plays if no loaded entry matches or the pool was released.
     */
    void playSound(int soundIndex) {
    	int size = soundEffects.size();
		for (int i = 0; i < size; i++) {
			if (soundEffects.get(i).index == soundIndex && soundPool != null) {
				soundId = soundEffects.get(i).soundId;
				soundPool.play(soundId, 100, 100, 1, 0, 1);
				break;
			}
		}
    }
    
    /**
     * Each delayed action runs on a new thread of its own, which is given the delay and the
     * arguments.
     */
    void playSoundAfterDelay(int soundIndex, long delayMs) {
		Thread playThread = new Thread(new Africa20UiDelayTask(this, delayMs, soundIndex));
		playThread.start();
	}
    
	private void postDelayedAdvance(long delayMs, int messageCode) {
		Thread delayedThread = new Thread(new DelayedMessageTask2_0(this, delayMs, messageCode));
		delayedThread.start();
	}
	
	private void postDelayedAdvanceIndexed(long delayMs, int messageCode, int argument) {
		Thread delayedThread = new Thread(new Africa20DelayedMessageTask(this, delayMs, messageCode, argument));
		delayedThread.start();
	}
	
	/**
	 * Disables input and hides the pressed button, the overlay and the hint before jumping, so no
	 * second choice can be made during the next segment.
	 */
	private void hideHintAndAdvance(View clickedView) {
		inputEnabled = false;
		clickedView.setVisibility(View.GONE);
		overlayLayout.setVisibility(View.GONE);
		hideHint();
		advanceSegment();
	}
	
	void positionView(View targetView, int layoutId) {
		videoHelper.applyViewPosition(targetView, layoutId, LayoutConstants.africa2_0Layout, scaleX, scaleY, offsetX, offsetY, scale);
	}

	/**
	 * Any earlier player is stopped and released first so only one track loops; on failure the
	 * half-built player is released and the field stays null, which the other music calls check
	 * for.
	 */
	private void playBackgroundMusic(String musicPath) {
		try {
			if (bgMusicPlayer != null) {
				bgMusicPlayer.stop();
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
			bgMusicPlayer = new MediaPlayer();
			bgMusicPlayer.reset();
			bgMusicPlayer.setDataSource(musicPath);
			bgMusicPlayer.setLooping(true);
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
	
	private void loadResources() {
		Thread resourceThread = new Thread(new FlashSoundLoader2_0(this));
		resourceThread.start();
	}
	
	/**
	 * When videoView is null, as after releaseResources, only the bounds change; an exception such
	 * as an out-of-range row is printed and ignored.
	 */
	private void seekToSegment(int segmentId) {
		try {
			segmentStart = ConstantAfrica.timeAfrica2_0[segmentId][0] - delayOffset;
			segmentEnd = ConstantAfrica.timeAfrica2_0[segmentId][1] - delayOffset;
			if (videoView != null) {
				videoView.seekTo(ConstantAfrica.timeAfrica2_0[segmentId][0] - delayOffset);
				cueEnabled = true;
				currentIndex = segmentId;
				// The new poller gets the current sequenceIndex, which advanceSegment has already
				// raised.
				startPlaybackThread(sequenceIndex);
				playbackActive = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after initialize; the first poller starts with token 0, which matches the initial
	 * sequenceIndex.
	 */
	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.videoview);
		hintImage = (ImageView) findViewById(R.id.sign);
		hintImage.setVisibility(View.INVISIBLE);
		overlayLayout = (RelativeLayout) findViewById(R.id.btn_layout);
		choiceButton1 = (ImageButton) findViewById(R.id.choice1);
		choiceButton2 = (ImageButton) findViewById(R.id.choice2);
		choiceButton3 = (ImageButton) findViewById(R.id.choice3);
		choiceButton4 = (ImageButton) findViewById(R.id.choice4);
		topButton1 = (ImageButton) findViewById(R.id.one);
		topButton2 = (ImageButton) findViewById(R.id.two);    
		topButton3 = (ImageButton) findViewById(R.id.three);
		topButton4 = (ImageButton) findViewById(R.id.four);
		nextButton = (ImageButton) findViewById(R.id.button1);
		hiddenLayout = (RelativeLayout) findViewById(R.id.one_four);
		
		startPlaybackThread(0);
		overlayLayout.setVisibility(View.GONE);
		hiddenLayout.setVisibility(View.GONE);
		videoHelper.setupVideo(videoView, videoPath);
		hintImage.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		setupButtons();
		
		// Background music plays only when Tools.isPlayMusic() allows it.
		if (Tools.isPlayMusic()) {
			playBackgroundMusic(ConstantEp.path_reading02+"af_level2_0_bg.mp3");
		}
		CommonUtil.downLoadCountryRes(context26, rootPath, 1, 2);
	}
	
	/**
	 * Each call starts a new thread; older pollers end on their own once the token, the generation
	 * or playbackActive no longer match.
	 */
	final void startPlaybackThread(int playbackToken) {
		Thread playbackThread = new Thread(new Africa20CirclePlayTask(this, playbackToken));
		playbackThread.start();
	}
	
	/**
	 * Each button is placed at the layout slot equal to its array index, and the activity listens
	 * for its clicks and focus changes.
	 */
	private void setupButtons() {
		levelButtons = new ImageButton[8];
		levelButtons[0] = topButton1;
		levelButtons[1] = topButton2;
		levelButtons[2] = topButton3;
		levelButtons[3] = topButton4;
		levelButtons[4] = choiceButton1;
		levelButtons[5] = choiceButton2;
		levelButtons[6] = choiceButton3;
		levelButtons[7] = choiceButton4;

		for (int i = 0; i < levelButtons.length; i++) {
			positionView(levelButtons[i], i);
			levelButtons[i].setOnClickListener(this);
			levelButtons[i].setOnFocusChangeListener(this);
		}
	}
	
	final void showHint(int layoutId) {
		hintImage.setVisibility(View.VISIBLE);
		positionView(hintImage, layoutId);
		CommonAnimation.startShouAnimation(hintImage);
	}
	
	/**
	 * Only entries 0 to 3, the top buttons, are restyled and shown again, since a correct press
	 * hides them.
	 */
	final void highlightButtons() {
		for (int i = 0; i < 4; i++) {
			levelButtons[i].setBackgroundResource(R.drawable.selector_btn_fff6e2);
			levelButtons[i].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Clearing playbackActive and raising sequenceIndex first ends the running poller; then the
	 * row named in column 3 of the current row plays with a fresh poller.
	 */
	final void advanceSegment() {
		playbackActive = false;
		sequenceIndex++;
		seekToSegment(ConstantAfrica.timeAfrica2_0[currentIndex][3]);
	}

	private void hideHint() {
		hintImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(hintImage);
	}

	private void exitActivity() {
		releaseResources();
		finish();
	}

	/**
	 * playbackActive is cleared first so pollers quit; videoView and soundPool are nulled so later
	 * calls see them as gone.
	 */
	private void releaseResources() {
		try {
			playbackActive = false;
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
	 * Opens the pass-over screen with level 1 and country index 7.
	 */
	private void openPassOver() {
		releaseResources();
		startActivity(new Intent(context26, CountryPassOverActivity.class)
		.putExtra("level", 1)
		.putExtra("countryIndex", 7));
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
	
	/** Polls the video until the current segment ends, then picks the next segment. */
	final void setCirclePlay(int playbackToken) {
		// Captures the resume generation so this poller stops once onResume starts a newer one.
		final int generation = loopGeneration;
		int currentPosition = videoView.getCurrentPosition();
		do {
			try {
				if (currentIndex <= 260) {
					Thread.sleep(20);
				}

				// A stale token or generation ends the loop at once, so only one poller reacts per
				// segment.
				if (playbackToken == sequenceIndex && generation == loopGeneration) {
					if (videoView != null && playbackActive) {
						currentPosition = videoView.getCurrentPosition();
						// While a cue row plays and cueEnabled is true, message 0 goes out on
						// every 20 ms pass.
						if (ConstantAfrica.timeAfrica2_0[currentIndex][4] == 1 && cueEnabled) {
							uiHandler.sendMessage(uiHandler.obtainMessage(0, playbackToken));
						}
						if (currentPosition >= segmentEnd) {
							break;
						}
					} else {
						break;
					}
				} else {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentPosition < segmentEnd);

		try {
			// Shares the lock with the choice-click block, so the row chosen here and a row set by
			// a click cannot interleave.
			synchronized (this) {
			// Only a poller that is still current and sees the video playing picks the next row;
			// stale pollers just end.
			if (videoView.isPlaying() && playbackToken == sequenceIndex && generation == loopGeneration) {
					// Rows marked 0 continue on their own to the row in column 3.
					if (ConstantAfrica.timeAfrica2_0[currentIndex][4] == 0) {
						currentIndex = ConstantAfrica.timeAfrica2_0[currentIndex][3];
					}
					// Reaching row 52 ends the level.
					if (currentIndex == 52) {
						openPassOver();
					} else {
						// With clickCount 2, reaching row 17 goes to 21; with clickCount 4 it goes
						// to 23. Row 23 with fewer than 4 clicks returns to 11. With 4 clicks, the
						// first visit stays on 23 and sets secondPassDone, and the next visit
						// moves to 25.
						if (currentIndex == 15
								|| currentIndex == 17
								|| currentIndex == 19
								|| currentIndex == 21) {
									if (clickCount <= 3) {
										currentIndex = 21;
									} else if (clickCount == 4) {
										currentIndex = 23;
									}	
								} else if (currentIndex == 23) {
									if (clickCount < 4) {
										currentIndex = 11;
									} else if (clickCount == 4) {
										if (secondPassDone) {
											currentIndex = 25;
										}
										secondPassDone = true;
									}
								}
						// The new bounds are set before message 1 so the handler sees the chosen
						// row.
						segmentStart = ConstantAfrica.timeAfrica2_0[currentIndex][0] - delayOffset;
						segmentEnd = ConstantAfrica.timeAfrica2_0[currentIndex][1] - delayOffset;
						uiHandler.sendMessage(uiHandler.obtainMessage(1,playbackToken));	
					}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*************************** Activity system interface *************************************************/

	@Override
	public void onClick(View clickedView) {
		if (clickedView == nextButton) {
			if (advanceRequested) {
				advanceRequested = false;	
				hideHint();
				advanceSegment();
			}
		} else if (clickedView == topButton1 || clickedView == topButton2
				  || clickedView == topButton3 || clickedView == topButton4) {
			if (inputEnabled) {
				inputEnabled = false;
				correctCount++;		
				clickedView.setVisibility(View.GONE);
				hideHint();
				// Sound 0 plays in the first sequence and sound 1 in the second; later sequences
				// play none.
				if (sequenceIndex == 0) {
					playSound(0);
				} else if (sequenceIndex == 1) {
					playSound(1);
				}
				// For the first three presses, message 3 follows after 500 ms with the button's
				// index 0 to 3; the fourth press resets the count and sends message 2 after 1000
				// ms.
				if (correctCount < 4) {
					int matchIndex = -1;
					for (int i = 0; i < levelButtons.length; i++) {
						if (clickedView == levelButtons[i]) {
							matchIndex = i;
							break;
						}
					}
					if (matchIndex > -1) {
						postDelayedAdvanceIndexed(500, 3, matchIndex);
					} else {
						postDelayedAdvance(500, 3);
					}
				} else {
					correctCount = 0;
					hideHint();			
					postDelayedAdvance(1000, 2);							
				}
			}			
		} else if (clickedView == choiceButton1 || clickedView == choiceButton2
				|| clickedView == choiceButton3 || clickedView == choiceButton4) {
			if (inputEnabled) {
				synchronized (this) {
				clickCount++;	
				// Each choice button selects its own row (12, 14, 16 or 18); hideHintAndAdvance
				// then plays that row's column-3 successor.
				if (clickedView == choiceButton1) {		
					currentIndex = 12;
				} else if (clickedView == choiceButton2) {
					currentIndex = 14;
				} else if (clickedView == choiceButton3) {
					currentIndex = 16;
				} else if (clickedView == choiceButton4) {
					currentIndex = 18;
				}		
				hideHintAndAdvance(clickedView);
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_africa_2_0);
		initialize();
		bindViews();
	}
	
	@Override
	protected void onDestroy() {
		// Stops pollers; removing pending handler messages keeps any queued cue or step from
		// running after destroy.
		playbackActive = false;
		super.onDestroy();
		savedPosition = 0;
		releaseResources();
		uiHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onFocusChange(View focusedView, boolean hasFocus) {
		// The hint moves to the slot of whichever level button changed focus, whether focus was
		// gained or lost.
		if ((focusedView == topButton1
				|| focusedView == topButton2 || focusedView == topButton3
				|| focusedView == topButton4) || (focusedView == choiceButton1 || focusedView == choiceButton2
				|| focusedView == choiceButton3 || focusedView == choiceButton4)) {
			for (int i = 0; i < levelButtons.length; i++) {
				if (focusedView == levelButtons[i]) {
					showHint(i);
					return;
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean handled;
		// Back releases all players before finishing; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, keyEvent);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saves the position that onResume seeks back to.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayers();
		MediaCommon.pauseMediaplay();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate, which has already started playback. Later resumes
		// restore the saved position and start a poller with the current token; the raised
		// generation stops the poller from before the pause.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			loopGeneration++;
			startPlaybackThread(sequenceIndex);			
		}	
		// Music resumes on every resume, the first included.
		if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
			bgMusicPlayer.start();
		}
		resumeCount++;
	}
  
}
