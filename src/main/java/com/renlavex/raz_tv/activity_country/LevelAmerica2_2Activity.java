/*
 * Plays a video lesson in segments taken from ConstantAmerica.timeAmerica2_2 and adds a four-card
 * word quiz with eight rounds. startCirclePlay starts a background thread, and setCirclePlay polls
 * the video position from it; when a segment ends, it picks the next table row and posts messages
 * to rhandler, which runs on the looper captured in init. playOrder is a generation counter:
 * startOrder and onResume raise it before starting a new poller, so older pollers see a stale id
 * and stop. Card clicks check the chosen card against current, advance the "n / 8" counter and
 * schedule follow-up handler messages one second later.
 */
package com.renlavex.raz_tv.activity_country;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnimationConstants;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 *练习2.2以及前后，文本
 */
public class LevelAmerica2_2Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private ViewHelper vh;
	ImageButton cardButton0;
	private ImageButton cardButton1, cardButton2, cardButton3;
	private Button counterButton;
	private ImageView replayButton, bottleImage;
	private ImageView[] cardViews;
	private ImageView wordImage;
	ImageView rewardImage;
	RelativeLayout promptLayout, maskLayout;
	private ImageView shou;
	private float xPropotion = 1f, yPropotion = 1f;
	/**
	 * Word index shown on each card slot, filled by BaseCommon.getList(4) in showQuestion; onClick
	 * compares each entry with current % 4.
	 */
	private int[] cardOrder;
	private String resPath, videoPath;
	/**
	 * The four words appear twice, so words[current] works for current 0 to 7; because words[k]
	 * equals words[k + 4], the word at current is the same as the word at current % 4.
	 */
	private String[] words = new String[] { "key", "king", "kite", "kitten",
			"key", "king", "kite", "kitten" };
	SoundPool soundPool;
	private int streamId;
	List<SoundInfo> slist;
	Level22Handler rhandler;
	MyVideoView videoView;
	Context context41;

	/**
	 * Set by the first card click and not cleared anywhere in this class, so later card clicks are
	 * ignored until something else resets it; the replay button does not check it.
	 */
	boolean isBusy = false;
	int startTime = 0;
	private int endTime = 0;
	/**
	 * A poller stays in its loop only while this is true; startOrder clears it while it switches
	 * segments.
	 */
	boolean isPlay = false;
	int playOrder = 0;
	private MediaPlayer mediaPlayer = null;

	/**
	 * Not changed in this class, so segment times are used exactly as the table gives them.
	 */
	private int allTime = 0;
	private int mPosition = 0;
	int count = 0;
	/**
	 * Number of correct answers so far, from 0 to 8; it also selects the word currently asked.
	 */
	int current = 0;

	/**
	 * init replaces this with the last row index of timeAmerica2_2.
	 */
	private int total = 28;

	@SuppressLint("NewApi")
	private void bindViews() {
		maskLayout = (RelativeLayout) findViewById(R.id.mask_layout);
		promptLayout = (RelativeLayout) findViewById(R.id.layout_prompt);
		videoView = (MyVideoView) findViewById(R.id.videoView);

		vh = new ViewHelper();
		replayButton = (ImageView) findViewById(R.id.btn_replay);
		bottleImage = (ImageView) findViewById(R.id.btn_bottle);
		counterButton = (Button) findViewById(R.id.counter);
		counterButton.setText("0 / 8");
		counterButton.setFocusable(false);
		wordImage = (ImageView) findViewById(R.id.word_image);

		cardButton0 = (ImageButton) findViewById(R.id.card0);
		cardButton1 = (ImageButton) findViewById(R.id.card1);
		cardButton2 = (ImageButton) findViewById(R.id.card2);
		cardButton3 = (ImageButton) findViewById(R.id.card3);
		rewardImage = (ImageView) findViewById(R.id.reward);
		shou = (ImageView) findViewById(R.id.hand_leveltwo);// 手图标

		cardViews = new ImageView[4];
		cardViews[0] = cardButton0;
		cardViews[1] = cardButton1;
		cardViews[2] = cardButton2;
		cardViews[3] = cardButton3;

		// In positionsLevel2, slot 0 holds the word image, slots 1 to 4 the cards, 5 to 8 the
		// reward spots, and 9, 10 and 11 the counter, bottle and replay button; all are scaled by
		// the 1280x720 ratios set in init.
		vh.layoutView(wordImage, 0, AnimationConstants.positionsLevel2, xPropotion,
				yPropotion, 0, 0, 1);
		for (int i = 0; i < cardViews.length; i++) {
			vh.layoutView(cardViews[i], i + 1, AnimationConstants.positionsLevel2,
					xPropotion, yPropotion, 0, 0, 1);
			cardViews[i].setOnFocusChangeListener(this);
			cardViews[i].setOnClickListener(this);
		}
		vh.layoutView(counterButton, 9, AnimationConstants.positionsLevel2, xPropotion,
				yPropotion, 0, 0, 1);
		vh.layoutView(bottleImage, 10, AnimationConstants.positionsLevel2, xPropotion,
				yPropotion, 0, 0, 1);
		vh.layoutView(replayButton, 11, AnimationConstants.positionsLevel2, xPropotion,
				yPropotion, 0, 0, 1);
		replayButton.setOnClickListener(this);
		replayButton.setOnFocusChangeListener(this);

		if (Tools.isPlayMusic()) {
			mediaPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading04
					+ "bg_music_america2_2.mp3", mediaPlayer);
		}

		// Starts the first poller with playOrder 0 before the video starts; isPlay is still false
		// here, so this poller leaves its loop on its first check.
		startCirclePlay(playOrder);
		vh.playVideo(videoView, videoPath);

		bottleImage.setBackground(CommonBitmap.drawableChange(resPath,
				"small_icons_bottle"));
	}

	boolean isReady = true;

	/**
	 * Jumps to segment row i: it clears isPlay and raises playOrder so the running poller stops,
	 * seeks to the row start, re-arms isReady, then starts a poller for the new generation; any
	 * exception is swallowed.
	 */
	final void startOrder(int i) {
		try {
			isPlay = false;
			playOrder = playOrder + 1;
			// Column 0 of a row is the segment start and column 1 its end, both in video
			// milliseconds.
			startTime = ConstantAmerica.timeAmerica2_2[i][0] - allTime;
			endTime = ConstantAmerica.timeAmerica2_2[i][1] - allTime;
			videoView.seekTo(ConstantAmerica.timeAmerica2_2[i][0]
					- allTime);
			isReady = true;
			count = i;
			startCirclePlay(playOrder);
			isPlay = true;
		} catch (Exception ex) {
		}
	}

	@SuppressLint("NewApi")
	final void showQuestion() {
		maskLayout.setVisibility(View.VISIBLE);
		promptLayout.setVisibility(View.VISIBLE);
		// Each question reshuffles the card words, and the prompt word comes from current.
		cardOrder = BaseCommon.getList(4);

		wordImage.setBackground(CommonBitmap.drawableChange(resPath,
				"canada_word_" + words[current]));
		for (int i = 0; i < cardViews.length; i++) {
			cardViews[i].setBackground(CommonBitmap.drawableChange(resPath,
					"canada_card_" + words[cardOrder[i]]));
		}
		// The first question stays silent; later questions speak their word as soon as they are
		// shown.
		if (current != 0)
			playOneSound();
	}

	private void exitGame() {
		releaseMedia();
		finish();
	}

	// 文字点击播放
	final void playOneSound() {
		// current reaches 8 after the last correct answer, which is past the end of words.
		if (current < 8)
			playOG(words[current]);
	}

	final void showShouAnimation() {
		CommonAnimation.stopShouAnimation(shou);
		shou.setVisibility(View.GONE);
	};

	/**
	 * Wrong answer: plays the error sound, shakes the chosen card, and one second later sends
	 * message 5 with arg 0.
	 */
	private void shouFuxiError(View view) {
		MediaCommon.playFuxiError(context41);
		CommonAnimation.shakeAnimation(context41, view);
		sendDelayedMessage(1000L, 5, 0);
	}

	private void sendDelayedMessage(long delay, int what, int arg) {
		new Thread(new Level22DelayedMessageWithArg(this, delay, what, arg)).start();
	}

	@Override
	public void onClick(View v) {
		if (v == replayButton) {
			playOneSound();
		} else {
			if (!isBusy) {
				isBusy = true;
				if (v == cardButton0) {
					// A card is correct when its word index equals current % 4; for example,
					// current = 5 asks "king" (words[5]), and 5 % 4 = 1, so the card with
					// cardOrder[i] == 1, which shows words[1] = "king", is correct.
					if (cardOrder[0] == current % 4) {
						// The sound plays before current is incremented, so it matches the word
						// just answered.
						playOneSound();
						current++;
						counterButton.setText(current + " / 8");
						// The reward image moves to the slot paired with this card, 5 plus the
						// card index.
						vh.layoutView(rewardImage, 5 + 0, AnimationConstants.positionsLevel2,
								xPropotion, yPropotion, 0, 0, 1);
						rewardImage.setVisibility(View.VISIBLE);
						showShouAnimation();
						// Waits one second on a separate thread, then sends message 4, so the
						// handler acts only after the reward has been shown.
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(1000);
									// 执行延时后的操作
									rhandler.sendMessage(rhandler.obtainMessage(4));
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					} else {
						shouFuxiError(v);
					}
				} else if (v == cardButton1) {
					// Same flow as card 0, with reward slot 6.
					if (cardOrder[1] == current % 4) {
						playOneSound();
						current++;
						counterButton.setText(current + " / 8");
						vh.layoutView(rewardImage, 5 + 1, AnimationConstants.positionsLevel2,
								xPropotion, yPropotion, 0, 0, 1);

						rewardImage.setVisibility(View.VISIBLE);
						showShouAnimation();
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(1000);
									// 执行延时后的操作
									rhandler.sendMessage(rhandler.obtainMessage(4));
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					} else {
						shouFuxiError(v);
					}

				} else if (v == cardButton2) {
					// Same flow as card 0, with reward slot 7.
					if (cardOrder[2] == current % 4) {
						playOneSound();
						current++;
						counterButton.setText(current + " / 8");
						vh.layoutView(rewardImage, 5 + 2, AnimationConstants.positionsLevel2,
								xPropotion, yPropotion, 0, 0, 1);

						rewardImage.setVisibility(View.VISIBLE);
						showShouAnimation();
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(1000);
									// 执行延时后的操作
									rhandler.sendMessage(rhandler.obtainMessage(4));
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					} else {
						shouFuxiError(v);
					}

				} else if (v == cardButton3) {
					// Same flow as card 0, with reward slot 8.
					if (cardOrder[3] == current % 4) {
						playOneSound();
						current++;
						counterButton.setText(current + " / 8");
						vh.layoutView(rewardImage, 5 + 3, AnimationConstants.positionsLevel2,
								xPropotion, yPropotion, 0, 0, 1);

						rewardImage.setVisibility(View.VISIBLE);
						showShouAnimation();
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(1000);
									// 执行延时后的操作
									rhandler.sendMessage(rhandler.obtainMessage(4));
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					} else {
						shouFuxiError(v);
					}
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_veri5_2);
		// init must run first, because bindViews uses the scale factors, paths, handler and sound
		// list that it sets up.
		init();
		bindViews();
	}

	private void init() {
		context41 = this;
		// The layout is designed for 1280x720; a 1920x1080 screen gives factors of 1.5 on both
		// axes.
		xPropotion = screenW / 1280f;
		yPropotion = screenH / 720f;
		vh = new ViewHelper();
		videoPath = ConstantEp.path_reading04 + "america_level2_2.mp4";
		resPath = ConstantEp.path_reading04 + "images/";
		count = 0;
		startTime = ConstantAmerica.timeAmerica2_2[count][0];
		endTime = ConstantAmerica.timeAmerica2_2[count][1];
		isBusy = false;
		playOrder = 0;
		count2 = 0;
		// setCirclePlay ends the lesson when count reaches this last row index.
		total = ConstantAmerica.timeAmerica2_2.length - 1;
		slist = new ArrayList<SoundInfo>();
		// The SoundPool can play up to five overlapping streams on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadMusic();
		// The handler is bound to the looper of the thread running onCreate, so messages from
		// pollers and delay threads are handled there.
		rhandler = new Level22Handler(this, Looper.myLooper());
	}

	@Override
	protected void onDestroy() {
		// Clearing isPlay first makes any running poller leave its loop.
		isPlay = false;
		super.onDestroy();
		mPosition = 0;
		releaseMedia();
		// Drops pending messages and posted runnables, including a delayed Level22Refresh.
		rhandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Nulling videoView lets running pollers detect release through their null check.
	 */
	private void releaseMedia() {
		isPlay = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is not checked, so the hand is shown on both focus gain and focus loss.
		if (v == replayButton) {
			shou.setVisibility(View.VISIBLE);
			vh.layoutView(shou, 11, AnimationConstants.positionsLevel2, xPropotion,
					yPropotion, 0, 0, 1);
			CommonAnimation.startShouAnimation2(shou);
		} else {
			for (int i = 0; i < cardViews.length; i++) {
				if (v == cardViews[i]) {
					shou.setVisibility(View.VISIBLE);
					// A 120x120 hand is placed over the focused card.
					shou.setLayoutParams(LayoutParameters.showLayoutParam(
							context41, v, 120, 120, 0, 0));
					CommonAnimation.startShouAnimation2(shou);
				}
			}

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
			e.printStackTrace();
		}
	}

	// Major events:
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Saves the playback position so onResume can restore it.
			if (videoView != null)
				mPosition = videoView.getCurrentPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		MediaPause();
		MediaCommon.pauseMediaplay();
	}

	/**
	 * Counts onResume calls; the first one follows onCreate, where bindViews has already started
	 * playback.
	 */
	private int count2 = 0;

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// Only later resumes restart the video, seek to the saved position and start a poller
		// under a new generation.
		if (count2 > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(mPosition);
				playOrder = playOrder + 1;
				startCirclePlay(playOrder);
			}
		}
		if (mediaPlayer != null) {
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		}
		count2++;
	}

	final void startCirclePlay(final int id) {
		new Thread(new Level22CirclePlayer(this, id)).start();

	}

	/**
	 * Runs on a poller thread: checks the video position every 150 ms until endTime, then, if this
	 * poller is still current, chooses the next row and asks the handler through message 2 to
	 * continue.
	 */
	final void setCirclePlay(int id) {
		int currentTime = videoView.getCurrentPosition();
		// 循环检测播放进度，到达片段结尾后停止
		do {
			try {
				Thread.sleep(150);
				// 中断循环点
				if (id != playOrder || !isPlay || videoView == null) {
					break;
				}
				currentTime = videoView.getCurrentPosition();
				// Column 4 equal to 1 sends message 0 with count once per segment, because isReady
				// is cleared right after the message is sent.
				if (ConstantAmerica.timeAmerica2_2[count][4] == 1) {
					if (isReady) {
						isReady = false;
						rhandler
								.sendMessage(rhandler.obtainMessage(0, Integer.valueOf(count)));
						// On row 3, before any correct answer, Level22Refresh is also posted to
						// run 5200 ms later.
						if (count == 3 && current == 0) {
							rhandler.postDelayed(new Level22Refresh(this), 5200);
						}
					}
				}
				if (currentTime >= endTime) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentTime < endTime);

		try {
			// Advances only if the video is still playing and this poller is still the current
			// generation.
			if (videoView.isPlaying()) {
				if (id == playOrder) {

					// Rows with flag 0 chain to the row in column 3; rows with flag 1 keep count
					// unchanged.
					if (ConstantAmerica.timeAmerica2_2[count][4] == 0) {
						count = ConstantAmerica.timeAmerica2_2[count][3];
					}
					if (count >= total) {
						rhandler.sendMessage(rhandler.obtainMessage(3));
						return;
					}
					// Row 7 loops back to row 3 until all eight answers are given; for example,
					// after 5 answers a count of 7 becomes 3.
					if (count == 7 && current < 8) {
						count = 3;
					}
					startTime = ConstantAmerica.timeAmerica2_2[count][0] - allTime;
					endTime = ConstantAmerica.timeAmerica2_2[count][1] - allTime;
					// Passes this poller's id so the handler can tell which generation finished.
					rhandler.sendMessage(rhandler.obtainMessage(2, Integer.valueOf(id)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a word to sound index 0 to 3; any other word plays nothing.
	 */
	private void playOG(String res) {
		int id = -1;
		if ("key".equals(res))
			id = 0;
		else if ("king".equals(res))
			id = 1;
		else if ("kite".equals(res))
			id = 2;
		else if ("kitten".equals(res))
			id = 3;
		if (id != -1) {
			playSound(id);
		}
	}

	/**
	 * Plays the first entry in slist whose index matches; it does nothing if slist has no match or
	 * the SoundPool has been released.
	 */
	void playSound(int id) {
		int size = slist.size();
		for (int i = 0; i < size; i++) {
			if (slist.get(i).index == id) {
				if (soundPool != null) {
					streamId = slist.get(i).soundId;
					soundPool.play(streamId, 1, 1, 1, 0, 1f);
					break;
				}
			}
		}
	}

	// 关卡数据
	private void loadMusic() {
		// Sound loading runs on its own thread, started from init before the views are bound.
		new Thread(new Level22SoundLoader(this)).start();
	}

}
