/*
 * Runs a counting lesson over one video that is played in segments defined by rows of
 * ConstantAsia.timeAsia4_0 (start, end, follow-up row, prompt flag). Each segment is watched by a
 * background polling loop that posts messages to mHandler when a prompt is due or the segment
 * ends. Clicking answers 0–5 counts toward totalQuestion and moves the hand hint, while answers
 * 6–9 and the next button disappear when clicked. Every click then jumps the video to the current
 * row's follow-up segment. The polling threads share playPosition, isPlaying, currentPlayNumber
 * and the segment bounds with the UI thread. initData must run before initCustomViews because it
 * creates the button array, scale factors and sound pool.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.Animations;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAsia4_0Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	private RelativeLayout rl_intro, rl_question;
	MyVideoView videoView;
	private ImageView iv_hand;
	private Button btn_count_text;
	private ImageButton btn_replay, ib_answers1, ib_answers2,
			ib_answers3, ib_answers4, ib_answers5;
	ImageButton ib_answers0, ib_answers6, ib_answers7,
			ib_answers8, ib_answers9, ib_next;
	private ImageButton[] ib_answers_group;
	private String videoPath, imgPath;
	/**
	 * totalQuestion is the number of answer clicks that finish the count; the lastQuestionNumber
	 * default is replaced in initData by the table's last row index.
	 */
	private int delayTime = 0, totalQuestion = 6, currentStage = 0,
			lastQuestionNumber = 28;
	/**
	 * playPosition is a token that identifies the live polling loop, currentPlayNumber is the
	 * table row now playing, and answerNum counts answers 0–5 clicked.
	 */
	int playPosition = 0, currentPlayNumber = 0, answerNum = 0;
	private ViewHelper videoHelper;
	private ViewHelper viewHelper;
	private ImageView iv_count_icon;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private MediaPlayer audiopPayer = null;
	/**
	 * isPlaying is read by the polling threads, so clearing it stops them at their next 150 ms
	 * tick.
	 */
	boolean isCanPlayNext = false, isPlaying = false;
	int playPositionStart = 0;
	private int playPositionEnd = 0, currentSoundId;
	private int currentVideoTime = 0;
	/**
	 * Ensures the prompt message for a row is sent at most once per segment start; playSegment
	 * sets it again.
	 */
	boolean promptFlag = true;
	Context context_bk_1_11;
	// 單擊過濾
	private long currentTime = 0;
	List<SoundInfo> items;
	SoundPool soundPool;
	/**
	 * Receives messages 0, 2 and 3 from setCirclePlay on the polling threads.
	 */
	Handler mHandler = new LevelAsia4_0Handler(this);

	private void initData() {
		context_bk_1_11 = this;
		// Layout positions are designed for 1280x720, so a 1920x1080 screen gives scaleX = scaleY
		// = 1.5.
		scaleX = (float) screenWidth / 1280f;
		scaleY = (float) screenHeight / 720f;
		videoHelper = new ViewHelper();
		ib_answers_group = new ImageButton[10];
		videoPath = ConstantEp.path_reading03 + "asia_level4_0.mp4";
		imgPath = ConstantEp.path_reading03 + "images/";
		currentPlayNumber = 0;
		delayTime = Tools.delayTime();
		// Table times are shifted earlier by delayTime, so the row's start 5000 with delay 300
		// becomes 4700.
		playPositionStart = ConstantAsia.timeAsia4_0[currentPlayNumber][0]
				- delayTime;
		playPositionEnd = ConstantAsia.timeAsia4_0[currentPlayNumber][1]
				- delayTime;
		// 單擊控制
		isCanPlayNext = false;
		playPosition = 0;
		resume = 0;

		// With 30 rows this is 29; the polling loop stops continuing once currentPlayNumber
		// reaches it.
		lastQuestionNumber = ConstantAsia.timeAsia4_0.length - 1;
		items = new ArrayList<SoundInfo>();
		// items and soundPool must exist before loadAsync starts the loader thread, which fills
		// them.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadAsync();
		CommonUtil.downLoadCountryRes(context_bk_1_11, rootPath, 2, 4);
	}

	/**
	 * Finds the first loaded SoundInfo with this index by linear search; if the loader has not
	 * added it yet or the pool was released, nothing plays.
	 */
	final void playSound(int index) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			if (items.get(i).index == index && null != soundPool) {
				currentSoundId = items.get(i).soundId;
				soundPool.play(currentSoundId, 1, 1, 1, 0, 1f);
				break;
			}
		}
	}

	private void initGuide(int currentStage, long delayMillis) {
		new Thread(new LevelAsia4_0DelayedTask(this,
				delayMillis, currentStage)).start();
	}

	private void showCorrect(View view, int who) {
		// Move the hint to the next visible answer after this one, wrapping around
		int start = (who == 5) ? 0 : who + 1;
		int hint = -1;
		for (int i = start; i < 6; i++) {
			if (ib_answers_group[i].getVisibility() == View.VISIBLE) {
				hint = i;
				break;
			}
		}
		if (hint == -1) {
			for (int i = 0; i < 6; i++) {
				if (ib_answers_group[i].getVisibility() == View.VISIBLE) {
					hint = i;
					break;
				}
			}
		}
		if (-1 != hint) {
			showHint(hint);
			CommonUtil.setBtnFocus(ib_answers_group[hint]);
		}
		answerNum++;
		btn_count_text.setText(answerNum + "/" + totalQuestion);
		CommonAnimation.flopAnimation(context_bk_1_11, view);
		rl_question.setVisibility(View.INVISIBLE);

		playPrompt();
		// When the sixth answer arrives the counter, intro and hint are hidden, and the guide task
		// is started for stage 1 with a 5000 ms delay on its own thread.
		if (answerNum >= totalQuestion) {
			iv_count_icon.setVisibility(View.INVISIBLE);
			btn_count_text.setVisibility(View.INVISIBLE);
			rl_intro.setVisibility(View.INVISIBLE);
			hideHint();
			initGuide(1, 5000);
		}
		playSegment(ConstantAsia.timeAsia4_0[currentPlayNumber][3]);
	}

	private void initCustomViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView);
		viewHelper = new ViewHelper();

		rl_intro = (RelativeLayout) findViewById(R.id.asia4_0_layout_intro);

		rl_question = (RelativeLayout) findViewById(R.id.asia4_0_layout_question);

		iv_hand = (ImageView) findViewById(R.id.asia4_0_iv_hand);

		btn_replay = (ImageButton) findViewById(R.id.asia4_0_btn_replay);

		iv_count_icon = (ImageView) findViewById(R.id.asia4_0_iv_count_icon);
		btn_count_text = (Button) findViewById(R.id.asia4_0_btn_count_text);
		btn_count_text.setText("0/" + totalQuestion);
		btn_count_text.setFocusable(false);
		ib_answers0 = (ImageButton) findViewById(R.id.asia4_0_ib_answers0);
		ib_answers1 = (ImageButton) findViewById(R.id.asia4_0_ib_answers1);
		ib_answers2 = (ImageButton) findViewById(R.id.asia4_0_ib_answers2);
		ib_answers3 = (ImageButton) findViewById(R.id.asia4_0_ib_answers3);
		ib_answers4 = (ImageButton) findViewById(R.id.asia4_0_ib_answers4);
		ib_answers5 = (ImageButton) findViewById(R.id.asia4_0_ib_answers5);
		ib_answers6 = (ImageButton) findViewById(R.id.asia4_0_ib_answers6);
		ib_answers7 = (ImageButton) findViewById(R.id.asia4_0_ib_answers7);
		ib_answers8 = (ImageButton) findViewById(R.id.asia4_0_ib_answers8);
		ib_answers9 = (ImageButton) findViewById(R.id.asia4_0_ib_answers9);
		ib_answers_group[0] = ib_answers0;
		ib_answers_group[1] = ib_answers1;
		ib_answers_group[2] = ib_answers2;
		ib_answers_group[3] = ib_answers3;
		ib_answers_group[4] = ib_answers4;
		ib_answers_group[5] = ib_answers5;
		ib_answers_group[6] = ib_answers6;
		ib_answers_group[7] = ib_answers7;
		ib_answers_group[8] = ib_answers8;
		ib_answers_group[9] = ib_answers9;

		ib_next = (ImageButton) findViewById(R.id.asia4_0_ib_next);
		ib_next.setOnClickListener(this);
		ib_next.setOnFocusChangeListener(this);
		for (int i = 0; i < ib_answers_group.length; i++) {
			ib_answers_group[i].setOnClickListener(this);
			ib_answers_group[i].setOnFocusChangeListener(this);
			viewHelper.setPositionParams(ib_answers_group[i], i,
					Animations.levelPositions, scaleX, scaleY);
			// Buttons 0–5 use one image and 6–9 another, and each is placed by its index into
			// levelPositions.
			if (i < 6) {
				ib_answers_group[i].setBackgroundDrawable(CommonBitmap
						.drawableChange(imgPath, "iv_china_z"));
			} else {
				ib_answers_group[i].setBackgroundDrawable(CommonBitmap
						.drawableChange(imgPath, "iv_china_huocai"));
			}
		}
		btn_replay.setOnClickListener(this);

		btn_replay.setOnFocusChangeListener(this);
		viewHelper.setPositionParams(btn_replay, 11, Animations.buttonPositions, scaleX,
				scaleY);
		viewHelper.setPositionParams(iv_count_icon, 11,
				Animations.levelPositions, scaleX, scaleY);
		viewHelper
				.setPositionParams(btn_count_text, 10, Animations.levelPositions, scaleX,
						scaleY);
		iv_count_icon.setBackgroundDrawable(CommonBitmap.drawableChange(
				imgPath, "iv_china_count_icon"));
		if (Tools.isPlayMusic()) {
			audiopPayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03
					+ "bg_music_asia4_0.mp3", audiopPayer);
		}
		// The first polling loop uses token 0, matching playPosition set in initData.
		initSegment(playPosition);
		videoHelper.setupVideo(videoView, videoPath);
	}

	/**
	 * Stage 0 shows the intro and counter, stage 1 the question layout, stage 2 only the next
	 * button; other values just record the stage.
	 */
	final void stage(int which) {
		currentStage = which;
		if (currentStage == 0) {
			rl_intro.setVisibility(View.VISIBLE);
			rl_question.setVisibility(View.INVISIBLE);
			btn_count_text.setVisibility(View.VISIBLE);
			iv_count_icon.setVisibility(View.VISIBLE);
			ib_next.setVisibility(View.INVISIBLE);
		} else if (currentStage == 1) {
			rl_intro.setVisibility(View.INVISIBLE);
			rl_question.setVisibility(View.VISIBLE);
			ib_next.setVisibility(View.INVISIBLE);
		} else if (currentStage == 2) {
			rl_intro.setVisibility(View.INVISIBLE);
			rl_question.setVisibility(View.INVISIBLE);
			ib_next.setVisibility(View.VISIBLE);
		}
	}

	private void showNext(View view, int who) {
		// GONE takes the next button out of the focus order as well as hiding it.
		view.setVisibility(View.GONE);
		hideHint();
		playSegment(ConstantAsia.timeAsia4_0[currentPlayNumber][3]);
	}

	private void loadAsync() {
		new Thread(new LevelAsia4_0SoundLoader(LevelAsia4_0Activity.this)).start();
	}

	private void releaseMp() {
		// 释放播放器
		isPlaying = false;
		if (audiopPayer != null) {
			audiopPayer.release();
			audiopPayer = null;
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

	final void initSegment(int targetPlayNumber) {
		new Thread(new LevelAsia4_0CirclePlayTask(this,targetPlayNumber)).start();
	}

	private void showRight(View view, int who) {
		view.setVisibility(View.GONE);
		rl_question.setVisibility(View.INVISIBLE);
		hideHint();
		playSegment(ConstantAsia.timeAsia4_0[currentPlayNumber][3]);
	}

	/**
	 * Incrementing playPosition gives the new loop a fresh token, so the old loop breaks on its
	 * next tick; isPlaying stays false until the new bounds, seek and loop are in place.
	 */
	private void playSegment(int number) {
		try {
			isPlaying = false;
			playPosition++;
			playPositionStart = ConstantAsia.timeAsia4_0[number][0]
					- delayTime;
			playPositionEnd = ConstantAsia.timeAsia4_0[number][1]
					- delayTime;
			videoView.seekTo(ConstantAsia.timeAsia4_0[number][0]
					- delayTime);
			promptFlag = true;
			currentPlayNumber = number;
			initSegment(playPosition);
			isPlaying = true;
		} catch (Exception e) {

		}

	}

	private void playPlayback() {
		try {
			if (null != videoView) {
				videoView.pause();
			}
			if (null != audiopPayer) {
				audiopPayer.pause();
			}
		} catch (Exception e) {
		}
	}

	final void showHint(int which) {
		iv_hand.setVisibility(View.VISIBLE);
		viewHelper.setPositionParams(iv_hand, which, Animations.levelPositions,
				scaleX, scaleY);
		CommonAnimation.startShouAnimation(iv_hand);
	}

	private void backExit() {
		releaseMp();
		finish();
	}

	private void playPrompt() {
		playSound(0);
	}

	private void hideHint() {
		iv_hand.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(iv_hand);
	}

	// Polls the video until the current segment ends, then tells the handler what to do next
	final void setCirclePlay(int targetPlayNumber) {
		// Reading the position before the loop gives the while condition a value even if an
		// exception skips the read inside.
		int currentPosition = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(150);
				// The loop quits when a newer segment has replaced its token, playback has been
				// stopped, or the view was released.
				if (targetPlayNumber != playPosition || !isPlaying || videoView == null) {
					break;
				}
				currentPosition = videoView.getCurrentPosition();
				// Rows with flag 1 send message 0 once while the segment is still playing; the row
				// index is passed along.
				if (ConstantAsia.timeAsia4_0[currentPlayNumber][4] == 1 && promptFlag) {
					promptFlag = false;
					mHandler.sendMessage(mHandler.obtainMessage(0,
							Integer.valueOf(currentPlayNumber)));
				}
				if (currentPosition >= playPositionEnd) {
					break;
				}
			} catch (Exception e) {
			}
		} while (currentPosition < playPositionEnd);
		try {
			// Only a loop that is still current and whose video is still playing acts, so stale or
			// paused loops send nothing.
			if (videoView.isPlaying() && targetPlayNumber == playPosition) {
				// Rows with flag 0 chain straight to their follow-up row, while rows with flag 1
				// keep the same row.
				if (ConstantAsia.timeAsia4_0[currentPlayNumber][4] == 0) {
					currentPlayNumber = ConstantAsia.timeAsia4_0[currentPlayNumber][3];
				}
				// Before the last row the new bounds are stored and message 2 carries the token;
				// at or past it message 3 is sent.
				if (currentPlayNumber != lastQuestionNumber
						&& currentPlayNumber < lastQuestionNumber) {
					playPositionStart = ConstantAsia.timeAsia4_0[currentPlayNumber][0]
							- delayTime;
					playPositionEnd = ConstantAsia.timeAsia4_0[currentPlayNumber][1]
							- delayTime;
					mHandler.sendMessage(mHandler.obtainMessage(2,
							Integer.valueOf(targetPlayNumber)));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(3));
				}
			}
		} catch (Exception e) {
		}
	}

	public void onClick(View v) {
		if (v == btn_replay) {
			playPrompt();
		} else {

			// Ignores any non-replay click within 800 ms of the last accepted one; replay bypasses
			// this filter.
			if (System.currentTimeMillis() - currentTime > 800) {
				currentTime = System.currentTimeMillis();
			} else {
				return;
			}

			// Only the first accepted answer click acts, because it sets isCanPlayNext; later
			// clicks do nothing until the flag is cleared again.
			if (!isCanPlayNext) {
				isCanPlayNext = true;
				hideHint();
				if (v == ib_answers0) {

					showCorrect(ib_answers0, 0);
				} else if (v == ib_answers1) {
					showCorrect(ib_answers1, 1);

				} else if (v == ib_answers2) {
					showCorrect(ib_answers2, 2);

				} else if (v == ib_answers3) {
					showCorrect(ib_answers3, 3);

				} else if (v == ib_answers4) {
					showCorrect(ib_answers4, 4);

				} else if (v == ib_answers5) {
					showCorrect(ib_answers5, 5);

				} else if (v == ib_answers6) {
					showRight(ib_answers6, 6);

				} else if (v == ib_answers7) {
					showRight(ib_answers7, 7);

				} else if (v == ib_answers8) {
					showRight(ib_answers8, 8);

				} else if (v == ib_answers9) {
					showRight(ib_answers9, 9);

				} else if (v == ib_next) {
				    showNext(ib_next, 8);
				}
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bk_asia4_0);
		initData();
		initCustomViews();
	}

	@Override
	protected void onDestroy() {
		// Clearing isPlaying before anything else lets polling threads stop; pending handler
		// messages are removed before the players are released.
		isPlaying = false;
		super.onDestroy();
		currentVideoTime = 0;
		mHandler.removeCallbacksAndMessages(null);
		releaseMp();
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// 判断按钮获取焦点
		for (int i = 0; i < ib_answers_group.length; i++) {
			if (v == ib_answers_group[i]) {
				showHint(i);
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back releases all players and finishes the activity, consuming the key.
			backExit();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			playPlayback();
		}
		// result is always false here, so the value returned is whatever the superclass returns.
		return result | super.onKeyDown(keyCode, event);
	}

	private int resume = 0;

	@Override
	protected void onPause() {
		super.onPause();

		try {
			if (videoView != null) {
				// Saves the video position so onResume can seek back to it.
				currentVideoTime = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		playPlayback();
		MediaCommon.pauseMediaplay();

	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first onResume follows onCreate, which already started playback, so only later
		// resumes restart the video. They restore the saved position and start a polling loop with
		// a new token, so any loop still polling the old one exits.
		if (resume > 0) {
			if (null != videoView) {
				videoView.start();
				videoView.seekTo(currentVideoTime);
				initSegment(++playPosition);
			}
		}
		// Background music is restarted on every resume, including the first, if it exists and is
		// stopped.
		if (null != audiopPayer && !audiopPayer.isPlaying()) {
			audiopPayer.start();
		}
		resume++;
	}

}
