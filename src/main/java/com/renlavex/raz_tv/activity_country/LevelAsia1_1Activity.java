/*
 * Runs one quiz level over a single video that is split into segments by the rows of
 * ConstantAsia.timeAsia1_1. Variants 0 and 2 ask the player to click the picture matching a
 * target, and the other variants ask for the similar one among three. Each thread started by
 * startSegmentThread polls the video every 150 ms and posts message codes 0, 2 or 3 to
 * LevelAsia1_1Handler at flagged segments and at segment ends. seekToSegment and onResume start
 * replacement threads, and older threads stop once sessionId or resumeGeneration has moved on.
 * Clicks go from onClick to checkAnswer, which shows feedback and, on a right answer, locks the
 * round and queues message type 11 after 1 s.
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

/**
 * Registered in bindViews as the click and focus listener of the four option buttons and the help
 * button.
 */
public class LevelAsia1_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Set to this activity in initialize and used to resolve images and to play the error sound.
	 */
	Context context51;
	MyVideoView videoView;// 视频播放控件
	List<SoundInfo> soundEntries; // 声音数组
	SoundPool soundPool;
	/**
	 * Filled with 8 entries by BaseCommon.getList(8); in variants 0 and 2 the entry at
	 * answeredCount, taken modulo 4, picks the target picture and its sounds.
	 */
	int[] sequence;
	/**
	 * Holds 4 entries in variants 0 and 2 and 3 otherwise, renewed by setupRound; entry i is the
	 * picture shown on option i+1, which checkAnswer compares.
	 */
	private int optionOrder[]; // 选项顺序
	private MediaPlayer musicPlayer = null; // 背景音乐播放器
	RelativeLayout topLayout, bottomLayout;
	private ViewHelper videoPlayer; // 视频播放辅助对象
	private ViewHelper positioner; // 控件定位辅助对象
	private float scaleX = 1.0f;// 宽度缩放比率
	private float scaleY = 1.0f;// 高度缩放比率
	ImageButton option1Button, helpButton; // 第一个选项和帮助按钮
	private ImageButton option2Button, option3Button, option4Button; // 其余三个选项
	private ImageView frameView, feedbackView, hintView, pointerView, badgeView;
	ImageView characterView, answerView;
	private Button progressText;
	private String videoPath;
	/**
	 * Receives message codes 0, 2 and 3 from the polling threads.
	 */
	LevelAsia1_1Handler handler;
	/**
	 * Set by checkAnswer on a right answer; while true, onKeyDown swallows left and right, and
	 * also up and down in odd variants.
	 */
	boolean locked = false; // 是否锁定选项
	boolean firstEntry = true; // 是否为首次运行
	int seekStart = 0;
	private int seekEnd = 0;
	boolean playing = false; // 是否处于播放状态
	/**
	 * Within this class it is cleared only by a wrong answer or an option4 click in an odd
	 * variant, so after a right answer further option clicks are ignored here.
	 */
	boolean busy = false; // 是否正在处理选项点击
	int sessionId = 0; // 播放时间段的ID
	int currentSegment = 0; // 当前播放时间段
	/**
	 * Lets setCirclePlay send message 0 only once per entry into a flagged segment; seekToSegment
	 * sets it again.
	 */
	boolean notifyPending = true; // 是否需要发送片断通知
	private volatile int resumeGeneration = 0; // 每次恢复加一，旧的片断线程随之退出
	private int timeOffset = 0, savedPosition = 0;
	int variant = 0, hintCount = 0, answeredCount = 0; // variant：控制题目类型，hintCount：轮数计数，answeredCount：回答题目的个数
	private int resumeCount = 0, totalQuestions = 24, soundId;// resumeCount:播放恢复次数，totalQuestions：总题目数，soundId：当前播放的声音ID
	/**
	 * Updated only when a click passes the 800 ms gate in onClick.
	 */
	private long lastClickTime = 0;// 上次点击的时间

	// seekStart：播放开始时间，seekEnd：播放结束时间，seekEnd=ConstantAsia.timeAsia1_1[][1]-timeOffset，
	// savedPosition：保存播放位置，是为了恢复这个播放位置，sessionId：防数据冲突的ID，
	// progressText：显示当前正确答题的个数，frameView：题目边框，
	// feedbackView：显示回答是否正确，optionOrder：控制选项显示的顺序
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_level_asia_1_1);

		// initialize sets videoPath, videoPlayer and the first segment bounds, which bindViews and
		// its polling thread read, so it has to run first.
		initialize();
		bindViews();
	}

	// variant=0,2: 点击对应图片 ;variant=1,3: 找相似
	// 初始化参数并加载声音
	private void initialize() {
		context51 = this;
		// Scale factors against a 1280x720 layout; a 1920x1080 screen gives 1.5 for both.
		scaleX = (float) screenWidth / 1280;
		scaleY = (float) screenHeight / 720;
		// 视频播放辅助对象
		videoPlayer = new ViewHelper();
		// 视频路径
		videoPath = ConstantEp.path_reading03 + "asia_level1_1.mp4";
		currentSegment = 0;
		// timeOffset is subtracted from every table time; for example, a start of 10000 with the
		// MagicBox value 600 seeks to 9400.
		timeOffset = Tools.delayTime();// 延迟时间
		if (Build.MODEL.contains("MagicBox")) {// 神奇百宝盒
			timeOffset = 600;
		}
		// Bounds for segment 0, so the first polling thread already has an end position to compare
		// against.
		seekStart = ConstantAsia.timeAsia1_1[currentSegment][0] - timeOffset;
		seekEnd = ConstantAsia.timeAsia1_1[currentSegment][1] - timeOffset;
		busy = false;
		sessionId = 0;
		resumeCount = 0;
		// 按照随机顺序显示这8道问题，sequence[]就是存放随机数的数组。
		sequence = BaseCommon.getList(8);
		answeredCount = 0; // 当前答题数目
		soundEntries = new ArrayList<SoundInfo>();// 存放音频的ArrayList
		// At most 5 streams play at once, on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// 加载音频
		startInitThread();
		// The handler is bound to the looper of the thread running onCreate, the UI thread, so
		// messages from the polling threads are handled there.
		handler = new LevelAsia1_1Handler(this, Looper.myLooper());
	}

	/**
	 * Plays once, at full volume, priority 1, without looping and at normal rate, the first entry
	 * whose index equals soundKey; an unknown key or a released pool plays nothing.
	 */
	final void playSound(int soundKey) {
		// Only entries already added to soundEntries can be found, and the sound loader thread
		// fills them.
		int count = soundEntries.size();
		for (int i = 0; i < count; i++) {
			if (soundEntries.get(i).index == soundKey) {
				if (soundPool != null) {
					soundId = soundEntries.get(i).soundId;
					soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f); // play某个音频
					break;
				}
			}
		}
	}

	/**
	 * Runs Asia1_1TripleMessageSender on a new thread with the delay and message type;
	 * onCorrectAnswer passes 1000 ms and type 11.
	 */
	private void startDelayedSeek(long delay, int messageType) {
		new Thread(new Asia1_1TripleMessageSender(this, delay, messageType)).start();
	}

	/**
	 * Runs Asia1_1DelayedMessageSender on a new thread with the delay and message type.
	 */
	void startDelayedRangeSeek(long delay, long startTime, int messageType) {
		new Thread(new Asia1_1DelayedMessageSender(this, delay, messageType)).start();
	}

	// 检查选项是否正确，并显示对错
	private void checkAnswer(View view, int answer, int index) {
		if (variant == 0 || variant == 2) { // 点击对应图片
			// answer is the picture index on the clicked option and is right when it equals the
			// target; for example, sequence[answeredCount] = 6 gives target 2, so with optionOrder
			// {3,2,0,1} only index 1, the second option, is correct.
			if (answer == sequence[answeredCount] % 4) { // 答案正确
				locked = true;
				// Progress counts this answer, so answeredCount 2 shows 3/8.
				progressText.setText(new StringBuilder(String.valueOf(answeredCount + 1)).append("/8").toString());

				// The feedback slot equals the option slot from setupRound: the index itself, plus
				// 16 in variant 2.
				positioner.setPositionParams(feedbackView, (variant / 2) * 16 + index, Animations.positions, scaleX, scaleY);
				feedbackView.setBackgroundResource(R.drawable.shape_correct);
				this.setLayoutParam(view);

				view.setFocusable(false);
				hidePointer();
				// A right answer leaves busy true and hands control to onCorrectAnswer.
				onCorrectAnswer();
			} else {
				MediaCommon.playFuxiError(context51);
				positioner.setPositionParams(feedbackView, (variant / 2) * 16 + index, Animations.positions, scaleX, scaleY);
				feedbackView.setBackgroundResource(R.drawable.shape_incorrect);
				this.setLayoutParam(view);
				// A wrong answer clears busy, so another option can be tried once the 800 ms gate
				// has passed.
				busy = false;
			}
		} else {
			// 找相似
			if (optionOrder[index] == 0) { // 答案正确
				locked = true;
				answerView.setVisibility(View.VISIBLE);// 显示答案
				hintView.setVisibility(View.INVISIBLE);// 头像隐藏
				progressText.setText(new StringBuilder(String.valueOf(answeredCount + 1)).append("/4").toString());

				// Odd variants use slots 8 to 11, and variant 3 adds 16, so its second option sits
				// at 1+8+16 = 25.
				positioner.setPositionParams(feedbackView, ((index + 8) + (variant / 2) * 16), Animations.positions, scaleX, scaleY);
				feedbackView.setBackgroundResource(R.drawable.shape_correct);
				this.setLayoutParam(view);

				view.setFocusable(false);
				hidePointer();
				onCorrectAnswer();
			} else {
				MediaCommon.playFuxiError(context51);
				positioner.setPositionParams(feedbackView, ((index + 8) + (variant / 2) * 16), Animations.positions, scaleX, scaleY);
				feedbackView.setBackgroundResource(R.drawable.shape_incorrect);
				this.setLayoutParam(view);
				busy = false;
			}
		}
		feedbackView.setVisibility(View.VISIBLE);
	}

	// 启动初始化线程
	private void startInitThread() {
		new Thread(new Asia1_1SoundLoader(this)).start();
	}

	// 播放片断线程
	final void startSegmentThread(int sessionId) {
		// Each call starts an independent thread that runs setCirclePlay with the given session
		// value.
		new Thread(new Asia1_1CirclePlayTask(this, sessionId)).start();
	}

	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView15); // 视频播放
		positioner = new ViewHelper();
		topLayout = (RelativeLayout) findViewById(R.id.layoutTopVideoLevelAsiaArt);
		bottomLayout = (RelativeLayout) findViewById(R.id.layoutVideoLevelAsiaArt);
		pointerView = (ImageView) findViewById(R.id.imgShouLevelArt);
		helpButton = (ImageButton) findViewById(R.id.imgBtnVideoHelpLevelAsiaArt);
		badgeView = (ImageView) findViewById(R.id.imgBadgeLevelAsiaArt);
		progressText = (Button) findViewById(R.id.btnPased15s);// 答题进度
		progressText.setFocusable(false);
		// Starts at 0/24 from totalQuestions; setupRound later shows an /8 or /4 count.
		progressText.setText("0/" + totalQuestions);
		option1Button = (ImageButton) findViewById(R.id.videoButton5);
		option2Button = (ImageButton) findViewById(R.id.videoButton6);
		option3Button = (ImageButton) findViewById(R.id.videoButton7);
		option4Button = (ImageButton) findViewById(R.id.btnPasedVideo6);
		hintView = (ImageView) findViewById(R.id.imgVideoIvLevelAsiaArt);
		frameView = (ImageView) findViewById(R.id.imgVideoFrameLevelAsiaArt);
		characterView = (ImageView) findViewById(R.id.imgVideoGirlLevelAsiaArt);
		answerView = (ImageView) findViewById(R.id.imgVideoMappingLevelAsiaArt);
		feedbackView = (ImageView) findViewById(R.id.btnPointVideoLevelAsiaArt); // 对错
		// Only these five views report clicks and focus changes to this activity.
		option1Button.setOnClickListener(this);
		option2Button.setOnClickListener(this);
		option3Button.setOnClickListener(this);
		option4Button.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		option1Button.setOnFocusChangeListener(this);
		option2Button.setOnFocusChangeListener(this);
		option3Button.setOnFocusChangeListener(this);
		option4Button.setOnFocusChangeListener(this);
		helpButton.setOnFocusChangeListener(this);
		// Background music loops only when Tools.isPlayMusic() allows it; otherwise musicPlayer
		// stays null and onResume skips it.
		if (Tools.isPlayMusic()) // 是否播放背景音乐
			musicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03 + "bg_music_asia1_2.mp3", musicPlayer);
		
		// 开启片断播放线程
		startSegmentThread(sessionId);
		// 加载视频
		videoPlayer.setupVideo(videoView, videoPath);
	}

	/**
	 * Synchronized with the end-of-segment block of setCirclePlay, so that sessionId,
	 * currentSegment and the bounds change together. playing is cleared and sessionId raised so
	 * that the running thread exits, then the bounds are recomputed and a new thread starts. An
	 * exception skips the remaining steps and can leave playing false.
	 */
	final synchronized void seekToSegment(int segmentIndex) {
		try {
			playing = false;
			sessionId += 1; // 标识播放的片断，用来防冲突使用。
			// On MagicBox the offset drops to 0 once the segment before the switch is 84 or later,
			// and it stays 0 for all later seeks.
			if (Build.MODEL.contains("MagicBox") && currentSegment >= 84) {
				timeOffset = 0;
			}
			seekStart = ConstantAsia.timeAsia1_1[segmentIndex][0] - timeOffset;
			seekEnd = ConstantAsia.timeAsia1_1[segmentIndex][1] - timeOffset;
			videoView.seekTo(ConstantAsia.timeAsia1_1[segmentIndex][0] - timeOffset);
			// Sets the one-shot message 0 again for the new segment.
			notifyPending = true;
			currentSegment = segmentIndex;
			startSegmentThread(sessionId);
			playing = true;
		} catch (Exception e) {

		}
	}

	final void setupRound() {
		firstEntry = false;
		feedbackView.setVisibility(View.GONE); // 隐藏对错
		if (variant == 0 || variant == 2) {
			// 随机四个数字
			optionOrder = BaseCommon.getList(4); // 控制选项显示的顺序，这里是随机的
		} else {
			// 随机三个数字
			optionOrder = BaseCommon.getList(3); // 控制选项显示的顺序，这里是随机的
		}
		// Slots 0 to 3 hold the options, 4 the character, 5 the answer, 6 the frame and 7 the
		// badge in variants 0 and 2, and slots 8 to 15 hold the same in odd variants. Variants 2
		// and 3 add 16 through variant / 2, and the hint, help and progress views use the fixed
		// slots 32, 33 and 34.
		if (variant == 0 || variant == 2) { // 点击对应图片
			// 四个选项位置,每行放0,1,2,3
			positioner.setPositionParams(option1Button, (0) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(option2Button, (1) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(option3Button, (2) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(option4Button, (3) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			option4Button.setFocusable(true);
		} else { // 找相似
			positioner.setPositionParams(option1Button, (8) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(option2Button, (9) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(option3Button, (10) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(option4Button, (11) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			option4Button.setFocusable(false);
		}
		if (variant == 0 || variant == 2) { // 点击对应图片
			positioner.setPositionParams(characterView, (4) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(answerView, (5) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(frameView, (6) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(badgeView, (7) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
		} else { // 找相似
			positioner.setPositionParams(characterView, (12) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(answerView, (13) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(frameView, (14) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(badgeView, (15) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
			positioner.setPositionParams(hintView, 32, Animations.positions, scaleX, scaleY);
		}
		positioner.setPositionParams(helpButton, 33, Animations.positions, scaleX, scaleY); // 帮助
		positioner.setPositionParams(progressText, 34, Animations.positions, scaleX, scaleY); // 进度

		// 选项图片
		if (variant == 0 || variant == 2) { // 点击对应图片
			// Each option shows column 0 of imageSets row optionOrder[i], shifted 4 rows in
			// variant 2; for example, optionOrder[0] = 1 in variant 2 uses row 5.
			option1Button.setBackgroundResource(BaseCommon.getImage(context51, Animations.imageSets[optionOrder[0] + (variant / 2) * 4][0]));
			option2Button.setBackgroundResource(BaseCommon.getImage(context51, Animations.imageSets[optionOrder[1] + (variant / 2) * 4][0]));
			option3Button.setBackgroundResource(BaseCommon.getImage(context51, Animations.imageSets[optionOrder[2] + (variant / 2) * 4][0]));
			option4Button.setBackgroundResource(BaseCommon.getImage(context51, Animations.imageSets[optionOrder[3] + (variant / 2) * 4][0]));
		} else { // 找相似
			// Odd variants take three options from optionImages, shifted by 3 in variant 3, and
			// the fourth button shows column 6 of this round's imageSets row; variant / 3 is 1
			// only for variant 3.
			option1Button.setBackgroundResource(BaseCommon.getImage(context51, Animations.optionImages[optionOrder[0] + (variant / 2) * 3]));
			option2Button.setBackgroundResource(BaseCommon.getImage(context51, Animations.optionImages[optionOrder[1] + (variant / 2) * 3]));
			option3Button.setBackgroundResource(BaseCommon.getImage(context51, Animations.optionImages[optionOrder[2] + (variant / 2) * 3]));
			option4Button.setBackgroundResource(BaseCommon.getImage(context51, Animations.imageSets[(answeredCount % 4) + (variant / 3) * 4][6]));
		}
		if (variant == 0 || variant == 2) { // 点击对应图片
			// The character and answer pictures are columns 1 and 2 of the target's row in even
			// variants, and of row hintCount % 4 in odd variants.
			characterView.setBackgroundResource(BaseCommon.getImage(context51, Animations.imageSets[(sequence[answeredCount] % 4) + (variant / 2) * 4][1]));
			answerView.setBackgroundResource(BaseCommon.getImage(context51, Animations.imageSets[(sequence[answeredCount] % 4) + (variant / 2) * 4][2]));
		} else { // 找相似
			characterView.setBackgroundResource(BaseCommon.getImage(context51, Animations.imageSets[(hintCount % 4) + (variant / 3) * 4][1]));
			answerView.setBackgroundResource(BaseCommon.getImage(context51, Animations.imageSets[(hintCount % 4) + (variant / 3) * 4][2]));
		}
		// Variants 0 and 1 each have their own frame and badge, and every other variant gets the
		// third pair.
		if (variant == 0) {
			frameView.setBackgroundResource(R.drawable.bg_videoframe_3_3);
			badgeView.setBackgroundResource(R.drawable.bg_video_badge_4);
		} else if (variant == 1) {
			frameView.setBackgroundResource(R.drawable.bg_videoframe_1_3);
			badgeView.setBackgroundResource(R.drawable.bg_video_badge_3);
		} else {
			frameView.setBackgroundResource(R.drawable.bg_videoframe_1_9);
			badgeView.setBackgroundResource(R.drawable.bg_video_badge_5);
		}
		if (variant == 0 || variant == 2)
			progressText.setText(new StringBuilder(String.valueOf(answeredCount)).append("/8").toString());
		else
			progressText.setText(new StringBuilder(String.valueOf(answeredCount)).append("/4").toString());
		// Counts the rounds set up, capped at 32.
		hintCount += 1;
		if (hintCount > 32) {
			hintCount = 32;
		}
		// option4 can take focus only in variants 0 and 2, where it is a real option.
		if (variant == 0 || variant == 2) { // 点击对应图片
			option4Button.setFocusable(true);
		} else {
			option4Button.setFocusable(false);
		}
		// Odd variants keep the answer picture hidden behind the hint until checkAnswer reveals
		// it.
		if (variant == 0 || variant == 2) { // 点击对应图片
			answerView.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.INVISIBLE);
		} else { // 找相似
			hintView.setBackgroundResource(R.drawable.bg_videoiv_4);
			answerView.setVisibility(View.INVISIBLE);
			hintView.setVisibility(View.VISIBLE);
		}
		frameView.setVisibility(View.VISIBLE);
		option1Button.setVisibility(View.VISIBLE);
		option2Button.setVisibility(View.VISIBLE);
		option3Button.setVisibility(View.VISIBLE);
		option4Button.setVisibility(View.VISIBLE);
		characterView.setVisibility(View.VISIBLE);
		helpButton.setVisibility(View.VISIBLE);
		topLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
		badgeView.setVisibility(View.VISIBLE);
	}

	// 箭头获得焦点
	final void showPointerAt(int index) {
		option1Button.setFocusable(true);
		option2Button.setFocusable(true);
		option3Button.setFocusable(true);
		option4Button.setFocusable(true);
		pointerView.setVisibility(View.VISIBLE);
		if (variant == 0 || variant == 2) { // 选对应图片
			positioner.setPositionParams(pointerView, index + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
		} else { // 选相似
			positioner.setPositionParams(pointerView, (8 + index) + (variant / 2) * 16, Animations.positions, scaleX, scaleY);
		}
		CommonAnimation.startShouAnimation(pointerView); // 箭头移动动画
	}

	/**
	 * Clearing playing and nulling videoView make polling threads leave their loop, and nulling
	 * soundPool makes playSound do nothing. A second call finds every field null and only clears
	 * playing.
	 */
	private void releasePlayers() {
		playing = false;
		if (musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
		}
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	// 暂停背景音乐+视频
	private void pausePlayback() {
		// Exceptions from pausing are swallowed.
		try {
			if (videoView != null)
				videoView.pause();
			if (musicPlayer != null)
				musicPlayer.pause();
		} catch (Exception e) {

		}
	}

	// 退出Activity
	private void exitActivity() {
		releasePlayers();
		finish();
	}

	final void playQuestionAudio() {
		// Question sounds use keys 4 to 7 for variants 0 and 1 and keys 8 to 11 otherwise; for
		// example, variant 2 with target 5 plays 1+4+4 = 9. Odd variants choose by answeredCount %
		// 4 instead of the target.
		if (variant == 0 || variant == 2) {
			playSound(sequence[answeredCount] % 4 + 4 + (variant / 2) * 4);
		} else {
			playSound((answeredCount % 4) + 4 + (variant / 2) * 4);
		}
	}

	private void playAnswerAudio() {
		// Answer sounds follow the same scheme, shifted to keys 12 to 15 and 16 to 19; variant 0
		// with target 3 plays 15.
		if (variant == 0 || variant == 2) {
			playSound(sequence[answeredCount] % 4 + 12 + (variant / 2) * 4);
		} else {
			playSound((answeredCount % 4) + 12 + (variant / 2) * 4);
		}
	}

	final void playEndingAudio() {
		// Key 20 ends variants 0 and 1, and key 21 ends any other variant.
		if (variant == 0 || variant == 1) {
			playSound(20);
		} else {
			playSound(21);
		}
	}

	private void onCorrectAnswer() {
		// Queues message type 11 after 1000 ms, then animates the character and plays the answer
		// sound.
		startDelayedSeek(1000, 11);
		CommonAnimation.enlargeAnimation2(characterView, 800);
		playAnswerAudio(); // 答案反馈
	}

	// 隐藏箭头
	final void hidePointer() {
		CommonAnimation.stopShouAnimation(pointerView);
		pointerView.setVisibility(View.GONE);
	}

	// 播放片断线程
	final void setCirclePlay(int session) {
		// Read once before the loop, so the while condition has a value if the first pass breaks.
		int currentPosition = videoView.getCurrentPosition();
		int generation = resumeGeneration;
		// 循环检查播放位置，直到到达当前片断的结束位置
		do {
			try {
				// An interrupt or any other exception is swallowed and the loop goes on.
				Thread.sleep(150);
				if (session != sessionId || !playing || (videoView == null) || generation != resumeGeneration)
					break;
				currentPosition = videoView.getCurrentPosition();
				if (ConstantAsia.timeAsia1_1[currentSegment][4] == 1) {
					if (notifyPending) {
						notifyPending = false;
						handler.sendMessage(handler.obtainMessage(0, Integer.valueOf(currentSegment)));
					}
				}
				if (currentPosition >= seekEnd) {
					break;
				}
			} catch (Exception e) {

			}
		} while (currentPosition < seekEnd);
		try {
			synchronized (this) {
			// Checked again under the lock so that a seekToSegment that ran in between takes
			// precedence; nothing is sent if the video has stopped.
			if (videoView.isPlaying() && session == sessionId && generation == resumeGeneration) {
				// When sessionId is exactly 24 and the segment is 41 to 55, play goes to segment
				// 57 instead of following the table.
				if (currentSegment >= 41 && currentSegment <= 55 && sessionId == 24) {
					currentSegment = 57;
					seekStart = ConstantAsia.timeAsia1_1[currentSegment][0] - timeOffset;
					seekEnd = ConstantAsia.timeAsia1_1[currentSegment][1] - timeOffset;
					handler.sendMessage(handler.obtainMessage(2, Integer.valueOf(session)));
				} else {
					// Column 4 equal to 0 means column 3 names the next segment; flagged segments
					// keep currentSegment, so message 2 is sent for the same segment again.
					if (ConstantAsia.timeAsia1_1[currentSegment][4] == 0) {
						currentSegment = ConstantAsia.timeAsia1_1[currentSegment][3]; // 跳到下一片断
					}
					// Any segment index of 98 or more ends play with message 3.
					if (currentSegment >= 98) { // 播放结束
						handler.sendMessage(handler.obtainMessage(3));
					} else {
						seekStart = ConstantAsia.timeAsia1_1[currentSegment][0] - timeOffset;
						seekEnd = ConstantAsia.timeAsia1_1[currentSegment][1] - timeOffset;
						// Message 2 carries the session that just finished.
						handler.sendMessage(handler.obtainMessage(2, Integer.valueOf(session)));
					}

				}
			}
			}
		} catch (Exception e) {

		}
	}

	private void setLayoutParam(View view) {
		// Lays feedbackView out from the clicked view through LayoutParameters and shows it.
		feedbackView.setLayoutParams(LayoutParameters.setLayoutParam(context51, view));
		feedbackView.setVisibility(View.VISIBLE);
	}

	// 处理面板上的四个问题点击事件，以及帮助按钮的点击事件
	@Override
	public void onClick(View view) {
		// 帮助：重播题目
		if (view == helpButton) {
			// Help skips the click gate and the busy flag, so the question can be replayed at any
			// time.
			playQuestionAudio();
			return;
		}
		// 快速点击不理
		if (System.currentTimeMillis() - lastClickTime > 800) {
			lastClickTime = System.currentTimeMillis();
			// 正在处理选项时忽略
			if (!busy) {
				busy = true; // 将忙标志位置1，进入答题步骤
				if (view == option1Button) {
					// 判断是否正确
					checkAnswer(option1Button, optionOrder[0], 0);
				} else if (view == option2Button) {
					checkAnswer(option2Button, optionOrder[1], 1);
				} else if (view == option3Button) {
					checkAnswer(option3Button, optionOrder[2], 2);
				} else if (view == option4Button) {
					// In odd variants the fourth button is not an option, so busy is released and
					// the click is ignored.
					if (variant == 0 || variant == 2) { // 点击对应图片
						checkAnswer(option4Button, optionOrder[3], 3);
					} else {
						busy = false;
						return;
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// playing is cleared first so polling threads stop, and queued handler messages are
		// dropped before the players are released.
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		handler.removeCallbacksAndMessages(null);
		releasePlayers();
	}

	// 处理面板上的五个控件焦点转换事件。
	@Override
	public void onFocusChange(View view, boolean gainFocus) {
		// 帮助图片
		if (view == helpButton) {
			// gainFocus is never checked, so losing focus also moves the pointer; help puts it at
			// slot 33, the help button's own slot.
			pointerView.setVisibility(View.VISIBLE);
			positioner.setPositionParams(pointerView, 33, Animations.positions, scaleX, scaleY);
			CommonAnimation.startShouAnimation(pointerView);
		} else if (view == option1Button) {
			showPointerAt(0);
		} else if (view == option2Button) {
			showPointerAt(1);
		} else if (view == option3Button) {
			showPointerAt(2);
		} else if (view == option4Button) {
			// In odd variants, focus on option4 leaves the pointer where it was.
			if (variant == 0 || variant == 2) { // 点击对应图片
				showPointerAt(3);
			}
		}
	}

	// 处理遥控器按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果当前轮次被锁定，无需处理
		if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode && locked) {
			// While a round is locked, left and right are consumed.
			return true;
		}
		if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && locked) {
			return true;
		}
		// 处理帮助按钮移动到选项按钮的问题
		if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && variant % 2 == 1) {
			if (locked)
				return true;
			else if (helpButton.hasFocus()) {
				CommonUtil.setBtnFocus(option3Button);
				return true;
			}
		}
		// 处理选项按钮移动到帮助按钮的问题
		if (KeyEvent.KEYCODE_DPAD_UP == keyCode && variant % 2 == 1) {
			if (locked)
				return true;
			else if (option1Button.hasFocus() || option2Button.hasFocus() || option3Button.hasFocus()) {
				CommonUtil.setBtnFocus(helpButton);
				return true;
			}
		}
		// Back releases everything, finishes and returns true; Home pauses playback and still
		// reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				pausePlayback();
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	// 保存视频当前的位置、关闭屏幕常亮，以及暂停视频和音乐。
	@Override
	protected void onPause() {
		super.onPause();
		// The position is saved before pausing so that onResume can seek back to it.
		try {
			if (videoView != null)
				savedPosition = videoView.getCurrentPosition();
		} catch (Exception e) {

		}
		// 关闭屏幕常亮
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayback(); // 暂停背景音乐+视频
		MediaCommon.pauseMediaplay();
	}

	// 开启屏幕常亮，以及恢复音乐和视频
	@Override
	protected void onResume() {
		super.onResume();
		// 开启屏幕常亮
		getWindow().getDecorView().setKeepScreenOn(true);

		// 播放片断+启动音乐
		if (resumeCount > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(savedPosition); // 恢复上次所保存的位置
				// Raising resumeGeneration stops threads from before the pause, and a new thread
				// takes over for the current sessionId.
				resumeGeneration++;
				startSegmentThread(sessionId);
			}
		}
		// Background music restarts only if it exists and is not already playing.
		if (musicPlayer != null)
			if (!musicPlayer.isPlaying())
				musicPlayer.start();
		resumeCount++;
	}

}
