/*
 * Runs a video quiz level in which one video plays in timed segments taken from rows of
 * ConstantAmerica.timeAmerica5_0, and tapping pictures and option buttons decides which segment
 * plays next. A background thread polls the video position against the current segment's end time
 * and reports to LevelAmerica5_0Handler with messages 0, 2 and 3, while clicks on the UI thread
 * call playSegment to jump to a new row. The field playToken is shared between these threads: each
 * new poll thread carries the token it was started with and quits once playSegment or onResume has
 * raised it. initData must run before initViews, because the handler, scale factors and timings it
 * sets are used there.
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
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAmerica5_0Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Counts taps on resultView; once it reaches 4, setCirclePlay sends the video to row 49
	 * instead of the ordinary next row.
	 */
	private int completedCount;
	private int stage = 0;// 0 TV屏幕 1 选择层 2结果层
	private int answeredCount = 0;
	private int totalQuestions = 5;
	private int currentSoundId;
	private int delayTime = 0;

	/**
	 * The 28 is only a start value; initData replaces it with the last row index of the timing
	 * table.
	 */
	private int lastIndex = 28;
	int startTime = 0;
	private int endTime = 0;
	int currentIndex = 0;
	/**
	 * Generation number of the poll thread that owns playback; raising it makes every older thread
	 * exit at its next check.
	 */
	int playToken = 0;
	/**
	 * Lets a pausable segment send message 0 just once; playSegment sets it back to true for each
	 * new segment.
	 */
	boolean eventSent = true;

	// 选择题cotainer
	ImageView choiceView1;
	private ImageView choiceView2, choiceView3, choiceView4, choiceView5;
	private ImageView optionView1,optionView2,optionView3,optionView4;
	ImageView resultView;
	private ImageView helpButton;
	private ImageView handView,countImage;
	private Button scoreButton;
	private ImageView backButton;
	
	private ImageView[] choiceViews;
	private ImageView[] optionViews;

	private RelativeLayout optionPanel,startPanel;

	private String videoPath;
	private String imagesPath;

	private ViewHelper videoScaler;
	private ViewHelper viewScaler;

	List<SoundInfo> soundList;

	private float scaleWidth = 1;
	private float scaleHeight = 1;

	private MediaPlayer mp1 = null;

	SoundPool soundPool;
	Context context;

	// 视频播放
	MyVideoView videoView;
	
	private LevelAmerica5_0Handler handler;
	private long lastClickTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_america5_0);

		initData();

		initViews();
	}

	private void initData() {
		context = this;

		// Layout positions are given for a 1280x720 screen, so on a 1920x1080 screen both factors
		// come out as 1.5.
		scaleWidth = screenWidth / (float) 1280;
		scaleHeight = screenHeight / (float) 720;

		videoScaler = new ViewHelper();

		videoPath = ConstantEp.path_reading04 + "america_level5_0.mp4";
		imagesPath = ConstantEp.path_reading04 + "images/";

		currentIndex = 0;

		delayTime = Tools.delayTime();
		// Each row holds start and end times in its first two columns; the shared delayTime is
		// taken off both so that seeks and end checks use the same offset.
		startTime = ConstantAmerica.timeAmerica5_0[currentIndex][0] - delayTime;
		endTime = ConstantAmerica.timeAmerica5_0[currentIndex][1] - delayTime;

		clickLocked = false;
		playToken = 0;
		resumeCount = 0;

		lastIndex = ConstantAmerica.timeAmerica5_0.length - 1;

		soundList = new ArrayList<SoundInfo>();
		// Up to 5 sound effects can play at the same time on the music stream; the loader thread
		// started next is handed this activity to fill soundList.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		startLoadThread();

		// The handler has to exist before initViews starts the first poll thread, since that
		// thread sends its messages through it.
		handler = new LevelAmerica5_0Handler(this, Looper.myLooper());
	}

	private void startLoadThread() {
		new Thread(new LevelAmerica5_0SoundLoader(LevelAmerica5_0Activity.this)).start();
	}

	/**
	 * Looks up the loaded sound whose index matches by a linear scan, then plays it once at full
	 * volume. If no entry matches, or soundPool has been released, nothing plays.
	 */
	final void playSound(int index) {
		int listSize = soundList.size();
		for (int i = 0; i < listSize; i++) {
			SoundInfo sInfo = soundList.get(i);
			if (sInfo.index == index) {
				if (soundPool != null) {
					currentSoundId = sInfo.soundId;
					soundPool.play(currentSoundId, 1, 1, 1, 0, 1.0f);
					break;
				}
			}
		}
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.videoview);
		backButton = (ImageView)findViewById(R.id.back_btn);
		//扩展返回键区域
		viewScaler = new ViewHelper();
		// Places the back button using entry 0 of LayoutTable.flagBounds, so it gets a larger
		// touch area.
		viewScaler.setPositionParams(backButton, 0, LayoutTable.flagBounds, scaleWidth, scaleHeight);
		
		choiceViews = new ImageView[5];
		optionViews = new ImageView[4];

		backButton.setOnClickListener(this);

		startPanel = (RelativeLayout) findViewById(R.id.zl1_shape_panel);
		optionPanel = (RelativeLayout) findViewById(R.id.zl1_button_panel);
		handView = (ImageView) findViewById(R.id.shou);
		helpButton = (ImageView) findViewById(R.id.nextButton);
		countImage = (ImageView) findViewById(R.id.imageButton);
		scoreButton = (Button) findViewById(R.id.goodButton);
		scoreButton.setFocusable(false);
		scoreButton.setText(new StringBuilder().append("0").append("/").append(totalQuestions).toString());

		
		choiceView1 = (ImageView) findViewById(R.id.zl1_picture1);
		choiceView2 = (ImageView) findViewById(R.id.zl1_picture2);
		choiceView3 = (ImageView) findViewById(R.id.zl1_picture3);
		choiceView4 = (ImageView) findViewById(R.id.zl1_picture4);
		choiceView5 = (ImageView) findViewById(R.id.zl1_picture5);
		choiceViews[0] = choiceView1;
		choiceViews[1] = choiceView2;
		choiceViews[2] = choiceView3;
		choiceViews[3] = choiceView4;
		choiceViews[4] = choiceView5;
		
		optionView1 = (ImageView) findViewById(R.id.zl1_button_next_1);
		optionView2 = (ImageView) findViewById(R.id.zl1_button_next_2);
		optionView3 = (ImageView) findViewById(R.id.zl1_button_next_3);
		optionView4 = (ImageView) findViewById(R.id.zl1_button_next_4);
		
		optionViews[0] = optionView1;
		optionViews[1] = optionView2;
		optionViews[2] = optionView3;
		optionViews[3] = optionView4;
		
		resultView=(ImageView)findViewById(R.id.zl1_shape);
		resultView.setFocusable(true);
		resultView.setOnClickListener(this);
		resultView.setOnFocusChangeListener(this);
		
		for (int i = 0; i < choiceViews.length; i++) {
			choiceViews[i].setFocusable(true);
			choiceViews[i].setOnClickListener(this);
			choiceViews[i].setOnFocusChangeListener(this);
			
			// Choice pictures use position slots 0 to 4 and option buttons use slots 5 to 8;
			// onFocusChange places the hand at slot i for a choice and at slot i+15 for an option.
			viewScaler.setPositionParams(choiceViews[i], i, AnimationConstants.positionTable, scaleWidth, scaleHeight);
			choiceViews[i].setBackgroundDrawable(CommonBitmap.drawableChange(imagesPath, "iv_zl1_y"));
		}
		
		for (int i = 0; i < optionViews.length; i++) {
			optionViews[i].setFocusable(true);
			optionViews[i].setOnClickListener(this);
			optionViews[i].setOnFocusChangeListener(this);
			
			viewScaler.setPositionParams(optionViews[i],i+5, AnimationConstants.positionTable, scaleWidth, scaleHeight);
			optionViews[i].setBackgroundDrawable(CommonBitmap.drawableChange(imagesPath, "iv_zl1_ts_"+(i+1)));
		}
		
		helpButton.setFocusable(true);
		helpButton.setOnClickListener(this);
		helpButton.setOnFocusChangeListener(this);
		
		viewScaler.setPositionParams(helpButton, 11, AnimationConstants.positionTable, scaleWidth, scaleHeight);
		viewScaler.setPositionParams(countImage, 9, AnimationConstants.positionTable, scaleWidth, scaleHeight);
		viewScaler.setPositionParams(scoreButton, 14, AnimationConstants.positionTable, scaleWidth, scaleHeight);
		
		countImage.setBackgroundDrawable(CommonBitmap.drawableChange(imagesPath, "iv_zl1_count1"));
		
		if (Tools.isPlayMusic()) {
			mp1 = MediaPlayerUtil.playLooping(ConstantEp.path_reading04+ "bg_music_america5_0.mp3", mp1);
		}

		// The first poll thread starts with token 0, at the same time as setupVideo starts loading
		// the video.
		startPlayThread(playToken);
		videoScaler.setupVideo(videoView, videoPath);
	}

	final void startPlayThread(int token) {
		new Thread(new LevelAmerica5_0CirclePlayRunnable(LevelAmerica5_0Activity.this, token)).start();
	}

	/**
	 * Runs on a worker thread and checks the video every 150 ms until the segment reaches endTime.
	 * A stale token, isPlaying being false, or a null view ends the poll early; the end step below
	 * then runs once at most, and only if the video is playing and the token is still current.
	 */
	final void setCirclePlay(int token) {
		int currentPosition = 0;
		try {
			if (videoView == null) {
				return;
			}
			currentPosition = videoView.getCurrentPosition();
		} catch (Exception e) {
		}
		while (true) {
			// 轮询直到片段播放到结束时间，或播放已失效
			pollSegment: {
				try {
					Thread.sleep(150);

					if (token != playToken || !isPlaying || videoView == null) {
						break pollSegment;
					}

					currentPosition = videoView.getCurrentPosition();

					// 可停顿的视频，发送视频结束消息。
					if (ConstantAmerica.timeAmerica5_0[currentIndex][4] == 1 && eventSent) {
						eventSent = false;
						handler.sendMessage(handler.obtainMessage(0, Integer.valueOf(currentIndex)));
					}

					if (currentPosition >= endTime) {
						break pollSegment;
					}
				} catch (Exception e) {
				}
				if (currentPosition < endTime) {
					continue;
				}
			}
			try {
				// A non-pausable row moves on to the row named in column 3, while a pausable row
				// keeps its index. Reaching the last row sends message 3, and any other row sends
				// message 2 with the token and the new times.
				if (videoView.isPlaying() && token == playToken) {
					if (ConstantAmerica.timeAmerica5_0[currentIndex][4] == 0) {
						currentIndex = ConstantAmerica.timeAmerica5_0[currentIndex][3];
					}
					
					if (currentIndex == lastIndex|| currentIndex >= lastIndex) {
						handler.sendMessage(handler.obtainMessage(3));
					} else {
						// Sends the video to the ending branch at row 49: with completedCount 4
						// and a next row of 30, playback goes to 49, while with completedCount 2
						// and a next row of 49 it is sent back to row 25.
						if (completedCount >= 4	&& currentIndex < 49) {
							currentIndex = 49;
						}
						if (completedCount < 4 && currentIndex == 49) {
							currentIndex = 25;
						}
						startTime = ConstantAmerica.timeAmerica5_0[currentIndex][0]	- delayTime;
						endTime =ConstantAmerica.timeAmerica5_0[currentIndex][1] - delayTime;
						handler.sendMessage(handler.obtainMessage(2,Integer.valueOf(token)));
					}
				}
				break;
			} catch (Exception e) {
				break;
			}
		}
	}

	boolean clickLocked = false;
	boolean isReady = true;
	boolean isPlaying = false;

	@Override
	public void onClick(View v) {
		// Back and help skip the debounce; back has no return, so it also goes through the
		// debounce step below, where it matches no branch.
		if (v == backButton) {
			// 返回
			exitActivity();
		} else if (v == helpButton) {
			// 点击提示
			playHintSound();
			return;
		}
		// Clicks that come within 800 ms of the last accepted click are dropped, and clickLocked
		// then lets only one answer through, since nothing in this class sets it back to false
		// after initData.
		if (System.currentTimeMillis() - lastClickTime > 800) {
			lastClickTime = System.currentTimeMillis();
			if (clickLocked == false) {
				clickLocked = true;
				hidePointer();
				// Tags 0 to 4 are choice pictures, 5 to 8 are option buttons, and 9 is the result
				// picture.
				if (v == choiceView1) {
					onAnswerPicked(choiceView1, 0);
				} else if (v == choiceView2) {
					onAnswerPicked(choiceView2, 1);
				} else if (v == choiceView3) {
					onAnswerPicked(choiceView3, 2);
				} else if (v == choiceView4) {
					onAnswerPicked(choiceView4, 3);
				} else if (v == choiceView5) {
					onAnswerPicked(choiceView5, 4);
				} else if (v == optionView1) {
					onDistractorPicked(optionView1, 5);
				} else if (v == optionView2) {
					onDistractorPicked(optionView2, 6);
				} else if (v == optionView3) {
					onDistractorPicked(optionView3, 7);
				} else if (v == optionView4) {
					onDistractorPicked(optionView4, 8);
				} else if (v == resultView) {
					onPictureTapped(resultView, 9);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// isPlaying is cleared before release so any running poll thread leaves its loop; queued
		// handler messages are removed last.
		isPlaying = false;
		super.onDestroy();
		pausePosition = 0;
		releasePlayers();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Stage 0 shows the start panel and counters, 1 shows the option panel and moves focus to the
	 * first option still visible, and 2 shows only the result picture.
	 */
	final void setStage(int stage) {
		this.stage = stage;
		if (stage == 0) {
			startPanel.setVisibility(View.VISIBLE);
			optionPanel.setVisibility(View.INVISIBLE);
			scoreButton.setVisibility(View.VISIBLE);
			countImage.setVisibility(View.VISIBLE);
			
			resultView.setVisibility(View.INVISIBLE);
			
		} else if (stage == 1) {// 选择层
			countImage.setBackgroundDrawable(CommonBitmap.drawableChange(imagesPath, "iv_zl1_count2"));
			startPanel.setVisibility(View.INVISIBLE);
			optionPanel.setVisibility(View.VISIBLE);
			for (int i = 0; i < optionViews.length; i++) {
				if (optionViews[i].getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionViews[i]);
					break;
				}
			}
			
			resultView.setVisibility(View.INVISIBLE);
		} else if(stage==2) {// 跳转到结果层
			startPanel.setVisibility(View.INVISIBLE);
			optionPanel.setVisibility(View.INVISIBLE);
			resultView.setVisibility(View.VISIBLE);
		
		}

	}
	/*选择方向*/
	private void onDistractorPicked(View view, int tag) {
		// An option that has been picked is set to GONE, so setStage(1) will not give it focus
		// again.
		view.setVisibility(View.GONE);
		optionPanel.setVisibility(View.INVISIBLE);
		hidePointer();
		
		// Each option follows column 3 of a fixed row: row 17 for the first option, 25 for the
		// second, 33 for the third and 41 for the fourth.
		if(tag==5){
			playSegment(ConstantAmerica.timeAmerica5_0[17][3]);
		}else if(tag==6){
			playSegment(ConstantAmerica.timeAmerica5_0[25][3]);
		}else if(tag==7){
			playSegment(ConstantAmerica.timeAmerica5_0[33][3]);
		}else if(tag==8){
			playSegment(ConstantAmerica.timeAmerica5_0[41][3]);
		}
		
	}
	/*选择图片*/
	private void onAnswerPicked(View view, int index) {
		// The score label shows answers so far over totalQuestions, for example 3/5.
		answeredCount ++;
		scoreButton.setText(new StringBuilder().append(answeredCount).append("/").append(totalQuestions));
		CommonAnimation.flopAnimation(context, view);
		optionPanel.setVisibility(View.INVISIBLE);
		int nextIndex = -1;
		// Picked indices run from 0 to 4, so the search starts just after the picked picture;
		// after picture 4 it starts at 5, finds nothing, and wraps around to look from 0. The
		// picked picture is not hidden here, so it can get focus again.
		if (index == choiceViews.length) {
			nextIndex = 0;
		} else {
			nextIndex = index + 1;
		}
		// 获取下一个图片显示再次获得焦点
		boolean hasFocused = false;
		int newIndex = nextIndex;
		for (int i = newIndex; i < choiceViews.length; i++) {
			if (choiceViews[i].getVisibility() == View.VISIBLE) {
				nextIndex = i;
				hasFocused = true;
				break;
			}
		}
		if (!hasFocused) {
			nextIndex = -1;
			for (int i = 0; i < choiceViews.length; i++) {
				if (choiceViews[i].getVisibility() == View.VISIBLE) {
					nextIndex = i;
					break;
				}
			}
		}
		
		if (nextIndex != -1) {
			CommonUtil.setBtnFocus(choiceViews[nextIndex]);
		}

		playHintSound();
		
		// On the fifth answer the counter, score and start panel are hidden.
		if(answeredCount>=totalQuestions){
			countImage.setVisibility(View.INVISIBLE);
			scoreButton.setVisibility(View.INVISIBLE);
			startPanel.setVisibility(View.INVISIBLE);
			hidePointer();
		}
		playSegment(ConstantAmerica.timeAmerica5_0[currentIndex][3]);
		
		
	}

	/**
	 * Hides the result picture for good and counts the tap toward the four that unlock row 49,
	 * then moves on to the next row of the current one.
	 */
	private void onPictureTapped(View view, int index) {
		view.setVisibility(View.GONE);
		hidePointer();
		completedCount++;

		playSegment(ConstantAmerica.timeAmerica5_0[currentIndex][3]);
	}

	/**
	 * The players are set to null after release, so playSound and the poll thread stop using them;
	 * a second call does nothing.
	 */
	private void releasePlayers() {
		isPlaying = false;

		try {
			if (mp1 != null) {
				mp1.release();
				mp1 = null;
			}
			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Raising playToken before the new thread starts makes the old poll thread see a stale token
	 * and stop. isPlaying is set back to true only after the seek and the new thread, and that
	 * thread sleeps 150 ms before its first check. If the video is already released, the exception
	 * is swallowed after the token and times have already changed.
	 */
	private void playSegment(int index) {
		try {
			isPlaying = false;
			playToken++;
			startTime = ConstantAmerica.timeAmerica5_0[index][0]- delayTime;
			endTime = ConstantAmerica.timeAmerica5_0[index][1]- delayTime;

			videoView.seekTo(ConstantAmerica.timeAmerica5_0[index][0]- delayTime);

			eventSent = true;
			currentIndex = index;
			startPlayThread(playToken);

			isPlaying = true;
		} catch (Exception e) {

		}
	}

	private int pausePosition = 0;
	private int resumeCount = 0;

	private void pausePlayback() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (mp1 != null) {
				mp1.pause();
			}
		} catch (Exception e) {

		}
	}

	private void exitActivity() {
		releasePlayers();
		finish();
	}
	/*提示声*/
	private void playHintSound() {
		playSound(1);
	}
	/*显示提示手动画*/
	private void showPointer() {
		handView.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(handView);
	}

	private void hidePointer() {
		handView.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handView);
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		
		try {
			if (videoView != null) {
				// The saved position is used by onResume to seek back after a pause.
				pausePosition = videoView.getCurrentPosition();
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
		try {
			// The first onResume comes right after onCreate, where playback has already started.
			// Only later resumes seek back to the saved position and start a new poll with a
			// new token, so the earlier poll stops.
			if (resumeCount > 0) {
				if (videoView != null) {
					videoView.start();
					videoView.seekTo(pausePosition);
					playToken++;
					startPlayThread(playToken);
				}
			}
			if (mp1!=null&&!mp1.isPlaying()) {
				mp1.start();
			}
		} catch (Exception e) {

		}
		resumeCount++;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is consumed, so the default back handling does not run after the activity
			// finishes itself.
			exitActivity(); // 返回按钮返回时，结束Activity
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			pausePlayback();
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is not checked, so the hand moves when a view gains focus and also when it
		// loses it; the result picture shares slot 11 with the help button.
		if (v == resultView) {
			viewScaler.setPositionParams(handView, 11,AnimationConstants.positionTable, scaleWidth, scaleHeight);
			showPointer();
			return;
		}
		boolean isChoice = false;
		for (int i = 0; i < choiceViews.length; i++) {
			if (v == choiceViews[i]) {
				viewScaler.setPositionParams(handView, i, AnimationConstants.positionTable,	scaleWidth, scaleHeight);
				showPointer();
				isChoice = true;
				break;
			}
		}
	
		if(isChoice==false){
			for (int i = 0; i < optionViews.length; i++) {
				if (v == optionViews[i]) {
					viewScaler.setPositionParams(handView, i+15, AnimationConstants.positionTable,	scaleWidth, scaleHeight);
					showPointer();
					break;
				}
			}
			
		}
	}
	
}
