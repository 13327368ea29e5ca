/*
 * Plays one level as a single video cut into segments, with each row of Constant.timeLevel01_1
 * giving a segment's start and end in milliseconds, its next row (column 3) and a flag (column 4).
 * A worker thread in setCirclePlay polls the video position until the segment ends, picks the next
 * row and posts it to mHandler. Clicks on the question button or the four bubbles jump to other
 * rows through circlePlayAudio. circlePlayAudio increments playSign so any older polling thread
 * sees a stale value and quits. The worker threads and the UI thread share index, playSign, bLoop
 * and videoView. Once all four bubbles have been clicked, the next button appears and leads to
 * SuccessActivity.
 */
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
import com.renlavex.raz_tv.dialog.ResourceLoadChecker;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;

/**
 * Acts as the click and focus listener for every button, so onClick and onFocusChange tell views
 * apart by reference.
 */
public class Level1_1Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	ImageButton nextButton;
	/**
	 * Screen size over the 1280x720 design size, set in initData; a 1920x1080 screen gives 1.5 for
	 * each.
	 */
	private float scaleX = 1;
	private float scaleY = 1;

	MyVideoView videoView;

	private ViewHelper animHelper;
	private ImageButton backButton;
	private ImageView handView;
	private ImageButton questionButton;
	private ImageButton bubbleButton1, bubbleButton2, bubbleButton3,
			bubbleButton4;
	private ImageView qipaoView1, qipaoView2, qipaoView3, qipaoView4,
			selectedBubble;
	private int hintIndex;
	AudioService audioService;
	private SoundPool soundPool;
	private int currentSoundId;

	private ViewHelper levelHelper;
	/**
	 * Set by the first accepted bubble or question click so later ones are ignored;
	 * getCurrentHint, hideNextView and judgeAllAnswered clear it.
	 */
	private boolean clickLock = false;
	/**
	 * When false, the polling loop in setCirclePlay stops at its next check.
	 */
	boolean bLoop = false;
	int startTime = 0;// 当前片段的开始时间
	private int endTime = 0;// 当前片段的结束时间
	/**
	 * Generation counter: each new segment play increments it and hands the value to its worker,
	 * which exits once the two differ.
	 */
	int playSign = 0;// 标记是否放音、放视频的sign

	boolean autoFlikr = true;
	/**
	 * Current row of Constant.timeLevel01_1, read and advanced by both the UI and worker threads.
	 */
	int index = 0;// 标记时间控制数组的下标值
	private int startX = 0;// 布局位置的参照偏移
	private int startY = 0;
	private float widthRatio = 1.0f;// 比例系数确定
	private int vpCurrentPosition = 0;
	private int showCount = 0;
	private boolean isDelay = false;

	boolean isAnswering = false;
	private boolean isFinished = false;// 是否已经播放到最后一个气泡片段
	private int clickedCount = 0;
	/**
	 * Bits 1, 2, 4 and 8 stand for bubbles 1 to 4, so clicking the same bubble again adds nothing
	 * to clickedCount.
	 */
	private int clickedMask = 0;
	/**
	 * Rows of the four bubble segments; judgeAllAnswered only compares against the last entry of
	 * qipaoIndex.
	 */
	int[] currentVP = { 13, 16, 19, 22 };
	int[] qipaoIndex = { 33, 35, 37, 39 };
	private boolean isNext = true;
	private int firstPaopaoIndex = 13;
	private int delayTime = 0;
	private String path1;
	private Context context12;

	/**
	 * 播放事先放到raw下的audio，以id作为区分
	 */
	private ArrayList<SoundInfo> soundEntries = new ArrayList<SoundInfo>();
	private boolean isFromGuideOrNot = false;
	private ServiceConnection conn = new Level1ServiceConnection(this);
	Handler mHandler = new Level1Handler(this);

	private void initData() {
		context12 = this;
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		currentSoundId = soundPool.load(this, R.raw.bubble_click, 1);

		levelHelper = new ViewHelper();
		path1 = Constant.path_raz01 + "level01.mp4";
		index = 0;
		// Playback begins at row 0, without the delayTime shift that circlePlayAudio applies.
		startTime = Constant.timeLevel01_1[index][0];
		endTime = Constant.timeLevel01_1[index][1];
		clickLock = false;
		playSign = 0;
		showCount = 0;
		isDelay = false;
		isAnswering = false;
		// Tools supplies the timing offset, and a matching device name forces it to 1000 ms.
		isDelay = Tools.isDelay();
		delayTime = Tools.delayTime();
		if (Constant.deviceName != null && Constant.deviceName.contains("MagicBox")) {
			delayTime = 1000;
		}
		soundPool.release();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		initSound();
		// When the "sayit" extra is true, setCirclePlay sends any next row below 10 to row 43
		// instead.
		isFromGuideOrNot = getIntent().getBooleanExtra("sayit", false);
	}

	/**
	 * Shows the hand only for an index other than -1, and in that case also releases clickLock.
	 */
	private void getCurrentHint(int index) {
		if (index != -1) {
			handView.setVisibility(View.VISIBLE);
			placeView(handView, index);
			CommonAnimation.startShouAnimation(handView);
			clickLock = false;
		}
	}

	/**
	 * 新开线程按给定时长延时处理提示
	 */
	private void startHintTimer(long delay) {
		// The delay is in milliseconds and is handed to a separate thread, so the UI thread is not
		// blocked.
		new Thread(new Level1DelayedMessageTask(this, delay)).start();
	}

	/**
	 * Positions a view from row index of LayoutTable.tileBounds, scaled to the screen; a negative
	 * index leaves the view untouched.
	 */
	private void placeView(View view, int index) {
		if (index >= 0) {
			view.setLayoutParams(LayoutParameters.setViewPositionParams(
					LayoutTable.tileBounds[index][0], LayoutTable.tileBounds[index][1],
					LayoutTable.tileBounds[index][2], LayoutTable.tileBounds[index][3],
					scaleX, scaleY, startX, startY, widthRatio));
		}
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.vv_level1);

		backButton = (ImageButton) findViewById(R.id.ibtn_back);
		animHelper = new ViewHelper();
		animHelper.setPositionParams(backButton, 0, LayoutTable.flagBounds, scaleX,
				scaleY);

		handView = (ImageView) findViewById(R.id.iv_hand);
		nextButton = (ImageButton) findViewById(R.id.btn_next);
		questionButton = (ImageButton) findViewById(R.id.btn_question);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		handView.setOnClickListener(this);
		questionButton.setOnClickListener(this);
		questionButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);
		backButton.setOnFocusChangeListener(this);

		placeView(questionButton, 0);
		handView.setVisibility(View.GONE);
		initPaopao();
		if (Tools.isPlayMusic()) {
			startBgMusic();
		}

		// The poll thread starts with playSign 0 before the video; it first sleeps for the whole
		// segment length.
		handleVideoStart(playSign);
		playVideo(videoView, path1);
		
		// The result of the resource check decides which download routine runs.
		if(new ResourceLoadChecker().checkLevelVideo(0, 1))
		{
			CommonUtil.level0DownLoad(context12,rootPath);
		}else{
			CommonUtil.level1DownLoad(context12,rootPath);
		}
	}


	/**
	 * Reveals bubbles cumulatively: a timeTag of 19 shows bubbles 1 to 3 (19 >= 13, 16, 19) but
	 * not bubble 4, which needs 22.
	 */
	final void checkPaopao(int timeTag) {
		if (timeTag >= currentVP[0]) {
			bubbleButton1.setVisibility(View.VISIBLE);
		}
		if (timeTag >= currentVP[1]) {
			bubbleButton2.setVisibility(View.VISIBLE);
		}
		if (timeTag >= currentVP[2]) {
			bubbleButton3.setVisibility(View.VISIBLE);
		}
		if (timeTag >= currentVP[3]) {
			bubbleButton4.setVisibility(View.VISIBLE);
			isNext = true;
		}
	}

	/**
	 * Positions from LayoutTable.iconGridBounds: rows 0 to 3 hold the bubbles, 4 to 7 the
	 * selection marker and 8 the next button.
	 */
	final void placeView1(View view, int index) {
		view.setLayoutParams(LayoutParameters.setViewPositionParams(
				LayoutTable.iconGridBounds[index][0],
				LayoutTable.iconGridBounds[index][1],
				LayoutTable.iconGridBounds[index][2],
				LayoutTable.iconGridBounds[index][3], scaleX, scaleY, startX,
				startY, widthRatio));
	}

	/**
	 * 播放背景音乐
	 */
	private void startBgMusic() {
		// Assigns the static player on AudioService before the service is started and bound.
		AudioService.mediaPlayer = MediaPlayer.create(this,
				Uri.parse(Constant.path_raz01 + "bg_music_level01.mp3"));
		startAudioService();
	}

	/**
	 * 开启线程检测当前片段的播放进度
	 */
	final void handleVideoStart(int sign) {
		new Thread(new Level1CirclePlayTask(this, sign)).start();
	}

	/**
	 * 根据当前下标显示提示手势
	 */
	final void refreshHint() {
		if (clickedCount < 4) {
			hintIndex = LayoutTable.findSecondByFirst(LayoutTable.markerIndexPairs,
					index);
			getCurrentHint(hintIndex);
		}
	}

	/**
	 * 当前下标在表中时播放提示音
	 */
	final void isNeedPlayDes3(int code) {
		// Plays sound entry 0, the bubble click loaded in initSound, when the code is found in
		// codeListBi.
		if (LookupTables.findValue(LookupTables.codeListBi, code) != -1) {
			playSoundById(0);
		}
	}

	/**
	 * 显示答题提示并设置按钮焦点
	 */
	final void getNeedAnswer() {
		// Hint indices 4 to 7 belong to bubbles 1 to 4, as in onFocusChange; after four distinct
		// clicks, focus moves to the next button.
		if (clickedCount < 4) {
			hintIndex = LayoutTable
					.findSecondByFirst(LayoutTable.markerPairs, index);
			getCurrentHint(hintIndex);
			if (hintIndex == 4) {
				CommonUtil.setBtnFocus(bubbleButton1);
			} else if (hintIndex == 5) {
				CommonUtil.setBtnFocus(bubbleButton2);
			} else if (hintIndex == 6) {
				CommonUtil.setBtnFocus(bubbleButton3);
			} else if (hintIndex == 7) {
				CommonUtil.setBtnFocus(bubbleButton4);
			}
		} else {
			CommonUtil.setBtnFocus(nextButton);
		}
	}


	/**
	 * Switches playback to row index by first bumping playSign so the running poller stops, then
	 * setting index before judgeAudioStatus reads it. Both bounds shift earlier by delayTime: with
	 * a delayTime of 1000, a row spanning 5000 to 9000 seeks to 4000 and ends at 8000. Any
	 * exception is swallowed.
	 */
	final void circlePlayAudio(int index) {
		try {
			bLoop = false;
			playSign++;
			startTime = Constant.timeLevel01_1[index][0] - delayTime;
			endTime = Constant.timeLevel01_1[index][1] - delayTime;
			videoView.seekTo(startTime);
			this.index = index;
			judgeAudioStatus();
			handleVideoStart(playSign);
			bLoop = true;
		} catch (Exception e) {
		}
	}

	/**
	 * 根据当前下标设置问题按钮状态
	 */
	final void updateStatusFromTable() {
		// The row's entry in hintIndexPairs picks the question button's position and whether it
		// takes focus.
		final int status = LayoutTable.findSecondByFirst(LayoutTable.hintIndexPairs,
				index);
		setViewStatus(status);
	}

	/**
	 * 按编号播放已加载的音效
	 */
	private void playSoundById(int Id) {
		// Linear search that plays the first entry whose index matches.
		final int size = soundEntries.size();
		for (int i = 0; i < size; i++) {
			if (soundEntries.get(i).index == Id) {
				currentSoundId = soundEntries.get(i).soundId;
				soundPool.play(currentSoundId, 100, 100, 1, 0, 1.0f);
				break;
			}
		}
	}

	private void hideHand() {
		handView.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handView);
	}

	/**
	 * 在指定位置显示提示手势
	 */
	private void getAnswerHint(int index) {
		hideHand();
		handView.setVisibility(View.VISIBLE);
		placeView(handView, index);
		CommonAnimation.startShouAnimation(handView);
	}

	/**
	 * Shows the next button at grid row 8 with a pulse animation and releases clickLock.
	 */
	private void hideNextView() {
		nextButton.setVisibility(View.VISIBLE);
		placeView1(nextButton, 8);
		ViewHelper.startPulseAnimation(nextButton);
		clickLock = false;
	}

	/**
	 * Shows the next button at row 34, or at row 39 once all four bubbles have been clicked; in
	 * the second case it also sets isNext to false. clickLock is cleared whichever branch runs.
	 */
	final void judgeAllAnswered() {
		if (index == 34 || index == qipaoIndex[3]) {
			if (index == 34 || clickedCount >= 4) {
				hideNextView();
				getCurrentHint(8);
				if (clickedCount >= 4) {
					isNext = false;
				}
			}
		}
		clickLock = false;
	}

	private void initPaopao() {
		bubbleButton1 = (ImageButton) findViewById(R.id.btn_bubble1);
		bubbleButton2 = (ImageButton) findViewById(R.id.btn_bubble2);
		bubbleButton3 = (ImageButton) findViewById(R.id.btn_bubble3);
		bubbleButton4 = (ImageButton) findViewById(R.id.btn_bubble4);
		bubbleButton1.setOnClickListener(this);
		bubbleButton2.setOnClickListener(this);
		bubbleButton3.setOnClickListener(this);
		bubbleButton4.setOnClickListener(this);

		qipaoView1 = (ImageView) findViewById(R.id.iv_qipao1);
		qipaoView2 = (ImageView) findViewById(R.id.iv_qipao2);
		qipaoView3 = (ImageView) findViewById(R.id.iv_qipao3);
		qipaoView4 = (ImageView) findViewById(R.id.iv_qipao4);
		selectedBubble = (ImageView) findViewById(R.id.iv_selected_bubble);
		selectedBubble.setVisibility(View.INVISIBLE);
		bubbleButton1.setOnFocusChangeListener(this);
		bubbleButton2.setOnFocusChangeListener(this);
		bubbleButton3.setOnFocusChangeListener(this);
		bubbleButton4.setOnFocusChangeListener(this);
		// Bubbles stay hidden until the question button is clicked at row 31.
		setQiPaoVisible(false);

		placeView1(bubbleButton1, 0);
		placeView1(bubbleButton2, 1);
		placeView1(bubbleButton3, 2);
		placeView1(bubbleButton4, 3);
		placeView1(qipaoView1, 0);
		placeView1(qipaoView2, 1);
		placeView1(qipaoView3, 2);
		placeView1(qipaoView4, 3);
	}

	private void exitActivity() {
		finish();
	}

	/**
	 * Clearing bLoop and nulling videoView both make the polling loop break out at its next check.
	 */
	private void releaseSource() {
		try {
			stopAudioService();
			if (soundPool != null) {
				soundPool.release();
			}
			bLoop = false;
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
		}
	}

	private void pauseAll() {
		try {
			stopAudioService();
			if (videoView != null) {
				videoView.pause();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * For a bubble row before isFinished is set, it schedules a hint after the segment length
	 * minus a lead time for that bubble. For a 10000 ms segment at currentVP[0] without delay,
	 * that is 10000 - 2700 = 7300 ms. These times are taken without the delayTime shift.
	 */
	private void judgeAudioStatus() {
		if (!isFinished
				&& (index == currentVP[0] || index == currentVP[1]
						|| index == currentVP[2] || index == currentVP[3])) {
			long end, start;
			end = Constant.timeLevel01_1[index][1];
			start = Constant.timeLevel01_1[index][0];
			end = end - start;

			if (index == currentVP[0]) {
				if (isDelay) {
					end = end - 3900;
				} else {
					end = end - 2700;
				}
			} else if (index == currentVP[1]) {
				end = end - 2200;

			} else if (index == currentVP[2]) {
				if (isDelay) {
					end = end - 3350;
				} else {
					end = end - 2000;
				}
			} else if (index == currentVP[3]) {
				if (isDelay) {
					end = end - 4500;
				} else {
					end = end - 3000;
				}

			}
			startHintTimer(end);
		}

	}

	/**
	 * The service is both started and bound; stopAudioService undoes both.
	 */
	private void startAudioService() {
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		startService(intent);
		bindService(intent, conn, BIND_AUTO_CREATE);
	}

	private void stopAudioService() {
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		try {
			// unbindService throws IllegalArgumentException when nothing is bound, so that case is
			// ignored.
			unbindService(conn);
		} catch (IllegalArgumentException e) {
			// 服务未绑定或已解绑
		}
		stopService(intent);
	}

	/**
	 * Entry index 0 maps to bubble_click and is what playSoundById(0) plays.
	 */
	private void initSound() {
		SoundInfo entry1;
		entry1 = new SoundInfo();
		entry1.index = 0;
		entry1.soundId = soundPool.load(this, R.raw.bubble_click, 1);
		soundEntries.add(entry1);
	}

	/**
	 * Runs on a worker thread. It sleeps for the segment length first, then polls every 50 ms.
	 * While the row's column 4 is 1 and autoFlikr is set, each poll sends message 0, except on the
	 * first three bubble rows before isFinished.
	 */
	final void setCirclePlay(int playSign1) {
		int currentPosition = videoView.getCurrentPosition();
		Log.d("+++++++++++currentindex",index + "");
		try {
			Thread.sleep(endTime - startTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// 轮询播放进度，直到片段结束或被新的播放打断
		do {
			try {
				if (playSign1 != playSign || !bLoop || videoView == null) {
					break;
				}
				currentPosition = videoView.getCurrentPosition();
				if (Constant.timeLevel01_1[index][4] == 1
						&& autoFlikr
						&& (isFinished || (index != currentVP[0]
								&& index != currentVP[1] && index != currentVP[2]))) {
					mHandler.sendMessage(mHandler.obtainMessage(0, index));
				}
				Thread.sleep(50);
				if (currentPosition >= endTime) {
					break;
				}
			} catch (Exception e) {
			}
		} while (currentPosition < endTime);
		try {
			// 判断是否进入播完结束条件
			if (videoView.isPlaying() && playSign1 == playSign) {
				int lastCoord = index;
				if (Constant.timeLevel01_1[index][4] == 0) {
					index = Constant.timeLevel01_1[index][3];
				}

				// 当没有回答完问题且index处于currentVP中
				if (!isFinished
						&& (index == currentVP[0] || index == currentVP[1] || index == currentVP[2])) {
					index = Constant.timeLevel01_1[index][3];
				}

				if (index == currentVP[3]) {
					isFinished = true;
				}
				if (isFromGuideOrNot && index < 10) {
					index = 43;
					autoFlikr = true;
				}
				// Message 20 carries the next row as arg1 and this thread's generation as arg2.
				mHandler.sendMessage(mHandler.obtainMessage(20, index, playSign1));
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Hiding also sets the bubble buttons to GONE and hides the selection marker. Showing reveals
	 * only the bubble backgrounds; checkPaopao reveals the buttons.
	 */
	private void setQiPaoVisible(boolean isTrue) {
		if (isTrue) {
			qipaoView1.setVisibility(View.VISIBLE);
			qipaoView2.setVisibility(View.VISIBLE);
			qipaoView3.setVisibility(View.VISIBLE);
			qipaoView4.setVisibility(View.VISIBLE);

			CommonAnimation.setQipaoAnimation(qipaoView1);
			CommonAnimation.setQipaoAnimation(qipaoView2);
			CommonAnimation.setQipaoAnimation(qipaoView3);
			CommonAnimation.setQipaoAnimation(qipaoView4);
		} else {
			qipaoView1.setVisibility(View.INVISIBLE);
			qipaoView2.setVisibility(View.INVISIBLE);
			qipaoView3.setVisibility(View.INVISIBLE);
			qipaoView4.setVisibility(View.INVISIBLE);

			CommonAnimation.stopQipiaoAnimation(qipaoView1);
			CommonAnimation.stopQipiaoAnimation(qipaoView2);
			CommonAnimation.stopQipiaoAnimation(qipaoView3);
			CommonAnimation.stopQipiaoAnimation(qipaoView4);

			bubbleButton1.setVisibility(View.GONE);
			bubbleButton2.setVisibility(View.GONE);
			bubbleButton3.setVisibility(View.GONE);
			bubbleButton4.setVisibility(View.GONE);

			selectedBubble.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Bubble n's marker uses grid row n + 4.
	 */
	private void setSelectedPaopao(int index) {
		selectedBubble.setVisibility(View.VISIBLE);
		placeView1(selectedBubble, index + 4);
	}

	/**
	 * 按状态放置问题按钮，并在需要时获取焦点
	 */
	private void setViewStatus(int status) {
		// Statuses 0 to 3 also give the question button focus.
		placeView(questionButton, status);
		if (status == 1 || status == 2 || status == 3 || status == 0) {
			CommonUtil.setBtnFocus(questionButton);
		}
	}

	public void playVideo(MyVideoView videoView, String path) {
		try {
			// A null or empty path does nothing; the listeners are attached right after start.
			if (null == path || path.equals("")) {
			} else {
				System.out.println("path :" + path);
				videoView.setVideoURI(Uri.parse(path));
				videoView.requestFocus();
				videoView.start();
				videoView.setOnCompletionListener(new Level1CompletionListener(this));
				videoView.setOnPreparedListener(new Level1PreparedListener(this));
				videoView.setOnErrorListener(new Level1ErrorListener(this));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		//点后退返回
		if(v == backButton){
			exitActivity();
		}else if (v == nextButton) {
			startActivity(new Intent(context12, SuccessActivity.class).putExtra(
					"level", 1));
			finish();
			return;
		}
		if (!clickLock) {
			clickLock = true;
			if (v == bubbleButton1) {
				setSelectedPaopao(0);
				circlePlayAudio(currentVP[0]);
			} else if (v == bubbleButton2) {
				setSelectedPaopao(1);
				circlePlayAudio(currentVP[1]);
			} else if (v == bubbleButton3) {
				setSelectedPaopao(2);
				circlePlayAudio(currentVP[2]);
			} else if (v == bubbleButton4) {
				setSelectedPaopao(3);
				circlePlayAudio(currentVP[3]);
			}
			if (v == bubbleButton1 || v == bubbleButton2
					|| v == bubbleButton3 || v == bubbleButton4) {
				// Maps bubbles 1 to 4 onto bits 1, 2, 4 and 8 of clickedMask.
				int bit = v == bubbleButton1 ? 1 : v == bubbleButton2 ? 2
						: v == bubbleButton3 ? 4 : 8;
				if ((clickedMask & bit) == 0) {
					clickedMask |= bit;
					clickedCount++;
				}
				autoFlikr = true;
			} else if (v == questionButton) {
				if (index == 31) {
					setQiPaoVisible(true);
				}
				hideHand();
				// The question button plays the row named in column 3 of the current row.
				int a = Constant.timeLevel01_1[index][3]; // 获取跳转坐标
				circlePlayAudio(a);
				autoFlikr = true;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prf_level08);
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cleared before teardown so the polling thread stops.
		bLoop = false;
		super.onDestroy();
		vpCurrentPosition = 0;
		releaseSource();

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is not checked, so both gaining and losing focus move the hand; hint indices 4
		// to 9 follow the same layout rows as elsewhere.
		if (v == bubbleButton1) {
			getAnswerHint(4);
		} else if (v == bubbleButton2) {
			getAnswerHint(5);
		} else if (v == bubbleButton3) {
			getAnswerHint(6);
		} else if (v == bubbleButton4) {
			getAnswerHint(7);
		} else if (v == questionButton) {
			getAnswerHint(hintIndex);
		} else if (v == nextButton) {
			getAnswerHint(8);
		} else if (v == backButton) {
			getAnswerHint(9);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExitState;
		// Back exits directly; Home pauses video and music before default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			isExitState = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				pauseAll();
			}
			isExitState = super.onKeyDown(keyCode, event);
		}
		return isExitState;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saves the position so onResume can seek back to it.
				vpCurrentPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// showCount skips the first call, since initViews already starts playback; later resumes
		// restart the video, seek back and start a poller with a new generation.
		if (showCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(vpCurrentPosition);
			handleVideoStart(++playSign);
		}
		if (showCount > 0 && Tools.isPlayMusic()) {
			startBgMusic();
		}
		showCount++;
	}

}
