/*
 * Plays a two-game level over one video, with each game's questions shown as cards laid over the
 * playback. A worker thread polls the current segment's times from ConstantAsia.timeAsia4_1 and
 * posts messages to messageHandler when a marked segment starts or any segment ends. From the
 * select panel the player opens the word game or the picture game. setupStage lays out the cards
 * for the active stage, and checkAnswer scores clicks against progress. seekSegment moves the
 * video to another segment. segmentIndex, currentSegment, stage and progress are shared between
 * the UI thread, the polling thread and the handler.
 */
package com.renlavex.raz_tv.activity_country;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks, focus changes and keys. Most state is package-private, so the helper
 * runnables and the handler built with this instance can read and change it.
 */
public class LevelAsia4_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Ratio of the real screen to a 1280x720 design. Every layout call passes these so that
	 * positions from Animations scale to the device.
	 */
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;

	Context context;

	private RelativeLayout selectPanel;// 选择面板
	RelativeLayout questionPanel;// 答题面板

	private ImageView countView;// 题目计数图片
	private ImageView wordView;// 显示词语
	private ImageView answerHighlight;// 答案框（答对为黄框，答错为红框）
	private ImageView hintView;// 提示手

	private Button progressLabel;// 进度

	ImageButton choiceButton0;// 选择词语游戏
	ImageButton choiceButton1;// 选择图片游戏

	ImageButton cardButton0;// 答题面板的卡片1
	private ImageButton cardButton1;// 答题面板的卡片2
	private ImageButton cardButton2;// 答题面板的卡片3
	private ImageButton cardButton3;// 答题面板的卡片4
	private ImageButton cardButton4;// 答题面板的卡片5

	private ImageButton[] cardButtons;// 答题面板的卡片集合
	private int[] shuffledCards;// 乱序后的卡片集合

	ImageButton hintButton;// 小提示

	private String videoPath;// 视频路径
	private String imageDir;// 图片路径

	List<SoundInfo> soundList;// 音效集合
	SoundPool soundPool;// 音效池

	private MediaPlayer bgMusicPlayer = null;// 背景音乐
	MyVideoView videoView;// 视频播放器

	private ViewHelper mediaHelper;
	private ViewHelper imageHelper;

	/**
	 * Receives the what-codes posted by setCirclePlay and scheduleStep: 0, 2, 3, 6, 12 and 13. It
	 * is cleared in onDestroy so that no queued message runs after the views are released.
	 */
	Handler messageHandler = new LevelAsia4_1Handler(this);

	
	/********** 音效文件加载到soundPool后对应的id */ 
	private int soundId;
	
	/********** 两个游戏是否已经选择过 */
	private boolean[] choiceDone;
	
	/********** 为true时屏蔽方向键 */
	private boolean inputLocked = false;
	
	/********** 每句话开始、结束时间 */
	int segmentStart = 0;
	private int segmentEnd = 0;
	
	/********** 播放片段标志位 */
	int segmentIndex = 0;
	
	/**
	 * Lets message 0 go out only once per segment whose column 4 is 1. seekSegment sets it to true
	 * again.
	 */
	boolean markerPending = true;

	/**
	 * Set after a correct word-game pick so that checkAnswer ignores further clicks. The branch
	 * for the last answer clears it at once.
	 */
	boolean isAnswering = false;
	
	/********** 现在播放的句子段 */
	int currentSegment = 0;

	/**
	 * Filled in onPause and used by onResume to seek back to where playback stopped.
	 */
	private int savedPosition = 0;
	/**
	 * Stays 0 during the first onResume, which follows onCreate, so playback is restarted only on
	 * later resumes.
	 */
	private int resumeCount = 0;
	
	/********** 阶段——1为词语游戏，2为图片游戏，0为返回选择界面 */
	int stage = 0;

	/********** 最后一段的索引 */
	private int lastSegment = 98;

	/********** 视频开始偏移量 */
	private int timeOffset = 0;

	/********** 答题进度 */
	int progress = 0;

	/********** 已开始的答题轮数，最多计到18 */
	int promptCount = 0;

	/********** 词语游戏答完后为true，新一轮开始时为false */
	boolean roundReady = true;

	/********** 上次点击时间 */
	private long lastClickTime = 0;

	/******* 当前选择的游戏索引（0=词语游戏，1=图片游戏） */
	int choiceIndex = 0;

	/**
	 * Stage 1 uses questionOrder[progress] % 4 both as the row in wordCardImages for the prompt
	 * word and as the value the picked card must match.
	 */
	private int[] questionOrder;// 提问乱序数组

	/**
	 * setCirclePlay's loop exits when this is false. seekSegment clears it while it changes the
	 * segment bounds, and releaseMedia and onDestroy clear it to stop polling.
	 */
	boolean isVideoRunning = false;// 是否视频正在播放

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_level_large);
		
        initData();
		initViews();
	}

	private void initData() {

		context = LevelAsia4_1Activity.this;
		// For example, a 1920x1080 screen gives a scale of 1.5 on both axes.
		scaleX = screenWidth / 1280.0f;
		scaleY = screenHeight / 720.0f;
		mediaHelper = new ViewHelper();
		cardButtons = new ImageButton[5];

		videoPath = ConstantEp.path_reading03 + "asia_level4_1.mp4";
		imageDir = ConstantEp.path_reading03 + "images/";

		currentSegment = 0;
		// Each row of timeAsia4_1 is read as: 0 start ms, 1 end ms, 3 index of the next segment, 4
		// a marker flag. The first segment is read here without subtracting timeOffset.
		segmentStart = ConstantAsia.timeAsia4_1[currentSegment][0];
		segmentEnd = ConstantAsia.timeAsia4_1[currentSegment][1];
		segmentIndex = 0;
		resumeCount = 0;

		timeOffset = Tools.delayTime();
		// setCirclePlay compares currentSegment with this to detect the final segment.
		lastSegment = ConstantAsia.timeAsia4_1.length - 1;

		questionOrder = BaseCommon.getList(8);

		progress = 0;

		choiceDone = new boolean[2];
		choiceDone[0] = false;
		choiceDone[1] = false;

		soundList = new ArrayList<SoundInfo>();

        // Allows up to 5 sounds at once on the music stream. playSound looks up entries in
        // soundList, which starts empty here.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        startLoading();
	}

	/**
	 * 音效池里播放指定的音效
	 * @param index 指定索引（对于初始化时指定的index）
	 */
	void playSound(int index) {
		// Searches soundList in order and plays the first entry whose index matches. Nothing plays
		// if no entry matches or the pool has been released. The match's pool id is kept in
		// soundId.
		int soundNum = soundList.size();
		for (int i = 0; i < soundNum; i++) {
			if (soundList.get(i).index == index && soundPool != null) {
				soundId = soundList.get(i).soundId;
				soundPool.play(soundId, 1, 1, 1, 0, 1);
				break;
			}
		}
	}

	/**
	 * 启动延时线程
	 * @param delay
	 */
	private void scheduleStep(long delay) {
		// Hands the delay to a LevelAsia4_1DelayedEndMessage runnable on a new thread, so the UI
		// thread does not block while waiting.
		new Thread(new LevelAsia4_1DelayedEndMessage(this,delay)).start();
	}

	/**
	 * 启动延时消息线程
	 * @param delay
	 * @param MessageWhat
	 */
	private void scheduleStep(long delay, int MessageWhat) {
		new Thread(new LevelAsia4_1DelayedMessage(this,delay,MessageWhat)).start();
	}

	/**
	 * 启动加载线程
	 */
	private void startLoading() {
		new Thread(new LevelAsia4_1SoundLoader(this)).start();
	}

	/**
	 * 选择面板，游戏主选项卡点击
	 * @param btn
	 * @param index
	 */
	private void onMenuChoice(View btn, int index) {

		// The chosen menu button is hidden for good. Because choiceDone is set, setupStage will
		// not show it again when the select panel returns.
		CommonAnimation.flopAnimation(context, btn);
		btn.clearAnimation();
		btn.setVisibility(View.GONE);
		hideHint();
		choiceIndex = index;
		choiceDone[index] = true;
		selectPanel.setVisibility(View.INVISIBLE);
		if (choiceIndex == 0) {
			stage = 1;
			// Word game: message 12 is posted after 1000 ms, and the video jumps to segment 5. The
			// picture game only jumps to segment 25.
			scheduleStep(1000, 12);
			seekSegment(5);
		} else if (choiceIndex == 1) {
			stage = 2;
			seekSegment(25);
		}
	}

	/**
	 * 主控制方法，各种检验判断在此进行
	 * @param btn
	 * @param theIndex
	 * @param choiceIndex
	 */
	private void checkAnswer(View btn, int theIndex, int choiceIndex) {

		// The choiceIndex parameter hides the field of the same name and is the slot 0–4 of the
		// clicked card.
		if (isAnswering)
			return;

		if (stage == 1) {
			// theIndex is the shuffled card id shown in that slot. For example, if
			// questionOrder[progress] is 6, the card showing id 2 is correct because 6 % 4 is 2.
			if (theIndex == questionOrder[progress] % 4) {// 词语游戏，判断所选卡片是否为当前题目的答案
				playTargetSound();
				progress++;
				progressLabel.setText(progress + "/" + "8");
				// 图形化显示卡片集合中答案的位置和大小
				imageHelper.setPositionParams(answerHighlight, choiceIndex + 2, Animations.levelLayouts, scaleX, scaleY);
				answerHighlight.setBackgroundResource(R.drawable.yellow_line);
				setLayoutParam(btn);
				isAnswering = true;
				// After the eighth correct answer the panel closes, and the video jumps to the
				// next segment listed in column 3 of the current row.
				if (progress == 8) {// 答题结束
					answerHighlight.setVisibility(View.INVISIBLE);
					questionPanel.setVisibility(View.INVISIBLE);
					hideHint();
					roundReady = true;
					isAnswering = false;
					seekSegment(ConstantAsia.timeAsia4_1[currentSegment][3]);
				} else {
					// 词语游戏新一轮开始
					hideHint();
					inputLocked = true;
					scheduleStep(800, 13);
				}
			} else {
				MediaCommon.playFuxiError(context);
				answerHighlight.setBackgroundResource(R.drawable.red_line);
				setLayoutParam(btn);
			}
		} else if (stage == 2) {// 图片游戏
			// The picture game's row is progress / 2, because each round needs two correct cards.
			// Ids 5 to 8 count as correct, and each plays the sound loaded under the same index.
			int answer = Animations.pictureRoundCards[progress / 2][choiceIndex];// 获取图片游戏中对应随机uid，以判断用户点击对错
			if (answer == 5 || answer == 6 || answer == 7 || answer == 8) {
				progress += 1;
				if (answer == 5) {
					playSound(5);
				} else if (answer == 6) {
					playSound(6);
				} else if (answer == 7) {
					playSound(7);
				} else if (answer == 8) {
					playSound(8);
				}
				progressLabel.setText(progress / 2 + "/" + 4);
				CommonAnimation.flopAnimation(context, btn);
				btn.setVisibility(View.INVISIBLE);
				int choiceIndex1 = 0;
				// Select the next card to click on after anwser correct
				if (choiceIndex == 4) {
					choiceIndex1 = 0;
				} else {
					choiceIndex1 = choiceIndex + 1;
				}

				boolean next = false;
				for (int i = choiceIndex1; i < cardButtons.length; i++) {
					if (cardButtons[i].getVisibility() == View.VISIBLE) {
						next = true;
						choiceIndex1 = i;
						break;
					}
				}

				// The second loop leaves -1 only when no card is visible, and in that case neither
				// focus nor hint is moved.
				if (!next) {
					for (int i = 0; i < cardButtons.length; i++) {
						if (cardButtons[i].getVisibility() == View.VISIBLE) {
							choiceIndex1 = i;
							break;
						} else {
							choiceIndex1 = -1;
						}
					}
				}
				if (choiceIndex1 != -1) {
					CommonUtil.setBtnFocus(cardButtons[choiceIndex1]);
					// Slot i maps to hint position i + 2, and showHint adds 6 in stage 2. Slot 0
					// therefore uses layout 8, the same one setupStage used for cardButton0.
					showHint(choiceIndex1 + 1 + 1);
				}
				// 每答对两张卡片进入下一轮
				if (progress % 2 == 0) {
					scheduleStep(800, 13);
					hideHint();
				}
			} else {
				MediaCommon.playFuxiError(context);
				CommonAnimation.shakeAnimation(context, btn);
			}
		}
	}
	
	/**
	 * 循环播放视频
	 * @param segmentIndex
	 */
	final void startPlayback(int segmentIndex) {
		// Each polling thread carries the generation value it was started with, which
		// setCirclePlay compares against the field.
		new Thread(new LevelAsia4_1CirclePlayTask(this, segmentIndex)).start();
	}

	@SuppressLint("NewApi")
	final void setupStage(int stage_1) {

		// The cards are shuffled again on each call, 4 for the word game and 5 for the picture
		// game, so slot-to-card mapping changes each round.
		roundReady = false;

		if (stage == 1) {
			shuffledCards = BaseCommon.getList(4);
		} else if (stage == 2) {
			shuffledCards = BaseCommon.getList(5);
		}
		// 主选择卡片
		imageHelper.setPositionParams(choiceButton0, 0, Animations.levelLayouts, scaleX, scaleY);
		imageHelper.setPositionParams(choiceButton1, 1, Animations.levelLayouts, scaleX, scaleY);

		// 答题卡片
		if (stage == 1 || stage == 2) {
			cardButton0.setVisibility(View.VISIBLE);
			cardButton1.setVisibility(View.VISIBLE);
			cardButton2.setVisibility(View.VISIBLE);
			cardButton3.setVisibility(View.VISIBLE);
			hintButton.setVisibility(View.VISIBLE);
		}

		// 卡片位置
		if (stage == 1) {
			imageHelper.setPositionParams(cardButton0, 2, Animations.levelLayouts, scaleX, scaleY);
			imageHelper.setPositionParams(cardButton1, 3, Animations.levelLayouts, scaleX, scaleY);
			imageHelper.setPositionParams(cardButton2, 4, Animations.levelLayouts, scaleX, scaleY);
			imageHelper.setPositionParams(cardButton3, 5, Animations.levelLayouts, scaleX, scaleY);
			cardButton4.setVisibility(View.INVISIBLE);
		} else if (stage == 2) {
			imageHelper.setPositionParams(cardButton0, 8, Animations.levelLayouts, scaleX, scaleY);
			imageHelper.setPositionParams(cardButton1, 9, Animations.levelLayouts, scaleX, scaleY);
			imageHelper.setPositionParams(cardButton2, 10, Animations.levelLayouts, scaleX, scaleY);
			imageHelper.setPositionParams(cardButton3, 11, Animations.levelLayouts, scaleX, scaleY);
			imageHelper.setPositionParams(cardButton4, 12, Animations.levelLayouts, scaleX, scaleY);
			cardButton4.setVisibility(View.VISIBLE);
		}

		// 词语和计数图片的位置
		if (stage == 1) {
			imageHelper.setPositionParams(wordView, 6, Animations.levelLayouts, scaleX, scaleY);
			imageHelper.setPositionParams(countView, 7, Animations.levelLayouts, scaleX, scaleY);
			wordView.setVisibility(View.VISIBLE);
		} else if (stage == 2) {
			imageHelper.setPositionParams(countView, 14, Animations.levelLayouts, scaleX, scaleY);
			wordView.setVisibility(View.INVISIBLE);
		}


		// The hint button and progress label use commonLayouts, while every other element here
		// uses levelLayouts.
		imageHelper.setPositionParams(hintButton, 33, Animations.commonLayouts, scaleX, scaleY);
		imageHelper.setPositionParams(progressLabel, 34, Animations.commonLayouts, scaleX, scaleY);

		// 设置卡片图片
		if (stage == 1) {
			cardButton0.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, Animations.wordCardImages[shuffledCards[0]][0]));
			cardButton1.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, Animations.wordCardImages[shuffledCards[1]][0]));
			cardButton2.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, Animations.wordCardImages[shuffledCards[2]][0]));
			cardButton3.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, Animations.wordCardImages[shuffledCards[3]][0]));
			// Shows the prompt word for questionOrder[progress], so progress must be below 8 when
			// stage 1 is set up.
			setBgWord(true);
		} else if (stage == 2) {
			cardButton0.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, cardImageName(0)));
			cardButton1.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, cardImageName(1)));
			cardButton2.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, cardImageName(2)));
			cardButton3.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, cardImageName(3)));
			cardButton4.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, cardImageName(4)));
		}

		// 计数图片
		if (stage == 1) {
			countView.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_china_f1_count_1"));
		} else if (stage == 2) {
			countView.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, "iv_china_f1_count_2"));
		}

		answerHighlight.setVisibility(View.GONE);

		if (stage == 1) {
			wordView.setVisibility(View.VISIBLE);
		} else if (stage == 2) {
			wordView.setVisibility(View.INVISIBLE);
		}

		countView.setVisibility(View.VISIBLE);
		progressLabel.setVisibility(View.VISIBLE);
		hintButton.setVisibility(View.VISIBLE);

		// 选择主界面与卡片选择界面的切换
		if (stage == 0) {
			selectPanel.setVisibility(View.VISIBLE);
			questionPanel.setVisibility(View.INVISIBLE);

			if (!choiceDone[0]) {
				choiceButton0.setVisibility(View.VISIBLE);
				choiceButton0.setBackground(CommonBitmap.drawableChange(imageDir, "iv_china_select_1"));
			}
			if (!choiceDone[1]) {
				choiceButton1.setVisibility(View.VISIBLE);
				choiceButton1.setBackground(CommonBitmap.drawableChange(imageDir, "iv_china_select_2"));
			}
			hintButton.setVisibility(View.INVISIBLE);

		} else {
			selectPanel.setVisibility(View.INVISIBLE);
			questionPanel.setVisibility(View.VISIBLE);
		}

		if (stage == 1) {
			progressLabel.setText(progress + "/" + 8);
		} else if (stage == 2) {
			progressLabel.setText(progress / 2 + "/" + 4);
		}

		if (stage == 1) {
			// At the start of the word game, a delayed end step is scheduled instead of playing
			// the prompt sound at once.
			if (progress == 0) {
				scheduleStep(1400);
			} else {
				playTargetSound();
			}
		}

		// Counts rounds that have been set up, capped at 18. setCirclePlay compares it with 16
		// before it returns to the select panel.
		promptCount++;
		if (promptCount > 18) {
			promptCount = 18;
		}

		// Releases the D-pad lock that checkAnswer set before the delayed change of round.
		inputLocked = false;
	}

	/**
	 * 获取图片游戏当前轮次中指定位置卡片的图片名
	 * @param theIndex
	 * @return
	 */
	private String cardImageName(int theIndex) {
		// Pads ids below 10 with a zero: id 7 gives "iv_china_f1_card_07" and id 12 gives
		// "iv_china_f1_card_12".
		int uid = Animations.pictureRoundCards[progress / 2][theIndex];
		if (uid < 10) {
			return "iv_china_f1_card_0" + uid;
		} else {
			return "iv_china_f1_card_" + uid;
		}
	}

	private void initViews() {
		
		videoView = (MyVideoView) findViewById(R.id.videoView);
		imageHelper = new ViewHelper();

		questionPanel = (RelativeLayout) findViewById(R.id.bigLL04);
		selectPanel = (RelativeLayout) findViewById(R.id.cartoon_rl);

		hintView = (ImageView) findViewById(R.id.hint_hand_iv);
		hintView.setOnClickListener(this);

		hintButton = (ImageButton) findViewById(R.id.iv_hint);

		countView = (ImageView) findViewById(R.id.phonic_bg_iv);

		progressLabel = (Button) findViewById(R.id.progress_btn1);
		progressLabel.setFocusable(false);

		cardButton0 = (ImageButton) findViewById(R.id.card_btn1);
		cardButton1 = (ImageButton) findViewById(R.id.card_btn2);
		cardButton2 = (ImageButton) findViewById(R.id.card_btn3);
		cardButton3 = (ImageButton) findViewById(R.id.card_btn4);
		cardButton4 = (ImageButton) findViewById(R.id.card_btn5);
		// The array and the individual fields point to the same five buttons. onClick compares
		// against the array, and onFocusChange compares against the fields.
		cardButtons[0] = cardButton0;
		cardButtons[1] = cardButton1;
		cardButtons[2] = cardButton2;
		cardButtons[3] = cardButton3;
		cardButtons[4] = cardButton4;

		wordView = (ImageView) findViewById(R.id.word_bg_iv);
		answerHighlight = (ImageView) findViewById(R.id.bgline_iv);

		choiceButton0 = (ImageButton) findViewById(R.id.main_btn1);
		choiceButton1 = (ImageButton) findViewById(R.id.main_btn2);

		choiceButton0.setOnClickListener(this);
		choiceButton1.setOnClickListener(this);

		choiceButton0.setOnFocusChangeListener(this);
		choiceButton1.setOnFocusChangeListener(this);

		for (int i = 0; i < cardButtons.length; i++) {
			cardButtons[i].setOnClickListener(this);
			cardButtons[i].setOnFocusChangeListener(this);
		}

		hintButton.setOnClickListener(this);
		hintButton.setOnFocusChangeListener(this);

		if (Tools.isPlayMusic()) {
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03 + "bg_music_asia4_1.mp3", bgMusicPlayer);
		}

		// The polling thread starts before the video source is set, with generation 0 and the
		// bounds of segment 0.
		startPlayback(this.segmentIndex);
		mediaHelper.setupVideo(videoView, videoPath);
	}

	final void showProgress() {
		progressLabel.setVisibility(View.VISIBLE);
		countView.setVisibility(View.VISIBLE);
	}

	private void releaseMedia() {
		
		isVideoRunning = false;
		
		// Each player is set to null after release, so null checks elsewhere skip it once the
		// level has shut down.
		if (bgMusicPlayer != null) {
			bgMusicPlayer.release();
			bgMusicPlayer = null;
		}
		if (videoView != null) {
			 videoView.stopPlayback();
			videoView = null;
		}
		if(soundPool != null){
			soundPool.release();
			soundPool = null;
		}
	}

	final void seekSegment(int segternt) {
		try {
			isVideoRunning = false;
			// The generation is bumped before the new bounds are written, so the old polling loop
			// exits instead of acting on the new segment. Failures are swallowed, including an
			// out-of-range segment or a released videoView.
			segmentIndex++;
			segmentStart = ConstantAsia.timeAsia4_1[segternt][0] - timeOffset;
			segmentEnd = ConstantAsia.timeAsia4_1[segternt][1] - timeOffset;
			videoView.seekTo(ConstantAsia.timeAsia4_1[segternt][0] - timeOffset);
			markerPending = true;
			currentSegment = segternt;
			startPlayback(segmentIndex);
			isVideoRunning = true;
		} catch (Exception e) {
		}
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

	/**
	 * 显示提示手
	 * @param pos
	 */
	final void showHint(int pos) {
		hintView.setVisibility(View.VISIBLE);
		// Positions 0 and 1 point at the menu buttons. Higher positions point at answer cards,
		// shifted by 6 in the picture game to match its layouts 8 to 12.
		if (pos < 2) {// 选择面板提示位置
			imageHelper.setPositionParams(hintView, pos, Animations.levelLayouts, scaleX, scaleY);
		} else {// 答题面板提示位置
			if (stage == 1) {
				imageHelper.setPositionParams(hintView, pos, Animations.levelLayouts, scaleX, scaleY);
			} else if (stage == 2) {
				imageHelper.setPositionParams(hintView, pos + 6, Animations.levelLayouts, scaleX, scaleY);
			}
		}
		CommonAnimation.startShouAnimation(hintView);
	}

	private void exitLevel() {
		releaseMedia();
		finish();
	}

	/**
	 * 播放当前题目的目标音效
	 */
	final void playTargetSound() {
		if (stage == 1) {
			// After the eighth answer, progress equals the array length, so the last prompt is
			// replayed to avoid reading past the end.
			if (progress == questionOrder.length) {
				playSound(questionOrder[progress - 1] % 4);
			} else {
				playSound(questionOrder[progress] % 4);
			}
		} else if (stage == 2) {
			// The picture game has a single prompt sound, stored under index 4.
			playSound(4);
		}
	}

	final void hideHint() {
		CommonAnimation.stopShouAnimation(hintView);
		hintView.setVisibility(View.GONE);
	}

	/**
	 * 更改图形化显示层的词语图片
	 * @param animate
	 */
	private void setBgWord(boolean animate) {
		if (animate) {
			wordView.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, Animations.wordCardImages[questionOrder[progress] % 4][2]));
			wordView.setVisibility(View.VISIBLE);
		} else {
			wordView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 监视当前片段的播放进度，片段结束后决定接下来播放的片段
	 * @param segmentIndex
	 */
	final void setCirclePlay(int segmentIndex) {

		// Runs on a polling thread. It checks every 150 ms until the position reaches segmentEnd,
		// or until the generation changes, playback stops, or the view is released.
		int cursorPos = videoView.getCurrentPosition();

		do {

			try {
				Thread.sleep(150);
				if (segmentIndex != this.segmentIndex)
					break;
				if (!isVideoRunning)
					break;
				
				if (videoView == null)
					break;

				cursorPos = videoView.getCurrentPosition();

				// A marked segment sends message 0 once, carrying its index, as soon as the first
				// poll sees it.
				if (ConstantAsia.timeAsia4_1[currentSegment][4] == 1) {
					if (markerPending) {
						markerPending = false;
						Message message = messageHandler.obtainMessage(0, Integer.valueOf(currentSegment));
						messageHandler.sendMessage(message);
					}
				}
				if (cursorPos >= segmentEnd) {
					break;
				}
			} catch (Exception e) {
			}
		} while (cursorPos < segmentEnd);

		try {
			// No follow-up is sent if the video has paused or a newer generation has taken over
			// during the wait.
			if (videoView.isPlaying() && segmentIndex == this.segmentIndex) {
				// 两个游戏都已选择过
				if ((currentSegment == 23 || currentSegment == lastSegment || currentSegment >= 41) && choiceDone[0] && choiceDone[1])
					messageHandler.sendMessage(messageHandler.obtainMessage(3));
				else if ((currentSegment == 23 || currentSegment >= 41) && (stage == 1 || stage == 2)) {
					// With all 8 answers given and fewer than 16 prompts, the game goes back to
					// the select panel through message 6, with stage and progress reset.
					if (progress == 8 && promptCount < 8 * 2) {
						questionPanel.setVisibility(View.INVISIBLE);// 隐藏题目
						stage = 0;
						progress = 0;// 重置
						Message message = messageHandler.obtainMessage(6);
						messageHandler.sendMessage(message);
						
					} else {
						// Rows with flag 0 move on to the segment in column 3, except segment 3.
						// Rows with flag 1 replay their own bounds.
						if (currentSegment != 3 && ConstantAsia.timeAsia4_1[currentSegment][4] == 0) {
							currentSegment = ConstantAsia.timeAsia4_1[currentSegment][3];
						}

						segmentStart = ConstantAsia.timeAsia4_1[currentSegment][0] - timeOffset;
						segmentEnd = ConstantAsia.timeAsia4_1[currentSegment][1] - timeOffset;
						// Message 2 carries the generation, so the handler can tell which polling
						// run asked for the replay.
						Message message = messageHandler.obtainMessage(2, segmentIndex);
						messageHandler.sendMessage(message);
					}
				} else {

					if (currentSegment != 3 && ConstantAsia.timeAsia4_1[currentSegment][4] == 0) {
						currentSegment = ConstantAsia.timeAsia4_1[currentSegment][3];
					}

					segmentStart = ConstantAsia.timeAsia4_1[currentSegment][0] - timeOffset;
					segmentEnd = ConstantAsia.timeAsia4_1[currentSegment][1] - timeOffset;
					Message message = messageHandler.obtainMessage(2, segmentIndex);
					messageHandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 图形化答案提示，其大小是根据答案对应字符大小而定的
	 * @param choiceBtn
	 */
	private void setLayoutParam(View choiceBtn) {
		// LayoutParameters sizes the highlight from the clicked view, so the frame matches that
		// card rather than a fixed size.
		answerHighlight.setLayoutParams(LayoutParameters.setLayoutParam(context, choiceBtn));
		answerHighlight.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		
		// The hint button replays the prompt and is not subject to the click debounce below.
		if ( v == hintButton){
			playTargetSound();
			return;
		}
		
		// A click within 800 ms of the last accepted click is dropped. For example, clicks at 0,
		// 500 and 900 ms accept only the first and the third.
		if (System.currentTimeMillis() - lastClickTime > 800) {
			lastClickTime = System.currentTimeMillis();
		} else {
			return;
		}		

		if (v == cardButtons[0]) {
			checkAnswer(cardButton0, shuffledCards[0], 0);
		} else if (v == cardButtons[1]) {
			checkAnswer(cardButton1, shuffledCards[1], 1);
		} else if (v == cardButtons[2]) {
			checkAnswer(cardButton2, shuffledCards[2], 2);
		} else if (v == cardButtons[3]) {
			checkAnswer(cardButton3, shuffledCards[3], 3);
		} else if (v == cardButtons[4]) {
			// Slot 4 is hidden in the word game, so its clicks count only in the picture game.
			if (stage == 2)
				checkAnswer(cardButton4, shuffledCards[4], 4);
		} else if (v == choiceButton0) {
			onMenuChoice(choiceButton0, 0);
		} else if (v == choiceButton1) {
			onMenuChoice(choiceButton1, 1);
		} 
	}

	@Override
	protected void onDestroy() {
		// Polling loops are stopped and queued messages removed before releaseMedia, so no handler
		// step touches the released views.
		isVideoRunning = false;
		super.onDestroy();
		savedPosition = 0;
		messageHandler.removeCallbacksAndMessages(null);
		releaseMedia();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == hintButton) {
			// Focusing the hint button moves the hint hand to layout 33, the same position as the
			// button.
			imageHelper.setPositionParams(hintView, 33, Animations.commonLayouts, scaleX, scaleY);
		} else if (v == choiceButton0) {
			showHint(0);
		} else if (v == choiceButton1) {
			showHint(1);
		} else if (v == cardButton0) {
			showHint(2);
		} else if (v == cardButton1) {
			showHint(3);
		} else if (v == cardButton2) {
			showHint(4);
		} else if (v == cardButton3) {
			showHint(5);
		} else if (v == cardButton4) {
			showHint(6);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = true;
		// While inputLocked is true, D-pad keys are consumed and ignored because value stays true.
		// Back always exits the level.
		if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode && inputLocked) {
		} else if (KeyEvent.KEYCODE_DPAD_UP == keyCode && inputLocked) {
		} else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && inputLocked) {
		} else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && inputLocked) {
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
		} else {
			// Home pauses the video and music before the normal key handling runs.
			if (keyCode == KeyEvent.KEYCODE_HOME)
				pausePlayback();
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
			    // The position is saved before pausing so that onResume can seek back to it.
			    savedPosition = videoView.getCurrentPosition();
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
		// The first resume is skipped because initViews has already started playback. Later
		// resumes restart the video, seek to the saved spot and start a fresh polling generation.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			segmentIndex++;
			startPlayback(segmentIndex);
		}
		if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
			bgMusicPlayer.start();
		}
		
		resumeCount++;
	}
}
