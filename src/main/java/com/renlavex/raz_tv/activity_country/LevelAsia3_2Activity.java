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
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 印度复习: eight questions (steps 3-31). The replay button says a word (box/fox/mix/six), the child
 * picks its picture; right goes on, wrong shakes and asks again. Ends with pass-over level 4.
 */
public class LevelAsia3_2Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	// {宽, 高, x, y} in the 1280x720 design: replay button 0, pictures 1-4
	private static final int[][] positions = { { 160, 160, 80, 60 },
			{ 220, 220, 120, 420 }, { 220, 220, 400, 420 },
			{ 220, 220, 680, 420 }, { 220, 220, 960, 420 } };

	MyVideoView videoView;
	private ViewHelper viewHelper;
	private float scaleX = 1, scaleY = 1;
	private MediaPlayer bgMusicPlayer = null;

	View replayButton;
	View hintLayer; // 小手
	private View topLayer, optionLayer;
	private ImageView resultImage; // 对/错
	private View[] optionButtons;

	SoundPool soundPool;
	List<SoundInfo> soundList;
	// 8 道题: 四个词各两次 (声音下标 1-4 = box, fox, mix, six)
	private int[] questionOrder;

	boolean checkPending = true;
	boolean isCircle = false;
	boolean locked = false;
	boolean processing = false;
	int currentStep = 0;
	int segmentId = 0;
	int startPosition = 0;
	private int endPosition = 0;
	private int lastIndex = 33;
	private int delayTime = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;

	Handler handler = new LevelAsia32Handler(this, android.os.Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asia_level3_2);
		init();
		initViews();
	}

	private void init() {
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		delayTime = Tools.delayTime();
		currentStep = 0;
		startPosition = ConstantAsia.timeAsia3_2[0][0] - delayTime;
		endPosition = ConstantAsia.timeAsia3_2[0][1] - delayTime;
		lastIndex = ConstantAsia.timeAsia3_2.length - 1;
		int[] first = BaseCommon.getList(4);
		int[] second = BaseCommon.getList(4);
		questionOrder = new int[8];
		for (int i = 0; i < 4; i++) {
			questionOrder[i] = first[i];
			questionOrder[i + 4] = second[i];
		}
		soundList = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		new Thread(new LevelAsia32SoundLoader(this)).start();
	}

	private void initViews() {
		viewHelper = new ViewHelper();
		videoView = (MyVideoView) findViewById(R.id.asia3_2_video);
		topLayer = findViewById(R.id.asia3_2_top);
		optionLayer = findViewById(R.id.asia3_2_options);
		replayButton = (ImageButton) findViewById(R.id.asia3_2_replay);
		hintLayer = (ImageView) findViewById(R.id.asia3_2_hand);
		resultImage = (ImageView) findViewById(R.id.asia3_2_result);
		optionButtons = new View[] { (ImageButton) findViewById(R.id.asia3_2_option0),
				(ImageButton) findViewById(R.id.asia3_2_option1),
				(ImageButton) findViewById(R.id.asia3_2_option2),
				(ImageButton) findViewById(R.id.asia3_2_option3) };
		viewHelper.setPositionParams(replayButton, 0, positions, scaleX, scaleY);
		replayButton.setOnClickListener(this);
		replayButton.setOnFocusChangeListener(this);
		for (int i = 0; i < optionButtons.length; i++) {
			viewHelper.setPositionParams(optionButtons[i], i + 1, positions, scaleX, scaleY);
			optionButtons[i].setOnClickListener(this);
			optionButtons[i].setOnFocusChangeListener(this);
		}
		if (Tools.isPlayMusic())
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03
					+ "bg_music_asia3_2.mp3", bgMusicPlayer);
		playSegment(segmentId);
		viewHelper.setupVideo(videoView, ConstantEp.path_reading03
				+ "asia_level3_2.mp4");
	}

	final void playSegment(int id) {
		new Thread(new LevelAsia32CirclePlayTask(this, id)).start();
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
				if (ConstantAsia.timeAsia3_2[currentStep][4] == 1 && checkPending) {
					checkPending = false;
					handler.sendMessage(handler.obtainMessage(0, id));
				}
			} catch (Exception e) {
			}
		} while (position < endPosition);
		try {
			if (videoView.isPlaying() && id == segmentId) {
				if (ConstantAsia.timeAsia3_2[currentStep][4] == 0)
					currentStep = ConstantAsia.timeAsia3_2[currentStep][3];
				if (currentStep >= lastIndex) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					startPosition = ConstantAsia.timeAsia3_2[currentStep][0] - delayTime;
					endPosition = ConstantAsia.timeAsia3_2[currentStep][1] - delayTime;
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
			startPosition = ConstantAsia.timeAsia3_2[step][0] - delayTime;
			endPosition = ConstantAsia.timeAsia3_2[step][1] - delayTime;
			videoView.seekTo(startPosition);
			checkPending = true;
			playSegment(segmentId);
		} catch (Exception e) {
		}
	}

	/** 播放旁白 i (0 = 复习说明). */
	final void executeCheckTask(int i) {
		playSound(i);
	}

	final void setLayerVisibility(int top, int options, int result) {
		topLayer.setVisibility(top);
		optionLayer.setVisibility(options);
		resultImage.setVisibility(result);
	}

	/** 0 = 重播按钮, 1-4 = 图片 */
	final void showHint(int index) {
		hintLayer.setVisibility(View.VISIBLE);
		viewHelper.setPositionParams(hintLayer, index, positions, scaleX, scaleY);
		CommonAnimation.startShouAnimation(hintLayer);
	}

	final void hideHint() {
		CommonAnimation.stopShouAnimation(hintLayer);
		hintLayer.setVisibility(View.GONE);
	}

	final void clearHint() {
		resultImage.setVisibility(View.GONE);
	}

	private int questionIndex() {
		return Math.min(Math.max((currentStep - 3) / 4, 0), 7);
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
		if (v == replayButton) {
			playSound(1 + questionOrder[questionIndex()]);
			return;
		}
		if (locked || processing)
			return;
		for (int i = 0; i < optionButtons.length; i++) {
			if (v == optionButtons[i]) {
				locked = true;
				processing = true;
				boolean right = i == questionOrder[questionIndex()];
				resultImage.setImageResource(right ? R.drawable.dui : R.drawable.cuo);
				resultImage.setVisibility(View.VISIBLE);
				if (right) {
					MediaCommon.playFuxiGood(context);
					CommonAnimation.flopAnimation(context, v);
				} else {
					MediaCommon.playFuxiError(context);
					CommonAnimation.shakeAnimation(context, v);
				}
				new Thread(new LevelAsia32DelayedResultTask(this, right)).start();
				return;
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			return;
		if (v == replayButton)
			showHint(0);
		for (int i = 0; i < optionButtons.length; i++)
			if (v == optionButtons[i])
				showHint(i + 1);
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
