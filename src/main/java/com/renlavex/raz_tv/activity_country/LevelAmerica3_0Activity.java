/*
 * Plays a video from ConstantAmerica.timeAmerica3_0 in segments, and lets the player move it
 * forward by tapping a hand icon or one of four cards. startSegmentTask starts a poller thread
 * that runs setCirclePlay, which checks the video position every 150 ms and, when a segment ends,
 * picks the next row and messages rhandler on the UI looper. playing_ is a generation counter
 * raised by startOrder and onResume so that older pollers stop. startOrder and the poller's
 * advance step both synchronize on the activity, so a manual jump and an automatic advance cannot
 * interleave. num counts taps and decides both where the hand sits and which branch follows the
 * card segments.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnimationConstants;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

public class LevelAmerica3_0Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	private ViewHelper vh;
	private ImageView cardButton0, cardButton1, cardButton2, cardButton3;
	ImageView shou;
	ImageView[] cardViews;
	RelativeLayout background;
	private float xPropotion = 1f, yPropotion = 1f;
	private String videoPath;
	private Level30Handler rhandler;
	Context context42;
	MyVideoView videoView;

	boolean isBusy = false;
	boolean isReady = true;
	boolean isAnswered = true;
	int startTime = 0;
	private MediaPlayer mediaPlayer = null;

	private int allTime = 0; // 加载延时时间

	/**
	 * Current row of timeAmerica3_0: column 0 is the start, 1 the end, 3 the next row and 4 a
	 * flag.
	 */
	int count = 0;

	private int total = 28;

	int num = 0; // 答对的色块数

	private int mPosition = 0;

	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView);
		shou = (ImageView) findViewById(R.id.hand_leveltwo);
		shou.setFocusable(true);
		shou.setOnClickListener(this);
		shou.setOnFocusChangeListener(this);
		background = (RelativeLayout) findViewById(R.id.background);
		cardButton0 = (ImageView) findViewById(R.id.card0);
		cardButton1 = (ImageView) findViewById(R.id.card1);
		cardButton2 = (ImageView) findViewById(R.id.card2);
		cardButton3 = (ImageView) findViewById(R.id.card3);

		cardViews = new ImageView[4];
		cardViews[0] = cardButton0;
		cardViews[1] = cardButton1;
		cardViews[2] = cardButton2;
		cardViews[3] = cardButton3;

		for (int i = 0; i < cardViews.length; i++) {
			// Cards use slots 5 to 8 of positionsLevel3.
			vh.layoutView(cardViews[i], i + 5, AnimationConstants.positionsLevel3, xPropotion, yPropotion, 0, 0, 1);
			cardViews[i].setFocusable(true);
			cardViews[i].setOnClickListener(this);
			cardViews[i].setOnFocusChangeListener(this);
		}

		if (Tools.isPlayMusic()) {
			mediaPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading04 + "bg_music_america3_0.mp3",
					mediaPlayer);
		}
		// isPlay_ is set before this poll thread starts, so it watches the first segment until
		// its end.
		isPlay_ = true;
		startSegmentTask(playing_);
		vh.playVideo(videoView, videoPath);
	}

	/**
	 * End of the current segment in video time, already reduced by allTime.
	 */
	private int segmentEnd_ = 0;
	boolean isPlay_ = false;
	int playing_ = 0;

	/**
	 * Switches to row id: clears isPlay_ and raises playing_ so the old poller stops, seeks to the
	 * row start minus allTime, then starts a poller for the new generation; if an exception
	 * occurs, it is swallowed and isPlay_ stays false.
	 */
	private void startOrder(int id) {
		synchronized (this) {
		try {
			isPlay_ = false;
			playing_ = playing_ + 1;
			startTime = ConstantAmerica.timeAmerica3_0[id][0] - allTime;
			segmentEnd_ = ConstantAmerica.timeAmerica3_0[id][1] - allTime;
			videoView.seekTo(ConstantAmerica.timeAmerica3_0[id][0] - allTime);
			isReady = true;
			count = id;
			startSegmentTask(playing_);
			isPlay_ = true;
		} catch (Exception ex) {

		}
		}
	}

	final void startSegmentTask(int i) {
		new Thread(new Level30CirclePlayer(this, i)).start();
	}

	/**
	 * The hand sits at slot num while num is below 5 and at slot 9 afterwards; it is made
	 * focusable and clickable again and handed to CommonUtil.setBtnFocus.
	 */
	final void moveShou() {
		shou.setVisibility(View.VISIBLE);
		if (num < 5) {
			vh.layoutView(shou, num, AnimationConstants.positionsLevel3, xPropotion, yPropotion, 0, 0, 1);
		} else {
			vh.layoutView(shou, 9, AnimationConstants.positionsLevel3, xPropotion, yPropotion, 0, 0, 1);
		}
		shou.setFocusable(true);
		shou.setClickable(true);
		CommonUtil.setBtnFocus(shou);
		CommonAnimation.startShouAnimation2(shou);
	}

	@Override
	public void onClick(View v) {
		// isBusy is set by the first click and never cleared in this class, so later clicks are
		// ignored until something else resets it.
		if (!isBusy) {
			isBusy = true;
			if (v == shou) {
				// A hand tap counts as one step and jumps to the row named in column 3 of the
				// current row.
				num = num + 1;
				shou.setFocusable(false);
				shou.setClickable(false);
				shou.clearAnimation();
				shou.setVisibility(View.GONE);
				isAnswered = true;
				startOrder(ConstantAmerica.timeAmerica3_0[count][3]);

			} else if (v == cardButton0) {
				// Each card maps to a fixed row: 25, 32, 38 or 44.
				numChecked(cardButton0, 25);
			} else if (v == cardButton1) {
				numChecked(cardButton1, 32);
			} else if (v == cardButton2) {
				numChecked(cardButton2, 38);
			} else if (v == cardButton3) {
				numChecked(cardButton3, 44);
			}
		}
	}

	/**
	 * Hides the tapped card and counts it, but jumps only once num reaches 5; for example, after
	 * four hand taps num is 4, so the next card tap makes it 5, sets count to 25 and starts row
	 * timeAmerica3_0[25][3].
	 */
	private void numChecked(View v, int id) {
		isAnswered = true;
		num = num + 1;
		v.setVisibility(View.INVISIBLE);
		v.setFocusable(false);
		shou.setFocusable(false);
		shou.setClickable(false);
		shou.clearAnimation();
		shou.setVisibility(View.GONE);
		if (num >= 5) {
			count = id;
			background.setVisibility(View.GONE);
			startOrder(ConstantAmerica.timeAmerica3_0[count][3]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_veri7_3);
		init();
		bindViews();
	}

	private void init() {
		context42 = this;
		xPropotion = screenW / 1280f;
		yPropotion = screenH / 720f;
		vh = new ViewHelper();
		videoPath = ConstantEp.path_reading04 + "america_level3_0.mp4";
		count = 0;
		// This delay is subtracted from every table time before seeking or comparing.
		allTime = Tools.delayTime(); // 获取延时时间;

		startTime = ConstantAmerica.timeAmerica3_0[count][0] - allTime;
		segmentEnd_ = ConstantAmerica.timeAmerica3_0[count][1] - allTime;
		isBusy = false;
		playing_ = 0;
		count2 = 0;
		// setCirclePlay ends the lesson only when count equals this last row index exactly.
		total = ConstantAmerica.timeAmerica3_0.length - 1;
		rhandler = new Level30Handler(this, Looper.myLooper());

		CommonUtil.downLoadCountryRes(context42, rootPath, 3, 3);
	}

	@Override
	protected void onDestroy() {
		// Clearing isPlay_ first makes any running poller leave its loop.
		isPlay_ = false;
		super.onDestroy();
		mPosition = 0;
		releaseMedia();
		rhandler.removeCallbacksAndMessages(null);
	}

	private void releaseMedia() {
		isPlay_ = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// While the hand marks a card, it is made neither focusable nor clickable; it is 120x120
		// and offset by 60.
		for (int i = 0; i < cardViews.length; i++)
			if (v == cardViews[i]) {
				shou.setFocusable(false);
				shou.setClickable(false);
				shou.setLayoutParams(LayoutParameters.showLayoutParam(
						context42, v, 120, 120, 0, 60));
				CommonAnimation.startShouAnimation2(shou);
				shou.setVisibility(View.VISIBLE);
				break;
			}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)// 按返回键退出游戏
		{
			exitGame();
			ret = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME)// HOME键暂停播放
			{
				MediaPause();
			}
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void MediaPause() {
		try {
			if (videoView != null)
				videoView.pause();
			if (mediaPlayer != null)
				mediaPlayer.pause();
		} catch (Exception e) {
		}
	}

	private void exitGame() {
		releaseMedia();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null)
				mPosition = videoView.getCurrentPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		MediaPause();
		MediaCommon.pauseMediaplay();
	}

	private int count2 = 0;

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// Skips the first onResume after onCreate; later resumes seek back to the saved position
		// and start a poller under a new generation.
		if (count2 > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(mPosition);
				playing_ = playing_ + 1;
				startSegmentTask(playing_);
			}
		}
		if (mediaPlayer != null) {
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		}
		count2++;
	}

	final void setCirclePlay(int id) {
		int currentTime = videoView.getCurrentPosition();
		// 循环检测播放进度，到达片段结尾后停止
		do {
			try {
				Thread.sleep(150);
				// The loop exits when the poller's generation is stale, when playback is switched
				// off, or when the video has been released.
				if (id != playing_ || !isPlay_ || videoView == null) {
					break;
				}
				currentTime = videoView.getCurrentPosition();

				// Flag 1 rows send message 0 with count once per segment, gated by isReady.
				if (ConstantAmerica.timeAmerica3_0[count][4] == 1) {
					if (isReady) {
						isReady = false;
						rhandler.sendMessage(rhandler.obtainMessage(0, Integer.valueOf(count)));
					}
				}

				if (currentTime >= segmentEnd_) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentTime < segmentEnd_);

		try {
			if (videoView.isPlaying())
				synchronized (this) {
				if (id == playing_) {
					// Only flag 0 rows chain to column 3; flag 1 rows keep count until a tap moves
					// it.
					if (ConstantAmerica.timeAmerica3_0[count][4] == 0) {
						count = ConstantAmerica.timeAmerica3_0[count][3];
						// Next rows 33, 39, 45 and 51 are redirected: back to row 25 while num is
						// below 13, then to 51; for example, with num = 9, reaching 39 returns to
						// 25.
						if (count == 33 || count == 39 || count == 45 || count == 51) {
							if (num < 13) {
								count = 25;
							} else {
								count = 51;
							}
						}
					}
					if (count == total) {
						rhandler.sendMessage(rhandler.obtainMessage(3));
					} else {
						startTime = ConstantAmerica.timeAmerica3_0[count][0] - allTime;
						segmentEnd_ = ConstantAmerica.timeAmerica3_0[count][1] - allTime;
						// Sends message 2 with this poller's id once the new segment bounds are
						// set.
						rhandler.sendMessage(rhandler.obtainMessage(2, Integer.valueOf(id)));
					}
				}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
