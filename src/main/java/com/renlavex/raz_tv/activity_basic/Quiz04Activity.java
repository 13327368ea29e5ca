/*
 * Runs a video quiz by playing one video in segments, where each row of ConstantRaz4.timeQuizi04,
 * chosen by stepIndex, gives a start time, an end time, a next-step value in column 3 and a flag
 * in column 4. seekToStep moves to a row and starts a Quiz04CirclePlayTask thread carrying the
 * current playSequence. setCirclePlay(index) polls playback and, when the segment ends, picks the
 * next row and posts numbered messages to playHandler. Button clicks choose rows, play SoundPool
 * effects and count wrong answers; too many wrong answers lead to a fail step, from which
 * restartQuiz rebuilds the state. playSequence is shared with the polling threads as a generation
 * token, and background music is passed to AudioService through its static mediaPlayer field while
 * the service is bound and unbound with the activity lifecycle.
 */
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
import com.renlavex.raz_tv.utils.ConstantRaz4;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;

public class Quiz04Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	private ImageView handImage;
	private ViewHelper videoHelper;
	private SoundPool soundPool;
	MyVideoView videoView;
	private String videoPath;
	/**
	 * Ratio of the screen to a 1280x720 layout, set in initState; for example, a 1920x1080 screen
	 * gives 1.5 for both, and every placeView call scales by them.
	 */
	private float scaleX = 1;
	private float scaleY = 1;

	private ImageButton answerButton;
	private ImageButton nextButton;
	private ImageButton backButton;
	private ImageButton skipButton;
	private ImageButton replayButton;
	private ImageButton optionButtonOne;
	private ImageButton optionButtonThree;

	private ImageButton optionButtonTwo;

	private ViewHelper layoutHelper;
	/**
	 * False while seekToStep is changing fields and after release; a polling loop in setCirclePlay
	 * stops as soon as it sees false.
	 */
	boolean seekReady = false;
	private  Context context20;
	private boolean inputLocked = false;// 按钮锁定标志
	int startTime = 0;// 视频循环片段开始时间
	private int endTime = 0;// 视频循环片段结束时间
	/**
	 * Used as a generation token: a polling thread started with value n stops acting once
	 * playSequence no longer equals n, so each increment retires the older loops.
	 */
	int playSequence = 0;// 播放到循环片段的第几步
	boolean highlightEnabled = true;// 高亮标志
	private int stepIndex = 0;// 当前循环片段序号
	private int offsetX = 0;// 计算屏幕分辨率的偏差
	private int offsetY = 0;// 计算屏幕分辨率的偏差
	private float viewScale = 1;// 计算屏幕分辨率的放大倍数
	
	private int savedPosition = 0;//保存视频播放点
	private int resumeCount = 0;

	/**
	 * Last position found in leafIndexPairs by restoreViewStatus; onFocusChange reuses it to put
	 * the hand over the answer button.
	 */
	private int savedViewStatus;
	
	boolean stepLoaded = false;
	private int selectedOption = 0;
	private boolean introPlayed = false;// 任务1是否播放过了（任务1只播放一次）
	private int wrongCount = 0;// 点击选项错误的次数
	private int hintCount = 0;
	/**
	 * Set to 1 or 2 by handleWrongOption when the error limit is passed; at step 59 the answer
	 * button jumps to 129 for 2 or 181 for 3.
	 */
	private int resultType = 0;
	boolean pending = false;
	/**
	 * Subtracted from every segment time in seekToStep and setCirclePlay; onCreate reads it after
	 * initState, so the step-0 times set there are not adjusted.
	 */
	private int delayTime = 0; // 延迟配置时间
	private int answerCount = 0; // 答对的数量
	
	private int playingSoundId;
	/**
	 * Holds entries tagged 0 to 13; playSoundItem finds a sound by its tag, not by its position in
	 * the list.
	 */
	private ArrayList<SoundInfo> soundInfoList_quiz04 = new ArrayList<SoundInfo>();
	
	private ServiceConnection audioServiceConn = new Quiz04ServiceConnection(this);
	AudioService audioService;
	
	// 事件处理机制
	Handler playHandler = new Quiz04Handler(this);
	
	private void startBgMusic() {
		// The player is created before the service is started and bound, so it already sits in the
		// static field when the service connects; MediaPlayer.create returns null if the file
		// cannot be prepared.
		AudioService.mediaPlayer = MediaPlayer.create(this,
				Uri.parse(Constant.path_raz04 + "bg_music_quiz04.mp3"));
		bindAudioService();
	}

	private void bindAudioService() {
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		// The service is both started and bound, so unbinding alone would not stop it; for this
		// reason unbindAudioService also calls stopService.
		this.startService(intent);
		this.bindService(intent, audioServiceConn, Context.BIND_AUTO_CREATE);
	}

	private void unbindAudioService() {
		Intent intent = new Intent();
		intent.setClass(this, AudioService.class);
		// unbindService throws IllegalArgumentException when the connection is not bound, which is
		// why onPause and releaseResources wrap this call in try/catch.
		this.unbindService(audioServiceConn);
		this.stopService(intent);
	}
	
	//显示页面
	final void restoreViewStatus() {
		// -1 means the step has no entry in the table, and the current buttons are then left
		// unchanged.
		int savedViewStatus=LayoutTable.findSecondByFirst(
				LayoutTable.leafIndexPairs, stepIndex);
		if (savedViewStatus!=-1) {
			this.savedViewStatus=savedViewStatus;
			setViewStatus(savedViewStatus);
		}
	}
	//加载音效
	private void loadSounds() {
		// Entries 0 and 1 both load clip 2, and entries 2 to 8 load the clip with their own
		// number.
		for (int i = 0; i < 9; i++) {
			SoundInfo s = new SoundInfo();
			s.index = i;
			if (i < 2) {
				s.soundId = soundPool.load(MediaCommon.getQuiz04Mp3(2), 1);
			} else {
				s.soundId = soundPool.load(MediaCommon.getQuiz04Mp3(i), 1);
			}
			soundInfoList_quiz04.add(s);
		}
		
		// Fixed tags follow: 9 hint (playSoundIfMatch), 10 the first-question sound
		// (advanceQuestion), 11 correct answer and 12 wrong answer.
		SoundInfo s = new SoundInfo();
		s.index = 9;
		s.soundId = soundPool.load(this, R.raw.quiz_hint, 1);
		soundInfoList_quiz04.add(s);
		
		SoundInfo s2 = new SoundInfo();
		s2.index = 10;
		s2.soundId = soundPool.load(this, BaseCommon.getMp3Id2(context20,"select_hear_zm"), 1);
		soundInfoList_quiz04.add(s2);
		
		SoundInfo s3 = new SoundInfo();
		s3.index = 11;
		s3.soundId = soundPool.load(this, BaseCommon.getFuxiGoodMp3Id(context20), 1);
		soundInfoList_quiz04.add(s3);
		
		SoundInfo s4 = new SoundInfo();
		s4.index = 12;
		s4.soundId = soundPool.load(this, BaseCommon.getFuxiErrorMp3Id(context20), 1);
		soundInfoList_quiz04.add(s4);
		
		SoundInfo s5 = new SoundInfo();
		s5.index = 13;
		s5.soundId = soundPool.load(this, BaseCommon.getMp3Id2(context20,"music_fail_note"), 1);
		soundInfoList_quiz04.add(s5);
	}

	final void goToSuccess() {
		// finish removes this quiz from the back stack, so leaving the success screen does not
		// return here.
		startActivity(new Intent(context20,
				SuccessActivity.class).putExtra("level", 19));
		finish();
	}
	//焦点设置
	private void focusAnswerButton() {
		// At steps 121 and 173 the replay button gives way to the next button, which takes focus;
		// at every other step replay gets focus.
		if (stepIndex==121||stepIndex==173) {
			replayButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			CommonUtil.setBtnFocus(nextButton);
		} else {
			CommonUtil.setBtnFocus(replayButton);
		}
		
	}

	// 初始化状态
	private void initState() {
		
		context20=this;
		
		scaleX = screenWidth / 1280.0f;
		scaleY = screenHeight / 720.0f;

		videoHelper = new ViewHelper();
		videoPath = Constant.path_raz04 + "quiz04.mp4";

		// Counters and the step are reset, but introPlayed is not, so after restartQuiz the intro
		// sound 10 is not played again.
		stepIndex = 0;
		startTime = ConstantRaz4.timeQuizi04[stepIndex][0];
		endTime = ConstantRaz4.timeQuizi04[stepIndex][1];

		inputLocked = false;
		playSequence = 0;
		resumeCount = 0;
		answerCount = 0;
		wrongCount = 0;
		hintCount = 0;
		resultType = 0;
		highlightEnabled = true;
		stepLoaded = false;

		// restartQuiz calls initState again, so the old pool is released; its sound ids are no
		// longer valid, which is why the list is cleared and reloaded.
		if (soundPool != null) {
			soundPool.release();
		}
		// Up to 5 streams can play at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundInfoList_quiz04.clear();

		loadSounds();
	}

	/**
	 * 显示手并播放动画
	 */
	private void showHandAt(int index) {
		// -1 is the not-found result of the table lookups. Showing the hand also unlocks input.
		if (index != -1) {
			handImage.setVisibility(View.VISIBLE);
			placeView(handImage, index);
			CommonAnimation.startShouAnimation(handImage);
			inputLocked = false;
		}
	}

	/**
	 * 设置控件位置
	 */
	private void placeView(ImageView id, int index) {
		// Negative indexes are ignored. The four values of fenceBounds row index go through the
		// scale factors, the offsets and viewScale.
		if (index >= 0) {
			id.setLayoutParams(LayoutParameters.setViewPositionParams(
					LayoutTable.fenceBounds[index][0],
					LayoutTable.fenceBounds[index][1],
					LayoutTable.fenceBounds[index][2],
					LayoutTable.fenceBounds[index][3], scaleX, scaleY, offsetX,
					offsetY, viewScale));
		}
	}

	// 加载控件
	private void initViews() {
		// Also run again by restartQuiz, so listeners are set again and background music starts
		// again if it is enabled.
		videoView = (MyVideoView) this.findViewById(R.id.video);
		backButton = (ImageButton) findViewById(R.id.raz4_quiz_back);
		layoutHelper = new ViewHelper();
		layoutHelper.setPositionParams(backButton, 0,
				LayoutTable.flagBounds, scaleX, scaleY);
		handImage = (ImageView) this.findViewById(R.id.hand);
		optionButtonOne = (ImageButton) findViewById(R.id.raz4_quiz_answerone_btn);
		optionButtonThree = (ImageButton) findViewById(R.id.raz4_quiz_answerthree_btn);

		optionButtonTwo = (ImageButton) findViewById(R.id.raz4_quiz_answertwo_btn);
		nextButton = (ImageButton) findViewById(R.id.nextButton);
		answerButton = (ImageButton) findViewById(R.id.answerButton);
		
		answerButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		optionButtonOne.setOnClickListener(this);
		optionButtonThree.setOnClickListener(this);
		optionButtonTwo.setOnClickListener(this);
		backButton.setOnClickListener(this);

		replayButton = (ImageButton) findViewById(R.id.getFile);
		replayButton.setOnClickListener(this);
		replayButton.setVisibility(View.INVISIBLE);

		skipButton = (ImageButton) findViewById(R.id.raz4_quiz_skip_btn);
		skipButton.setVisibility(View.GONE);
		skipButton.setOnClickListener(this);

		layoutHelper.setPositionParams(replayButton, 5,
				LayoutTable.flagBounds, scaleX, scaleY);
		layoutHelper.setPositionParams(skipButton, 6,
				LayoutTable.flagBounds, scaleX, scaleY);

		answerButton.setOnFocusChangeListener(this);
		nextButton.setOnFocusChangeListener(this);
		backButton.setOnFocusChangeListener(this);

		optionButtonOne.setOnFocusChangeListener(this);
		optionButtonThree.setOnFocusChangeListener(this);
		optionButtonTwo.setOnFocusChangeListener(this);

		skipButton.setOnFocusChangeListener(this);
		replayButton.setOnFocusChangeListener(this);

		placeView(answerButton, 0);

		// setViewVisible shows only the view it is given, so passing backButton hides the next,
		// answer, option and replay buttons.
		setViewVisible(backButton);

		if (Tools.isPlayMusic()) {
			startBgMusic();
		}
		handImage.setVisibility(View.GONE);
		hideOptionButtons();
		// Starts a polling thread with the current playSequence (0 after initState) before the
		// video is set up.
		startCirclePlay(playSequence);
		
		videoHelper.setupVideo(videoView, videoPath);
		
		
	}

	/**
	 * 显示提示按钮
	 */
	private void showHintButton(int index) {
		if (index != -1) {
			nextButton.setVisibility(View.VISIBLE);
			placeView(nextButton, index);
			ViewHelper.startPulseAnimation(nextButton);
			inputLocked = false;
		}
	}
	/**
	 * 手的动画位置
	 */
	final void showStepHand() {
		showHandAt(LayoutTable
				.findSecondByFirst(LayoutTable.leafIndexPairs,
						stepIndex));
	}

	final void startCirclePlay(int sequence) {
		// Each call starts a new thread; threads from older calls retire once playSequence moves
		// past their value.
		new Thread(new Quiz04CirclePlayTask(this, sequence)).start();
	}

	// 隐藏手掌
	private void hideHand() {
		handImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handImage);
	}

	final void playSoundIfMatch(int stepIndex) {
		// The parameter hides the field of the same name; a step listed in hintSoundSteps plays
		// hint sound 9.
		int position = LookupTables.findValue(LookupTables.hintSoundSteps,
				stepIndex);
		if (position != -1) {
			playSoundItem(9);
		}
	}
	
	//隐藏提示按钮
	private void hideHintButton(){
		nextButton.setVisibility(View.GONE);
		ViewHelper.stopAnimation(nextButton);		
	}

	// 根据标号播放音效
	final void playSoundItem(int index) {
		// Linear search over the tags; an unknown tag plays nothing.
		int size = soundInfoList_quiz04.size();

		for (int i = 0; i < size; i++) {
			if (soundInfoList_quiz04.get(i).index == index) {
				playingSoundId = soundInfoList_quiz04.get(i).soundId;
				// Priority 1, loop 0 (play once), rate 1 (normal speed).
				soundPool.play(playingSoundId, 100, 100, 1, 0, 1);
				break;
			}
		}
	}

	final void showNextHint() {
		// The same hint position places both the next button and the hand.
		int hintIndex=LayoutTable.findSecondByFirst(
				LayoutTable.hintIndexPairs, stepIndex);
		if (hintIndex!=-1) {
			CommonUtil.setBtnFocus(nextButton);
			showHintButton(hintIndex);
			showHandAt(hintIndex);
			inputLocked = false;
		}
	}
	//查找循环片段 下一步
	private void seekToStep(int step) {
		// For example, seekToStep(5) sets the bounds to row 5's start and end minus delayTime,
		// seeks to that start and starts a new poller. If anything throws, seekReady stays false.
		try {
			seekReady = false;
			// advanceQuestion and skipForward also increment before calling this method; only
			// inequality with older values matters, so the double increment is harmless.
			playSequence++;

			startTime = ConstantRaz4.timeQuizi04[step][0] - delayTime;
			endTime = ConstantRaz4.timeQuizi04[step][1] - delayTime;
			videoView.seekTo(ConstantRaz4.timeQuizi04[step][0] - delayTime);
			highlightEnabled = true;
			stepIndex = step;
			inputLocked = false;
			startCirclePlay(playSequence);

			seekReady = true;
		} catch (Exception localException) {
		}
	}
	
	//隐藏提示和手
	private void hideHintAndHand(){
		hideHintButton();
		hideHand();
	}
	//显示提示手
	private void showHandFor(int status) {
		if (status>=0) {
			// Hiding first stops any running animation before a new one starts at the new
			// position.
			hideHand();
			handImage.setVisibility(View.VISIBLE);
			placeView(handImage,status);
			CommonAnimation.startShouAnimation(handImage);
		}
		
	}
	//显示选项按钮
	private void showOptionButtons() {
		setViewVisible(optionButtonOne);
		inputLocked=false;
		// Steps 59 to 126 and step 270 use positions 2 to 4, and all other steps use 5 to 7;
		// onFocusChange applies the same ranges so the hand lines up with the focused option.
		if ((stepIndex >= 59 && stepIndex < 127) || (stepIndex == 270)) {
			placeView(optionButtonOne,2);
			placeView(optionButtonTwo,3);
			placeView(optionButtonThree,4);
		} else {
			placeView(optionButtonOne,5);
			placeView(optionButtonTwo,6);
			placeView(optionButtonThree,7);
		}
		CommonUtil.setBtnFocus(optionButtonTwo);
	}

	final void hideOptionButtons() {
		optionButtonOne.setVisibility(View.INVISIBLE);
		optionButtonThree.setVisibility(View.INVISIBLE);
		optionButtonTwo.setVisibility(View.INVISIBLE);
	}
	//进入下一个问题
	final void advanceQuestion() {
		int step;
		// The first call goes to LookupTables.introStep and plays sound 10; later calls follow
		// column 3 of the current row.
		if (introPlayed) {
			step = ConstantRaz4.timeQuizi04[stepIndex][3];
		} else {
			// 只在第一次进入本任务时，播放问题音效
			step = LookupTables.introStep;
			playSoundItem(10);
			introPlayed = true;
		}
		playSequence++;
		seekToStep(step);
	}

	private void skipForward() {
		int index=LookupTables.indexOfValue(LookupTables.checkpointSteps, stepIndex);
		if (index!=-1) {
			int step;
			// The index-th checkpoint requires (index+1)*3 counted answers. For example, at the
			// second checkpoint (index 1) six are needed; with five, playback goes back 8 rows to
			// stepIndex-8. answerCount increases in playFaultAndSkip.
			if (answerCount<(index+1)*3) {
				step = stepIndex - 8;
			} else {
				step=ConstantRaz4.timeQuizi04[stepIndex][3];
			}
			playSequence++;
			seekToStep(step);
		}
	}

	private int getOptionType() {
		// The result 0, 1 or 2 is compared in onClick with the first, second and third option
		// button respectively.
		return LookupTables.findValue(LookupTables.optionTable, stepIndex,
				selectedOption);
	}

	final void playOptionFeedback() {
		// Used by the replay button: it shows the options again and plays the sound found in the
		// table's odd column.
		int index = LookupTables.lookupOddColumn(
				LookupTables.optionTable, stepIndex,
				selectedOption);
		if (index != -1) {
			showOptionButtons();
			playSoundItem(index);
		}
	}

	private void playStepSound() {
		int index = LookupTables.lookupEvenColumn(
				LookupTables.stepSoundTable, stepIndex);
		if (index != -1) {
			playSoundItem(index);
		}
	}

	private void checkStepCue() {
		LookupTables.findValue(LookupTables.cueSteps, stepIndex);
	}

	private void playErrorSound() {
		if (LookupTables.findValue(LookupTables.errorSoundSteps, stepIndex)!=-1) {
			playSoundItem(12);
		}
		
	}

	private void playGoodSound() {
		if (LookupTables.findValue(LookupTables.goodSoundSteps, stepIndex)!=-1) {
			playSoundItem(11);
		}
	}

	private void onStepReset() {

	}

	final void playFaultAndSkip() {
		answerCount++;
		MediaCommon.playGuzhang(context20);
		// Skips 4 rows ahead, the same offset a correct option uses.
		seekToStep(stepIndex+4);
	}

	final void setCirclePlay(int index) {
		int seekTime = videoView.getCurrentPosition();
		// Polls every 50 ms. The loop ends when the generation changes, seekReady turns false,
		// videoView is null or the position reaches endTime; an exception in one tick is ignored
		// and the next tick runs.
		do {
			try {
				Thread.sleep(50);
				if (!((index == playSequence) && (seekReady == true))
						|| (videoView == null)) {
					break;
				}
				seekTime = videoView.getCurrentPosition();
				// Rows whose column 4 is 1 post message 0 with the step on every tick while
				// highlightEnabled is true.
				if ((ConstantRaz4.timeQuizi04[stepIndex][4] == 1)
						&& highlightEnabled) {
					playHandler.sendMessage(playHandler.obtainMessage(0,
							Integer.valueOf(stepIndex)));
				}
				if (seekTime >= endTime) {
					break;
				}
			} catch (Exception ex) {

			}
		} while (seekTime < endTime);
		try {
			// Nothing further happens unless the video is still playing and this thread's
			// generation is current; a retired thread simply returns.
			if (videoView.isPlaying()) {
				if (index == playSequence) {
					if (stepIndex != 179) {
						onStepReset();
					} else {
						playHandler
								.sendMessage(playHandler
										.obtainMessage(8));
						return;
					}
				} else {
					return;
				}
				// The question-start step hands control to the handler with message 5 and this
				// thread's generation instead of advancing here.
				if (stepIndex == LookupTables.questionStartStep) {
					playHandler.sendMessage(playHandler.obtainMessage(5,
							Integer.valueOf(index)));
					return;
				} else {
					// skipForward may itself seek and bump playSequence.
					skipForward();
				}

				// For rows flagged 0, stepIndex moves to the next row without a seek, because
				// playback runs straight on into it.
				if (ConstantRaz4.timeQuizi04[stepIndex][4] == 0) {
					stepIndex = ConstantRaz4.timeQuizi04[stepIndex][3];
				}

				checkStepCue();
				playErrorSound();
				playGoodSound();
				if (stepIndex == 179) {
					playHandler.sendMessage(playHandler.obtainMessage(8));
					return;
				}

				// Sets the bounds of the new row; message 2 carries this thread's generation.
				startTime = ConstantRaz4.timeQuizi04[stepIndex][0] - delayTime;
				endTime = ConstantRaz4.timeQuizi04[stepIndex][1] - delayTime;
				playHandler.sendMessage(playHandler.obtainMessage(2,
						Integer.valueOf(index)));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * 显示页面
	 *   
	 */
	private void setViewStatus(int position) {
			// Position 8 selects the next button, 9 the skip button, and any other non-negative
			// value places the answer button at that fenceBounds row; negative values do nothing.
			if (position==8) {
				setViewVisible(nextButton);
				CommonUtil.setBtnFocus(nextButton);
			} else if (position == 9) {
				setViewVisible(skipButton);
				CommonUtil.setBtnFocus(skipButton);
			} else if (position >= 0) {
				placeView(answerButton, position);
				setViewVisible(answerButton);
				CommonUtil.setBtnFocus(answerButton);
			}
	}

	private void setViewVisible(View v) {
		// Keeps at most one of three groups visible: next, answer, or the options together with
		// replay.
		if (v == nextButton) {
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.INVISIBLE);
		}

		if (v == answerButton) {
			answerButton.setVisibility(View.VISIBLE);
		} else {
			answerButton.setVisibility(View.INVISIBLE);
		}

		if (v == optionButtonOne) {
			optionButtonOne.setVisibility(View.VISIBLE);
			optionButtonThree.setVisibility(View.VISIBLE);
			optionButtonTwo.setVisibility(View.VISIBLE);
			replayButton.setVisibility(View.VISIBLE);
		} else {
			optionButtonOne.setVisibility(View.INVISIBLE);
			optionButtonThree.setVisibility(View.INVISIBLE);
			optionButtonTwo.setVisibility(View.INVISIBLE);
			replayButton.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 点错了处理
	 */
	private void handleWrongOption() {
		
		CommonUtil.setBtnFocus(replayButton);
		
		int step;
		
		int maxError;
		// Steps 60 to 126 allow 5 wrong answers and other steps 4; since the test is wrongCount >
		// maxError, failure comes on the 6th or 5th wrong answer.
		if (stepIndex > 59 && stepIndex < 127) {
			maxError = 5;
		} else {
			maxError = 4;
		}
				
		playSoundItem(12);
		
		wrongCount++;
		
		// Example: at step 80 the sixth wrong answer makes wrongCount 6 > 5, so resultType becomes
		// 1, the skip button appears and playback seeks to failStepFirst.
		if (wrongCount > maxError) {
			
			replayButton.setVisibility(View.INVISIBLE);
			
			if (stepIndex > 59 && stepIndex < 127) {
				resultType = 1;
			} else {
				resultType = 2;
			}

			// The skip button click passes through the inputLocked gate in onClick, so input is
			// unlocked here.
			inputLocked = false;
			
			skipButton.setVisibility(View.VISIBLE);
			
			runDelayedTask();
			
			if (stepIndex > 59 && stepIndex < 127) {
				step = LookupTables.failStepFirst;
			} else {
				step = LookupTables.failStepSecond;
			}

			seekToStep(step);
		} else {
			playSequence++;
			// Below the limit, playback follows column 3 of the current row.
			step = ConstantRaz4.timeQuizi04[stepIndex][3];
			seekToStep(step);
		}
	}

	private void runDelayedTask() {
		new Thread(new Quiz04DelayedMessageTask(this)).start();
	}

	private void finishActivity() {
		this.finish();
	}

	/**
	 * 释放资源
	 */
	private void releaseResources() {
		try {
			// Clearing seekReady first makes running pollers stop at their next tick.
			seekReady = false;
			try {
				unbindAudioService();
			} catch (Exception ex) {

			}
			if (soundPool != null) {
				soundPool.release();
			}
			if (videoView != null) {
				videoView.stopPlayback();
				// Nulling the view makes pollers and later callers see that there is no video.
				videoView = null;
			}
		} catch (Exception ex) {

		}
	}
	private void pauseVideo(){
		try {
			if (videoView != null) {
				videoView.pause();
			}
		} catch (Exception ex) {

		}
	}
	/**
	 * 停视频播放
	 */
	private void stopVideo() {
		try {
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception ex) {

		}
	}

	private void restartQuiz() {
		skipButton.setVisibility(View.GONE);
		// stopVideo nulls videoView before initViews looks it up again; the quiz then starts from
		// row 1 rather than row 0.
		stopVideo();
		initState();
		initViews();
		hideHand();
		seekToStep(1);
	}

	@Override
	public void onClick(View view) {
		// The hand is hidden on every click, whichever view was clicked.
		hideHand();		
		if (view == backButton) {
			finishActivity();
		} else if (view==nextButton) {
			// Step 179 and any step in the success range open SuccessActivity; otherwise the next
			// button follows column 3 of the row.
			if (stepIndex==179) {
				goToSuccess();
			} else {
				nextButton.setVisibility(View.GONE);
				if ((stepIndex >= LookupTables.successStepStart)
						&& (stepIndex <= LookupTables.successStepEnd)) {
					goToSuccess();
				} else {
					int step=ConstantRaz4.timeQuizi04[stepIndex][3];
					seekToStep(step);
				}
			}
			
		} else if (view==replayButton) {
			// Replay is not held back by inputLocked, so it can be pressed during playback.
			playOptionFeedback();
		        } else {
			if (!inputLocked) {
				// Locking blocks repeated clicks until a later seek or hint unlocks input.
				inputLocked = true;
				playStepSound();
				if (view == answerButton) {
					hideHintAndHand();
					// At step 59 the next row depends on resultType from the earlier failure; at
					// the fail steps the answer button restarts the whole quiz.
					if (stepIndex == 59) {
						if (resultType == 2) {
							seekToStep(129);
						} else if (resultType == 3) {
							seekToStep(181);
						} else {
							seekToStep(ConstantRaz4.timeQuizi04[stepIndex][3]);
						}
					} else {
						if ((stepIndex == LookupTables.failStepFirst)
								|| (stepIndex == LookupTables.failStepSecond)
								|| (stepIndex == LookupTables.failStepThird)) {
							restartQuiz();
						} else {
							if (stepIndex == 127) {
								wrongCount = 0;
							}else if(stepIndex==179){
								wrongCount=0;
								nextButton.setVisibility(View.VISIBLE);
							}
							seekToStep(ConstantRaz4.timeQuizi04[stepIndex][3]);
						}
					}
				} else if (view == optionButtonOne) {
					if (getOptionType() == 0) {
						focusAnswerButton();
						playSoundItem(11);
						seekToStep(stepIndex + 4);
					} else {
						handleWrongOption();
					}
				} else if (view == optionButtonTwo) {
					if (getOptionType() == 1) {
						focusAnswerButton();
						playSoundItem(11);
						seekToStep(stepIndex + 4);
					} else {
						handleWrongOption();
					}
				} else if (view == optionButtonThree) {
					if (getOptionType() == 2) {
						focusAnswerButton();
						playSoundItem(11);
						seekToStep(stepIndex + 4);
					} else {
						handleWrongOption();
					}
				} else if (view == skipButton) {
					restartQuiz();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz04_layout);
		initState();
		delayTime = Tools.delayTime();
		if (delayTime > 0) {
			delayTime = delayTime;
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cleared before teardown so that polling threads stop.
		seekReady = false;
		super.onDestroy();
		this.savedPosition=0;
		releaseResources();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == answerButton) {
			// Each hand position used here matches the placeView position of the same button.
			showHandFor(savedViewStatus);
		}else if (v == nextButton) {
			showHandFor(8);
		} else if (v == backButton) {
			showHandFor(11);
		} else if (v == optionButtonOne) {
			if ((stepIndex >= 59 && stepIndex < 127) || (stepIndex == 270)) {
				showHandFor(2);
			} else {
				showHandFor(5);
			}
		} else if (v == optionButtonTwo) {
			if ((stepIndex >= 59 && stepIndex < 127) || (stepIndex == 270)) {
				showHandFor(3);
			} else {
				showHandFor(6);
			}
		} else if (v == optionButtonThree) {
			if ((stepIndex >= 59 && stepIndex < 127) || (stepIndex == 270)) {
				showHandFor(4);
			} else {
				showHandFor(7);
			}
		} else if (v == skipButton) {
			showHandFor(9);
		} else if (v == replayButton) {
			showHandFor(12);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				pauseVideo();
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			unbindAudioService();
		} catch (Exception ex) {

		}
		try {
			if (videoView != null) {
				// Saved here so that onResume can seek back to this point.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception ex) {

		}
		// 取消屏幕常亮
				getWindow().getDecorView().setKeepScreenOn(false);
				pauseVideo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		
		// The first resume follows onCreate, which has already started music and a poller; only
		// later resumes restart them, and the increment to playSequence retires any older poller.
		if (resumeCount>0) {
			if (Tools.isPlayMusic()) {
				startBgMusic();
			}
			if (videoView!=null) {
				videoView.start();
				videoView.seekTo(savedPosition);
				playSequence++;
				startCirclePlay(playSequence);
			}
		}
		resumeCount++;
	}
}
