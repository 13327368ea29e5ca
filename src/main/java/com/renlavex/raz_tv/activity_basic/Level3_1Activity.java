package com.renlavex.raz_tv.activity_basic;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.LookupTables;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.Tools;

public class Level3_1Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	AudioService audioService;
	private Context context13;// 上下文件

	// 控件（退出、继续，引导手）
	private ImageButton exitButton, paopaoButton1, paopaoButton2,
			paopaoButton3, paopaoButton4, nextButton,successButton;
	private ImageView handView, qipao1, qipao2, qipao3, qipao4,paopaoHighlight;

	private SoundPool soundPool;// 声明一个SoundPool

	private int soundId;

	// 视频view
	MyVideoView videoView;
	// 视频路径
	private String videoPath;
	// 快进完成标识位
	boolean playbackActive = false;
	// 视频拖动开始时间
	int segmentStart = 0;
	// 视频拖动结束时间
	private int segmentEnd = 0;
	// 切割播放标示
	int segmentSerial = 0;
	// 是否显示引导手
	boolean hintPending = true;

	// 屏幕分辨率初始值
	private float scaleWidth = 1;
	private float scaleHeight = 1;

	// 点击开关标识
	private boolean clickLocked = false;

	// 当前step
	int currentStep = 0;
	// 偏移量
	private int offsetX = 0;
	private int offsetY = 0;
	private float scale = 1.0f;
	// 暂停播放初始化
	private int savedPosition = 0;

	boolean lastNodeReached = false;
	// 已被选择泡泡数
	int selectedCount = 0;
	/**
	 * Steps at which bubble buttons 1 to 4 become visible. checkpoints[3] + 1, which is 36, is the
	 * step where the bubble round is judged.
	 */
	int[] checkpoints = new int[]{17,23,29,35};
	// 默认能继续
	private boolean canProceed = true;
	private int startStep = 12;

	// 延时
	private int delayTime = 0;
	
	//存放下一次应该显示引导手的位置
	private int pendingHandStep = 0;

	private boolean allSelected = false;
	private ViewHelper viewHelper;
    private boolean firstHint = true;
    private boolean awaitingSelection = false;
	private boolean musicPaused = false;

	// 播放线程消息处理
	Handler handler = new Level3Handler(this);

	/**
	 * explain: 初始化
	 *
	 */
	private void initState() {

		context13 = this;

		
		// 屏幕分辨率获取
		scaleWidth = screenWidth / 1920F;
		scaleHeight = screenHeight / 1080F;

		viewHelper = new ViewHelper();
		// 声音池
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.success, 1);
		// 初始化视频路径
		videoPath = Constant.path_raz01 + "level03_bengchuang.mp4";

		currentStep = 0;
		segmentStart = Constant.timeLevel03_1[currentStep][0];// 拖拽起始点
		segmentEnd = Constant.timeLevel03_1[currentStep][1];// 播放重点
		clickLocked = false;
		segmentSerial = 0;

	}

	/**
	 * explain: 连贯操作点按钮显示
	 *
	 */
	final void showButtonsForStep(int step){
		// The checks are cumulative, so a later step shows every earlier bubble too. Reaching step
		// 35 also makes the bubbles focusable and allows proceeding again.
		if (step >= checkpoints[0]) {
			paopaoButton1.setVisibility(View.VISIBLE);
		}
		if (step >= checkpoints[1]) {
			paopaoButton2.setVisibility(View.VISIBLE);
		}
		if (step >= checkpoints[2]) {
			paopaoButton3.setVisibility(View.VISIBLE);
		}
		if (step >= checkpoints[3]) {
			setQipaoStatus(true);
			paopaoButton4.setVisibility(View.VISIBLE);
			canProceed = true;
		}
	}



	/**
	 * explain: 点击不同的泡泡开始后检测点，引导手游走路线
	 *
	 */
	private void handleCheckpoint(int checkpoint,int step) {
		// Once four bubbles are counted and no bubble click is pending, the hand moves to score
		// slot 4. allSelected then lets the next button go straight to success.
		if (selectedCount >= checkpoints.length && !awaitingSelection) {
			allSelected = true;
			placeViewAlt(handView,4);
		} else {
			allSelected = false;
			if (awaitingSelection) {
				awaitingSelection = false;
				if (step != 4) {
					showNextButton(step,step);
				}
				placeViewAlt(handView, step);
			} else {
				placeView(handView, checkpoint);
			}
		}
	}

	/**
	 * explain：放置引导手，左右跳转
	 *
	 *
	 */
	private void placeView(ImageView view, int index) {
		// Positions come from panelBounds. Indexes 0 to 3 are bubbles, 4 to 7 are highlights
		// (qipaoNumber + 4) and 8 is the success button. A negative index leaves the view where it
		// is.
		if (index >= 0) {
			view.setLayoutParams(LayoutParameters
					.setViewPositionParams(LayoutTable.panelBounds[index][0], LayoutTable.panelBounds
							[index][1], LayoutTable.panelBounds[index][2],
							LayoutTable.panelBounds[index][3], scaleWidth, scaleHeight, offsetX,
							offsetY, scale));
		}
	}

	/**
	 * explain:绑定
	 *
	 */
	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.level03_panel_videoView);
		exitButton = (ImageButton) findViewById(R.id.level03_panel_btn_exit);
		nextButton = (ImageButton) findViewById(R.id.buttonContinue);
		handView = (ImageView) findViewById(R.id.hand_view);
		successButton = (ImageButton) findViewById(R.id.button_11);
		// 绑定其他view
		bindPaopaoViews();
		// 设置视频播放组件属性
		viewHelper.setupVideo(videoView,videoPath);
		successButton.setOnClickListener(this);
		// 设置退出按钮和前进按钮
		exitButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// The exit button is scaled against a 1280x720 base, unlike the bubble views.
		viewHelper.setPositionParams(exitButton, 0, LayoutTable.flagBounds,
				screenWidth / 1280F, screenHeight / 720F);
		// 引导手显示
		handView.setVisibility(View.GONE);

		// 焦点获取监听
		exitButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);
		successButton.setOnFocusChangeListener(this);
		// 检测
		startPlaybackLoop(segmentSerial);

		// 启动背景音乐
		if (Tools.isPlayMusic() == true) {
			startBgMusic();
		}

		// 批量下载
		CommonUtil.downLoadRes(context13, 0, 4, Constant.download_quiz_01, rootPath, "raz01");
	}

	/**
	 * explain: Starts the playback loop for the given segment on a new thread.
	 */
	final void startPlaybackLoop(int segment) {
		new Thread(new Level3CirclePlayTask(this,segment)).start();
	}

	/**
	 * explain: Shows the next button for the specified step.
	 */
	private void showNextButton(int index, int step){
		//让按钮显示出来，位置是index
		pendingHandStep = step;
		placeViewAlt(nextButton,index);
		//设置并获取焦点
		nextButton.setFocusable(true);
		nextButton.requestFocus();
		nextButton.setFocusableInTouchMode(true);
		nextButton.setVisibility(View.VISIBLE);
	}

	/**
	 * explain：放置next按钮，左右跳转
	 *
	 *
	 */
	private void placeViewAlt(ImageView view, int index) {
		// Same as placeView, but it reads scoreBounds, the row used for the next button and hand
		// hints.
		if (index >= 0) {
			view.setLayoutParams(LayoutParameters
					.setViewPositionParams(LayoutTable.scoreBounds[index][0], LayoutTable.scoreBounds[index]
									[1], LayoutTable.scoreBounds[index][2],
							LayoutTable.scoreBounds[index][3], scaleWidth, scaleHeight, offsetX,
							offsetY, scale));
		}
	}

	/**
	 * explain: 绑定控件
	 *
	 */
	private void bindPaopaoViews() {
		// Find each bubble button view defined in the layout
		paopaoButton1 = (ImageButton) findViewById(R.id.imageButton_paopao1);
		paopaoButton2 = (ImageButton) findViewById(R.id.imageButton_paopao2);
		paopaoButton3 = (ImageButton) findViewById(R.id.imageButton_paopao3);
		paopaoButton4 = (ImageButton) findViewById(R.id.imageButton_paopao4);
		// Set a single click listener and focus listener for each bubble
		paopaoButton1.setOnClickListener(this);
		paopaoButton2.setOnClickListener(this);
		paopaoButton3.setOnClickListener(this);
		paopaoButton4.setOnClickListener(this);
		paopaoButton1.setOnFocusChangeListener(this);
		paopaoButton2.setOnFocusChangeListener(this);
		paopaoButton3.setOnFocusChangeListener(this);
		paopaoButton4.setOnFocusChangeListener(this);

		// Set up the corresponding image views for each bubble button
		qipao1 = (ImageView) findViewById(R.id.qipao1);
		qipao2 = (ImageView) findViewById(R.id.qipao2);
		qipao3 = (ImageView) findViewById(R.id.qipao3);
		qipao4 = (ImageView) findViewById(R.id.qipao4);

		// Set the focus status of the bubble buttons
		CommonUtil.setBtnFocusStatus(paopaoButton1, false);
		CommonUtil.setBtnFocusStatus(paopaoButton2, false);
		CommonUtil.setBtnFocusStatus(paopaoButton3, false);
		CommonUtil.setBtnFocusStatus(paopaoButton4, false);

		// Configure the highlight image view used when a bubble is selected
		paopaoHighlight = (ImageView) findViewById(R.id.imageView_paopao_pop);
		paopaoHighlight.setVisibility(View.INVISIBLE);

		// Start with bubbles hidden until the sequence begins
		setQiPaoVisible(false);

		// Position each bubble button and bubble image view based on layout
		// scaling
		positionPaopaos();



	}

	/**
	 * explain：根据控件点击按钮来播放对应音效
	 *
	 */
	final void playPaopaoSound(int name) {
		Log.d("WWWW","点点这里DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD:"+name);
		// The sound plays only when name appears in soundCodes. The same success sample is used
		// whatever the lookup returns.
		int number =LookupTables.findValue(LookupTables.soundCodes, name);
		if (number != -1) {
			soundPool.play(soundId, 100, 100, 1, 0, 1.0f);
		}
	}

	private void selectPaopao(int index, int targetStep){
		setSelectedPaopao(index);
		seekToStep(targetStep);
	}

	/**
	 * explain: Positions bubble buttons and images according to LayoutTable.
	 */
	private void positionPaopaos() {
		placeView(paopaoButton1, 0);
		placeView(paopaoButton2, 1);
		placeView(paopaoButton3, 2);
		placeView(paopaoButton4, 3);

		placeView(qipao1, 0);
		placeView(qipao2, 1);
		placeView(qipao3, 2);
		placeView(qipao4, 3);
	}

	/**
	 * The parameters passed in are used to locate the target video position.
	 * Moves video playback to the specified step index.
	 */
	private synchronized void seekToStep(int stepNumber) {

		try {
			// 暂停播放
			playbackActive = false;
			// 标识自增
			segmentSerial++;
			// 快进赋值
			segmentStart = Constant.timeLevel03_1[stepNumber][0] - delayTime;
			// Each bound is shifted earlier by delayTime. For example, a start of 5000 ms with a
			// delayTime of 300 seeks to 4700 ms.
			segmentEnd = Constant.timeLevel03_1[stepNumber][1] - delayTime;
			// 快进起始点
			videoView.seekTo(Constant.timeLevel03_1[stepNumber][0] - delayTime);
			// 快进播放
			hintPending = true;
			currentStep = stepNumber;
			startPlaybackLoop(segmentSerial);
			// 快进完成
			playbackActive = true;

		} catch (Exception e) {
		}
	}

	/**
	 * explain: Shows the success button and positions it onscreen.
	 */
	private void showSuccessButton(){
		successButton.setVisibility(View.VISIBLE);
		placeView(successButton,8);
		ViewHelper.startPulseAnimation(successButton);
		clickLocked = false;

	}

	/**
	 * explain: Shows the hand guide at a next-button position.
	 *
	 */
	private void showHandAt(int index) {
		handView.setVisibility(View.VISIBLE);
		placeViewAlt(handView, index);
		CommonAnimation.startShouAnimation(handView);
	}
	
	/**
	 * explain: 步骤结束处理
	 *
	 */
	final void checkStepEnd() {

		/**
		 * At step 36 shows the success button; once all bubbles have been
		 * selected, proceeding is no longer allowed.
		 */
		if (currentStep == 36) {
			// 显示成功按钮
			showSuccessButton();

			// At step 36 only the checkpoints[3] + 1 case can match. Proceeding is refused once
			// all four bubbles have been selected.
			if (selectedCount >= checkpoints.length) {

				if (currentStep == checkpoints[0]+1) {
					canProceed = false;
				} else if (currentStep == checkpoints[1]+1) {
					canProceed = false;
				} else if (currentStep == checkpoints[2]+1) {
					canProceed = false;
				} else if (currentStep == checkpoints[3]+1) {
					canProceed = false;
				}

				if (selectedCount >= 4) {
					canProceed = false;
				}
			}

		}
		clickLocked = false;
	}




	/**
	 * explain: Shows the hand guide at a bubble position.
	 *
	 */
	private void showHandFor(int index) {
		clickLocked = false;
		handView.setVisibility(View.VISIBLE);
		placeView(handView,index);
		CommonAnimation.startShouAnimation(handView);
	}

	/**
	 * explain: Places the hand guide and the next button for the current step.
	 */
	final void advanceStep() {
		// A result of -1 means the step has no hint position, so nothing is shown and the click
		// lock stays as it was.
		int mappedIndex = LayoutTable.findSecondByFirst(LayoutTable.timerIndexPairs,currentStep);
		if (mappedIndex != -1) {
			// The first hint at index 4 puts the hand on bubble slot 0 instead of the score row.
			// Only later hints use the per-checkpoint routing.
			if (mappedIndex == 4 && firstHint) {
				firstHint = false;
				placeView(handView, 0);
			} else if (!firstHint) {
				if (currentStep == 12) {
					handleCheckpoint(0, mappedIndex);
				} else if (currentStep == 18) {
					handleCheckpoint(1, mappedIndex);
				} else if (currentStep == 24) {
					handleCheckpoint(2, mappedIndex);
				} else if (currentStep == 30) {
					handleCheckpoint(3, mappedIndex);
				} else {
					showNextButton(mappedIndex,mappedIndex);
					placeViewAlt(handView, mappedIndex);
				}
			} else {
				showNextButton(mappedIndex,mappedIndex);
				placeViewAlt(handView, mappedIndex);
			}

			handView.setVisibility(View.VISIBLE);
			CommonAnimation.startShouAnimation(handView);
			clickLocked = false;
		}

	}

	/**
	 * explain: Hides the hand guide view and stops its animation.
	 *
	 */
	private void hideHand() {
			handView.setVisibility(View.GONE);
			CommonAnimation.stopShouAnimation(handView);
	}

	/***
	 * Finishes and leaves the level activity.
	 */
	private void exitLevel() {
		finish();
	}

	/**
	 * explain: Releases the music service, the sound pool and the video.
	 *
	 */
	private void releaseResources() {
		try {
			//停止播放
			playbackActive = false;
			
			//unload释放
			unbindAudioService();
			if(soundPool!= null){
				//unload对应的资源
			soundPool.unload(soundId);
			//释放掉资源
			soundPool.release();
			}
			if(videoView != null){
				videoView.stopPlayback();
				// Clearing the reference makes later release or resume calls skip the video.
				videoView= null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * explain: Opens the success screen and closes this level.
	 */
	final void goToSuccess() {
		startActivity(new Intent(context13,SuccessActivity.class).putExtra("level",3));
		exitLevel();
	}

	/**
	 * explain: Stops the music service and pauses video playback.
	 */
	private void pausePlayback() {
		try {
			unbindAudioService();
			
			if(videoView != null){
				videoView.pause();
			}
			
		} catch (Exception e) {}
	}

	/**
	 * explain: Creates the background music player and starts the music service.
	 */
	private void startBgMusic() {
		// The player is stored on AudioService before the service is started, so it is in place
		// when the service runs.
		AudioService.mediaPlayer = MediaPlayer.create(this,
				Uri.parse(Constant.path_raz01 + "bg_music_level03.mp3"));
		bindAudioService();
	}

	/**
	 * explain:Starts the background music service.
	 */
	private void bindAudioService() {
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		// Starting as well as binding keeps the service alive after unbinding until stopService is
		// called.
		startService(intent);
		bindService(intent,audioConnection, BIND_AUTO_CREATE);
	}

	/**
	 * explain:Unbinds and stops the background music service.
	 */
	private void unbindAudioService() {
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		try {
			// Unbinding when not bound throws IllegalArgumentException. It is swallowed so this
			// can run from both the pause and the release paths.
			unbindService(audioConnection);
		} catch (IllegalArgumentException e) {
			// 服务未绑定
		}
		stopService(intent);
	}

	
	/**
     * explain:音乐ServiceConnection  
     *
     */
	private ServiceConnection audioConnection = new Level3ServiceConnection(this);

	/**
	 * explain:  Refreshes exit and hand views on change  
	 *
	 */
	private void refreshViews() {
		viewHelper.setPositionParams(exitButton, 0, LayoutTable.flagBounds,
				screenWidth / 1280F, screenHeight / 720F);
		handView.setVisibility(View.VISIBLE);
		viewHelper.setPositionParams(handView, 0, LayoutTable.flagBounds,
				screenWidth / 1280F, screenHeight / 720F);
	}

	/**
	 * explain: Polls the playback of the current segment on a worker thread
	 * and, when the segment ends, posts the next step to the handler.
	 *
	 */
	final void setCirclePlay(int circleSerial) {
		// Runs on the worker thread started by startPlaybackLoop. It polls the video position
		// until it reaches segmentEnd, then decides the next step and posts it to the handler. The
		// do-while runs at least once, and the 50 ms sleep applies only while currentStep is at
		// most 260.
		int circleCurrent = videoView.getCurrentPosition();
		do {
			try {
				if (currentStep <= 260) {
					Thread.sleep(50);
				}
				// seekToStep bumps segmentSerial and clears playbackActive, so any loop started
				// for an earlier segment ends here instead of acting on the new step.
				if (circleSerial != segmentSerial || !playbackActive || videoView == null) {
					break;
				}
				circleCurrent = videoView.getCurrentPosition();
				// Column 4 equal to 1 marks a step that waits for input. Message 0 is sent once
				// per segment because hintPending stays false until seekToStep sets it again.
				if (Constant.timeLevel03_1[currentStep][4] == 1 && hintPending) {
					hintPending = false;
					handler.sendMessage(handler.obtainMessage(0, currentStep));
				}
			} catch (Exception e) {

			}

		} while (circleCurrent < segmentEnd);

		try {
			if (videoView.isPlaying()) {

				// Message 1 goes out at each of steps 17, 23, 29 and 35 during the first pass
				// only. After step 35, lastNodeReached stops any repeat when the steps are
				// replayed.
				if (!lastNodeReached && (currentStep == checkpoints[0]
				|| currentStep == checkpoints[1]
				|| currentStep == checkpoints[2] || currentStep == checkpoints[3])) {
					int msgStep = currentStep;
					handler.sendMessage(handler.obtainMessage(1,msgStep));
				} 
				if (!lastNodeReached && currentStep == checkpoints[3]) {
					lastNodeReached = true;
				}

				// Only the loop whose serial is still current may move the step forward, so a
				// stale loop that reached segmentEnd cannot overwrite a newer seek.
				synchronized (this) {
				if (circleSerial == segmentSerial) {
					// Step 38 is the end of the level and is reported with message 9 instead of
					// another segment.
					if (currentStep == 38) {
						handler.sendMessage(handler.obtainMessage(9));
					} else {
						// Column 3 holds the next step index. Only steps with column 4 equal to 0
						// follow it here; waiting steps keep currentStep until a click moves on.
						if (Constant.timeLevel03_1[currentStep][4] == 0) {
							currentStep = Constant.timeLevel03_1[currentStep][3];
						}
						if (currentStep == 38) {
							handler.sendMessage(handler.obtainMessage(9));
						} else {
							segmentStart = Constant.timeLevel03_1[currentStep][0] - delayTime;
							segmentEnd = Constant.timeLevel03_1[currentStep][1] - delayTime;
							handler.sendMessage(handler.obtainMessage(2,circleSerial));
						}
						
					}
					

				}
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * explain：Shows or hides bubble images and updates related UI and
	 * animations.
	 *
	 * 	Switches visibility and animation of all bubble views;
	 */
    private void setQiPaoVisible(boolean isShowAnimation) {
        if (isShowAnimation) {
            qipao1.setVisibility(View.VISIBLE);
            qipao2.setVisibility(View.VISIBLE);
            qipao3.setVisibility(View.VISIBLE);
            qipao4.setVisibility(View.VISIBLE);

			CommonAnimation.setQipaoAnimation(qipao1);
			CommonAnimation.setQipaoAnimation(qipao2);
			CommonAnimation.setQipaoAnimation(qipao3);
			CommonAnimation.setQipaoAnimation(qipao4);

        } else {
            qipao1.setVisibility(View.INVISIBLE);
            qipao2.setVisibility(View.INVISIBLE);
            qipao3.setVisibility(View.INVISIBLE);
            qipao4.setVisibility(View.INVISIBLE);

			CommonAnimation.stopQipiaoAnimation(qipao1);
			CommonAnimation.stopQipiaoAnimation(qipao2);
			CommonAnimation.stopQipiaoAnimation(qipao3);
			CommonAnimation.stopQipiaoAnimation(qipao4);

            paopaoButton1.setVisibility(View.GONE);
            paopaoButton2.setVisibility(View.GONE);
            paopaoButton3.setVisibility(View.GONE);
            paopaoButton4.setVisibility(View.GONE);

            paopaoHighlight.setVisibility(View.INVISIBLE);

        }
    }

	/**
	 * explain: 设置泡泡状态  
	 *
	 */
	private void setQipaoStatus(boolean isEnable){
		paopaoButton1.setFocusable(isEnable);
		paopaoButton2.setFocusable(isEnable);
		paopaoButton3.setFocusable(isEnable);
		paopaoButton4.setFocusable(isEnable);
	}


    /**
     * explain: Marks a bubble as selected.
     *
     */
    private void setSelectedPaopao(int qipaoNumber) {
        // Increment selection counter and highlight the chosen bubble
        selectedCount++;
        paopaoHighlight.setVisibility(View.VISIBLE);
        placeView(paopaoHighlight, qipaoNumber + 4);
    }

	/***
	 * Handles clicks on the exit, success, next and bubble buttons. Clicks
	 * other than the success button are ignored while clickLocked is set.
	 *
	 */
	@Override
	public void onClick(View v) {
		// The hand is hidden on every click, including clicks that are then ignored because of the
		// lock.
		hideHand();

		// The exit click still falls into the else branch below after finishing.
		if (v == exitButton) {
			exitLevel();
		}
		if (v == successButton) {
			goToSuccess();

		}else {
			if (clickLocked) {
				return;
			}
			// The lock is set for every click except the success button. It is released again by
			// advanceStep, checkStepEnd, showHandFor or showSuccessButton.
			clickLocked = true;
			if (v == nextButton) {
				// 泡泡选满跳步
				if (allSelected) {
					goToSuccess();
					return;
				}
				// 第一次点击时让气泡浮现出来
				if (currentStep == 12) {
					setQiPaoVisible(true);
					// 再之后连续点击跳步
				}else if (currentStep == checkpoints[3] && canProceed == false) {
					setQiPaoVisible(false);
					goToSuccess();
					return;
				}

				// Next clicks after the first pass highlight a bubble: step 36 marks slot 0, and
				// steps 18, 24 and 30 mark slots 1 to 3. Each of these raises selectedCount.
				if (selectedCount <= 4 && currentStep == checkpoints[3]+1 && lastNodeReached) {
					// 泡泡++;
					setSelectedPaopao(0);
				} else if (currentStep == checkpoints[0]+1 && lastNodeReached) {
					// 泡泡++;
					setSelectedPaopao(1);
				} else if (currentStep == checkpoints[1]+1 && lastNodeReached) {
					// 泡泡++
					setSelectedPaopao(2);
				} else if (currentStep == checkpoints[2]+1 && lastNodeReached) {
					// 泡泡++;
					setSelectedPaopao(3);
				}

				// 条件跳转，node[3]
				if (canProceed && currentStep == checkpoints[3]+1) {
					seekToStep(startStep);

				} else if (canProceed == false && selectedCount >= 3 && currentStep == checkpoints[3]+1) {
					// 释放资源并结束
				releaseResources();
					finish();
				} else if((currentStep >= 38 && currentStep <= 63) || currentStep == 68){

					finish();
				}else {
					seekToStep(Constant.timeLevel03_1[currentStep][3]);

				}

			}

			// 点击泡泡：选中并跳转到对应step
			if (v == paopaoButton1) {
				selectPaopao(0, startStep);
			} else if (v == paopaoButton2) {
				selectPaopao(1, 18);
			} else if (v == paopaoButton3) {
				selectPaopao(2, 24);
			} else if (v == paopaoButton4) {
				selectPaopao(3, 30);
			}
			if((v == paopaoButton1 || v == paopaoButton2 || v == paopaoButton3 || v == paopaoButton4)){
				awaitingSelection = true;
				canProceed = true;
			}


		}

	}

	/**
	 * explain: 退出时停止播放并释放资源
	 *
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		playbackActive = false;
		currentStep = 0;
		
		//释放掉相应的资源，用于unload
		releaseResources();

	}

	/**
	 * explain: Handles focus changes of the buttons by refreshing the exit
	 * button or showing the hand guide at the focused button.
	 *
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v == exitButton) {
			refreshViews();
		} else if (v == nextButton) {
			// pendingHandStep is the score slot stored by the last showNextButton call.
			showHandAt(pendingHandStep);
		} else if (v == paopaoButton1) {
			showHandFor(0);
		} else if (v == paopaoButton2) {
			showHandFor(1);
		} else if (v == paopaoButton3) {
			showHandFor(2);
		} else if (v == paopaoButton4) {
			showHandFor(3);
		} else if(v == successButton){
			showHandAt(4);
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
          // Back always leaves the level and consumes the key.
          exitLevel();
			return true;
		}else{
		return super.onKeyDown(keyCode, event);
	}}

	/**
	 * explain: 保存当前播放位置，停止引导手动画，关闭常亮并暂停播放
	 *
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// 获取当前播放视频的位置
		try {
			if (videoView != null) {
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		CommonAnimation.stopShouAnimation(handView);
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayback();
		musicPaused = true;
		
	}

	/**
	 * explain: 从暂停点开始播放
	 *
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		if (musicPaused && Tools.isPlayMusic() == true) {
			startBgMusic();
		}
		musicPaused = false;
		if (videoView != null) {

			// Playback starts before seeking back to the position saved in onPause.
			videoView.start();

			videoView.seekTo(savedPosition);
		}

	}

	/**
	 * explain: 恢复保存的播放位置
	 *
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// The key must match the one written in onSaveInstanceState.
			savedPosition = savedInstanceState.getInt("preservation");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 保存当前播放视频的位置
		try {
			if (videoView != null) {
				outState.putInt("preservation", videoView.getCurrentPosition());
			}
		} catch (Exception e) {
		}

	}
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_level03_panel);
		// 初始化
		initState();
		// view绑定
		delayTime = Tools.delayTime();
		bindViews();

	}

}
