/*
 * Runs a video-driven listening quiz. The video plays segment by segment from the rows of
 * ConstantEp.timeEpLevel5_1, and a polling loop watches the playback position and posts messages
 * to the handler when a row needs answering, when a row ends and when play is over. Eight
 * questions (each value 0 to 3 twice, shuffled) are shown with four option buttons whose pictures
 * are reshuffled for every question. A right pick plays the question sound, advances the "n / 8"
 * progress text and hides the hand hint; a wrong pick shows a cross and plays an error sound.
 * segmentIndex and isPlaying are shared with the polling threads: bumping segmentIndex or clearing
 * isPlaying makes an older loop stop.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.AnimationHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.dialog.ViewUtils;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelEurope5_1Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	Context context;
	MyVideoView videoView;
	private ImageButton backButton;
	private ImageView handIcon;
	private ImageButton option1Button, option2Button, option3Button,
			option4Button;
	private Button progressText;
	private ImageView questionImage;
	private ImageView answerView;
	private ViewHelper animHelper;
	private ImageView starView;
	private ImageButton soundButton;
	private ViewHelper animHelper_tishi;

	private float scaleX = 1;
	private float scaleY = 1;
	private MediaPlayer mediaPlayer = null;
	private String videoPath;// 视频路径
	boolean isPlaying = false;
	int startTime=0;// 开始时间
	private int endTime=0;// 结束时间
	/**
	 * Generation id for polling. A loop whose id no longer equals this value leaves at its next
	 * check.
	 */
	int segmentIndex = 0;// 播放索引
	boolean isCallBackMethodStart = true;// 每个答题片段只通知一次
	/**
	 * Current row of ConstantEp.timeEpLevel5_1. Column 0 is the start, column 1 the end and column
	 * 3 the next row; column 4 is 1 for a row that posts message 0, and answering is allowed only
	 * while it is nonzero.
	 */
	int bianhao = 0;// 片段编号
	private int left = 0;
	private int top = 0;
	private float scno = 1;
	private int currentPosition = 0;// 暂停或恢复时的播放位置
	/**
	 * Question order. Each value picks the question drawable, the sound that plays and the picture
	 * that counts as right; it is shuffled once in initData.
	 */
	private int[] shu = { 0, 1, 2, 3, 0, 1, 2, 3 };
	private Resources resources;
	private String packageName;
	boolean answerEnable = true;
	private ImageButton[] optionButtons;
	/**
	 * Picture order for the current question: button i shows picture shuffledOrder[i].
	 */
	private int[] shuffledOrder;
	/**
	 * Count of right answers and index into shu. It runs from 0 to 8, and nextQuestion resets it
	 * to 0 once it passes 7.
	 */
	private int numseq = 0;
	private int[] zhchuangyu = { 0, 1, 2, 3 };
	/**
	 * Subtracted from every table time; nothing in this class changes it from 0.
	 */
	private int timeOffset = 0;// 片段时间偏移

	private static final int SETTASKTIMEOUT = 2;// 跳到下一个片段
	private static final int TOOVER=6;// 播放完毕
	/**
	 * Receives what 0 with the row number when an answer row starts, SETTASKTIMEOUT with the
	 * thread id when a segment ends, and TOOVER when the next row is 41.
	 */
	Handler handler = new Europe5_1MessageHandler(this);

	/**
	 * 初始化相关数据
	 */
	private void initData() {
		context = this;
		// Layout bounds are scaled from a 1920 by 1080 frame; a 1280 by 720 screen gives about
		// 0.667 for both factors.
		scaleX = (float) screenWidth / 1920.0F;
		scaleY = (float) screenHeight / 1080.0F;
		animHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading01+"ep_level5_1.mp4";
		bianhao = 0;
		startTime= ConstantEp.timeEpLevel5_1[bianhao][0];
		endTime= ConstantEp.timeEpLevel5_1[bianhao][1];
		segmentIndex = 0;
		resources = context.getResources();
		packageName = context.getPackageName();
		// Must run before bindViews, which shows questionDrawables[shu[0]] as the first question.
		shu = ViewUtils.shuffle(shu, shu.length);// 题目乱序

		Thread numbertemp = new Thread(new Europe5_1DelayedMessage5Task(this));
		numbertemp.start();
		soundList = new ArrayList<SoundInfo>();
		// At most five streams play at once; soundList must exist before loadSounds clears it.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}


	/**
	 * 显示小手
	 * @param view
	 */
	private void showHint(int view) {
		layoutView(handIcon, view);
		handIcon.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(handIcon);
	}

	/**
	 * Shrinks the pressed view to 95% around its centre for 100 ms as click feedback.
	 */
	private void pressAnimation(View currentFocus) {
		Animation scaleAnim = new ScaleAnimation(1f, 0.95f, 1f, 0.95f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnim.setDuration(100);
		currentFocus.startAnimation(scaleAnim);
	}

	/**
	 * Slot index into AnswerChecker.optionBounds: 0 to 3 are the option buttons, 4 the progress
	 * text, 5 the star and 6 the sound button, which is also where the hand goes.
	 */
	private void layoutView(View btn, int index) {
		animHelper.placeView(btn, index, AnswerChecker.optionBounds, scaleX, scaleY, left, top,
				scno);
	}

	private SoundPool soundPool;// 声明一个SoundPool
	private int soundId;
	private List<SoundInfo> soundList;

	/**
	 * 
	 * @param keypadButton
	 *            被点击的按钮
	 * @param flag
	 *            控制图片显示
	 */
	private void showAnswer(View keypadButton, boolean flag, int index) {
		if (flag) {
			int resId = resources.getIdentifier("ep_yes", "drawable",
					packageName);
			answerView.setImageResource(resId);
			setLayoutParam(keypadButton);
			// The sound is chosen before numseq moves on. For example, the third right answer
			// plays shu[2], sets numseq from 2 to 3 and shows "3 / 8".
			playSound(shu[numseq]);
			numseq++;
			progressText.setText(numseq + " / 8");
			handIcon = AnimationHelper.hideAndStopAnimation(handIcon);// 隐藏手指
			Thread avoid = new Thread(new Europe5_1DelayedMessage4Task(this));
			avoid.start();

		} else {
			int resId = resources.getIdentifier("ep_no", "drawable",
					packageName);
			answerView.setImageResource(resId);
			setLayoutParam(keypadButton);
			// A wrong pick leaves numseq and the current question unchanged.
			MediaCommon.playFuxiError(context);
			Thread havextanano = new Thread(new Europe5_1DelayedFlagSetTask(this));
			havextanano.start();

		}
	}

	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView);
		backButton = (ImageButton) findViewById(R.id.ep5_1backBtn);
		handIcon = (ImageView) findViewById(R.id.handIcon);
		option1Button = (ImageButton) findViewById(R.id.try3Btn1);
		option2Button = (ImageButton) findViewById(R.id.try3Btn2);
		option3Button = (ImageButton) findViewById(R.id.try3Btn3);
		option4Button = (ImageButton) findViewById(R.id.try3Btn4);
		optionButtons = new ImageButton[4];
		optionButtons[0] = option1Button;
		optionButtons[1] = option2Button;
		optionButtons[2] = option3Button;
		optionButtons[3] = option4Button;
		backButton.setOnFocusChangeListener(this);
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setOnFocusChangeListener(this);
			layoutView(optionButtons[i], i);
			optionButtons[i].setOnClickListener(this);
		}
		questionImage = (ImageView) findViewById(R.id.questionImage);
		int resId = resources.getIdentifier(AnswerChecker.questionDrawables[shu[numseq]],
				"drawable", packageName);
		questionImage.setImageResource(resId);
		answerView = (ImageView) findViewById(R.id.answerView);
		progressText = (Button) findViewById(R.id.underwayText);
		progressText.setText("0 / 8");
		progressText.setVisibility(View.VISIBLE);
		layoutView(progressText, 4);
		CommonUtil.setBtnFocusStatus(progressText, false);
		starView = (ImageView) findViewById(R.id.imageView);
		starView.setVisibility(View.VISIBLE);
		layoutView(starView, 5);
		soundButton = (ImageButton) findViewById(R.id.soundButton);
		layoutView(soundButton, 6);
		soundButton.setOnFocusChangeListener(this);
		soundButton.setOnClickListener(this);
		handIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		animHelper_tishi = new ViewHelper();
		// The back button uses slot 9 of LayoutTable.keypadBounds with only the screen scale
		// applied.
		animHelper_tishi.placeViewScaled(backButton, 9, LayoutTable.keypadBounds, scaleX, scaleY);
		handIcon.setVisibility(View.GONE);
		if(Tools.isPlayMusic()){
			mediaPlayer = MediaPlayerUtil.playLooping(MediaCommon
				.getEp5_1Mp3(5), mediaPlayer);
		}
		// Polling starts with id 0. Because onResume bumps segmentIndex to 1, this first loop's id
		// check fails and it stops.
		startPlaybackAt(segmentIndex);
		animHelper.playVideo(videoView, videoPath);
	}

	/**
	 * 开始
	 * @param segment_id 
	 */
	final void startPlaybackAt(int segment_id) {
		// Hands the id to a new thread. setCirclePlay, which takes such an id, keeps polling only
		// while it equals segmentIndex.
		Thread set_playstem = new Thread(new Europe5_1CirclePlayTask(this, segment_id));
		set_playstem.start();
	}

	private void checkAnswer(View keypadButton, int index) {
		pressAnimation(keypadButton);
		answerEnable = false;
		// Example: with shu[numseq] = 2 and shuffledOrder = {3, 2, 0, 1}, only index 1 (the second
		// button) is right.
		if (this.shu[numseq] == shuffledOrder[index]) {
			showAnswer(keypadButton, true, index);
		} else {
			showAnswer(keypadButton, false, index);
		}
	}

	/**
	 * 切换题目
	 */
	final void nextQuestion() {
		// After the eighth right answer numseq is 8, so it wraps to 0 and the same eight-question
		// order repeats.
		if (numseq > 7) {
			numseq = 0;
		}
		int resId = resources.getIdentifier(AnswerChecker.questionDrawables[shu[numseq]],
				"drawable", packageName);
		questionImage.setImageResource(resId);

		Animation forwardAnimation = AnimationHelper.createSlideAnimation(
				context,true);
		questionImage.startAnimation(forwardAnimation);
		Thread answer_temp = new Thread(new Europe5_1DelayedMessage3Task(this));
		answer_temp.start();

	}

	/**
	 * 跳到指定片段
	 * @param segment_id
	 */
	final void seekToSegment(int segment_id) {
		// Clearing isPlaying and bumping segmentIndex come first so the running loop exits. The
		// times and row then switch to segment_id, and a loop with the new id starts.
		try {
			isPlaying=false;
			segmentIndex++;
			startTime= ConstantEp.timeEpLevel5_1[segment_id][0] - timeOffset;
			endTime = ConstantEp.timeEpLevel5_1[segment_id][1] - timeOffset;
			videoView.seekTo(ConstantEp.timeEpLevel5_1[segment_id][0] - timeOffset);// 跳到片段开始处
			isCallBackMethodStart = true;
			bianhao = segment_id;
			startPlaybackAt(segmentIndex);
			isPlaying = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示问题
	 */
	final void showQuestion() {
		// Each question gets a fresh picture order, and its sound plays as it appears.
		shuffledOrder = ViewUtils.shuffle(zhchuangyu, zhchuangyu.length);
		playSound(shu[numseq]);
		int[] drawableArray = { R.drawable.ep_level6_jnzq_btn1_normal,
				R.drawable.ep_level6_jnzq_btn2_normal,
				R.drawable.ep_level6_jnzq_btn3_normal,
				R.drawable.ep_level6_jnzq_btn4_normal };
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setBackgroundResource(drawableArray[shuffledOrder[i]]);
			optionButtons[i].setVisibility(View.VISIBLE);
		}
		// Focus goes to the first option, and the hand moves to that button's slot.
		CommonUtil.setBtnFocus(option1Button);
		showHint(0);
		soundButton.setVisibility(View.VISIBLE);
	}

	
	/**
	 * 播放声音
	 * @param shu2
	 */
	final void playSound(int shu2) {
		// Linear search for the entry whose index equals shu2; if none matches, nothing plays. A
		// match plays once (loop 0) at rate 1.
		int sou = soundList.size();
		for (int i = 0; i < sou; i++) {
			if (soundList.get(i).index == shu2) {
				// 声音
				soundId = soundList.get(i).soundId;
				soundPool.play(soundId, 100, 100, 1, 0, 1);
				break;
			}
		}

	}

	/**
	 * Hides the options, hand, answer mark and sound button while the question image slides out.
	 */
	final void hideQuestion() {
		Animation forwardAnimation = AnimationHelper.createSlideAnimation(
				context, false);
		questionImage.startAnimation(forwardAnimation);
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setVisibility(View.GONE);
		}
		handIcon = AnimationHelper.hideAndStopAnimation(handIcon);
		answerView.setVisibility(View.INVISIBLE);
		soundButton.setVisibility(View.GONE);

	}
	
	@Override
	public void onClick(View view) {
		if (view == backButton) {
			exitLevel();
		}
		if (view == soundButton) {
			// The modulo keeps the index in range after the eighth right answer: when numseq is 8
			// it replays shu[0].
			playSound(shu[numseq % shu.length]);
		}
		// Option clicks count only while answerEnable is true and the current row's column 4 is
		// nonzero. checkAnswer turns answerEnable off, so further clicks are ignored until
		// something sets it again.
		if (answerEnable && ConstantEp.timeEpLevel5_1[bianhao][4] != 0) {
			if (numseq <= 7 && view == option1Button) {
				checkAnswer(view, 0);
			} else if (numseq <= 7 && view == option2Button) {
				checkAnswer(view, 1);
			} else if (numseq <= 7 && view == option3Button) {
				checkAnswer(view, 2);
			} else if (numseq <= 7 && view == option4Button) {
				checkAnswer(view, 3);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ep5_1_layout);
		// initData must come first, because bindViews uses resources, shu, the scale factors and
		// animHelper.
		initData();
		bindViews();
	}

	private void exitLevel() {
		try {
			// Clearing isPlaying and setting videoView to null make polling loops leave at their
			// next check. The later releaseMedia in onDestroy then skips both players because they
			// are already null.
			isPlaying = false;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	/**
	 * 单纯的释放播放器资源
	 */
	private void releaseMedia(){
		// Releases the music player and stops the video; the null checks skip whatever exitLevel
		// already freed.
		try {
			isPlaying = false;
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 暂停所有的播放器
	 */
	private void pauseMedia() {
		try {
			if (videoView != null)
				videoView.pause();
			if (mediaPlayer != null)
				mediaPlayer.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载声音
	 */
	private void loadSounds() {
		// Five clips are handed to SoundInfo.loadSounds in this order, and the list it returns
		// replaces soundList.
		String sound01 = ConstantEp.path_reading01 + "flash_r03_rabbit1.mp3";
		String sound02 = ConstantEp.path_reading01 + "flash_r09_rat2.mp3";
		String sound03 = ConstantEp.path_reading01 + "flash_r07_rock3.mp3";
		String sound04 = ConstantEp.path_reading01 + "flash_r05_rose4.mp3";
		String sound05 = ConstantEp.path_reading01 + "flash_5_1_prologue.mp3";

		String[] sound = { sound01, sound02, sound03, sound04, sound05 };
		soundList.clear();
		soundList = SoundInfo.loadSounds(sound, soundPool);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		isPlaying = false;
		bianhao = 0;
		releaseMedia();
		if (soundPool != null) {
			soundPool.release();
		}
	}

	/**
	 * 检测目前播放到那个片段，进行处理
	 * @param segemt_id
	 */
	final void setCirclePlay(int segemt_id){
		// Polls every 50 ms and leaves when its id is stale, isPlaying is false, videoView is null
		// or the position reaches endTime. On an answer row (column 4 equal to 1) it posts message
		// 0 only once, because it clears isCallBackMethodStart, which seekToSegment sets again.
		int currentPosition = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(50);
				if (segemt_id != segmentIndex || !isPlaying || videoView == null) {
					break;
				}
				currentPosition = videoView.getCurrentPosition();
				if (ConstantEp.timeEpLevel5_1[bianhao][4] == 1 && isCallBackMethodStart) {
					isCallBackMethodStart = false;
					// 进入答题片段
					handler.sendMessage(handler.obtainMessage(
							0, bianhao));
				}
				if (currentPosition >= endTime) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentPosition < endTime);
		try {
			// Only a loop that is still current, with the video still running, advances. Rows with
			// column 4 equal to 0 move to the row in column 3, and row 41 ends the level. Other
			// rows keep bianhao, so the same times are loaded again. Example: if row 0 has column
			// 3 equal to 1, bianhao becomes 1 and row 1's start and end are loaded.
			if (videoView.isPlaying() && segemt_id == segmentIndex) {
				if (ConstantEp.timeEpLevel5_1[bianhao][4] == 0) {
					// 跳到片段或者循环
					bianhao = ConstantEp.timeEpLevel5_1[bianhao][3];
					if (bianhao == 41) {//表示播放完毕
						handler.sendMessage(handler.obtainMessage(
								TOOVER));
						return;
					}
				}
				startTime= ConstantEp.timeEpLevel5_1[bianhao][0] - timeOffset;
				endTime= ConstantEp.timeEpLevel5_1[bianhao][1] - timeOffset;
				handler.sendMessage(handler.obtainMessage(
						SETTASKTIMEOUT, segemt_id));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 把对错图标放到被点击的按钮上
	 * @param optionButton
	 */
	private void setLayoutParam(View optionButton) {
		// Moves the tick or cross image over the clicked button and shows it.
		answerView.setLayoutParams(LayoutParameters
				.setLayoutParam(context, optionButton));
		answerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (null != videoView) {
				// Saved so that onResume can seek back to the same place.
				currentPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonAnimation.stopShouAnimation(handIcon);
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseMedia();
		MediaCommon.pauseMediaplay();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view == backButton) {
			// Focus on the back button moves the hand to keypad slot 9, the same slot the back
			// button uses.
			animHelper_tishi.placeViewScaled(handIcon, 9, LayoutTable.keypadBounds, scaleX, scaleY);
			CommonAnimation.startShouAnimation(handIcon);
		} else if (view == soundButton) {
			showHint(6);
		} else if (view == option1Button) {
			showHint(0);
		} else if (view == option2Button) {
			showHint(1);
		} else if (view == option3Button) {
			showHint(2);
		} else if (view == option4Button) {
			showHint(3);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leaves the level the same way the back button does, and the event is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// Reads the key written by onSaveInstanceState; onResume then seeks to this position.
			currentPosition = savedInstanceState.getInt("preservation");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		try {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On the first start currentPosition is still 0, so the video starts at 0 and segmentIndex
		// goes from 0 to 1.
		if (null != videoView) {
			videoView.start();
			// After the seek, segmentIndex is advanced so older polling threads stop, and a new
			// polling thread is started for it.
			videoView.seekTo(currentPosition);
			segmentIndex++;
			startPlaybackAt(segmentIndex);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			if (null != videoView) {
				// Stored under the same key that onRestoreInstanceState reads back.
				int selectPosition = videoView.getCurrentPosition();
				outState.putInt("preservation", selectPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
