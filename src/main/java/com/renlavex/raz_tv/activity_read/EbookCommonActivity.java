/*
 * Plays one picture book as a single video split into page segments by a per-book timing table, in
 * read mode (with a play/pause button) or in record mode. seekToSegment computes a segment's start
 * and end, seeks, and starts a polling thread tied to a play token. setCirclePlay polls until the
 * segment's end, then picks the next row from the table and posts it to the handler, or starts the
 * finish thread on the last page. Raising playToken or clearing seekActive makes an older poller
 * stop. The lifecycle callbacks save and restore the playback position and release the players.
 */
package com.renlavex.raz_tv.activity_read;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEbook;
import com.renlavex.raz_tv.utils.Tools;

public class EbookCommonActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * scaleWidth and scaleHeight compare the screen to 1920x1080; scaleSmall compares its width to
	 * 1280 and is used for both axes.
	 */
	private float scaleWidth = 1;
	private float scaleHeight = 1;
	private float scaleSmall;
	private MediaPlayer mediaPlayer = null;
	private MediaPlayer effectPlayer = null;
	boolean isReady = false;

	MyVideoView videoView;
	private ImageButton playPauseButton;
	private ImageButton closeButton;
	private ImageView handImage;
	private ViewHelper viewLayouter;
	private ViewHelper buttonLayouter;

	/**
	 * Read by the polling loop on each tick; clearing it makes the loop exit at its next check.
	 */
	boolean seekActive = false;
	int seekStart = 0;
	private int seekEnd = 0;

	/**
	 * Bumped by every seek; a poller compares its own token with this value and stops acting once
	 * they differ.
	 */
	int playToken = 0;

	/**
	 * One row per segment: column 0 is the start and column 1 the end in ms, column 3 is the row
	 * to go to next, and column 4 is a type code that selects the offsets and the navigation.
	 */
	private int[][] eBookTimes;

	boolean playing = true;

	private int currentIndex = 0;
	/**
	 * Drives togglePlayPause and decides whether onResume restarts playback.
	 */
	private boolean isVideoPlaying = true;
	private int savedPosition = 0;

	/**
	 * Row count of the chosen table; the row at levelCount - 2 is treated as the last page.
	 */
	private int levelCount;

	private String videoPath;

	Context context;

	int bookIndex;
	private String bookName;

	private RelativeLayout contentLayout;

	private boolean isRead = false;

	private int pixelOffset = 110;

	private boolean autoAdvance = true;

	public int currentFrame = 0;

	Intent recorderIntent = new Intent("com.renlavex.raz_tv.ebook.Recorder");

	private int timeMargin = 0;
	private int leadTime = 0;
	private int seekOffset = 0;
	private boolean recordingDone = false;

	private boolean isBaofeng = false;

	/**
	 * Each seek launches its own thread, carrying the token current at that moment.
	 */
	final void startCheckThread(final int token) {

		new Thread(new CirclePlayRunnable(this, token)).start();
	}

	private void scaleView(View view, int i) {
		ViewHelper headerLoader = new ViewHelper();
		headerLoader.applyViewPosition(view, i, LayoutTable.flagBounds,
				scaleSmall, scaleSmall, 0, 0, 1f);
	}

	Handler handler = new EbookCommonHandler(this);

	private void initData() {
		context = this;

		scaleWidth = screenWidth / 1920f;
		scaleHeight = screenHeight / 1080f;
		scaleSmall = screenWidth / 1280f;

		leadTime = 420;

		// Read mode and book 1 are the defaults when the extras are missing.
		isRead = getIntent().getBooleanExtra("isRead", true);
		bookIndex = getIntent().getIntExtra("index", 1);
		bookName = getIntent().getExtras().getString("bookName");
		viewLayouter = new ViewHelper();

		// e.g. book 3 plays ConstantEbook.path_reaEbook01 + "ebook3.mp4".
		videoPath = ConstantEbook.path_reaEbook01 + "ebook" + bookIndex
				+ ".mp4";

		isReady = false;
		playToken = 0;
		// getData leaves eBookTimes null for an index outside 1-20, while getSize falls back to
		// the length of book 1's table.
		getData();
		getSize();

		isBaofeng = Tools.isBaofeng();
	}

	private void initViews() {
		buttonLayouter = new ViewHelper();

		videoView = (MyVideoView) findViewById(R.id.video_view);
		playPauseButton = (ImageButton) findViewById(R.id.play_pause);
		// Only read mode shows the play/pause button.
		if (isRead) {
			playPauseButton.setBackgroundResource(R.drawable.btn_play);
			playPauseButton.setVisibility(View.VISIBLE);
		} else {
			playPauseButton.setVisibility(View.GONE);
		}
		handImage = (ImageView) findViewById(R.id.hand_image);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

		closeButton = (ImageButton) findViewById(R.id.ib_back);

		buttonLayouter.setPositionParams(playPauseButton, 14,
				LayoutTable.flagBounds, scaleSmall, scaleSmall);
		buttonLayouter.setPositionParams(closeButton, 0,
				LayoutTable.flagBounds, scaleWidth * 1.2f, scaleWidth * 1.2f);

		closeButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		playPauseButton.setOnFocusChangeListener(this);
		closeButton.setOnFocusChangeListener(this);

		handImage.setVisibility(View.VISIBLE);
		CommonUtil.setBtnFocusStatus(videoView, false);
		CommonUtil.setBtnFocus(playPauseButton);
		showHandAnimation(14);

		playVideo(videoView, videoPath);
	}

	// 跳到指定片段播放，并启动检测线程
	final void seekToSegment(final int seekTo) {

		try {

			// Lowered before playToken rises, so a running poller exits instead of acting on the
			// new segment.
			seekActive = false;
			playToken++;

			leadTime = 500;
			seekOffset = -320;

			// Type 2 rows start 300 ms early and end 600 ms early: with timeMargin 0, a row of
			// 10000-15000 plays 9700-14400.
			if (eBookTimes[seekTo][4] == 2) {

				seekStart = eBookTimes[seekTo][0] - timeMargin - 300;
				seekEnd = eBookTimes[seekTo][1] - timeMargin - 600;

			} else if (eBookTimes[seekTo][4] == 4) {

				// Type 4 starts leadTime (500) ms after the row start, or before it when isBaofeng
				// is set; its end is the raw end minus timeMargin.
				if (isBaofeng)
					seekStart = eBookTimes[seekTo][0] - leadTime;
				else
					seekStart = eBookTimes[seekTo][0] + leadTime;

				seekEnd = eBookTimes[seekTo][1] - timeMargin;

			} else if (seekTo == 55) {
				// Row 55 starts 500 ms late and ends 300 ms early; other rows above 51 shift both
				// ends 300 ms earlier.
				seekStart = eBookTimes[seekTo][0] + leadTime;
				seekEnd = eBookTimes[seekTo][1] - 300;
			} else if (seekTo > 51) {
				seekStart = eBookTimes[seekTo][0] - 300;
				seekEnd = eBookTimes[seekTo][1] - 300;
			} else {
				seekStart = eBookTimes[seekTo][0] - timeMargin;
				seekEnd = eBookTimes[seekTo][1] - timeMargin;
			}

			videoView.seekTo(seekStart);
			currentIndex = seekTo;
			playing = true;

			videoView.start();

			// The poller sleeps 20 ms before it first tests seekActive, which is raised just after
			// this call.
			startCheckThread(playToken);

			// Reached only if every step above succeeded; an exception, such as a row index
			// outside the table, skips it and leaves seekActive false.
			seekActive = true;

		} catch (Exception e) {
		}

	}

	private void startFinishThread() {
		new Thread(new DelayedMessageRunnable(this)).start();
	}

	private void showHandAnimation(int i) {
		scaleView(handImage, i);
		CommonAnimation.startShouAnimation(handImage);

	}

	/**
	 * 暂停背景声
	 */
	final void pauseBackground() {

		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 结束并且finish当前页面
	 */
	final void stopAndFinish() {
		try {
			// Cleared first so that a poller stops before the players go away.
			seekActive = false;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finish();
	}

	/**
	 * Also releases effectPlayer, which stopAndFinish does not touch; onDestroy calls this method.
	 */
	private void releasePlayers() {
		try {
			seekActive = false;
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
			if (effectPlayer != null) {
				effectPlayer.release();
				effectPlayer = null;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 用户点击关闭按钮，关闭当前绘本
	 */
	final void finishBook() {

		// The finish screen opens only on the last page. Read mode passes bookIndex * 10 (book 3
		// gives 30); record mode with recordingDone passes bookIndex * 10 + 1 and logs a Recording
		// event.
		if (currentIndex == levelCount - 2) {
			if (isRead) {
				startActivity(new Intent(context,
						EbookFinishActivity.class).putExtra("level",
								bookIndex * 10));
			} else if (!isRead && recordingDone) {
				StatsHelper.trackLibraryBook(context, "Recording", bookName);
				startActivity(new Intent(context, EbookFinishActivity.class)
						.putExtra("level", bookIndex * 10 + 1));
			}
		}

		stopAndFinish();
	}

	private void getData() {

		if (bookIndex == 1) {
			eBookTimes = ConstantEbook.eBookTime_01;
		} else if (bookIndex == 2) {
			eBookTimes = ConstantEbook.eBookTime_02;
		} else if (bookIndex == 3) {
			eBookTimes = ConstantEbook.eBookTime_03;
		} else if (bookIndex == 4) {
			eBookTimes = ConstantEbook.eBookTime_04;
		} else if (bookIndex == 5) {
			eBookTimes = ConstantEbook.eBookTime_05;
		} else if (bookIndex == 6) {
			eBookTimes = ConstantEbook.eBookTime_06;
		} else if (bookIndex == 7) {
			eBookTimes = ConstantEbook.eBookTime_07;
		} else if (bookIndex == 8) {
			eBookTimes = ConstantEbook.eBookTime_08;
		} else if (bookIndex == 9) {
			eBookTimes = ConstantEbook.eBookTime_09;
		} else if (bookIndex == 10) {
			eBookTimes = ConstantEbook.eBookTime_10;
		} else if (bookIndex == 11) {
			eBookTimes = ConstantEbook.eBookTime_11;
		} else if (bookIndex == 12) {
			eBookTimes = ConstantEbook.eBookTime_12;
		} else if (bookIndex == 13) {
			eBookTimes = ConstantEbook.eBookTime_13;
		} else if (bookIndex == 14) {
			eBookTimes = ConstantEbook.eBookTime_14;
		} else if (bookIndex == 15) {
			eBookTimes = ConstantEbook.eBookTime_15;
		} else if (bookIndex == 16) {
			eBookTimes = ConstantEbook.eBookTime_16;
		} else if (bookIndex == 17) {
			eBookTimes = ConstantEbook.eBookTime_17;
		} else if (bookIndex == 18) {
			eBookTimes = ConstantEbook.eBookTime_18;
		} else if (bookIndex == 19) {
			eBookTimes = ConstantEbook.eBookTime_19;
		} else if (bookIndex == 20) {
			eBookTimes = ConstantEbook.eBookTime_20;
		}
	}

	private void getSize() {
		if (bookIndex == 1) {
			levelCount = ConstantEbook.eBookTime_01.length;
		} else if (bookIndex == 2) {
			levelCount = ConstantEbook.eBookTime_02.length;
		} else if (bookIndex == 3) {
			levelCount = ConstantEbook.eBookTime_03.length;
		} else if (bookIndex == 4) {
			levelCount = ConstantEbook.eBookTime_04.length;
		} else if (bookIndex == 5) {
			levelCount = ConstantEbook.eBookTime_05.length;
		} else if (bookIndex == 6) {
			levelCount = ConstantEbook.eBookTime_06.length;
		} else if (bookIndex == 7) {
			levelCount = ConstantEbook.eBookTime_07.length;
		} else if (bookIndex == 8) {
			levelCount = ConstantEbook.eBookTime_08.length;
		} else if (bookIndex == 9) {
			levelCount = ConstantEbook.eBookTime_09.length;
		} else if (bookIndex == 10) {
			levelCount = ConstantEbook.eBookTime_10.length;
		} else if (bookIndex == 11) {
			levelCount = ConstantEbook.eBookTime_11.length;
		} else if (bookIndex == 12) {
			levelCount = ConstantEbook.eBookTime_12.length;
		} else if (bookIndex == 13) {
			levelCount = ConstantEbook.eBookTime_13.length;
		} else if (bookIndex == 14) {
			levelCount = ConstantEbook.eBookTime_14.length;
		} else if (bookIndex == 15) {
			levelCount = ConstantEbook.eBookTime_15.length;
		} else if (bookIndex == 16) {
			levelCount = ConstantEbook.eBookTime_16.length;
		} else if (bookIndex == 17) {
			levelCount = ConstantEbook.eBookTime_17.length;
		} else if (bookIndex == 18) {
			levelCount = ConstantEbook.eBookTime_18.length;
		} else if (bookIndex == 19) {
			levelCount = ConstantEbook.eBookTime_19.length;
		} else if (bookIndex == 20) {
			levelCount = ConstantEbook.eBookTime_20.length;
		} else {
			levelCount = ConstantEbook.eBookTime_01.length;
		}
	}

	private void togglePlayPause() {

		// Ignored outside read mode or after the video view is released.
		if (isRead && videoView != null) {
			if (isVideoPlaying) {
				// The drawable becomes btn_pause while the video is paused and becomes btn_play
				// again when it resumes.
				playPauseButton.setBackgroundResource(R.drawable.btn_pause);
				videoView.pause();
			} else {
				playPauseButton.setBackgroundResource(R.drawable.btn_play);
				videoView.start();
			}

			isVideoPlaying = !isVideoPlaying;
		}
	}

	final void setCirclePlay(int token) {

		// 记录当前播放token
		int currentToken = token;

		// 当当前播放时间小于seekEnd时，程序循环检测
		// currentToken和playToken不同、seekActive为false或videoView为空时，结束检测
		// currentToken==playToken时判断是否需要到了下一页
		int currentTime = videoView.getCurrentPosition();
		// currentTime is read once before the loop, outside any try, so a videoView that is
		// already null makes this method throw; inside the loop, exceptions are swallowed and
		// polling continues.
		do {
			try {
				Thread.sleep(20); // 20毫秒检测一次，毫秒越小检测率越准确

				if (currentToken != playToken || !seekActive
						|| videoView == null) {
					break;
				}

				currentTime = videoView.getCurrentPosition();

				if (currentTime >= seekEnd) {
					break;
				}

			} catch (Exception e) {
			}
		} while (currentTime < seekEnd);

		try {

			// Acts only when the video is still playing and no newer seek has happened; otherwise
			// the poller ends silently.
			if (videoView.isPlaying() && currentToken == playToken) {

				// 如果需要结束播放，则此时发出消息显示结束页面
				if (currentIndex == levelCount - 2) {

					if (isRead) {
						startFinishThread();
						return;
					} else {
						// In record mode without recordingDone, the last page falls through to the
						// normal navigation below.
						if (!isRead && recordingDone) {
							startFinishThread();
							return;
						}
					}

				}

				int destination = currentIndex;

				// Types 0, 3 and 4 go to the row named in column 3.
				if (eBookTimes[destination][4] == 0
						|| eBookTimes[destination][4] == 3
						|| eBookTimes[destination][4] == 4) { // 当值直接跳转到下一页面
					destination = eBookTimes[destination][3];

				} else if (eBookTimes[destination][4] == 1) {

					// Type 1 advances only in read mode; in record mode the destination stays the
					// current row, so the same segment is posted again.
					if (isRead && eBookTimes[destination][4] == 1) {
						destination = eBookTimes[destination][3];
					}

				} else if (eBookTimes[destination][4] == 2) {

					// Type 2 goes to the row in column 3 and skips two more rows when that row is
					// type 3: row 7 pointing at type-3 row 8 yields 10.
					destination = eBookTimes[destination][3];
					if (eBookTimes[destination][4] == 3) {
						destination += 2;
					}

				}

				if (!isRead) {
					// Record mode follows up to three chained type 4 rows.
					for (int i = 0; i < 3; i++) {
						if (eBookTimes[destination][4] == 4) {
							destination = eBookTimes[destination][3];
						}
					}
				}

				videoView.pause();

				// Message 1 carries the target row for the handler.
				handler.sendMessage(handler.obtainMessage(1, destination));
			}
		} catch (Exception ex) {
		}

		return;

	}

	/**
	 * Does nothing for a null or empty URL; the completion, prepared and error listeners are
	 * attached after start().
	 */
	public void playVideo(MyVideoView videoView, String url) {

		try {

			if (url != null && !url.equals("")) {

				videoView.setVideoURI(Uri.parse(url));

				videoView.requestFocus();

				videoView.start();

				videoView
						.setOnCompletionListener(new EbookCompletionListener(
								this));

				videoView.setOnPreparedListener(new EbookPreparedListener(
						this));

				videoView.setOnErrorListener(new EbookErrorListener(this));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finishBook();
		} else if (v == playPauseButton) {
			togglePlayPause();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ebook_common_layout);

		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		seekActive = false;// this will complete any current callback thread
		currentIndex = 0;

		releasePlayers();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == closeButton) {
			showHandAnimation(0);
		} else if (v == playPauseButton) {
			showHandAnimation(14);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Kept for onResume, which seeks back to this position.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// Same key that onSaveInstanceState writes.
			savedPosition = savedInstanceState.getInt("preservation");
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		getWindow().getDecorView().setKeepScreenOn(true);

		if (videoView != null) {
			// Restarts only if the user had not paused playback with the button.
			if (isVideoPlaying) {
				videoView.start();
			}
			// Without an earlier pause or a restored state, savedPosition is 0, so this seeks to
			// the start.
			videoView.seekTo(savedPosition);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			if (videoView != null) {
				outState.putInt("preservation", videoView.getCurrentPosition());
			}
		} catch (Exception e) {
		}

	}

}
