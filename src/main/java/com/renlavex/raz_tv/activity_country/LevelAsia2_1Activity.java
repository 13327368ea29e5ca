/*
 * Runs an Android quiz screen that plays one video in timed segments and, between segments, shows
 * either four word buttons or three picture buttons. A background poller tracks the video against
 * the rows of ConstantAsia.timeAsia2_1, which give each segment's start, end, next row and a flag
 * column. It reports progress to uiHandler as messages 0, 2 and 3. Clicks go through a debounce
 * and a lock into checkAnswer, which marks the chosen button and, on a correct answer, locks
 * arrow-key navigation and schedules segment 13 after 800 ms. segmentSeq is shared by all pollers:
 * bumping it makes an older poller stop at its next check.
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
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAsia2_1Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Row of timeAsia2_1 that the poller is currently tracking.
	 */
	int timelineIndex = 0;
	private float scaleX = 1.0F, scaleY = 1.0F;
	ImageButton optionButtonA;
	private ImageButton optionButtonB, optionButtonC,
			optionButtonD;

	/**
	 * Choice values for each button, filled in showQuestion; in levelMode 0 they decide which word
	 * image each button shows and which value is checked.
	 */
	private int choiceIndices[];
	private ImageView handHintImage, wordImage, resultImage,
			pageFrameImage;
	private ImageButton helpButton;

	private String videoPath;
	MyVideoView videoView;
	private MediaPlayer bgMusicPlayer = null;

	/**
	 * savedPosition holds the video position taken in onPause for the next onResume; startOffset
	 * is subtracted from every table time before seeking or comparing.
	 */
	private int savedPosition,startOffset;
	private long lastClickTime;
	private int totalItems = 4, resumeCount, endTime;

	SoundPool soundPool;
	private Button counterButton;
	private int currentSoundId;
	List<SoundInfo> soundEntries;

	/**
	 * clickLocked blocks answers while one is handled; isPlayingClip and segmentSeq are read by
	 * the poller to decide whether to keep running; shouldNotify lets a flagged row send message 0
	 * only once per segment.
	 */
	boolean clickLocked, isPlayingClip, firstEntry = true, shouldNotify = true;
	/**
	 * While true, onKeyDown swallows the four arrow keys so focus stays on the marked answer.
	 */
	boolean navLocked = false;
	private int[] shuffledOrder;
	int levelMode, segmentSeq = 0;
	private int hintCount;
	private int lastTimelineIndex = 98;
	int questionIndex, clipStartTime;

	Context context;
	RelativeLayout questionLayout;
	private ViewHelper mediaHelper, animHelper;

	Handler uiHandler = new LevelAsia2_1Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asia_level2_1);
		 initData();
		 initViews();
	}

	 private void initData() {
		context = LevelAsia2_1Activity.this;
		// Layout positions are scaled from a 1280x720 design, e.g. a 1920-wide screen gives scaleX
		// 1.5.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		mediaHelper = new ViewHelper();
		
		videoPath = ConstantEp.path_reading03
				+ "asia_level2_1.mp4";
		timelineIndex = 0;
		clipStartTime = ConstantAsia.timeAsia2_1[timelineIndex][0];
		endTime = ConstantAsia.timeAsia2_1[timelineIndex][1];
		clickLocked = false;
		segmentSeq = 0;
		resumeCount = 0;
		// Table times are shifted earlier by this offset; devices whose model string matches the
		// check below use a fixed 500 ms instead.
		startOffset = Tools.delayTime();
		if(Build.MODEL.contains("MagicBox")){
			startOffset = 500;
		}
		// Index of the final row; the poller sends message 3 instead of advancing when it reaches
		// this row.
		lastTimelineIndex = ConstantAsia.timeAsia2_1.length - 1;
		shuffledOrder=BaseCommon.getList(8);
		questionIndex=0;
		soundEntries = new ArrayList<SoundInfo>();
		// Up to five sounds can play at once on the music stream; loading runs on its own thread,
		// so soundEntries may still be empty when playSound is first called.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	private void checkAnswer(View view, int choice, int viewIndex) {
		// In levelMode 0 the target is shuffledOrder[questionIndex] % 4, e.g. a value of 6 makes
		// the button whose choice is 2 correct, and the word image switches to wordImages[2][2] +
		// "_2".
		if (levelMode == 0) {

			if (choice == shuffledOrder[questionIndex] % 4) {
				replayPrompt();
				wordImage
						.setBackgroundResource(BaseCommon.getImage(					
								context,
								Animations.wordImages[shuffledOrder[questionIndex] % 4][2]
										+ "_2"));
				CommonAnimation.enlargeAnimation2(wordImage, 800);
				// Counter shows answers completed, so questionIndex 0 displays "1/8" after a
				// correct click.
				counterButton
						.setText((questionIndex+1) + "/8");
				animHelper.setPositionParams(resultImage, viewIndex,
						Animations.levelPositions, scaleX, scaleY);
				resultImage
						.setBackgroundResource(R.drawable.asia_level1_but190);
				setLayoutParam(view);
				hideHandHint();
				navLocked = true;
				scheduleSegment(800, 13);
			} else {
				MediaCommon.playFuxiError(context);
				animHelper.setPositionParams(resultImage, viewIndex,
						Animations.levelPositions, scaleX, scaleY);
				resultImage
						.setBackgroundResource(R.drawable.asia_level1_but189);
				setLayoutParam(view);
				// Unlocking only on a wrong answer lets the player try again; after a correct
				// answer clickLocked stays true.
				clickLocked = false;
			}
		} else {
			// Picture mode ignores choiceIndices: a button is correct when its entry in
			// pictureChoices for this question equals questionIndex.
			if (Animations.pictureChoices[questionIndex][viewIndex] == questionIndex) {
				MediaCommon.playFuxiGood(context);
				counterButton
						.setText((questionIndex+1) + "/4");
				// Picture buttons sit at positions 6 to 8, so the mark uses viewIndex + 6, e.g.
				// button B uses position 7.
				animHelper.setPositionParams(resultImage, viewIndex + 6,
						Animations.levelPositions, scaleX, scaleY);
				resultImage
						.setBackgroundResource(R.drawable.asia_level1_but190);
				setLayoutParam(view);
				hideHandHint();
				navLocked = true;
				scheduleSegment(800, 13);
			} else {
				MediaCommon.playFuxiError(context);
				animHelper.setPositionParams(resultImage, viewIndex + 6,
						Animations.levelPositions, scaleX, scaleY);
				resultImage
						.setBackgroundResource(R.drawable.asia_level1_but189);
				setLayoutParam(view);
				clickLocked = false;
			}
		}
		resultImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		if (v == helpButton) {
			replayPrompt();
		} else {

			// Non-help clicks within 800 ms of the last one are dropped; lastClickTime is updated
			// even when clickLocked is set.
			if (System.currentTimeMillis() - lastClickTime > 800) {
				lastClickTime = System.currentTimeMillis();
				if (!clickLocked) {
					clickLocked = true;
					if (v == optionButtonA) {
						checkAnswer(optionButtonA, choiceIndices[0], 0);
					} else if (v == optionButtonB) {
						checkAnswer(optionButtonB, choiceIndices[1], 1);
					} else if (v == optionButtonC) {
						checkAnswer(optionButtonC, choiceIndices[2], 2);
					} else if (v == optionButtonD) {
						if (levelMode == 0) {
							checkAnswer(optionButtonD, choiceIndices[3], 3);
						} else {
							clickLocked = false;
						}
					}
				}
			}
		}
	}

	private void playSound(int index) {

		// Linear search for the entry with this index; if none matches, or the pool is released,
		// nothing plays.
		for (int i = 0, len = soundEntries.size(); i < len; i++) {
			if (soundEntries.get(i).index==index) {
				if (soundPool!=null) {
					currentSoundId = soundEntries.get(i).soundId;
					
					soundPool.play(currentSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
				}
				break;
			}
		}
	}
	
	
	
	/**
	 * Hands the delay to a runnable on a new thread; showQuestion uses it with 5200 ms on the
	 * first hint.
	 */
	private void scheduleDelayedMessage(long delay) {
		new Thread(new LevelAsia2_1DelayedMessageRunnable(this,delay)).start();
	}
	

	/**
	 * Hands delay and sequence value to a runnable on a new thread; both answer paths call it with
	 * 800 and 13 after a correct answer.
	 */
	private void scheduleSegment(long delay, int seq) {
		new Thread(new LevelAsia2_1DelayedSendRunnable(this,delay,seq)).start();
	}



	private void loadSounds() {
		new Thread(new LevelAsia2_1SoundLoader(this)).start();
	}
	

	/**
	 * Each call starts a new thread for the given sequence value; callers bump segmentSeq first so
	 * the previous one stops.
	 */
	final void startCirclePlay(int seq) {
		new Thread(new LevelAsia2_1CirclePlayRunnable(this,seq)).start();
	}

	  private void initViews() {
		videoView = (MyVideoView) this.findViewById(R.id.videoview);
		 animHelper=new ViewHelper();
		questionLayout = (RelativeLayout) this.findViewById(R.id.total);
		handHintImage = (ImageView) findViewById(R.id.hand_hint);
		helpButton = (ImageButton) findViewById(R.id.level_help);
		pageFrameImage = (ImageView) findViewById(R.id.word_page);
		counterButton = (Button) findViewById(R.id.counter);
		counterButton.setFocusable(false);
		// Starts at "0/4" from totalItems; showQuestion later overwrites it with "/8" or "/4" by
		// mode.
		counterButton.setText("0/" + totalItems);
		optionButtonA = (ImageButton) findViewById(R.id.answer1);
		optionButtonB = (ImageButton) findViewById(R.id.answer2);
		optionButtonC = (ImageButton) findViewById(R.id.answer3);
		optionButtonD = (ImageButton) findViewById(R.id.answer4);
		wordImage = (ImageView) findViewById(R.id.word);
		resultImage = (ImageView) findViewById(R.id.result);

		optionButtonA.setOnClickListener(this);
		optionButtonB.setOnClickListener(this);
		optionButtonC.setOnClickListener(this);
		optionButtonD.setOnClickListener(this);
		optionButtonA.setOnFocusChangeListener(this);
		optionButtonB.setOnFocusChangeListener(this);
		optionButtonC.setOnFocusChangeListener(this);
		optionButtonD.setOnFocusChangeListener(this);
		helpButton.setOnClickListener(this);
		helpButton.setOnFocusChangeListener(this);
		if (Tools.isPlayMusic()) {
			bgMusicPlayer = MediaPlayerUtil.playLooping(
					ConstantEp.path_reading03
							+ "bg_music_asia2_1.mp3", bgMusicPlayer);
		}
		// The poller is started before the video is set up; it reads videoView, so videoView must
		// be assigned above first.
		startCirclePlay(segmentSeq);
		mediaHelper.setupVideo(videoView, videoPath);
	}


   /**
    * Moves playback to a table row: bumping segmentSeq stops the running poller, isPlayingClip is
    * cleared while the times change, and a new poller is started for the new sequence. Any
    * exception is swallowed, leaving the fields as far as they got.
    */
   final  void playSegment(int index) {
		try {
			isPlayingClip = false;
			segmentSeq = 1 + this.segmentSeq;		
			clipStartTime = ConstantAsia.timeAsia2_1[index][0]-startOffset;
			endTime = ConstantAsia.timeAsia2_1[index][1]-startOffset;
			videoView.seekTo(ConstantAsia.timeAsia2_1[index][0]-startOffset);
			// Re-arms the one-time message 0 for the new row.
			this.shouldNotify = true;
			this.timelineIndex = index;
			startCirclePlay(this.segmentSeq);	
			this.isPlayingClip = true;
		} catch (Exception e) {
		}
	}

	final  void showQuestion() {
		this.firstEntry = false;

		this.questionLayout.setVisibility(View.VISIBLE);

		if (levelMode == 0) {
			// Four choices in word mode, three in picture mode, matching the number of visible
			// buttons.
			choiceIndices = BaseCommon.getList(4);
		} else {
			choiceIndices = BaseCommon.getList(3);
		}

		/** 选项按钮的位置 */
		if (levelMode == 0) {
			animHelper.setPositionParams(optionButtonA, 0, Animations.levelPositions, scaleX, scaleY);
			animHelper.setPositionParams(optionButtonB, 1, Animations.levelPositions, scaleX, scaleY);
			animHelper.setPositionParams(optionButtonC, 2, Animations.levelPositions, scaleX, scaleY);
			animHelper.setPositionParams(optionButtonD, 3, Animations.levelPositions, scaleX, scaleY);

		} else {
			animHelper.setPositionParams(optionButtonA, 6, Animations.levelPositions, scaleX, scaleY);
			animHelper.setPositionParams(optionButtonB, 7, Animations.levelPositions, scaleX, scaleY);
			animHelper.setPositionParams(optionButtonC, 8, Animations.levelPositions, scaleX, scaleY);
			optionButtonD.setVisibility(View.INVISIBLE);
		}

		if (levelMode == 0) {
			animHelper.setPositionParams(wordImage, 5, Animations.levelPositions, scaleX, scaleY);
			animHelper.setPositionParams(pageFrameImage, 4, Animations.levelPositions, scaleX, scaleY);
		} else {
			animHelper.setPositionParams(wordImage, 5, Animations.levelPositions, scaleX, scaleY);
			animHelper.setPositionParams(pageFrameImage, 9, Animations.levelPositions, scaleX, scaleY);
		}
		animHelper.setPositionParams(helpButton, 33, Animations.commonPositions, scaleX, scaleY);
		animHelper.setPositionParams(counterButton, 34, Animations.commonPositions, scaleX, scaleY);

		/** 选项按钮的背景图片 */
		if (levelMode == 0) {
			optionButtonA
					.setBackgroundResource(BaseCommon.getImage(
							context,
							Animations.wordImages[choiceIndices[0]][0]));
			optionButtonB
					.setBackgroundResource(BaseCommon.getImage(
							context,
							Animations.wordImages[choiceIndices[1]][0]));
			optionButtonC
					.setBackgroundResource(BaseCommon.getImage(					
							context,
							Animations.wordImages[choiceIndices[2]][0]));
			optionButtonD
					.setBackgroundResource(BaseCommon.getImage(
							context,
							Animations.wordImages[choiceIndices[3]][0]));

			setBgWord(true);
		} else {

			optionButtonA
					.setBackgroundResource(BaseCommon.getImage(					
							context,
							Animations.pictureImages[Animations.pictureChoices[questionIndex][0]]));
			optionButtonB
					.setBackgroundResource(BaseCommon.getImage(
							context,
							Animations.pictureImages[Animations.pictureChoices[questionIndex][1]]));
			optionButtonC
					.setBackgroundResource(BaseCommon.getImage(
							context,
							Animations.pictureImages[Animations.pictureChoices[questionIndex][2]]));
		}

		if (levelMode == 0) {
			pageFrameImage
					.setBackgroundResource(R.drawable.asia_level1_but143);
		} else {
			pageFrameImage
					.setBackgroundResource(R.drawable.asia_level1_but144);
		}
		resultImage.setVisibility(View.GONE);
		optionButtonA.setVisibility(View.VISIBLE);
		optionButtonB.setVisibility(View.VISIBLE);
		optionButtonC.setVisibility(View.VISIBLE);
		if (levelMode == 0) {
			optionButtonD.setVisibility(View.VISIBLE);
			wordImage.setVisibility(View.VISIBLE);
		} else {
			optionButtonD.setVisibility(View.INVISIBLE);
			wordImage.setVisibility(View.INVISIBLE);
		}
		pageFrameImage.setVisibility(View.VISIBLE);
		counterButton.setVisibility(View.VISIBLE);
		helpButton.setVisibility(View.VISIBLE);

		if (levelMode == 0) {
			counterButton.setText(questionIndex + "/8");
		} else {
			counterButton.setText(questionIndex + "/4");
		}

		// The first question plays sound 1 and schedules a delayed message; from the ninth call on
		// only sound 2 plays; in between the question prompt repeats. Focus goes to button A
		// except on the first call.
		if (hintCount == 0) {
			playSound(1);
			scheduleDelayedMessage(5200);
		} else if (hintCount >= 8) {
			playSound(2);
			CommonUtil.setBtnFocus(optionButtonA);
		} else {
			replayPrompt();
			CommonUtil.setBtnFocus(optionButtonA);
		}
		// Capped at 12 so the counter cannot grow without bound; any value of 8 or more takes the
		// same branch.
		hintCount = 1 + hintCount;
		if (hintCount > 12)
			hintCount = 12;
	}

	private void showHandHint(int index) {
		this.handHintImage.setVisibility(View.VISIBLE);
		// Word mode uses positions 0 to 3 and picture mode 6 to 9, e.g. levelMode 1 and index 2
		// gives 8.
		animHelper.setPositionParams(handHintImage, index + levelMode * 6,
				Animations.levelPositions, scaleX, scaleY);
		// Picture mode has no fourth button, so focusing it hides it again.
		if ((levelMode == 1) && (index == 3)) {
			optionButtonD.setVisibility(View.INVISIBLE);
		}
		CommonAnimation.startShouAnimation(handHintImage);
	}

	final  void showCounter() {
		/** 背景图显示 */
		counterButton.setVisibility(View.VISIBLE);
		pageFrameImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Fields are set to null after release so repeated calls do nothing and the poller sees
	 * videoView as null and stops.
	 */
	private void releaseMedia() {
		this.isPlayingClip = false;
		if (this.bgMusicPlayer != null) {
			this.bgMusicPlayer.release();
			this.bgMusicPlayer = null;
		}
		if (this.videoView != null) {
			this.videoView.stopPlayback();
			this.videoView = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	private void pauseMedia() {
		try {
			if (this.videoView != null)
				this.videoView.pause();
			if (this.bgMusicPlayer != null)
				this.bgMusicPlayer.pause();
			return;
		} catch (Exception e) {
		}
	}

	private void exit() {
		releaseMedia();
		finish();
	}

	final  void replayPrompt() {
		if (levelMode == 0) {
			// Sound indices 3 to 6 hold the word prompts, e.g. shuffledOrder value 6 plays sound
			// 5.
			playSound(shuffledOrder[questionIndex] % 4 + 3);
		} else {
			playSound(2);
		}
	}

   final  void hideHandHint() {
		this.handHintImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handHintImage);
	}

	private void setBgWord(boolean visible) {
		if (visible) {
			wordImage
			.setBackgroundResource(BaseCommon.getImage(context,
						Animations.wordImages[shuffledOrder[questionIndex] % 4][2]));
			wordImage.setVisibility(View.VISIBLE);
		} else {
			wordImage.setVisibility(View.INVISIBLE);
		}
	}

	// Polls the video until the current segment ends, then moves on along the timeline.
	final  void setCirclePlay(int seq) {
		// do-while runs the body at least once even if the position is already past endTime.
		int position = videoView.getCurrentPosition();

		do {
			try {
				Thread.sleep(150L);
				// Stops when a newer poller has started, playback was cleared, or media was
				// released.
				if ((seq != segmentSeq)
						|| (!isPlayingClip)
						|| (videoView == null)) {
					break;
				}
				position = videoView.getCurrentPosition();
				// A row flagged 1 in column 4 posts message 0 with the row index once, guarded by
				// shouldNotify.
				if(ConstantAsia.timeAsia2_1[timelineIndex][4]==1 && shouldNotify==true){
				shouldNotify=false;	
				uiHandler
						.sendMessage(uiHandler.obtainMessage(0, timelineIndex));
				}
				if (position >= endTime) {
					break;
				}
			} catch (Exception e) {
			}
			
		} while (position < endTime);
		
			 try {
					// The poller only advances if the video is still playing and no newer poller
					// has taken over.
					if ((videoView.isPlaying()) && (seq == segmentSeq)) {
						/** 判断是否断点 */
						if(ConstantAsia.timeAsia2_1[timelineIndex][4]==0){
							// A row flagged 0 continues to the row named in column 3, e.g. row 5
							// with column 3 set to 6 moves to row 6.
							timelineIndex=ConstantAsia.timeAsia2_1[timelineIndex][3];
						}			
					// While rows remain and the index is below 46, the next row's times are loaded
					// and message 2 carries the sequence value; otherwise message 3 is sent.
					if ((timelineIndex != lastTimelineIndex) && (timelineIndex < 46)) {
						clipStartTime = ConstantAsia.timeAsia2_1[timelineIndex][0]-startOffset;
						endTime = ConstantAsia.timeAsia2_1[timelineIndex][1]-startOffset;
						this.uiHandler.sendMessage(this.uiHandler.obtainMessage(2,
								Integer.valueOf(seq)));
						} else {
							this.uiHandler.sendMessage(this.uiHandler
									.obtainMessage(3));
						}
					}
				} catch (Exception e) {
				}
	}
	 


	private void setLayoutParam(View view) {
		this.resultImage.setLayoutParams(LayoutParameters.setLayoutParam(
				context,view));
		this.resultImage.setVisibility(View.VISIBLE);
	}


	@Override
	protected void onDestroy() {
		// Cleared before anything else so pollers exit on their next 150 ms check; pending handler
		// messages are then dropped before media is released.
		this.isPlayingClip = false;
		super.onDestroy();
		savedPosition = 0;
		uiHandler.removeCallbacksAndMessages(null);
		releaseMedia();
		
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		// Focus changes fire on both gain and loss, so the hand hint moves even when focus leaves
		// a button; for the help button it is only repositioned.
		if (view == helpButton) {
			animHelper.setPositionParams(handHintImage, 33,
					Animations.commonPositions, scaleX, scaleY);
		} else if (view == optionButtonA) {
			showHandHint(0);
		} else if (view == optionButtonB) {
			showHandHint(1);
		} else if (view == optionButtonC) {
			showHandHint(2);
		} else if (view == optionButtonD) {
			showHandHint(3);
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = true;

		// Key codes 19 to 22 are the D-pad arrows; while navLocked they are consumed and return
		// true.
		if (((21 == keyCode) && (navLocked))
				|| ((navLocked) && (19 == keyCode))
				|| ((navLocked) && (20 == keyCode))
				|| ((navLocked) && (22 == keyCode))) {
			;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back releases all media before finishing, so pollers and sounds stop with the
			// screen.
			exit();
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				pauseMedia();
			}
			bool = super.onKeyDown(keyCode, event);
		}

		return bool;
	}


	@Override
	protected void onPause() {
		 super.onPause();
		 try {
		 // The position saved here is restored by onResume with seekTo.
		 if (this.videoView != null)
		 this.savedPosition = this.videoView.getCurrentPosition();
		 } catch (Exception e) {
		 }

		 getWindow().getDecorView().setKeepScreenOn(false);
		 pauseMedia();
		  MediaCommon.pauseMediaplay();
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// Playback is restarted only on later resumes, because the first resume follows initViews,
		// which already starts the poller. The new poller takes a fresh segmentSeq so any older
		// poller stops, and it keeps tracking the same segment.
		if ((this.resumeCount > 0) && (this.videoView != null)) {
			this.videoView.start();
			this.videoView.seekTo(this.savedPosition);
			this.segmentSeq = 1 + this.segmentSeq;
			this.startCirclePlay(this.segmentSeq);
		}
		// Restarts background music only if it exists and was paused, e.g. by onPause.
		if ((this.bgMusicPlayer != null) && (!this.bgMusicPlayer.isPlaying())) {
			this.bgMusicPlayer.start();
		}
		// Counts resumes so the restart branch above skips the first resume after onCreate.
		this.resumeCount = (1 + this.resumeCount);
	}

}
