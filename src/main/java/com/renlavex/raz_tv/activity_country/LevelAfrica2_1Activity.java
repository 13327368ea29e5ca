/*
 * Runs a card-matching level over eight rounds, with a video played in segments from the rows of
 * ConstantAfrica.timeAfrica2_1, where columns 0 and 1 give the bounds, column 3 the next row and
 * column 4 the cue flag. A poller thread started by startPlaybackThread sends message 0 to
 * uiHandler while a cue segment plays. When the segment ends, it picks the next row and sends
 * message 1. setupCards shows the card for the current round beside a second card in random order,
 * and a card press shows right or wrong feedback and schedules the next step on a delay thread.
 * Rows 3 to 7 repeat until matchedCount reaches 8, and row 8 opens the pass-over screen.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutConstants;
import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAfrica;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAfrica2_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener{

    /**
     * Receives message 0 (cue) and message 1 (segment done) from the poller, each with the
     * playback token as its object.
     */
    Handler uiHandler = new Africa21Handler(this);

    MyVideoView videoView;
    /**
     * True only while a segment is meant to play; the poller exits when it sees it false.
     */
    boolean playing = false;
    /**
     * Set after a correct match; while true, onKeyDown swallows every D-pad key.
     */
    boolean cardsLocked = false;

    int segmentStart = 0;
    private int segmentEnd = 0;
    /**
     * Token of the live poller; advanceSegment and later resumes raise it so older pollers break.
     */
    int sequenceIndex = 0;

    private int currentIndex = 0;

    boolean cueEnabled = true;
    boolean inputEnabled = true;

    private int savedPosition = 0;
    /**
     * Milliseconds subtracted from segment bounds; 600 on MagicBox models, else Tools.delayTime().
     */
    int delayOffset = 0;
    private int resumeCount = 0;
    /**
     * Cards matched so far, from 0 to 8; it picks the round's card, tree image and count sound.
     */
    private int matchedCount = 0;   

    private ImageView hintImage;
    private ImageView feedbackImage;
    ImageButton cardButton1;
    private ImageButton cardButton2;
    private Button counterButton;
    RelativeLayout cardLayout;
    private ImageView treeImage;
    private ImageButton replayButton;
    private ImageButton choiceButtons[];

    List<SoundInfo> soundEffects;

    SoundPool soundPool;
    private int soundId;
    private MediaPlayer bgMusicPlayer = null;

    private String videoPath;

    private float scaleX = 1f, scaleY = 1f;
    private int offsetX = 0, offsetY = 0;
    private float scale = 1f;

    private ViewHelper videoHelper;
    private Context context27;
    /**
     * Slot order from setupCards; the slot holding 0 is the correct card.
     */
    private int[] cardOrder;
    
	/**
	 * Starts the background music here, before the views exist; the load-complete listener is
	 * attached to soundPool after the loader thread starts.
	 */
	private void initialize() {
		context27 = this;		
		resumeCount = 0;
        scaleX = screenWidth / 1280f;
        scaleY = screenHeight / 720f;
        videoHelper = new ViewHelper();
        videoPath = ConstantEp.path_reading02 + "africa_level2_1.mp4";
        currentIndex = 0;
        delayOffset = Tools.delayTime();
        if (Build.MODEL.contains("MagicBox")) {
			delayOffset = 600;
		} 
        segmentStart = ConstantAfrica.timeAfrica2_1[currentIndex][0] - delayOffset;
        segmentEnd = ConstantAfrica.timeAfrica2_1[currentIndex][1] - delayOffset;

        if (Tools.isPlayMusic()) {
			playBackgroundMusic(ConstantEp.path_reading02 + "bg_music_africa2_2.mp3");
		}
        soundEffects = new ArrayList<SoundInfo>();
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadResources();
        soundPool.setOnLoadCompleteListener(new Africa21SoundLoadListener(this));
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
     * Runs the post-answer step on its own thread after the given delay.
     */
    private void scheduleDelayedStep(long delayMs) {
		Thread delayedThread = new Thread(new Africa21DelayTask(this, delayMs));
		delayedThread.start();
	}
    
    private void positionView(View targetView, int layoutId) {
		videoHelper.applyViewPosition(targetView, layoutId, LayoutConstants.africa2_1Layout, scaleX, scaleY, offsetX, offsetY, scale);
	}
    
    /**
     * Any earlier player is released first so only one track loops; on failure the field is left
     * null, which the other music calls check for.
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
		Thread resourceThread = new Thread(new Africa21SoundLoader(this));
		resourceThread.start();
	}
	
	/**
	 * Bounds are shifted by delayOffset while the seek uses the row's table start; with videoView
	 * null only the bounds change.
	 */
	private void seekToSegment(int segmentId) {
		try {
			segmentStart = ConstantAfrica.timeAfrica2_1[segmentId][0] - delayOffset;
			segmentEnd = ConstantAfrica.timeAfrica2_1[segmentId][1] - delayOffset;
			if (videoView != null) {
				videoView.seekTo(ConstantAfrica.timeAfrica2_1[segmentId][0]);
				cueEnabled = true;
				currentIndex = segmentId;
				startPlaybackThread(sequenceIndex);
				playing = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first poller starts with token 0 to match the initial sequenceIndex; the counter is made
	 * unfocusable so D-pad focus only moves between the cards and replay.
	 */
	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.videoview);
		hintImage = (ImageView) findViewById(R.id.sign);
		hintImage.setVisibility(View.INVISIBLE);	
		cardLayout = (RelativeLayout) findViewById(R.id.card_layout);
		cardButton1 = (ImageButton) findViewById(R.id.card221);
		cardButton2 = (ImageButton) findViewById(R.id.card222);    
		feedbackImage = (ImageView) findViewById(R.id.can_right);	
		feedbackImage.setVisibility(View.GONE);
		treeImage = (ImageView) findViewById(R.id.tree_back);
		replayButton = (ImageButton) findViewById(R.id.replay);
		counterButton = (Button) findViewById(R.id.counter_trees);
		counterButton.setFocusable(false);		
		startPlaybackThread(0);
		cardLayout.setVisibility(View.GONE);
		videoHelper.setupVideo(videoView, videoPath);
		hintImage.setOnClickListener(this);
		replayButton.setOnClickListener(this);
		replayButton.setOnFocusChangeListener(this);
		setupButtons();
	}

	final void startPlaybackThread(int playbackToken) {
		Thread playbackThread = new Thread(new Africa21CirclePlayTask(this, playbackToken));
		playbackThread.start();
	}
	
	/**
	 * The cards take layout slots 1 and 2; replay, tree and counter take slots 0, 5 and 6,
	 * matching the slots showHint uses on focus.
	 */
	private void setupButtons() {

		choiceButtons = new ImageButton[2];
		choiceButtons[0] = cardButton1;
		choiceButtons[1] = cardButton2;
		for (int i = 0; i < choiceButtons.length; i++) {
			positionView(choiceButtons[i], i + 1);
			choiceButtons[i].setOnClickListener(this);
			choiceButtons[i].setOnFocusChangeListener(this);
		}
		positionView(treeImage, 5);
		positionView(replayButton, 0);
		positionView(counterButton, 6);
	}
	
	final void showHint(int layoutId) {
		hintImage.setVisibility(View.VISIBLE);
		positionView(hintImage, layoutId);
		CommonAnimation.startShouAnimation(hintImage);
	}

	/**
	 * Plays the sound for the current round; after the eighth match, matchedCount is 8 and nothing
	 * plays.
	 */
	final void playCountSound() {
		if (matchedCount < 8) {
			playSound(matchedCount);
		}
	}
	
	/**
	 * Clearing playing and raising sequenceIndex ends the running poller before the row in column
	 * 3 plays with a new one.
	 */
	final void advanceSegment() {
		playing = false;
		sequenceIndex++;
		seekToSegment(ConstantAfrica.timeAfrica2_1[currentIndex][3]);
	}

	final void hideFeedback() {
		feedbackImage.setVisibility(View.GONE);
	}

	/**
	 * The correct card comes from kenyaReView1CardArray[matchedCount], and the other card from the
	 * index BaseCommon.randData gives. If cardOrder[0] is 0 the correct card goes in slot 0,
	 * otherwise in slot 1. The tree image also follows matchedCount.
	 */
	final void setupCards() {
		cardOrder = BaseCommon.getList(2);
		int[] cardDrawables = new int[2];
		int randomRange = BaseCommon.randData(8, matchedCount);
		if (cardOrder[0] == 0) {
			cardDrawables[0] = CommonAfrica.kenyaReView1CardArray[matchedCount];
			cardDrawables[1] = CommonAfrica.kenyaReView1CardArray[randomRange];
		} else {
			cardDrawables[0] = CommonAfrica.kenyaReView1CardArray[randomRange];
			cardDrawables[1] = CommonAfrica.kenyaReView1CardArray[matchedCount];
		}

		for (int i = 0; i < choiceButtons.length; i++) {
			choiceButtons[i].setBackgroundResource(cardDrawables[i]);
		}
		treeImage.setImageResource(CommonAfrica.kenyaReView1Tree[matchedCount]);
	}

	private void exitActivity() {
		releaseResources();
		finish();
	}

	/**
	 * playing is cleared first so pollers quit; videoView and soundPool are nulled so later calls
	 * see them as gone.
	 */
	private void releaseResources() {
		try {
			playing = false;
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
	 * Opens the pass-over screen with level 2 and country index 7.
	 */
	private void openPassOver() {
		releaseResources();
		startActivity(new Intent(context27, CountryPassOverActivity.class)
		.putExtra("level", 2)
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
	
	final void hideHint() {
		CommonAnimation.stopShouAnimation(hintImage);
		hintImage.setVisibility(View.GONE);
	}
	
	/** Polls the video until the current segment ends, then picks the next segment. */
	final void setCirclePlay(int playbackToken) {
		int currentPosition = videoView.getCurrentPosition();
		do {
			try {
				if (currentIndex <= 260) {
					Thread.sleep(20);
				}

				// A stale token ends the loop, so only the latest poller reacts to the segment.
				if (playbackToken == sequenceIndex) {
					if (videoView != null && playing) {
						currentPosition = videoView.getCurrentPosition();
						// While a cue row plays and cueEnabled is true, message 0 goes out on
						// every 20 ms pass.
						if (ConstantAfrica.timeAfrica2_1[currentIndex][4] == 1 && cueEnabled) {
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
			// Only a current poller that sees the video playing chooses the next row.
			if (videoView.isPlaying() && playbackToken == sequenceIndex) {
					// Rows marked 0 continue on their own to the row in column 3.
					if (ConstantAfrica.timeAfrica2_1[currentIndex][4] == 0) {
						currentIndex = ConstantAfrica.timeAfrica2_1[currentIndex][3];
					}
					// Row 8 ends the level.
					if (currentIndex == 8) {
						openPassOver();
					} else {
						// Row 7 loops back to row 3 until all cards are matched, e.g. after 5
						// matches, reaching 7 goes back to 3; with 8 matches it stays on 7.
						if (matchedCount <= 7 && currentIndex == 7) {
							currentIndex = 3;
						} else if (matchedCount == 8 && currentIndex == 7) {
							currentIndex = 7;
						}
						segmentStart = ConstantAfrica.timeAfrica2_1[currentIndex][0] - delayOffset;
						segmentEnd = ConstantAfrica.timeAfrica2_1[currentIndex][1] - delayOffset;
						uiHandler.sendMessage(uiHandler.obtainMessage(1,playbackToken));	
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places the feedback image using parameters computed from the pressed card, then shows it.
	 */
	private void setLayoutParam(View selectedView) {
		feedbackImage.setLayoutParams(LayoutParameters.setLayoutParam(context27, selectedView));
		feedbackImage.setVisibility(View.VISIBLE);
	}

	/*************************** Activity system interface *************************************************/
	
	@Override
	public void onClick(View clickedView) {
		// Pressing the hint advances to the next row.
		if (clickedView == hintImage) {
			advanceSegment();
		} else if (clickedView == (View) replayButton) {
			playCountSound();
		} else if (clickedView == cardButton1 || clickedView == cardButton2) {
			// Input is locked on each press; whatever runs after the scheduled delay decides what
			// comes next.
			if (inputEnabled) {
				inputEnabled = false;
				int selectedIndex = DownloadHelper.indexOfView(clickedView, choiceButtons);
				hideFeedback();
				feedbackImage.setVisibility(View.VISIBLE);
				// A right answer plays the round's sound before matchedCount is raised, so sound n
				// belongs to round n; the counter then shows e.g. "3 / 8".
				if (cardOrder[selectedIndex] == 0) {
					feedbackImage.setImageResource(R.drawable.can_right);
					setLayoutParam(clickedView);
					playCountSound();				
					matchedCount++;			
					counterButton.setText(matchedCount+" / 8");	
					hideHint();
					cardsLocked = true;
					scheduleDelayedStep(1000);
				} else {
					// A wrong answer shows the error mark and sound and schedules the step sooner,
					// after 600 ms.
					feedbackImage.setImageResource(R.drawable.can_error);	
					setLayoutParam(clickedView);
					MediaCommon.playFuxiError(context27);
					scheduleDelayedStep(600);
				}	
			}			
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_africa_2_1);
		initialize();
		bindViews();
	}
	
	@Override
	protected void onDestroy() {
		// Stops pollers; removing pending handler messages keeps queued cues or steps from running
		// after destroy.
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releaseResources();
		uiHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onFocusChange(View focusedView, boolean hasFocus) {
		// The hint follows focus to slot 1, 2 or 0, whether focus was gained or lost.
		if (focusedView == (View) cardButton1) {
			showHint(1);
		} else if (focusedView == (View) cardButton2) {
			showHint(2);
		} else if (focusedView == (View) replayButton) {
			showHint(0);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean handled = true;
		// Right from the first card and left from the second move focus between cards; other cases
		// fall through to the checks below.
		if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {	
			if (cardsLocked) {
				return handled;
			} else if (cardButton1.hasFocus()) {
				CommonUtil.setBtnFocus(cardButton2);
				return handled;
			} 
		}
		if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
			if (cardsLocked) {
				return handled;
			} else if (cardButton2.hasFocus()) {
				CommonUtil.setBtnFocus(cardButton1);
				return handled;
			} 
		} 
		// While cardsLocked, up and down are swallowed too; Back exits with handled still true;
		// other keys go to the base class.
		if ((KeyEvent.KEYCODE_DPAD_UP == keyCode && cardsLocked) || (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && cardsLocked)) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {	
			exitActivity();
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
		// The first resume follows onCreate. Later resumes seek to the position saved in onPause
		// and restart polling with a new token, so the earlier polling thread stops.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			startPlaybackThread(++sequenceIndex);
		
		}	
		// Music resumes on every resume, the first included.
		if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
			bgMusicPlayer.start();
		}
		resumeCount++;	
	}
}
