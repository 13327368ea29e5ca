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
 * 第1岛测试（泡泡怪）：视频按 Constant.timeQuizi01 分段播放，每道题（LookupTables.quiz01Answers
 * 中的行）循环等孩子从 3 个选项中选；选对跳到第 3 列的行，选错超过
 * LookupTables.quiz01MaxErrors 次进入失败段（第 9 行）重来；播到 quiz01LastIndex 进入
 * SuccessActivity。
 */
public class Quiz01Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	/** 失败段 */
	private static final int FAIL_INDEX = 9;

	AudioService audioService;
	MyVideoView videoView;
	Handler handler = new Quiz01Handler(this);
	private ServiceConnection conn = new Quiz01ServiceConnection(this);

	private ImageButton backButton, nextButton;
	private ImageButton choiceButton1, choiceButton2, choiceButton3;
	ImageButton replayButton;
	private ImageView hintImage;

	private Context context31;
	private ViewHelper viewHelper;
	private float scaleX = 1;
	private float scaleY = 1;

	/** 轮询线程运行标志，Quiz01CirclePlayTask 启动时置 true */
	boolean circlePlaying = false;
	boolean finished = false;
	/** 防止一次作答还没处理完又点选项 */
	boolean answering = false;
	/** 跟读一轮进行中（消息 3/4） */
	boolean pendingStart = false;
	/** 轮询线程的代号，每次跳段加一，旧线程随之退出 */
	int playToken = 0;
	/** 当前段的起点（视频毫秒） */
	int seekPosition = 0;
	private int endPosition = 0;
	/** Constant.timeQuizi01 的当前行 */
	private int currentIndex = 0;
	/** 每段只提示一次 */
	private boolean cuePending = true;
	private int wrongCount = 0;

	private int delayTime = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;
	private String videoPath;

	private SoundPool soundPool;
	private ArrayList<SoundInfo> list = new ArrayList<SoundInfo>();
	private int streamId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz01);
		initState();
		initViews();
	}

	private void initState() {
		context31 = this;
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		viewHelper = new ViewHelper();
		videoPath = Constant.path_raz01 + "quiz01_paopaoguai.mp4";
		currentIndex = 0;
		seekPosition = Constant.timeQuizi01[currentIndex][0];
		endPosition = Constant.timeQuizi01[currentIndex][1];
		playToken = 0;
		cuePending = true;
		wrongCount = 0;
		finished = false;
		answering = false;
		delayTime = Tools.delayTime();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.quiz01_videoView);
		backButton = (ImageButton) findViewById(R.id.quiz01_btn_back);
		nextButton = (ImageButton) findViewById(R.id.quiz01_btn_next);
		replayButton = (ImageButton) findViewById(R.id.quiz01_btn_replay);
		choiceButton1 = (ImageButton) findViewById(R.id.quiz01_choice1);
		choiceButton2 = (ImageButton) findViewById(R.id.quiz01_choice2);
		choiceButton3 = (ImageButton) findViewById(R.id.quiz01_choice3);
		hintImage = (ImageView) findViewById(R.id.quiz01_hand);

		placeView(backButton, 0);
		placeView(choiceButton1, 1);
		placeView(choiceButton2, 2);
		placeView(choiceButton3, 3);
		placeView(replayButton, 4);
		placeView(nextButton, 5);

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		replayButton.setOnClickListener(this);
		choiceButton1.setOnClickListener(this);
		choiceButton2.setOnClickListener(this);
		choiceButton3.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);
		replayButton.setOnFocusChangeListener(this);
		choiceButton1.setOnFocusChangeListener(this);
		choiceButton2.setOnFocusChangeListener(this);
		choiceButton3.setOnFocusChangeListener(this);

		resetViews();
		hideHint();
		if (Tools.isPlayMusic()) {
			playBgMusic();
		}
		startPlayThread(playToken);
		playVideo(videoView, videoPath);

		// 预下载第2岛第一关
		CommonUtil.quizLoad(context31, rootPath, 1, Constant.download_level_04, "raz02");
	}

	/**
	 * LayoutTable.quiz01Bounds 的第 index 行；0 返回，1-3 选项，4 重听，5 下一步/重来，
	 * 6-11 引导手在这些按钮上
	 */
	private void placeView(View view, int index) {
		viewHelper.setPositionParams(view, index, LayoutTable.quiz01Bounds, scaleX, scaleY);
	}

	final void startPlayThread(int token) {
		new Thread(new Quiz01CirclePlayTask(this, token)).start();
	}

	/**
	 * 跳到第 index 行并开始检测；旧的轮询线程因代号变化退出
	 */
	final void seekToQuestion(int index) {
		try {
			circlePlaying = false;
			playToken++;
			seekPosition = Constant.timeQuizi01[index][0] - delayTime;
			endPosition = Constant.timeQuizi01[index][1] - delayTime;
			videoView.seekTo(seekPosition);
			currentIndex = index;
			cuePending = true;
			startPlayThread(playToken);
		} catch (Exception e) {
		}
	}

	/**
	 * 工作线程上轮询当前段直到段尾。等待段（第 4 列为 1）发一次消息 0；段尾时自动段走到第 3 列
	 * 的行，等待段原地重播，都通过消息 2 重新定位。
	 */
	final void setCirclePlay(int token) {
		int currentTime = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(50);
				if (token != playToken || !circlePlaying || videoView == null) {
					break;
				}
				if (Constant.timeQuizi01[currentIndex][4] == 1 && cuePending) {
					cuePending = false;
					handler.sendMessage(handler.obtainMessage(0, currentIndex));
				}
				currentTime = videoView.getCurrentPosition();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentTime < endPosition);

		try {
			if (videoView.isPlaying() && token == playToken) {
				if (Constant.timeQuizi01[currentIndex][4] == 0) {
					currentIndex = Constant.timeQuizi01[currentIndex][3];
					cuePending = true;
				}
				seekPosition = Constant.timeQuizi01[currentIndex][0] - delayTime;
				endPosition = Constant.timeQuizi01[currentIndex][1] - delayTime;
				handler.sendMessage(handler.obtainMessage(2, token));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按当前行出按钮：题目行出选项和重听，失败段出“重来”
	 */
	final void updateStatus() {
		if (LookupTables.lookupSecond(LookupTables.quiz01Answers, currentIndex) != -1) {
			showChoices();
			replayButton.setVisibility(View.VISIBLE);
		} else if (currentIndex == FAIL_INDEX) {
			nextButton.setVisibility(View.VISIBLE);
			CommonUtil.setBtnFocus(nextButton);
		}
	}

	final void showChoices() {
		choiceButton1.setVisibility(View.VISIBLE);
		choiceButton2.setVisibility(View.VISIBLE);
		choiceButton3.setVisibility(View.VISIBLE);
		answering = false;
		CommonUtil.setBtnFocus(choiceButton1);
	}

	final void resetViews() {
		choiceButton1.setVisibility(View.INVISIBLE);
		choiceButton2.setVisibility(View.INVISIBLE);
		choiceButton3.setVisibility(View.INVISIBLE);
		replayButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
	}

	final void hideHint() {
		hintImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(hintImage);
	}

	private void showHintAt(int index) {
		hintImage.setVisibility(View.VISIBLE);
		placeView(hintImage, index);
		CommonAnimation.startShouAnimation(hintImage);
	}

	/**
	 * 播放 index 为 type 的第一个音效；没有就不播（题目行的 type 就是行号）
	 */
	final void playSoundOfType(int type) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i).index == type) {
				streamId = soundPool.play(list.get(i).soundId, 100, 100, 1, 0, 1);
				break;
			}
		}
	}

	final void stopCurrentSound() {
		soundPool.stop(streamId);
	}

	final void playGoodOnMatch() {
		playSoundOfType(100);
	}

	final void playErrorSound() {
		playSoundOfType(101);
	}

	/**
	 * 重听：从头再放这道题
	 */
	final void onHintRequest() {
		seekToQuestion(currentIndex);
	}

	final void goToSuccess() {
		finished = true;
		startActivity(new Intent(context31, SuccessActivity.class).putExtra("level", 4));
		finish();
	}

	private void onChoice(int choice) {
		if (choice == LookupTables.lookupSecond(LookupTables.quiz01Answers, currentIndex)) {
			playGoodOnMatch();
			resetViews();
			seekToQuestion(Constant.timeQuizi01[currentIndex][3]);
		} else {
			playErrorSound();
			wrongCount++;
			// 错太多次：收起按钮，900ms 后进入失败段（消息 6）
			if (wrongCount > LookupTables.quiz01MaxErrors) {
				resetViews();
				new Thread(new Quiz01DelayedMessageTask(this)).start();
			} else {
				answering = false;
			}
		}
	}

	@Override
	public void onClick(View view) {
		hideHint();
		if (view == backButton) {
			finish();
		} else if (view == replayButton) {
			onHintRequest();
		} else if (view == nextButton) {
			// 失败段的“重来”：从第一题再来
			wrongCount = 0;
			nextButton.setVisibility(View.INVISIBLE);
			seekToQuestion(Constant.timeQuizi01[FAIL_INDEX][3]);
		} else if (!answering) {
			answering = true;
			if (view == choiceButton1) {
				onChoice(0);
			} else if (view == choiceButton2) {
				onChoice(1);
			} else if (view == choiceButton3) {
				onChoice(2);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == backButton) {
			showHintAt(6);
		} else if (v == choiceButton1) {
			showHintAt(7);
		} else if (v == choiceButton2) {
			showHintAt(8);
		} else if (v == choiceButton3) {
			showHintAt(9);
		} else if (v == replayButton) {
			showHintAt(10);
		} else if (v == nextButton) {
			showHintAt(11);
		}
	}

	private void loadSounds() {
		// 题目行 1/3/5 的读题音，100 答对，101 答错，9 失败段
		int[] questions = { 1, 3, 5 };
		for (int i = 0; i < questions.length; i++) {
			SoundInfo info = new SoundInfo();
			info.index = questions[i];
			info.soundId = soundPool.load(MediaCommon.getQuiz01Mp3(i), 1);
			list.add(info);
		}
		SoundInfo good = new SoundInfo();
		good.index = 100;
		good.soundId = soundPool.load(this, BaseCommon.getFuxiGoodMp3Id(context31), 1);
		list.add(good);
		SoundInfo error = new SoundInfo();
		error.index = 101;
		error.soundId = soundPool.load(this, BaseCommon.getFuxiErrorMp3Id(context31), 1);
		list.add(error);
		SoundInfo fail = new SoundInfo();
		fail.index = FAIL_INDEX;
		fail.soundId = soundPool.load(this, BaseCommon.getMp3Id2(context31, "music_fail_note"), 1);
		list.add(fail);
	}

	public void playVideo(MyVideoView videoView, String path) {
		try {
			if (null != path && !path.equals("")) {
				videoView.setVideoURI(Uri.parse(path));
				videoView.requestFocus();
				videoView.start();
				videoView.setOnCompletionListener(new Quiz01CompletionListener(this));
				videoView.setOnPreparedListener(new Quiz01PreparedListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playBgMusic() {
		AudioService.mediaPlayer = MediaPlayer.create(this,
				Uri.parse(Constant.path_raz01 + "bg_music_quiz01.mp3"));
		bindAudioService();
	}

	private void bindAudioService() {
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		startService(intent);
		bindService(intent, conn, BIND_AUTO_CREATE);
	}

	private void unbindAudioService() {
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		try {
			unbindService(conn);
		} catch (IllegalArgumentException e) {
			// 服务未绑定或已解绑
		}
		stopService(intent);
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

	private void pauseVideo() {
		try {
			if (videoView != null) {
				videoView.pause();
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
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			pauseVideo();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		circlePlaying = false;
		unbindAudioService();
		try {
			if (videoView != null) {
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseVideo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			startPlayThread(playToken);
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
