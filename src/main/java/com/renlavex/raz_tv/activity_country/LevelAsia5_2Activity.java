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
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 日本 复习: three rounds at row 3. Each round says one of the eight rimes and shows three rime cards;
 * the right card counts, a wrong one shakes. After three the video goes on; pass-over level 4.
 */
public class LevelAsia5_2Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	// 声音下标 in Asia52LoadSoundsRunnable
	private static final String[] rimes = { "ad", "an", "ell", "en", "et",
			"ill", "ob", "op" };
	// {宽, 高, x, y} in the 1280x720 design: cards 0-2
	private static final int[][] positions = { { 260, 260, 180, 400 },
			{ 260, 260, 510, 400 }, { 260, 260, 840, 400 } };

	MyVideoView videoView;
	private ViewHelper viewHelper;
	private float scaleX = 1, scaleY = 1;
	private MediaPlayer bgMusicPlayer = null;

	View choiceButton; // 第一张卡, gets the focus
	private View[] cardButtons;
	View promptView;
	private ImageView handImage;
	TextView progressText;

	SoundPool soundPool;
	List<SoundInfo> soundList;
	// rimeOrder[round] = 本轮的韵母; cardRimes = 三张卡上的韵母
	private int[] rimeOrder;
	private int[] cardRimes = new int[3];

	boolean circlePlaying = false;
	boolean firstShow = true;
	boolean isPlaying = false;
	boolean positionPending = true;
	private boolean answerLocked = false;
	int currentPlayId = 0;
	int roundIndex = 0;
	int segmentIndex = 0;
	int startPosition = 0;
	private int endPosition = 0;
	private int lastIndex = 5;
	private int delayTime = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;

	Handler handler = new Asia52Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asia_level5_2);
		init();
		initViews();
	}

	private void init() {
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		delayTime = Tools.delayTime();
		segmentIndex = 0;
		startPosition = ConstantAsia.timeAsia5_2[0][0] - delayTime;
		endPosition = ConstantAsia.timeAsia5_2[0][1] - delayTime;
		lastIndex = ConstantAsia.timeAsia5_2.length - 1;
		rimeOrder = BaseCommon.getList(rimes.length);
		soundList = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		new Thread(new Asia52LoadSoundsRunnable(this)).start();
	}

	private void initViews() {
		viewHelper = new ViewHelper();
		videoView = (MyVideoView) findViewById(R.id.asia5_2_video);
		cardButtons = new View[] { (ImageButton) findViewById(R.id.asia5_2_card0),
				(ImageButton) findViewById(R.id.asia5_2_card1),
				(ImageButton) findViewById(R.id.asia5_2_card2) };
		choiceButton = cardButtons[0];
		promptView = (ImageView) findViewById(R.id.asia5_2_prompt);
		handImage = (ImageView) findViewById(R.id.asia5_2_hand);
		progressText = (TextView) findViewById(R.id.asia5_2_progress);
		for (int i = 0; i < cardButtons.length; i++) {
			viewHelper.setPositionParams(cardButtons[i], i, positions, scaleX, scaleY);
			cardButtons[i].setOnClickListener(this);
			cardButtons[i].setOnFocusChangeListener(this);
		}
		if (Tools.isPlayMusic())
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03
					+ "bg_music_asia5_2.mp3", bgMusicPlayer);
		restartCirclePlay(currentPlayId);
		viewHelper.setupVideo(videoView, ConstantEp.path_reading03
				+ "asia_level5_2.mp4");
	}

	final void restartCirclePlay(int playId) {
		new Thread(new Asia52CirclePlayRunnable(this, playId)).start();
	}

	/**
	 * Worker thread, every 150 ms to the segment's end: on the cue row message 0 once, then it
	 * loops (message 2 shows the cards the first time); other rows go on to column 3, the last row
	 * ends the level.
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
				if (ConstantAsia.timeAsia5_2[segmentIndex][4] == 1 && positionPending) {
					positionPending = false;
					handler.sendMessage(handler.obtainMessage(0));
				}
			} catch (Exception e) {
			}
		} while (position < endPosition);
		try {
			if (videoView.isPlaying() && playId == currentPlayId) {
				if (ConstantAsia.timeAsia5_2[segmentIndex][4] == 0)
					segmentIndex = ConstantAsia.timeAsia5_2[segmentIndex][3];
				if (segmentIndex >= lastIndex) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					startPosition = ConstantAsia.timeAsia5_2[segmentIndex][0] - delayTime;
					endPosition = ConstantAsia.timeAsia5_2[segmentIndex][1] - delayTime;
					handler.sendMessage(handler.obtainMessage(2, playId));
				}
			}
		} catch (Exception e) {
		}
	}

	private void jumpToSegment(int row) {
		try {
			circlePlaying = false;
			currentPlayId++;
			segmentIndex = row;
			startPosition = ConstantAsia.timeAsia5_2[row][0] - delayTime;
			endPosition = ConstantAsia.timeAsia5_2[row][1] - delayTime;
			videoView.seekTo(startPosition);
			positionPending = true;
			restartCirclePlay(currentPlayId);
		} catch (Exception e) {
		}
	}

	/** 本轮三张卡: 一张是本轮的韵母, 两张是别的, 位置随机 */
	final void showButtons() {
		int right = rimeOrder[roundIndex];
		int[] others = BaseCommon.getList(rimes.length, right);
		int slot = BaseCommon.randData(3);
		for (int i = 0, k = 0; i < cardButtons.length; i++) {
			cardRimes[i] = (i == slot) ? right : others[k++];
			cardButtons[i].setBackgroundResource(BaseCommon.getImageViewId(context,
					"rime_" + rimes[cardRimes[i]]));
			cardButtons[i].setVisibility(View.VISIBLE);
		}
	}

	/** 读出第 round 轮的韵母 */
	final void playSound(int round) {
		int index = rimeOrder[round];
		for (int i = 0; i < soundList.size(); i++) {
			if (soundList.get(i).index == index && soundPool != null) {
				soundPool.play(soundList.get(i).soundId, 1f, 1f, 1, 0, 1f);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (answerLocked)
			return;
		for (int i = 0; i < cardButtons.length; i++) {
			if (v != cardButtons[i] || v.getVisibility() != View.VISIBLE)
				continue;
			if (cardRimes[i] != rimeOrder[roundIndex]) {
				MediaCommon.playFuxiError(context);
				CommonAnimation.shakeAnimation(context, v);
				playSound(roundIndex);
				return;
			}
			MediaCommon.playFuxiGood(context);
			CommonAnimation.flopAnimation(context, v);
			roundIndex++;
			progressText.setText(roundIndex + " / " + 3);
			if (roundIndex >= 3) {
				answerLocked = true;
				for (int j = 0; j < cardButtons.length; j++)
					cardButtons[j].setVisibility(View.INVISIBLE);
				promptView.setVisibility(View.GONE);
				handImage.setVisibility(View.GONE);
				jumpToSegment(ConstantAsia.timeAsia5_2[segmentIndex][3]);
			} else {
				showButtons();
				playSound(roundIndex);
				CommonUtil.setBtnFocus(choiceButton);
			}
			return;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			return;
		for (int i = 0; i < cardButtons.length; i++) {
			if (v == cardButtons[i]) {
				handImage.setVisibility(View.VISIBLE);
				viewHelper.setPositionParams(handImage, i, positions, scaleX, scaleY);
				CommonAnimation.startShouAnimation(handImage);
			}
		}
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
