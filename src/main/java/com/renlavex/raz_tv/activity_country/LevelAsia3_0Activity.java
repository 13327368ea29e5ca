package com.renlavex.raz_tv.activity_country;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 印度 x: stage 3 waits for the start button, stage 7 for the four x pictures; each picked picture
 * says "x", and when all four are picked the video goes on to the end (pass-over level 1).
 */
public class LevelAsia3_0Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	// {宽, 高, x, y} in the 1280x720 design: answers 0-3 (the start button sits on slot 0)
	private static final int[][] positions = { { 220, 220, 120, 420 },
			{ 220, 220, 400, 420 }, { 220, 220, 680, 420 },
			{ 220, 220, 960, 420 } };

	MyVideoView mediaPlayer;
	private ViewHelper viewHelper;
	private float scaleX = 1, scaleY = 1;
	private MediaPlayer bgMusicPlayer = null;

	View answerButton0, answerButton1, answerButton2, answerButton3;
	private View[] answerButtons;
	View backButton; // 返回提示 (shown on stage 3)
	View focusButton; // 开始按钮
	View hintLayer; // 小手
	private View answerLayout;

	SoundPool soundPool;
	List<SoundInfo> soundList;

	boolean checkPending = true;
	boolean processing = false;
	boolean isCircle = false;
	boolean isQuestionShown = false;
	boolean threadStarted = false;
	int notifyPending = 0;
	int startPosition = 0;
	private int endPosition = 0;
	int stageIndex = 0;
	private int lastIndex = 9;
	private int delayTime = 0;
	private int pickedCount = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;

	Handler handler = new LevelAsia30Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asia_level3_0);
		init();
		initViews();
	}

	private void init() {
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		stageIndex = 0;
		delayTime = Tools.delayTime();
		startPosition = ConstantAsia.timeAsia3_0[stageIndex][0] - delayTime;
		endPosition = ConstantAsia.timeAsia3_0[stageIndex][1] - delayTime;
		lastIndex = ConstantAsia.timeAsia3_0.length - 1;
		soundList = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		new Thread(new LevelAsia30SoundLoader(this)).start();
		// 预下载下一个国家 (中国)
		CommonUtil.downLoadCountryRes(context, rootPath, 2, 3);
	}

	private void initViews() {
		viewHelper = new ViewHelper();
		mediaPlayer = (MyVideoView) findViewById(R.id.asia3_0_video);
		answerLayout = findViewById(R.id.asia3_0_answers);
		answerButton0 = (ImageButton) findViewById(R.id.asia3_0_answer0);
		answerButton1 = (ImageButton) findViewById(R.id.asia3_0_answer1);
		answerButton2 = (ImageButton) findViewById(R.id.asia3_0_answer2);
		answerButton3 = (ImageButton) findViewById(R.id.asia3_0_answer3);
		focusButton = (ImageButton) findViewById(R.id.asia3_0_start);
		backButton = (ImageView) findViewById(R.id.asia3_0_back);
		hintLayer = (ImageView) findViewById(R.id.asia3_0_hand);
		answerButtons = new View[] { answerButton0, answerButton1,
				answerButton2, answerButton3 };
		for (int i = 0; i < answerButtons.length; i++) {
			viewHelper.setPositionParams(answerButtons[i], i, positions,
					scaleX, scaleY);
			answerButtons[i].setOnClickListener(this);
			answerButtons[i].setOnFocusChangeListener(this);
		}
		viewHelper.setPositionParams(focusButton, 0, positions, scaleX, scaleY);
		focusButton.setOnClickListener(this);
		focusButton.setOnFocusChangeListener(this);
		if (Tools.isPlayMusic())
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03
					+ "bg_music_asia3_0.mp3", bgMusicPlayer);
		playSegment(notifyPending);
		viewHelper.setupVideo(mediaPlayer, ConstantEp.path_reading03
				+ "asia_level3_0.mp4");
	}

	final void playSegment(int id) {
		new Thread(new LevelAsia30CirclePlayTask(this, id)).start();
	}

	/**
	 * Worker thread: polls every 150 ms until the segment's end. A cue row (column 4 = 1) shows its
	 * buttons once and loops (message 2); other rows go on to the row in column 3; the last row
	 * ends the level (message 3).
	 */
	final void setCirclePlay(int id) {
		int position = 0;
		do {
			try {
				Thread.sleep(150L);
				if (id != notifyPending || !isCircle || mediaPlayer == null)
					return;
				position = mediaPlayer.getCurrentPosition();
				if (ConstantAsia.timeAsia3_0[stageIndex][4] == 1 && checkPending) {
					checkPending = false;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showStage();
						}
					});
				}
			} catch (Exception e) {
			}
		} while (position < endPosition);
		try {
			if (mediaPlayer.isPlaying() && id == notifyPending) {
				if (ConstantAsia.timeAsia3_0[stageIndex][4] == 0)
					stageIndex = ConstantAsia.timeAsia3_0[stageIndex][3];
				if (stageIndex >= lastIndex) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					startPosition = ConstantAsia.timeAsia3_0[stageIndex][0] - delayTime;
					endPosition = ConstantAsia.timeAsia3_0[stageIndex][1] - delayTime;
					handler.sendMessage(handler.obtainMessage(2, id));
				}
			}
		} catch (Exception e) {
		}
	}

	private void showStage() {
		if (stageIndex == 3) {
			focusButton.setVisibility(View.VISIBLE);
		} else if (stageIndex == 7) {
			answerLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < answerButtons.length; i++)
				answerButtons[i].setVisibility(View.VISIBLE);
		}
	}

	private void seekToSegment(int row) {
		try {
			isCircle = false;
			notifyPending++;
			stageIndex = row;
			startPosition = ConstantAsia.timeAsia3_0[row][0] - delayTime;
			endPosition = ConstantAsia.timeAsia3_0[row][1] - delayTime;
			mediaPlayer.seekTo(startPosition);
			checkPending = true;
			playSegment(notifyPending);
		} catch (Exception e) {
		}
	}

	final void showHint(int index) {
		hintLayer.setVisibility(View.VISIBLE);
		viewHelper.setPositionParams(hintLayer, index, positions, scaleX, scaleY);
		CommonAnimation.startShouAnimation(hintLayer);
	}

	private void playSound(int index) {
		for (int i = 0; i < soundList.size(); i++) {
			if (soundList.get(i).index == index && soundPool != null) {
				soundPool.play(soundList.get(i).soundId, 1f, 1f, 1, 0, 1f);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (processing)
			return;
		if (v == focusButton) {
			focusButton.setVisibility(View.GONE);
			CommonAnimation.stopShouAnimation(hintLayer);
			hintLayer.setVisibility(View.GONE);
			new Thread(new LevelAsia30DelayedMessageTask(this)).start();
			seekToSegment(ConstantAsia.timeAsia3_0[3][3]);
			return;
		}
		for (int i = 0; i < answerButtons.length; i++) {
			if (v == answerButtons[i] && v.getVisibility() == View.VISIBLE) {
				processing = true;
				playSound(0);
				MediaCommon.playFuxiGood(context);
				handler.sendEmptyMessageDelayed(0, 800);
				CommonAnimation.flopAnimation(context, v);
				v.setVisibility(View.INVISIBLE);
				pickedCount++;
				if (pickedCount >= answerButtons.length) {
					answerLayout.setVisibility(View.GONE);
					CommonAnimation.stopShouAnimation(hintLayer);
					hintLayer.setVisibility(View.GONE);
					seekToSegment(ConstantAsia.timeAsia3_0[7][3]);
				} else {
					new Thread(new LevelAsia30DelayedUiTask((LevelAsia30Handler) handler)).start();
				}
				return;
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			return;
		if (v == focusButton) {
			showHint(0);
			return;
		}
		for (int i = 0; i < answerButtons.length; i++)
			if (v == answerButtons[i])
				showHint(i);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseMedia();
			finish();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME)
			pauseMedia();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (mediaPlayer != null)
				savedPosition = mediaPlayer.getCurrentPosition();
		} catch (Exception ignored) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseMedia();
		MediaCommon.pauseMediaplay();
	}

	private void pauseMedia() {
		try {
			if (mediaPlayer != null)
				mediaPlayer.pause();
			if (bgMusicPlayer != null)
				bgMusicPlayer.pause();
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		if (resumeCount > 0 && mediaPlayer != null) {
			mediaPlayer.start();
			mediaPlayer.seekTo(savedPosition);
			playSegment(++notifyPending);
		}
		if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying())
			bgMusicPlayer.start();
		resumeCount++;
	}

	@Override
	protected void onDestroy() {
		isCircle = false;
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		releaseMedia();
	}

	private void releaseMedia() {
		isCircle = false;
		if (bgMusicPlayer != null) {
			bgMusicPlayer.release();
			bgMusicPlayer = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.stopPlayback();
			mediaPlayer = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
}
