package com.renlavex.raz_tv.activity_basic;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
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
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.Tools;

/**
 * 第2关（太空）：视频按 Constant.timeLevel02_1 分段循环播放，等待段出现 next 按钮，
 * 每答完一轮亮一颗星（第 10/15/21/27 段开始的一轮），最后一段出现奖励按钮进入 SuccessActivity。
 */
public class Level2_1Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	/** 最后一段（等待领奖） */
	private static final int LAST_INDEX = 31;

	AudioService audioService;
	MyVideoView videoView;
	Handler handler = new Level2Handler(this);
	private ServiceConnection conn = new Level2ServiceConnection(this);

	private ImageButton backButton, nextButton;
	private ImageView handView;
	// 四颗进度星，分别在第 10/15/21/27 段开始的一轮答完后显示
	ImageView view10, view15, view21, view27;
	// 奖励按钮
	ImageButton rewardView;

	private Context context22;
	private ViewHelper viewHelper;
	private float scaleX = 1;
	private float scaleY = 1;

	/** 轮询线程运行标志，Level2CirclePlayTask 启动时置 true */
	boolean playing = false;
	/** 每段只提示一次：轮询发出消息 0 前清掉，跳到新段时重新置上 */
	boolean answerPending = true;
	/** Constant.timeLevel02_1 的当前行 */
	int currentIndex = 0;
	/** 孩子最近一次作答跳到的行，即这一轮的开始行 */
	int startIndex = 0;
	int segmentStart = 0;// 当前片段的开始时间
	private int segmentEnd = 0;// 当前片段的结束时间

	private boolean clickLock = true;
	private int delayTime = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;
	private String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_02);
		initData();
		initViews();
	}

	private void initData() {
		context22 = this;
		// 布局按 1280x720 设计
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		viewHelper = new ViewHelper();
		videoPath = Constant.path_raz01 + "level03_taikong.mp4";
		currentIndex = 0;
		startIndex = 0;
		delayTime = Tools.delayTime();
		if (Constant.deviceName != null && Constant.deviceName.contains("MagicBox")) {
			delayTime = 1000;
		}
		segmentStart = Constant.timeLevel02_1[currentIndex][0];
		segmentEnd = Constant.timeLevel02_1[currentIndex][1] - delayTime;
		answerPending = true;
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.level02_videoView);
		backButton = (ImageButton) findViewById(R.id.level02_btn_back);
		nextButton = (ImageButton) findViewById(R.id.level02_btn_next);
		rewardView = (ImageButton) findViewById(R.id.level02_btn_reward);
		handView = (ImageView) findViewById(R.id.level02_hand);
		view10 = (ImageView) findViewById(R.id.level02_star1);
		view15 = (ImageView) findViewById(R.id.level02_star2);
		view21 = (ImageView) findViewById(R.id.level02_star3);
		view27 = (ImageView) findViewById(R.id.level02_star4);

		placeView(backButton, 0);
		placeView(nextButton, 1);
		placeView(view10, 2);
		placeView(view15, 3);
		placeView(view21, 4);
		placeView(view27, 5);
		placeView(rewardView, 6);

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		rewardView.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);
		rewardView.setOnFocusChangeListener(this);

		view10.setVisibility(View.INVISIBLE);
		view15.setVisibility(View.INVISIBLE);
		view21.setVisibility(View.INVISIBLE);
		view27.setVisibility(View.INVISIBLE);
		rewardView.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		handView.setVisibility(View.GONE);

		if (Tools.isPlayMusic()) {
			startBgMusic();
		}
		playSegment(currentIndex);
		playVideo(videoView, videoPath);

		// 预下载下一关（1-3）
		CommonUtil.downLoadRes(context22, 0, 3, Constant.download_level_03, rootPath, "raz01");
	}

	private void placeView(View view, int index) {
		viewHelper.setPositionParams(view, index, LayoutTable.level02Bounds, scaleX, scaleY);
	}

	/**
	 * 启动轮询线程，检测 position 这一段的播放进度
	 */
	final void playSegment(int position) {
		new Thread(new Level2CirclePlayTask(this, position)).start();
	}

	/**
	 * 延时显示以 index 开始的一轮的进度星（只有 10/15/21/27 有星）
	 */
	final void startProgressThread(int index) {
		new Thread(new Level2DelayedMessageTask(this, 1000, index)).start();
	}

	/**
	 * 等待段：显示 next 按钮和引导手并放开点击；最后一段等奖励按钮（消息 10）
	 */
	final void checkSegmentFinished() {
		if (currentIndex != LAST_INDEX) {
			nextButton.setVisibility(View.VISIBLE);
			ViewHelper.startPulseAnimation(nextButton);
			CommonUtil.setBtnFocus(nextButton);
			showHand(7);
		}
		clickLock = false;
	}

	/**
	 * 孩子作答：跳到当前行第 3 列给出的行，这一轮从那里开始
	 */
	final void advanceSegment() {
		int next = Constant.timeLevel02_1[currentIndex][3];
		startIndex = next;
		seekToSegment(next);
	}

	private void seekToSegment(int index) {
		try {
			playing = false;
			segmentStart = Constant.timeLevel02_1[index][0] - delayTime;
			segmentEnd = Constant.timeLevel02_1[index][1] - delayTime;
			videoView.seekTo(segmentStart);
			currentIndex = index;
			answerPending = true;
			playSegment(index);
		} catch (Exception e) {
		}
	}

	/**
	 * 工作线程上轮询当前段，直到播放到段尾；等待段（第 4 列为 1）发一次消息 0，
	 * 段尾时自动段（第 4 列为 0）走到第 3 列的行，等待段原地重播，都通过消息 2 重新定位。
	 * 行号变了（作答跳段）、playing 被清或视频已释放时退出。
	 */
	final void setCirclePlay(int position) {
		int currentPosition = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(50);
				if (position != currentIndex || !playing || videoView == null) {
					break;
				}
				currentPosition = videoView.getCurrentPosition();
				if (Constant.timeLevel02_1[currentIndex][4] == 1 && answerPending) {
					answerPending = false;
					handler.sendMessage(handler.obtainMessage(0, currentIndex));
				}
			} catch (Exception e) {
			}
		} while (currentPosition < segmentEnd);

		try {
			if (videoView.isPlaying() && position == currentIndex) {
				if (currentIndex == LAST_INDEX) {
					handler.sendMessage(handler.obtainMessage(10));
				}
				if (Constant.timeLevel02_1[currentIndex][4] == 0) {
					currentIndex = Constant.timeLevel02_1[currentIndex][3];
					answerPending = true;
				}
				segmentStart = Constant.timeLevel02_1[currentIndex][0] - delayTime;
				segmentEnd = Constant.timeLevel02_1[currentIndex][1] - delayTime;
				handler.sendMessage(handler.obtainMessage(2, currentIndex));
			}
		} catch (Exception e) {
		}
	}

	private void showHand(int index) {
		handView.setVisibility(View.VISIBLE);
		placeView(handView, index);
		CommonAnimation.startShouAnimation(handView);
	}

	private void hideHand() {
		handView.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handView);
	}

	private void goToSuccess() {
		startActivity(new Intent(context22, SuccessActivity.class).putExtra("level", 2));
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == rewardView) {
			goToSuccess();
		} else if (v == nextButton && !clickLock) {
			clickLock = true;
			hideHand();
			ViewHelper.stopAnimation(nextButton);
			nextButton.setVisibility(View.INVISIBLE);
			handler.sendMessage(handler.obtainMessage(3));
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == nextButton) {
			showHand(7);
		} else if (v == rewardView) {
			showHand(8);
		} else if (v == backButton) {
			showHand(9);
		}
	}

	private void startBgMusic() {
		AudioService.mediaPlayer = MediaPlayer.create(this,
				Uri.parse(Constant.path_raz01 + "bg_music_level02.mp3"));
		startAudioService();
	}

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
			unbindService(conn);
		} catch (IllegalArgumentException e) {
			// 服务未绑定或已解绑
		}
		stopService(intent);
	}

	public void playVideo(MyVideoView videoView, String path) {
		try {
			if (null != path && !path.equals("")) {
				videoView.setVideoURI(Uri.parse(path));
				videoView.requestFocus();
				videoView.start();
				videoView.setOnCompletionListener(new Level2CompletionListener(this));
				videoView.setOnPreparedListener(new Level2PreparedListener(this));
				videoView.setOnErrorListener(new Level2ErrorListener(this));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void releaseSource() {
		playing = false;
		stopAudioService();
		try {
			if (videoView != null) {
				videoView.stopPlayback();
				// 置空后轮询线程也会退出
				videoView = null;
			}
		} catch (Exception e) {
		}
	}

	private void pauseAll() {
		stopAudioService();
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
			pauseAll();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 轮询线程退出，onResume 再开一个
		playing = false;
		try {
			if (videoView != null) {
				savedPosition = videoView.getCurrentPosition();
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
		// 第一次由 initViews 开始播放；之后回到暂停的位置并重新轮询
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			playSegment(currentIndex);
			if (Tools.isPlayMusic()) {
				startBgMusic();
			}
		}
		resumeCount++;
	}

	@Override
	protected void onDestroy() {
		playing = false;
		super.onDestroy();
		releaseSource();
	}
}
