/*
 * Runs a video quiz level in which a background watcher thread follows the video position through
 * time segments read from a table and posts numbered messages to eventHandler, while nine option
 * buttons take answers from clicks or remote focus. onCreate must call initialize before
 * bindViews, because bindViews starts the first watcher and the video using the segment bounds,
 * offset and helpers that initialize sets up. Each segment jump or resume increments sessionId,
 * and any watcher whose id no longer matches exits without posting. Correct answers raise the
 * score, hide the chosen button and move the pointer, and every third one clears the board.
 * Lifecycle methods pause, resume and release the video, music player and sound pool.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutConstants;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAfrica2_2Activity extends  BaseActivity implements OnClickListener, OnFocusChangeListener{
			
	SoundPool soundPool;		
	private int soundId;
	List<SoundInfo> soundEntries;
	Context  context28;
	ImageButton optionButton0; // 按钮
	private ImageButton optionButton1, optionButton2, optionButton3, optionButton4, optionButton5, optionButton6, optionButton7, optionButton8; // 按钮
	private ImageButton actionButton;  //开始按钮
	private ImageView scoreBackground;   // 分数背景
	private ImageView pointerImage;      // 手部图指示光标
	private Button scoreText; 	         //分数文本
	MyVideoView videoView;		
	private ImageButton[] optionButtons;
	
	private String videoPath;   				// 视频路径	
	private ViewHelper videoHelper;   
	private ViewHelper animHelper;
	/**
	 * Defaults of 1.0 are replaced in initialize by the screen size relative to a 1280x720 layout,
	 * and every setPositionParams call uses them.
	 */
	private float scaleX =1.0f, scaleY = 1.0f;
	private MediaPlayer bgMusicPlayer = null; // 背景音乐播放器			
	/**
	 * onClick sets this before an answer is handled, so further option clicks are ignored until it
	 * is cleared; handleAnswer clears it only on a wrong answer.
	 */
	boolean inputLocked = false; // 禁止用户响应
	/**
	 * The watcher loop only keeps polling and advancing while this is true; seekToSegment clears
	 * it while it swaps the segment bounds.
	 */
	boolean playing = false; 	//禁止控制快进、暂停播放		
	int segmentStart = 0; // 区间的开始时间
	private int segmentEnd = 0; // 区间的结束时间		
	/**
	 * Each watcher thread receives the value current when it started and stops once this changes,
	 * so only the newest watcher can post handler messages.
	 */
	int sessionId = 0; // 区间的ID标记，控制同一时间段循环播放	
	/**
	 * While true on a segment whose column 4 is 1, the watcher posts message 0 on every 150 ms
	 * tick; each seekToSegment sets it back to true.
	 */
	boolean hintPending = true; // 提示一次的标记信息		
	int currentSegment = 0; // 当前播放区间ID	
	private int savedPosition = 0;  //记录暂停时的视频播放的时间
	private int resumeCount = 0; // 恢复的次数
	int correctCount = 0; // 正确次数
	/**
	 * Starts at 0 and goes up by one per showOptions call, capped at 8; it selects both the option
	 * backgrounds and the progress sound.
	 */
	private int progressLevel = 0;// 用于控制答案数量，进度条等级
	private int answerIndex = 0;//答案索引
	private int puzzleId = 2;// 谜题ID
	
	/**
	 * The initial 28 is overwritten in initialize by the table length minus one; reaching this
	 * segment makes the watcher post message 3 instead of message 2.
	 */
	private int lastSegment = 28; //最后的一个时间区间段ID
	/**
	 * Subtracted from every segment start and end, so the watcher and the seeks act earlier than
	 * the table values.
	 */
	private int timeOffset = 0 ;
	private int totalQuestions = 24; //总的谜题数量
	
	/**
	 * Background threads post their results here so that the work runs on the thread that created
	 * the activity.
	 */
	Handler eventHandler = new Africa22Handler(this);
	
	
	private void initialize() {
		context28 = this;
		// For example, a 1920x1080 screen gives scaleX = 1.5 and scaleY = 1.5.
		scaleX = screenWidth / 1280.0f;
		scaleY = screenHeight / 720.0f;		
		videoHelper = new ViewHelper ();
		videoPath = ConstantEp.path_reading02 + "africa_level2_2.mp4";
		
		// 播放背景音乐		
		if (Tools.isPlayMusic()) {    // 是否允许播放背景音乐
			String musicPath = ConstantEp.path_reading02+"bg_music_africa2_2.mp3";	
			playMusic(musicPath);
		}	
		
		soundEntries = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadResources(); // 加载音效		
		
		currentSegment = 0; // 当前区间时间
		
		//解决板子上的延时	
		 timeOffset = Tools.delayTime();		
		 if(Build.MODEL.contains("MagicBox")){
			 timeOffset = 600;
		}
		// Table rows hold the start in column 0, the end in column 1, the next segment in column 3
		// and a hint flag in column 4. A start of 10000 with a 600 offset gives 9400.
		segmentStart = ConstantAfrica.timeAfricaLevel2_2[currentSegment][0]-timeOffset;// mm
		segmentEnd = ConstantAfrica.timeAfricaLevel2_2[currentSegment][1]-timeOffset;// mm		
		inputLocked = false; // 禁止用户响应
		sessionId = 0; // 区间的ID标记，控制同一时间段循环播放
		resumeCount = 0; //
		
		lastSegment = ConstantAfrica.timeAfricaLevel2_2.length - 1 ; //最后的时间区间的ID
	}
	

	// 播放音效
	void playSound(int soundIndex) {
		// Searches linearly for the entry with a matching index. Entries are filled by a loader
		// thread, so until one matches, the call plays nothing.
		int soundSize = soundEntries.size();
		for (int i = 0; i < soundSize; i++) {
			if (soundEntries.get(i).index == soundIndex && soundPool != null) {
				soundId = soundEntries.get(i).soundId;
				soundPool.play(soundId, 100, 100, 1, 0, 1f);
				break;
			}
		}
	}	
	
	//延时任务
	void startTimer(long millis) {		
		// The delay runs on its own thread, which keeps the UI thread unblocked.
		new Thread(new DelayedMessageTask(this, millis)).start();
	}
	
	/**
	 * 用户选这后做出的动作
	 * 
	 * @param index
	 *            单击的按钮索引
	 */
	private void handleAnswer(View optionButton, int index) {
		if (LayoutConstants.isCorrectAnswer(puzzleId, answerIndex, index)) {
			StatsHelper.trackGamePlay(context28, "AnswerCorrect", "Netherlands3");					
			correctCount++;
			// Clamps the score so the text never shows more than 24/24.
			if (correctCount > totalQuestions)
				correctCount = totalQuestions;
			scoreText.setText(String.valueOf(correctCount) + "/" + totalQuestions);

			playProgressSound();
			playFeedbackSound();			
			CommonAnimation.flopAnimation(context28, optionButton); // 翻转按扭动画效果
			optionButton.setVisibility(View.INVISIBLE);

			// Searches for the next visible button, starting just after the clicked one and
			// wrapping after index 8. Clicking 4 while 5 to 8 are hidden falls through to the
			// second loop, which picks the first visible button from 0.
			int nextNode = 0;
			if (index == 8)// 当前选择为最后一个时，从第一个开始搜索
				nextNode = 0;
			else
				nextNode = index + 1;

			boolean isExist = false;
			for (int i = nextNode; i < 9; i++) {
				if (optionButtons[i].getVisibility() == View.VISIBLE) {
					isExist = true;
					nextNode = i;
					break;
				}
			}

			// If no button is visible, nextNode keeps index + 1, or 0 after index 8, so the
			// pointer still gets a valid position.
			if (!isExist) {
				for (int i = 0; i < 9; i++) {
					if (optionButtons[i].getVisibility() == View.VISIBLE) {
						nextNode = i;
						break;
					}
				}
			}
			showPointerAt(nextNode);  //显示提手型光标
			CommonUtil.setBtnFocus(optionButtons[nextNode]);		
			// Fires when the score reaches 3, 6, 9 and so on; it hides the board and pointer and
			// starts the delayed task.
			if (correctCount % 3 == 0) {	//每答对三题
				hideOptions();
				hidePointer();
				playRewardAnimation();
			}
		} else {
			StatsHelper.trackGamePlay(context28, "AnswerIncorrect", "Netherlands3");
			
			// A wrong answer posts message 5 and unlocks input immediately, so the player can try
			// again at once.
			eventHandler.sendMessage(eventHandler.obtainMessage(5));		
			CommonAnimation.shakeAnimation(context28,optionButton);  //摇头动画效果			
			inputLocked = false;
		}
	}	
		
	// 加载音效
	private void loadResources() {       
		Thread thread = new Thread(new Africa22SoundLoader(this));
		thread.start();
	}	

	/**
	 *  在新线程中执行区间循环播放任务
	 */
	final void playSegmentAsync(int circleType) {		
		Thread thread = new Thread(new Africa22CirclePlayTask(this, circleType));
		thread.start();
	}

	
	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.mpMainLoppingVideoPlayer);
		animHelper = new ViewHelper();
		optionButtons = new ImageButton[9];
		actionButton = (ImageButton) findViewById(R.id.ibVideoContinueBtn);
		scoreBackground = (ImageView) findViewById(R.id.ivVideoScoreIv);
		pointerImage = (ImageView) findViewById(R.id.ivCursor);
		scoreText = (Button) findViewById(R.id.tvVideoScore);
		scoreText.setText("0/" + totalQuestions);
		scoreText.setFocusable(false);
		optionButton0 = (ImageButton) findViewById(R.id.ibVideo001);
		optionButton1 = (ImageButton) findViewById(R.id.ibVideo002);
		optionButton2 = (ImageButton) findViewById(R.id.ibVideo003);
		optionButton3 = (ImageButton) findViewById(R.id.ibVideo004);
		optionButton4 = (ImageButton) findViewById(R.id.ibVideo005);
		optionButton5 = (ImageButton) findViewById(R.id.ibVideo006);
		optionButton6 = (ImageButton) findViewById(R.id.ibVideo007);
		optionButton7 = (ImageButton) findViewById(R.id.ibVideo008);
		optionButton8 = (ImageButton) findViewById(R.id.ibVideo009);

		optionButtons[0] = optionButton0;
		optionButtons[1] = optionButton1;
		optionButtons[2] = optionButton2;
		optionButtons[3] = optionButton3;
		optionButtons[4] = optionButton4;
		optionButtons[5] = optionButton5;
		optionButtons[6] = optionButton6;
		optionButtons[7] = optionButton7;
		optionButtons[8] = optionButton8;
		
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setOnClickListener(this);
			optionButtons[i].setOnFocusChangeListener(this);
		}

		actionButton.setOnClickListener(this);
		actionButton.setOnFocusChangeListener(this);

		playSegmentAsync(sessionId);	
		videoHelper.setupVideo(videoView, videoPath);
	}

	
	
	/**
	 *  跳到指定的时间区间，并播放此区间时间的视频
	 */
	final void seekToSegment(int segmentIndex) {
		try{
			playing = false;
			sessionId++;
		   segmentStart = ConstantAfrica.timeAfricaLevel2_2[segmentIndex][0]-timeOffset;
			segmentEnd = ConstantAfrica.timeAfricaLevel2_2[segmentIndex][1]-timeOffset;
			
			videoView.seekTo(ConstantAfrica.timeAfricaLevel2_2[segmentIndex][0]-timeOffset);
			hintPending = true;
			currentSegment = segmentIndex; 		
			playSegmentAsync(sessionId);
			playing = true;
		}catch(Exception e){
			
		}
	}

	
	/**
	 * 随机生成答案并显示选项按钮
	 */
	final void showOptions() {	
		 // A new answer index is drawn each time the board is shown, and it drives both the
		 // correctness check and the backgrounds.
		 answerIndex = BaseCommon.randData(6);
		for (int i = 0; i < optionButtons.length; i++) {
			animHelper.setPositionParams(optionButtons[i], i,
					LayoutConstants.optionPositions, scaleX, scaleY);
			optionButtons[i].setBackgroundResource(LayoutConstants.getOptionBackground(context28,
					puzzleId, answerIndex, i, progressLevel));
			optionButtons[i].setVisibility(View.VISIBLE);
		}

		animHelper.setPositionParams(actionButton, 0, LayoutConstants.controlPositions,
				scaleX, scaleY);
		animHelper.setPositionParams(scoreBackground, 4, LayoutConstants.controlPositions,
				scaleX, scaleY);
		animHelper.setPositionParams(scoreText, 2, LayoutConstants.controlPositions, scaleX,
				scaleY);
		scoreBackground.setBackgroundResource(R.drawable.video_score);
		scoreText.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);
		scoreBackground.setVisibility(View.VISIBLE);
		// Incremented after the backgrounds are chosen, so the first board uses level 0.
		progressLevel++;
		if (progressLevel > 8)
			progressLevel = 8;

	}	
	
	/**
	 * 在指定的光标上显示提示手型动画
	 */
	final void showPointerAt(int index) {
		pointerImage.setVisibility(View.VISIBLE);
		animHelper.setPositionParams(pointerImage, index, LayoutConstants.optionPositions,
				scaleX, scaleY);
		CommonAnimation.startShouAnimation(pointerImage);
	}

	/**
	 * 隐藏选项按钮
	 */
	private void hideOptions() {
		for (int i = 0; i < optionButtons.length; i++)
			optionButtons[i].setVisibility(View.INVISIBLE);
		actionButton.setVisibility(View.INVISIBLE);
	}
	


	private void releasePlayers() {
		playing = false;		
		// Fields are set to null after release, so calling this again, as onDestroy does after
		// exitLevel, skips each step.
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
	}

	// 暂停视频播放和暂停背景音乐
	private void pausePlayback() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (bgMusicPlayer != null) 
				bgMusicPlayer.pause();
		} catch (Exception ex) {
		}
	}	

	/**
	 * 退出时的操作
	 */
	private void exitLevel() {
		releasePlayers();
		finish();
	}


	/**
	 * 播放进度声音
	 */
	final void playProgressSound() {
		// Maps the level to a sound index: 0 to 2 gives 0, 3 to 4 gives 1, 5 to 6 gives 2, and
		// anything higher gives 3. For example, level 5 plays sound 2.
		if (progressLevel <=2 )
			playSound(0);
		else if (progressLevel > 2 && progressLevel <= 4)
			playSound(1);
		else if (progressLevel > 4 && progressLevel <= 6)
			playSound(2);
		else if (progressLevel > 6 && progressLevel <= 8)
			playSound(3);
		else
			playSound(3);
	}
	
	/**
	 * 答对后的反馈任务
	 */
	private void playFeedbackSound() {
		new Thread(new DelayedUnlockTask(this)).start();			
	}

	// 答对3道题后执行的操作
	private void playRewardAnimation() {
		new Thread(new DelayedMessage8Task(this)).start();
	}

	// 隐藏提示手型
	private void hidePointer() {
		CommonAnimation.stopShouAnimation(pointerImage);
		pointerImage.setVisibility(View.GONE);
	}
	
	/**
	 * Runs on a watcher thread and polls every 150 ms until the video passes segmentEnd or the
	 * session or playing flag changes.
	 */
	final void setCirclePlay(int circleType) {
		int currentPosition = videoView.getCurrentPosition();		
		do {
			try {
				Thread.sleep(150);			
				// A stale session or a paused state ends the loop at once; the check after the
				// loop then posts nothing because the session differs or the video is not playing.
				if (circleType == sessionId && playing) {
					if (videoView != null) {
						currentPosition = videoView.getCurrentPosition();
					}
					else
						return;
					if (ConstantAfrica.timeAfricaLevel2_2[currentSegment][4] == 1 && hintPending) {						
						eventHandler.sendMessage(eventHandler.obtainMessage(0,Integer.valueOf(currentSegment)));
					}
					if (currentPosition >= segmentEnd) {
						break;
					}
				} else
					break;
			} catch (Exception ex){
			}
				
		} while (currentPosition < segmentEnd);
		try{			
			if (videoView.isPlaying() && circleType == sessionId) {
				// Column 4 equal to 0 advances to the segment named in column 3. Otherwise
				// currentSegment stays the same, so the same bounds are loaded again.
				if (ConstantAfrica.timeAfricaLevel2_2[currentSegment][4] == 0) {
					currentSegment = ConstantAfrica.timeAfricaLevel2_2[currentSegment][3];					
					}
				// Message 3 is posted at the last segment; otherwise the next bounds are stored
				// and message 2 carries this watcher's session id.
				if (currentSegment == (lastSegment)) {
					eventHandler.sendMessage(eventHandler.obtainMessage(3));					
				} else {
					segmentStart = ConstantAfrica.timeAfricaLevel2_2[currentSegment][0]-timeOffset;
					segmentEnd = ConstantAfrica.timeAfricaLevel2_2[currentSegment][1]-timeOffset;					
					eventHandler.sendMessage(eventHandler.obtainMessage(2,Integer.valueOf(circleType)));					
				}
			}
		}catch(Exception e){		
		}		
	}
	

	/**
	 * 播放背景音乐
	 */
	public void playMusic(String path) {
		try {			
			// Any earlier player is stopped and released first, so only one music player exists.
			if (bgMusicPlayer != null) {
				bgMusicPlayer.stop();
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
			bgMusicPlayer = new MediaPlayer();
			bgMusicPlayer.reset();
			bgMusicPlayer.setDataSource(path);
			bgMusicPlayer.setLooping(true);// 设置是否循环播放
			bgMusicPlayer.prepare(); // 缓冲
			bgMusicPlayer.start(); // 开始播放
						
		} catch (Exception e) {
			e.printStackTrace();
			if (bgMusicPlayer != null) {
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
		}
	}
	

	@Override
	public void onClick(View arg0) {
		// The action button only replays the progress sound and ignores inputLocked.
		if (arg0 == actionButton) {  //开始按钮
			playProgressSound();
	} else if (!inputLocked) {
			inputLocked = true;
			if (arg0 == optionButton0) {
				handleAnswer(optionButton0, 0);
			} else if (arg0 == optionButton1) {
				handleAnswer(optionButton1, 1);
			} else if (arg0 == optionButton2) {
				handleAnswer(optionButton2, 2);
			} else if (arg0 == optionButton3) {
				handleAnswer(optionButton3, 3);
			} else if (arg0 == optionButton4) {
				handleAnswer(optionButton4, 4);
			} else if (arg0 == optionButton5) {
				handleAnswer(optionButton5, 5);
			} else if (arg0 == optionButton6) {
				handleAnswer(optionButton6, 6);
			} else if (arg0 == optionButton7) {
				handleAnswer(optionButton7, 7);
			} else if (arg0 == optionButton8) {
				handleAnswer(optionButton8, 8);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_africa2_2);
		initialize();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
		// Clears queued handler messages so that posts from watcher threads left in the queue are
		// not delivered after destruction.
		eventHandler.removeCallbacksAndMessages(null);
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// The pointer follows focus both when a view gains it and when it loses it, because
		// hasFocus is not checked.
		if (v == optionButton0) {
			showPointerAt(0);
		} else if (v == optionButton1) {
			showPointerAt(1);
		} else if (v == optionButton2) {
			showPointerAt(2);
		} else if (v == optionButton3) {
			showPointerAt(3);
		} else if (v == optionButton4) {
			showPointerAt(4);
		} else if (v == optionButton5) {
			showPointerAt(5);
		} else if (v == optionButton6) {
			showPointerAt(6);
		} else if (v == optionButton7) {
			showPointerAt(7);
		} else if (v == optionButton8) {
			showPointerAt(8);
		} else if (v == actionButton) {
			// For the action button, only the pointer position changes; the pointer is neither
			// shown nor animated.
			animHelper.setPositionParams(pointerImage, 0, LayoutConstants.controlPositions,
					scaleX, scaleY);
		}

	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed after releasing the players and finishing; Home pauses playback and
		// still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			exitLevel(); // 返回键退出时的响应事件
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			pausePlayback();
		}
		return super.onKeyDown(keyCode, event);	
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saves the position so onResume can seek back to it.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception ex) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);		
		pausePlayback();
	}

	@Override
	protected void onResume() {
		super.onResume();
				
		getWindow().getDecorView().setKeepScreenOn(true);
		
		// The first resume follows onCreate, which has already started playback. Later resumes
		// restore the position saved in onPause and restart the loop with a new session ID.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			sessionId++;
			playSegmentAsync(sessionId);
		}
		
		// Restarts music that onPause paused, including on the first resume, where it is already
		// playing and left alone.
		if (bgMusicPlayer != null) {
			if(!bgMusicPlayer.isPlaying()){				
			bgMusicPlayer.start();		
		   }
		}
		resumeCount++;
	}
}
