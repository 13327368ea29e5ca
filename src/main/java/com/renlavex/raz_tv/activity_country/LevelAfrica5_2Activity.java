/*
 * Plays a quiz video in time windows taken from rows of ConstantAfrica.timeAfricaLevel5_2 and
 * overlays nine answer options on it. A background poller, setCirclePlay, watches the playback
 * position and posts handler messages when a question row is reached, when the next window is set,
 * or when the last row is done. seekSegment and onResume bump currentPlayIndex before starting a
 * new poller, which makes any older poller quit. checkAnswer scores clicks, moves the pointer and
 * focus to the next visible option, and hides the options for a reward after every third correct
 * answer. Arrow keys move focus between options, and the lifecycle methods pause, resume and
 * release the video, looping music and sound pool.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutConstants;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAfrica5_2Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Ratio of the screen to the 1280x720 design size, set in initState; e.g. a 1920x1080 screen
	 * gives 1.5 on both axes.
	 */
	private float scaleX = 1;
	private float scaleY = 1;
	/* 视频的布局管理器 */
	private ViewHelper videoLayout;
	/* 选项等按钮布局的管理器 */
	private ViewHelper buttonLayout;

	private String videoPath;
	/**
	 * 背景音乐播放器
	 */
	private MediaPlayer bgMusicPlayer = null;
	MyVideoView videoView;
	SoundPool soundPool;

	ImageButton optionButton0;
	private ImageButton optionButton1, optionButton2, optionButton3,
			optionButton4, optionButton5, optionButton6, optionButton7,
			optionButton8;
	/**
	 * Holds optionButton0 to optionButton8 in order, so an option number is both an array index
	 * and its OPTION_POSITIONS slot.
	 */
	private ImageButton[] optionButtons;
	private ImageButton hintButton;
	private ImageView scoreIcon, pointerView;
	/* 正确的答案数字 */
	private Button scoreText;

	/* 选择完 答案后不可以再点击选项按钮 */
	boolean answerFlag = false;

	/* 标识播放是否执行 */
	boolean allowPlay = false;
	/* 周期播放时间的开始点 */
	int circlePlayStartTime = 0;
	/* 周期播放时间的结束点 */
	private int circlePlayEndTime = 0;

	/* 当前播放的声音的id */
	private int currentSoundId;

	/* 周期播放线程的序号，旧的线程据此停止 */
	int currentPlayIndex = 0;

	/* 每个时间段只发送一次消息的标志 */
	boolean isSingle = true;

	/* 暂停时视频的位置 */
	private int resumePosition = 0;
	/* onResume 执行的次数 */
	private int resumeFlag = 0;
	/* 储存声音数据的list */
	List<SoundInfo> soundList;
	/* 正确答案的选项 */
	private int currentButtonClickI = 0;

	Context context36;

	/* 当前播放的时间段 */
	int pageIndex = 0;
	/* 已显示题目的次数，最多为8 */
	private int score = 0;
	/* 答对的次数 */
	int correctCount = 0;

	/**
	 * Passed to LayoutConstants to pick option backgrounds and to judge answers.
	 */
	private int eventId = 5;
	/**
	 * Replaced in initState by the index of the table's last row; a poller reaching that row sends
	 * message 3 instead of starting another window.
	 */
	private int animationTimeMax = 28;
	private int pageMaxNumber = 24;

	/**
	 * Gets message 0 with a page index, 2 with a poller index, 3 after the last row and 5 on a
	 * wrong answer.
	 */
	Handler handler = new LevelAfrica5_2MessageHandler(this);

	/* 视频时间的延迟补偿 */
	int timeCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_africa_5_2);
		initState();
		initViews();
	}

	private void initState() {
		context36 = this;
		scaleX = (float) screenWidth / 1280;
		scaleY = (float) screenHeight / 720;
		videoLayout = new ViewHelper();
		videoPath = ConstantEp.path_reading02 + "africa_level5_2.mp4";

		// Subtracted from every table time, so a positive value starts windows earlier: a row
		// starting at 10000 ms with timeCount 300 gives 9700 ms. Devices whose model contains M321
		// use -200, moving windows 200 ms later. Column 0 of a row is the start and column 1 the
		// end.
		timeCount = Tools.delayTime();
		String model = Build.MODEL;
		if (model.contains("M321")) {
			timeCount = -200;
		}
		pageIndex = 0;
		circlePlayStartTime = ConstantAfrica.timeAfricaLevel5_2[pageIndex][0]-timeCount;
		circlePlayEndTime = ConstantAfrica.timeAfricaLevel5_2[pageIndex][1]-timeCount;
		answerFlag = false;
		currentPlayIndex = 0;
		resumeFlag = 0;
		animationTimeMax = ConstantAfrica.timeAfricaLevel5_2.length - 1;

	}

	/**
	 * Plays once, at full volume, the first SoundInfo whose index matches; with no match or a
	 * released pool nothing plays.
	 */
	private void playSound(int index) {
		int length = soundList.size();
		for (int i = 0; i < length; i++) {
			if (soundList.get(i).index == index) {
				if (soundPool != null) {
					currentSoundId = soundList.get(i).soundId;
					soundPool.play(currentSoundId, 1, // 左声道
							1, // 右声道
							1, // 优先级，0为最低
							0, // 循环次数，0无不循环，-1无永远循环
							1); // 回放速度，0.5-2.0之间。1为正常速度
				}
				break;
			}
		}
	}

	void startDelayTask(long delay) {
		new Thread(new LevelAfrica5_2FinishDelayTask(this, delay)).start();
	}

	/**
	 * soundPool and soundList are created before loadSounds runs, and the first poller starts with
	 * currentPlayIndex 0 before the video is set up.
	 */
	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.my_videoView);
		buttonLayout = new ViewHelper();
		/* 初始化九个选项按钮 */
		optionButtons = new ImageButton[9];

		hintButton = (ImageButton) findViewById(R.id.option_hint);
		scoreIcon = (ImageView) findViewById(R.id.option_ok);

		pointerView = (ImageView) findViewById(R.id.pointer_image);
		/* 设置分数的显示 */
		scoreText = (Button) findViewById(R.id.option_ok_text);
		/* 令scoretext不能获取焦点 */
		scoreText.setFocusable(false);
		String text = "0" + "/" + pageMaxNumber;
		scoreText.setText(text);
		optionButton0 = (ImageButton) findViewById(R.id.multi_choose0);
		optionButton1 = (ImageButton) findViewById(R.id.multi_choose1);
		optionButton2 = (ImageButton) findViewById(R.id.multi_choose2);
		optionButton3 = (ImageButton) findViewById(R.id.multi_choose3);
		optionButton4 = (ImageButton) findViewById(R.id.multi_choose4);
		optionButton5 = (ImageButton) findViewById(R.id.multi_choose5);
		optionButton6 = (ImageButton) findViewById(R.id.multi_choose6);
		optionButton7 = (ImageButton) findViewById(R.id.multi_choose7);
		optionButton8 = (ImageButton) findViewById(R.id.multi_choose8);

		optionButtons[0] = optionButton0;
		optionButtons[1] = optionButton1;
		optionButtons[2] = optionButton2;
		optionButtons[3] = optionButton3;
		optionButtons[4] = optionButton4;
		optionButtons[5] = optionButton5;
		optionButtons[6] = optionButton6;
		optionButtons[7] = optionButton7;
		optionButtons[8] = optionButton8;

		/* 设置各个按钮的点击事件 */
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setOnClickListener(this);
			optionButtons[i].setOnFocusChangeListener(this);
		}
		hintButton.setOnClickListener(this);
		hintButton.setOnFocusChangeListener(this);

		if (Tools.isPlayMusic()) {
			playMusic(ConstantEp.path_reading02 + "bg_music_africa5_2.mp3");
		}

		soundList = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
		circlePlayThread(currentPlayIndex);
		videoLayout.setupVideo(videoView, videoPath);
	}

	/**
	 * Starts LevelAfrica5_2CirclePlayTask on a new thread; setCirclePlay quits once
	 * currentPlayIndex differs from its index, so callers pass the freshly bumped counter.
	 */
	final void circlePlayThread(int index) {
		new Thread(new LevelAfrica5_2CirclePlayTask(this, index)).start();
	}

	private void loadSounds() {
		new Thread(new LevelAfrica5_2LoadSoundsTask(this)).start();
	}

	/**
	 * Clears allowPlay and bumps currentPlayIndex so the running poller exits, sets the window and
	 * seeks to the start of the given row, resets isSingle so the row's one-time message can fire
	 * again, then starts a new poller. An index outside the table throws before the seek and is
	 * swallowed, leaving allowPlay false.
	 */
	final void seekSegment(int index) {
		try {
			allowPlay = false;
			currentPlayIndex++;
			circlePlayStartTime = ConstantAfrica.timeAfricaLevel5_2[index][0]
					- timeCount;
			circlePlayEndTime = ConstantAfrica.timeAfricaLevel5_2[index][1]
					- timeCount;
			videoView.seekTo(ConstantAfrica.timeAfricaLevel5_2[index][0]-timeCount);
			isSingle=true;
			pageIndex = index;
			circlePlayThread(currentPlayIndex);
			allowPlay = true;
		} catch (Exception e) {
		}
	}

	/**
	 * Draws the question: each option goes to its OPTION_POSITIONS slot with a background chosen
	 * from eventId, the random pick, the slot and score, and the hint, star and score text go to
	 * ICON_POSITIONS slots 0, 7 and 2. score rises afterwards, so the first question is drawn with
	 * score 0 and from the ninth on with 8.
	 */
	final void showQuestion() {
		// 设置各个按钮的背景并显示
		currentButtonClickI = BaseCommon.randData(6);
		for (int i = 0; i < optionButtons.length; i++) {
			buttonLayout.setPositionParams(optionButtons[i], i, LayoutConstants.OPTION_POSITIONS,
					scaleX, scaleY);
			optionButtons[i].setBackgroundResource(LayoutConstants.getOptionBackground(
					context36, eventId, currentButtonClickI, i, score));
			optionButtons[i].setVisibility(View.VISIBLE);
		}
		buttonLayout.setPositionParams(hintButton, 0, LayoutConstants.ICON_POSITIONS, scaleX,
				scaleY);
		videoLayout.applyViewPosition(hintButton, 0, LayoutConstants.ICON_POSITIONS, scaleX, scaleY, 0, 0,1f);
		buttonLayout.setPositionParams(scoreIcon, 7, LayoutConstants.ICON_POSITIONS, scaleX,
				scaleY);
		buttonLayout.setPositionParams(scoreText, 2, LayoutConstants.ICON_POSITIONS, scaleX,
				scaleY);
		scoreIcon.setBackgroundResource(R.drawable.star_white);
		scoreText.setVisibility(View.VISIBLE);
		hintButton.setVisibility(View.VISIBLE);
		scoreIcon.setVisibility(View.VISIBLE);
		score++;
		if (score > 8)
			score = 8;
	}

	final void showPointer(int type) {
		pointerView.setVisibility(View.VISIBLE);
		buttonLayout.setPositionParams(pointerView, type, LayoutConstants.OPTION_POSITIONS, scaleX,
				scaleY);
		CommonAnimation.startShouAnimation(pointerView);
	}

	/**
	 * 隐藏选项
	 */
	private void hideOptions() {
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setVisibility(View.INVISIBLE);
		}
		hintButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Releases any previous player, then prepares a looping one synchronously; on failure it is
	 * released and left null, so pause and resume skip it.
	 */
	private void playMusic(String path) {
		try {
			if (bgMusicPlayer != null) {
				bgMusicPlayer.stop();
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
			bgMusicPlayer = new MediaPlayer();
			bgMusicPlayer.reset();
			bgMusicPlayer.setDataSource(path);
			bgMusicPlayer.setLooping(true);
			bgMusicPlayer.prepare();
			bgMusicPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (bgMusicPlayer != null) {
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
		}
	}

	/**
	 * 释放视频、背景音乐和音效的播放器
	 */
	private void releasePlayers() {
		allowPlay = false;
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

	private void pausePlayer() {
		try {
			if (videoView != null)
				videoView.pause();
			if (bgMusicPlayer == null)
				return;
			bgMusicPlayer.pause();
		} catch (Exception e) {
		}
	}

	private void exitActivity() {
		releasePlayers();
		finish();
	}

	/**
	 * Maps score to a sound: 0-2 plays 0, 3-4 plays 1, 5-6 plays 2, 7-8 plays 3; e.g. after the
	 * fifth question the hint plays sound 2.
	 */
	final void playProgressSound() {
		if (score <= 2) {
			playSound(0);
		} else if (score > 2 && score <= 4) {
			playSound(1);
		} else if (score > 4 && score <= 6) {
			playSound(2);
		} else if (score > 6 && score <= 8) {
			playSound(3);
		} else {
			playSound(3);
		}

	}

	private void playCorrectEffect() {
		new Thread(new LevelAfrica5_2ResetTask(this)).start();
	}

	private void playRewardEffect() {
		new Thread(new LevelAfrica5_2TimerDelayTask(this)).start();
	}

	/**
	 * 隐藏指示
	 */
	private void hidePointer() {
		CommonAnimation.stopShouAnimation(pointerView);
		pointerView.setVisibility(View.GONE);
	}

	/**
	 * Runs on a poller thread, checking every 150 ms that it is still current (matching index,
	 * allowPlay set, video present) and stopping once the position reaches circlePlayEndTime, so
	 * an end is seen up to about 150 ms late.
	 */
	final void setCirclePlay(int index){
		int posTime = videoView.getCurrentPosition();
		do{
			try {
				Thread.sleep(150);
				if (index != currentPlayIndex || allowPlay == false || videoView == null) {
					break;
				}
				posTime = videoView.getCurrentPosition();
				// A 1 in column 4 marks a question row: message 0 with pageIndex goes out once per
				// window, since isSingle stays false until seekSegment resets it.
				if (ConstantAfrica.timeAfricaLevel5_2[pageIndex][4] == 1&&isSingle) {
					isSingle=false;
					handler.sendMessage(handler.obtainMessage(0,pageIndex));
				}
				if (posTime >= circlePlayEndTime) {
					break;
				}
			} catch (Exception ex) {
			}
		}while(posTime<circlePlayEndTime);
		try {
			// Only a still-current poller with the video playing moves on. A 0 in column 4 jumps
			// to the row named in column 3, e.g. 7 there makes row 7 next; a question row keeps
			// pageIndex, so its window is recomputed unchanged. The last row sends message 3; any
			// other sends message 2 with the new window set.
			if (videoView.isPlaying() && index == currentPlayIndex) {
				if (ConstantAfrica.timeAfricaLevel5_2[pageIndex][4] == 0) {
					pageIndex=ConstantAfrica.timeAfricaLevel5_2[pageIndex][3];
				}
				if (pageIndex==animationTimeMax) {
					handler.sendMessage(handler.obtainMessage(3));
				}else {
					circlePlayStartTime = ConstantAfrica.timeAfricaLevel5_2[pageIndex][0]
							- timeCount;
					circlePlayEndTime = ConstantAfrica.timeAfricaLevel5_2[pageIndex][1]
							- timeCount;
					handler.sendMessage(handler.obtainMessage(2, index));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The hint replays the progress sound at any time. answerFlag is set before checkAnswer so
	 * further option clicks are ignored; a wrong answer clears it, a correct one leaves it set.
	 */
	@Override
	public void onClick(View v) {

		//如果是提示按钮，无论在什么情况下都要点击
		if (v == hintButton) {
			playProgressSound();
		}else if(answerFlag == false){
			answerFlag = true;
			if (v == optionButton0) {
				checkAnswer(optionButton0, 0);

			} else if (v == optionButton1) {
				checkAnswer(optionButton1, 1);
			} else if (v == optionButton2) {
				checkAnswer(optionButton2, 2);
			} else if (v == optionButton3) {
				checkAnswer(optionButton3, 3);
			} else if (v == optionButton4) {
				checkAnswer(optionButton4, 4);
			} else if (v == optionButton5) {
				checkAnswer(optionButton5, 5);
			} else if (v == optionButton6) {
				checkAnswer(optionButton6, 6);
			} else if (v == optionButton7) {
				checkAnswer(optionButton7, 7);
			} else if (v == optionButton8) {
				checkAnswer(optionButton8, 8);
			}
		}
	}

	/**
	 * 判断当前所点的答案是否正确
	 * 
	 * @param view
	 *            点中对象
	 * @param clickI
	 *            所点的项
	 */
	private void checkAnswer(View view, int clickI) {
		if (LayoutConstants.isCorrectAnswer(eventId, currentButtonClickI, clickI)) {
			StatsHelper.trackGamePlay(context36, "AnswerCorrect", "Netherlands3");
			correctCount++;
			if (correctCount > pageMaxNumber) {
				correctCount = pageMaxNumber;
			}
			String size = correctCount + "/" + pageMaxNumber;
			scoreText.setText(size);
			playProgressSound();
			playCorrectEffect();
			CommonAnimation.flopAnimation(context36, view);
			// 把正确的选项按钮隐藏
			view.setVisibility(View.INVISIBLE);

			// Finds the option to point at: the first visible slot after the clicked one, wrapping
			// from 8 to 0, else the first visible from 0. E.g. clicking 4 with 5-8 hidden scans 5
			// to 8 in vain, then picks 0 if visible. With none visible, clickI stays the slot
			// after the click.
			clickI++;
			boolean hasNext = false;
			if (clickI == 9)
				clickI = 0;
			int i = clickI;
			while (i < 9) {
				if (optionButtons[i].getVisibility() == View.VISIBLE) {
					hasNext = true;
					clickI = i;
					break;
				}
				i++;
			}
			if (hasNext == false) {
				for (int j = 0; j < 9; j++) {
					if (optionButtons[j].getVisibility() == View.VISIBLE) {
						clickI = j;
						break;
					}
				}
			}

			showPointer(clickI);
			CommonUtil.setBtnFocus(optionButtons[clickI]);
			// Every third correct answer (3, 6, up to 24) hides the options and pointer and starts
			// the reward effect.
			if (correctCount % 3 == 0) {
				hideOptions();
				hidePointer();
				playRewardEffect();
			}
		} else {

			StatsHelper.trackGamePlay(context36, "AnswerIncorrect", "Netherlands3");
			handler.sendMessage(handler.obtainMessage(5));
			CommonAnimation.shakeAnimation(context36, view);
			answerFlag = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if(videoView != null){
				resumePosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayer();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first onResume follows onCreate, which already set up the video and started polling.
		// Later calls seek back to the position saved in onPause and restart polling under a new
		// index, so the earlier polling thread quits.
		if (resumeFlag > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(resumePosition);
				currentPlayIndex++;
				circlePlayThread(currentPlayIndex);
			}
		}

		if (bgMusicPlayer != null) {
			if(!bgMusicPlayer.isPlaying()){
				bgMusicPlayer.start();
			}
		}

		resumeFlag++;

	}

	@Override
	protected void onDestroy() {
		// allowPlay is cleared first so pollers leave their loops; removing all callbacks and
		// messages drops whatever pollers or answers already queued.
		allowPlay = false;
		super.onDestroy();
		resumePosition = 0;
		releasePlayers();

		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * hasFocus is not checked, so gaining or losing focus both act: an option moves the pointer to
	 * its slot and restarts the animation, while the hint only moves it to icon slot 0 without
	 * showing or animating it.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == optionButton0) {
			showPointer(0);
		} else if (v == optionButton1) {
			showPointer(1);
		} else if (v == optionButton2) {
			showPointer(2);
		} else if (v == optionButton3) {
			showPointer(3);
		} else if (v == optionButton4) {
			showPointer(4);
		} else if (v == optionButton5) {
			showPointer(5);
		} else if (v == optionButton6) {
			showPointer(6);
		} else if (v == optionButton7) {
			showPointer(7);
		} else if (v == optionButton8) {
			showPointer(8);
		} else if (v == hintButton) {
			buttonLayout.setPositionParams(pointerView, 0, LayoutConstants.ICON_POSITIONS, scaleX, scaleY);
		}
	}

	/**
	 * Key code 22 is DPAD_RIGHT and 21 DPAD_LEFT; options are handled as rows 0-2, 3-5 and 6-8,
	 * and a handled move returns true while other keys fall through to the back and home checks.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/* 右方向键 */
		if (22 == keyCode) {
			// From a row's first option, right skips a hidden middle option to the last; from the
			// middle it goes to the last without a visibility check.
			if (optionButton0.hasFocus()) {
				if (optionButton1.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton1);
					return true;

				} else if (optionButton2.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton2);
					return true;
				}

			}

			if (optionButton1.hasFocus()) {
				CommonUtil.setBtnFocus(optionButton2);
				return true;

			}

			if (optionButton3.hasFocus()) {
				if (optionButton4.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton4);
					return true;
				} else if (optionButton5.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton5);
					return true;
				}
			}
			if (optionButton4.hasFocus()) {
				CommonUtil.setBtnFocus(optionButton5);
				return true;
			}

			if (optionButton6.hasFocus()) {
				if (optionButton7.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton7);
					return true;
				} else if (optionButton8.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton8);
					return true;
				}
			}
			if (optionButton7.hasFocus()) {
				CommonUtil.setBtnFocus(optionButton8);
				return true;
			}

		}

		/* 左方向键 */
		if (21 == keyCode) {
			// Left from a row's last option prefers the middle, then the first; from 1 and 4 it
			// falls back to 3 and 7, and 7 or 3 go to 6 unchecked.
			if (optionButton2.hasFocus()) {
				if (optionButton1.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton1);
					return true;
				} else if (optionButton0.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton0);
					return true;
				}

			}
			if (optionButton5.hasFocus()) {
				if (optionButton4.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton4);
					return true;
				} else if (optionButton3.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton3);
					return true;
				}

			}
			if (optionButton8.hasFocus()) {
				if (optionButton7.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton7);
					return true;
				} else if (optionButton6.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton6);
					return true;
				}
			}
			if (optionButton1.hasFocus()) {
				if (optionButton0.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton0);
					return true;
				} else if (optionButton3.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton3);
					return true;
				}
			}

			if (optionButton4.hasFocus()) {
				if (optionButton3.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton3);
					return true;
				} else if (optionButton7.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton7);
					return true;
				}
			}
			if (optionButton7.hasFocus() || optionButton3.hasFocus()) {
				CommonUtil.setBtnFocus(optionButton6);
				return true;
			}
			if (hintButton.hasFocus()) {
				if (optionButton0.getVisibility() == View.VISIBLE) {
					CommonUtil.setBtnFocus(optionButton0);
					return true;
				}
			}
		}

		// Back releases the players and finishes, consuming the key; home pauses media before the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				pausePlayer();
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
