package com.renlavex.raz_tv.activity_country;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
 * 日本 -ob/-ell: row 3 six -ob cards, row 9 four baskets (progress 10), row 29 six -ell petals,
 * row 35 the baskets again (progress 16). Every card or basket picked counts; when a row's buttons
 * are all picked the video goes on. Ends with pass-over level 1.
 */
public class LevelAsia5_0Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	// {宽, 高, x, y} in the 1280x720 design: options 0-5, baskets 6-9
	private static final int[][] positions = { { 180, 180, 70, 440 },
			{ 180, 180, 270, 440 }, { 180, 180, 470, 440 },
			{ 180, 180, 670, 440 }, { 180, 180, 870, 440 },
			{ 180, 180, 1070, 440 }, { 240, 200, 100, 460 },
			{ 240, 200, 400, 460 }, { 240, 200, 700, 460 },
			{ 240, 200, 1000, 460 } };

	MyVideoView videoView;
	private ViewHelper viewHelper;
	private float scaleX = 1, scaleY = 1;
	private MediaPlayer bgMusicPlayer = null;

	View[] optionButtons;
	View[] itemButtons;
	View hintViewA, hintViewB; // 选项小手, 篮子小手
	TextView countText;

	SoundPool soundPool;
	List<SoundInfo> soundItems;

	int currentIndex = 0;
	int mode = 1; // 1 = -ob, 2 = -ell
	int playToken = 0;
	int progress = 0;
	int segmentStart = 0;
	private int segmentEnd = 0;
	boolean inputLocked = false;
	boolean isVideoRunning = false;
	boolean promptPending = true;
	boolean soundPending = false;
	private boolean cuePending = true;
	private int lastIndex = 37;
	private int delayTime = 0;
	private int savedPosition = 0;
	private int resumeCount = 0;

	Handler handler = new LevelAsia5_0Handler(this, Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asia_level5_0);
		init();
		initViews();
	}

	private void init() {
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		delayTime = Tools.delayTime();
		currentIndex = 0;
		segmentStart = ConstantAsia.timeAsia5_0[0][0] - delayTime;
		segmentEnd = ConstantAsia.timeAsia5_0[0][1] - delayTime;
		lastIndex = ConstantAsia.timeAsia5_0.length - 1;
		soundItems = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		new Thread(new LevelAsia5_0SoundLoader(this)).start();
		// 预下载下一个大洲的第一个国家 (墨西哥)
		CommonUtil.downLoadCountryRes(context, rootPath, 3, 0);
	}

	private void initViews() {
		viewHelper = new ViewHelper();
		videoView = (MyVideoView) findViewById(R.id.asia5_0_video);
		hintViewA = (ImageView) findViewById(R.id.asia5_0_hand_a);
		hintViewB = (ImageView) findViewById(R.id.asia5_0_hand_b);
		countText = (TextView) findViewById(R.id.asia5_0_count);
		optionButtons = new View[] { (ImageButton) findViewById(R.id.asia5_0_option0),
				(ImageButton) findViewById(R.id.asia5_0_option1),
				(ImageButton) findViewById(R.id.asia5_0_option2),
				(ImageButton) findViewById(R.id.asia5_0_option3),
				(ImageButton) findViewById(R.id.asia5_0_option4),
				(ImageButton) findViewById(R.id.asia5_0_option5) };
		itemButtons = new View[] { (ImageButton) findViewById(R.id.asia5_0_item0),
				(ImageButton) findViewById(R.id.asia5_0_item1),
				(ImageButton) findViewById(R.id.asia5_0_item2),
				(ImageButton) findViewById(R.id.asia5_0_item3) };
		for (int i = 0; i < optionButtons.length; i++) {
			viewHelper.setPositionParams(optionButtons[i], i, positions, scaleX, scaleY);
			optionButtons[i].setOnClickListener(this);
			optionButtons[i].setOnFocusChangeListener(this);
		}
		for (int i = 0; i < itemButtons.length; i++) {
			viewHelper.setPositionParams(itemButtons[i], i + 6, positions, scaleX, scaleY);
			itemButtons[i].setOnClickListener(this);
			itemButtons[i].setOnFocusChangeListener(this);
		}
		updateCardAssets("card_ob");
		updateBasketAssets("baskets");
		countText.setText("0 / 10");
		if (Tools.isPlayMusic())
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03
					+ "bg_music_asia5_0.mp3", bgMusicPlayer);
		startCirclePlay(playToken);
		viewHelper.setupVideo(videoView, ConstantEp.path_reading03
				+ "asia_level5_0.mp4");
	}

	final void startCirclePlay(int token) {
		new Thread(new LevelAsia5_0CirclePlayTask(this, token)).start();
	}

	/**
	 * Worker thread, every 150 ms to the segment's end: a cue row shows its buttons once and loops
	 * (message 2 prompts the first visible one), other rows go on to column 3, the last row ends
	 * the level (message 3).
	 */
	final void setCirclePlay(int token) {
		int position = 0;
		do {
			try {
				Thread.sleep(150L);
				if (token != playToken || !isVideoRunning || videoView == null)
					return;
				position = videoView.getCurrentPosition();
				if (ConstantAsia.timeAsia5_0[currentIndex][4] == 1 && cuePending) {
					cuePending = false;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showRow();
						}
					});
				}
			} catch (Exception e) {
			}
		} while (position < segmentEnd);
		try {
			if (videoView.isPlaying() && token == playToken) {
				if (ConstantAsia.timeAsia5_0[currentIndex][4] == 0)
					currentIndex = ConstantAsia.timeAsia5_0[currentIndex][3];
				if (currentIndex >= lastIndex) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					segmentStart = ConstantAsia.timeAsia5_0[currentIndex][0] - delayTime;
					segmentEnd = ConstantAsia.timeAsia5_0[currentIndex][1] - delayTime;
					handler.sendMessage(handler.obtainMessage(2, token));
				}
			}
		} catch (Exception e) {
		}
	}

	/** 选项行 (3, 29) 显示卡片, 篮子行 (9, 35) 显示篮子, 并提示第一个 */
	private void showRow() {
		if (currentIndex == 29)
			mode = 2;
		View[] buttons = (currentIndex == 9 || currentIndex == 35) ? itemButtons : optionButtons;
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setVisibility(View.VISIBLE);
		handler.sendMessage(handler.obtainMessage(buttons == itemButtons ? 6 : 5, 0));
		playSound(currentIndex == 3 ? 2 : currentIndex == 29 ? 3 : mode - 1);
	}

	/** 到下一段: the row after the current cue row */
	final void nextStage() {
		try {
			isVideoRunning = false;
			playToken++;
			currentIndex = ConstantAsia.timeAsia5_0[currentIndex][3];
			segmentStart = ConstantAsia.timeAsia5_0[currentIndex][0] - delayTime;
			segmentEnd = ConstantAsia.timeAsia5_0[currentIndex][1] - delayTime;
			videoView.seekTo(segmentStart);
			cuePending = true;
			promptPending = true;
			startCirclePlay(playToken);
		} catch (Exception e) {
		}
	}

	/** 0-5 = 卡片 (hintViewA), 6-9 = 篮子 (hintViewB) */
	final void showHint(int index) {
		View hand = index < 6 ? hintViewA : hintViewB;
		viewHelper.setPositionParams(hand, index, positions, scaleX, scaleY);
		CommonAnimation.startShouAnimation(hand);
	}

	/** 卡片图: name_0 .. name_5 */
	final void updateCardAssets(String name) {
		for (int i = 0; i < optionButtons.length; i++)
			optionButtons[i].setBackgroundResource(BaseCommon.getImageViewId(context, name + "_" + i));
	}

	/** 篮子图: name_0 .. name_3 */
	final void updateBasketAssets(String name) {
		for (int i = 0; i < itemButtons.length; i++)
			itemButtons[i].setBackgroundResource(BaseCommon.getImageViewId(context, name + "_" + i));
	}

	private void playSound(int index) {
		for (int i = 0; i < soundItems.size(); i++) {
			if (soundItems.get(i).index == index && soundPool != null) {
				soundPool.play(soundItems.get(i).soundId, 1f, 1f, 1, 0, 1f);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (inputLocked)
			return;
		View[] buttons = null;
		for (int i = 0; i < optionButtons.length; i++)
			if (v == optionButtons[i])
				buttons = optionButtons;
		for (int i = 0; i < itemButtons.length; i++)
			if (v == itemButtons[i])
				buttons = itemButtons;
		if (buttons == null || v.getVisibility() != View.VISIBLE)
			return;
		inputLocked = true;
		soundPending = true;
		playSound(mode - 1);
		MediaCommon.playFuxiGood(context);
		CommonAnimation.flopAnimation(context, v);
		v.setVisibility(View.INVISIBLE);
		progress++;
		countText.setText((mode == 2 ? progress - 10 : progress) + " / " + (mode == 2 ? 6 : 10));
		handler.sendEmptyMessageDelayed(0, 600);
		int next = -1;
		for (int i = 0; i < buttons.length; i++)
			if (buttons[i].getVisibility() == View.VISIBLE) {
				next = i;
				break;
			}
		if (next < 0) {
			View hand = buttons == itemButtons ? hintViewB : hintViewA;
			CommonAnimation.stopShouAnimation(hand);
			hand.setVisibility(View.GONE);
			new Thread(new LevelAsia5_0DelayedMessage(this)).start();
		} else {
			handler.sendMessage(handler.obtainMessage(buttons == itemButtons ? 6 : 5, next));
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			return;
		for (int i = 0; i < optionButtons.length; i++)
			if (v == optionButtons[i])
				showHint(i);
		for (int i = 0; i < itemButtons.length; i++)
			if (v == itemButtons[i])
				showHint(i + 6);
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
			startCirclePlay(++playToken);
		}
		if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying())
			bgMusicPlayer.start();
		resumeCount++;
	}

	@Override
	protected void onDestroy() {
		isVideoRunning = false;
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		releaseMedia();
	}

	private void releaseMedia() {
		isVideoRunning = false;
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
