/*
 * Runs a quiz level driven by a video that plays in segments, each a row of
 * ConstantEp.timeEpLevel2_1 giving a start time, an end time, a next row (column 3) and a mode
 * flag (column 4). A background thread polls the video position and posts VIDEO_PLAY,
 * COMPLETE_LEVEL or EXIT_LEVEL messages to handler. The player then matches the shown word image
 * against four option buttons, hearing the word from a SoundPool. The UI thread and polling
 * threads share currentIndex, startTime, endTime, isCircling and playSequence; bumping
 * playSequence retires older polling threads. videoInitialization must run before initViews, which
 * reads resources, packageName, videoHelper and the shuffled wordOrder.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.LookupTables;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.MediaCommonEp;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.Random;

public class LevelEurope2_1Activity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener {
	/**
	 * Message codes sent to handler: VIDEO_PLAY carries currentIndex as its object, COMPLETE_LEVEL
	 * carries the polling thread's sequence number.
	 */
	private static final int VIDEO_PLAY = 0;
	private static final int COMPLETE_LEVEL = 2;
	private static final int EXIT_LEVEL = 6;
	/**
	 * Horizontal and vertical factors from a 1920x1080 design size, set in videoInitialization and
	 * passed to every positionTable layout.
	 */
	private float scaleQPL = 1;
	private float scaleQPT = 1;

	Context context63;
	private Resources resources;
	private String packageName;
	MyVideoView videoView;
	private ImageButton backButton, optionButton1, optionButton2, optionButton3,
			optionButton4, replayButton;
	private ImageView feedbackImage, wordImage, hintImage, counterImage;
	TextView counterText;
	private ViewHelper videoHelper, backHelper;
	private String videoPath;
	private MediaPlayer bgMusicPlayer = null, effectPlayer = null;
	private int currentSoundId;
	private boolean isLevelReady = false;
	/**
	 * Polling loops keep running only while this is true; exit, destroy and seekToSegment clear
	 * it.
	 */
	boolean isCircling = false;// 是否循环播放
	int startTime = 0;
	private int endTime = 0;
	/**
	 * Generation counter for polling threads: each thread is started with the current value and
	 * stops once the field no longer matches it.
	 */
	int playSequence = 0;
	/**
	 * One-shot gate so a segment whose column 4 is 1 posts VIDEO_PLAY once per seek, not on every
	 * 50 ms poll.
	 */
	boolean needsTriggerMessage = true;
	int currentIndex = 0;
	/**
	 * positionTable rows for the four option buttons in button order, filled by showAnswers and
	 * read by onFocusChange to put the hint over the focused button.
	 */
	private int[] answerIndexes;
	private int offsetX = 0, offsetY = 0;
	private float layoutScale = 1;
	private int savedPosition = 0;
	boolean canAnswer = true;
	/**
	 * Each of the four word ids appears twice, giving eight rounds; this matches the "0/8" counter
	 * and the wordIndex <= 7 checks.
	 */
	int[] wordOrder = { 0, 1, 2, 3, 0, 1, 2, 3 };
	int wordIndex = 0;
	/**
	 * Reshuffled in place by pickRandomIndexes each time answers are shown.
	 */
	int[] answerOrder = { 0, 1, 2, 3 };
	private Random random = new Random(System.currentTimeMillis());
	private SoundPool soundPool;
	private ArrayList<SoundInfo> soundList = new ArrayList<SoundInfo>();
	/**
	 * Lets only the first showAnswers call move focus to optionButton1.
	 */
	private int introShown = 0;
	/**
	 * Milliseconds subtracted from segment start and end times when seeking and advancing.
	 */
	private int delayTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_europe2_1);

		videoInitialization();
		initViews();
	}

	@SuppressWarnings("deprecation")
	private void videoInitialization() {
		context63 = this;
		// For example, a 1280x720 screen gives 0.667 for both factors.
		scaleQPL = (float) screenWidth/1920;
		scaleQPT = (float) screenHeight/1080;
		Log.d("QQQQ", "scaleQPW:"+scaleQPL+"-------------scaleQPH:"+scaleQPT);
		videoHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading01
				+ String.format("levelEurope4_1.mp4");
		currentIndex = 0;
		// The first window uses row 0's times without delayTime, unlike later windows set by
		// seekToSegment and setCirclePlay.
		startTime = ConstantEp.timeEpLevel2_1[currentIndex][0];
		endTime = ConstantEp.timeEpLevel2_1[currentIndex][1];
		isLevelReady = false;
		playSequence = 0;
		resources = this.getResources();
		packageName = this.getPackageName();
		// Must precede initViews, which shows wordOrder[0] as the first word.
		shuffleWordOrder(wordOrder.length);
		delayTime = Tools.delayTime();
		// Devices whose name matches this string get a fixed 1000 ms instead of the Tools value.
		if (Constant.deviceName != null && Constant.deviceName.contains("MagicBox")) {
			delayTime = 1000;
		}
		introShown = 0;
		// Up to five simultaneous streams on the music stream; it must exist before loadSounds
		// fills soundList.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
		MediaCommon.initCommonSoundPool(context63);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the level releases music and video before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs on both focus gain and loss, so the hint follows whichever view reports last. 18
		// sends showHint to the flag-bounds slot; the replay hint uses row 6, the replay button's
		// own row.
		if (v == backButton) {
			showHint(18);
		} else if (v == optionButton1) {
			showHint(answerIndexes[0]);
		} else if (v == optionButton2) {
			showHint(answerIndexes[1]);
		} else if (v == optionButton3) {
			showHint(answerIndexes[2]);
		} else if (v == optionButton4) {
			showHint(answerIndexes[3]);
		} else if (v == replayButton) {
			showHint(6);
		}
	}

	private void playPressAnimation(View v) {
		// Shrinks the view to 95% around its centre for 100 ms; without fill-after it snaps back.
		ScaleAnimation sAnima = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sAnima.setDuration(100);
		v.startAnimation(sAnima);
	}

	private void layoutView(View v, int i) {
		// Row i of AnswerChecker.positionTable supplies four design-space values, scaled by
		// scaleQPL/scaleQPT and shifted by offsetX/offsetY.
		v.setLayoutParams(LayoutParameters.setViewPositionParams(
				AnswerChecker.positionTable[i][0],
				AnswerChecker.positionTable[i][1],
				AnswerChecker.positionTable[i][2],
				AnswerChecker.positionTable[i][3], scaleQPL, scaleQPT, offsetX,
				offsetY, layoutScale));
	}

	/**
	 * Correct: stops the hint, puts the yes icon over the button, replays the word and starts a
	 * DelayedMessageFourSecond thread. Wrong: shows the no icon, plays the error sound and starts
	 * a DelayedReadyFlag thread. canAnswer was already cleared by onClick and is not reset here.
	 */
	private void checkAnswer(View v, boolean answer, int i) {
		if (answer) {
			stopHint();
			StatsHelper.trackGamePlay(context63, "AnswerCorrect", "Spain2");
			int imageId = resources.getIdentifier("ep_yes", "drawable",
					packageName);
			feedbackImage.setImageResource(imageId);
			setLayoutParam(v);
			playWordSound(wordOrder[wordIndex]);
			new Thread(new DelayedMessageFourSecond(
					LevelEurope2_1Activity.this)).start();
		} else {
			StatsHelper.trackGamePlay(context63, "AnswerIncorrect", "Spain2");
			int imageId = resources.getIdentifier("ep_no", "drawable",
					packageName);
			feedbackImage.setImageResource(imageId);
			setLayoutParam(v);
			MediaCommon.playFuxiSoundPoolError();
			new Thread(new DelayedReadyFlag(LevelEurope2_1Activity.this))
					.start();
		}
	}

	private void moveWordImage(boolean a) {
		float start = 0, end = 0;
		int time = 0;
		// true slides the word up 100 dp in 200 ms, false slides it down in 500 ms; the x start
		// and end both use start (0), so motion is vertical only. At density 2, 100 dp is 200 px.
		if (a) {
			start = 0;
			end = -dpToPx(context63, 100);
			time = 200;
		} else {
			start = 0;
			end = dpToPx(context63, 100);
			time = 500;
		}
		TranslateAnimation translate = new TranslateAnimation(start, start,
				start, end);
		translate.setInterpolator(new LinearInterpolator());
		translate.setDuration(time);
		wordImage.startAnimation(translate);

		translate.setFillAfter(true);
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView);
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);
		hintImage = (ImageView) findViewById(R.id.hintImage);

		optionButton1 = (ImageButton) findViewById(R.id.optionButton1);
		optionButton2 = (ImageButton) findViewById(R.id.optionButton2);
		optionButton3 = (ImageButton) findViewById(R.id.optionButton3);
		optionButton4 = (ImageButton) findViewById(R.id.optionButton4);
		optionButton1.setOnClickListener(this);
		optionButton2.setOnClickListener(this);
		optionButton3.setOnClickListener(this);
		optionButton4.setOnClickListener(this);

		wordImage = (ImageView) findViewById(R.id.wordImage);

		// Loads the drawable named for the first shuffled word.
		int imageId = resources.getIdentifier(
				AnswerChecker.wordNames[wordOrder[wordIndex]], "drawable",
				packageName);
		wordImage.setImageResource(imageId);
		feedbackImage = (ImageView) findViewById(R.id.feedbackImage);
		counterText = (TextView) findViewById(R.id.counterButton);
		counterText.setText("0/8");
		counterText.setVisibility(View.VISIBLE);
		// Rows 4, 5 and 6 of positionTable place the counter text, counter image and replay
		// button.
		layoutView(counterText, 4);
		counterImage = (ImageView) findViewById(R.id.counterImage);
		counterImage.setVisibility(View.VISIBLE);
		layoutView(counterImage, 5);
		replayButton = (ImageButton) findViewById(R.id.replayButton);
		layoutView(replayButton, 6);
		replayButton.setOnClickListener(this);
		backHelper = new ViewHelper();
		// The back button uses entry 9 of LayoutTable.keypadBounds, not positionTable.
		backHelper.setPositionParams(backButton,
				9, LayoutTable.keypadBounds,
				scaleQPL, scaleQPT);
		hintImage.setVisibility(View.GONE);

		CommonUtil.setBtnFocusStatus(videoView, false);
		optionButton1.setOnFocusChangeListener(this);
		optionButton2.setOnFocusChangeListener(this);
		optionButton3.setOnFocusChangeListener(this);
		optionButton4.setOnFocusChangeListener(this);
		replayButton.setOnFocusChangeListener(this);

		videoHelper.setupVideo(videoView, videoPath);
		// First polling thread starts with sequence 0, matching the initial playSequence.
		startCirclePlay(playSequence);
		if (Tools.isPlayMusic()) {
			playBackground(MediaCommonEp.getLevelBgMp3(1));
		}
	}

	private void positionHint(View v, int pos) {
		// Unlike layoutView, the hint's flag slot is scaled from a 1280x720 base.
		videoHelper.applyViewPosition(v, pos, LayoutTable.flagBounds, screenWidth/1280f,
				screenHeight/720f, offsetX, offsetY, layoutScale);
	}

	private void playWordSound(int index) {
		// Linear search for the clip whose index matches the word id; an unmatched id plays
		// nothing.
		int n = soundList.size();
		for (int i = 0; i < n; i++) {
			SoundInfo so = soundList.get(i);
			if (so.index == index) {
				currentSoundId = so.soundId;
				soundPool.play(currentSoundId, 100, 100, 1, 0, 1f);
				break;
			}
		}
	}

	private void loadSounds() {
		// Loads clips for word ids 0 to 3, the ids used in wordOrder and soundList.
		for (int c = 0; c < 4; c++) {
			SoundInfo so = new SoundInfo();
			so.index = c;
			so.soundId = soundPool.load(MediaCommon.getEp02_1Mp3(c), 1);
			soundList.add(so);
		}
	}

	/**
	 * Each call starts a fresh thread holding the sequence value passed at call time.
	 */
	final void startCirclePlay(int playSequence) {
		new Thread(new CirclePlayEnablerT(this, playSequence)).start();
	}

	@SuppressWarnings("unused")
	final void nextWord() {
		// Resets to the first word after the eighth; this method does not increment wordIndex
		// itself.
		if (wordIndex > 7)
			wordIndex = 0; // wrap around after the last word

		int imageId = resources.getIdentifier(
				AnswerChecker.wordNames[wordOrder[wordIndex]], "drawable",
				packageName);
		Log.d("QQQQ", "名字："+AnswerChecker.wordNames[wordOrder[wordIndex]]+"--------wordIndex:"+wordIndex);
		wordImage.setImageResource(imageId);
		moveWordImage(true);
		new Thread(new DelayedMessageThreeShort(LevelEurope2_1Activity.this))
				.start();
	}

	/**
	 * Clearing isCircling and bumping playSequence make the running loop quit at its next 50 ms
	 * check. Example: a row starting at 12000 with delayTime 500 seeks to 11500. isCircling is set
	 * true again only after the new thread starts, which sleeps 50 ms before its first check.
	 */
	final void seekToSegment(int index) {
		try {
			isCircling = false;
			playSequence++;
			startTime = ConstantEp.timeEpLevel2_1[index][0] - delayTime;
			endTime = ConstantEp.timeEpLevel2_1[index][1] - delayTime;
			videoView.seekTo(ConstantEp.timeEpLevel2_1[index][0] - delayTime);
			needsTriggerMessage = true;// Allow message once
			currentIndex = index;
			startCirclePlay(playSequence);
			isCircling = true;

		} catch (Exception e) {
		}
	}

	final void showAnswers() {
		hintImage.setVisibility(View.VISIBLE);
		// Gives each button a random row: answerIndexes {2,0,3,1} puts optionButton1 (word 0) at
		// row 2 and optionButton2 at row 0.
		answerIndexes = pickRandomIndexes(answerOrder, answerOrder.length);
		playWordSound(wordOrder[wordIndex]);
		layoutView(optionButton1, answerIndexes[0]);
		layoutView(optionButton2, answerIndexes[1]);
		layoutView(optionButton3, answerIndexes[2]);
		layoutView(optionButton4, answerIndexes[3]);
		optionButton1.setVisibility(View.VISIBLE);
		optionButton2.setVisibility(View.VISIBLE);
		optionButton3.setVisibility(View.VISIBLE);
		optionButton4.setVisibility(View.VISIBLE);
		replayButton.setVisibility(View.VISIBLE);

		if (introShown == 0) {
			introShown++;
			CommonUtil.setBtnFocus(optionButton1);
		}
	}

	private void showHint(int pos) {
		hintImage.setVisibility(View.VISIBLE);
		// 18 is the back-button case, which uses the flag-bounds slot 0; other values are
		// positionTable rows.
		if (pos == 18) {
			positionHint(hintImage, 0);
		} else {
			layoutView(hintImage, pos);
		}
		CommonAnimation.startShouAnimation(hintImage);
	}

	final void hideAnswers() {
		// Slides the word back down and hides the options, feedback, replay and hint.
		moveWordImage(false);
		optionButton1.setVisibility(View.GONE);
		optionButton2.setVisibility(View.GONE);
		optionButton3.setVisibility(View.GONE);
		optionButton4.setVisibility(View.GONE);
		feedbackImage.setVisibility(View.INVISIBLE);
		replayButton.setVisibility(View.GONE);
		stopHint();
	}

	private void exitLevel() {
		try {
			isCircling = false;
			// Each media object is nulled after stopping so releaseMedia skips it; a null
			// videoView also makes the polling loop exit.
			if (bgMusicPlayer != null) {
				bgMusicPlayer.stop();
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	private void releaseMedia() {
		try {
			isCircling = false;
			if (bgMusicPlayer != null) {
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
			if (effectPlayer != null) {
				effectPlayer.release();
				effectPlayer = null;
			}
			// soundPool is released but the field is not cleared.
			if (soundPool != null) {
				soundPool.release();
			}
		} catch (Exception e) {
		}
	}

	private void pauseMedia() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (bgMusicPlayer != null) {
				bgMusicPlayer.pause();
			}
			if (effectPlayer != null) {
				effectPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	private void stopHint() {
		CommonAnimation.stopShouAnimation(hintImage);
		hintImage.setVisibility(View.GONE);
	}

	// Polls the video until the current segment ends, then queues the next one
	final void setCirclePlay(int subPlaySequence) {
		System.out.println("currentIndex:" + currentIndex + "-------startTime:" + startTime + "--endTime：" + endTime);
		Log.d("TESTQQ", "currentIndex:" + currentIndex + "-------startTime:" + startTime + "--endTime：" + endTime);
		Message msg;
		int videoTime = 0;
		// Read once before the loop so videoTime holds a value if the loop breaks early.
		videoTime = videoView.getCurrentPosition();
		while (true) {
			try {
				Thread.sleep(50);
				// Leaves when a newer sequence exists, circling is off or the video was released.
				if (subPlaySequence != playSequence || !isCircling
						|| videoView == null) {
					break;
				}

				videoTime = videoView.getCurrentPosition();
				// Column 4 == 1 marks a segment that posts VIDEO_PLAY once, gated by
				// needsTriggerMessage.
				if (ConstantEp.timeEpLevel2_1[currentIndex][4] == 1
						&& needsTriggerMessage) {
					needsTriggerMessage = false;
					msg = handler.obtainMessage(VIDEO_PLAY, currentIndex);
					handler.sendMessage(msg);
				}

				if (videoTime >= endTime) {
					break;
				}

			} catch (Exception e) {
			}

			// Repeats the end check for polls where an exception skipped the one inside the try.
			if (videoTime >= endTime) {
				break;
			}
		}

		try {
			// Only a still-playing loop that is the current generation advances; a paused or
			// superseded one leaves state unchanged.
			if (videoView.isPlaying() && subPlaySequence == playSequence) {

				// Column 4 == 0 follows column 3 to the next row, and row 44 ends the level
				// through EXIT_LEVEL. Other rows keep currentIndex and reload the same window.
				// Example: a row whose [3] is 4 and [4] is 0 moves to row 4.
				if (ConstantEp.timeEpLevel2_1[currentIndex][4] == 0) {
					currentIndex = ConstantEp.timeEpLevel2_1[currentIndex][3];
					if (currentIndex == 44) {
						handler.sendMessage(handler
								.obtainMessage(EXIT_LEVEL));
						return;
					}
				}

				startTime = ConstantEp.timeEpLevel2_1[currentIndex][0]
						- delayTime;
				endTime = ConstantEp.timeEpLevel2_1[currentIndex][1]
						- delayTime;
				handler.sendMessage(handler.obtainMessage(COMPLETE_LEVEL,
						subPlaySequence));
			}
		
		} catch (Exception e) {
		}
	}

	private void setLayoutParam(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		// Centres an 80 dp feedback icon on the view: at density 2, a button at x 300 with width
		// 200 gives left margin 300 + 100 - 80 = 320.
		RelativeLayout.LayoutParams autofitParams = new RelativeLayout.LayoutParams(
				dpToPx(context63, 80), dpToPx(context63, 80));
		autofitParams.leftMargin = Float
				.valueOf(
						location[0] + view.getWidth() / 2
								- dpToPx(context63, 40)).intValue();
		autofitParams.topMargin = Float
				.valueOf(
						location[1] + view.getHeight() / 2
								- dpToPx(context63, 40)).intValue();
		feedbackImage.setLayoutParams(autofitParams);

		feedbackImage.setVisibility(View.VISIBLE);
	}

	public int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to nearest: 100 dp at density 1.5 gives 150.5, truncated to 150.
		return (int) (dp * scale + 0.5f);
	}

	public void shuffleWordOrder(int n) {
		int r1 = 0, t = 0;
		// Makes n passes, each swapping every position j below n with a random position below n; n
		// must not exceed wordOrder.length.
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				r1 = Math.abs(random.nextInt()) % n;
				t = wordOrder[j];
				wordOrder[j] = wordOrder[r1];
				wordOrder[r1] = t;
			}
		}
	}

	// Looping background music
	public void playBackground(final String resID) {
		// Prepared synchronously on the calling thread; any failure is printed and music simply
		// does not play.
		try {
			bgMusicPlayer = new MediaPlayer();
			bgMusicPlayer.reset();
			bgMusicPlayer.setDataSource(resID);
			bgMusicPlayer.setLooping(true);
			bgMusicPlayer.prepare();
			bgMusicPlayer.start();
			bgMusicPlayer
					.setOnCompletionListener(new LevelEurope2_1CompletionListener(
							LevelEurope2_1Activity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int[] pickRandomIndexes(int[] n, int x) {
		int r = 0, t = 0;
		int[] result = new int[x];
		// Shuffles n in place with indexes drawn below x, then copies all of n into a result of
		// length x, so callers pass x equal to n.length. The caller's array keeps the new order
		// for the next shuffle.
		for (int i = 0; i < x; i++) {
			for (int j = 0; j < n.length; j++) {
				r = Math.abs(random.nextInt()) % x;
				t = n[j];
				n[j] = n[r];
				n[r] = t;
			}
		}

		for (int i = 0; i < n.length; i++) {
			result[i] = n[i];
		}
		return result;
	}

	/**
	 * Receives the VIDEO_PLAY, COMPLETE_LEVEL and EXIT_LEVEL messages that polling threads post.
	 */
	final Handler handler = new LevelEurope2_1Handler(LevelEurope2_1Activity.this);

	@Override
	public void onClick(View v) {
		// Back and replay are handled before the answer block, which runs only when canAnswer is
		// set, the current row's column 4 is non-zero and wordIndex is at most 7. Button k is
		// correct when wordOrder[wordIndex] equals k - 1, and canAnswer is cleared first so
		// further taps are ignored until it is set again.
		if (v == backButton) {
			exitLevel();
		}
		if (v == replayButton) {
			playWordSound(wordOrder[wordIndex]);
		}
		if (canAnswer && ConstantEp.timeEpLevel2_1[currentIndex][4] != 0) {
			if (wordIndex <= 7 && v == optionButton1) {
				playPressAnimation(v);
				canAnswer = false;
				if (wordOrder[wordIndex] == 0) {
					checkAnswer(v, true, 0);
				} else {
					checkAnswer(v, false, 0);
				}
			} else if (wordIndex <= 7 && v == optionButton2) {
				playPressAnimation(v);
				canAnswer = false;
				if (wordOrder[wordIndex] == 1) {
					checkAnswer(v, true, 1);
				} else {

					checkAnswer(v, false, 1);
				}
			} else if (wordIndex <= 7 && v == optionButton3) {
				playPressAnimation(v);
				canAnswer = false;
				if (wordOrder[wordIndex] == 2) {
					checkAnswer(v, true, 2);
				} else {

					checkAnswer(v, false, 2);
				}
			} else if (wordIndex <= 7 && v == optionButton4) {
				playPressAnimation(v);
				canAnswer = false;
				if (wordOrder[wordIndex] == 3) {
					checkAnswer(v, true, 3);
				} else {

					checkAnswer(v, false, 3);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isCircling = false;
		currentIndex = 0;
		releaseMedia();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saved so onResume can seek back to where playback paused.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}

		CommonAnimation.stopShouAnimation(hintImage);
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseMedia();
		MediaCommon.pauseMediaplay();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// Reads the position stored by onSaveInstanceState under "preservation".
			savedPosition = savedInstanceState.getInt("preservation");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		// Restarts the video at the saved position and starts a polling thread with a new
		// playSequence, so any earlier polling thread drops out.
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		if (videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			playSequence++;
			startCirclePlay(playSequence);
		}
		// Music resumes only when currentIndex lies outside the range between
		// LookupTables.musicPauseStart and musicPauseEnd.
		if (bgMusicPlayer != null && bgMusicPlayer.isPlaying() == false
				&& (currentIndex <= LookupTables.musicPauseStart || currentIndex >= LookupTables.musicPauseEnd)) {
			bgMusicPlayer.start();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			if (videoView != null) {
				// Same key read by onRestoreInstanceState.
				outState.putInt("preservation", videoView.getCurrentPosition());
			}
		} catch (Exception e) {
		}
	}
}
