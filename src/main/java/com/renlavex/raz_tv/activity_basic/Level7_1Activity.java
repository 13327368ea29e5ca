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
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 第7关：视频按 Constant.timeLevel07_1 分段播放，等待段播完一遍后放开 next 按钮。
 * 第 17-24 段播放时提示图闪动，进入第 18/20/22/24 段各亮一颗星；第 29 段起提示图和引导手指向
 * next，最后一段按 next 进入 SuccessActivity。
 */
public class Level7_1Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	/** 最后一段 */
	private static final int LAST_INDEX = 30;

	AudioService audioService;
	MyVideoView videoView;
	Handler handler = new Level7Handler(this);
	private ServiceConnection conn = new Level7ServiceConnection(this);

	private ImageButton backButton, nextButton;
	ImageView hintImage, handImage;
	ImageView star1Image, star2Image, star3Image, star4Image;

	SoundPool soundPool;
	List<SoundInfo> soundList = new ArrayList<SoundInfo>();

	private Context context27;
	private ViewHelper viewHelper;
	private float scaleX = 1;
	private float scaleY = 1;

	/** 轮询线程运行标志，Level7CirclePlayTask 启动时置 true */
	boolean circlePlaying = false;
	/** 每段只提示一次 */
	boolean pendingCue = true;
	/** 点击锁：按 next 后锁上，等待段提示时放开 */
	boolean clickLocked = true;
	/** Constant.timeLevel07_1 的当前行，也是轮询线程的标记 */
	int stepIndex = 0;
	int segmentStart = 0;
	private int segmentEnd = 0;

	private int delayTime = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;
	private String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_07);
		initData();
		initViews();
	}

	private void initData() {
		context27 = this;
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		viewHelper = new ViewHelper();
		videoPath = Constant.path_raz03 + "level07.mp4";
		stepIndex = 0;
		segmentStart = Constant.timeLevel07_1[stepIndex][0];
		segmentEnd = Constant.timeLevel07_1[stepIndex][1];
		pendingCue = true;
		clickLocked = true;
		delayTime = Tools.delayTime();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.level07_videoView);
		backButton = (ImageButton) findViewById(R.id.level07_btn_back);
		nextButton = (ImageButton) findViewById(R.id.level07_btn_next);
		hintImage = (ImageView) findViewById(R.id.level07_hint);
		handImage = (ImageView) findViewById(R.id.level07_hand);
		star1Image = (ImageView) findViewById(R.id.level07_star1);
		star2Image = (ImageView) findViewById(R.id.level07_star2);
		star3Image = (ImageView) findViewById(R.id.level07_star3);
		star4Image = (ImageView) findViewById(R.id.level07_star4);

		animateView(star1Image, 0);
		animateView(star2Image, 1);
		animateView(star3Image, 2);
		animateView(star4Image, 3);
		animateView(backButton, 4);
		animateView(nextButton, 5);
		animateView(hintImage, 7);

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);

		star1Image.setVisibility(View.INVISIBLE);
		star2Image.setVisibility(View.INVISIBLE);
		star3Image.setVisibility(View.INVISIBLE);
		star4Image.setVisibility(View.INVISIBLE);
		hintImage.setVisibility(View.INVISIBLE);
		handImage.setVisibility(View.GONE);
		CommonUtil.setBtnFocus(nextButton);

		if (Tools.isPlayMusic()) {
			startBgMusic();
		}
		runBackgroundStep(stepIndex);
		viewHelper.setupVideo(videoView, videoPath);

		// 预下载下一关（3-2）
		CommonUtil.downLoadRes(context27, 2, 2, Constant.download_level_08, rootPath, "raz03");
	}

	/**
	 * 按 LayoutTable.level07Bounds 的第 index 行放置
	 */
	final void animateView(View view, int index) {
		if (index >= 0) {
			viewHelper.setPositionParams(view, index, LayoutTable.level07Bounds, scaleX, scaleY);
		}
	}

	/**
	 * 启动轮询线程，检测 step 这一段
	 */
	final void runBackgroundStep(int step) {
		new Thread(new Level7CirclePlayTask(this, step)).start();
	}

	/**
	 * 按 next 后（消息 3）：跳到当前行第 3 列的行并开始检测；第 17-24 段提示图闪动，
	 * 第 18/20/22/24 段延时亮星
	 */
	final void startPlaybackLoop() {
		circlePlaying = false;
		synchronized (this) {
			int next = Constant.timeLevel07_1[stepIndex][3];
			try {
				segmentStart = Constant.timeLevel07_1[next][0] - delayTime;
				segmentEnd = Constant.timeLevel07_1[next][1] - delayTime;
				videoView.seekTo(segmentStart);
				stepIndex = next;
				if (stepIndex > 16 && stepIndex < 25) {
					hintImage.setVisibility(View.VISIBLE);
					ViewHelper.startPulseAnimation(hintImage);
				}
				if (stepIndex == 18 || stepIndex == 20 || stepIndex == 22 || stepIndex == 24) {
					new Thread(new Level7DelayedMessageTask(this, 1000, stepIndex)).start();
					new Thread(new Level7IndexSoundTask(this, 1000, 1)).start();
				}
				runBackgroundStep(stepIndex);
			} catch (Exception e) {
			}
		}
	}

	final void hideHand() {
		handImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handImage);
	}

	/**
	 * 工作线程上轮询当前段直到段尾。段尾时：等待段（第 4 列为 1）第一遍发消息 0 后原地重播，
	 * 自动段走到第 3 列的行，都通过消息 2 重新定位。
	 */
	final void setCirclePlay(int step) {
		int currentPosition = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(50);
				if (step != stepIndex || !circlePlaying || videoView == null) {
					break;
				}
				currentPosition = videoView.getCurrentPosition();
			} catch (Exception e) {
			}
		} while (currentPosition < segmentEnd);

		try {
			synchronized (this) {
				if (videoView.isPlaying() && step == stepIndex) {
					if (Constant.timeLevel07_1[stepIndex][4] == 1) {
						if (pendingCue) {
							pendingCue = false;
							handler.sendMessage(handler.obtainMessage(0, step));
						}
					} else {
						stepIndex = Constant.timeLevel07_1[stepIndex][3];
						pendingCue = true;
					}
					segmentStart = Constant.timeLevel07_1[stepIndex][0] - delayTime;
					segmentEnd = Constant.timeLevel07_1[stepIndex][1] - delayTime;
					handler.sendMessage(handler.obtainMessage(2, stepIndex));
				}
			}
		} catch (Exception e) {
		}
	}

	private void goToSuccess() {
		startActivity(new Intent(context27, SuccessActivity.class).putExtra("level", 9));
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == nextButton && !clickLocked) {
			clickLocked = true;
			hideHand();
			hintImage.setVisibility(View.INVISIBLE);
			ViewHelper.stopAnimation(hintImage);
			if (stepIndex == LAST_INDEX) {
				goToSuccess();
			} else {
				new Thread(new Level7IndexSoundTask(this, 0, 0)).start();
				handler.sendMessage(handler.obtainMessage(3));
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == nextButton) {
			handImage.setVisibility(View.VISIBLE);
			animateView(handImage, 6);
			CommonAnimation.startShouAnimation(handImage);
		} else if (v == backButton) {
			handImage.setVisibility(View.VISIBLE);
			animateView(handImage, 8);
			CommonAnimation.startShouAnimation(handImage);
		}
	}

	private void loadSounds() {
		// 0 点击，1 亮星
		for (int i = 0; i < 2; i++) {
			SoundInfo info = new SoundInfo();
			info.index = i;
			info.soundId = soundPool.load(MediaCommon.getLevel07Mp3(i), 1);
			soundList.add(info);
		}
	}

	private void startBgMusic() {
		AudioService.mediaPlayer = MediaPlayer.create(this,
				Uri.parse(Constant.path_raz03 + "bg_music_level07.mp3"));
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

	private void releaseSource() {
		circlePlaying = false;
		stopAudioService();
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
		circlePlaying = false;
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
		if (resumeCount > 0 && Tools.isPlayMusic()) {
			startBgMusic();
		}
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			runBackgroundStep(stepIndex);
		}
		resumeCount++;
	}

	@Override
	protected void onDestroy() {
		circlePlaying = false;
		super.onDestroy();
		releaseSource();
	}
}
