/*
 * Plays one lesson video in segments and overlays up to three rounds of eight tappable option
 * buttons, a pointing hand and a counter. Each row of ConstantAsia.timeAsia1_0 describes a
 * segment: column 0 is its start, column 1 its end, column 3 the next row, and column 4 marks a
 * segment that shows options. playSegment seeks to a row and bumps the generation counter sum.
 * setCirclePlay polls the video position against end, then sends handler messages 0, 2 or 3, which
 * LevelAsia1_0Handler acts on. Lifecycle methods pause and resume the video, and bump resumeCount
 * so older polling loops exit.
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
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.Animations;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAsia1_0Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private ImageView handImage;
	private ImageButton skipButton;

	ImageButton optionButton0;
	private ImageButton optionButton1;
	private ImageButton optionButton2;
	private ImageButton optionButton3;
	private ImageButton optionButton4;
	private ImageButton optionButton5;
	private ImageButton optionButton6;
	private ImageButton optionButton7;
	private ImageView counterBackground;
	
	RelativeLayout bottomLayout;
	private Button counterText;
	MyVideoView videoView;
	/**
	 * Ratios of the real screen to the 1280x720 layout, passed to every setPositionParams call.
	 */
	private float scaleX = 1.0f, scaleY = 1.0f;
	private int currentSoundId;
	
	Context context50;
	ImageButton[] optionButtons;
	private MediaPlayer bgMusicPlayer = null;
	SoundPool soundPool;
	List<SoundInfo> soundEntries;

	/**
	 * Set by each accepted option click in onClick; while it is true, further option clicks are
	 * ignored.
	 */
	boolean flag3 = false;
	boolean flag = false;
	int start = 0;
	private int end = 0;
	private int correct = 0;
	boolean bo1 = true;
	private int pausedPosition = 0;
	int currentPosition = 0;
	/**
	 * Generation counter for segment playback: playSegment increments it, and a polling loop whose
	 * mark no longer equals it stops.
	 */
	int sum = 0;
	/**
	 * Number of option rounds shown so far, capped at 3 by showOptions; it selects position rows,
	 * sounds and key handling.
	 */
	int stage = 0;
	private int lastHintIndex = 28;
	private int delayTime = 0;
	private int count = 0;
	private int max = 24;
	boolean flag1 = false;
	private String path;
	private ViewHelper video;
	private ViewHelper layoutHelper;
	private long time = 0;
	/**
	 * Bumped by each later onResume, so a polling loop started before the pause sees the change
	 * and exits.
	 */
	private volatile int resumeCount = 0;
	private void initData() {
		context50 = this;
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		video = new ViewHelper();
		path = ConstantEp.path_reading03 + "asia_level1_0.mp4";
		currentPosition = 0;
		// Offset subtracted from every segment start and end time; MagicBox models use a fixed 500
		// instead.
		delayTime = Tools.delayTime();
		if (Build.MODEL.contains("MagicBox")) {
			delayTime = 500;
		}
		start = ConstantAsia.timeAsia1_0[currentPosition][0] - delayTime;
		end = ConstantAsia.timeAsia1_0[currentPosition][1] - delayTime;
		flag3 = false;
		sum = 0;
		count = 0;
		// The last row of the table; setCirclePlay treats reaching it as the end and sends message
		// 3.
		lastHintIndex = ConstantAsia.timeAsia1_0.length - 1;
		soundEntries = new ArrayList<SoundInfo>();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0); // 第一参数是可以支持的声音数量，第二个是声音类型，第三个是声音的品质
		loadSounds();
		CommonUtil.downLoadCountryRes(context50, rootPath, 2, 1);
	}

	private void loadSounds() {
		new Thread(new Asia1_0SoundLoader(this)).start();
	}

	/**
	 * Linear search of soundEntries by index; if the loader thread has not yet added a matching
	 * entry, nothing plays.
	 */
	final void playSound(int soundIndex) {
		int size = soundEntries.size();
		for (int i = 0; i < size; i++) {
			if (soundEntries.get(i).index == soundIndex) {
				if (soundPool != null) {
					currentSoundId = soundEntries.get(i).soundId;
					soundPool.play(currentSoundId, 1, 1, 1, 0, 1);
				}
				break;
			}
		}
	}

	/**
	 * Counts a correct pick out of 8, hides the picked button, then chooses the next segment. In
	 * round 3 the next row is column 3 plus optionIndex*2. For example, a column 3 of 41 with
	 * option 2 gives row 45.
	 */
	private void onOptionSelected(View view, int optionIndex) {
		correct++;
		counterText.setText(correct+"/8");
		view.setVisibility(View.INVISIBLE);
		hideHand();
		if(stage==3){
			bottomLayout.setVisibility(View.INVISIBLE);
		}
		playStageSound();
		// move focus to the next visible option, wrapping around to the first one
		int focus = optionIndex == 7 ? 0 : optionIndex + 1;
		int index = focus;
		boolean bo = false;
		for (int i = focus; i < 8; i++) {
			if (optionButtons[i].getVisibility() == View.VISIBLE) {
				index = i;
				bo = true;
				break;
			}
		}
		if (!bo) {
			for (int i = 0; i < 8; i++) {
				if (optionButtons[i].getVisibility() == View.VISIBLE) {
					index = i;
					break;
				}
			}
		}
		showHand(index);
		CommonUtil.setBtnFocus(optionButtons[index]);
		if(stage == 3){
			int next = ConstantAsia.timeAsia1_0[currentPosition][3]+optionIndex*2;
			if(next == 37){
				startDelayedSoundThread();
			}
			hideHand();
			playSegment(next);
		} else {
			// The counter and hand stay visible only when the next row is another option segment
			// (column 4 equal to 1).
			if(ConstantAsia.timeAsia1_0[ConstantAsia.timeAsia1_0[currentPosition][3]][4] != 1){
				hideCounter();
				hideHand();
			}
			if(ConstantAsia.timeAsia1_0[currentPosition][3]== 37){
				startDelayedSoundThread();
			}
			playSegment(ConstantAsia.timeAsia1_0[currentPosition][3]);
		}
	}

	final void startCirclePlayThread(int index){
		new Thread(new Asia1_0CirclePlayTask(this, index)).start();
	}

	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.activity_level1_video);
		layoutHelper = new ViewHelper();
		optionButtons = new ImageButton[8];
		bottomLayout = (RelativeLayout) findViewById(R.id.level_asia1_0_bottom_layout);
		handImage = (ImageView) findViewById(R.id.activity_level_hand);
		handImage.setOnClickListener(this);
		skipButton = (ImageButton) findViewById(R.id.activity_level1_skip);
		counterBackground = (ImageView) findViewById(R.id.activity_level1_circle);
		counterText = (Button) findViewById(R.id.activity_level1_counter);
		counterText.setFocusable(false);
		counterText.setText("0/"+max);

		optionButton0 = (ImageButton) findViewById(R.id.activity_level1_opt1);
		optionButton1 = (ImageButton) findViewById(R.id.activity_level1_opt2);
		optionButton2 = (ImageButton) findViewById(R.id.activity_level1_opt3);
		optionButton3 = (ImageButton) findViewById(R.id.activity_level1_opt4);

		optionButton4 = (ImageButton) findViewById(R.id.activity_level1_opt5);
		optionButton5 = (ImageButton) findViewById(R.id.activity_level1_opt6);
		optionButton6 = (ImageButton) findViewById(R.id.activity_level1_opt7);
		optionButton7 = (ImageButton) findViewById(R.id.activity_level1_opt8);
		optionButtons[0] = optionButton0;
		optionButtons[1] = optionButton1;
		optionButtons[2] = optionButton2;
		optionButtons[3] = optionButton3;
		optionButtons[4] = optionButton4;
		optionButtons[5] = optionButton5;
		optionButtons[6] = optionButton6;
		optionButtons[7] = optionButton7;
		
		for (int i = 0; i < optionButtons.length; i++) {
			optionButtons[i].setOnClickListener(this);
			optionButtons[i].setOnFocusChangeListener(this);
		}
		skipButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		if (Tools.isPlayMusic()) {
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading03 + "bg_music_asia1_1.mp3", bgMusicPlayer);
		}

		startCirclePlayThread(sum);
		video.setupVideo(videoView, path);
	}

	/**
	 * Synchronized with the end-of-segment block in setCirclePlay, so a seek and a segment advance
	 * cannot interleave. flag1 is false while fields change, so a running loop exits on its next
	 * check. The new sum makes that loop's mark stale, and the new loop gets the new value. Any
	 * exception is swallowed, which leaves flag1 false.
	 */
	final synchronized void playSegment(int index){
		try {
			flag1 = false;
			sum++;
			
			if(Build.MODEL.contains("MagicBox")){
				if(currentPosition >= 39){
					delayTime = 100;
				}
			}
			start = ConstantAsia.timeAsia1_0[index][0]-delayTime;
			end = ConstantAsia.timeAsia1_0[index][1]-delayTime;
			videoView.seekTo(ConstantAsia.timeAsia1_0[index][0]-delayTime);
			bo1 = true;
			currentPosition = index;
			startCirclePlayThread(sum);
			flag1 = true;
		} catch (Exception e) {
		}
	}
	final void showOptions() {
		correct = 0;
		for (int i = 0; i < optionButtons.length; i++) {
			// Positions rows stage*8+i, giving rows 0-7, 8-15 and 16-23 for the three rounds. Rows
			// 24 and 25 hold the counter.
			layoutHelper.setPositionParams(optionButtons[i], stage*8+i, Animations.optionPositions, scaleX, scaleY);
			optionButtons[i].setBackgroundResource(Animations.getOptionBackground(context50, stage, i));
			optionButtons[i].setVisibility(View.VISIBLE);
		}
		layoutHelper.setPositionParams(skipButton, 33, Animations.skipPositions, scaleX, scaleY);
		layoutHelper.setPositionParams(counterBackground, 24, Animations.optionPositions, scaleX, scaleY);
		layoutHelper.setPositionParams(counterText, 25, Animations.optionPositions, scaleX, scaleY);
		counterText.setVisibility(View.VISIBLE);
		counterBackground.setVisibility(View.VISIBLE);
		counterText.setText("0/8");
		// Incremented after positioning, so showHand uses (stage-1)*8 to land on the same rows.
		// For example, after the first round stage is 1, and option 3 maps to row 3.
		stage++;
		if(stage>3){
			stage=3;
		}
	}

	final void showHand(int index) {
		handImage.setVisibility(View.VISIBLE);
		layoutHelper.setPositionParams(handImage, (stage-1)*8+index, Animations.optionPositions, scaleX, scaleY);
		CommonAnimation.startShouAnimation(handImage);
	}
	final void showCounter(){
		counterText.setVisibility(View.VISIBLE);
		counterBackground.setVisibility(View.VISIBLE);
	}
	private void hideCounter(){
		counterText.setVisibility(View.INVISIBLE);
		counterBackground.setVisibility(View.INVISIBLE);
	}

	private void releasePlayers() {
		flag1 = false;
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

	private void pausePlayers() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (bgMusicPlayer != null) {
				bgMusicPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	private void exitLevel() {
		releasePlayers();
		finish();
	}
	
	/**
	 * Round 3 (stage 3) plays no sound.
	 */
	final void playStageSound(){
		if(stage <= 1){
			playSound(2);
		} else if(stage ==2){
			playSound(3);
		}
	}
	
	private void startDelayedSoundThread(){
		new Thread(new Asia1_0DelayedStart(this)).start();
	}
	private void hideHand(){
		CommonAnimation.stopShouAnimation(handImage);
		handImage.setVisibility(View.GONE);
	}
	/**
	 * The local sum holds the video position and shadows the generation field this.sum. The loop
	 * checks every 150 ms and exits early on a stale mark, a changed resumeCount, a cleared flag1
	 * or a released video.
	 */
	final void setCirclePlay(int mark){
		int sum = videoView.getCurrentPosition();
		int resumed = resumeCount;
		do {
			try {
				Thread.sleep(150);
				if (mark != this.sum || resumed != resumeCount) {
					break;
				}
				if (!flag1) {
					break;
				}
				if (videoView == null)
					break;
				sum = videoView.getCurrentPosition();
				// In an option segment, message 0 with the row index is sent once, because bo1 is
				// reset only by playSegment.
				if (ConstantAsia.timeAsia1_0[currentPosition][4] == 1) {
					if (bo1) {
						bo1 = false;
						handler.sendMessage(handler.obtainMessage(0, currentPosition));
					}
				}
				if (sum >= end) {
					break;
				}
			} catch (Exception e) {
			}
		} while (sum < end);
		try {
			synchronized (this) {
				// It acts only if this loop is still current and the video is playing. This keeps
				// a stale or paused loop from advancing the segment.
				if (videoView.isPlaying() && mark == this.sum && resumed == resumeCount) {
					// Rows 41 to 55 reached when sum is 24 jump straight to row 57.
					if(currentPosition>=41 && currentPosition<=55 && this.sum == 24){
						currentPosition = 57;
						start = ConstantAsia.timeAsia1_0[currentPosition][0]-delayTime;
						end = ConstantAsia.timeAsia1_0[currentPosition][1]-delayTime;
						handler.sendMessage(handler.obtainMessage(2, mark));
					}else{
						// Non-option rows advance along column 3. Option rows keep their index,
						// and message 2 is sent with the same row.
						if (ConstantAsia.timeAsia1_0[currentPosition][4] == 0) {
							currentPosition = ConstantAsia.timeAsia1_0[currentPosition][3];
						}
						if (currentPosition != lastHintIndex && currentPosition < 57) {
							start = ConstantAsia.timeAsia1_0[currentPosition][0]-delayTime;
							end = ConstantAsia.timeAsia1_0[currentPosition][1]-delayTime;
							handler.sendMessage(handler.obtainMessage(2, mark));
						} else {
							handler.sendMessage(handler.obtainMessage(3));
						}
					}
				}
			}
		} catch (Exception e) {
		}

	}

	Handler handler = new LevelAsia1_0Handler(this);

	@Override
	public void onClick(View v) {
		if (v == skipButton) {
			playStageSound();
		} else {
			// Option clicks within 800 ms of the last accepted click are dropped.
			if (System.currentTimeMillis() - time > 800) {
				time = System.currentTimeMillis();
				if (flag3) {
					return;
				}
				flag3 = true;

				if (v == optionButton0) {
					onOptionSelected(optionButton0, 0);
				} else if (v == optionButton1) {
					onOptionSelected(optionButton1, 1);
				} else if (v == optionButton2) {
					onOptionSelected(optionButton2, 2);
				} else if (v == optionButton3) {
					onOptionSelected(optionButton3, 3);
				} else if (v == optionButton4) {
					onOptionSelected(optionButton4, 4);
				} else if (v == optionButton5) {
					onOptionSelected(optionButton5, 5);
				} else if (v == optionButton6) {
					onOptionSelected(optionButton6, 6);
				} else if (v == optionButton7) {
					onOptionSelected(optionButton7, 7);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_asia1_1);
		initData();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		flag1 = false;
		super.onDestroy();
		pausedPosition = 0;
		releasePlayers();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == skipButton) {
			layoutHelper.setPositionParams(handImage, 11, Animations.skipPositions, scaleX, scaleY);
		} else {
			if ((optionButton0 == v)) {
				showHand(0);
			} else if ((optionButton1 == v)) {
				showHand(1);
			} else if ((optionButton2 == v)) {
				showHand(2);
			} else if ((optionButton3 == v)) {
				showHand(3);
			} else if ((optionButton4 == v)) {
				showHand(4);
			} else if ((optionButton5 == v)) {
				showHand(5);
			} else if ((optionButton6 == v)) {
				showHand(6);
			} else if ((optionButton7 == v)) {
				showHand(7);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key codes 19 to 22 are D-pad up, down, left and right. In round 1, some edge buttons
		// consume the key so focus cannot leave the grid.
		if (stage == 1) {
			if (20 == keyCode && optionButton1.hasFocus()) {
				return true;
			}
			if (19 == keyCode && optionButton5.hasFocus()) {
				return true;
			}
			if (21 == keyCode && optionButton3.hasFocus()) {
				return true;
			}
			if (22 == keyCode && optionButton7.hasFocus()) {
				return true;
			}
		}
		// In round 2, some moves are redirected to a specific button instead of using default
		// focus search.
		if (stage == 2) {
			if (20 == keyCode) {
				if (optionButton1.hasFocus()) {
					CommonUtil.setBtnFocus(optionButton0);
					return true;
				}
				if (optionButton3.hasFocus() || optionButton4.hasFocus()) {
					return true;
				}
			}
			if (19 == keyCode && optionButton5.hasFocus()) {
				return true;
			}
			if (21 == keyCode && optionButton6.hasFocus()) {
				CommonUtil.setBtnFocus(optionButton1);
				return true;
			}
			if (22 == keyCode && optionButton1.hasFocus()) {
				CommonUtil.setBtnFocus(optionButton6);
				return true;
			}
		}

		// Back releases the players and finishes. Home pauses the players and still passes the key
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				pausePlayers();
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saved so onResume can seek back to the same point.
				pausedPosition = videoView.getCurrentPosition();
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
		// count is 0 on the first resume after onCreate, so only later resumes restart the video.
		// They also start a fresh polling thread, whose resumeCount makes the old one exit.
		if (count > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(pausedPosition);
			resumeCount++;
			startCirclePlayThread(this.sum);
		}
		if (bgMusicPlayer != null) {
			if (!bgMusicPlayer.isPlaying()) {
				bgMusicPlayer.start();
			}
		}
		count++;
	}
}
