/*
 * Runs one level as a video cut into segments, each a row of Constant.timeLevel04_1, with a next
 * button that moves the player through numbered stages. onCreate loads the sound effects, sets
 * scale factors against a 1920x1080 design, picks row 0 and builds the views. setCirclePlay runs
 * on a worker thread, polls the video position, posts message 0 to show the button when the row's
 * flag is set, and at the segment end posts message 2 to loop or move on. A button click calls
 * nextStage, which advances stage, hides stars, plays hint sounds and seeks to the next segment;
 * stage 28 leads to SuccessActivity. stage, where, isLooping, layer, movieStart and movieStop are
 * shared between the UI thread and these worker threads.
 */
package com.renlavex.raz_tv.activity_basic;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;

public class Level4_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	MyVideoView mVideoView_1;
	private ImageView star1_img, star2_img, star3_img;
	/**
	 * Subtracted from every table time in seekToSegment and setCirclePlay; it is read after the
	 * first row, so the start and stop set in onCreate are unshifted.
	 */
	private int delay_time = 0;
	private ImageButton back_button;
	private ImageButton N_button;
	private Context context14;
	ImageView img_pron;
	ImageView img_shou;
	/**
	 * Set by seekToSegment and cleared by nextStage, exit and onDestroy; setCirclePlay leaves its
	 * loop once it is false.
	 */
	boolean isLooping = false;
	/**
	 * Set once the button is shown at stage 28; from then on img_pron always pulses when the
	 * button appears.
	 */
	private boolean reachedLast = false;
	/**
	 * Set by the first click and cleared only when showNextButton runs again, so repeated presses
	 * before the next button appears do nothing.
	 */
	boolean clickLocked = false;
	/**
	 * One-shot flag: setCirclePlay posts message 0 only while it is true and then clears it;
	 * seekToSegment and onPause set it again.
	 */
	boolean layer = true;
	int stage = 0;
	int movieStart = 0;
	private int movieStop = 0;
	private ViewHelper animator;
	private String video_bg;
	private SoundPool sp;
	private int soundId;
	/**
	 * Row of Constant.timeLevel04_1: column 0 is the start, column 1 the stop, compared with the
	 * video position; column 3 is the next row; column 4 set to 1 shows the button, set to 0 jumps
	 * to column 3.
	 */
	private int where = 0;
	/**
	 * Ratio of the screen to the 1920-wide design, e.g. 1280 px gives 0.667; scaleY uses 1080 the
	 * same way.
	 */
	private float scaleX = 1;
	private float scaleY = 1;
	private int offsetX = 0;
	private int offsetY = 0;
	private float alpha = 1;
	AudioService audioservice; // 音乐播放文具
	private boolean musicBound = false;
	/**
	 * Video position saved in onPause or restored from saved state, then sought to in onResume.
	 */
	private int prePosition = 0;
	/**
	 * LayoutTable index used for the button, kept so the hand can return there when N_button
	 * regains focus.
	 */
	private int handIndex = 0;
	/**
	 * The position in this list is the index playSoundEffect takes: entries 0-10 come from the
	 * level files, 11 from a raw resource.
	 */
	private ArrayList<SoundInfo> list = new ArrayList<SoundInfo>();// 音效

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.level4_1);
		
		context14 = this;
		// 初始化音效

		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// Must follow the SoundPool creation, since each load goes through sp.
		loadSounds();
		scaleX = screenWidth / 1920.0f;
		scaleY = screenHeight / 1080.0f;
		animator = new ViewHelper();

		clickLocked = false;
		// 关卡视频路径
		video_bg = Constant.path_raz02 + "level04.mp4";

		where = 0;
		
		movieStart = Constant.timeLevel04_1[where][0];
		movieStop = Constant.timeLevel04_1[where][1];

		playDecodeThread();
		
		// Plays sound 1 from a background thread after 2.7 s.
		ResDelayThread pause = new ResDelayThread(2700, 1);
		new Thread(pause).start();

		delay_time = Tools.delayTime();
		initView();
	}

	void setStarVisibility(int visibility) {
		star1_img.setVisibility(visibility);
		star2_img.setVisibility(visibility);
		star3_img.setVisibility(visibility);

	}

	/**
	 * Each call starts its own thread; resId is a position in list, not an Android resource id.
	 */
	private void playResDelayed(int delay, int resId) {
		new Thread(new ResDelayThread(delay, resId)).start();
	}

	// 延时后播放指定音效
	class ResDelayThread implements Runnable {
		private int delay;
		private int resId;

		public ResDelayThread(int delay, int resId) {
			super();
			this.delay = delay;
			this.resId = resId;
		}

		@Override
		public void run() {
			try {
				// An interrupt or any other exception is printed and that sound is skipped.
				Thread.sleep(delay);
				setResId(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Background threads post here so view changes and new clock threads start from the thread
	 * that built the handler (Level4Handler: what 0 shows the next button; what 2 seeks back to
	 * the segment start and restarts looping for the stage in obj).
	 */
	Handler handler = new Level4Handler(this);

	/**
	 * A negative index leaves the view where it is; otherwise the position comes from the
	 * LayoutTable.STAR row for that index.
	 */
	void animateView(View v, int index) {
		if (index >= 0) {
			animator.applyViewPosition(v, index, LayoutTable.STAR, scaleX, scaleY, offsetX, offsetY, alpha);
		}

	}
	
	/**
	 * Same as animateView but positions from the LayoutTable.P_STAR table.
	 */
	private void animateViewIn(View v, int index) {
		if (index >= 0) {
			animator.applyViewPosition(v, index, LayoutTable.P_STAR, scaleX, scaleY, offsetX, offsetY, alpha);
		}

	}

	/**
	 * Has no body, so every call discards its message.
	 */
	void log(String message) {
	}

	private void initView() {
		mVideoView_1 = (MyVideoView) findViewById(R.id.mVideoView_1);

		img_pron = (ImageView) findViewById(R.id.img_pron);

		star1_img = (ImageView) findViewById(R.id.star1_img);
		star2_img = (ImageView) findViewById(R.id.star2_img);
		star3_img = (ImageView) findViewById(R.id.star3_img);
		back_button = (ImageButton) findViewById(R.id.back_button);

		N_button = (ImageButton) findViewById(R.id.N_button);

		img_shou = (ImageView) findViewById(R.id.img_shou);

		// -------------------初始化组件状态

		setStarVisibility(View.GONE);
		img_pron.setVisibility(View.INVISIBLE);
		// 画面初始化状态

		startClockThread(0);

		animator.setupVideo(mVideoView_1, video_bg);

		animateView(star1_img, 0);
		animateView(star2_img, 1);
		animateView(star3_img, 2);
		animateViewIn(img_pron, 4);
		
		// 为元素设置事件响应
		N_button.setOnClickListener(this);
		back_button.setOnClickListener(this);

		// The back button is scaled against 1280x720, not the 1920x1080 used for the other views.
		animator.setPositionParams(back_button, 0, LayoutTable.IMGZUDONG, screenWidth / 1280.0f, screenHeight / 720.0f);
		img_shou.setVisibility(View.GONE);
		back_button.setOnFocusChangeListener(this);
		N_button.setOnFocusChangeListener(this);

		if (Tools.isPlayMusic()) {
			// The player goes into AudioService's static field before the service is started and
			// bound.
			AudioService.mediaPlayer = MediaPlayer.create(Level4_1Activity.this, Uri.parse(Constant.path_raz02 + "bg_music_level04.mp3"));
			bindMusicService();
		}
		
		CommonUtil.downLoadRes(context14, 1, 2, Constant.download_level_05,
				downloadPath, "raz02");

	}

	/**
	 * Starts a new thread on each call; setCirclePlay compares the stage number it was given with
	 * the current stage.
	 */
	final void startClockThread(int stageNo) {
		new Thread(new Level4CirclePlayTask(this, stageNo)).start();
	}

	// 先播放第一个音效，再延时播放第二个
	private void playSoundPair(int first, int second) {
		playSoundEffect(first);
		new Thread(new SoundDelayThread(second)).start();
	}

	private void hidePron() {
		img_pron.setVisibility(View.GONE);
		ViewHelper.stopAnimation(img_pron);
	}

	// 跳到指定片段并重新开始循环播放
	private void seekToSegment(int index) {
		// Both bounds move earlier by delay_time; e.g. a row starting at 12000 with delay_time 300
		// gives 11700.
		movieStart = Constant.timeLevel04_1[index][0] - delay_time;
		movieStop = Constant.timeLevel04_1[index][1] - delay_time;
		if (mVideoView_1 != null) {
			mVideoView_1.seekTo(Constant.timeLevel04_1[index][0] - delay_time);
			// Reset so the new segment's column 4 flag can post message 0 once more.
			layer = true;
			where = index;
			startClockThread(stage);
			isLooping = true;
		}
	}

	/**
	 * Sound and music are released in their own try so a failure there, such as unbinding a
	 * service that is not bound, still lets the video stop.
	 */
	private void exit() {
		try {

			isLooping = false;
			if (sp != null) {
				sp.release();
			}
			unbindMusicService();

		} catch (Exception e) {
		}

		try {
			if (mVideoView_1 != null) {
				mVideoView_1.stopPlayback();
				// Nulling the view makes setCirclePlay's null check end its loop.
				mVideoView_1 = null;
			}

		} catch (Exception e) {
		}

		this.finish();
	}

	private ServiceConnection conn = new ServiceConnection() {
		// 绑定的服务建立时触发
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			audioservice = ((AudioService.AudioBinder) service).getService();

		}

		// 绑定服务的组件与服务断开时触发
		@Override
		public void onServiceDisconnected(ComponentName name) {
			audioservice = null;
		}

	};

	/**
	 * The service is both started and bound; musicBound stops onResume from binding it a second
	 * time.
	 */
	private void bindMusicService() {
		Intent intent = new Intent();
		intent.setClass(Level4_1Activity.this, AudioService.class);
		Level4_1Activity.this.startService(intent);
		Level4_1Activity.this.bindService(intent, conn, Service.BIND_AUTO_CREATE);
		musicBound = true;
	}

	private void unbindMusicService() {
		Intent intent = new Intent();
		intent.setClass(Level4_1Activity.this, AudioService.class);
		Level4_1Activity.this.unbindService(conn);
		musicBound = false;
		// 停止服务
		Level4_1Activity.this.stopService(intent);
	}

	private void playDecodeThread() {
		new Thread(new DecodeThread()).start();
		
	}

	class DecodeThread implements Runnable {

		@Override
		public void run() {
			log("playDecodeThread()");
		}

	}

	class ClockThread implements Runnable {
		private int stageNo;

		ClockThread(int stageNo) {
			this.stageNo = stageNo;
		}

		@Override
		public void run() {
			setCirclePlay(stageNo);
		}

	}

	class SoundDelayThread implements Runnable {
		private int resId;

		SoundDelayThread(int resId) {
			this.resId = resId;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(1000);
				setResId(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	class ShowNextThread implements Runnable {

		@Override
		public void run() {
			handler.sendMessage(handler.obtainMessage(0, Integer.valueOf(stage)));
		}

	}

	private void goToSuccess() {

		// exit already calls finish; the later finish runs after SuccessActivity is launched with
		// level 5.
		exit();
		startActivity(new Intent(context14, SuccessActivity.class).putExtra("level", 5));
		finish();

	}

	/**
	 * Types 0-3 play sound 4 now and then 8, 5, 6 or 7 one second later; any other type plays
	 * nothing.
	 */
	private void playHintSound(int type) {
		if (type == 0) {
			playSoundPair(4, 8);
		} else if (type == 1) {
			playSoundPair(4, 5);
		} else if (type == 2) {
			playSoundPair(4, 6);
		} else if (type == 3) {
			playSoundPair(4, 7);
		}
	}

	/**
	 * Synchronized on the activity, like the end-of-segment block in setCirclePlay, so a stage
	 * change and a segment switch don't interleave. E.g. stage 0 to 1: where becomes 2, star1 is
	 * hidden, sounds 9 then 4 play, no hint, and the video seeks to the row in column 3 of row 2.
	 */
	final synchronized void nextStage() {
		isLooping = false;
		stage++;
		if (stage < 4) {
			where = 2;
			updateStars();
		}
		playHintForStage();
		// From stage 4 on, where is not reset, so the seek follows column 3 of the current row.
		seekToSegment(Constant.timeLevel04_1[where][3]);
	}

	/**
	 * The argument (the raw sound loaded as sound 11) is ignored: Level4PauseTask plays sound 11,
	 * later on stages 11 and 17.
	 */
	final void showNextDelayed(int i) {
		new Thread(new Level4PauseTask(this)).start();
	}

	/**
	 * Stages 1-4 and those above 28 get no hint; stages 11 and 17 also play sound 2 or 3 after 1.5
	 * s.
	 */
	private void playHintForStage() {
		if (stage >= 5 && stage <= 10) {
			playHintSound(0);
		} else if (stage >= 11 && stage <= 16) {
			if (stage == 11) {
				playResDelayed(1500, 2);
			}
			playHintSound(1);
		} else if (stage >= 17 && stage <= 22) {
			if (stage == 17) {
				playResDelayed(1500, 3);
			}
			playHintSound(2);
		} else if (stage >= 23 && stage <= 28) {
			playHintSound(3);
		}
	}

	// 前三关每过一关隐藏一颗星星
	private void updateStars() {
		if (stage == 1) {
			star1_img.setVisibility(View.INVISIBLE);
		} else if (stage == 2) {
			star2_img.setVisibility(View.INVISIBLE);
		} else if (stage == 3) {
			star3_img.setVisibility(View.INVISIBLE);
		}
		// Runs only for stages 1-3, since nextStage calls this only while stage is below 4.
		playSoundPair(9, 4);
	}

	final void playSoundEffect(int index) {
		int size = list.size();
		// An index outside the loaded list is ignored; play uses priority 1, no repeat and normal
		// rate.
		if (index >= 0 && index < size) {
			soundId = list.get(index).soundId;
			sp.play(soundId, 100.0f, 100.0f, 1, 0, 1.0f);
		}
	}

	/**
	 * If LayoutTable has no NEXT1 entry for the stage (-1), nothing is shown and clickLocked stays
	 * set, so clicks keep being ignored.
	 */
	final void showNextButton() {
		if (!reachedLast && stage == 28) {
			reachedLast = true;
		}
		int index = LayoutTable.findSecondByFirstAlt(LayoutTable.NEXT1, stage);
		if (index != -1) {
			animateView(N_button, index);
			CommonUtil.setBtnFocus(N_button);
			N_button.setVisibility(View.VISIBLE);
			handIndex = index;
			if (!reachedLast) {
				// Before the last stage the pronunciation image pulses only at stages 3 and 28.
				if (stage != 3 && stage != 28) {
					img_pron.setVisibility(View.GONE);
					ViewHelper.stopAnimation(img_pron);
				} else {
					img_pron.setVisibility(View.VISIBLE);
					ViewHelper.startPulseAnimation(img_pron);
				}
			} else {
				img_pron.setVisibility(View.VISIBLE);
				ViewHelper.startPulseAnimation(img_pron);
			}
			clickLocked = false;
			img_shou.setVisibility(View.VISIBLE);
			// For stages 30-32 the hand is made visible but keeps its old position and has no
			// animation.
			if (stage <= 29 || stage >= 33) {
				animateView(img_shou, index);
				CommonAnimation.startShouAnimation(img_shou);
			}
		}
	}

	private void hideMoveHandAnimation() {
		img_shou.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(img_shou);
	}

	private void loadSounds() {
		for (int i = 0; i < 11; i++) {
			SoundInfo info = new SoundInfo();
			info.index = i;
			info.soundId = sp.load(MediaCommon.getLeve04Mp3(i), 1);
			list.add(info);
		}
		SoundInfo info = new SoundInfo();
		info.index = 11;
		// Loaded from a resource id rather than a file path, as entry 11.
		info.soundId = sp.load(this, 2131034117, 1);
		list.add(info);
	}

	// 循环播放当前片段，到达结束时间后切换到下一个片段
	final void setCirclePlay(int stageNo) {
		int currentPosition = mVideoView_1.getCurrentPosition();
		do {
			try {
				// Once where is above 260 the loop polls without sleeping.
				if (where <= 260) {
					Thread.sleep(20L);
				}
				if (stageNo != stage || !isLooping || mVideoView_1 == null) {
					break;
				}
				currentPosition = mVideoView_1.getCurrentPosition();
				// Posts message 0 once per segment for rows whose column 4 is 1, passing the stage
				// so the handler gets it with the message.
				if (Constant.timeLevel04_1[where][4] == 1 && layer) {
					layer = false;
					handler.sendMessage(handler.obtainMessage(0, Integer.valueOf(stageNo)));
				}
				// 如果播放的时间大于每个界面播放的结束时间时，则播放下一个
				if (currentPosition >= movieStop) {
					break;
				}
			} catch (Exception e) {
				// An exception is printed and polling goes on.
				e.printStackTrace();
			}
		} while (currentPosition < movieStop);

		try {
			synchronized (this) {
				// Runs only if the video still plays and no stage change came in; otherwise the
				// thread ends without a new loop.
				if (mVideoView_1.isPlaying() && stageNo == stage) {
					// A row with column 4 set to 1 keeps where, so that segment repeats until the
					// button is pressed; a 0 row moves on to column 3.
					if (Constant.timeLevel04_1[where][4] == 0) {
						where = Constant.timeLevel04_1[where][3];
					}
					movieStart = Constant.timeLevel04_1[where][0] - delay_time;
					movieStop = Constant.timeLevel04_1[where][1] - delay_time;
					// Message 2 seeks to movieStart and starts the next loop for this stage.
					handler.sendMessage(handler.obtainMessage(2, Integer.valueOf(stageNo)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void setResId(int resId) {
		playSoundEffect(resId);
	}

	@Override
	public void onClick(View v) {
		// Any click, on either button, hides the hand.
		hideMoveHandAnimation();
		
		if (v == back_button) {
			// exit finishes the activity; the code below still runs but only acts on N_button.
			exit();
		}
		
		if (!clickLocked) {
			clickLocked = true;
			if (v == N_button) {
				// Stage 28 ends the level; a later stage reaches SuccessActivity only after
				// reachedLast and once stage is 33 or more.
				if (stage == 28) {
					goToSuccess();
				} else {
					hidePron();
					if (!reachedLast) {
						nextStage();
					} else if (stage < 33) {
						nextStage();
					} else {
						goToSuccess();
					}
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Cleared before the superclass call so a running setCirclePlay loop stops.
		isLooping = false;
		
		super.onDestroy();

		prePosition = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the button message fire again once playback resumes.
		layer = true;
		getWindow().getDecorView().setKeepScreenOn(false);
		if (mVideoView_1 != null) {
			mVideoView_1.pause();
			try {
				if (mVideoView_1 != null) {
					prePosition = mVideoView_1.getCurrentPosition();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pause();
	}

	private void pause() {
		try {
			// Also clears musicBound, so onResume creates the player and binds once more.
			unbindMusicService();
			if (mVideoView_1 != null) {
				mVideoView_1.pause();// 暂停

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// Uses the same "preservation" key that onSaveInstanceState writes.
			prePosition = savedInstanceState.getInt("preservation");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		if (mVideoView_1 != null) {
			// Playback starts first and then jumps to the saved position, 0 if nothing was saved.
			mVideoView_1.start();
			mVideoView_1.seekTo(prePosition);
		}
		if (Tools.isPlayMusic() && !musicBound) {
			AudioService.mediaPlayer = MediaPlayer.create(Level4_1Activity.this, Uri.parse(Constant.path_raz02 + "bg_music_level04.mp3"));
			bindMusicService();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			if (mVideoView_1 != null) {
				outState.putInt("preservation", mVideoView_1.getCurrentPosition());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Runs on both gaining and losing focus, since hasFocus is not checked.
		if (v == back_button) {
			animator.setPositionParams(back_button, 0, LayoutTable.IMGZUDONG, screenWidth / 1280.0f, screenHeight / 720.0f);
			img_shou.setVisibility(View.VISIBLE);
			// Moves the hand to the back button's spot from the same IMGZUDONG entry.
			animator.setPositionParams(img_shou, 0, LayoutTable.IMGZUDONG, screenWidth / 1280.0f, screenHeight / 720.0f);

		} else if (v == N_button) {
			// Puts the hand back at the button's last layout index.
			animateView(img_shou, handIndex);
			CommonAnimation.startShouAnimation(img_shou);

		}
	}
}
