/*
 * Runs a card-ordering review level over one video that plays in segments from
 * ConstantAfrica.timeAfrica5_1. setCirclePlay polls the video position, posts messages to
 * playbackHandler and picks the next row at each row's end. The player must click the four answer
 * buttons in the order of their cardOrder values, 0 through 3. A correct click shows the dui_3
 * image, plays that card's sound, raises the n / 4 counter and locks the arrow keys. A wrong click
 * shows cuo_3 and plays an error sound, and both kinds of click start a delay task on a new
 * thread. Reaching row 14 opens CountryPassOverActivity for level 2.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutConstants;
import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAfrica;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAfrica5_1Activity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener {
	private ImageView feedbackImage;
	private ImageView hintImage;
	MyVideoView videoView;
	private String videoPath;
	ImageButton answerButton1;
	private ImageButton answerButton2, answerButton3,
			answerButton4, nextButton;
	private ImageButton[] answerButtons;
	private Context context35;
	private ViewHelper videoHelper;
	private int soundId;
	boolean playing = false;
	/**
	 * Set on a correct click. While it is true, onKeyDown consumes all four arrow keys.
	 */
	boolean locked = false;
	int segmentStart = 0;
	private int segmentEnd = 0;
	int round = 0;
	private MediaPlayer mediaPlayer = null;
	private float scaleX = 1.0f, scaleY = 1.0f;
	private int offsetX = 0, offsetY = 0;
	private float spacing = 1;
	int segmentIndex = 0;
	boolean circleEnabled = true;
	boolean inputEnabled = true;
	private int savedPosition = 0, resumeCount = 0;
	RelativeLayout answerLayout;
	/**
	 * Number of cards found in order so far, from 0 to 4. It is also the cardOrder value the next
	 * correct button must hold and the sound index that is played.
	 */
	int correctCount = 0;
	private Button progressButton;
	/**
	 * Holds one value per button from BaseCommon.getList(4). Button i is correct when cardOrder[i]
	 * equals correctCount, and cardOrder[i] also picks that button's card image.
	 */
	int[] cardOrder;
	private int delayOffset = 0;
	List<SoundInfo> soundEntries;
	SoundPool soundPool;

	Handler playbackHandler = new LevelAfrica5_1MessageHandler(this);

	private void initLevel() {
		context35 = this;
		resumeCount = 0;
		scaleX = ((float) screenWidth) / 1280;
		scaleY = ((float) screenHeight) / 720;
		videoHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading02 + "africa_level5_1.mp4";
		segmentIndex = 0;
		delayOffset = Tools.delayTime();
		// Fixed per-model offsets replace the Tools value: on a MagicBox a row that starts at 3000
		// ms seeks to 2400.
		if (Build.MODEL.contains("MagicBox")) {
			delayOffset = 600;
		} else if (Build.MODEL.contains("M321")) {
			delayOffset = 200;
		}
		segmentStart = ConstantAfrica.timeAfrica5_1[segmentIndex][0] - delayOffset;
		segmentEnd = ConstantAfrica.timeAfrica5_1[segmentIndex][1] - delayOffset;
		if (Tools.isPlayMusic()) {
			playMusic(ConstantEp.path_reading02 + "af_level5_1_bg.mp3");
		}
		soundEntries = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// Sounds load on a background thread. playSound finds no matching entry until the list
		// holds them.
		loadSoundsAsync();
		cardOrder = BaseCommon.getList(4);
	}

	/**
	 * Matches on the entry's index field and plays it once at full volume. Nothing plays if no
	 * entry matches or the pool has been released.
	 */
	private void playSound(int soundIdx) {
		for (int idx = 0, count = soundEntries.size(); idx < count; idx++) {
			if (soundEntries.get(idx).index == soundIdx && soundPool != null) {
				soundId = soundEntries.get(idx).soundId;
				soundPool.play(soundId, 1, 1, 1, 0, 1f);
				return;
			}
		}
	}

	/**
	 * Runs LevelAfrica5_1DelayTask with duration in ms on a new thread: 1000 after a correct click
	 * and 600 after a wrong one.
	 */
	private void startDelay(long duration) {
		new Thread(new LevelAfrica5_1DelayTask(this, duration)).start();
	}

	private void positionView(View view, int index) {
		videoHelper.applyViewPosition(view, index,
				LayoutConstants.africaLevel5_1Layout, scaleX,
				scaleY, offsetX, offsetY, spacing);
	}

	/**
	 * Replaces any current player with a looping one. If preparing fails, the player is released
	 * and the field is left null so later calls skip it.
	 */
	private void playMusic(String audioPath) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			mediaPlayer.setDataSource(audioPath);
			mediaPlayer.setLooping(true);
			mediaPlayer.prepare();
			mediaPlayer.start();

		} catch (Exception ex) {
			ex.printStackTrace();
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private void loadSoundsAsync() {
		new Thread(new LevelAfrica5_1LoadSoundsTask(this)).start();
	}

	/**
	 * The bounds are set before the seek so the new loop uses the new end time. Without a
	 * videoView only the bounds change.
	 */
	private void jumpToSegment(int targetSegment) {
		try {
			segmentStart = ConstantAfrica.timeAfrica5_1[targetSegment][0] - delayOffset;
			segmentEnd = ConstantAfrica.timeAfrica5_1[targetSegment][1] - delayOffset;
			if (videoView != null) {
				videoView
						.seekTo(ConstantAfrica.timeAfrica5_1[targetSegment][0] - delayOffset);
				circleEnabled = true;
				segmentIndex = targetSegment;
				startSegmentThread(round);
				playing = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void findViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView1);
		hintImage = (ImageView) findViewById(R.id.handImage);
		hintImage.setVisibility(View.INVISIBLE);

		answerLayout = (RelativeLayout) findViewById(R.id.answer_layout);
		answerButton1 = (ImageButton) findViewById(R.id.btn_answer_1);
		answerButton2 = (ImageButton) findViewById(R.id.btn_answer_2);
		answerButton3 = (ImageButton) findViewById(R.id.btn_answer_3);
		answerButton4 = (ImageButton) findViewById(R.id.btn_answer_4);
		feedbackImage = (ImageView) findViewById(R.id.feedbackImage);
		feedbackImage.setVisibility(View.GONE);
		nextButton = (ImageButton) findViewById(R.id.next_button);
		progressButton = ((Button) findViewById(R.id.btn_progress));
		// Not focusable, so D-pad navigation never stops on the counter.
		progressButton.setFocusable(false);

		startSegmentThread(0);
		answerLayout.setVisibility(View.GONE);

		videoHelper.setupVideo(videoView, videoPath);
		nextButton.setOnClickListener(this);
		nextButton.setOnFocusChangeListener(this);

		setupAnswerButtons();
	}

	final void startSegmentThread(int targetRound) {
		new Thread(new LevelAfrica5_1CirclePlayTask(this, targetRound)).start();
	}

	private void setupAnswerButtons() {
		answerButtons = new ImageButton[4];
		answerButtons[0] = answerButton1;
		answerButtons[1] = answerButton2;
		answerButtons[2] = answerButton3;
		answerButtons[3] = answerButton4;
		for (int idx = 0; idx < answerButtons.length; idx++) {
			// Answer buttons use layout rows 1 to 4, the next button row 0 and the progress
			// counter row 9.
			positionView(answerButtons[idx], idx + 1);
			answerButtons[idx].setOnClickListener(this);
			answerButtons[idx].setOnFocusChangeListener(this);
		}
		positionView(nextButton, 0);
		positionView(progressButton, 9);
	}

	final void showHandHint(int targetIndex) {
		hintImage.setVisibility(View.VISIBLE);

		positionView(hintImage, targetIndex);
		CommonAnimation.startShouAnimation(hintImage);
	}

	/**
	 * Clearing playing and raising round retire the current loop, then the jump goes to column 3
	 * of the current row.
	 */
	final void advanceSegment() {
		playing = false;
		round++;
		jumpToSegment(ConstantAfrica.timeAfrica5_1[segmentIndex][3]);
	}

	final void hideFeedback() {
		feedbackImage.setVisibility(View.GONE);
	}

	/**
	 * While cards remain, each button shows mauritiusReView1CardArray[cardOrder[i]]; with
	 * cardOrder {2,0,3,1}, button 0 gets image 2. Once all four cards are found, nothing changes.
	 */
	final void showCardBacks() {
		if (correctCount < cardOrder.length) {
			for (int idx = 0; idx < answerButtons.length; idx++) {
				answerButtons[idx]
						.setBackgroundResource(CommonAfrica.mauritiusReView1CardArray[cardOrder[idx]]);
			}
		}
	}

	/**
	 * Plays the sound of the card to find next: after two correct clicks it plays index 2, and at
	 * 4 it stays silent.
	 */
	final void playCardSound() {
		if (correctCount < cardOrder.length) {
			playSound(correctCount);
		}
	}

	private void exitLevel() {
		releasePlayers();
		finish();
	}

	/**
	 * playing is cleared and videoView is nulled so a running loop breaks on its next check.
	 */
	private void releasePlayers() {
		try {
			playing = false;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Passes level 2 and countryIndex 10 to the results screen.
	 */
	private void openPassOver() {
		releasePlayers();
		startActivity(new Intent(context35, CountryPassOverActivity.class)
				.putExtra("level", 2).putExtra("countryIndex", 10));
		finish();
	}

	private void pausePlayers() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final void hideHint() {
		hintImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(hintImage);
	}

	/**
	 * Polls every 20 ms like level 5_0, but an out-of-date loop is detected only by round.
	 * onResume therefore raises round to retire the loop from before a pause.
	 */
	final void setCirclePlay(int targetRound) {
		int time = videoView.getCurrentPosition();
		do {
			try {
				if (segmentIndex <= 260) {
					Thread.sleep(20);
				}
				if (targetRound != round) {
					break;
				}
				if (!playing) {
					break;
				}
				if (videoView == null) {
					break;
				}
				time = videoView.getCurrentPosition();
				if (ConstantAfrica.timeAfrica5_1[segmentIndex][4] == 1
						&& circleEnabled) {
					playbackHandler
							.sendMessage(playbackHandler.obtainMessage(0,
									Integer.valueOf(targetRound)));
				}
				if (time >= segmentEnd) {
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} while (time < segmentEnd);
		try {
			if (videoView.isPlaying() && targetRound == round) {
				if (ConstantAfrica.timeAfrica5_1[segmentIndex][4] == 0) {
					segmentIndex = ConstantAfrica.timeAfrica5_1[segmentIndex][3];
				}
				if (segmentIndex == 14) {
					openPassOver();
					return;
				} else {
					// Rows 7, 9 and 11 lead back to row 3; for example, row 9 finishing reloads
					// row 3's bounds.
					if (segmentIndex == 7 || segmentIndex == 9
							|| segmentIndex == 11) {
						segmentIndex = 3;
					}
					segmentStart = ConstantAfrica.timeAfrica5_1[segmentIndex][0]
							- delayOffset;
					segmentEnd = ConstantAfrica.timeAfrica5_1[segmentIndex][1]
							- delayOffset;
					playbackHandler.sendMessage(playbackHandler.obtainMessage(
							1, Integer.valueOf(targetRound)));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The feedback image takes layout parameters computed from the clicked view and is then shown.
	 */
	private void setLayoutParam(View view) {
		feedbackImage.setLayoutParams(LayoutParameters.setLayoutParam(
				context35, view));
		feedbackImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View clickedView) {
		// The next button only replays the current card's sound and does not touch inputEnabled.
		if (clickedView == nextButton) {
			playCardSound();
		} else if (clickedView == answerButton1 || clickedView == answerButton2
				|| clickedView == answerButton3 || clickedView == answerButton4) {
			if (inputEnabled) {
				inputEnabled = false;
				// Position of the clicked button in answerButtons, which is used to read its
				// cardOrder value.
				int clickIndex = DownloadHelper.indexOfView(clickedView,
						answerButtons);
				hideFeedback();
				feedbackImage.setVisibility(View.VISIBLE);
				// With cardOrder {2,0,3,1} and correctCount 0, only the button at position 1 is
				// correct. Next, with correctCount at 1, it is the button at position 3.
				if (cardOrder[clickIndex] == correctCount) {
					feedbackImage.setImageResource(R.drawable.dui_3);
					setLayoutParam(clickedView);
					hideHint();
					locked = true;
					// The sound plays before the increment, so it belongs to the card just found,
					// and the counter then reads, for example, 1 / 4.
					playCardSound();
					correctCount++;
					progressButton.setText(correctCount + " / 4");
					startDelay(1000);
				} else {
					feedbackImage.setImageResource(R.drawable.cuo_3);
					setLayoutParam(clickedView);
					// A wrong pick leaves correctCount unchanged and uses the shorter 600 ms
					// delay.
					MediaCommon.playFuxiError(context35);
					startDelay(600);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_10);
		initLevel();
		findViews();
	}

	@Override
	protected void onDestroy() {
		// playing is cleared before release so loops break, and messages they have already posted
		// are dropped.
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
		playbackHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onFocusChange(View focusedView, boolean hasFocus) {
		// The next button puts the hint at row 0, and each answer button at its own row from 1 to
		// 4.
		if (focusedView != nextButton) {
			for (int idx = 0; idx < answerButtons.length; idx++) {
				if (focusedView == answerButtons[idx]) {
					showHandHint(idx + 1);
					break;
				}
			}
		} else {
			showHandHint(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent KE) {
		// Returning handled early consumes the key. Right from button 1 moves focus to button 2,
		// from button 2 it is swallowed, and on other buttons the default handling runs.
		boolean handled = true;
		if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
			if (!locked) {
				if (answerButton1.hasFocus()) {
					CommonUtil.setBtnFocus(answerButton2);
					return handled;
				} else if (answerButton2.hasFocus()) {
					return handled;
				}
			} else {
				return handled;
			}
		}
		// Left from button 2 moves focus to button 1, and from buttons 1 and 3 it is swallowed.
		if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
			if (!locked) {
				if (answerButton2.hasFocus()) {
					CommonUtil.setBtnFocus(answerButton1);
					return handled;
				} else if (answerButton1.hasFocus()) {
					return handled;
				} else if (answerButton3.hasFocus()) {
					return handled;
				}
			} else {
				return handled;
			}
		}

		if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
			if (locked) {
				return handled;
			}
		}

		// Down from buttons 3 or 4 is swallowed. Up is blocked only while locked.
		if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
			if (locked) {
				return handled;
			} else {
				if (answerButton3.hasFocus() || answerButton4.hasFocus()) {
					return handled;
				}
			}
		}
		// Back releases the players and closes the level; handled stays true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
		} else {
			handled = super.onKeyDown(keyCode, KE);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saved so that onResume can seek back to it.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayers();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped on the first call, right after onCreate. Later calls resume the video at the
		// position saved in onPause and start a polling thread for a new round, which retires the
		// thread from before the pause.
		if (resumeCount > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(savedPosition);
				round++;
				startSegmentThread(round);
			}
		}
		// The music restarts only if it is not already playing, including on the first resume
		// after initLevel.
		if (mediaPlayer != null) {
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		}
		resumeCount++;
	}
}
