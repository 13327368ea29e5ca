/*
 * Runs a listening quiz over one video split into timed rows of ConstantAmerica.timeAmerica5_1.
 * Each row holds a start and an end (both shifted earlier by Tools.delayTime()), a next-row index
 * at [3] and a question flag at [4]. prepareSegment starts a background poller tied to the current
 * segmentIndex. The poller watches the video position, sends handler message 0 when a flagged row
 * begins, and at the row's end either loads the next row or sends message 3 at the last row.
 * Option clicks are debounced and checked against answerOrder, and a correct pick jumps the video
 * to the row's [3] target.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnimationConstants;
import com.renlavex.raz_tv.config.AssetNames;
import com.renlavex.raz_tv.config.LayoutTable;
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
import java.util.List;

public class LevelAmerica5_1Activity extends BaseActivity implements OnClickListener,OnFocusChangeListener{
	
	
	/**
	 * Ratios of the real screen to the 1280x720 design size. On a 1920x1080 screen both are 1.5,
	 * and every setPositionParams call scales its layout slot by them.
	 */
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;

	MyVideoView videoView;
	private ViewHelper videoHelper;
	private ViewHelper layoutHelper;
	private MediaPlayer bgMusic = null;
	SoundPool soundPool;
	List<SoundInfo> soundList;
	private int soundId;

	// 主题控件
	private ImageView backButton;
	private ImageView nextButton;
	private ImageView countIcon;
	Button countText;
	ImageView[] optionViews;
	private ImageView optionView0;
	private ImageView optionView1;
	private ImageView optionView2;
	private ImageView optionView3;

	private ImageView handView;  //手型

	private RelativeLayout  layoutTop;
	private RelativeLayout  layoutBottom;

	private int stage=0; //0全部显示，1只显示底部布局，2全部隐藏
	/**
	 * Replaced in init by the table length minus one, the last row index; reaching it ends the
	 * level.
	 */
	private int totalSegments=28;
	private int delayTime=0;
	/**
	 * Number shown after the slash in the counter text; correctCount is the part before it.
	 */
	private int totalAnswers=8;
	int correctCount=0;
	// 初始答案
	int[] answerOrder;
	// 控制变量
	boolean answering = false;
	boolean playing = false;
	int segmentStart=0;
	private int segmentEnd=0;
	/**
	 * Generation number of the running poller. jumpToSegment and later resumes increment it before
	 * starting a new poller, and a poller whose own index no longer matches stops without
	 * advancing.
	 */
	int segmentIndex=0;
	/**
	 * Re-armed on each jump so a question row sends its message only once; the poller clears it
	 * when sending.
	 */
	boolean startPending = true;
	int currentIndex = 0;

	Context context48;

	private String videoPath, imagePath;
	/**
	 * Position in answerOrder of the option expected next; it only grows, and replayAnswer plays
	 * nothing once it reaches 4.
	 */
	int answerIndex = 0;
	private int nowPosition = 0;
	private int videoFlag = 0;

	private void init() {
		context48 = LevelAmerica5_1Activity.this;
		scaleX = screenWidth / 1280.0f;
		scaleY = screenHeight / 720.0f;
		videoHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading04 + "america_level5_1.mp4";
		imagePath = ConstantEp.path_reading04 + "images" + "/";
		currentIndex = 0;

		// Every start, end and seek target subtracts this delay, so a delay of 200 turns a row
		// starting at 5000 into a seek to 4800.
		delayTime=Tools.delayTime();
		segmentStart=ConstantAmerica.timeAmerica5_1[currentIndex][0]-delayTime;
		segmentEnd = ConstantAmerica.timeAmerica5_1[currentIndex][1]-delayTime;
		
		answering = false;
		segmentIndex = 0;
		videoFlag = 0;
		totalSegments=ConstantAmerica.timeAmerica5_1.length-1;
		answerOrder = new int[4];
		// The getList(4) result replaces the blank array; checkAnswer compares option indices 0 to
		// 3 with its entries in order.
		answerOrder = BaseCommon.getList(4);
		soundList = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// playSoundById only plays ids present in soundList, which starts empty here.
		loadSoundsAsync();
		// Created from onCreate, so Looper.myLooper() is the main looper and messages sent from
		// poller threads are handled on the UI thread.
		handler = new LevelAmerica5_1Handler(this, Looper.myLooper());
	}

	private void loadSoundsAsync() {
		new Thread(new LevelAmerica5_1SoundLoader(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_america5_1);
		// init must run first: initViews reads imagePath, the scale factors and segmentIndex that
		// init sets.
		init();
		initViews();
	}


	private void initViews() {
		videoView = (MyVideoView)findViewById(R.id.video_play);

		backButton = (ImageView)findViewById(R.id.back_button);
		optionViews = new ImageView[4];

		layoutHelper = new ViewHelper();
		layoutHelper.setPositionParams(backButton, 0, LayoutTable.flagBounds,
				scaleX, scaleY);

		backButton.setOnClickListener(this);

		layoutTop=(RelativeLayout)findViewById(R.id.rl_puzzle_top);
		layoutBottom=(RelativeLayout)findViewById(R.id.rl_puzzle_center);  

		handView=(ImageView)findViewById(R.id.iv_puzzle_shou);
		handView.setOnClickListener(this);

		nextButton=(ImageView)findViewById(R.id.iv_puzzle_zlnext);
		countIcon=(ImageView)findViewById(R.id.iv_zl2_count);
		countText=(Button)findViewById(R.id.bt_zl2_count);
		countText.setFocusable(false);
		countText.setText("0/" + totalAnswers);

		optionView0=(ImageView)findViewById(R.id.iv_puzzle_00);
		optionView1=(ImageView)findViewById(R.id.iv_puzzle_01);
		optionView2=(ImageView)findViewById(R.id.iv_puzzle_02);
		optionView3=(ImageView)findViewById(R.id.iv_puzzle_03);

		optionViews[0]=optionView0;
		optionViews[1]=optionView1;
		optionViews[2]=optionView2;
		optionViews[3]=optionView3;

		// Options take layout slots 0 to 3; slots 4, 5 and 6 go to the counter text, counter icon
		// and next button, and onFocusChange puts the hand in the same slot as the focused view.
		for (int i = 0; i < optionViews.length; i++) {
			optionViews[i].setFocusable(true);
			optionViews[i].setOnClickListener(this);
			optionViews[i].setOnFocusChangeListener(this);

			layoutHelper.setPositionParams(optionViews[i], i, AnimationConstants.endTime, scaleX,
					scaleY);  
			//replace selector background
			optionViews[i].setBackgroundDrawable(CommonBitmap.drawableChange(imagePath,AssetNames.zl2Pairs[i][0]));
		}

		nextButton.setFocusable(true);
		nextButton.setOnClickListener(this);
		nextButton.setOnFocusChangeListener(this);

		layoutHelper.setPositionParams(nextButton, 6, AnimationConstants.endTime, scaleX,
				scaleY);
		layoutHelper.setPositionParams(countIcon, 5, AnimationConstants.endTime, scaleX,
				scaleY);
		layoutHelper.setPositionParams(countText, 4, AnimationConstants.endTime, scaleX,
				scaleY);

		countIcon.setBackgroundDrawable(CommonBitmap.drawableChange(imagePath,"iv_zl2_count"));

		if(Tools.isPlayMusic()){
			bgMusic = MediaPlayerUtil.playLooping(ConstantEp.path_reading04
					+ "bg_music_america5_1.mp3", bgMusic);
		}

		
		
		prepareSegment(segmentIndex);
		// 播放视频
		videoHelper.setupVideo(videoView, videoPath);
	}

	/**
	 * Linear search for the entry whose index equals id. The first match plays once (loop 0) at
	 * full volume, and nothing plays if no entry matches or soundPool is released.
	 */
	void playSoundById(int id) {
		for (int i = 0, le = soundList.size(); i < le; i++) {
			if (soundList.get(i).index == id) {
				if (soundPool != null) {
					soundId = soundList.get(i).soundId;
					soundPool.play(soundId, 1, 1, 1, 0, 1);
					return;
				}
			}
		}
	}


	LevelAmerica5_1Handler handler;

	void playAfterDelay(int i, long delay) {
		new Thread(new LevelAmerica5_1ReplayRunnable(this, i, delay)).start();
	}

	private void scheduleHint(long ms) {
		new Thread(new LevelAmerica5_1DelayedMessage8Runnable(this, ms)).start();
	}

	/**
	 * Example: with answerOrder {2,0,3,1} and answerIndex 0, only option 2 counts. It is hidden,
	 * the counter reads 1/8 and the video jumps to the current row's [3] target. A wrong option
	 * sends message 7, shakes the view and clears answering so another click is accepted.
	 */
	private void checkAnswer(View v, int index) {
		if (index == answerOrder[answerIndex]) {
			answerIndex++;
			correctCount++;
			countText.setText(correctCount + "/" + totalAnswers);

			CommonAnimation.flopAnimation(context48, v);
			v.setVisibility(View.GONE);
			hideHandHint();
			setStage(1);
			playAfterDelay(2, 900);
			scheduleHint(9000);
			scheduleMessage(10, 10000);
			jumpToSegment(ConstantAmerica.timeAmerica5_1[currentIndex][3]);//答对跳转；
		} else {
			StatsHelper.trackGamePlay(context48, "AnswerIncorrect",
					"Chile2");
			handler.sendMessage(handler.obtainMessage(7)); 
			CommonAnimation.shakeAnimation(context48, v);
			answering = false;
		}
	}

	/**
	 * The next button follows the top layout's visibility in every stage.
	 */
	final void setStage(int stage) {
		this.stage = stage;
		if (this.stage == 0) {
			layoutTop.setVisibility(View.VISIBLE);
			layoutBottom.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		} else if (this.stage == 1) {
			layoutTop.setVisibility(View.INVISIBLE);
			layoutBottom.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		} else if (this.stage == 2) {
			layoutTop.setVisibility(View.INVISIBLE);
			layoutBottom.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	final void scheduleMessage(int what, long ms) {
		new Thread(new LevelAmerica5_1DelayedMessageRunnable(this, ms, what)).start();
	}

	/**
	 * The argument is the generation the new poller is tied to; jumpToSegment and onResume
	 * increment segmentIndex first so older pollers stop.
	 */
	final void prepareSegment(int segmentIndex) {
		new Thread(new LevelAmerica5_1CirclePlayRunnable(this, segmentIndex)).start();
	}

	private void exitActivity() {
		releaseMedia();
		finish();
	}

	/**
	 * Called from both exitActivity and onDestroy; each field is nulled after release so a second
	 * call skips it. Clearing playing makes a running poller leave its wait at the next check.
	 */
	private void releaseMedia() {
		playing = false;
			try {
				if (bgMusic != null) {
					bgMusic.release();
					bgMusic = null;
				}
				if (soundPool != null) {
					soundPool.release();
					soundPool = null;// 释放AudioPool资源
				}
				if (videoView != null) {
					videoView.stopPlayback();
					videoView = null;
				}
			} catch (Exception e) {
			}
	}

	/**
	 * playing is false during the switch, and the bumped segmentIndex makes the old poller stale.
	 * currentIndex and startPending are set before the new poller starts, so it reads the new row
	 * and can fire that row's question message.
	 */
	final void jumpToSegment(int flag) {
		try {
			this.playing = false;
			segmentIndex = segmentIndex + 1;
			
			segmentStart = ConstantAmerica.timeAmerica5_1[flag][0]-delayTime;
			segmentEnd = ConstantAmerica.timeAmerica5_1[flag][1]-delayTime;
			videoView.seekTo(ConstantAmerica.timeAmerica5_1[flag][0]-delayTime);
			startPending = true;
			currentIndex = flag;
			prepareSegment(segmentIndex);
			this.playing = true;
		} catch (Exception e) {
		}
	}

	private void pauseMedia() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (bgMusic != null){
				bgMusic.pause();			
			}
		} catch (Exception e) {
		}
	}

	// 主按钮响应事件
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		// The back button exits without returning, so it also reaches the debounce check below,
		// while the next button replays the cue and skips it.
		if (v == backButton) {
			exitActivity();
		} else if (v == nextButton) {
			replayAnswer();
			return;
		}
		// Option clicks within 800 ms of the last accepted click are ignored, and answering blocks
		// new checks while one is pending; here only a wrong answer clears it.
		if (System.currentTimeMillis() - lastClickTime > 800) {
			lastClickTime = System.currentTimeMillis();
			if (!answering) {
				answering = true;
				if (v == optionView0) {
					checkAnswer(optionView0, 0);
				} else if (v == optionView1) {
					checkAnswer(optionView1, 1);
				} else if (v == optionView2) {
					checkAnswer(optionView2, 2);
				} else if (v == optionView3) {
					checkAnswer(optionView3, 3);
				}
			}
		}
	}

	private void replayAnswer() {
		// The bound of 4 matches answerOrder's length, so after four correct picks nothing is
		// replayed.
		if(answerIndex<4){
			playSoundById(answerOrder[answerIndex]);
		}		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == nextButton) {
			layoutHelper.setPositionParams(handView, 6, AnimationConstants.endTime, scaleX, scaleY);
			showHandHint();
			return;
		}

		for (int i = 0; i < optionViews.length; i++) {
			if (v == optionViews[i]) {
				layoutHelper.setPositionParams(handView, i, AnimationConstants.endTime, scaleX,
						scaleY);
				showHandHint();
				return;
			}
		}

	}

	private void showHandHint() {
		handView.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(handView);

	}

	private void hideHandHint() {
		handView.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控返回键
			exitActivity();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) { // 监控HOME键
			// Home only pauses media and still falls through to the default handling.
			pauseMedia();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 循环检查播放进度，到达当前片段结束点后切换到下一片段
	final void setCirclePlay(int indexs) {
		// Each call handles one segment end and returns. The labeled block is left when this
		// poller is stale, playing is false, the view is gone or the position reaches segmentEnd;
		// before that, continue returns to the 150 ms sleep.
		int nowPosition = 0;
		try {
		if (videoView==null) {
			return;
		}
			nowPosition = videoView.getCurrentPosition();
		} catch (Exception e) {
		}
		while (true) {
			waitForEnd: {
				try {
					Thread.sleep(150);
					if (indexs != segmentIndex || !this.playing || videoView == null) {
						break waitForEnd;
					}
					nowPosition = videoView.getCurrentPosition();
					// A row with [4]==1 is a question row; its index goes out with message 0 once
					// per jump.
					if (ConstantAmerica.timeAmerica5_1[currentIndex][4]==1&&startPending) {					
						startPending = false;
						handler.sendMessage(handler.obtainMessage(0, currentIndex));
					}
					// 播放到一定时间点后停止
					if (nowPosition >= segmentEnd) {
						break waitForEnd;
					}
				} catch (Exception e) {

				}
				if (nowPosition < segmentEnd) {
					continue;
				}
			}
			try {
				// Advancing needs the video still playing and this poller still current. Rows with
				// [4]==0 move to their [3] target, while question rows keep currentIndex and leave
				// the jump to checkAnswer.
				if (videoView.isPlaying()) {
					if (indexs == segmentIndex) {
						if (ConstantAmerica.timeAmerica5_1[currentIndex][4]==0) {
							currentIndex=ConstantAmerica.timeAmerica5_1[currentIndex][3];
						}
						// Example: with 29 rows totalSegments is 28, so a row whose [3] is 28
						// sends message 3 and no new bounds are loaded.
						if (currentIndex==totalSegments||(currentIndex >= totalSegments)) {                   
							handler.sendMessage(handler.obtainMessage(3));
						}else{
							// These listed rows also send message 9. Message 2 then carries this
							// poller's index after the new bounds are stored.
							if (currentIndex==9||currentIndex==17||currentIndex==25||currentIndex==33) {
								handler.sendMessage(handler.obtainMessage(9));
							}
							segmentStart = ConstantAmerica.timeAmerica5_1[currentIndex][0]-delayTime;
							segmentEnd = ConstantAmerica.timeAmerica5_1[currentIndex][1]-delayTime;
							handler.sendMessage(handler.obtainMessage(2, indexs));
						}														
					}
				}
			} catch (Exception e) {

			}
			// Reached on every path, so the while loop runs its completion step at most once.
			break;
		}
	}


	@Override
	protected void onDestroy() {
		// playing is cleared first so pollers stop before media is released, and the handler's
		// queue is emptied of anything they already posted.
		playing = false;
		super.onDestroy();
		nowPosition = 0;
		releaseMedia();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saved so a later onResume can seek back to it.
				nowPosition = videoView.getCurrentPosition();
			}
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
		try {
			// videoFlag is 0 on the first resume, when initViews has already started the video.
			// Later resumes restart playback at the saved position and start a new poller for a
			// new segmentIndex, so the earlier poller stops.
			if (videoFlag > 0&&videoView != null) { // 非首次进入时恢复播放
				
				videoView.start();
				videoView.seekTo(nowPosition);
				segmentIndex = segmentIndex + 1;
				prepareSegment(segmentIndex);
			}
			if (bgMusic != null) {
				if (!bgMusic.isPlaying()) {
					bgMusic.start();
				}
			}
		} catch (Exception e) {

		}
		// Incremented after the check, so the first onResume sees 0.
		videoFlag = videoFlag + 1;
	}		

}
