/*
 * Runs a four-choice quiz level over a video whose playback is cut into segments by rows of
 * ConstantAmerica.timeAmerica3_2. A worker thread polls the video position every 150 ms, posts cue
 * and segment-end messages to a handler on the UI thread, and moves currentIndex to the next row.
 * Each round shuffles four picture choices, and a click is graded against the shuffled question
 * list, updating the score and playing a sound. The shared fields playSerial and circlePlaying
 * retire old poll threads, and canAdvance blocks nextRound until the poll thread finishes row 5.
 * onCreate must run a() before initViews, because initViews uses the helpers, scale factors and
 * paths that a() sets.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnimationConstants;
import com.renlavex.raz_tv.config.Animations;
import com.renlavex.raz_tv.config.AssetNames;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LevelAmerica3_2Activity extends BaseActivity implements OnClickListener, OnFocusChangeListener{

	/**
	 * Row of the timing table in use: column 0 is the start and column 1 the end in milliseconds,
	 * column 3 the next row, and column 4 a flag read by setCirclePlay.
	 */
	int currentIndex;

	/**
	 * Ratios of the screen to 1280x720, so a 1920x1080 screen gives 1.5 for both, and every
	 * position table is scaled by them.
	 */
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;

	MyVideoView videoView;
	private ImageView backButton;
	private ImageView bannerImage;
	private Button scoreButton;
	
	ImageView choice1;
	private ImageView choice2, choice3, choice4;
	private ImageView marker1, marker2, marker3, marker4;

	private ImageView handHint;

	private ViewHelper videoHelper;
	private ViewHelper positionHelper;

	private MediaPlayer bgMusicPlayer = null;
	private String videoPath;
	private String imageDir;
	
	/**
	 * choiceOrder maps each on-screen slot to an entry of AssetNames.americaChoices, and
	 * questionOrder holds one value per round for the 12 rounds.
	 */
	private int[] choiceOrder;
	private int[] questionOrder;
	private int maxCount = 12;
	int roundIndex = 0;
	int correctCount = 0;
	
	/**
	 * Reset after a wrong answer so that the next click can be graded; onClick ignores clicks
	 * while it is true.
	 */
	boolean clickBusy = false;
	/**
	 * Once a correct answer is given, onKeyDown swallows the D-pad keys so focus stays put.
	 */
	boolean answered = false;
	
	SoundPool soundPool;
	List<SoundInfo> sounds;
	private int soundId;
	
	/**
	 * The poll loop runs only while this is true; clearing it makes the thread stop at its next
	 * 150 ms check.
	 */
	boolean circlePlaying = false;
	int startTime = 0;
	private int endTime = 0;
	/**
	 * Each poll thread keeps the serial it was started with and quits when this field no longer
	 * matches, so incrementing it retires the older thread.
	 */
	int playSerial = 0;
	/**
	 * nextRound clears this, and the poll thread sets it again when it reaches the end of row 5,
	 * which allows one round per pass.
	 */
	boolean canAdvance=true;
	/**
	 * Lets a row flagged with 1 in column 4 send its cue message only once; seekToSegment arms it
	 * again.
	 */
	boolean pendingCue=true;

	
	Context context;
	
	private long lastClickTime = 0;
	private int savedPosition=0;
	private int resumeCount=0;
	
	/**
	 * Sets up state with no views: scale factors, asset paths, the first segment's times, shuffled
	 * orders, the sound pool with its loader thread, and the handler.
	 */
	private void a(){
		context = this;
		scaleX = (float) screenWidth / 1280.0f;
		scaleY = (float) screenHeight / 720.0f;
		videoHelper = new ViewHelper();
		positionHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading04 + "america_level3_2.mp4";
		imageDir = ConstantEp.path_reading04 + "images/";
		currentIndex = 0;
		// Segment times are shifted 500 ms earlier on devices whose model string matches, so a row
		// of 10000 to 15000 becomes 9500 to 14500.
		timeOffset = Build.MODEL.contains("MagicBox") ? 500 : 0;
		startTime = ConstantAmerica.timeAmerica3_2[currentIndex][0]-timeOffset;
		endTime = ConstantAmerica.timeAmerica3_2[currentIndex][1]-timeOffset;
		clickBusy = false;
		playSerial = 0;
		resumeCount=0;
		initOrders();
		initChoices();
		sounds = new ArrayList<SoundInfo>();
		// At most five sounds play at once on the music stream; the sounds are loaded into this
		// pool by LoadSoundListTask32 on its own thread.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		startSoundLoad();
		// Created in onCreate, so it is bound to the UI looper, and the worker threads' messages
		// are handled there.
		handler=new LevelAmerica32Handler(this, Looper.myLooper());
	}

	final void startCirclePlay(int startSerial) {
		new Thread(new CirclePlayTask32(this,startSerial)).start();
	}

	final void startDelayTask(long delay) {
		new Thread(new DelayedStepTask(this, delay)).start();
	}

	/**
	 * Maps each answer sound name to the index that playSound compares with SoundInfo.index.
	 */
	private static final HashMap<String, Integer> soundMap;
	static {
		soundMap = new HashMap<String, Integer>();
		soundMap.put("flash_j_sound", 0);
		soundMap.put("flash_u_sound", 1);
		soundMap.put("flash_w_sound", 2);
		soundMap.put("flash_p_sound", 3);
	}

	private void initOrders() {
		choiceOrder = new int[4];
		questionOrder = new int[12];
		questionOrder = BaseCommon.getList(12);
	}

	private void initChoices() {
		choiceOrder = BaseCommon.getList(4);
	}

	/**
	 * Returns column 0 of the choice entry for a slot, which nextRound loads as that slot's image
	 * name.
	 */
	private String getChoiceAudio(int index) {
		return AssetNames.americaChoices[choiceOrder[index]][0];
	}

	final void hideHint() {
		handHint.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handHint);
	}

	/**
	 * Plays the first loaded sound whose index matches; it plays nothing if the sound is not
	 * loaded yet or the pool has been released.
	 */
	final void playSound(int index) {
		int count = sounds.size();
		for (int i = 0; i < count; i++) {
			if (sounds.get(i).index == index && soundPool != null) {
				soundId = sounds.get(i).soundId;
				soundPool.play(soundId, 1f, 1f, 1, 0, 1.0f);
				break;
			}
		}
	}

	/**
	 * The current question is questionOrder[roundIndex - 1]; for a value of 7 that gives 7 % 4 =
	 * 3, so the sound name comes from choice entry 3, column 1.
	 */
	final void playAnswerSound() {
		playFlashSound(AssetNames.americaChoices[questionOrder[roundIndex - 1] % 4][1]);
	}

	/**
	 * Names missing from soundMap become -1 and play nothing.
	 */
	private void playFlashSound(String name) {
		Integer idx = soundMap.get(name);
		int soundIdx = idx != null ? idx : -1;
		if (soundIdx != -1) {
			playSound(soundIdx);
		}
	}

	private void scheduleStepComplete() {
		new Thread(new StepCompleteTask(this)).start();
	}

	private void startSoundLoad() {
		new Thread(new LoadSoundListTask32(this)).start();
	}

	private void scheduleFinish() {
		new Thread(new DelayedFinishTask(this)).start();
	}

	/**
	 * The markers are hidden so the previous round's correct or error marks do not carry over.
	 */
	private void showRoundViews() {
		choice1.setVisibility(View.VISIBLE);
		choice2.setVisibility(View.VISIBLE);
		choice3.setVisibility(View.VISIBLE);
		choice4.setVisibility(View.VISIBLE);
		marker1.setVisibility(View.GONE);
		marker2.setVisibility(View.GONE);
		marker3.setVisibility(View.GONE);
		marker4.setVisibility(View.GONE);
		scoreButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		bannerImage.setVisibility(View.VISIBLE);
	}

	/**
	 * The score and the banner stay visible.
	 */
	final void hideRoundViews() {
		choice1.setVisibility(View.GONE);
		choice2.setVisibility(View.GONE);
		choice3.setVisibility(View.GONE);
		choice4.setVisibility(View.GONE);
		marker1.setVisibility(View.GONE);
		marker2.setVisibility(View.GONE);
		marker3.setVisibility(View.GONE);
		marker4.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
	}

	private void showHint(int choice) {
		handHint.setVisibility(View.VISIBLE);
		positionHelper.setPosition(handHint, choice, AnimationConstants.choicePositions, scaleX, scaleY);
		positionHelper.setPositionOffset(handHint, choice, AnimationConstants.choicePositions, scaleX, scaleY, 0, 70, 1.0f);
		CommonAnimation.startShouAnimation(handHint);
	}

	/**
	 * A slot is correct when its choice entry equals the current question value mod 4: with a
	 * question value of 7 and choiceOrder {2,3,0,1}, only slot 1 matches.
	 */
	private void checkAnswer(View v, int index) {
		if (choiceOrder[index] == questionOrder[roundIndex - 1] % 4) {
			setMarker(index, true);
			hideHint();
			answered = true;
			playAnswerSound();
			correctCount++;
			StatsHelper.trackGamePlay(context, "AnswerCorrect", "China3");
			// Keeps the score at maxCount or below, so the label never reads past 12/12.
			if (correctCount > maxCount) {
				correctCount = maxCount;
			}
			scoreButton.setText(new StringBuilder(String.valueOf(correctCount))
					.append("/").append(maxCount).toString());
			scheduleStepComplete();
			scheduleFinish();
		} else {
			StatsHelper.trackGamePlay(context, "AnswerIncorrect", "China3");
			handler.sendMessage(handler.obtainMessage(5));
			setMarker(index, false);
			CommonAnimation.shakeAnimation(context, v);
			// Clears the busy flag so the next click is graded; the 800 ms debounce in onClick
			// still applies.
			clickBusy = false;
		}
	}

	private void setMarker(int index, boolean correct) {
		ImageView m;
		if (index == 0) {
			m = marker1;
		} else if (index == 1) {
			m = marker2;
		} else if (index == 2) {
			m = marker3;
		} else {
			m = marker4;
		}

		if (correct) {
			m.setBackgroundResource(R.drawable.correct);
		} else {
			m.setBackgroundResource(R.drawable.error);
		}
		m.setVisibility(View.VISIBLE);
	}


	/**
	 * Runs on a worker thread; it loops until the position reaches endTime, the serial changes,
	 * circlePlaying is cleared, or the view is gone, and exceptions inside the loop are ignored.
	 */
	final void setCirclePlay(int startSerial) {
		int currentPosition = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(150L);
				if (startSerial == playSerial && circlePlaying) {
					if (videoView != null) {
						currentPosition = videoView.getCurrentPosition();
						// Column 4 equal to 1 sends message 0 with the row once, on the first poll
						// of that segment, whatever the position.
						if (ConstantAmerica.timeAmerica3_2[currentIndex][4]==1&&pendingCue) {
							pendingCue=false;
							handler.sendMessage(handler.obtainMessage(0,
									currentIndex));
						}
						if (currentPosition >= endTime) {
							break;
						}
					} else {
						break;
					}
				} else {
					break;
				}				
			} catch (Exception e) {
			}

		} while (currentPosition < endTime);
		// Acts only if the video is still playing and no newer thread has taken over, so a paused
		// or replaced run changes no state.
		try {
			if (videoView.isPlaying() && startSerial == playSerial) {
				// A full score of 12 at the end of row 5 sends message 3 instead of moving on.
				if (correctCount==12&&currentIndex==5) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					if (currentIndex==5) {
						canAdvance=true;
					}
					// Column 4 equal to 0 jumps to the row in column 3; any other value reloads
					// the same row's times before message 2 is sent with the serial.
					boolean isLoop=ConstantAmerica.timeAmerica3_2[currentIndex][4]==0;
					if (isLoop) {
						currentIndex=ConstantAmerica.timeAmerica3_2[currentIndex][3];
					}
					System.out.println("-----------currentIndex"+currentIndex);
					startTime = ConstantAmerica.timeAmerica3_2[currentIndex][0]-timeOffset;
					endTime = ConstantAmerica.timeAmerica3_2[currentIndex][1]-timeOffset;
					handler.sendMessage(handler.obtainMessage(2,
							startSerial));
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Retires the running poll thread by incrementing the serial, seeks to the row's start and
	 * starts a new thread for that row.
	 */
	final void seekToSegment(int index) {
		try {
			circlePlaying = false;
			playSerial++;
			startTime = ConstantAmerica.timeAmerica3_2[index][0]-timeOffset;
			endTime = ConstantAmerica.timeAmerica3_2[index][1]-timeOffset;
			videoView.seekTo(ConstantAmerica.timeAmerica3_2[index][0]-timeOffset);
			pendingCue=true;
			currentIndex = index;
			startCirclePlay(playSerial);
			// Set after the thread starts; the new thread sleeps 150 ms before its first check.
			circlePlaying = true;
		} catch (Exception e) {
		}
	}

	/**
	 * Reshuffles the four slots, loads their images, shows them, and moves roundIndex forward,
	 * capped at 12, so roundIndex - 1 names this round's question.
	 */
	final void nextRound() {
		if (canAdvance) {
			initChoices();
			canAdvance=false;
			scoreButton.setText(new StringBuilder(String.valueOf(correctCount))
					.append("/").append(maxCount).toString());
			choice1.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir,
					getChoiceAudio(0)));
			choice2.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir,
					getChoiceAudio(1)));
			choice3.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir,
					getChoiceAudio(2)));
			choice4.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir,
					getChoiceAudio(3)));
			showRoundViews();
			roundIndex++;
			if (roundIndex > 12) {
				roundIndex=12;
			}
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.video_player);
		backButton = (ImageView) findViewById(R.id.level_america3_2_return);
		bannerImage = (ImageView) findViewById(R.id.level_america3_2_banner);
		handHint = (ImageView) findViewById(R.id.level_america3_2_hand);
		scoreButton = (Button) findViewById(R.id.level_america3_2_score);
		// Kept out of D-pad focus, so navigation moves only between the choices and the back
		// button.
		scoreButton.setFocusable(false);

		choice1 = (ImageView) findViewById(R.id.level_america3_2_bb_1);
		choice2 = (ImageView) findViewById(R.id.level_america3_2_bb_2);
		choice3 = (ImageView) findViewById(R.id.level_america3_2_bb_3);
		choice4 = (ImageView) findViewById(R.id.level_america3_2_bb_4);
		marker1 = (ImageView) findViewById(R.id.level_america3_2_ddd_1);
		marker2 = (ImageView) findViewById(R.id.level_america3_2_ddd_2);
		marker3 = (ImageView) findViewById(R.id.level_america3_2_ddd_3);
		marker4 = (ImageView) findViewById(R.id.level_america3_2_ddd_4);

		choice1.setFocusable(true);
		choice2.setFocusable(true);
		choice3.setFocusable(true);
		choice4.setFocusable(true);
		choice1.setOnClickListener(this);
		choice2.setOnClickListener(this);
		choice3.setOnClickListener(this);
		choice4.setOnClickListener(this);
		choice1.setOnFocusChangeListener(this);
		choice2.setOnFocusChangeListener(this);
		choice3.setOnFocusChangeListener(this);
		choice4.setOnFocusChangeListener(this);
		backButton.setFocusable(true);
		backButton.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);

		positionHelper.setPosition(scoreButton, 14, AnimationConstants.scorePositions, scaleX, scaleY);
		positionHelper.setPosition(backButton, 0, Animations.returnPositions, scaleX, scaleY);
		scoreButton.setText("0/" + maxCount);
		layoutViews();
		if (Tools.isPlayMusic()) {
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading04
					+ "bg_music_america3_2.mp3", bgMusicPlayer);
		}
		// The poll thread starts with serial 0 before playVideo is called.
		startCirclePlay(playSerial);
		videoHelper.playVideo(videoView, videoPath);
	}

	/**
	 * Markers share slots 0 to 3 with the choices, so each mark sits on its picture; the banner
	 * uses slot 5.
	 */
	private void layoutViews() {
		positionHelper.setPosition(choice1, 0, AnimationConstants.choicePositions, scaleX, scaleY);
		positionHelper.setPosition(choice2, 1, AnimationConstants.choicePositions, scaleX, scaleY);
		positionHelper.setPosition(choice3, 2, AnimationConstants.choicePositions, scaleX, scaleY);
		positionHelper.setPosition(choice4, 3, AnimationConstants.choicePositions, scaleX, scaleY);
		positionHelper.setPosition(marker1, 0, AnimationConstants.choicePositions, scaleX, scaleY);
		positionHelper.setPosition(marker2, 1, AnimationConstants.choicePositions, scaleX, scaleY);
		positionHelper.setPosition(marker3, 2, AnimationConstants.choicePositions, scaleX, scaleY);
		positionHelper.setPosition(marker4, 3, AnimationConstants.choicePositions, scaleX, scaleY);
		positionHelper.setPosition(bannerImage, 5, AnimationConstants.choicePositions, scaleX, scaleY);
		bannerImage.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir,
				AssetNames.americaCountImages[0]));
	}

	private void exitActivity() {
		releaseResources();
		finish();
	}

	/**
	 * Each resource is released and then set to null, so the second call after exitActivity and
	 * onDestroy skips it.
	 */
	private void releaseResources() {
		circlePlaying = false;
		if (bgMusicPlayer != null) {
			bgMusicPlayer.release();
			bgMusicPlayer = null;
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
	 * BACK releases the media and finishes, HOME pauses the media before the default handling, and
	 * D-pad keys are consumed once a round is answered.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if ((KeyEvent.KEYCODE_DPAD_LEFT == keyCode && answered)
				|| (KeyEvent.KEYCODE_DPAD_UP == keyCode && answered)
				|| (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && answered)
				|| (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && answered)) {
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				pausePlayback();
			}
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void pausePlayback() {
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_america3_2_layout);
		a();
		initViews();
	}

	private int timeOffset=0;
	LevelAmerica32Handler handler;

	/**
	 * Saves the video position for onResume to seek back to, then pauses the video, the music and
	 * MediaCommon playback.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView!=null) {
				savedPosition=videoView.getCurrentPosition();
			}
		} catch (Exception e) {
			
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayback();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first resume follows onCreate, which already started playback and a poll thread.
		// Later resumes seek back to the position saved in onPause and start a new poll thread
		// under a new serial, which retires the earlier thread.
		if (resumeCount>0&&videoView!=null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			playSerial++;
			startCirclePlay(playSerial);
		}
		if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
			bgMusicPlayer.start();
		}
		resumeCount++;
	}

	/**
	 * Stops the poll loop, releases the media and drops every pending message, so no handler work
	 * runs after the views are gone.
	 */
	@Override
	protected void onDestroy() {
		circlePlaying=false;
		super.onDestroy();
		savedPosition=0;
		releaseResources();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Runs on both focus gain and focus loss; the back button's hint uses the return position with
	 * no offset, while a choice's hint is offset by 0 and 70.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view == backButton) {
			handHint.setVisibility(View.VISIBLE);
			positionHelper.setPosition(handHint, 0, Animations.returnPositions, scaleX,
					scaleY);
			CommonAnimation.startShouAnimation(handHint);
		} else if (view == choice1) {
			showHint(0);
		} else if (view == choice2) {
			showHint(1);
		} else if (view == choice3) {
			showHint(2);
		} else if (view == choice4) {
			showHint(3);
		}

	}

	@Override
	public void onClick(View view) {
		if (view==backButton) {
			// It replays the current question's sound; before the first round there is none.
			if (roundIndex > 0) {
				playAnswerSound();
			}
		}else {
			// Clicks are ignored while busy or within 800 ms of the last accepted click: a click
			// accepted at 1000 ms blocks one at 1700 ms, but one at 1801 ms goes through.
			if (clickBusy||System.currentTimeMillis()
					- lastClickTime <= 800L) {
				return;
			} else {
				lastClickTime = System.currentTimeMillis();
				if (view == choice1) {
					checkAnswer(choice1, 0);
				} else if (view == choice2) {
					checkAnswer(choice2, 1);
				} else if (view == choice3) {
					checkAnswer(choice3, 2);
				} else if (view == choice4) {
					checkAnswer(choice4, 3);
				} 
			}
		}
	}


}
