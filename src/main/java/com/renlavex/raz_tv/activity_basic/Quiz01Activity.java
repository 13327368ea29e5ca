package com.renlavex.raz_tv.activity_basic;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.LookupTables;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;

/**
 * 第1岛测试: Quiz02Activity's sibling, reading the partEight tables of LookupTables where Quiz02
 * reads partSeven, and the rows of Constant.timeQuizi01.
 */
public class Quiz01Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	
	private float scaleX = 1;
	private float scaleY = 1;

	ImageButton answerButton;
	private ImageButton replayButton;
	private ImageButton nextButton;

	private SoundPool soundPool;
	
	private String videoPath;

	private ImageView hintImage;
	private ImageButton choiceButton1, choiceButton2, choiceButton3;

	private ViewHelper layoutHelper;

	/**
	 * Guard against a second choice or next press being handled before the current one has moved
	 * the quiz on. Showing choices, hints or the replay button, or a fail, clears it again.
	 */
	private boolean answering = false;
	AudioService audioService;
	Context context;

	MyVideoView videoView;
	/**
	 * Cleared while a seek is being set up and on teardown; the playback loop leaves as soon as
	 * this is false.
	 */
	boolean circlePlaying = false;
	
	int seekPosition = 0;
	private int endTime = 0;

	/**
	 * Generation token for playback threads. Each CirclePlayTask is started with the current value
	 * and stops once this changes, so incrementing it before a seek retires the thread watching
	 * the old segment. Only equality matters, so extra increments are harmless.
	 */
	int playToken = 0;
	boolean repeatAllowed = true;

	/**
	 * Row in Constant.timeQuizi01. Column 0 is the segment start and column 1 its end, both in
	 * video milliseconds. Column 3 is the next row, and column 4 is 1 when the segment waits for
	 * input, 0 when it runs on by itself.
	 */
	private int currentIndex = 0;

	private int offsetX = 0;
	private int offsetY = 0;
	private float scale = 1;
	private ViewHelper tempLayoutHelper;
	private int savedPosition = 0;
	private int resumeCount = 0;

	boolean finished = false;

	boolean pendingStart = false;
	private String pathPrefix = "/o/";
	int errorCount = 0;
	private int choiceIndex = 0;
	private boolean hintUsed = false;
	private int wrongCountA = 0;
	private int wrongCountB = 0;
	private int failType = 0;
	boolean ready = false;
	private int delayMs = 0;
	Handler handler = new Quiz01Handler(this);
	private ImageButton exitButton;
	private ArrayList<SoundInfo> list = new ArrayList<SoundInfo>();

	private int playingSoundId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_raz_02);
		initState();
		 delayMs = Tools.delayTime();
		 if(delayMs>0){
			 delayMs+=700;
		 }
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cleared first so a running playback loop breaks before the video is released.
		circlePlaying = false;
		super.onDestroy();
		savedPosition = 0;
		releaseResources();
	}

	/** 按钮状态，用于焦点提示图的位置 */
	private int currentStatus;

	private void initState() {
		context = Quiz01Activity.this;
		// Layouts are designed for 1280x720. Example: a 1920-wide screen gives scaleX 1.5.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		tempLayoutHelper = new ViewHelper();
		videoPath = Constant.path_raz01 + "quiz01_paopaoguai.mp4";
		currentIndex = 0;
		seekPosition = Constant.timeQuizi01[currentIndex][0];
		endTime = Constant.timeQuizi01[currentIndex][1];
		answering = false;
		playToken = 0;
		resumeCount = 0;
		errorCount = 0;
		wrongCountA = 0;
		wrongCountB =0;
		failType =0;
		repeatAllowed = true;
		finished = false;
		// 声音池初始化
		if (soundPool != null) {
			soundPool.release();
		}
		list.clear();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	/**
	 * Negative indices, the "not found" result of the lookup tables, are ignored. Otherwise index
	 * selects a four-value row of LayoutTable.puzzleBounds.
	 */
	private void placeView(ImageView button, int index) {

		if (index >= 0) {
			button.setLayoutParams(LayoutParameters.setViewPositionParams(
					LayoutTable.puzzleBounds[index][0],
					LayoutTable.puzzleBounds[index][1],
					LayoutTable.puzzleBounds[index][2],
					LayoutTable.puzzleBounds[index][3], scaleX, scaleY,
					offsetX, offsetY, scale));
		}
	}

	/** 初始化控件 */
	private void initViews() {

		videoView = (MyVideoView) findViewById(R.id.texture_view);
		exitButton = (ImageButton) findViewById(R.id.quit_game);
		layoutHelper = new ViewHelper();
		layoutHelper.setPositionParams(exitButton, 0,
				LayoutTable.layoutSix, scaleX, scaleY);
		hintImage = (ImageView) findViewById(R.id.expect_image);
		choiceButton1 = (ImageButton) findViewById(R.id.choice_1);
		choiceButton2 = (ImageButton) findViewById(R.id.choice_2);
		choiceButton3 = (ImageButton) findViewById(R.id.choice_3);
		replayButton = (ImageButton) findViewById(R.id.replay);
		nextButton = (ImageButton) findViewById(R.id.replay2);
		nextButton.setOnClickListener(this);
		replayButton.setOnClickListener(this);
		choiceButton1.setOnClickListener(this);
		choiceButton2.setOnClickListener(this);
		choiceButton3.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		answerButton = (ImageButton) findViewById(R.id.answer);
		answerButton.setOnClickListener(this);
		answerButton.setVisibility(View.INVISIBLE);
		restartButton = (ImageButton) findViewById(R.id.choice_4);
		restartButton.setVisibility(View.GONE);
		restartButton.setOnClickListener(this);
		layoutHelper.setPositionParams(answerButton, 5,
				LayoutTable.layoutSix, scaleX, scaleY);
		layoutHelper.setPositionParams(restartButton, 6,
				LayoutTable.layoutSix, scaleX, scaleY);
		nextButton.setOnFocusChangeListener(this);
		replayButton.setOnFocusChangeListener(this);
		exitButton.setOnFocusChangeListener(this);
		choiceButton1.setOnFocusChangeListener(this);
		choiceButton2.setOnFocusChangeListener(this);
		choiceButton3.setOnFocusChangeListener(this);
		restartButton.setOnFocusChangeListener(this);
		answerButton.setOnFocusChangeListener(this);
		placeView(nextButton, 0);
		setViewVisible(exitButton);
		if (Tools.isPlayMusic()) {
			playBgMusic();
		}
		hintImage.setVisibility(View.GONE);
		hideChoices();
		// 完成后，启动线程，在小于结束时间的时候，让其一直重复进行。
		startPlayThread(playToken);
		playVideo(videoView, videoPath);

		CommonUtil.quizLoad(context, rootPath, 1, Constant.download_level_04,
				"raz02");

	}

	private void showHintImage(int index) {

		if (index != -1) {
			hintImage.setVisibility(View.VISIBLE);
			placeView(hintImage, index);
			CommonAnimation.startShouAnimation(hintImage);
			answering = false;
		}
	}

	private void showReplayButton(int index) {

		if (index == -1) {
			return;
		}

		replayButton.setVisibility(View.VISIBLE);
		placeView(replayButton, index);
		answering = false;
	}

	final void showCurrentHint() {

		showHintImage(LayoutTable.findSecondByFirst(
				LayoutTable.quiz01IndexPairs, currentIndex));
	}

	/** 启动循环播放的线程 */
	final void startPlayThread(int index) {
		new Thread(new Quiz01CirclePlayTask(Quiz01Activity.this, index)).start();
	}

	private void hideHint() {
		hintImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(hintImage);
	}

	final void playSoundIfMatch(int v) {

		if (LookupTables.findValue(LookupTables.partEightFourthCodes, v) != -1) {
			playSound(5);
		}
	}

	final void showEndHint() {
		if (currentIndex == LookupTables.partEightTenthMark) {
			showReplayButton(LayoutTable.findSecondByFirst(
					LayoutTable.quiz01IndexPairs, currentIndex));
		}

		answering = false;
	}

	/**
	 * The first entry with this type wins. A type with no entry plays nothing.
	 */
	final void playSound(int type) {

		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i).index == type) {
				playingSoundId = list.get(i).soundId;
				soundPool.play(playingSoundId, 100, 100, 1, 0, 1);
				break;
			}
		}
	}

	private void showChoices() {
		setViewVisible(choiceButton1);
		answering = false;
		placeView(choiceButton1, 4);
		placeView(choiceButton3, 5);
		placeView(choiceButton2, 6);
		CommonUtil.setBtnFocus(choiceButton3);
	}
	/**
	 * @param index
	 *            表示现在要跳转到的视频帧的道具
	 */
	private void seekToQuestion(int index) {
		try {
			circlePlaying = false;
			playToken++;
			// Seeks land delayMs early. Example: a row starting at 20000 with delayMs 1300 seeks
			// to 18700. If the index is out of range, the exception is swallowed after playToken
			// was bumped, so the old thread stops and no new one starts.
			seekPosition = Constant.timeQuizi01[index][0]-delayMs;
			endTime = Constant.timeQuizi01[index][1]-delayMs;
			videoView.seekTo(Constant.timeQuizi01[index][0]-delayMs);
			repeatAllowed = true;
			currentIndex = index;
			startPlayThread(playToken);
			circlePlaying = true;
		} catch (Exception e) {
		}
	}

	final void hideChoices() {
		choiceButton1.setVisibility(View.INVISIBLE);
		choiceButton2.setVisibility(View.INVISIBLE);
		choiceButton3.setVisibility(View.INVISIBLE);
		answerButton.setVisibility(View.INVISIBLE);
	}

	private void showHintAt(int index) {

		if (index >= 0) {
			hideHint();
			hintImage.setVisibility(View.VISIBLE);
			placeView(hintImage, index);
			CommonAnimation.startShouAnimation(hintImage);
		}
	}

	private void notifyStageMatch() {

		if (LookupTables.partEightTwelfthMark == currentIndex) {
			handler.sendMessage(handler.obtainMessage(7));
		}
	}

	/** 第一次跳到听音提示段并播放提示音，之后直接进入下一段 */
	final void onHearHint() {
		int index;
		// hintUsed is not reset by initState, so the hear-hint segment and sound play once per
		// activity, even across restarts.
		if (hintUsed) {
			index = Constant.timeQuizi01[currentIndex][3];
		} else {
			index = LookupTables.partEightThirteenthMark;
			playSound(6);
			hintUsed = true;
		}
		playToken++;
		seekToQuestion(index);
	}

	@Override
	public void onClick(View view) {
		hideHint();
		if (view == exitButton) {
			exitQuiz();
		} else if (view == replayButton) {
			// Replay only acts on the replay row, and plays that row again.
			if(currentIndex == LookupTables.partEightTenthMark){
				seekToQuestion(currentIndex);
			}
			return;
		} else if (view == answerButton) {
			onAnswerButton();
			return;
		}
	
		// Exit, replay and answer are handled above and bypass this guard. Only choice, next and
		// restart presses are serialised.
		if (!answering) {
			answering = true;
			playSoundForStage();
			if (view == choiceButton2 || view == choiceButton3
					|| view == choiceButton1) {
				CommonUtil.setBtnFocus(answerButton);
			}

			if (view == nextButton) {
				// At either fail stage the next button restarts the whole quiz instead of moving
				// on.
				if((currentIndex == LookupTables.partEightEighthMark)||(currentIndex == LookupTables.partEightNinthMark)){
					restartQuiz();
				}else{
				seekToQuestion(Constant.timeQuizi01[currentIndex][3]);
				}
			} else if (view == choiceButton1) {
				// Button-to-answer mapping is 1 to 0, 3 to 1 and 2 to 2, matching their placement
				// at positions 4, 5 and 6. A correct answer jumps four rows ahead.
				if (getChoiceAnswer() == 0) {
					playSound(7);
					seekToQuestion(currentIndex + 4);
				} else {
					onWrongChoice();
				}
			} else if (view == choiceButton3) {
				if (getChoiceAnswer() == 1) {
					playSound(7);
					seekToQuestion(currentIndex + 4);
				} else {
					onWrongChoice();
				}
			} else if (view == choiceButton2) {
				if (getChoiceAnswer() == 2) {
					playSound(7);
					seekToQuestion(currentIndex + 4);
				} else {
					onWrongChoice();
				}
			} else if (view == restartButton) {
				restartQuiz();
			}

		}

	}

	final void goToSuccess() {
		startActivity(new Intent(context, SuccessActivity.class).putExtra(
				"level", 4));
		finish();
	}

	private int getChoiceAnswer() {
		return LookupTables.lookupEvenColumn(LookupTables.partEightChoiceTable,
				currentIndex, choiceIndex);
	}

	final void onAnswerButton() {

		// The lookup result is used directly as a sound type. -1 means this row has no choices to
		// offer.
		int beginIndex = LookupTables.lookupOddColumn(
				LookupTables.partEightChoiceTable, currentIndex, choiceIndex);
		if(beginIndex!= -1){
		showChoices();
		playSound(beginIndex);
		}
	}

	private void playSoundForStage() {
		int v = LookupTables.lookupSecond(LookupTables.partEightStepPairs,
				currentIndex);
		if (v != -1) {
			playSound(v);
		}
	}

	private void recordStage() {

		LookupTables.lookupSecond(LookupTables.partEightLeadPairs,
				currentIndex);
	}

	private void recordStageB() {

		LookupTables.findValue(LookupTables.partEightThirdCodes, currentIndex);
	}

	private void playSuccessOnMatch() {

		if (LookupTables.findValue(LookupTables.partEightFifthCodes, currentIndex) != -1) {
			playSound(8);
		}
	}

	private void playGoodOnMatch() {
		if (LookupTables.findValue(LookupTables.partEightSixthCodes, currentIndex) != -1) {
			playSound(7);
		}
	}

	final void onStuck() {
			// Counts toward the rewind thresholds in advanceStageA and advanceStageB.
			errorCount++;
			MediaCommon.playGuzhang(context);
		seekToQuestion(currentIndex + 4);
	}

	/**
	 * Runs on a worker thread, not the UI thread, so every view change goes through handler. It
	 * polls every 50 ms until the video reaches endTime. It then sleeps for the full segment
	 * length and only advances if the video is still playing and no newer seek has replaced this
	 * thread.
	 */
	final void setCirclePlay(int index) {
		int currentTime = videoView.getCurrentPosition();
		do {
			try {
				if (currentIndex <= 260) {
					Thread.sleep(50);
				}
				// Exit when a newer seek has bumped playToken, when a seek is in progress, or
				// after teardown.
				if (index != playToken || !circlePlaying || videoView == null) {
					break;
				}
				// Input-waiting segments keep asking the UI to show their controls on each poll,
				// and once more after the loop.
				if (Constant.timeQuizi01[currentIndex][4] == 1
						&& repeatAllowed) {
					Message msg = handler.obtainMessage(0, currentIndex);
					handler.sendMessage(msg);
				}
				currentTime = videoView.getCurrentPosition();
				if (currentTime >= endTime) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentTime < endTime);
		if (Constant.timeQuizi01[currentIndex][4] == 1 && repeatAllowed) {
			Message msg = handler.obtainMessage(0, currentIndex);
			handler.sendMessage(msg);
		}
		if (videoView != null) {
			currentTime = videoView.getCurrentPosition();
		}
		// Sleeps the segment length, not the time left. Example: a row of 12000 to 15000 sleeps
		// 3000 ms.
		try {
			Thread.sleep(Constant.timeQuizi01[currentIndex][1]
					- Constant.timeQuizi01[currentIndex][0]);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		try {
			if (videoView.isPlaying() && index == playToken) {
				// The replay row shows replay for one pass, then hides it and its hint and goes on to
				// the say-it rows after it. The closing row further down sends message 8.
				if(currentIndex == LookupTables.partEightTenthMark){
					seekToQuestion(Constant.timeQuizi01[currentIndex][3]);
					handler.post(new Runnable() {
						public void run() {
							replayButton.setVisibility(View.INVISIBLE);
							hideHint();
						}
					});
				}else{
					if (currentIndex == LookupTables.partEightTwelfthMark) {
						notifyStageMatch();
						Message msg = handler.obtainMessage(5, index);
						handler.sendMessage(msg);
					} else {
						advanceStageA();
						advanceStageB();
						if (index != playToken) {
							return;
						}
						// An automatic segment moves straight on to its column-3 row, except
						// partEightFourthMark, which stays put.
						if (Constant.timeQuizi01[currentIndex][4] == 0
								&& currentIndex != LookupTables.partEightFourthMark) {
							currentIndex = Constant.timeQuizi01[currentIndex][3];
						}
						recordStageB();
						recordStage();
						playSuccessOnMatch();
						playGoodOnMatch();
						if (currentIndex == LookupTables.partEightThirdMark) {
							Message end = handler.obtainMessage(8);
							handler.sendMessage(end);
						} else {
							// Times are shifted by delayMs, the same as in seekToQuestion.
							seekPosition = Constant.timeQuizi01[currentIndex][0]-delayMs;
							endTime = Constant.timeQuizi01[currentIndex][1]-delayMs;
							Message msg = handler.obtainMessage(2, index);
							handler.sendMessage(msg);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void advanceStageA() {

		int misIndex = LookupTables.indexOfValue(LookupTables.partEightSecondCodes,
				currentIndex);
		Log.d("-----currentIndex1-----",currentIndex+"");
		if (misIndex != -1) {
			// The position in partEightSecondCodes sets how many errors it takes before the quiz
			// moves on instead of rewinding. Example: the third entry (position 2) rewinds 8 rows
			// while errorCount is below 9.
			int nextIndex = errorCount < ((misIndex + 1) * 3) ? currentIndex - 8
					: Constant.timeQuizi01[currentIndex][3];
			playToken++;
			seekToQuestion(nextIndex);
		}
	}
	private void advanceStageB() {
		int misIndex = LookupTables.indexOfValue(LookupTables.partEightFirstCodes,
				currentIndex);
		Log.d("-----currentIndex2-----",currentIndex+"");
		if (misIndex != -1) {

			// Same rule as advanceStageA, but rewinding 6 rows.
			int nextIndex = errorCount < ((misIndex + 1) * 3) ? currentIndex - 6
					: Constant.timeQuizi01[currentIndex][3];
			playToken++;
			seekToQuestion(nextIndex);
		}
	}
	/**
	 * 7 shows replay, 8 shows restart, and any other non-negative value shows next. Negative
	 * values only attempt placement, which placeView skips.
	 */
	private void setViewStatus(int index) {
		placeView(nextButton, index);
		if (index == 7) {
			setViewVisible(replayButton);
			CommonUtil.setBtnFocus(replayButton);
		}else if (index == 8) {
			setViewVisible(restartButton);
			CommonUtil.setBtnFocus(restartButton);
		} else if (index >= 0) {
			setViewVisible(nextButton);
			CommonUtil.setBtnFocus(nextButton);
		}
	}

	/**
	 * Makes the replay, next and choice groups mutually exclusive. Passing choiceButton1 shows all
	 * three choices plus the answer button.
	 */
	private void setViewVisible(View view) {

		if (view == replayButton) {
			replayButton.setVisibility(View.VISIBLE);
		} else {
			replayButton.setVisibility(View.INVISIBLE);
		}
		if (view == nextButton) {
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.INVISIBLE);
		}
		if (view == choiceButton1) {
			choiceButton1.setVisibility(View.VISIBLE);
			choiceButton2.setVisibility(View.VISIBLE);
			choiceButton3.setVisibility(View.VISIBLE);
			answerButton.setVisibility(View.VISIBLE);
		} else {
			choiceButton1.setVisibility(View.INVISIBLE);
			choiceButton2.setVisibility(View.INVISIBLE);
			choiceButton3.setVisibility(View.INVISIBLE);
			answerButton.setVisibility(View.INVISIBLE);
		}
	}
	
	final void onSayItError(){
			errorCount++;
			MediaCommon.playSayitError(context);
			wrongCountB++;
			// Same limit logic as onWrongChoice, but for say-it errors, with failType 2.
			if (wrongCountB > LookupTables.partEightSeventhMark) {
				failType = 2;
				answering = false;
				restartButton.setVisibility(View.VISIBLE);
				runDelayedAction();
				seekToQuestion(LookupTables.partEightNinthMark);
			} else {
				playToken++;
				seekToQuestion(Constant.timeQuizi01[currentIndex][3]);
			}
	}

	private void onWrongChoice() {

			playSound(8);
			wrongCountA++;

			// More than maxChoiceErrors wrong picks ends the round. failType is set, the restart
			// button is shown, and the quiz jumps to choiceFailStage. Otherwise it moves to the
			// row's column-3 successor.
			if (wrongCountA > LookupTables.partEightSixthMark) {
				answerButton.setVisibility(View.INVISIBLE);
				failType = 1;
				answering = false;
				restartButton.setVisibility(View.VISIBLE);
				runDelayedAction();
				seekToQuestion(LookupTables.partEightEighthMark);
			} else {
				playToken++;
				seekToQuestion(Constant.timeQuizi01[currentIndex][3]);
			}
	}

	private void runDelayedAction() {
		new Thread(new Quiz01DelayedMessageTask(Quiz01Activity.this)).start();
	}

	/**
	 * stopVideo nulls videoView before initViews looks it up again. initState resets playToken to
	 * 0, and the seek to row 1 bumps it, which ends the thread initViews started.
	 */
	private void restartQuiz() {
		
		restartButton.setVisibility(View.GONE);
		stopVideo();
		initState();
		initViews();
		hideHint();
		seekToQuestion(1);
	}

	private void exitQuiz() {
		finish();
	}

	/**
	 * unbindService throws when nothing is bound (music off, or onPause unbound already); its own
	 * catch lets the remaining releases run.
	 */
	private void releaseResources() {
		try {
			circlePlaying = false;
			try {
				unbindAudioService();
			} catch (Exception ex) {
			}
			if (soundPool != null) {
				soundPool.release();
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
		}
	}

	private void pauseVideo() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
		} catch (Exception e) {
		}
	}

	private void stopVideo() {
		try {
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
		}
	}

	public void playVideo(final MyVideoView videoView, String path) {
		try {
			// Null or empty paths are ignored. Playback starts before the listeners are attached.
			if (null != path && !path.equals("")) {
				System.out.println("path :" + path);
				videoView.setVideoURI(Uri.parse(path));
				videoView.requestFocus();
				videoView.start();
				videoView.setOnCompletionListener(new Quiz01CompletionListener(this));
				videoView.setOnPreparedListener(new Quiz01PreparedListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == nextButton) {
			// The next button's focus hint follows the position last chosen by loadStatus.
			showHintAt(currentStatus);
		} else if (v == replayButton) {
			showHintAt(7);
		} else if (v == exitButton) {
			showHintAt(9);
		} else if (v == choiceButton1) {
			showHintAt(4);
		} else if (v == choiceButton3) {
			showHintAt(5);
		} else if (v == choiceButton2) {
			showHintAt(6);
		} else if (v == restartButton) {
			showHintAt(8);
		}else if (v == answerButton) {
			showHintAt(10);
		} 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed here. Home only pauses and then falls through to the default handling.
		case KeyEvent.KEYCODE_BACK:
			exitQuiz();
			return true;

		case KeyEvent.KEYCODE_HOME:
			pauseVideo();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			unbindAudioService();
		} catch (Exception e) {
		}
		try {
			if (videoView != null) {
				// Captured before pauseVideo so the resume point is the one the user saw.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {

		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseVideo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first resume follows onCreate, which already started playback. Later resumes restart
		// at the position saved in onPause.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			playToken++;
			startPlayThread(playToken);
		}
		if (resumeCount > 0 && Tools.isPlayMusic()) {
			playBgMusic();
		}
		resumeCount++;
	}

	private ImageButton restartButton;

	private void loadSounds() {

		// Types 0 to 4 come from getQuiz01Mp3, with type 0 reusing file 1. Types 5 to 9 follow
		// below and are the values passed to playSound elsewhere.
		for (int i = 0; i < 5; i++) {
			SoundInfo temp = new SoundInfo();
			temp.index = i;
			if (i < 1) {
				temp.soundId = soundPool.load(
						MediaCommon.getQuiz01Mp3(1), 1);
			} else {
				temp.soundId = soundPool.load(
						MediaCommon.getQuiz01Mp3(i), 1);
			}
			list.add(temp);
		}
		SoundInfo temp2 = new SoundInfo();
		temp2.index = 5;
		temp2.soundId = soundPool.load(this, R.raw.select_hear, 1);
		list.add(temp2);
		SoundInfo temp3 = new SoundInfo();
		temp3.index = 6;
		temp3.soundId = soundPool.load(this,
				BaseCommon.getMp3Id2(context, "select_hear_zm"),1);
		list.add(temp3);
		SoundInfo temp4 = new SoundInfo();
		temp4.index = 7;
		temp4.soundId = soundPool.load(this,
				BaseCommon.getFuxiGoodMp3Id(context), 1);
		list.add(temp4);
		SoundInfo temp5 = new SoundInfo();
		temp5.index = 8;
		temp5.soundId = soundPool.load(this,
				BaseCommon.getFuxiErrorMp3Id(context), 1);
		list.add(temp5);
		SoundInfo temp6 = new SoundInfo();
		temp6.index = 9;
		temp6.soundId = soundPool.load(this,
				BaseCommon.getMp3Id2(context, "music_fail_note"),1);
		list.add(temp6);
	}

	private void playBgMusic() {
		
			AudioService.mediaPlayer = MediaPlayer.create(this, Uri
					.parse(Constant.path_raz01 + "bg_music_quiz01.mp3"));
			bindAudioService();
	}

	private ServiceConnection serviceConnection = new Quiz01ServiceConnection(this);

	private void bindAudioService() {
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		startService(intent);
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	private void unbindAudioService() {
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		unbindService(serviceConnection);
		stopService(intent);
	}

	final void loadStatus() {// 用来判断点击完成后等按钮的出现

		currentStatus = LayoutTable.findSecondByFirst(
				LayoutTable.quiz01IndexPairs, currentIndex);

		setViewStatus(currentStatus);
	}



}
