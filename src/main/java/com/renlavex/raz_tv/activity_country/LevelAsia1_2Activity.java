/*
 * Runs a video quiz level: one video plays in time segments taken from a table, a background
 * thread polls the playback position and posts handler messages when a question is due or a
 * segment ends, and nine option buttons take the answers. segmentIndex works as a generation
 * number, so starting a new poll thread makes any older one exit, while currentIndex names the
 * table row now playing. Answers are checked against questionType and answerIndex, the pointer
 * then moves to the next visible option, and every third correct answer hides the options.
 * Lifecycle methods pause, resume from a saved position and release the players.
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

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.Animations;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAsia1_2Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	Context context52;
	private String videoPath;
	MyVideoView videoView;
	private ViewHelper animHelper;
	private ViewHelper videoLoader;
	private ImageButton[] answerButtons;//答题按钮
	ImageButton answerButton0;
	private ImageButton answerButton2, answerButton3, answerButton4,
			answerButton5, answerButton6, answerButton7, answerButton8,answerButton1;
	private ImageButton hintButton;//提示按钮
	private ImageView panelView;//面板背景
	private ImageView pointerView;//提示箭头
	private Button scoreText;//计分板
	private float scaleX = 1;//X轴缩放比例
	private float scaleY = 1;//Y轴缩放比例

	private MediaPlayer bgMusic = null;//背景音乐
	boolean answering = false;//是否答题
	boolean playing = false;//判断视频是否播放

	int segmentStart = 0;//每段视频开始时间
	private int segmentEnd = 0;//每段视频结束时间
	int segmentIndex = 0;//video 播放时间段index
	/**
	 * True until the question message for the current segment has been posted; it keeps that
	 * message to one per segment run, and playSegment sets it back to true.
	 */
	boolean soundPending = true;
	int currentIndex = 0;
	/**
	 * Playback position saved in onPause, in milliseconds, used by onResume to seek back.
	 */
	private int savedPosition = 0;
	/**
	 * Counts calls to onResume, so the resume logic can tell the first one, right after onCreate,
	 * from later ones.
	 */
	private int resumeCount = 0;
	int correctCount = 0;//答对题目数

	private int stageCount=0;//展示问题的次数
	private int answerIndex=0;// 存储随机要答的问题index
	private int questionType=1;//问题类型
	SoundPool soundPool;
	private int soundId;
	List<SoundInfo> soundList;
	/**
	 * initialize replaces this default with the last row index of the time table.
	 */
	private int lastIndex=28;//最后一个时间段
	/**
	 * Milliseconds taken off every start and end time in the table, so a segment is judged
	 * finished this much earlier than the table says.
	 */
	private int timeOffset = 0;
	private int totalCount=24;//题目总数
	private long lastClickTime = 0;
	
	Handler handler = new LevelAsia1_2Handler(this);

	/**
	 * load resources
	 * 加载button,背景图和按钮音频
	 * */
	private void loadResources() {
		new Thread(new LevelAsia1_2SoundLoader(this)).start();
	}

	/**
	 * 开启线程断点播放视频
	 * @param index 播放时间段的索引
	 * */
	final void startCirclePlay(int index) {
		new Thread(new LevelAsia1_2CirclePlayRunnable(this, index)).start();
	}

	/**
	 * 初始化变量
	 * */
	private void initialize() {
		context52 = this;
		// Layout positions are designed for 1280x720; for example a 1920x1080 screen gives scaleX
		// = scaleY = 1.5.
		scaleX = (float) screenWidth / 1280;
		scaleY = (float) screenHeight / 720;
		videoLoader = new ViewHelper();
		videoPath = ConstantEp.path_reading03 + "asia_level1_2.mp4";
		currentIndex = 0;
		timeOffset = Tools.delayTime();
		// On devices whose model string contains this name, the offset is fixed at 500 ms instead.
		if (Build.MODEL.contains("MagicBox")) {
			timeOffset = 500;
		}
		// Row 0 of the table gives the first segment; column 0 is its start and column 1 its end,
		// in milliseconds.
		segmentStart = ConstantAsia.timeAsia1_2[currentIndex][0] - timeOffset;
		segmentEnd = ConstantAsia.timeAsia1_2[currentIndex][1] - timeOffset;
		answering = false;
		segmentIndex = 0;
		resumeCount = 0;
		lastIndex=ConstantAsia.timeAsia1_2.length-1;
		soundList=new ArrayList<SoundInfo>();
		// Up to five sounds can play at once on the music stream.
		soundPool=new SoundPool(5,AudioManager.STREAM_MUSIC,0);
		loadResources();
	}

	/**
	 * 开始播放SoundPool资源
	 * @param index明确播放哪一个资源文件
	 * */
	void playSound(int index) {
		// Linear search for the first loaded entry whose index matches; it plays at full volume on
		// both channels, priority 1, no loop, normal rate. If no entry matches, for example while
		// the list is still empty, nothing plays.
		int size=soundList.size();
		for(int i=0;i<size;i++){
			if(soundList.get(i).index==index){
				if(soundPool!=null){
					soundId=soundList.get(i).soundId;
					soundPool.play(soundId, 1, 1, 1, 0, 1);
					break;
				}
			}
		}
	}


	/**
	 * 线程延迟发送消息
	 * @param timeout 延迟时间
	 * */
	void startDelayedTask(long timeout) {
		new Thread(new LevelAsia1_2DelayedMessageRunnable(this, timeout)).start();
	}

	/**
	 * 判断题目是对还是错
	 * @param targetView 答题按钮button0-8
	 * @param index 点击答案button的index
	 */
	private void checkAnswer(View targetView, int index) {
		boolean isCorrectAnswer = Animations.isCorrectAnswer(questionType, answerIndex, index);
		if (isCorrectAnswer) {
			StatsHelper.trackGamePlay(context52,
					"AnswerCorrect", "Netherlands3");
			correctCount++;
			// Caps the score so the board never shows more than totalCount correct answers.
			if (correctCount > totalCount) {
				correctCount = totalCount;
			}
			scoreText.setText(correctCount +  "/" + totalCount);
			playStageSound();
			playCorrectFeedback();
			CommonAnimation.flopAnimation(context52, targetView);
			targetView.setVisibility(View.INVISIBLE);
			// Search for the next visible option, starting just after the clicked one; 8 wraps to
			// 0. For example, after clicking 7 with 8 hidden and 2 visible, the first loop finds
			// nothing, so the second loop, starting from 0, picks 2.
			int nextIndex = index == 8 ? 0 : index + 1;
			boolean moreCandidate = false;
			for (int i = nextIndex; i < 9; i++) {
				if (answerButtons[i].getVisibility() == Button.VISIBLE) {
					nextIndex = i;
					moreCandidate = true;
					break;
				}
			}
			// Second pass from 0 covers options before the clicked one; if none is visible at all,
			// nextIndex keeps its starting value.
			if (!moreCandidate) {
				for (int i = 0; i < 9; i++) {
					if (answerButtons[i].getVisibility() == Button.VISIBLE) {
						nextIndex = i;
						break;
					}
				}
			}
			showPointer(nextIndex);
			CommonUtil.setBtnFocus(answerButtons[nextIndex]);
			// After 3, 6, 9 and so on correct answers the options are hidden and the stage reward
			// runs.
			if (correctCount % 3 == 0) {
				hideAnswers();
				playStageReward();
			}
		} else {
			StatsHelper.trackGamePlay(context52,
					"AnswerIncorrect", "Netherlands3");
			// A wrong answer clears answering right away so another option can be picked, unlike
			// the correct path, which leaves it set.
			handler.sendMessage(handler.obtainMessage(5));
			CommonAnimation.shakeAnimation(context52, targetView);
			answering = false;
		}
	}

	/**
	 * 绑定组件
	 * 
	 * */
	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView);
		animHelper = new ViewHelper();
		answerButtons = new ImageButton[9];
		hintButton = (ImageButton) findViewById(R.id.hintButton);
		panelView = (ImageView) findViewById(R.id.panelView);
		pointerView = (ImageView) findViewById(R.id.pointerView);
		scoreText = (Button) findViewById(R.id.scoreText01);
		scoreText.setFocusable(false);
		scoreText.setText("0/" + totalCount);
		answerButton0 = (ImageButton) findViewById(R.id.answerButton02_0);
		answerButton1 = (ImageButton) findViewById(R.id.answerButton02_1);
		answerButton2 = (ImageButton) findViewById(R.id.answerButton02_2);
		answerButton3 = (ImageButton) findViewById(R.id.answerButton02_3);
		answerButton4 = (ImageButton) findViewById(R.id.answerButton02_4);
		answerButton5 = (ImageButton) findViewById(R.id.answerButton02_5);
		answerButton6 = (ImageButton) findViewById(R.id.answerButton02_6);
		answerButton7 = (ImageButton) findViewById(R.id.answerButton02_7);
		answerButton8 = (ImageButton) findViewById(R.id.answerButton02_8);
		answerButtons[0] = answerButton0;
		answerButtons[1] = answerButton1;
		answerButtons[2] = answerButton2;
		answerButtons[3] = answerButton3;
		answerButtons[4] = answerButton4;
		answerButtons[5] = answerButton5;
		answerButtons[6] = answerButton6;
		answerButtons[7] = answerButton7;
		answerButtons[8] = answerButton8;
		// Each option and the hint button share this activity as click and focus listener, which
		// dispatches on the view.
		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setOnClickListener(this);
			answerButtons[i].setOnFocusChangeListener(this);
		}
		hintButton.setOnClickListener(this);
		hintButton.setOnFocusChangeListener(this);
		if (Tools.isPlayMusic()) {
			bgMusic = MediaPlayerUtil.playLooping(ConstantEp.path_reading03 + "bg_music_asia1_2.mp3", bgMusic);
		}
		// Starts the poll thread for generation 0 before the video itself is set up.
		startCirclePlay(segmentIndex);
		videoLoader.setupVideo(videoView, videoPath);
	}

	/**
	 * 显示问题,随机生成答案位置,设置每个按钮的背景图和坐标
	 * 
	 * */
	final void showQuestion() {
		answerIndex = BaseCommon.randData(6);
		for (int i = 0; i < answerButtons.length; i++) {
			// Each option gets its own slot i in the position table, scaled to the screen.
			animHelper.setPositionParams(answerButtons[i], i, Animations.optionPositions, scaleX, scaleY);
			answerButtons[i].setBackgroundResource(Animations.getOptionBackground(context52,
					questionType, answerIndex, i, stageCount));
			answerButtons[i].setVisibility(Button.VISIBLE);
		}
		// The hint, panel and score views use fixed entries of their tables.
		animHelper.setPositionParams(hintButton, 33, Animations.hintPosition,
				scaleX, scaleY);
		animHelper.setPositionParams(panelView, 9, Animations.optionPositions,
				scaleX, scaleY);
		animHelper.setPositionParams(scoreText, 1, Animations.scorePosition,
				scaleX, scaleY);

		panelView.setBackgroundResource(R.drawable.asia1_1_bg);// 问题
		scoreText.setVisibility(Button.VISIBLE);
		hintButton.setVisibility(Button.VISIBLE);
		panelView.setVisibility(Button.VISIBLE);
		// stageCount picks the option backgrounds above and the prompt in playStageSound; it is
		// capped at 8.
		stageCount++;
		if(stageCount>8){
			stageCount=8;
		}
	}

	/**
	 * 显示指示箭头
	 * */
	final void showPointer(int targetIndex) {
		pointerView.setVisibility(View.VISIBLE);
		animHelper.setPositionParams(pointerView, targetIndex,
				Animations.optionPositions, scaleX, scaleY);
		CommonAnimation.startShouAnimation(pointerView);
	}

	/**
	 * 隐藏答题按钮
	 * */
	private void hideAnswers() {
		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setVisibility(Button.INVISIBLE);
		}
		hintButton.setVisibility(Button.INVISIBLE);
		hidePointer();
	}

	/**
	 * demo界面关闭时释放音视频资源
	 * */
	private void releasePlayers() {
		playing = false;
		if (bgMusic != null) {
			bgMusic.release();
			bgMusic = null;
		}
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
		if(soundPool!=null){
			soundPool.release();
			soundPool=null;
		}
	}

	/**
	 * 暂停视频和背景音乐
	 * */
	private void pausePlayback() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (bgMusic != null) {
				bgMusic.pause();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 退出activity
	 * */
	private void exitActivity() {
		releasePlayers();
		finish();
	}

	/**
	 * 播放每个阶段的展示问题语音
	 * */
	final void playStageSound() {
		// stageCount 0 to 2 plays sound 0, 3 to 4 sound 1, 5 to 6 sound 2, 7 to 8 sound 3, and
		// anything higher also sound 3.
		if (stageCount <= 2) {
			playSound(0);
		} else if (stageCount > 2 && stageCount <= 4) {
			playSound(1);
		} else if (stageCount > 4 && stageCount <= 6) {
			playSound(2);
		} else if (stageCount > 6 && stageCount <= 8) {
			playSound(3);
		}else{
			playSound(3);
		}
	}

	/**
	 * 答对问题的播放的语音或鼓励
	 * */
	private void playCorrectFeedback() {
		new Thread(new LevelAsia1_2DelayedUnlockRunnable(this)).start();
	}

	/**
	 * 每回答完3个问题的反馈语音
	 * */
	private void playStageReward() {
		new Thread(new LevelAsia1_2DelayedStartRunnable(this)).start();
	}

	/**
	 * 隐藏指示箭头
	 * */
	private void hidePointer() {
		CommonAnimation.stopShouAnimation(pointerView);
		pointerView.setVisibility(View.GONE);
	}

	/**
	 * 断点播放视频方法
	 * 
	 * @param index播放时间段的索引
	 * */
	final void setCirclePlay(int index) { 
		// Runs on a background thread: it polls every 150 ms until the position reaches
		// segmentEnd, then decides which segment follows.
		int curPosition = videoView.getCurrentPosition();// 返回0的现象
		do {
			try {
				Thread.sleep(150);
				// Stops the loop when a newer poll thread has started, playback has been flagged
				// as stopped, or the view was released.
				if(index != segmentIndex || !playing || videoView == null) {
					break;
				}
				curPosition = videoView.getCurrentPosition();
				// Column 4 equal to 1 marks a segment that carries a question; the message with
				// the row index is posted once, while the segment plays.
				if (ConstantAsia.timeAsia1_2[currentIndex][4] == 1
						&& soundPending) {// 延迟发送问题消息
					soundPending = false;
					handler.sendMessage(handler.obtainMessage(0, Integer.valueOf(currentIndex)));
				}
			} catch (Exception err) {
			}
		} while (curPosition < segmentEnd);
		try {
			// Only acts if the video is still playing and no newer poll thread has replaced this
			// one.
			if (videoView.isPlaying() && index == segmentIndex) {
				// Rows flagged 0 jump to the row in column 3; rows flagged 1 keep currentIndex, so
				// the bounds below are those of the same row again.
				if (ConstantAsia.timeAsia1_2[currentIndex][4] == 0) {
					// 切换不同时间段播放
					currentIndex = ConstantAsia.timeAsia1_2[currentIndex][3];
				}
				// Reaching the last row posts message 3 instead of scheduling another segment.
				if (currentIndex == lastIndex) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					segmentStart = ConstantAsia.timeAsia1_2[currentIndex][0]
							- timeOffset;
					segmentEnd = ConstantAsia.timeAsia1_2[currentIndex][1]
							- timeOffset;
					handler.sendMessage(handler.obtainMessage(2, Integer.valueOf(index)));
				}
			}
		} catch (Exception err) {
		}
	}

	/**
	 * 播放视频方法
	 * 
	 * @param index播放时间段的索引
	 * */
	final void playSegment(int index) {
		try {
			playing = false;
			// Bumping the generation makes the poll thread of the previous segment exit on its
			// next check, before a new one starts for this segment.
			segmentIndex++;
			segmentStart = ConstantAsia.timeAsia1_2[index][0] - timeOffset;
			segmentEnd = ConstantAsia.timeAsia1_2[index][1] - timeOffset;
			videoView.seekTo(segmentStart);
			soundPending = true;
			currentIndex = index;
			startCirclePlay(segmentIndex);
			playing = true;
		} catch (Exception E) {

		}
	}

	@Override
	public void onClick(View view) {
		if (view == hintButton) {
			playStageSound();
		} else {
			//过快点击会出现之前的answering答题状态未释放
			if(System.currentTimeMillis() - lastClickTime > 800) {
				lastClickTime = System.currentTimeMillis();
			} else {
				return;
			}
			// Only one answer is judged at a time; answering stays true until something clears it.
			if (!answering ) {
				answering = true;
				if (view == answerButton0) {
					checkAnswer(answerButton0, 0);
				} else if (view == answerButton1) {
					checkAnswer(answerButton1, 1);
				} else if (view == answerButton2) {
					checkAnswer(answerButton2, 2);
				} else if (view == answerButton3) {
					checkAnswer(answerButton3, 3);
				} else if (view == answerButton4) {
					checkAnswer(answerButton4, 4);
				} else if (view == answerButton5) {
					checkAnswer(answerButton5, 5);
				} else if (view == answerButton6) {
					checkAnswer(answerButton6, 6);
				} else if (view == answerButton7) {
					checkAnswer(answerButton7, 7);
				} else if (view == answerButton8) {
					checkAnswer(answerButton8, 8);
				}
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_asia1_2);
		initialize();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		// Cleared first so poll threads stop on their next check.
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
		// Drops pending handler messages so none run after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// An option gaining or losing focus moves the pointer onto it; the hint button moves the
		// pointer to entry 0 of the score positions.
		if (view != hintButton) {
			for (int i = 0; i < answerButtons.length; i++) {
				if (view == answerButtons[i]) {
					showPointer(i);
					break;
				}
			}
		} else {
			animHelper.setPositionParams(pointerView, 0,
					Animations.scorePosition, scaleX, scaleY);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back releases the players and finishes, and returning true consumes the key.
			exitActivity();
			flag=true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			pausePlayback();
			flag=super.onKeyDown(keyCode, event);
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saved before pausing so onResume can seek back to the same point.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception error) {
		}
		this.getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayback();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.getWindow().getDecorView().setKeepScreenOn(true);
		// The first resume follows onCreate, which already started playback, so it is skipped.
		// Later resumes restart at the position saved in onPause and launch a poll thread for a
		// new segmentIndex, so the thread from before the pause stops.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			segmentIndex++;
			startCirclePlay(segmentIndex);
		}
		if (bgMusic != null && !bgMusic.isPlaying()) {// 判断背景音乐没有播放时，开始播放
			bgMusic.start();
		}
		resumeCount++;
	}

}
