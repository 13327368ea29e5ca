/*
 * Runs a word quiz over one video that plays in segments. Each segment's start, end, next row and
 * notify flag come from rows of ConstantAfrica.timeAfrica4_1, and the player picks which of four
 * image buttons matches the current word. A background poll thread watches the video position. It
 * posts numbered messages to the handler when a notify row is reached or a segment ends. The
 * playing counter acts as a token: each poll thread captures it, and raising it makes older
 * threads stop without queuing a stage. The pass-over screen opens once eight answers are correct.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutConstants;
import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAfrica;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAfrica4_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener  {

	MyVideoView videoView;
	private Context context;
	/**
	 * The poll loop keeps running only while this is true; seekToStep sets it, and onStepFinished,
	 * releaseMedia and onDestroy clear it.
	 */
	boolean clickBusy = false;
	/**
	 * Set by a correct answer; while true, onKeyDown swallows all four arrow keys.
	 */
	boolean answeredCorrect = false;
	int startTime = 0;
	private int endTime = 0;
	/**
	 * Generation token for poll threads; a thread whose captured value no longer equals this exits
	 * and does not advance playStage.
	 */
	int playing = 0;
	RelativeLayout rootLayout;
	private String videoPath;
	private ImageButton optionButton2, optionButton3 , optionButton4,soundButton; 
	 ImageButton  optionButton1;
	 private ImageButton optionButtons[];
	 private ImageView wordImage,feedbackImage,hintImage;
	 private Button progressButton;
	 
	/**
	 * Eight word indices; the entry at correctCount is the word being asked, and the option index
	 * that counts as correct.
	 */
	private int[] wordOrder;
	private List<SoundInfo> soundInfos;
	private SoundPool soundPool;
	private int soundId;
	private MediaPlayer musicPlayer = null;

	private ViewHelper viewHelper;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private int offsetX = 0;
	private int offsetY = 0;
	private float viewScale = 1f;
	/**
	 * Current row of timeAfrica4_1: column 0 is start, column 1 end, column 3 the next row, column
	 * 4 the notify flag.
	 */
	int playStage = 0;
	boolean notifyPending = true;
	boolean optionsEnabled = true;
	/**
	 * Video position saved in onPause and sought back to in onResume.
	 */
	private int savedPosition = 0;
	private int resumeCount = 0;
	private int correctCount = 0;
	/**
	 * Offset subtracted from every table time before it is used as a video position.
	 */
	private int delayTime = 0;

	Handler handler = new LevelAfrica4_1MessageHandler(this);
	
	private void initData() {
		context = this;
		resumeCount = 0;
		// Scale factors against a 1280x720 layout; a 1920x1080 screen gives 1.5 on both axes.
		scaleX = (float) screenWidth / 1280f;
		scaleY = (float) screenHeight / 720f;
		viewHelper = new ViewHelper();

		videoPath = ConstantEp.path_reading02 + "africa_level4_1.mp4";

		delayTime = Tools.delayTime();
		playStage = 0;
		startTime = ConstantAfrica.timeAfrica4_1[playStage][0] - delayTime;
		endTime = ConstantAfrica.timeAfrica4_1[playStage][1] - delayTime;

        if (Tools.isPlayMusic()) {
            String bgMusicPath = ConstantEp.path_reading02 + "af_level4_1_bg.mp3";
            playBackgroundMusic(bgMusicPath);
        }

		soundInfos = new ArrayList<SoundInfo>();
		// Allows up to five effects at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSoundEffects();

		// Two shuffled rounds of the four words
		wordOrder = new int[8];
		int[] firstRandomList = BaseCommon.getList(4);
		for (int i = 0; i < firstRandomList.length; i++) {
			wordOrder[i] = firstRandomList[i];
		}
		int[] secondRandomList = BaseCommon.getList(4);
		for (int i = 0; i < secondRandomList.length; i++) {
			wordOrder[i + 4] = secondRandomList[i];
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 22 is KEYCODE_DPAD_RIGHT and moves focus from the first option to the second; 21 (left)
		// does the reverse, and 19/20 (up/down) are only swallowed while answeredCorrect holds.
		if (22 == keyCode) {

			if (answeredCorrect) {
				return true;
			}

			if (optionButton1.hasFocus()) {
				CommonUtil.setBtnFocus(optionButton2);
				return true;
			}
		}

		if (21 == keyCode) {
			if (answeredCorrect) {
				return true;
			}
			if (optionButton2.hasFocus()) {
				CommonUtil.setBtnFocus(optionButton1);
				return true;
			}
		}

		if (19 == keyCode && answeredCorrect) {
			return true;
		}
		if (20 == keyCode && answeredCorrect) {
			return true;
		}

		// Back releases media before finishing and returns true; every other unhandled key goes to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();

		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private void exitActivity() {
		releaseMedia();
		finish();
	}

	private void releaseMedia() {
		try {
			// Clearing clickBusy makes any running poll loop break at its next check.
			clickBusy = false;

			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}

			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goToPassOverPage() {
		Intent intent = null;
		releaseMedia();
		// The pass-over screen receives level 2 and countryIndex 9 as extras.
		intent = new Intent(context, CountryPassOverActivity.class).putExtra(
				"level", 2).putExtra("countryIndex", 9);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// The position is read before pauseMedia pauses the video.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseMedia();
		MediaCommon.pauseMediaplay();
	}

	private void pauseMedia() {
		try {
			if (videoView != null) {
				videoView.pause();
			}

			if (musicPlayer != null) {
				musicPlayer.pause();
			}

			// The pool is released on every pause; onResume builds a new one, and playSoundEffect
			// skips playback while it is null.
			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips the first resume, since initViews already started polling. Later resumes bump
		// playing so any older loop exits, then restart polling with the new token.
		if (resumeCount > 0) {
			if (videoView != null) {
				videoView.start();
				videoView.seekTo(savedPosition);
				playing++;
				startCirclePlayThread(playing);
			}
		}
		if (soundPool == null) {
			// Rebuilt here only after onPause released it; on the first resume initData has
			// already created it.
			soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
			loadSoundEffects();
		}
		if (musicPlayer != null && !musicPlayer.isPlaying()) {
			musicPlayer.start();
		}
		resumeCount++;
	}

	private void playBackgroundMusic(String path) {
		try {
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}

			musicPlayer = new MediaPlayer();
			musicPlayer.reset();
			musicPlayer.setDataSource(path);
			musicPlayer.setLooping(true);
			// Prepared synchronously, so start runs only once the file is ready.
			musicPlayer.prepare();
			musicPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (musicPlayer != null) {
				musicPlayer.release();
				musicPlayer = null;
			}
		}
	}

	private void loadSoundEffects() {
		String[] soundPaths = new String[4];
		soundPaths[0] = ConstantEp.path_reading02 + "flash_lion.mp3";
		soundPaths[1] = ConstantEp.path_reading02 + "flash_lemon.mp3";
		soundPaths[2] = ConstantEp.path_reading02 + "flash_leaf.mp3";
		soundPaths[3] = ConstantEp.path_reading02 + "flash_log.mp3";
		soundInfos.clear();
		// SoundInfo.loadSounds returns a new list that replaces the cleared one; playSoundEffect
		// matches entries by their index field.
		soundInfos = SoundInfo.loadSounds(soundPaths, soundPool);
	}

	private void playSoundEffect(int wordIndex) {
		int length = soundInfos.size();
		// A linear search in which the first entry with a matching index is played.
		for (int i = 0; i < length; i++) {
			if (soundInfos.get(i).index == wordIndex && soundPool != null) {
				soundId = soundInfos.get(i).soundId;
				// Plays at full left and right volume, priority 1, no loop, normal rate.
				soundPool.play(soundId, 1, 1, 1, 0, 1f);
				break;
			}
		}
	}

	final void startCirclePlayThread(final int expectedPlayCount) {
		new Thread(new LevelAfrica4_1CirclePlayTask(this, expectedPlayCount))
				.start();
	}

	// Polls the video position until the current segment ends, then queues the next one
	final void setCirclePlay(int expectedPlayCount) {
		int currentPosition = videoView.getCurrentPosition();

		do {
			try {
				// Waits 20 ms between position checks.
				if (playStage <= 260) {
					Thread.sleep(20);
				}
				if (expectedPlayCount != playing || clickBusy == false
						|| videoView == null) {
					break;
				}

				currentPosition = videoView.getCurrentPosition();

				// On a row whose column 4 is 1, sends message 0 at once and message 4 half a
				// second later, as long as notifyPending is true.
				if (ConstantAfrica.timeAfrica4_1[playStage][4] == 1
						&& notifyPending) {
					handler.sendMessage(handler.obtainMessage(0,
							expectedPlayCount));
					handler.sendMessageDelayed(handler.obtainMessage(4,
							expectedPlayCount), 500);
				}

				if (currentPosition >= endTime) {
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentPosition < endTime);

		try {
			// Acts only if the video is still playing and the token is current, so a stopped or
			// superseded thread leaves playStage unchanged.
			if (videoView.isPlaying() && expectedPlayCount == playing) {
				// Example: if the current row has column 4 = 0 and column 3 = 6, playStage becomes
				// 6. With correctCount at 8 the pass-over page opens; otherwise playback loops
				// back to row 3.
				if (ConstantAfrica.timeAfrica4_1[playStage][4] == 0) {
					playStage = ConstantAfrica.timeAfrica4_1[playStage][3];
				}
				if (playStage == 6) {
					if (correctCount >= 8) {
						goToPassOverPage();
						return;
					}
					playStage = 3;
				} else if (playStage == 5) {
					playStage = 3;
				}

				startTime = ConstantAfrica.timeAfrica4_1[playStage][0]
						- delayTime;
				endTime = ConstantAfrica.timeAfrica4_1[playStage][1] - delayTime;

				// Message 1 carries the token so the handler can tie it to this generation.
				handler.sendMessage(handler.obtainMessage(1, expectedPlayCount));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void showWordImage() {
		// Bounded by wordOrder's length, so after the eighth correct answer no word index past the
		// end is read.
		if (correctCount < wordOrder.length)
		wordImage.setImageResource(CommonAfrica.madagascarReView1WordArray[wordOrder[correctCount]]);
	}
	
	final void playWordSound() {
		if (correctCount < wordOrder.length)
		playSoundEffect(wordOrder[correctCount]);
	}
	
	final void hideFeedback() {
		feedbackImage.setVisibility(View.GONE);
	}

	final void showHint(int hintIndex) {
		hintImage.setVisibility(View.VISIBLE);
		// Hint slot 0 is the sound button and slots 1 to 4 are the options, the same ids
		// setupButtons uses.
		positionView(hintImage, hintIndex);

		CommonAnimation.startShouAnimation(hintImage);
	}

	final void hideHint() {
		hintImage.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(hintImage);
	}

	final void onStepFinished() {
		// Clearing clickBusy and raising playing stops the current poll thread; seekToStep then
		// starts one with the new token.
		clickBusy = false;
		playing++;
		seekToStep(ConstantAfrica.timeAfrica4_1[playStage][3]);
	}

	private void positionView(View view, int viewId) {
		// Passes the view's slot id, scale factors and offsets to ViewHelper, which places the
		// view.
		viewHelper.applyViewPosition(view, viewId,
				LayoutConstants.scaleX, scaleX, scaleY, offsetX, offsetY,
				viewScale);
	}

	private void initViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView);
		hintImage = (ImageView) findViewById(R.id.iv_start_hand);
		hintImage.setVisibility(View.INVISIBLE);

		rootLayout = (RelativeLayout) findViewById(R.id.rl_activity_film_star);

		optionButton1 = (ImageButton) findViewById(R.id.imageButton_luye1);
		optionButton2 = (ImageButton) findViewById(R.id.imageButton_luye2);
		optionButton3 = (ImageButton) findViewById(R.id.imageButton_luye3);
		optionButton4 = (ImageButton) findViewById(R.id.imageButton_luye4);
		feedbackImage = (ImageView) findViewById(R.id.imageView_luye);
		feedbackImage.setVisibility(View.GONE);
		soundButton = (ImageButton) findViewById(R.id.imageButton_luye_word);
		wordImage = (ImageView) findViewById(R.id.imageView_luye3);
		progressButton = (Button) findViewById(R.id.button_level1_progress);
		progressButton.setFocusable(false);
		
		// Token 0 matches the initial value of playing.
		startCirclePlayThread(0);

		rootLayout.setVisibility(View.GONE);
		viewHelper.setupVideo(videoView, videoPath);

		soundButton.setOnClickListener(this);
		soundButton.setOnFocusChangeListener(this);
		setupButtons();
	}

	private void setupButtons() {
		// The array order gives each button's index, which onClick compares with wordOrder.
		optionButtons = new ImageButton[4];
		optionButtons[0] = optionButton1;
		optionButtons[1] = optionButton2;
		optionButtons[2] = optionButton3;
		optionButtons[3] = optionButton4;

		int i = 0;
		while (i < optionButtons.length) {
			// Options take layout slots 1 to 4; below them the sound button takes 0, the progress
			// button 9 and the word image 10.
			positionView(optionButtons[i], i+1);
			optionButtons[i].setOnClickListener(this);
			optionButtons[i].setOnFocusChangeListener(this);
			++i;
		}
		positionView(soundButton, 0);
		positionView(progressButton, 9);
		positionView(wordImage, 10);
		
	}

	private void seekToStep(final int step) {
		// If videoView is null, only the time window is updated and no poll thread starts.
		try {
			startTime = ConstantAfrica.timeAfrica4_1[step][0]
					- delayTime;
			endTime = ConstantAfrica.timeAfrica4_1[step][1]
					- delayTime;

			if (videoView != null) {
				videoView
						.seekTo(ConstantAfrica.timeAfrica4_1[step][0]
								- delayTime);
				notifyPending = true;
				playStage = step;
				startCirclePlayThread(playing);
				// The new thread sleeps 20 ms before its first check of clickBusy, which is set
				// after the thread is started.
				clickBusy = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leveltfrica2_2);
		// initData must run first, since initViews uses videoPath and viewHelper.
		initData();
		initViews();
	}
	
	private void startDelayThread(final long delayMillis) {
		new Thread(new LevelAfrica4_1DelayTask(this, delayMillis)).start();
	}

	@Override
	public void onClick(View view) {
		if (view == soundButton) {
			// Replays the current word's sound without counting as an answer.
			playWordSound();
		} else if (view == optionButton1 || view == optionButton2 || view == optionButton3 ||view == optionButton4) {
			if (optionsEnabled == false) {
				return;
			}
			
			// Cleared before anything else, so further option clicks return early until it is set
			// true again.
			optionsEnabled = false;
			int viewIndex = DownloadHelper.indexOfView(view, optionButtons);
			hideFeedback();
			feedbackImage.setVisibility(View.VISIBLE);
			// Example: if wordOrder[0] is 2, clicking optionButton3 (index 2) is correct.
			// correctCount becomes 1, the progress text reads "1 / 8", and the delay task runs
			// with 1000 ms.
			if (wordOrder[correctCount] == viewIndex) {
				feedbackImage.setImageResource(R.drawable.lemur_level15_1);
				setLayoutParam(view);
				hideHint();
				answeredCorrect = true;
				// Plays before correctCount is raised, so the word just answered is the one heard.
				playWordSound();
				correctCount++;
				progressButton.setText(correctCount + " / 8");
				startDelayThread(1000);
			} else {
				feedbackImage.setImageResource(R.drawable.fuxi_level14_1);
				setLayoutParam(view);
				MediaCommon.playFuxiError(context);
				// A wrong answer keeps correctCount unchanged and uses a shorter 600 ms delay.
				startDelayThread(600);
			}

		}
	}

	private void setLayoutParam(View v) {
		// Places the feedback image using layout parameters derived from the clicked view.
		feedbackImage.setLayoutParams(LayoutParameters.setLayoutParam(context,
				v));
		feedbackImage.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		clickBusy = false;
		super.onDestroy();
		savedPosition = 0;
		releaseMedia();
		// Drops queued handler messages, including delayed message 4, so none are delivered after
		// destruction.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// hasFocus is ignored, so the hint also moves when a button loses focus.
		if (v == soundButton) {
			showHint(0);
			
			return;
		} else {
			for (int i = 0; i < optionButtons.length; i++) {
				if (v == optionButtons[i]) {
					showHint(i + 1);
					break;
				}
			}
		}
	}

	}
