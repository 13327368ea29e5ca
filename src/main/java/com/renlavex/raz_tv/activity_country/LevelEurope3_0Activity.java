/*
 * Plays one video as a chain of segments, each a row of ConstantEp.timeEpLevel3_0 giving start and
 * end in milliseconds, a next-row index in column 3 and an auto flag in column 4. A background
 * thread started through startPlaybackThread runs setCirclePlay, which polls the position and
 * posts numbered messages to handler when a segment ends. Each monitor thread carries the
 * levelIndex it was started with, and it exits once levelIndex, playing or resumeGeneration
 * changes. Between segments the player picks one of three buttons, whose outcome comes from a
 * shuffled rewardSequence. Background music, a SoundPool of effects and pause/resume bookkeeping
 * share the activity's lifecycle.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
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
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.CountryTables;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.MediaCommonEp;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelEurope3_0Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	MyVideoView videoView;
	private String videoPath;
	private ImageButton backButton;
	private ImageButton unitButton1, unitButton2, unitButton3;
	private ImageButton rewardButton;
	ImageView promptIcon;
	Button counterButton;
	private ImageView counterImage;
	RelativeLayout gameLayout, rewardLayout;
	private ViewHelper layoutHelper;
	ImageView gemSlot1, gemSlot2, gemSlot3, gemSlot4;
	ImageView rewardSlotA, rewardSlotB;
	ImageView rewardSlotC, rewardSlotD;
	private ImageView hintImage;
	boolean playing = false;
	/**
	 * Bounds of the current segment in video milliseconds; setCirclePlay compares
	 * getCurrentPosition against segmentEnd.
	 */
	int segmentStart = 0, segmentEnd = 0;
	int levelIndex = 0; // 播放线程的序号, 序号变化后旧线程停止

	private MediaPlayer bgMusic = null;

	private SoundPool soundPool;
	private List<SoundInfo> soundEntries;
	private float scaleX = 1f, scaleY = 1f;
	private int offsetX = 0, offsetY = 0;
	private float alpha = 1.0f;

	int segmentIndex = 0; // lesson時間點的集數

	boolean autoAdvance = true; // 是否循迴自動播放到下一個指定時間段
	int clickCount = 0; // 單次點擊獎勵點次數
	private int loopCount = 0; // 從第3段步驟到第9段步驟循環次數, 已經循環了5次則發送結束消息

	int pendingReward = 0;
	int pendingSegment = 0;

	boolean finished = false; // 該遊戲是否完成(true:完成)
	boolean canReward = true; // 是否繼續能出奬勵
	boolean canClick = true; // 是否能點击

	private int savedPosition = 0;
	private int resumeCount = 0;
	private volatile int resumeGeneration = 0; // 每次恢复加一, 暂停前的监控线程随之停止

	private void initData() {
		resumeCount = 0;
		// Hotspot layout is designed for 1920x1080, so on a 1280x720 screen both factors are
		// 1280/1920 = 0.667.
		scaleX = screenWidth / 1920f;
		scaleY = screenHeight / 1080f;
		layoutHelper = new ViewHelper();
		videoPath = ConstantEp.path_reading01 + "ep_level3_0.mp4";
		segmentIndex = 0;
		segmentStart = ConstantEp.timeEpLevel3_0[segmentIndex][0];
		segmentEnd = ConstantEp.timeEpLevel3_0[segmentIndex][1];
		// 判断当前设备是否开启背景音乐
		if (Tools.isPlayMusic()) {
			bgMusic = MediaPlayerUtil.playLooping(MediaCommonEp.getLevelBgMp3(2), bgMusic);
		}
		loadRewardSequence();
		soundEntries = new ArrayList<SoundInfo>();
		// Up to 5 simultaneous streams; stream type 3 is AudioManager.STREAM_MUSIC.
		soundPool = new SoundPool(5, 3, 0);
		loadSounds();
		// 下载国家页的资源
		CommonUtil.downLoadCountryRes(context, rootPath, 0, 3);
	}

	private void bindViews() {
		videoView = (MyVideoView) findViewById(2131230773);
		backButton = (ImageButton) findViewById(2131230774);
		hintImage = (ImageView) findViewById(2131230742);
		hintImage.setVisibility(View.INVISIBLE);
		gameLayout = (RelativeLayout) findViewById(2131231193);
		unitButton1 = (ImageButton) findViewById(2131231194);
		unitButton2 = (ImageButton) findViewById(2131231195);
		unitButton3 = (ImageButton) findViewById(2131231196);
		counterButton = (Button) findViewById(2131230871);
		counterButton.setFocusable(false);
		counterButton.setFocusableInTouchMode(false);
		counterImage = (ImageView) findViewById(2131231206);
		rewardButton = (ImageButton) findViewById(2131231207);
		rewardLayout = (RelativeLayout) findViewById(2131231197);
		gemSlot1 = (ImageView) findViewById(2131231198);
		gemSlot2 = (ImageView) findViewById(2131231199);
		gemSlot3 = (ImageView) findViewById(2131231200);
		gemSlot4 = (ImageView) findViewById(2131231201);
		rewardSlotA = (ImageView) findViewById(2131231202);
		rewardSlotB = (ImageView) findViewById(2131231203);
		rewardSlotC = (ImageView) findViewById(2131231204);
		rewardSlotD = (ImageView) findViewById(2131231205);
		promptIcon = (ImageView) findViewById(2131230893);
		startPlaybackThread(0);
		gameLayout.setVisibility(View.GONE);
		rewardLayout.setVisibility(View.GONE);
		setCounterStatus(View.GONE);
		layoutHelper.setupVideo(videoView, videoPath);
		positionButton(backButton, 0);
		positionHotspot(unitButton1, 0);
		positionHotspot(unitButton2, 1);
		positionHotspot(unitButton3, 2);
		positionHotspot(counterImage, 3);
		positionHotspot(counterButton, 4);

		positionHotspot(gemSlot1, 6);
		positionHotspot(gemSlot2, 7);
		positionHotspot(gemSlot3, 8);
		positionHotspot(gemSlot4, 9);
		positionHotspot(rewardSlotA, 10);
		positionHotspot(rewardSlotB, 11);
		positionHotspot(rewardSlotC, 12);
		positionHotspot(rewardSlotD, 13);
		
		backButton.setOnFocusChangeListener(this);
		unitButton1.setOnFocusChangeListener(this);
		unitButton2.setOnFocusChangeListener(this);
		unitButton3.setOnFocusChangeListener(this);
		rewardButton.setOnFocusChangeListener(this);

		backButton.setOnClickListener(this);
		rewardButton.setOnClickListener(this);
		unitButton1.setOnClickListener(this);
		unitButton2.setOnClickListener(this);
		unitButton3.setOnClickListener(this);
	}

	private void loadSounds() {
		// The playSoundById lookups depend on the order of this list.
		String[] pathList = { ConstantEp.path_reading01 + "click_gem.mp3", ConstantEp.path_reading01 + "please_click_gem.mp3",
				ConstantEp.path_reading01 + "medal_bright.mp3", ConstantEp.path_reading01 + "flash_it_sound.mp3",
				ConstantEp.path_reading01 + "flash_in_sound.mp3" };
		soundEntries.clear();
		soundEntries = SoundInfo.loadSounds(pathList, soundPool);
	}

	private int[] rewardSequence;

	private void loadRewardSequence() {
		// One outcome per pick button, indexed 0 to 2 by handleItemClick; canReward is re-armed so
		// a new round can grant a reward again.
		rewardSequence = CountryTables.randomPermutation();
		canReward = true;
	}

	// 在线程中监控当前段落的播放, 段落结束后通知handler
	final void setCirclePlay(final int circleTime) {
		// Seeded before the loop so the while condition holds a real position even if the first
		// poll breaks early.
		int currentPos = videoView.getCurrentPosition();
		int generation = resumeGeneration;
		do {
			try {
				// Polls every 20 ms; rows past 260 would spin with no sleep.
				if (segmentIndex <= 260) {
					Thread.sleep(20L);
				}
				// A newer thread (levelIndex bumped by advanceSegment), a stop (releasePlayers or
				// advanceSegment clearing playing) or a resume (resumeGeneration bumped) ends this
				// monitor without acting on the segment end.
				if (circleTime != levelIndex || !playing || videoView == null || generation != resumeGeneration) {
					break;
				}
				currentPos = videoView.getCurrentPosition();
				// 自动循迴到达指定segment段落
				if (ConstantEp.timeEpLevel3_0[segmentIndex][4] == 1 && autoAdvance) {
					// Sent on every poll while the row's flag is 1 and autoAdvance holds, so it
					// repeats about every 20 ms until something changes the state.
					handler.sendMessage(handler.obtainMessage(0, circleTime));
				}
				if (currentPos >= segmentEnd) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentPos < segmentEnd);
		// 播放完毕
		try {
			if (videoView.isPlaying() && circleTime == levelIndex && generation == resumeGeneration) {
				// Only rows with flag 0 follow column 3; a row with flag 1 keeps segmentIndex,
				// reloads the same bounds and posts message 1.
				if (ConstantEp.timeEpLevel3_0[segmentIndex][4] == 0) {
					segmentIndex = ConstantEp.timeEpLevel3_0[segmentIndex][3];
					// Arriving at row 12 closes one pass over rows 3 to 11. For example, arrivals
					// one to four send playback back to row 3, and the fifth posts message 4 and
					// zeroes levelIndex instead.
					if (segmentIndex == 12) {
						loopCount++;
						if (loopCount >= 5) {
							segmentIndex = 12;
							levelIndex = 0;
							handler.sendMessage(handler.obtainMessage(4));
							return;
						} else {
							segmentIndex = 3;
						}
					} else if (segmentIndex == 15) {
						handler.sendMessage(handler.obtainMessage(3));
						return;
					} else if (segmentIndex == 61) {
						handler.sendMessage(handler.obtainMessage(5));
						return;
					}
				}
				segmentStart = ConstantEp.timeEpLevel3_0[segmentIndex][0];
				segmentEnd = ConstantEp.timeEpLevel3_0[segmentIndex][1];
				// The thread id goes with the message so the receiver can tell which monitor
				// reported.
				handler.sendMessage(handler.obtainMessage(1, circleTime));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 启动播放监控线程
	final void startPlaybackThread(int playCount) {
		// playCount must equal levelIndex at the time, or the new thread's first check fails and
		// it exits at once.
		new Thread(new CirclePlayEnablerK(LevelEurope3_0Activity.this, playCount)).start();
	}

	private void startLoopThread() {
		new Thread(new DelayedMessageSevenSecond(LevelEurope3_0Activity.this)).start();
	}

	private void showHint(int index) {
		positionHotspot(hintImage, index);
		hintImage.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(hintImage);
	}

	final void showRewardButton() {
		// Reset first so onFocusChange shows no hint for a hidden reward button when no entry
		// matches levelIndex.
		rewardButtonIndex = -1;
		// Looks up the reward button's layout slot for the current levelIndex; -1 means this level
		// has no reward button.
		int idx = LayoutTable.findSecondByFirstAlt(AnswerChecker.rewardButtonIndexes, levelIndex);
		if (idx != -1) {
			rewardButton.setVisibility(View.VISIBLE);
			CommonUtil.setBtnFocus(rewardButton);
			rewardButtonIndex = idx;
			positionButton(rewardButton, idx);
			showHint(idx);
		}
	}

	final void playSoundById(int soundId) {
		int soundCount = soundEntries.size();
		for (int i = 0; i < soundCount; i++) {
			// Linear search by the SoundInfo index; a missing id plays nothing and leaves
			// currentSoundId unchanged.
			if (soundEntries.get(i).index == soundId) {
				currentSoundId = soundEntries.get(i).soundId;
				soundPool.play(currentSoundId, 100, 100, 1, 0, 1);
				break;
			}
		}
	}

	private void seekToSegment(int targetSegment) {
		try {
			// Bounds are set before the seek so the new monitor compares against the target
			// segment, not the old one.
			segmentStart = ConstantEp.timeEpLevel3_0[targetSegment][0];
			segmentEnd = ConstantEp.timeEpLevel3_0[targetSegment][1];
			if (videoView != null) {
				videoView.seekTo(ConstantEp.timeEpLevel3_0[targetSegment][0]);
				autoAdvance = true;
				segmentIndex = targetSegment;
				// Started with the current levelIndex, which the caller has usually just
				// incremented, so only this thread passes the check.
				startPlaybackThread(levelIndex);
				playing = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void advanceSegment() {
		// Clearing playing and bumping levelIndex makes the running monitor exit on its next poll
		// before a new one starts. The jump target is column 3 of the current row.
		playing = false;
		levelIndex++;
		seekToSegment(ConstantEp.timeEpLevel3_0[segmentIndex][3]);
	}

	final void setCounterStatus(int newStatus) {
		counterButton.setVisibility(newStatus);
		counterImage.setVisibility(newStatus);
	}

	final void hideHint() {
		hintImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(hintImage);
	}

	private void positionHotspot(View arg2, int idx) {
		// Uses the 1920x1080 hotspot table with scaleX/scaleY from initData.
		layoutHelper.applyViewPosition(arg2, idx, AnswerChecker.hotspotBounds, scaleX, scaleY, offsetX, offsetY, alpha);
	}

	private void positionButton(View arg2, int idx) {
		// Uses the flag table designed for 1280x720, so a 1920-wide screen scales by 1920/1280 =
		// 1.5.
		layoutHelper.applyViewPosition(arg2, idx, LayoutTable.flagBounds, screenWidth / 1280F, screenHeight / 720F, offsetX, offsetY, alpha);
	}

	private int rewardButtonIndex;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == backButton) {
			// The back button's hint uses slot 0 of the flag table, matching
			// positionButton(backButton, 0), not hotspot slot 0.
			positionButton(hintImage, 0);
			hintImage.setVisibility(View.VISIBLE);
			CommonAnimation.startShouAnimation(hintImage);
		} else if (v == rewardButton) {
			if (rewardButtonIndex != -1) {
				showHint(rewardButtonIndex);
			}
		} else if (v == unitButton1) {
			showHint(0);
		} else if (v == unitButton2) {
			showHint(1);
		} else if (v == unitButton3) {
			showHint(2);
		}
	}

	private int currentSoundId;

	final void focusFirstButton() {
		// Focuses the first still-visible pick button, since picked buttons are set to GONE by
		// handleItemClick.
		if (unitButton1.getVisibility() == View.VISIBLE) {
			CommonUtil.setBtnFocus(unitButton1);
			showHint(0);
		} else if (unitButton2.getVisibility() == View.VISIBLE) {
			CommonUtil.setBtnFocus(unitButton2);
			showHint(1);
		} else if (unitButton3.getVisibility() == View.VISIBLE) {
			CommonUtil.setBtnFocus(unitButton3);
			showHint(2);
		}
	}

	private void exitActivity() {
		releasePlayers();
		finish();
	}

	private void handleItemClick(View view, int itemIndex) {
		// One pick per round: canClick stays false until resetRound sets it again.
		if (canClick) {
			canClick = false;
			view.setVisibility(View.GONE);
			// The button index 0 to 2 selects the outcome from this round's permutation.
			final int rewardType = rewardSequence[itemIndex];
			playSoundById(0);
			hideHint();
			// Outcomes 1 and 2 show a prompt image at hotspot 14 and count a click through
			// playPrompt.
			if (rewardType == 1) {
				positionHotspot(promptIcon, 14);
				promptIcon.setVisibility(View.VISIBLE);
				promptIcon.setImageResource(2130837745);
				playPrompt(rewardType);
			} else if (rewardType == 2) {
				positionHotspot(promptIcon, 14);
				promptIcon.setVisibility(View.VISIBLE);
				promptIcon.setImageResource(2130837749);
				playPrompt(rewardType);
			} else if (rewardType == 3) {
				// After two prompt outcomes, clickCount is 2 and a type-3 pick does nothing
				// further, with canClick left false.
				if (clickCount != 2) {
					if (canReward) {
						canReward = false;
						// The pending reward depends on which segment the round came from: 1 after
						// segment 3, 5 after segment 7.
						if (segmentIndex == 3) {
							pendingReward = 1;
						} else if (segmentIndex == 7) {
							pendingReward = 5;
						}
						gameLayout.setVisibility(View.GONE);
						hideHint();
						// Setting row 9 here makes advanceSegment jump to row 9's column 3 target.
						segmentIndex = 9;
						finished = true;
						advanceSegment();
						startLoopThread();
					}
				}
			}
		}
	}

	private void playPrompt(int p_count) {
		// Counted before the thread starts so the type-3 branch sees the updated count.
		clickCount++;
		new Thread(new DelayedMessageSixThenTwo(this, p_count)).start();
	}

	@Override
	public void onClick(View v) {
		// Any click removes the current focus hint before acting.
		hideHint();
		if (v == backButton) {
			exitActivity();
		} else if (v == rewardButton) {
			rewardButton.setVisibility(View.GONE);
			rewardLayout.setVisibility(View.GONE);
			hideHint();
			advanceSegment();
		} else if (v == unitButton1) {
			handleItemClick(unitButton1, 0);
		} else if (v == unitButton2) {
			handleItemClick(unitButton2, 1);
		} else if (v == unitButton3) {
			handleItemClick(unitButton3, 2);
		}
	}

	final void resetRound() {
		loadRewardSequence();
		// All three buttons are restored to the same background and made visible again after picks
		// hid them.
		unitButton1.setBackgroundResource(2130837751);
		unitButton2.setBackgroundResource(2130837751);
		unitButton3.setBackgroundResource(2130837751);
		unitButton1.setVisibility(View.VISIBLE);
		unitButton2.setVisibility(View.VISIBLE);
		unitButton3.setVisibility(View.VISIBLE);
		clickCount = 0;
		canClick = true;
		CommonUtil.setBtnFocus(unitButton1);
		showHint(0);
	}

	final void goToPassOver() {
		releasePlayers();
		// Passes level 1 and country index 2 to the pass-over screen before this activity
		// finishes.
		startActivity(new Intent(context, CountryPassOverActivity.class).putExtra("level", 1).putExtra("countryIndex", 2));
		finish();
	}

	final void releasePlayers() {
		try {
			// Clearing playing stops every monitor thread, and nulling videoView makes later
			// pause, resume and seek calls skip the player.
			playing = false;
			if (bgMusic != null) {
				bgMusic.stop();
				bgMusic.release();
				bgMusic = null;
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
	 * Created at field initialisation, so it exists before onCreate starts the first monitor
	 * thread.
	 */
	Handler handler = new LevelEurope3_0Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903133);
		// initData must run first: bindViews uses layoutHelper, videoPath and the scale factors it
		// sets.
		initData();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releasePlayers();
		if (soundPool != null) {
			soundPool.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves through the same cleanup as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void pausePlayers() {
		try {
			if (videoView != null) {
				videoView.pause();
			}
			if (bgMusic != null) {
				bgMusic.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saved before pausing so onResume can seek back to it.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayers();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumeCount is 0 on the resume right after onCreate, so playback is only restarted on
		// later resumes. Bumping resumeGeneration ends any monitor left from before the pause, and
		// a fresh one is started for the current levelIndex.
		if (resumeCount > 0 && videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
			resumeGeneration++;
			startPlaybackThread(levelIndex);
		}
		if (bgMusic != null && !bgMusic.isPlaying()) {
			bgMusic.start();
		}
		resumeCount++;
	}

}
