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
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;

/**
 * @Description 关卡10（第3岛第4关，总关卡12）
 * Rows of Constant.timeLevel10_1 are {start, end, -, next, flag}. A question row (flag 1) plays its
 * prompt clip, shows three options and loops until the right one is chosen; a loop without an
 * answer points the hand at it. 3 s after a right answer the row's column-3 row plays. Reaching
 * LookupTables.level10LastIndex opens SuccessActivity.
 */
public class Level10_1Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	private float scaleX = 1;
	private float scaleY = 1;

	private ImageButton backButton;
	private ImageButton option1, option2, option3;
	private ImageView handImage;
	private ViewHelper layoutHelper;

	private SoundPool soundPool;
	private ArrayList<SoundInfo> list = new ArrayList<SoundInfo>();
	private int goodSound;
	private int errorSound;
	private int playingStreamId;

	private String videoPath;
	AudioService audioService;
	Context context;
	MyVideoView videoView;
	Handler handler = new Level10_1Handler(this);

	/** 轮询线程运行标志，由 Level10_1CirclePlayTask 置为 true */
	boolean circlePlaying = false;
	/** 每段只发一次消息 0 */
	boolean waiting = true;
	/** 每次跳转加一，旧的轮询线程随之退出 */
	int playToken = 0;
	/** 当前行的开始时间，消息 2 循环时跳回这里 */
	int seekPosition = 0;
	private int endTime = 0;
	private int currentIndex = 0;

	/** 当前题的正确选项 0..2，-1 表示这一行没有选项 */
	private int answer = -1;
	private boolean answered = false;

	private int savedPosition = 0;
	private int resumeCount = 0;

	private ServiceConnection serviceConnection = new Level10_1ServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_10);
		initState();
		initViews();
	}

	private void initState() {
		context = Level10_1Activity.this;
		// Layouts are designed for 1280x720.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		layoutHelper = new ViewHelper();
		videoPath = Constant.path_raz03 + "level10.mp4";
		currentIndex = 0;
		seekPosition = Constant.timeLevel10_1[currentIndex][0];
		endTime = Constant.timeLevel10_1[currentIndex][1];
		playToken = 0;
		waiting = true;
		resumeCount = 0;
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.level10_video);
		backButton = (ImageButton) findViewById(R.id.level10_back);
		option1 = (ImageButton) findViewById(R.id.level10_option1);
		option2 = (ImageButton) findViewById(R.id.level10_option2);
		option3 = (ImageButton) findViewById(R.id.level10_option3);
		handImage = (ImageView) findViewById(R.id.level10_hand);

		// Rows 0 and 2-4 of optionBounds: back and the three options.
		ImageView[] views = { backButton, option1, option2, option3 };
		for (int i = 0; i < views.length; i++) {
			layoutHelper.setPositionParams(views[i], i == 0 ? 0 : i + 1, LayoutTable.optionBounds, scaleX, scaleY);
			views[i].setOnClickListener(this);
			views[i].setOnFocusChangeListener(this);
		}
		resetQuiz();
		if (Tools.isPlayMusic()) {
			playBgMusic();
		}
		startPlayback(playToken);
		layoutHelper.setupVideo(videoView, videoPath);
		CommonUtil.downLoadRes(context, 2, 5, Constant.download_quiz_03,
				rootPath, "raz03");
	}

	/**
	 * Runs on a worker thread until the current row ends. It leaves early once playToken has moved
	 * on, circlePlaying is false or videoView is null. A question row sends message 0 once, and on
	 * each loop without an answer message 1 with the right option; a row with flag 0 moves on to its
	 * column-3 row.
	 */
	final void setCirclePlay(int token) {
		int currentTime = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(50);
				if (token != playToken || !circlePlaying || videoView == null) {
					return;
				}
				if (Constant.timeLevel10_1[currentIndex][4] == 1 && waiting) {
					waiting = false;
					handler.sendMessage(handler.obtainMessage(0, currentIndex));
				}
				currentTime = videoView.getCurrentPosition();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentTime < endTime);
		try {
			synchronized (this) {
				if (videoView.isPlaying() && token == playToken) {
					if (Constant.timeLevel10_1[currentIndex][4] == 0) {
						currentIndex = Constant.timeLevel10_1[currentIndex][3];
						waiting = true;
					} else if (answer != -1 && !answered) {
						handler.sendMessage(handler.obtainMessage(1, answer));
					}
					seekPosition = Constant.timeLevel10_1[currentIndex][0];
					endTime = Constant.timeLevel10_1[currentIndex][1];
					handler.sendMessage(handler.obtainMessage(2, token));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 启动循环播放的线程 */
	final void startPlayback(int token) {
		new Thread(new Level10_1CirclePlayTask(Level10_1Activity.this, token)).start();
	}

	/** 跳到第 index 行播放 */
	private synchronized void seekToRow(int index) {
		try {
			playToken++;
			seekPosition = Constant.timeLevel10_1[index][0];
			endTime = Constant.timeLevel10_1[index][1];
			videoView.seekTo(seekPosition);
			waiting = true;
			currentIndex = index;
			startPlayback(playToken);
		} catch (Exception e) {
		}
	}

	/** 答对 3 s 后进入下一行 */
	final void nextStep() {
		seekToRow(Constant.timeLevel10_1[currentIndex][3]);
	}

	final void stopCurrentSound() {
		soundPool.stop(playingStreamId);
	}

	/** 隐藏选项、按钮和小手，查这一行的正确选项 */
	final void resetQuiz() {
		option1.setVisibility(View.INVISIBLE);
		option2.setVisibility(View.INVISIBLE);
		option3.setVisibility(View.INVISIBLE);
		hideHint();
		answer = LookupTables.lookupSecond(LookupTables.level10Answers, currentIndex);
		answered = false;
	}

	final void finishStep() {
		startActivity(new Intent(context, SuccessActivity.class).putExtra("level", 12));
		finish();
	}

	/** 播放这一行的提示音，没有就不放 */
	final void playSound(int index) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).index == index) {
				playingStreamId = soundPool.play(list.get(i).soundId, 100, 100, 1, 0, 1);
				break;
			}
		}
	}

	/** 有题显示三个选项 */
	final void showOptions() {
		if (answer != -1) {
			option1.setVisibility(View.VISIBLE);
			option2.setVisibility(View.VISIBLE);
			option3.setVisibility(View.VISIBLE);
			CommonUtil.setBtnFocus(option1);
		}
	}

	/** 小手指向第 option 个选项 */
	final void showHintAt(int option) {
		if (option >= 0) {
			showHand(8 + option);
		}
	}

	private void showHand(int index) {
		handImage.setVisibility(View.VISIBLE);
		layoutHelper.setPositionParams(handImage, index, LayoutTable.optionBounds, scaleX, scaleY);
		CommonAnimation.startShouAnimation(handImage);
	}

	private void hideHint() {
		handImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handImage);
	}

	private void onOption(int choice) {
		if (answer == -1 || answered) {
			return;
		}
		if (choice == answer) {
			answered = true;
			stopCurrentSound();
			playingStreamId = soundPool.play(goodSound, 100, 100, 1, 0, 1);
			option1.setVisibility(View.INVISIBLE);
			option2.setVisibility(View.INVISIBLE);
			option3.setVisibility(View.INVISIBLE);
			hideHint();
			new Thread(new Level10_1StartTask(Level10_1Activity.this)).start();
		} else {
			soundPool.play(errorSound, 100, 100, 1, 0, 1);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		} else if (view == option1) {
			onOption(0);
		} else if (view == option2) {
			onOption(1);
		} else if (view == option3) {
			onOption(2);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			return;
		}
		if (v == option1) {
			showHand(8);
		} else if (v == option2) {
			showHand(9);
		} else if (v == option3) {
			showHand(10);
		}
	}

	/** 题目行的提示音按行号存放，另有答对、答错两个音 */
	private void loadSounds() {
		for (int i = 0; i < LookupTables.level10Answers.length; i++) {
			SoundInfo temp = new SoundInfo();
			temp.index = LookupTables.level10Answers[i][0];
			temp.soundId = soundPool.load(MediaCommon.getLevel10Mp3(temp.index), 1);
			list.add(temp);
		}
		goodSound = soundPool.load(this, BaseCommon.getFuxiGoodMp3Id(context), 1);
		errorSound = soundPool.load(this, BaseCommon.getFuxiErrorMp3Id(context), 1);
	}

	private void playBgMusic() {
		AudioService.mediaPlayer = MediaPlayer.create(this, Uri
				.parse(Constant.path_raz03 + "bg_music_level10.mp3"));
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		startService(intent);
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	private void unbindAudioService() {
		try {
			Intent intent = new Intent();
			intent.setClass(this, AudioService.class);
			unbindService(serviceConnection);
			stopService(intent);
		} catch (Exception e) {
		}
	}

	private void releaseResources() {
		circlePlaying = false;
		unbindAudioService();
		try {
			if (soundPool != null) {
				soundPool.release();
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The poll thread leaves its loop; onResume starts a new one with a new token.
		circlePlaying = false;
		unbindAudioService();
		try {
			if (videoView != null) {
				savedPosition = videoView.getCurrentPosition();
				videoView.pause();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first resume follows onCreate, which already started playback.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			startPlayback(++playToken);
		}
		if (resumeCount > 0 && Tools.isPlayMusic()) {
			playBgMusic();
		}
		resumeCount++;
	}

	@Override
	protected void onDestroy() {
		circlePlaying = false;
		super.onDestroy();
		releaseResources();
	}
}
