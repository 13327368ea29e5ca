/*
 * Runs a four-word listening exercise over one video that plays in timed segments taken from
 * ConstantAmerica.timeAmerica4_1, with offsetTime subtracted from every time. initState computes
 * scales, starts sound loading on a background thread and creates the handler; initViews then
 * places the views, starts background music and the first segment loop. setCirclePlay polls the
 * video for one loop id, and raising circlePlayID in seekToSegment or onResume makes any older
 * loop stop at its next poll. The player taps the option showing the spoken target word, then the
 * done button, and each tap adds one to score, so 8 points cover the 4 words in targetOrder.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnimationConstants;
import com.renlavex.raz_tv.config.LayoutTable;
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
import java.util.List;

public class LevelAmerica4_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Video position in milliseconds, saved in onPause and sought to again in onResume.
	 */
	private int currentPosition = 0;
	private ViewHelper viewHelper;
	private String videoPath;
	private String imagePath;
	private MediaPlayer mediaPlayer = null;
	/**
	 * Lets setCirclePlay post message 0 at most once per segment; seekToSegment sets it back to
	 * true.
	 */
	boolean circlePlayFlag = true;
	/**
	 * Gate for setCirclePlay: while it is false, a polling loop stops at its next check.
	 */
	boolean hasTimeNode = false;
	/**
	 * Id of the newest segment loop; a loop whose id no longer matches this value stops itself.
	 */
	int circlePlayID = 0;

	RelativeLayout layout_all, layout;
	MyVideoView videoView;
	private ImageView imageView_back, imageView_chivox, imageView_hand;
	ImageView imageView_repeat, imageView_done;
	Button button_progress;
	private ImageView optionImages[];
	ImageView option0View;
	private ImageView option1View, option2View, option3View;
	boolean hasClicked = false;
	/**
	 * While true, clicks other than back and repeat return early in onClick, so one answer is
	 * handled at a time.
	 */
	boolean iShowClick = false;
	int startTime = 0;
	private int endTime = 0;

	/**
	 * Counts correct taps from 0 to 8; score / 2 selects the current target, e.g. score 5 gives
	 * targetOrder[2].
	 */
	int score = 0;
	int targetOrder[];
	private int answerOrder[];
	String[] words = { "van", "vat", "vest", "vine" };

	int currentIndex = 0;
	PlayHandler2 mHandler;
	/**
	 * Index of the last row of the timing table; reaching it makes setCirclePlay post message 3
	 * instead of starting another segment.
	 */
	private int lastTimeNode = 0;
	private int offsetTime = 0;
	private float scale_x = 1f;
	private float scale_y = 1f;
	Context context45;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_america4_1);
		initState();
		initViews();
	}

	private void initState() {
		context45 = this;

		// Layout positions are laid out for 1280x720, so a 1920-wide screen gives scale_x 1.5.
		scale_x = screenWidth / 1280f;
		scale_y = screenHeight / 720f;

		viewHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading04 + "america_level4_1.mp4";
		imagePath = ConstantEp.path_reading04 + "images/";

		currentIndex = 0;
		// All table times are shifted back by this delay, e.g. a start of 12000 with an offset of
		// 300 seeks to 11700.
		offsetTime = Tools.delayTime();
		startTime = ConstantAmerica.timeAmerica4_1[currentIndex][0] - offsetTime;
		endTime = ConstantAmerica.timeAmerica4_1[currentIndex][1] - offsetTime;
		iShowClick = false;
		circlePlayID = 0;
		onResumeTimes = 0;
		lastTimeNode = ConstantAmerica.timeAmerica4_1.length - 1;
		// The list is created before loadResources starts its thread, so the list exists when that
		// thread runs; playSound searches it.
		soundList = new ArrayList<SoundInfo>();
		// 声明SoundPool
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadResources();
		mHandler = new PlayHandler2(this, Looper.myLooper());
	}

	private void initViews() {
		layout_all = (RelativeLayout) findViewById(R.id.rela_all_level4_1);
		layout = (RelativeLayout) findViewById(R.id.rela_level4_1);
		videoView = (MyVideoView) findViewById(R.id.videoView_level4_1);
		imageView_back = (ImageView) findViewById(R.id.imageView_back_level4_1);
		viewHelper = new ViewHelper();
		viewHelper.setPositionParams(imageView_back, 0, LayoutTable.backPositions, scale_x, scale_y);
		imageView_back.setOnClickListener(this);

		imageView_repeat = (ImageView) findViewById(R.id.imageView_repeat_level4_1);
		imageView_chivox = (ImageView) findViewById(R.id.imageView_chivox_level4_1);
		button_progress = (Button) findViewById(R.id.button_progress_level4_1);
		// Eight steps in total: an option tap and a done tap for each of the four words.
		button_progress.setText("0 / 8");
		button_progress.setFocusable(false);

		optionImages = new ImageView[4];
		option0View = (ImageView) findViewById(R.id.imageView_option0_level4_1);
		option1View = (ImageView) findViewById(R.id.imageView_option1_level4_1);
		option2View = (ImageView) findViewById(R.id.imageView_option2_level4_1);
		option3View = (ImageView) findViewById(R.id.imageView_option3_level4_1);
		imageView_done = (ImageView) findViewById(R.id.imageView_done_level4_1);
		imageView_hand = (ImageView) findViewById(R.id.imageView_hand);

		optionImages[0] = option0View;
		optionImages[1] = option1View;
		optionImages[2] = option2View;
		optionImages[3] = option3View;

		for (int i = 0; i < optionImages.length; i++) {
			optionImages[i].setFocusable(true);
			bindFocusAnim(optionImages[i],i);
			optionImages[i].setOnClickListener(this);
			optionImages[i].setOnFocusChangeListener(this);
		}

		// Indices 4 to 7 pick the fixed slots in america4_1Positions; the hand starts at the done
		// slot and is moved by onFocusChange.
		bindFocusAnim(imageView_chivox,4);
		bindFocusAnim(button_progress,5);
		bindFocusAnim(imageView_repeat,6);
		bindFocusAnim(imageView_done,7);
		bindFocusAnim(imageView_hand,7);
		imageView_repeat.setFocusable(true);
		imageView_repeat.setOnClickListener(this);
		imageView_repeat.setOnFocusChangeListener(this);

		if (Tools.isPlayMusic()) {
			mediaPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading04+ "bg_music_america4_1.mp3", mediaPlayer);
		}
		// Starts the first loop with id 0 before the video is set up.
		startCirclePlayThread(circlePlayID);
		viewHelper.setupVideo(videoView, videoPath);
		imageView_chivox.setBackgroundDrawable(CommonBitmap.drawableChange(imagePath, "bx_small_wind"));
		imageView_done.setBackgroundDrawable(CommonBitmap.drawableChange(imagePath, "bx_done"));
		imageView_done.setFocusable(true);
		imageView_done.setOnClickListener(this);
		imageView_done.setOnFocusChangeListener(this);

		// Order in which the four words become the target; index k here is the word for score 2k
		// and 2k+1.
		targetOrder = BaseCommon.getList(4);
	}

	@Override
	public void onClick(View v) {
		if (v == imageView_back) { // back_图标
			exitActivity();
		} else if (v == imageView_repeat) { // repeat_图标
			playTargetWord();
			return;
		}
		// Back and repeat are handled above this check, so they still work while an answer is
		// being processed.
		if (iShowClick) {
			return;
		} else {
			iShowClick = true;
			hasClicked = true;
		}

		if (v == imageView_done) { // imageTick_图标
			onCorrectTap(v);
		} else if (v == option0View) { // imageView_option0_图标
			checkAnswer(option0View, 0);
		} else if (v == option1View) { // imageView_option1_图标
			checkAnswer(option1View, 1);
		} else if (v == option2View) { // imageView_option2_图标
			checkAnswer(option2View, 2);
		} else if (v == option3View) { // imageView_option3_图标
			checkAnswer(option3View, 3);
		}
	}

	SoundPool soundPool;
	List<SoundInfo> soundList;
	private int soundId;

	/**
	 * 加载音频
	 */
	private void loadResources() {
		new Thread(new ResourceLoader(this)).start();
	}

	/**
	 * 播放音频
	 */
	void playSound(int soundID) {
		int size = soundList.size();
		for (int i = 0; i < size; i++) {
			if (soundList.get(i).index == soundID) {
				if (soundPool != null) {
					soundId = soundList.get(i).soundId;
					soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
					return;
				}
			}
		}
	}

	/**
	 * 设置状态
	 */
	final void seekToSegment(int index) {
		// Raising circlePlayID makes the running loop exit, and hasTimeNode is set back to true
		// only after the new loop thread starts; that loop sleeps 150 ms before its first check,
		// so it sees the flag as true.
		try {
			hasTimeNode = false;
			circlePlayID++;
			startTime = ConstantAmerica.timeAmerica4_1[index][0] - offsetTime;
			endTime = ConstantAmerica.timeAmerica4_1[index][1] - offsetTime;
			videoView.seekTo(ConstantAmerica.timeAmerica4_1[index][0] - offsetTime);
			circlePlayFlag = true;
			currentIndex = index;
			startCirclePlayThread(circlePlayID);
			hasTimeNode = true;
		} catch (Exception e) {
		}
	}

	/**
	 * 设置点击事件的动画
	 */
	private void bindFocusAnim(View view, int i) {
		viewHelper.applyViewPosition(view, i, AnimationConstants.america4_1Positions, scale_x, scale_y, 0, 0, 1f);
	}

	/**
	 * 答案随机
	 */
	final void shuffleOptions() {
		// Each of the four slots gets an index into words, and its image is named "bx_" plus that
		// word, e.g. slot value 2 shows bx_vest.
		answerOrder = BaseCommon.getList(4);
		// Options hidden by earlier correct taps are shown again for the new round.
		for (int i = 0; i < optionImages.length; i++) {
			optionImages[i].setVisibility(View.VISIBLE);
		}
		optionImages[0].setBackgroundDrawable(CommonBitmap.drawableChange(imagePath,"bx_" + words[answerOrder[0]]));
		optionImages[1].setBackgroundDrawable(CommonBitmap.drawableChange(imagePath,"bx_" + words[answerOrder[1]]));
		optionImages[2].setBackgroundDrawable(CommonBitmap.drawableChange(imagePath,"bx_" + words[answerOrder[2]]));
		optionImages[3].setBackgroundDrawable(CommonBitmap.drawableChange(imagePath,"bx_" + words[answerOrder[3]]));
		// The target word is replayed on every round except the first, which starts with score 0.
		if (score > 0)
			playTargetWord();
	}

	/**
	 * 播放目标单词
	 */
	final void playTargetWord() {
		// The guard covers score 8, where the index would reach 4 and fall outside targetOrder.
		int index = score / 2;
		if (index < 4) {
			playWord(words[targetOrder[index]], words, 4);
		}
	}

	/**
	 * 显示小手
	 */
	void showHand() {
		imageView_hand.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(imageView_hand);
	}
	/**
	 * 隐藏小手
	 */
	final void hideHand() {
		imageView_hand.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(imageView_hand);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// This runs on both focus gain and focus loss and moves the hand to the slot of the view
		// whose focus changed: 6 for repeat, 7 for done, 0 to 3 for the options.
		if (v == imageView_repeat) {
			bindFocusAnim(imageView_hand,6);
			showHand();
		} else if (v == imageView_done) {
			bindFocusAnim(imageView_hand,7);
			showHand();
		} else {
			for (int i = 0; i < optionImages.length; i++) {
				if (v == optionImages[i]) {
					bindFocusAnim(imageView_hand,i);
					showHand();
					return;
				}

			}
		}
	}

	private void pauseVoice() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 销毁
	 */
	private void releaseMedia() {
		// 停止播放
		hasTimeNode = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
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

	@Override
	protected void onDestroy() {
		// Clearing the gate stops any polling loop, and removing messages drops posts still queued
		// for the handler.
		hasTimeNode = false;
		super.onDestroy();
		currentPosition = 0;
		releaseMedia();
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			b = true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			pauseVoice();
		}
		// Back is consumed here; every other key, Home included, also goes to the superclass.
		return b ? b : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				currentPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseVoice();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// 启动圈播
		if (onResumeTimes > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(currentPosition);
			startCirclePlayThread(++circlePlayID);
		}
		// 退出后背景音乐继续播放
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}

		onResumeTimes++;
	}

	/**
	 * 销毁当前活动
	 */
	private void exitActivity() {
		releaseMedia();
		finish();
	}

	private int onResumeTimes = 0;

	/**
	 * 开启圈播线程
	 */
	void startCirclePlayThread(int i) {
		Thread circlePlayRunnable = new Thread(new SegmentLoader(this, i));
		circlePlayRunnable.start();
	}
	/**
	 * 延迟使用handler发送消息
	 */
	private void startDelayedMessage(long millis,int targetInt,int msgInt) {
		new Thread(new DelayedNextTask(this, millis, targetInt, msgInt)).start();
	}
	/**
	 * 延迟使用handler发送消息
	 */
	private void startMsgService(long millis,int targetInt,int msgInt) {
		new Thread(new CirclePlayTask2(this, millis, targetInt, msgInt)).start();
	}

	/**
	 * 圈播：监听播放进度，到达片段结尾后切换下一片段
	 */
	final void setCirclePlay(int index) {
		// Checks every 150 ms; it stops when its id is stale, the gate is off, the view is gone,
		// or the position reaches endTime.
		int currentPosition = videoView.getCurrentPosition();
		while (true) {
			try {
				Thread.sleep(150);
				if (index != circlePlayID || !hasTimeNode || videoView == null) {
					break;
				}
				currentPosition = videoView.getCurrentPosition();
				// A column 4 value of 1 marks a segment that posts message 0 to the handler once
				// while it plays.
				if (ConstantAmerica.timeAmerica4_1[currentIndex][4] == 1
						&& circlePlayFlag) {
					circlePlayFlag = false;
					mHandler.sendMessage(mHandler.obtainMessage(0,
							currentIndex));
				}
				if (currentPosition >= endTime) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (currentPosition >= endTime) {
				break;
			}
		}
		try {
			// The segment is advanced only if the video is still playing and no newer loop has
			// replaced this one.
			if (videoView.isPlaying() && index == circlePlayID) {
				// A column 4 value of 0 means column 3 holds the next row to play; rows marked 1
				// keep currentIndex as it is here.
				if (ConstantAmerica.timeAmerica4_1[currentIndex][4] == 0) {
					currentIndex = ConstantAmerica.timeAmerica4_1[currentIndex][3];
				}
				if (currentIndex == lastTimeNode) {
					mHandler.sendMessage(mHandler.obtainMessage(3));
				} else {
					// Until all 8 points are earned, rows 7 and 9 send play back to row 3.
					if(currentIndex == 7 || currentIndex == 9){
						if(score < 8){
							currentIndex = 3;
						}
					}
					startTime = ConstantAmerica.timeAmerica4_1[currentIndex][0] - offsetTime;
					endTime = ConstantAmerica.timeAmerica4_1[currentIndex][1] - offsetTime;
					// Message 2 carries this loop's id.
					mHandler.sendMessage(mHandler.obtainMessage(2, index));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查点击的作用
	 */
	private void checkAnswer(ImageView iv, int id) {
		// The answer is right when the word shown in the tapped slot matches the current target,
		// e.g. slot 1 showing answerOrder[1] equal to targetOrder[score/2].
		if (targetOrder[score/2] == answerOrder[id]) {
			score++;
			button_progress.setText(score + " / 8");
			CommonAnimation.startShouAnimation22(iv);
			iv.setVisibility(View.INVISIBLE);
			hideHand();
			startMsgService(1000,4,3);
		} else {
			onWrongAnswer(iv);
		}
	}

	/**
	 * 点击错误的作用
	 */
	private void onWrongAnswer(View view) {
		MediaCommon.playFuxiError(context45);
		CommonAnimation.shakeAnimation(context45, view);
		startDelayedMessage(1000,5,0);
	}

	/**
	 * 正确点击_点击完成的作用
	 */
	private void onCorrectTap(View iv) {
		// Done adds the second point for a word, so score becomes even again and the next word
		// becomes the target.
		score++;
		button_progress.setText(score + " / 8");
		iv.setVisibility(View.GONE);
		hideHand();
		startMsgService(1000,4,5);
	}

	/**
	 * 开启检查线程
	 */
	final void startCheckThread() {
		Thread sThread = new Thread(new AnswerChecker(this));
		sThread.start();
	}

	/**
	 * 播放word
	 * length 音频索引偏移量
	 */
	void playWord(String w, String[] words2, int length) {
		if (words2 != null && words2.length > 0) {
			int wupan = -1;
			for (int i = 0; i < words2.length; i++) {
				if (words2[i].equals(w)) {
					// Word sounds are stored after an offset, so "vest", at position 2 with length
					// 4, plays sound index 6.
					wupan = i + length;
					break;
				}
			}
			if (wupan != -1) {
				playSound(wupan);
			}
		}
	}
}
