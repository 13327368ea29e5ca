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
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;

/**
 * 第5关：视频按 Constant.timeLevel05_1 分段播放。前 13 步（0-12）每个等待段出 next 按钮，
 * 第 6/8/10/12 步各亮一颗星；之后是跟读段，提示图闪动，段尾出 next 按钮。最后一段按 next 进入
 * SuccessActivity。
 */
public class Level5_1Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	/** 最后一个等待段 */
	private static final int LAST_INDEX = 34;

	AudioService audioService;
	MyVideoView videoView;
	Handler handler = new Level5Handler(this);
	private ServiceConnection conn = new Level5ServiceConnection(this);

	private ImageButton backButton, nextButton;
	private ImageView handView;
	// 跟读提示图
	ImageView hintImage;
	ImageView star1Image, star2Image, star3Image, star4Image;

	private Context context25;
	private ViewHelper viewHelper;
	private float scaleX = 1;
	private float scaleY = 1;

	/** 轮询线程运行标志，Level5CirclePlayTask 启动时置 true */
	boolean circlePlaying = false;
	/** 每段只提示一次 */
	boolean pendingCue = true;
	/** 第几步（每按一次 next 加一），也是轮询线程的标记 */
	int stepIndex = 0;
	/** Constant.timeLevel05_1 的当前行 */
	int stageIndex = 0;
	int segmentStart = 0;
	private int segmentEnd = 0;

	private boolean clickLocked = true;
	private int delayTime = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;
	private String videoPath;

	private SoundPool soundPool;
	private ArrayList<SoundInfo> soundList = new ArrayList<SoundInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_05);
		initData();
		initViews();
	}

	private void initData() {
		context25 = this;
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		viewHelper = new ViewHelper();
		videoPath = Constant.path_raz02 + "level05.mp4";
		stepIndex = 0;
		stageIndex = 0;
		delayTime = Tools.delayTime();
		segmentStart = Constant.timeLevel05_1[stageIndex][0] - delayTime;
		segmentEnd = Constant.timeLevel05_1[stageIndex][1] - delayTime;
		pendingCue = true;
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.level05_videoView);
		backButton = (ImageButton) findViewById(R.id.level05_btn_back);
		nextButton = (ImageButton) findViewById(R.id.level05_btn_next);
		handView = (ImageView) findViewById(R.id.level05_hand);
		hintImage = (ImageView) findViewById(R.id.level05_hint);
		star1Image = (ImageView) findViewById(R.id.level05_star1);
		star2Image = (ImageView) findViewById(R.id.level05_star2);
		star3Image = (ImageView) findViewById(R.id.level05_star3);
		star4Image = (ImageView) findViewById(R.id.level05_star4);

		placeView(backButton, 0);
		placeView(nextButton, 1);
		placeView(hintImage, 2);
		placeView(star1Image, 3);
		placeView(star2Image, 4);
		placeView(star3Image, 5);
		placeView(star4Image, 6);

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);

		star1Image.setVisibility(View.INVISIBLE);
		star2Image.setVisibility(View.INVISIBLE);
		star3Image.setVisibility(View.INVISIBLE);
		star4Image.setVisibility(View.INVISIBLE);
		hintImage.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		handView.setVisibility(View.GONE);

		if (Tools.isPlayMusic()) {
			startBgMusic();
		}
		playSegment(stepIndex);
		viewHelper.setupVideo(videoView, videoPath);

		// 预下载下一关（2-3）
		CommonUtil.downLoadRes(context25, 1, 3, Constant.download_level_06, rootPath, "raz02");
	}

	private void placeView(View view, int index) {
		viewHelper.setPositionParams(view, index, LayoutTable.level05Bounds, scaleX, scaleY);
	}

	/**
	 * 启动轮询线程，标记为 step
	 */
	final void playSegment(int step) {
		new Thread(new Level5CirclePlayTask(this, step)).start();
	}

	/**
	 * 前 13 步的等待段：出 next 按钮和引导手，放开点击
	 */
	final void showHint() {
		showNext();
	}

	/**
	 * 跟读段的段尾（消息 5）：收起提示图，出 next 按钮
	 */
	final void showEndPrompt() {
		hintImage.setVisibility(View.INVISIBLE);
		ViewHelper.stopAnimation(hintImage);
		showNext();
	}

	private void showNext() {
		nextButton.setVisibility(View.VISIBLE);
		CommonUtil.setBtnFocus(nextButton);
		showHand(7);
		clickLocked = false;
	}

	/**
	 * 下一步：跳到当前行第 3 列的行；第 6/8/10/12 步亮星，跟读段延时读出单词
	 */
	final void advanceStep() {
		circlePlaying = false;
		stepIndex++;
		int next = Constant.timeLevel05_1[stageIndex][3];
		if (stepIndex == 6 || stepIndex == 8 || stepIndex == 10 || stepIndex == 12) {
			new Thread(new Level5DelayedMessageTask(this, 1000, stepIndex)).start();
			new Thread(new Level5DoubleShowTask(this, 500, 3, 0)).start();
		}
		// 只有跟读行之前的那一行（level05Words）有单词，才播跟读提示音
		new Thread(new Level5TextPlayTask(this, 1500,
				LookupTables.lookupName(LookupTables.level05Words, next), 2)).start();
		seekToStage(next);
	}

	private void seekToStage(int index) {
		try {
			segmentStart = Constant.timeLevel05_1[index][0] - delayTime;
			segmentEnd = Constant.timeLevel05_1[index][1] - delayTime;
			videoView.seekTo(segmentStart);
			stageIndex = index;
			pendingCue = true;
			playSegment(stepIndex);
			handler.sendMessage(handler.obtainMessage(4));
		} catch (Exception e) {
		}
	}

	/**
	 * 按下标播放音效（可在工作线程调用）
	 */
	final void playClip(int index) {
		if (index >= 0 && index < soundList.size()) {
			soundPool.play(soundList.get(index).soundId, 100, 100, 1, 0, 1.0f);
		}
	}

	/**
	 * 工作线程上轮询当前段直到段尾。等待段发一次消息 0；段尾时自动段走到第 3 列的行（新行发
	 * 消息 4），等待段原地重播，都通过消息 2 重新定位；第 12 步之后的等待段段尾发消息 5。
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
				if (Constant.timeLevel05_1[stageIndex][4] == 1 && pendingCue) {
					pendingCue = false;
					handler.sendMessage(handler.obtainMessage(0, step));
				}
			} catch (Exception e) {
			}
		} while (currentPosition < segmentEnd);

		try {
			if (videoView.isPlaying() && step == stepIndex) {
				if (Constant.timeLevel05_1[stageIndex][4] == 0) {
					stageIndex = Constant.timeLevel05_1[stageIndex][3];
					pendingCue = true;
					handler.sendMessage(handler.obtainMessage(4));
				} else if (stepIndex > 12) {
					handler.sendMessage(handler.obtainMessage(5));
				}
				segmentStart = Constant.timeLevel05_1[stageIndex][0] - delayTime;
				segmentEnd = Constant.timeLevel05_1[stageIndex][1] - delayTime;
				handler.sendMessage(handler.obtainMessage(2, step));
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
		startActivity(new Intent(context25, SuccessActivity.class).putExtra("level", 6));
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == nextButton && !clickLocked) {
			clickLocked = true;
			hideHand();
			nextButton.setVisibility(View.INVISIBLE);
			hintImage.setVisibility(View.INVISIBLE);
			ViewHelper.stopAnimation(hintImage);
			if (stageIndex == LAST_INDEX) {
				goToSuccess();
			} else {
				handler.sendMessage(handler.obtainMessage(3));
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == nextButton) {
			showHand(7);
		} else if (v == backButton) {
			showHand(8);
		}
	}

	private void loadSounds() {
		// 0 点 next，1 再听一遍，2 跟读提示，3 答对
		for (int i = 0; i < 4; i++) {
			SoundInfo info = new SoundInfo();
			info.index = i;
			info.soundId = soundPool.load(MediaCommon.getLevel05Mp3(i), 1);
			soundList.add(info);
		}
	}

	private void startBgMusic() {
		AudioService.mediaPlayer = MediaPlayer.create(this,
				Uri.parse(Constant.path_raz02 + "bg_music_level05.mp3"));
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
		if (resumeCount > 0 && videoView != null) {
			if (Tools.isPlayMusic()) {
				startBgMusic();
			}
			videoView.start();
			videoView.seekTo(savedPosition);
			playSegment(stepIndex);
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
