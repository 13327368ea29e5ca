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
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 日本 16 个词 (-ob/-op/-ot, -ill/-ell): row 5 waits for words 1-8, row 14 for words 9-16. The word
 * card is pressed to hear the word and its first letter; each answer plays clip 6 (or 15) and comes
 * back. Ends with pass-over level 2.
 */
public class LevelAsia5_1Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	// 声音下标 in Asia51LoadSoundsRunnable: 0-15 单词, 16-31 字母+单词, 32 旁白
	private static final String[] words = { "cob", "sob", "mob", "job", "top",
			"tot", "mop", "hot", "pill", "mill", "sill", "hill", "well", "tell",
			"fell", "bell" };
	// {宽, 高, x, y} in the 1280x720 design: card, first hand, second hand
	private static final int[][] positions = { { 300, 300, 490, 360 },
			{ 160, 160, 380, 500 }, { 160, 160, 760, 500 } };

	MyVideoView videoView;
	private ViewHelper viewHelper;
	private float scaleX = 1, scaleY = 1;
	private MediaPlayer bgMusicPlayer = null;

	View choiceButton; // 单词卡
	View promptView;
	ImageView firstHand, secondHand;
	TextView progressText;

	SoundPool soundPool;
	List<SoundInfo> soundList;

	int answerCount = 0;
	int segmentIndex = 0;
	int currentPlayId = 0;
	int startPosition = 0;
	private int endPosition = 0;
	boolean choicesPending = false;
	boolean circlePlaying = false;
	boolean isPlaying = false;
	boolean playRequested = false;
	boolean positionPending = true;
	boolean showPending = true;
	private int lastIndex = 18;
	private int delayTime = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;

	Handler handler = new LevelAsia5_1Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asia_level5_1);
		init();
		initViews();
	}

	private void init() {
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		delayTime = Tools.delayTime();
		segmentIndex = 0;
		startPosition = ConstantAsia.timeAsia5_1[0][0] - delayTime;
		endPosition = ConstantAsia.timeAsia5_1[0][1] - delayTime;
		lastIndex = ConstantAsia.timeAsia5_1.length - 1;
		soundList = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		new Thread(new Asia51LoadSoundsRunnable(this)).start();
	}

	private void initViews() {
		viewHelper = new ViewHelper();
		videoView = (MyVideoView) findViewById(R.id.asia5_1_video);
		choiceButton = (ImageButton) findViewById(R.id.asia5_1_choice);
		promptView = (ImageView) findViewById(R.id.asia5_1_prompt);
		firstHand = (ImageView) findViewById(R.id.asia5_1_hand1);
		secondHand = (ImageView) findViewById(R.id.asia5_1_hand2);
		progressText = (TextView) findViewById(R.id.asia5_1_progress);
		progressText.setText("0 / 8");
		viewHelper.setPositionParams(choiceButton, 0, positions, scaleX, scaleY);
		viewHelper.setPositionParams(firstHand, 1, positions, scaleX, scaleY);
		viewHelper.setPositionParams(secondHand, 2, positions, scaleX, scaleY);
		choiceButton.setOnClickListener(this);
		choiceButton.setOnFocusChangeListener(this);
		if (Tools.isPlayMusic())
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03
					+ "bg_music_asia5_1.mp3", bgMusicPlayer);
		handler.sendMessage(handler.obtainMessage(10, currentPlayId));
	}

	/** 开始播放视频和轮询 (message 10) */
	final void playVideo(int playId) {
		restartCirclePlay(playId);
		viewHelper.setupVideo(videoView, ConstantEp.path_reading03
				+ "asia_level5_1.mp4");
	}

	final void restartCirclePlay(int playId) {
		new Thread(new Asia51CirclePlayRunnable(this, playId)).start();
	}

	/**
	 * Worker thread, every 150 ms to the segment's end: a cue row posts message 0 once and loops
	 * (message 2 shows the card), other rows go on to column 3, the last row ends the level.
	 */
	final void setCirclePlay(int playId) {
		int position = 0;
		isPlaying = true;
		do {
			try {
				Thread.sleep(150L);
				if (playId != currentPlayId || !circlePlaying || videoView == null)
					return;
				position = videoView.getCurrentPosition();
				if (ConstantAsia.timeAsia5_1[segmentIndex][4] == 1 && positionPending) {
					positionPending = false;
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
			}
		} while (position < endPosition);
		try {
			if (videoView.isPlaying() && playId == currentPlayId) {
				if (ConstantAsia.timeAsia5_1[segmentIndex][4] == 0)
					segmentIndex = ConstantAsia.timeAsia5_1[segmentIndex][3];
				if (segmentIndex >= lastIndex) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					startPosition = ConstantAsia.timeAsia5_1[segmentIndex][0] - delayTime;
					endPosition = ConstantAsia.timeAsia5_1[segmentIndex][1] - delayTime;
					handler.sendMessage(handler.obtainMessage(2, playId));
				}
			}
		} catch (Exception e) {
		}
	}

	final void jumpToSegment(int row) {
		try {
			circlePlaying = false;
			currentPlayId++;
			segmentIndex = row;
			startPosition = ConstantAsia.timeAsia5_1[row][0] - delayTime;
			endPosition = ConstantAsia.timeAsia5_1[row][1] - delayTime;
			videoView.seekTo(startPosition);
			positionPending = true;
			showPending = true;
			restartCirclePlay(currentPlayId);
		} catch (Exception e) {
		}
	}

	final void delaySendMessage(long ms, int what) {
		new Thread(new Asia51DelayedMessageRunnable(this, ms, what)).start();
	}

	/** 显示当前单词卡 */
	final void showButtons() {
		if (answerCount >= words.length)
			return;
		choiceButton.setBackgroundResource(BaseCommon.getImageViewId(context,
				"japan_word_" + words[answerCount]));
		choiceButton.setVisibility(View.VISIBLE);
		firstHand.setVisibility(View.VISIBLE);
		secondHand.setVisibility(View.VISIBLE);
		choicesPending = true;
		handler.sendMessage(handler.obtainMessage(0));
	}

	final void playSound(int index) {
		for (int i = 0; i < soundList.size(); i++) {
			if (soundList.get(i).index == index && soundPool != null) {
				soundPool.play(soundList.get(i).soundId, 1f, 1f, 1, 0, 1f);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v != choiceButton || choiceButton.getVisibility() != View.VISIBLE)
			return;
		choiceButton.setVisibility(View.INVISIBLE);
		playSound(answerCount);
		playSound(16 + answerCount);
		MediaCommon.playFuxiGood(context);
		new Thread(new Asia51MessageSequenceRunnable(this)).start();
		int done = answerCount + 1;
		progressText.setText((done > 8 ? done - 8 : done) + " / 8");
		// message 5 counts the answer and jumps on
		delaySendMessage(2000L, 5);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && v == choiceButton)
			CommonAnimation.startShouAnimation22(firstHand);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseMedia();
			finish();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME)
			pausePlayers();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null)
				savedPosition = videoView.getCurrentPosition();
		} catch (Exception ignored) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayers();
		MediaCommon.pauseMediaplay();
	}

	private void pausePlayers() {
		try {
			if (videoView != null)
				videoView.pause();
			if (bgMusicPlayer != null)
				bgMusicPlayer.pause();
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			currentPlayId++;
			restartCirclePlay(currentPlayId);
		}
		if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying())
			bgMusicPlayer.start();
		resumeCount++;
	}

	@Override
	protected void onDestroy() {
		circlePlaying = false;
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		releaseMedia();
	}

	private void releaseMedia() {
		circlePlaying = false;
		if (bgMusicPlayer != null) {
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
}
