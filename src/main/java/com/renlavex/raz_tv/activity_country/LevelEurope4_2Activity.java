/*
 * Runs a timed video quiz level. The video plays in segments whose start, end, flag and next-row
 * values come from ConstantEp.timeEpLevel4_2, and a nine-button answer grid is laid out over it.
 * For each segment a background polling thread (setCirclePlay) watches the playback position and
 * posts numbered messages to a Handler created on the UI thread. Each new polling thread is
 * started under a fresh segmentId, and older threads stop once their id no longer matches, so
 * seekToSegment and onResume bump segmentId before starting a new loop. Answer clicks are scored
 * through AnswerChecker and start follow-up work on short-lived threads.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.MediaPlayer;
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
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

/**
 * One instance listens for clicks and focus changes on every button and dispatches by comparing
 * the view against each field.
 */
public class LevelEurope4_2Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	MyVideoView videoView;
	private ImageButton backButton;
	private ImageButton answerButton0;
	private ImageButton answerButton1;
	private ImageButton answerButton2;
	private ImageButton answerButton3;
	private ImageButton answerButton4;
	private ImageButton answerButton5;
	private ImageButton answerButton6;
	private ImageButton answerButton7;
	private ImageButton answerButton8;
	private ImageButton narrationButton;
	private ImageView iconImage;
	private ImageView handImage;
	private TextView scoreText;
	private ViewHelper videoLoader;

	private ViewHelper layoutHelper;
	/**
	 * Scale factors from the 1280x720 design layout to the real screen, set in initData; for
	 * example, a 1920x1080 screen gives 1.5 for both.
	 */
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;

	private int groupIndex;

	private String mediaPath;
	private MediaPlayer soundPlayer = null;

	/**
	 * Set while an answer click is being handled, and onClick ignores answer clicks while it is
	 * true; a wrong answer clears it, while a correct one leaves it set within this class.
	 */
	boolean answering = false;
	/**
	 * Polling threads exit on their next check when this is false; seekToSegment sets it, and
	 * onDestroy and releasePlayers clear it.
	 */
	boolean segmentActive = false;
	/**
	 * Current segment bounds in video milliseconds, already shifted earlier by delayTime once
	 * seekToSegment or the polling thread has set them.
	 */
	int segmentStart = 0;
	private int segmentEnd = 0;

	/**
	 * Generation counter for polling threads: each thread keeps the id it was started with and
	 * stops as soon as this value moves on.
	 */
	int segmentId = 0;
	/**
	 * One-shot latch that lets a polling loop on a row whose column 4 is 1 post message 0 only
	 * once per seek.
	 */
	boolean pendingEvent = true;
	/**
	 * Row of ConstantEp.timeEpLevel4_2 that is currently playing.
	 */
	int segmentIndex = 0;
	/**
	 * Video position captured in onPause and restored on a later onResume.
	 */
	private int savedPosition = 0;
	private int resumeCount = 0;
	private boolean delayEnabled = false;

	Context context;
	int correctCount = 0;
	/**
	 * Questions shown so far, capped at 8; it feeds the background choice in showQuestion and the
	 * clip choice in playSoundEffect.
	 */
	private int buttonsShown = 0;

	private int correctAnswer = 0;
	private int questionType = 1;
	/**
	 * Row index that ends the level: when the polling thread advances onto it, it posts message 3
	 * instead of continuing.
	 */
	private int endSegment = 40;
	/**
	 * Milliseconds subtracted from every segment boundary before seeking and comparing.
	 */
	private int delayTime = 0;

	private int totalQuestions = 24;
	private int focusInitialized = 0;
	/**
	 * Built during activity construction on the UI thread, so messages posted from the worker
	 * threads are handled there.
	 */
	Handler handler = new Europe4_2MessageHandler(this);

	private void initData() {
		context = this;
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		videoLoader = new ViewHelper();
		mediaPath = ConstantEp.path_reading01 + "ep_level1_2.mp4";

		segmentIndex = 0;
		// Row 0 bounds are read here without the delay shift; seekToSegment recomputes them with
		// delayTime.
		segmentStart = ConstantEp.timeEpLevel4_2[segmentIndex][0];
		segmentEnd = ConstantEp.timeEpLevel4_2[segmentIndex][1];
		answering = false;
		segmentId = 0;
		resumeCount = 0;
		delayEnabled = false;
		delayEnabled = Tools.isDelay();
		delayTime = Tools.delayTime();
		// Devices whose name contains the checked string always use a fixed 1000 ms shift,
		// overriding the value from Tools.
		if (Constant.deviceName != null
				&& Constant.deviceName.contains("MagicBox")) {
			delayTime = 1000;
		}
		focusInitialized = 0;
		MediaCommon.initSoundPool(MediaCommon.Ep04_2Mp3, ConstantEp.path_reading01);
		MediaCommon.initCommonSoundPool(context);
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.VideoView);
		backButton = (ImageButton) findViewById(R.id.ibtn_back);
		layoutHelper = new ViewHelper();
		layoutHelper.setPositionParams(backButton, 0, LayoutTable.flagBounds,
				scaleX, scaleY);
		backButton.setOnClickListener(this);

		narrationButton = (ImageButton) findViewById(R.id.YuzhiButton);
		iconImage = (ImageView) findViewById(R.id.AnswerImage);
		scoreText = (TextView) findViewById(R.id.DefenText);
		// The score reads as correct/total and starts at 0/24.
		scoreText.setText("0/" + totalQuestions);

		// Field names do not follow the layout ids; the index 0 to 8 used in handleAnswer and
		// showHint follows the field order.
		answerButton0 = (ImageButton) findViewById(R.id.AnswerButton1);
		answerButton1 = (ImageButton) findViewById(R.id.AnswerButton2);
		answerButton2 = (ImageButton) findViewById(R.id.AnswerButton3);
		answerButton3 = (ImageButton) findViewById(R.id.AnswerButton7);
		answerButton4 = (ImageButton) findViewById(R.id.AnswerButton8);
		answerButton5 = (ImageButton) findViewById(R.id.AnswerButton5);
		answerButton6 = (ImageButton) findViewById(R.id.AnswerButton4);
		answerButton7 = (ImageButton) findViewById(R.id.BeilvButton1);
		answerButton8 = (ImageButton) findViewById(R.id.AnswerButton6);
		answerButton0.setOnClickListener(this);
		answerButton1.setOnClickListener(this);
		answerButton2.setOnClickListener(this);
		answerButton3.setOnClickListener(this);
		answerButton4.setOnClickListener(this);
		answerButton5.setOnClickListener(this);
		answerButton6.setOnClickListener(this);
		answerButton7.setOnClickListener(this);
		answerButton8.setOnClickListener(this);
		narrationButton.setOnClickListener(this);

		CommonUtil.setBtnFocusStatus(videoView, false);
		handImage = (ImageView) findViewById(R.id.EpShouImage_5);
		handImage.setVisibility(View.GONE);
		answerButton0.setOnFocusChangeListener(this);
		answerButton1.setOnFocusChangeListener(this);
		answerButton2.setOnFocusChangeListener(this);
		answerButton3.setOnFocusChangeListener(this);
		answerButton4.setOnFocusChangeListener(this);
		answerButton5.setOnFocusChangeListener(this);
		answerButton6.setOnFocusChangeListener(this);
		answerButton7.setOnFocusChangeListener(this);
		answerButton8.setOnFocusChangeListener(this);
		narrationButton.setOnFocusChangeListener(this);

		// 背景音乐
		if (Tools.isPlayMusic()) {
			playSound(MediaCommon.getEp04_2Mp3(0));
		}

		// 播放主视频
		startCirclePlayThread(segmentId);

		videoLoader.setupVideo(videoView, mediaPath);
	}

	/**
	 * Jumps to a table row. Bumping segmentId first makes any running polling thread quit; the
	 * bounds are then shifted by delayTime, pendingEvent is re-armed and a new thread starts. For
	 * example, a row starting at 12000 with a 1000 ms delay seeks to 11000. Any exception, such as
	 * an out-of-range row, is swallowed and leaves segmentActive false.
	 */
	final void seekToSegment(int segment) {
		try {
			segmentActive = false;
			segmentId = segmentId + 1;
			segmentStart = ConstantEp.timeEpLevel4_2[segment][0] - delayTime;
			segmentEnd = ConstantEp.timeEpLevel4_2[segment][1] - delayTime;
			videoView.seekTo(ConstantEp.timeEpLevel4_2[segment][0] - delayTime);
			pendingEvent = true;
			this.segmentIndex = segment;
			startCirclePlayThread(segmentId);
			segmentActive = true;
		} catch (Exception e) {
		}
	}

	private void positionView(View view, int index) {
		layoutHelper.setPositionParams(view, index,
				AnswerChecker.positionTable, scaleX, scaleY);
	}

	/**
	 * Picks random values for correctAnswer and groupIndex, then places the nine buttons at slots
	 * groupIndex*9+0 to groupIndex*9+8 of positionTable; for example, groupIndex 2 uses slots 18
	 * to 26.
	 */
	final void showQuestion() {
		correctAnswer = BaseCommon.randData(6);
		groupIndex = BaseCommon.randData(3);
		layoutHelper.setPositionParams(answerButton0, groupIndex * 9 + 0,
				AnswerChecker.positionTable, scaleX, scaleY);
		layoutHelper.setPositionParams(answerButton1, groupIndex * 9 + 1,
				AnswerChecker.positionTable, scaleX, scaleY);
		layoutHelper.setPositionParams(answerButton2, groupIndex * 9 + 2,
				AnswerChecker.positionTable, scaleX, scaleY);
		layoutHelper.setPositionParams(answerButton3, groupIndex * 9 + 3,
				AnswerChecker.positionTable, scaleX, scaleY);
		layoutHelper.setPositionParams(answerButton4, groupIndex * 9 + 4,
				AnswerChecker.positionTable, scaleX, scaleY);
		layoutHelper.setPositionParams(answerButton5, groupIndex * 9 + 5,
				AnswerChecker.positionTable, scaleX, scaleY);
		layoutHelper.setPositionParams(answerButton6, groupIndex * 9 + 6,
				AnswerChecker.positionTable, scaleX, scaleY);
		layoutHelper.setPositionParams(answerButton7, groupIndex * 9 + 7,
				AnswerChecker.positionTable, scaleX, scaleY);
		layoutHelper.setPositionParams(answerButton8, groupIndex * 9 + 8,
				AnswerChecker.positionTable, scaleX, scaleY);

		layoutHelper.setPositionParams(narrationButton, 0,
				AnswerChecker.iconTable, scaleX, scaleY);
		layoutHelper.setPositionParams(iconImage, 1,
				AnswerChecker.iconTable, scaleX, scaleY);
		layoutHelper.setPositionParams(scoreText, 2,
				AnswerChecker.iconTable, scaleX, scaleY);

		// Each background depends on the question type, the correct answer, the button's index and
		// how many questions have been shown before this one.
		answerButton0.setBackgroundResource(AnswerChecker
				.getAnswerBackground(context, questionType,
						correctAnswer, 0, buttonsShown));
		answerButton1.setBackgroundResource(AnswerChecker
				.getAnswerBackground(context, questionType,
						correctAnswer, 1, buttonsShown));
		answerButton2.setBackgroundResource(AnswerChecker
				.getAnswerBackground(context, questionType,
						correctAnswer, 2, buttonsShown));
		answerButton3.setBackgroundResource(AnswerChecker
				.getAnswerBackground(context, questionType,
						correctAnswer, 3, buttonsShown));
		answerButton4.setBackgroundResource(AnswerChecker
				.getAnswerBackground(context, questionType,
						correctAnswer, 4, buttonsShown));
		answerButton5.setBackgroundResource(AnswerChecker
				.getAnswerBackground(context, questionType,
						correctAnswer, 5, buttonsShown));
		answerButton6.setBackgroundResource(AnswerChecker
				.getAnswerBackground(context, questionType,
						correctAnswer, 6, buttonsShown));
		answerButton7.setBackgroundResource(AnswerChecker
				.getAnswerBackground(context, questionType,
						correctAnswer, 7, buttonsShown));
		answerButton8.setBackgroundResource(AnswerChecker
				.getAnswerBackground(context, questionType,
						correctAnswer, 8, buttonsShown));

		answerButton0.setVisibility(View.VISIBLE);
		answerButton1.setVisibility(View.VISIBLE);
		answerButton2.setVisibility(View.VISIBLE);
		answerButton3.setVisibility(View.VISIBLE);
		answerButton4.setVisibility(View.VISIBLE);
		answerButton5.setVisibility(View.VISIBLE);
		answerButton6.setVisibility(View.VISIBLE);
		answerButton7.setVisibility(View.VISIBLE);
		answerButton8.setVisibility(View.VISIBLE);

		scoreText.setVisibility(View.VISIBLE);
		narrationButton.setVisibility(View.VISIBLE);
		iconImage.setVisibility(View.VISIBLE);
		// Counted after the backgrounds are chosen, so the first question is drawn with 0.
		buttonsShown = buttonsShown + 1;
		if (buttonsShown > 8) {
			buttonsShown = 8;
		}
		// Focus moves to the first button only on the first question; later questions keep
		// whatever focus the user has.
		if (focusInitialized == 0) {
			focusInitialized = focusInitialized + 1;
			CommonUtil.setBtnFocus(answerButton0);
		}
	}

	/**
	 * Creates a new looping player and prepares it synchronously before starting it; on any
	 * exception the stack trace is printed and soundPlayer keeps the new instance.
	 */
	public void playSound(String path) {
		try {
			soundPlayer = new MediaPlayer();
			soundPlayer.reset();
			soundPlayer.setDataSource(path);
			soundPlayer.setLooping(true);
			soundPlayer.prepare();
			soundPlayer.start();
			soundPlayer.setOnCompletionListener(new Europe4_2CompletionListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			exitActivity();
		} else if (view == narrationButton) {
			playSoundEffect();
			return;
		}

		if (answering) {
			return;
		}

		// Set before dispatch, so repeated clicks on answer buttons are ignored until answering is
		// cleared again.
		answering = true;
		if (view == answerButton0) {
			handleAnswer(answerButton0, 0);
		} else if (view == answerButton1) {
			handleAnswer(answerButton1, 1);
		} else if (view == answerButton2) {
			handleAnswer(answerButton2, 2);
		} else if (view == answerButton3) {
			handleAnswer(answerButton3, 3);
		} else if (view == answerButton4) {
			handleAnswer(answerButton4, 4);
		} else if (view == answerButton5) {
			handleAnswer(answerButton5, 5);
		} else if (view == answerButton6) {
			handleAnswer(answerButton6, 6);
		} else if (view == answerButton7) {
			handleAnswer(answerButton7, 7);
		} else if (view == answerButton8) {
			handleAnswer(answerButton8, 8);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_europe4_2);
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cleared before teardown so that polling threads exit on their next check.
		segmentActive = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view == answerButton0) {
			showHint(0);
		} else if (view == answerButton1) {
			showHint(1);
		} else if (view == answerButton2) {
			showHint(2);
		} else if (view == answerButton3) {
			showHint(3);
		} else if (view == answerButton4) {
			showHint(4);
		} else if (view == answerButton5) {
			showHint(5);
		} else if (view == answerButton6) {
			showHint(6);
		} else if (view == answerButton7) {
			showHint(7);
		} else if (view == answerButton8) {
			showHint(8);
		} else if (view == narrationButton) {
			showHint(16);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Key code 4 is the Android back key and 3 is the home key.
		if (keyCode == 4) {
			exitActivity();
			flag = true;
		} else {
			if (keyCode == 3) {
				pausePlayers();
			}
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Remembered so that a later onResume can seek back to it.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayers();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first resume follows onCreate, which has already started the video and the polling
		// thread, so only later resumes seek back to savedPosition and start a new loop under a
		// new segmentId, which makes the older loop stop.
		if ((resumeCount > 0) && (videoView != null)) {
			videoView.start();
			videoView.seekTo(savedPosition);
			segmentId = segmentId + 1;
			startCirclePlayThread(segmentId);
		}
		// Restarts the background music that onPause paused.
		if ((soundPlayer != null) && (!soundPlayer.isPlaying())) {
			soundPlayer.start();
		}
		resumeCount = resumeCount + 1;
	}

	/**
	 * Stops both players; videoView becomes null, which the polling loop also treats as a stop
	 * signal.
	 */
	private void releasePlayers() {
		segmentActive = false;
		if (soundPlayer != null) {
			soundPlayer.release();
			soundPlayer = null;
		}
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
	}

	private void pausePlayers() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (soundPlayer != null) {
				soundPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	private void exitActivity() {
		releasePlayers();
		finish();
	}

	/**
	 * Points the hand at the first visible button among indices 0 to 2; if none of them is shown,
	 * nothing happens.
	 */
	final void showFirstHint() {
		if (answerButton0.isShown()) {
			showHint(0);
		} else if (answerButton1.isShown()) {
			showHint(1);
		} else if (answerButton2.isShown()) {
			showHint(2);
		}
	}

	/**
	 * Runs on a worker thread for one segment. Every 150 ms it checks that it is still the current
	 * generation, still active and still has a video view, then reads the position. When the
	 * position reaches segmentEnd and the video is still playing under the same id, a row whose
	 * column 4 is 0 advances to the row named in column 3. Reaching endSegment posts message 3;
	 * otherwise the new bounds are set and message 2 is posted with the id.
	 */
	final void setCirclePlay(int id) {
		int curPos = videoView.getCurrentPosition();
		do {
			// Any exception in a pass is swallowed, and the loop keeps polling while the last
			// position read is below segmentEnd.
			try {
				Thread.sleep(150L);

				if (id != segmentId) {
					break;
				}
				if (!segmentActive) {
					break;
				}
				if (videoView == null) {
					break;
				}
				curPos = videoView.getCurrentPosition();

				// On rows whose column 4 is 1, message 0 carries the row index and is posted once
				// per seek because of pendingEvent.
				if (ConstantEp.timeEpLevel4_2[segmentIndex ][4] == 1) {
					if (pendingEvent == true) {
						pendingEvent = false;
						handler.sendMessage(handler.obtainMessage(0,
								(Integer) (segmentIndex)));
					}
				}
				if (curPos >= segmentEnd) {
					break;
				}
			} catch (Exception e) {
			}
		} while (curPos < segmentEnd);

		try {
			if (videoView.isPlaying() == true && id == segmentId) {
				// Rows whose column 4 is not 0 keep segmentIndex, so only the bounds are refreshed
				// from the same row.
				if (ConstantEp.timeEpLevel4_2[segmentIndex][4] == 0) {
					segmentIndex = ConstantEp.timeEpLevel4_2[segmentIndex][3];
				}
				if (segmentIndex == endSegment) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					segmentStart = ConstantEp.timeEpLevel4_2[segmentIndex][0]
							- delayTime;
					segmentEnd = ConstantEp.timeEpLevel4_2[segmentIndex][1]
							- delayTime;

					handler.sendMessage(handler.obtainMessage(2,
							(Integer) (id)));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Chooses a sound-pool clip from buttonsShown in pairs: up to 2 gives clip 0, 3 to 4 gives 1,
	 * 5 to 6 gives 2, and 7 to 8 gives 3; for example, buttonsShown 5 plays clip 2.
	 */
	final void playSoundEffect() {
		if (buttonsShown <= 2) {
			MediaCommon.playSoundPool(0);
		} else if (buttonsShown > 2 && buttonsShown <= 4) {
			MediaCommon.playSoundPool(1);
		} else if (buttonsShown > 4 && buttonsShown <= 6) {
			MediaCommon.playSoundPool(2);
		} else if (buttonsShown > 6 && buttonsShown <= 8) {
			MediaCommon.playSoundPool(3);
		} else {
			MediaCommon.playSoundPool(0);
		}
	}

	/**
	 * A correct answer raises the score (capped at totalQuestions), hides the hand hint and starts
	 * feedback. Every third correct answer hides the grid and starts step 8; the others start step
	 * 11. For example, the sixth correct answer gives 6 % 3 == 0 and hides the buttons. A wrong
	 * answer posts message 5, shakes the button and clears answering so the user can try again.
	 */
	private void handleAnswer(View view, int index) {
		if (AnswerChecker.isCorrect(questionType, correctAnswer, index)) {
			StatsHelper.trackGamePlay(context, "AnswerCorrect", "Netherlands3");
			correctCount = correctCount + 1;
			if (correctCount > totalQuestions) {
				correctCount = totalQuestions;
			}
			scoreText.setText(new StringBuilder(String.valueOf(correctCount))
					.append("/").append(totalQuestions).toString());
			hideHint();
			playSoundEffect();
			startNextQuestionThread();
			CommonAnimation.flopAnimation(context, view);
			if (correctCount % 3 == 0) {
				hideButtons();
				startStepThread(8);
			} else {
				startStepThread(11);
			}
		} else {
			StatsHelper.trackGamePlay(context, "AnswerIncorrect", "Netherlands3");
			handler.sendMessage(handler.obtainMessage(5));
			CommonAnimation.shakeAnimation(context, view);
			answering = false;
		}
	}

	/**
	 * Each call starts a new polling thread bound to the given id; older threads stop themselves
	 * when segmentId changes.
	 */
	final void startCirclePlayThread(final int id) {
		new Thread(new Europe4_2CirclePlayTask(this, id)).start();
	}

	final void startDelayedTask(final long delay) {
		new Thread(new Europe4_2DelayedMessage10Task(this, delay)).start();
	}

	private void startStepThread(final int i) {
		new Thread(new Europe4_2DelayedMessageTask(this, i)).start();
	}

	private void startNextQuestionThread() {
		new Thread(new Europe4_2DelayedMessage4Task(this)).start();
	}

	private void hideHint() {
		CommonAnimation.stopShouAnimation(handImage);
		handImage.setVisibility(View.GONE);
	}

	/**
	 * Indices below 16 put the hand on that answer button's slot in the current group
	 * (groupIndex*9+index); index 16 comes from the narration button and uses the first entry of
	 * handTable.
	 */
	private void showHint(int index) {
		handImage.setVisibility(View.VISIBLE);
		if (index < 16) {
			positionView(handImage, groupIndex * 9 + index);
		} else {
			layoutHelper.setPositionParams(handImage, 0,
					AnswerChecker.handTable, scaleX, scaleY);
		}
		CommonAnimation.startShouAnimation(handImage);
	}

	/**
	 * Uses INVISIBLE, so the grid and narration button keep their layout space, and also stops the
	 * hand hint.
	 */
	private void hideButtons() {
		answerButton0.setVisibility(View.INVISIBLE);
		answerButton1.setVisibility(View.INVISIBLE);
		answerButton2.setVisibility(View.INVISIBLE);
		answerButton3.setVisibility(View.INVISIBLE);
		answerButton4.setVisibility(View.INVISIBLE);
		answerButton5.setVisibility(View.INVISIBLE);
		answerButton6.setVisibility(View.INVISIBLE);
		answerButton7.setVisibility(View.INVISIBLE);
		answerButton8.setVisibility(View.INVISIBLE);
		narrationButton.setVisibility(View.INVISIBLE);
		hideHint();
	}
}
