/*
 * Runs a video-driven card quiz: the video plays in segments whose columns in
 * ConstantEp.timeEpLevel3_2 give start, end, next segment and an event flag, and six card buttons
 * let the player pick an answer. setCirclePlay polls the playback position and posts segment-end,
 * event and final messages to handler. segmentIndex works as a generation tag, so a newer polling
 * loop retires older ones. handleCardClick scores each pick, queues delayed handler messages and,
 * on every second correct answer, hides the cards and seeks the video onward. Lifecycle callbacks
 * pause, resume and release the video, music and sound pool.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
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
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.AnimationHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.dialog.ViewUtils;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelEurope3_2Activity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	MyVideoView videoView;
	ImageView handView;
	/**
	 * Six answer cards, mirrored in cardButtons so index i matches the layout slot and the
	 * cardIndex passed to AnswerChecker.
	 */
	private ImageButton exitButton, replayButton, card0, card1, card2, card3,
			card4, card5;
	private ImageButton[] cardButtons;
	private Button scoreButton;
	private ImageView starView;
	private SoundPool soundPool;
	private int soundId;
	private List<SoundInfo> soundInfos;
	Context context66;

	private float scaleX = 1.0f, scaleY = 1.0f;
	private ViewHelper screenAdapter;
	private MediaPlayer musicPlayer = null;
	private MediaPlayer voicePlayer = null;
	private String videoPath;
	/**
	 * clicking gates card clicks: once onClick sets it, later card clicks are ignored until it is
	 * set back to false; playing lets the polling loop in setCirclePlay keep running.
	 */
	boolean clicking = false, playing = false;
	/**
	 * segmentIndex is the tag handed to each playback thread; correctCount is capped at
	 * totalCount; roundCount is capped at 12 in nextRound.
	 */
	int startTime = 0, segmentIndex = 0, correctCount = 0,
			roundCount = 0;
	/**
	 * finalSegment is the segment number that makes setCirclePlay send message 3 instead of 2;
	 * timeOffset is subtracted from every table time before it is compared with or sent to the
	 * video.
	 */
	private int endTime = 0, currentSegment = 0, savedPosition = 0,
			resumeCount = 0, correctIndex = 0, mode = 3, finalSegment = 32,
			timeOffset = 0, totalCount = 24;
	/**
	 * Cleared once the event message for the current segment is sent, so the 50 ms poll posts it
	 * only once per segment; seekToSegment sets it again.
	 */
	boolean eventPending = true;

	Handler handler = new LevelEurope3_2Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_country_2);
		initData();
		initViews();
	}

	private void initData() {
		context66 = this;
		// Layout is designed for 1280x720; a 1920x1080 screen gives scaleX = scaleY = 1.5.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		screenAdapter = new ViewHelper();
		videoPath = ConstantEp.path_reading01 + "ep_level3_2.mp4";
		currentSegment = 0;
		// Segment 0's bounds are read here without timeOffset, unlike the later ones set in
		// seekToSegment and setCirclePlay.
		startTime = ConstantEp.timeEpLevel3_2[currentSegment][0];
		endTime = ConstantEp.timeEpLevel3_2[currentSegment][1];
		clicking = false;
		segmentIndex = 0;
		resumeCount = 0;
		timeOffset = Tools.delayTime();

		soundInfos = new ArrayList<SoundInfo>();
		// Up to five streams may play at once; the clips come from loadSounds.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
	}

	private void showHand(int position) {
		scaleView(handView, position);
		handView.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(handView);
	}

	final void runDelayed(long delay) {
		new Thread(new DelayedMessageFourTimed(this, delay)).start();
	}

	private void postMessageDelayed(long delayMillis, final int what) {
		new Thread(new Europe3_2DelayedMessageTask(this, delayMillis, what)).start();
	}

	/**
	 * Position indices into AnswerChecker.positions: 0 to 5 are the cards, 6 the replay button, 7
	 * the star and 8 the score button.
	 */
	private void scaleView(View view, int position) {
		screenAdapter.applyViewPosition(view, position, AnswerChecker.positions,
				scaleX, scaleY, 0, 0, 1.0f);
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.video_view_level);
		exitButton = (ImageButton) findViewById(R.id.ibtn_exit);
		screenAdapter.setPositionParams(exitButton, 0, LayoutTable.flagBounds,
				scaleX, scaleY);
		starView = (ImageView) findViewById(R.id.iv_level_start);
		scoreButton = (Button) findViewById(R.id.btn_country_score);
		scoreButton.setText("0/" + totalCount);
		CommonUtil.setBtnFocusStatus(scoreButton, false);
		replayButton = (ImageButton) findViewById(R.id.btn_country_replay);
		card0 = (ImageButton) findViewById(R.id.btn_country_0);
		card1 = (ImageButton) findViewById(R.id.btn_country_1);
		card2 = (ImageButton) findViewById(R.id.btn_country_2);
		card3 = (ImageButton) findViewById(R.id.btn_country_3);
		card4 = (ImageButton) findViewById(R.id.btn_country_4);
		card5 = (ImageButton) findViewById(R.id.btn_country_5);
		handView = (ImageView) findViewById(R.id.iv_country_shou);
		cardButtons = new ImageButton[6];
		cardButtons[0] = card0;
		cardButtons[1] = card1;
		cardButtons[2] = card2;
		cardButtons[3] = card3;
		cardButtons[4] = card4;
		cardButtons[5] = card5;
		exitButton.setOnFocusChangeListener(this);
		replayButton.setOnFocusChangeListener(this);
		for (int i = 0; i < cardButtons.length; i++) {
			scaleView(cardButtons[i], i);
			cardButtons[i].setOnFocusChangeListener(this);
			cardButtons[i].setOnClickListener(this);
		}
		scaleView(replayButton, 6);
		scaleView(starView, 7);
		scaleView(scoreButton, 8);
		replayButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);

		if (Tools.isPlayMusic()) {
			musicPlayer = MediaPlayerUtil.playLooping(MediaCommon.getEp3_2Mp3(0), musicPlayer);
		}

		// The first watcher thread gets tag 0, which matches segmentIndex until a seek or resume
		// increments it.
		startPlaybackThread(segmentIndex);// 循环播视频
		screenAdapter.setupVideo(videoView, videoPath);
	}

	final void startPlaybackThread(int tag) {
		new Thread(new CirclePlayEnablerR(this, tag)).start();
	}

	final void replayWithDelay(long delayMillis) {
		new Thread(new DelayedLevelSelector(this, delayMillis)).start();
	}

	private void handleCardClick(View view, int cardIndex) {
		// A correct pick raises the score, moves focus to another visible card, starts
		// replayWithDelay(0), queues message 5 after one second and flips the card out of view.
		if (AnswerChecker.isCorrect(mode, correctIndex, cardIndex)) {
			correctCount++;
			if (correctCount > totalCount)// score
				correctCount = totalCount;
			scoreButton.setText(correctCount + "/" + totalCount);
			highlightCard(cardIndex);
			replayWithDelay(0);
			postMessageDelayed(1 * 1000, 5);
			CommonAnimation.flopAnimation(context66, view);
			view.setVisibility(View.GONE);
			// Every second correct answer ends the round: at correctCount 2, 4, 6 the cards are
			// hidden and the video jumps to the segment named in column 3 of the current row; at 3
			// the remaining cards stay.
			if (correctCount % 2 == 0) {
				hideCards();
				seekToSegment(ConstantEp.timeEpLevel3_2[currentSegment][3]);
			}
		} else {
			// A wrong pick only shakes the card and queues message 6 after 200 ms; the score is
			// unchanged.
			postMessageDelayed(200, 6);
			CommonAnimation.shakeAnimation(context66, view);
		}
	}

	/**
	 * Picks a random correct slot out of six and asks AnswerChecker for each card's background
	 * from mode, that slot, the card index and roundCount, then shows the cards with focus on card
	 * 0.
	 */
	final void nextRound() {
		correctIndex = BaseCommon.randData(6);
		for (int i = 0; i < cardButtons.length; i++) {
			cardButtons[i]
					.setBackgroundResource(AnswerChecker.cardBackground(
							context66, mode, correctIndex, i, roundCount));
		}
		showCards();
		roundCount++;
		if (roundCount > 12) {
			roundCount = 12;
		}
	}

	/**
	 * Incrementing segmentIndex before starting the new thread makes any loop still holding the
	 * old tag stop at its next check, so only one loop follows the new segment. Exceptions are
	 * swallowed, leaving the state reached so far.
	 */
	private void seekToSegment(int segment) {
		try {
			playing = false;
			segmentIndex++;
			startTime = ConstantEp.timeEpLevel3_2[segment][0] - timeOffset;
			endTime = ConstantEp.timeEpLevel3_2[segment][1] - timeOffset;
			videoView.seekTo(ConstantEp.timeEpLevel3_2[segment][0] - timeOffset);
			eventPending = true;
			currentSegment = segment;
			startPlaybackThread(segmentIndex);
			playing = true;
		} catch (Exception e) {
		}
	}  // void seekToSegment

	private void hideCards() {
		for (int i = 0; i < cardButtons.length; i++) {
			cardButtons[i].setVisibility(View.GONE);
		}
		handView = AnimationHelper.hideAndStopAnimation(handView);
		replayButton.setVisibility(View.GONE);
	}

	private void highlightCard(int cardIndex) {
		// Focus moves to the index returned by ViewUtils.nextVisibleIndex; when it returns -1
		// neither focus nor the hand changes.
		int nextIndex = ViewUtils.nextVisibleIndex(cardButtons, cardIndex);
		if (nextIndex != -1) {
			CommonUtil.setBtnFocus(cardButtons[nextIndex]);
			showHand(nextIndex);
		}
	}

	private void showCards() {
		for (int i = 0; i < cardButtons.length; i++) {
			cardButtons[i].setVisibility(View.VISIBLE);
		}
		CommonUtil.setBtnFocus(cardButtons[0]);
		showHand(0);
		scoreButton.setVisibility(View.VISIBLE);
		replayButton.setVisibility(View.VISIBLE);
		starView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The exit branch does not return, but the exit button matches none of the card checks, so
		// it still leaves the card state alone.
		if (v == exitButton) {
			exitLevel();
		} else if (v == replayButton) {
			// Replay returns at once so it never sets the clicking gate.
			replayWithDelay(0);
			return;
		}
		if (!clicking) {
			clicking = true;
			if (v == card0) {
				handleCardClick(card0, 0);
			} else if (v == card1) {
				handleCardClick(card1, 1);
			} else if (v == card2) {
				handleCardClick(card2, 2);
			} else if (v == card3) {
				handleCardClick(card3, 3);
			} else if (v == card4) {
				handleCardClick(card4, 4);
			} else if (v == card5) {
				handleCardClick(card5, 5);
			}
		}
	}// void onClick

	@Override
	protected void onDestroy() {
		playing = false;
		super.onDestroy();
		// releaseMedia may already have run in exitLevel; it checks each player for null, so a
		// second call skips what is already released.
		savedPosition = 0;
		releaseMedia();
		if (null != soundPool) {
			soundPool.release();
		}
	}

	@Override
	public void onFocusChange(View arg0, boolean b) {
		if (arg0 == exitButton) {
			// The exit button uses the flagBounds table, not AnswerChecker.positions, which is why
			// showHand is not used here.
			screenAdapter.setPositionParams(handView, 0,
					LayoutTable.flagBounds, scaleX, scaleY);
			handView.setVisibility(View.VISIBLE);
			CommonAnimation.startShouAnimation(handView);
		} else if (arg0 == replayButton) {
			showHand(6);
		} else if (arg0 == card0) {
			showHand(0);
		} else if (arg0 == card1) {
			showHand(1);
		} else if (arg0 == card2) {
			showHand(2);
		} else if (arg0 == card3) {
			showHand(3);
		} else if (arg0 == card4) {
			showHand(4);
		} else if (arg0 == card5) {
			showHand(5);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
			returnValue = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				pauseMedia();
			}
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (null != videoView)
				savedPosition = videoView.getCurrentPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseMedia();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// The first onResume comes right after onCreate, which already started playback, so only
		// later resumes seek back to the position saved in onPause and start a fresh watcher with
		// a new tag.
		if (resumeCount > 0) {
			if (null != videoView) {
				videoView.start();
				videoView.seekTo(savedPosition);
				segmentIndex++;
				startPlaybackThread(segmentIndex);
			}
		}
		if (musicPlayer != null) {
			if (!musicPlayer.isPlaying())
				musicPlayer.start();
		}
		resumeCount++;
	}

	private void exitLevel() {
		releaseMedia();
		LevelEurope3_2Activity.this.finish();
	}

	private void releaseMedia() {
		playing = false;
		if (null != musicPlayer) {
			musicPlayer.release();
			musicPlayer = null;
		}
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
		if (null != voicePlayer) {
			voicePlayer.release();
			voicePlayer = null;
		}
	}

	private void pauseMedia() {
		try {
			if (null != videoView) {
				videoView.pause();
			}
			if (musicPlayer != null) {
				musicPlayer.pause();
			}
			if (null != voicePlayer) {
				voicePlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadSounds() {
		String path[] = { MediaCommon.getEp3_2Mp3(2), 
				MediaCommon.getEp3_2Mp3(3),
				MediaCommon.getEp3_2Mp3(4), 
				MediaCommon.getEp3_2Mp3(5) };
		soundInfos.clear();
		// Four clips for SoundInfo lookup by index; clip 0 of the same set is the background
		// music.
		soundInfos = SoundInfo.loadSounds(path, soundPool);
	}

	final void playSoundById(int index) {
		// Plays only the first entry whose index matches; an index with no entry plays nothing.
		for (int i = 0, size = soundInfos.size(); i < size; i++) {
			if (soundInfos.get(i).index == index) {
				soundId = soundInfos.get(i).soundId;
				soundPool.play(soundId, 100, 100, 1, 0, 1);
				break;
			}
		}
	}// void playSoundById

	final void setCirclePlay(int tag) {
		// Polls every 50 ms while the tag is current, playing is true and the video exists. The
		// loop ends once the position reaches endTime, or at once when any of those checks fails.
		int currentPosition = videoView.getCurrentPosition();
		do {
			try {
				Thread.sleep(50);
				if (tag != segmentIndex) {
					break;
				} else if (playing) {
					if (null != videoView) {
						currentPosition = videoView.getCurrentPosition();
						// When column 4 of the segment is 1, the event message carries the segment
						// number, and the loop keeps polling until endTime.
						if (ConstantEp.timeEpLevel3_2[currentSegment][4] == 1
								&& eventPending) {
							eventPending = false;
							handler.sendMessage(handler.obtainMessage(0,
									(int) (Integer) currentSegment));
						}
						if (currentPosition >= endTime) {
							break;
						}
					} else {
						break;
					}
				} else {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentPosition < endTime);
		try {
			// Only a still-current tag with the video playing may advance. A flag of 0 moves to
			// the segment in column 3, for example a row whose column 3 is 5 makes segment 5
			// current. If that is finalSegment, message 3 is sent; otherwise the new bounds are
			// loaded with timeOffset taken off and message 2 carries the tag.
			if (videoView.isPlaying() && tag == segmentIndex) {
				if (ConstantEp.timeEpLevel3_2[currentSegment][4] == 0) {
					currentSegment = ConstantEp.timeEpLevel3_2[currentSegment][3];
				}
				if (currentSegment == finalSegment) {
					handler.sendMessage(handler.obtainMessage(3));
				} else {
					startTime = ConstantEp.timeEpLevel3_2[currentSegment][0]
							- timeOffset;
					endTime = ConstantEp.timeEpLevel3_2[currentSegment][1]
							- timeOffset;
					handler.sendMessage(handler.obtainMessage(2, (int) (Integer) tag));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}// class
