/*
 * Runs a video-guided quiz screen: the video plays in segments whose start, end, next segment and
 * pause flag come from rows of ConstantAsia.timeAsia4_2, and a background polling method watches
 * the play position and posts numbered messages to handler as segments end. Between segments the
 * player answers either eight image buttons (stage A, groups of four correct picks, twelve in all)
 * or three image buttons (stage B, six in all), each checked against an expected order and voiced
 * through a SoundPool. playToken and playing are shared with the polling threads so that a seek or
 * resume makes the old thread quit. initData must run before bindViews, which starts music,
 * polling and the video.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AssetNames;
import com.renlavex.raz_tv.config.Animations;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click and focus listener for its own buttons, telling them apart by comparing the
 * incoming view reference with each field.
 */
public class LevelAsia4_2Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	MyVideoView videoView;//vv显示视频

	private ViewHelper videoController;// 视频播放的处理
	private ViewHelper viewLayouter; // 视图位置的设置

	private ImageButton buttonRepeat; // 重播按钮
	// 视图
	private ImageView imagePanel; // 面板图像
	/** 手形指示图标 */
	private ImageView imagePointer;

	private RelativeLayout layoutLeft;
	private RelativeLayout layoutFeedback;
	private RelativeLayout layoutControls;


	ImageButton buttonItem0;
	private ImageButton buttonItem1;
	private ImageButton buttonItem2;
	private ImageButton buttonItem3;
	private ImageButton buttonItem4;
	private ImageButton buttonItem5;
	private ImageButton buttonItem6;
	private ImageButton buttonItem7;
	ImageButton buttonItem8;
	private ImageButton buttonItem9;
	private ImageButton buttonItem10;

	/**图像按钮的数组 */
	private ImageButton[] buttonItems;

	private Button scoreText; // “得分”结果


	/**
	 * Ratios of the real screen to a 1280x720 layout, e.g. a 1920x1080 screen gives 1.5 for both;
	 * every setPositionParams call is scaled by them.
	 */
	private float scaleWidth = 1, scaleHeight = 1;

	private MediaPlayer bgMusic = null; // 音乐mp3播放器

	private String imageDir; // 图片资源的路径
	private String videoPath;//视频资源的路径


	// 图片标示数组，用于判断按钮图片显示
	private int[][] answerCodesA; // 图片标示数组
	private int[][] answerCodesB;

	SoundPool soundPool;

	List<SoundInfo> soundList;

	private int soundId;


	/**
	 * Subtracted from every table time before seeking or comparing, so with a delay of 300 a
	 * segment listed as 10000 to 15000 plays from 9700 to 14700.
	 */
	private int delayTime = 0; // 播放视频的延迟时间

	int segmentStart = 0; // 录像分段开始时间
	private int segmentEnd = 0; // 录像分段结束时间
	/**
	 * Row of timeAsia4_2 being played; changed by seekToSegment or by setCirclePlay following
	 * column 3 of the row.
	 */
	int segmentIndex = 0; 
	private int resumePosition = 0;
	private int resumeCount = 0; // 计数
	/**
	 * Each polling thread keeps the token it was started with and stops once this field differs,
	 * so incrementing it on seek or resume makes the old thread quit.
	 */
	int playToken = 0; // 验证标识

	/**
	 * Set true on each seek so that a segment whose column 4 is 1 posts message 0 only once per
	 * seek.
	 */
	boolean soundPending = true; // 录像播放音频的标识

	/**
	 * Chooses which order array and sound offset replaySound uses: 1 for the eight-button stage, 2
	 * for the three-button stage.
	 */
	private int mode = 1; // 模式标示

	// 总分
	private int totalCorrectA = 12, totalCorrectB = 6;

	// 答题标识
	private int stageA = 0, stageB = 0;

	//得分
	int correctA = 0;

	int correctB = 0;

	private int lastSegment = 28; // 录像最后一段

	Context context58;
	/**
	 * Time of the last accepted answer tap, used by the 800 ms guard in onClick.
	 */
	private long lastClickTime = 0;
	/**
	 * Gate for showStageA and showStageB: each clears it on entry, and only a finished group or a
	 * correct stage B answer sets it again; starts true so the first stage loads.
	 */
	boolean canAdvance = true;

	boolean playing = false;// 播放标记

	Handler handler = new LevelAsia4_2Handler(this);

	/** 初始化数据 */
	private void initData() {

		context58 = this;

		scaleWidth = screenWidth / 1280f;
		scaleHeight = screenHeight / 720f;

		videoController = new ViewHelper();//视频显示之于视窗布局的辅助类
		viewLayouter = new ViewHelper(); // 视图位置设置

		buttonItems = new ImageButton[11];

		videoPath = ConstantEp.path_reading03 + "asia_level4_2.mp4";

		imageDir = ConstantEp.path_reading03 + "images/";

		segmentIndex = 0; // 播放段号
		segmentStart = ConstantAsia.timeAsia4_2[segmentIndex][0];
		segmentEnd = ConstantAsia.timeAsia4_2[segmentIndex][1];
		playToken = 0; // 验证标识
		resumeCount = 0; // 计数

		delayTime = Tools.delayTime(); // 取得播放视频的延迟时间

		// Final row of the table; reaching it in setCirclePlay posts message 3 instead of
		// continuing.
		lastSegment = ConstantAsia.timeAsia4_2.length - 1; // 录像最后一段

		initArrays(); // 初始化图片标识数组

		soundList = new ArrayList<SoundInfo>();
		// At most five sounds play at once, on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadResources(); // 加载音频文件
	}


	// 未找到音频资源就不会执行后面的播放语句
	/*
	 * 播放音频
	 * keyword为音频的资源标识
	 */
	void playSound(int keyword) {

		// Linear search; the first entry whose index matches wins, and its id is kept in soundId
		// before playing at full volume, no loop, normal rate.
		int listLength = soundList.size();
		int temp;
		for (int i = 0; i < listLength; i++) {

			if (soundList.get(i).index == keyword) {//资源列表中找到对应的资源，则播放

				if (soundPool != null) {
					temp = soundList.get(i).soundId;
					soundId = temp;


					soundPool.play(soundId, 1, 1, 1, 0, 1);

				}

				break;
			}
		}

	}

	/**
	 * The delayed work runs on a new thread, so the caller returns at once.
	 */
	void scheduleSeek(long delay) {
		new Thread(new  LevelAsia4_2DelayedEndMessage(this,delay)) .start();
	}

	/**
	 * index is 0 to 7 for buttonItem0 to buttonItem7; the code in the current row at that index
	 * must equal puzzleOrder[correctA], the next answer in sequence.
	 */
	private void checkAnswerA(View buttonItem, int index) {
		if (answerCodesA[stageA - 1][index] == AssetNames.puzzleOrder[correctA]) {

			// Called before correctA++ so it voices the item just matched.
			replaySound();

			correctA++;

			StatsHelper.trackGamePlay(context58, "AnswerCorrect", "China3");
			
			// Keeps the score at 12 at most, so the score label never reads beyond its total.
			if (correctA > totalCorrectA) {
				correctA = totalCorrectA;
			}
			scoreText.setText(String.valueOf(correctA) + "/"+ String.valueOf(totalCorrectA));

			//每一组的题目答完
			if (correctA % 4 == 0) {
				canAdvance = true;
			}
			
			playNextSound();

			CommonAnimation.flopAnimation(context58, buttonItem);

			buttonItem.setVisibility(View.INVISIBLE);

			// Looks for the next visible button after the one just hidden, wrapping 7 to 0; e.g.
			// after index 5 with 6 and 7 hidden, the first loop finds nothing and the second scans
			// from 0.
			int next=0;
			boolean flag = false;
			if(index==7){
				next = 0;
			}else{
				next = index+1;
			}
			
			// 只在第一组的8个按钮中查找下一个可见按钮
			for (int j = next; j < 8; j++) {
				ImageButton item = buttonItems[j];
				if (item.getVisibility() == View.VISIBLE) {
					next = j;
					flag = true;
					break;
				}
			}
			// Fallback scan from 0; it leaves next at -1 when none of the eight is visible, so
			// focus and pointer are left alone.
			if(!flag)
			{
				next = -1;
				for (int i = 0;  i< 8; i++) {
					ImageButton item = buttonItems[i];
					if (item.getVisibility() == View.VISIBLE) {
						next = i;
						flag = true;
						break;
					}
				}
			}
			
			if (next != -1) {
				CommonUtil.setBtnFocus(buttonItems[next]);
				showPointer(next);
			}
			//题目答完
			 if (correctA % 4 == 0) {

				hideButtonsA();
				hidePointer();
				loadNextStage();

			} 
		} else {

			StatsHelper.trackGamePlay(context58, "AnswerIncorrect", "China3");
			
			// Message 5 is posted for every wrong answer in either stage, alongside the shake
			// animation.
			handler.sendMessage(handler.obtainMessage(5)); 
			CommonAnimation.shakeAnimation(context58, buttonItem);
		}

	}

	/**
	 * Codes are 1-based, so code 3 maps to chinaHandImages[2]; reads stageA before showStageA
	 * increments it.
	 */
	private String getImageNameA(int index) {

		return AssetNames.chinaHandImages[answerCodesA[stageA][index] - 1];
	}// 取得图片名称


	/*  加载音频资源列表 */
	private void loadResources() {
		new Thread(new LevelAsia4_2SoundLoader(this) ) .start();
	}

	/**
	 * index is 0 to 2 for buttonItem8 to buttonItem10, checked against row stageB - 1 and
	 * matchOrder[correctB].
	 */
	private void checkAnswerB(View buttonItem, int index) {

		if (answerCodesB[stageB - 1][index] == AssetNames.matchOrder[correctB]) { // 匹配答案和索引

			replaySound();
			correctB++;

			StatsHelper.trackGamePlay(context58, "AnswerCorrect", "China3");
			
			if (correctB > totalCorrectB) {
				correctB = totalCorrectB;
			}


			scoreText.setText(String.valueOf(correctB) + "/"+ String.valueOf(totalCorrectB));

			// Unlike stage A, every correct answer here reopens canAdvance.
			canAdvance = true;

			playNextSound();

			CommonAnimation.flopAnimation(context58, buttonItem);

			buttonItem.setVisibility(View.GONE);

			hidePointer();

			// While answers remain, only the stage A buttons and the repeat button are hidden;
			// after the sixth, showStart hides all three layouts instead; the next-stage thread
			// starts in both cases.
			if (correctB < totalCorrectB) {
				hideButtonsA();
			}
			else
			{
				showStart();
			}

			loadNextStage();

			
		} else {

			StatsHelper.trackGamePlay(context58, "AnswerIncorrect", "China3");
			handler.sendMessage(handler.obtainMessage(5));
			CommonAnimation.shakeAnimation(context58, buttonItem);
		}
	}

	/**
	 * Same 1-based mapping as getImageNameA, into chinaZhuImages.
	 */
	private String getImageNameB(int index) {
		return AssetNames.chinaZhuImages[answerCodesB[stageB][index] - 1];
	}// returns the image file name for the index


	/* 初始化正确答案的列表的值 */
	private void initArrays() {

		// Each answerCodesA row needs at least eight codes and each answerCodesB row at least
		// three, since the image and answer lookups read those indices.
		answerCodesA = new int[AssetNames.answerGrid.length][AssetNames.answerGrid[0].length];
		answerCodesB = new int[AssetNames.tripleGrid.length][AssetNames.tripleGrid[0].length];

		answerCodesA = BaseCommon.getErweiList(AssetNames.answerGrid);
		answerCodesB = BaseCommon.getErweiList(AssetNames.tripleGrid);

	}

	/**
	 * Depends on initData having created buttonItems and the scale factors; ends by starting
	 * polling with token 0 and loading the video.
	 */
	private void bindViews() {

		videoView = (MyVideoView) findViewById(R.id.vv_asia4_2_main);

		buttonRepeat = (ImageButton) findViewById(R.id.asia4_2_repeat);

		imagePanel = (ImageView) findViewById(R.id.asia4_2_panel_and_typeface);

		imagePointer = (ImageView) findViewById(R.id.img_asia4_2_shou);

		scoreText = (Button) findViewById(R.id.score_text); // score label

		scoreText.setFocusable(false);

		layoutLeft = (RelativeLayout) findViewById(R.id.rl_asia4_2_left);
		layoutFeedback = (RelativeLayout) findViewById(R.id.rl_asia4_2_feedback);

		layoutControls = (RelativeLayout) findViewById(R.id.rl_asia4_2_controls);


		// 下面是选项按钮
		buttonItem0 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item0);
		buttonItem1 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item1);
		buttonItem2 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item2);
		buttonItem3 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item3);
		buttonItem4 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item4);
		buttonItem5 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item5);

		buttonItem6 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item6);
		buttonItem7 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item7);
		buttonItem8 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item8);
		buttonItem9 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item9);
		buttonItem10 = (ImageButton) findViewById(R.id.ibtn_asia4_2_item10);

		buttonItems[0] = buttonItem0;
		buttonItems[1] = buttonItem1;
		buttonItems[2] = buttonItem2;
		buttonItems[3] = buttonItem3;
		buttonItems[4] = buttonItem4;
		buttonItems[5] = buttonItem5;
		buttonItems[6] = buttonItem6;
		buttonItems[7] = buttonItem7;
		buttonItems[8] = buttonItem8;
		buttonItems[9] = buttonItem9;
		buttonItems[10] = buttonItem10;

		buttonItem8.setOnClickListener(this);
		buttonItem9.setOnClickListener(this);
		buttonItem10.setOnClickListener(this);

		buttonItem8.setOnFocusChangeListener(this);
		buttonItem9.setOnFocusChangeListener(this);
		buttonItem10.setOnFocusChangeListener(this);


		// Registers all eleven buttons through the array.
		for (int i = 0; i < buttonItems.length; i++) {
			buttonItems[i].setOnClickListener(this);
			buttonItems[i].setOnFocusChangeListener(this);
		}

		buttonRepeat.setOnClickListener(this);
		buttonRepeat.setOnFocusChangeListener(this);

		scoreText.setText("0/"+totalCorrectA);

		setupButtons(); // 设定视图位置
		
		// All three layouts stay hidden until a stage is shown.
		showStart();
		
		if (Tools.isPlayMusic()) {
			bgMusic = MediaPlayerUtil.playLooping(ConstantEp.path_reading03+ "bg_music_asia4_2.mp3", bgMusic);
		}

		startCirclePlay(playToken);

		videoController.setupVideo(videoView, videoPath); // 设置播放视频的路径
	}// initializes views and widgets on screen
	
	final void startCirclePlay(int threadToken)
	{
		new Thread(new LevelAsia4_2CirclePlayTask(this,threadToken)).start();
	}

	/**
	 * Places each view at its numbered slot: repeat button 0, score 1, answer buttons 0 to 10 with
	 * the idle animation.
	 */
	private void setupButtons() {

		viewLayouter.setPositionParams(scoreText, 1, Animations.focusAnimation,scaleWidth, scaleHeight);
		viewLayouter.setPositionParams(buttonRepeat, 0, Animations.focusAnimation,scaleWidth, scaleHeight);

		viewLayouter.setPositionParams(buttonItem0, 0, Animations.idleAnimation,scaleWidth, scaleHeight);
		viewLayouter.setPositionParams(buttonItem1, 1, Animations.idleAnimation,scaleWidth, scaleHeight);
		viewLayouter.setPositionParams(buttonItem2, 2, Animations.idleAnimation,scaleWidth, scaleHeight);
		viewLayouter.setPositionParams(buttonItem3, 3, Animations.idleAnimation,scaleWidth, scaleHeight);
		viewLayouter.setPositionParams(buttonItem4, 4, Animations.idleAnimation,scaleWidth, scaleHeight);
		viewLayouter.setPositionParams(buttonItem5, 5, Animations.idleAnimation,scaleWidth, scaleHeight);
		viewLayouter.setPositionParams(buttonItem6, 6, Animations.idleAnimation,scaleWidth, scaleHeight);
		viewLayouter.setPositionParams(buttonItem7, 7, Animations.idleAnimation,scaleWidth, scaleHeight);

		viewLayouter.setPositionParams(buttonItem8, 8, Animations.idleAnimation,scaleWidth, scaleHeight);
		viewLayouter.setPositionParams(buttonItem9, 9, Animations.idleAnimation,scaleWidth, scaleHeight);
		viewLayouter.setPositionParams(buttonItem10, 10, Animations.idleAnimation,scaleWidth, scaleHeight);

	}

	/**
	 * Moves playback to the table row segmentIndex and starts a fresh polling thread for it.
	 */
	final void seekToSegment(int segmentIndex) {

		try {

			// Clearing playing and bumping the token first makes the running poll loop exit at its
			// next check; an out-of-range index then throws with only these two changed, no new
			// thread starts and playing stays false.
			playing=false;
			playToken++;
			this.segmentStart = ConstantAsia.timeAsia4_2[segmentIndex][0] - delayTime;
			this.segmentEnd = ConstantAsia.timeAsia4_2[segmentIndex][1] - delayTime;
			videoView.seekTo(ConstantAsia.timeAsia4_2[segmentIndex][0] - delayTime);
			this.soundPending = true;
			this.segmentIndex = segmentIndex;
			startCirclePlay(playToken);	
			playing=true;

		} catch (Exception ex) {
		}
	}

	final void showStart() {

		setViewVisible(0);
	}

	/**
	 * Pointer slots share the button numbering, so showPointer(i) puts the hand over button i.
	 */
	final void showPointer(int position)
	{
		imagePointer.setVisibility(View.VISIBLE);
		viewLayouter.setPositionParams(imagePointer, position, Animations.idleAnimation,scaleWidth, scaleHeight);
		CommonAnimation.startShouAnimation(imagePointer);
	}
	
	/**
	 * Loads group images for the eight buttons from row stageA, places the panel at slot 12 and
	 * shows the stage A layout.
	 */
	final void showStageA() {
		if (canAdvance) {

			canAdvance = false;
			
			mode = 1;

			scoreText.setText(String.valueOf(correctA) + "/"+ String.valueOf(totalCorrectA));

			viewLayouter.setPositionParams(imagePanel, 12, Animations.idleAnimation, scaleWidth, scaleHeight);

			buttonItem0.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameA(0)));
			buttonItem1.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameA(1)));
			buttonItem2.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameA(2)));
			buttonItem3.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameA(3)));
			buttonItem4.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameA(4)));
			buttonItem5.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameA(5)));
			buttonItem6.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameA(6)));
			buttonItem7.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameA(7)));

			imagePanel.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, AssetNames.chinaHandAndCountImages[0]));
			

			setViewVisible(1);

			stageA++;

			// Caps the group count at 3, so later answer checks keep reading row 2.
			if (stageA > 3) {
				stageA = 3;
			}
		
		 }
	}// #showStageA Method

	/**
	 * Loads three images from row stageB, places the panel at slot 13 and shows the stage B
	 * layout; stageB has no cap.
	 */
	final void showStageB() {

		if (canAdvance) {
			
			canAdvance = false;
			
			mode = 2;

			scoreText.setText(String.valueOf(stageB) + "/"+ String.valueOf(totalCorrectB));

			viewLayouter.setPositionParams(imagePanel, 13, Animations.idleAnimation,
					scaleWidth, scaleHeight);

			buttonItem8.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameB(0)));
			buttonItem9.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameB(1)));
			buttonItem10.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, getImageNameB(2)));

			imagePanel.setBackgroundDrawable(CommonBitmap.drawableChange(imageDir, AssetNames.chinaHandAndCountImages[1]));

			setViewVisible(2);

			stageB++;	
		}
	}

	/**
	 * Also hides the repeat button, which setViewVisible shows again for the next stage.
	 */
	private void hideButtonsA() {

		buttonItem0.setVisibility(View.INVISIBLE);
		buttonItem1.setVisibility(View.INVISIBLE);
		buttonItem2.setVisibility(View.INVISIBLE);
		buttonItem3.setVisibility(View.INVISIBLE);
		buttonItem4.setVisibility(View.INVISIBLE);
		buttonItem5.setVisibility(View.INVISIBLE);
		buttonItem6.setVisibility(View.INVISIBLE);
		buttonItem7.setVisibility(View.INVISIBLE);
		buttonRepeat.setVisibility(View.INVISIBLE);

	}

	/**
	 * Clears playing so polling stops, and nulls each player after release so repeated calls skip
	 * them and other methods see null.
	 */
	private void releaseMedia() {
		playing=false;
		if (bgMusic != null) {
			bgMusic.release();
			bgMusic = null;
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

	/**
	 * Any exception from pausing is ignored.
	 */
	private void pauseMedia() {

		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (bgMusic != null) {
				bgMusic.pause();
			}

		} catch (Exception ex) {

		}
	}

	private void exitActivity() {

		releaseMedia();
		finish();
	}


	/**
	 * Sound ids are the expected code plus 2 in stage A (code 4 plays sound 6) and plus 13 in
	 * stage B (code 2 plays 15); once all answers are given nothing plays.
	 */
	final void replaySound() {

		if (mode == 1) {

			if (correctA < totalCorrectA) {
				playSound((AssetNames.puzzleOrder[correctA] + 2));
			}
		} else {

			if (correctB < totalCorrectB) {
				playSound((AssetNames.matchOrder[correctB] + 13));
			}

		}

	}// replays instructions

	

	private void playNextSound() {

		new Thread(new LevelAsia4_2DelayedCheckTask(this)) .start();
	}

	private void loadNextStage() {
		new Thread(new LevelAsia4_2DelayedHintMessage(this)) .start();
	}

	private void hidePointer() {
		imagePointer.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(imagePointer);
	}


	/**
	 * 执行线程来监听视频播放的位置
	 *将监听到的进行延迟的跳转到下一个停留位置
	 */
	final void setCirclePlay(int threadToken) {

		int playPosition = videoView.getCurrentPosition();
		do {

			try {

				Thread.sleep(150);

				// Exits early when a newer seek or resume changed the token, playback was stopped,
				// or the video was released.
				if (threadToken  != playToken || !playing || videoView == null) {

					break;
				}
				
				playPosition = videoView.getCurrentPosition();

				// Column 4 set to 1 marks a segment that waits for input; message 0 carries the
				// segment index.
				if (ConstantAsia.timeAsia4_2[segmentIndex][4] == 1 && soundPending) {

					soundPending = false;

					handler.sendMessage(handler.obtainMessage(0, segmentIndex));

				}

				// 到达片段结束位置
				if (playPosition >= segmentEnd) {
					break;
				}


			} catch (Exception ex) { }

		} while (playPosition < segmentEnd);

		try {
			
			// A stale token or a stopped video skips the follow-up, so only the newest thread
			// advances segments.
			if (videoView.isPlaying() && threadToken  == playToken) {

				// Column 4 set to 0 means advance on its own to the row in column 3; a waiting
				// segment keeps its index.
				if (ConstantAsia.timeAsia4_2[segmentIndex][4] == 0) { // 自动跳到下一片段

					segmentIndex = ConstantAsia.timeAsia4_2[segmentIndex][3];
				}

				if (segmentIndex == lastSegment) { //播放完成

					handler.sendMessage(handler.obtainMessage(3));
				}
				else {

					if (ConstantAsia.timeAsia4_2[segmentIndex][4] == 0) {
						// Message 11 is sent only for segments that advanced on their own.
						handler.sendMessage(handler.obtainMessage(11));
					}

					// New bounds are shifted by delayTime like those in seekToSegment.
					segmentStart = ConstantAsia.timeAsia4_2[segmentIndex][0] - delayTime;
					segmentEnd = ConstantAsia.timeAsia4_2[segmentIndex][1] - delayTime;

					handler.sendMessage(handler.obtainMessage(2, threadToken));
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * The parameter shadows the mode field and does not change it: 0 hides all three layouts, 1
	 * shows the eight-button stage, 2 the three-button stage.
	 */
	private void setViewVisible(int mode) {

		if (mode == 0) {

			layoutLeft.setVisibility(View.INVISIBLE);
			layoutFeedback.setVisibility(View.INVISIBLE);
			layoutControls.setVisibility(View.INVISIBLE);

		} else if (mode == 1) {

			layoutLeft.setVisibility(View.VISIBLE);
			layoutFeedback.setVisibility(View.INVISIBLE);
			layoutControls.setVisibility(View.VISIBLE);

			buttonItem0.setVisibility(View.VISIBLE);
			buttonItem1.setVisibility(View.VISIBLE);
			buttonItem2.setVisibility(View.VISIBLE);
			buttonItem3.setVisibility(View.VISIBLE);
			buttonItem4.setVisibility(View.VISIBLE);
			buttonItem5.setVisibility(View.VISIBLE);
			buttonItem6.setVisibility(View.VISIBLE);
			buttonItem7.setVisibility(View.VISIBLE);

		} else if (mode == 2) {

			layoutLeft.setVisibility(View.INVISIBLE);
			layoutFeedback.setVisibility(View.VISIBLE);
			layoutControls.setVisibility(View.VISIBLE);

			buttonItem8.setVisibility(View.VISIBLE);
			buttonItem9.setVisibility(View.VISIBLE);
			buttonItem10.setVisibility(View.VISIBLE);
		}

		if (mode == 1 || mode == 2) {
			scoreText.setVisibility(View.VISIBLE);
			buttonRepeat.setVisibility(View.VISIBLE);
			imagePanel.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {

		if (v == buttonRepeat) {

			replaySound();
		}

		else {

			// Answer taps less than 800 ms after the last accepted one are ignored, e.g. taps at
			// 1000, 1500 and 1900 ms accept the first and third; the repeat button is not limited.
			if (System.currentTimeMillis() - lastClickTime > 800) {

				lastClickTime = System.currentTimeMillis();

				if (v == buttonItem0) {
					this.checkAnswerA(buttonItem0, 0);

				} else if (v == buttonItem1) {
					this.checkAnswerA(buttonItem1, 1);
				} else if (v == buttonItem2) {
					this.checkAnswerA(buttonItem2, 2);
				} else if (v == buttonItem3) {
					this.checkAnswerA(buttonItem3, 3);
				} else if (v == buttonItem4) {
					this.checkAnswerA(buttonItem4, 4);
				} else if (v == buttonItem5) {
					this.checkAnswerA(buttonItem5, 5);
				} else if (v == buttonItem6) {
					this.checkAnswerA(buttonItem6, 6);
				} else if (v == buttonItem7) {
					this.checkAnswerA(buttonItem7, 7);
				} else if (v == buttonItem8) {

					this.checkAnswerB(buttonItem8, 0);

				} else if (v == buttonItem9) {

					this.checkAnswerB(buttonItem9, 1);

				} else if (v == buttonItem10) {

					this.checkAnswerB(buttonItem10, 2);

				}
			}
		}
	}

	/** 
	 *视图的销毁事件 
	 **/
	@Override
	protected void onDestroy() {
		// Stops polling and drops queued handler messages before releasing players, so no message
		// is handled against released views.
		playing=false;
		super.onDestroy();
		resumePosition = 0;
		handler.removeCallbacksAndMessages(null);
		releaseMedia();
	}

	/**
	 * initializes media and controllers
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.layout_china3);

		initData();

		bindViews();

	}

	/**
	 * Focus on the repeat button moves the pointer to slot 0 with the focus animation; focus on an
	 * answer button shows the pointer at that button's slot.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v == buttonRepeat) {

			viewLayouter.setPositionParams(imagePointer, 0, Animations.focusAnimation,
					scaleWidth, scaleHeight);

		}

		else {

			for (int i = 0; i < buttonItems.length; i++) {
				if (v == buttonItems[i]) {
					
					showPointer(i);
					
					break;
				}
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back releases all media and finishes, consuming the key; Home only pauses, and every
		// other key goes to the base class.
		boolean rval = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			exitActivity();
			rval = true;
		} else {

			if (keyCode == KeyEvent.KEYCODE_HOME) {

				pauseMedia();
			}

			rval = super.onKeyDown(keyCode, event);
		}
		return rval;
	}

	@Override
	protected void onPause() {

		super.onPause();

		try {

			if (videoView != null) {
				// Saved so the next onResume can seek back to it.
				resumePosition = videoView.getCurrentPosition();
			}
		} catch (Exception ex) {

		}
		
		final Window win = getWindow();
		win.getDecorView().setKeepScreenOn(false);
		
		pauseMedia();
		
		MediaCommon.pauseMediaplay();

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		final Window win = getWindow();
		win.getDecorView().setKeepScreenOn(true);
		
		// The first resume comes straight after onCreate, which already started playback, so only
		// later resumes restore the position saved in onPause and restart polling under a new
		// token.
		if (resumeCount > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(resumePosition);
				playToken++;
				startCirclePlay(playToken);
			}

		}

		// Restarts looping music if it was paused; bgMusic is null when music is off or already
		// released.
		if (bgMusic != null) {
			if (!bgMusic.isPlaying()) {
				bgMusic.start();
			}
		}

		// Counts resumes so only those after the first restore playback.
		resumeCount++;
	}

}
