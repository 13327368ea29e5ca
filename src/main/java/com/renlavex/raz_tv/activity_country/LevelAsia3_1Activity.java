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
 * 印度 box/fox/mix/six: eight word cards (steps 3-31; the card button spells the word letter by
 * letter), then four words to hear (steps 35-47); ends with pass-over level 2.
 */
public class LevelAsia3_1Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	// {宽, 高, x, y} in the 1280x720 design: card button 0, final button 1
	private static final int[][] positions = { { 240, 240, 520, 420 },
			{ 240, 240, 520, 360 } };
	// 声音下标 in LevelAsia31SoundLoader: 0-1 旁白, 2-8 字母, 9-12 单词
	private static final String letters = "boxfmis";

	MyVideoView videoView;
	private ViewHelper viewHelper;
	private float scaleX = 1, scaleY = 1;
	private MediaPlayer bgMusicPlayer = null;

	View answerButton0, finalButton;
	ImageView cardImage;
	View imageView0, imageView1, imageView2;
	View hintLayer;
	private View topLayer, cardLayer, finalLayer;
	private TextView wordText;

	String[] imageNames = { "box", "fox", "mix", "six" };
	String[] answerNames = { "box", "fox", "mix", "six" };
	int[] imageOrder;
	int[] answerOrder;

	SoundPool soundPool;
	List<SoundInfo> soundList;
	private int streamId = 0;

	boolean checkPending = true;
	boolean isCircle = false;
	boolean locked = false;
	boolean processing = false;
	int currentStep = 0;
	int questionIndex = 0;
	int segmentId = 0;
	int resumePosition = 0;
	private int endPosition = 0;
	private int lastIndex = 49;
	private int delayTime = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;

	Handler handler = new LevelAsia31Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asia_level3_1);
		init();
		initViews();
	}

	private void init() {
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		delayTime = Tools.delayTime();
		currentStep = 0;
		resumePosition = ConstantAsia.timeAsia3_1[0][0] - delayTime;
		endPosition = ConstantAsia.timeAsia3_1[0][1] - delayTime;
		lastIndex = ConstantAsia.timeAsia3_1.length - 1;
		// 八张卡片: 四个词各两次, 每轮顺序随机
		int[] first = BaseCommon.getList(4);
		int[] second = BaseCommon.getList(4);
		imageOrder = new int[8];
		for (int i = 0; i < 4; i++) {
			imageOrder[i] = first[i];
			imageOrder[i + 4] = second[i];
		}
		answerOrder = BaseCommon.getList(4);
		soundList = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		new Thread(new LevelAsia31SoundLoader(this)).start();
	}

	private void initViews() {
		viewHelper = new ViewHelper();
		videoView = (MyVideoView) findViewById(R.id.asia3_1_video);
		topLayer = findViewById(R.id.asia3_1_top);
		cardLayer = findViewById(R.id.asia3_1_cards);
		finalLayer = findViewById(R.id.asia3_1_final);
		cardImage = (ImageView) findViewById(R.id.asia3_1_card);
		imageView0 = (TextView) findViewById(R.id.asia3_1_letter0);
		imageView1 = (TextView) findViewById(R.id.asia3_1_letter1);
		imageView2 = (TextView) findViewById(R.id.asia3_1_letter2);
		wordText = (TextView) findViewById(R.id.asia3_1_word);
		answerButton0 = (ImageButton) findViewById(R.id.asia3_1_answer);
		finalButton = (ImageButton) findViewById(R.id.asia3_1_final_button);
		hintLayer = (ImageView) findViewById(R.id.asia3_1_hand);
		viewHelper.setPositionParams(answerButton0, 0, positions, scaleX, scaleY);
		viewHelper.setPositionParams(finalButton, 1, positions, scaleX, scaleY);
		answerButton0.setOnClickListener(this);
		answerButton0.setOnFocusChangeListener(this);
		finalButton.setOnClickListener(this);
		finalButton.setOnFocusChangeListener(this);
		if (Tools.isPlayMusic())
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03
					+ "bg_music_asia3_1.mp3", bgMusicPlayer);
		playSegment(segmentId);
		viewHelper.setupVideo(videoView, ConstantEp.path_reading03
				+ "asia_level3_1.mp4");
	}

	final void playSegment(int id) {
		new Thread(new LevelAsia31CirclePlayTask(this, id)).start();
	}

	/**
	 * Worker thread, every 150 ms to the segment's end: a cue row posts message 0 once and loops
	 * (message 2), other rows go on to column 3, the last row ends the level (message 3).
	 */
	final void setCirclePlay(int id) {
		int position = 0;
		do {
			try {
				Thread.sleep(150L);
				if (id != segmentId || !isCircle || videoView == null)
					return;
				position = videoView.getCurrentPosition();
				if (ConstantAsia.timeAsia3_1[currentStep][4] == 1 && checkPending) {
					checkPending = false;
					handler.sendMessage(handler.obtainMessage(0, id));
				}
			} catch (Exception e) {
			}
		} while (position < endPosition);
		try {
			if (videoView.isPlaying() && id == segmentId) {
				if (ConstantAsia.timeAsia3_1[currentStep][4] == 0)
					currentStep = ConstantAsia.timeAsia3_1[currentStep][3];
				if (currentStep >= lastIndex) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					resumePosition = ConstantAsia.timeAsia3_1[currentStep][0] - delayTime;
					endPosition = ConstantAsia.timeAsia3_1[currentStep][1] - delayTime;
					handler.sendMessage(handler.obtainMessage(2, id));
				}
			}
		} catch (Exception e) {
		}
	}

	final void seekToSegment(int step) {
		try {
			isCircle = false;
			segmentId++;
			currentStep = step;
			resumePosition = ConstantAsia.timeAsia3_1[step][0] - delayTime;
			endPosition = ConstantAsia.timeAsia3_1[step][1] - delayTime;
			videoView.seekTo(resumePosition);
			checkPending = true;
			playSegment(segmentId);
		} catch (Exception e) {
		}
	}

	/** 播放旁白 i (0 = 卡片说明, 1 = 听词说明). */
	final void executeCheckTask(int i) {
		playSound(i);
	}

	final void setLayerVisibility(int top, int cards, int last) {
		topLayer.setVisibility(top);
		cardLayer.setVisibility(cards);
		finalLayer.setVisibility(last);
	}

	/** 1 = 卡片按钮, 19 = 听词按钮 */
	final void showButtons(int which) {
		if (which == 1) {
			answerButton0.setVisibility(View.VISIBLE);
			showHint(0);
		} else if (which == 19) {
			finalButton.setVisibility(View.VISIBLE);
			showHint(1);
		}
	}

	final void hideButtons() {
		answerButton0.setVisibility(View.INVISIBLE);
		finalButton.setVisibility(View.INVISIBLE);
	}

	private void showHint(int index) {
		hintLayer.setVisibility(View.VISIBLE);
		viewHelper.setPositionParams(hintLayer, index, positions, scaleX, scaleY);
		CommonAnimation.startShouAnimation(hintLayer);
	}

	final void clearText() {
		wordText.setText("");
		((TextView) imageView0).setText("");
		((TextView) imageView1).setText("");
		((TextView) imageView2).setText("");
	}

	/** 字母: 加到字幕上并读出 */
	final void showLetter(String name) {
		wordText.append(name);
		playSound(2 + letters.indexOf(name));
	}

	/** 单词: 显示并读出 */
	final void showWord(String word) {
		wordText.setText(word);
		for (int i = 0; i < answerNames.length; i++)
			if (answerNames[i].equals(word))
				playSound(9 + i);
	}

	final void pauseMedia() {
		if (soundPool != null)
			soundPool.stop(streamId);
	}

	private void playSound(int index) {
		for (int i = 0; i < soundList.size(); i++) {
			if (soundList.get(i).index == index && soundPool != null) {
				streamId = soundPool.play(soundList.get(i).soundId, 1f, 1f, 1, 0, 1f);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (locked || processing)
			return;
		if (v == answerButton0 && questionIndex < 8) {
			locked = true;
			processing = true;
			hideButtons();
			CommonAnimation.stopShouAnimation(hintLayer);
			hintLayer.setVisibility(View.GONE);
			String word = imageNames[imageOrder[questionIndex]];
			((TextView) imageView0).setText(word.substring(0, 1));
			((TextView) imageView1).setText(word.substring(1, 2));
			((TextView) imageView2).setText(word.substring(2, 3));
			wordText.setText("");
			questionIndex++;
			new Thread(new LevelAsia31SubtitleTask(this, word.substring(0, 1),
					word.substring(1, 2), word.substring(2, 3), word)).start();
		} else if (v == finalButton && questionIndex >= 8) {
			locked = true;
			processing = true;
			hideButtons();
			CommonAnimation.stopShouAnimation(hintLayer);
			MediaCommon.playFuxiGood(context);
			questionIndex++;
			new Thread(new LevelAsia31DelayedMessageTask(this)).start();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && v == answerButton0)
			showHint(0);
		else if (hasFocus && v == finalButton)
			showHint(1);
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
			playSegment(++segmentId);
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
