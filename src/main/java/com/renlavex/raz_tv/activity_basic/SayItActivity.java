/*
 * Plays one Say It level: a video cut into segments by a per-level time table, plus prompt sounds
 * from a SoundPool. onCreate reads the level, loads the sounds and the table, and binds the video.
 * The first onResume seeks to the level's starting row and calls nextStep, which advances step,
 * starts timed background tasks and seeks the next segment. setCirclePlay polls the video position
 * and posts messages 0 and 2 to handler; step, playing and ready are shared between that loop and
 * the lifecycle methods.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.SayItMedia;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SayItActivity extends BaseActivity implements OnFocusChangeListener, OnClickListener {
	Context context21;
	/**
	 * nextStep and onDestroy clear this to stop the polling loop in setCirclePlay; seekToSegment
	 * sets it again.
	 */
	boolean playing = false;
	int startTime = 0;
	/**
	 * startTime and endTime hold the current segment's bounds in video milliseconds, shifted back
	 * by delayTime once a segment is sought.
	 */
	private int endTime = 0;
	/**
	 * Counts nextStep calls and also serves as a serial: a watcher started for step n stops as
	 * soon as step moves past n.
	 */
	int step = 0;
	/**
	 * One-shot guard so a flagged row posts message 0 only once; seekToSegment and onPause set it
	 * back to true.
	 */
	boolean ready = true;
	private int currentIndex = 0;
	/**
	 * Video position in milliseconds to return to on any resume after the first.
	 */
	private int savedPosition = 0;
	private int delayTime = 0;
	private boolean firstResume = true;
	int level = 1;

	List<SoundInfo> soundEntries;
	private int streamId;
	private SoundPool soundPool;
	private ViewHelper helper;
	MyVideoView videoView;
	/**
	 * Per-level rows. Column 0 is the start and column 1 the end in milliseconds, and column 3
	 * names the next row. Column 4 is a flag: 1 makes the watcher post message 0, and 0 makes it
	 * move to the next row when the segment ends.
	 */
	private int[][] timeLevels;
	private String mediaPath;
	/**
	 * Number of per-level sounds, and also the list position where the extra sounds from
	 * loadSounds begin.
	 */
	int mediaCount = 4;
	Handler handler = new SayItHandler(this);

	// ----------------------------------------------------------------
	// 从Intent中取出等级，初始化参数
	// ----------------------------------------------------------------
	private void initFromIntent() {
		context21 = this;
		// Requires extras. getInt returns 0 when level is absent, and a level of 0 later keeps
		// onResume from starting any step.
		level = getIntent().getExtras().getInt("level");
		soundEntries = new ArrayList<SoundInfo>();
		// 加载按照等级加载音频
		mediaCount = SayItMedia.mediaSize(level);
		// The pool, with room for five streams, must exist before loadSounds runs.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
		helper = new ViewHelper();
		mediaPath = SayItMedia.commonMediaPath(level, 0, true);
		currentIndex = 0;
		timeLevels = SayItMedia.selTimeLevel(level);
		// These bounds come from row 0 without delayTime, which is still 0 here; the first
		// onResume replaces them through nextStep.
		startTime = timeLevels[currentIndex][0];
		endTime = timeLevels[currentIndex][1];
	}

	// ----------------------------------------------------------------
	// 创建Wait线程
	// ----------------------------------------------------------------
	final void startWaitThread(int index) {
		new Thread(new SayItCirclePlayTask(this, index)).start();
	}

	private void startTimedMessage(int time, int index) {
		// Steps beyond mediaCount schedule nothing. With mediaCount 4, steps 5 to 8 start no task
		// even though scheduleStep has branches for them.
		if(step<=mediaCount)
			new Thread(new SayItScrollTask(this, time, index)).start();
	}

	// ----------------------------------------------------------------
	// 初始化VideoView
	// ----------------------------------------------------------------
	private void bindVideo() {
		videoView = (MyVideoView) findViewById(R.id.videoview);
		helper.setupVideo(videoView, mediaPath);
	}

	// ----------------------------------------------------------------
	// 跳到该是的时间
	// ----------------------------------------------------------------
	private void seekToSegment(int serial) {
		// Example: row [10000, 14000] with delayTime 300 seeks to 9700 and watches until 13700.
		startTime = timeLevels[serial][0] - delayTime;
		endTime = timeLevels[serial][1] - delayTime;
		if (videoView != null) {
			videoView.seekTo(timeLevels[serial][0] - delayTime);
			ready = true;
			currentIndex = serial;
			// The watcher gets the current step as its serial, so the next nextStep ends it.
			startWaitThread(step);
			playing = true;
		}
	}

	final void startSoundLoader() {
		new Thread(new SayItDelayedMessageTask(this)).start();
	}

	final void playSound(int serial) {
		int size = soundEntries.size();
		// Indices outside the loaded list are ignored silently, and so is every sound while onPause
		// has released the pool (the steps' threads go on).
		if (soundPool != null && serial >= 0 && serial < size) {
			streamId = soundEntries.get(serial).soundId;
			soundPool.play(streamId, 100, 100, 1, 0, 1);
		}
	}

	final void nextStep() {
		// playing is cleared and step advanced first so the running watcher exits. scheduleStep
		// then sees the new step, and the seek targets the row named in column 3 of the current
		// row.
		playing = false;
		step++;
		scheduleStep();
		seekToSegment(timeLevels[currentIndex][3]);
	}

	private void scheduleStep() {
		int timeOffset;
		// Step 1 waits 2500 ms and also starts the playback task. Steps 2 to 8 wait 4500 ms with
		// index step - 1, and later steps start nothing.
		if (step == 1) {
			//声音延迟时间
			timeOffset = 2500;
			startPlaybackThread();
			startTimedMessage(timeOffset, 0);
		} else if (step == 2) {
			timeOffset = 4500;
			startTimedMessage(timeOffset, 1);
		} else if (step == 3) {
			timeOffset = 4500;
			startTimedMessage(timeOffset, 2);
		} else if (step == 4) {
			timeOffset = 4500;
			startTimedMessage(timeOffset, 3);
		} else if (step == 5) {
			timeOffset = 4500;
			startTimedMessage(timeOffset, 4);
		} else if (step == 6) {
			timeOffset = 4500;
			startTimedMessage(timeOffset, 5);
		} else if (step == 7) {
			timeOffset = 4500;
			startTimedMessage(timeOffset, 6);
		} else if (step == 8) {
			timeOffset = 4500;
			startTimedMessage(timeOffset, 7);
		}
		// From step 2 on a prompt sound plays. Levels 3 and 11 use list position 6; the rest use
		// mediaCount + 1 plus BaseCommon.randData(). With mediaCount 4 and a result of 0, that is
		// position 5, sw_pq_brand_1.
		if (step >= 2) {
			if (level == 3 || level == 11)
				playSound(6);
			else 
				playSound(mediaCount + 1 + BaseCommon.randData());
		}
	}

	private void startPlaybackThread() {
		new Thread(new SayItDelayedStepTask(this)).start();
	}

	// ----------------------------------------------------------------
	// 释放声音资源
	// ----------------------------------------------------------------
	private void releaseSounds() {
		// Nulling the pool makes playSound and onPause skip it afterward, and makes a second call,
		// such as onDestroy after exitActivity, leave the pool alone.
		try {
			if (soundPool != null) {
				soundPool.unload(streamId);
				soundPool.release();
				soundPool = null;
			}
			if (soundEntries != null && soundEntries.size() > 0) {
				soundEntries.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ----------------------------------------------------------------
	// activity退出函数
	// ----------------------------------------------------------------
	private void exitActivity() {
		releaseSounds();
		try {
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
		}
		finish();
	}

	// ----------------------------------------------------------------
	// 加载声音
	// ----------------------------------------------------------------
	private void loadSounds() {
		// Level 1 always loads four raw resources, whatever mediaCount is; other levels load
		// mediaCount files by path.
		if (level == 1) {
			// 等级1 独自加载声音
			int soundResIds[] = new int[] { R.raw.sayit_all_1, R.raw.sayit_all_2, R.raw.sayit_all_3, R.raw.sayit_all_4 };
			for (int i = 0; i < 4; i++) {
				SoundInfo soundEntry = new SoundInfo();
				soundEntry.index = i;
				soundEntry.soundId = soundPool.load(context21, soundResIds[i], 1);
				soundEntries.add(soundEntry);
			}
		} else {
			for (int i = 0; i < mediaCount; i++) {
				SoundInfo soundEntry = new SoundInfo();
				soundEntry.index = i;
				soundEntry.soundId = soundPool.load(SayItMedia.commonMediaPath(level, i, false), 1);
				soundEntries.add(soundEntry);
			}
		}
		// Extras follow the per-level block. playSound looks sounds up by list position, so those
		// positions match the index fields only when the block holds exactly mediaCount entries.
		SoundInfo soundEntry = new SoundInfo();
		soundEntry.index = mediaCount;
		soundEntry.soundId = soundPool.load(context21, R.raw.all_finished, 1);
		soundEntries.add(soundEntry);
		SoundInfo soundEntry1 = new SoundInfo();
		soundEntry1.index = mediaCount + 1;
		soundEntry1.soundId = soundPool.load(context21, R.raw.sw_pq_brand_1, 1);
		soundEntries.add(soundEntry1);
		SoundInfo soundEntry2 = new SoundInfo();
		soundEntry2.index = mediaCount + 2;
		soundEntry2.soundId = soundPool.load(context21, R.raw.raz_tv_successal, 1);
		soundEntries.add(soundEntry2);
		// Levels 3 and 11 get three extras; all other levels get five.
		if (level != 3 && level != 11) {
			SoundInfo soundEntry3 = new SoundInfo();
			soundEntry3.index = mediaCount + 3;
			soundEntry3.soundId = soundPool.load(context21, R.raw.sw_pq_brand_5, 1);
			soundEntries.add(soundEntry3);
			SoundInfo soundEntry4 = new SoundInfo();
			soundEntry4.index = mediaCount + 4;
			soundEntry4.soundId = soundPool.load(context21, R.raw.sw_pq_brand_6, 1);
			soundEntries.add(soundEntry4);
		}
	}

	// ----------------------------------------------------------------
	// 循环检测播放位置，到段末后通知跳转
	// ----------------------------------------------------------------
	final void setCirclePlay(int serial) {
		// Polls the video position every 20 ms until the segment ends, blocking its thread the
		// whole time.
		int time = videoView.getCurrentPosition();
		do {
			try {
				// Rows past index 260 are polled without the pause.
				if (currentIndex <= 260)
					Thread.sleep(20);
				// Stops when a newer step has begun, playback was turned off or the video was
				// released.
				if (serial != step || !playing || videoView == null)
					break;
				time = videoView.getCurrentPosition();
				// A row flagged 1 posts message 0 with the serial once, guarded by ready.
				if (timeLevels[currentIndex][4] == 1) {
					if (ready) {
						ready = false;
						handler.sendMessage(handler.obtainMessage(0, serial));
					}
				}
				if (time >= endTime)
					break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (time < endTime);
		try {
			// Only a still-playing video on the same step moves on. A row flagged 0 passes to the
			// row in column 3, for example from row 5 with column 3 equal to 6 to row 6. Message 2
			// then carries the serial, with bounds from that row.
			if (videoView.isPlaying() && serial == step) {
				if (timeLevels[currentIndex][4] == 0)
					currentIndex = timeLevels[currentIndex][3];
				startTime = timeLevels[currentIndex][0] - delayTime;
				endTime = timeLevels[currentIndex][1] - delayTime;
				handler.sendMessage(handler.obtainMessage(2, serial));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sayit_content);
		initFromIntent();
		delayTime = Tools.delayTime();
		bindVideo();
	}

	@Override
	protected void onDestroy() {
		playing = false;
		releaseSounds();
		super.onDestroy();
		savedPosition = 0;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// Back on key up releases the sounds, stops the video and finishes, consuming the event;
		// other keys get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			result = super.onKeyUp(keyCode, event);
		} else {
			exitActivity();
			result = true;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		ready = true;
		getWindow().getDecorView().setKeepScreenOn(false);
		if (videoView != null) {
			videoView.pause();
			try {
				if (videoView != null) {
					savedPosition = videoView.getCurrentPosition();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (soundPool != null) {
			soundPool.pause(streamId);
			soundPool.release();
			soundPool = null;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			savedPosition = savedInstanceState.getInt("preservation");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		if (soundPool == null) {
			soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
			// Clearing first keeps list positions starting at 0; otherwise the reloaded entries
			// would follow stale ones and shift every playSound index.
			soundEntries.clear();
			loadSounds();
		}
		// Only the first resume seeks to the level's starting row and begins step 1; later resumes
		// return to the saved position and continue playback.
		if (firstResume) {
			firstResume = false;
			if (videoView != null) {
				// Levels outside 1 to cycleIndexValue.length start nothing, such as level 0 from a
				// missing extra.
				if (level > 0 && level <= SayItMedia.cycleIndexValue.length) {
					currentIndex = SayItMedia.cycleIndexValue[level - 1];
					videoView.seekTo(timeLevels[currentIndex][0]);
					// nextStep takes step from 0 to 1 and seeks again, to the row named in column
					// 3 of the starting row.
					nextStep();
				}
			}
		} else if (videoView != null) {
			videoView.seekTo(savedPosition);
			videoView.start();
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
			e.printStackTrace();
		}
	}

}
