/*
 * Runs a two-stage word game over one video whose clips are rows of
 * ConstantAmerica.timeAmerica5_2, where each row holds a start, an end, a next clip at [3] and a
 * cue flag at [4]. A background poller checks the video position every 150 ms and sends handler
 * messages at cue points and at clip ends. After five right picture answers it moves the game from
 * stage one to stage two. Stage one has a three-way choice followed by rounds of four image
 * options. Stage two asks for the initial that completes a shown rime, for up to ten words. Clicks
 * and focus changes drive answer checks, marks, hand hints and sounds, while playToken, playing
 * and canAdvance coordinate the poller threads with the UI.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnimationConstants;
import com.renlavex.raz_tv.config.Animations;
import com.renlavex.raz_tv.config.AssetNames;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAmerica5_2Activity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	MyVideoView videoView;
	RelativeLayout bottomPanel;
	private ImageView choiceOne, choiceTwo, choiceThree;
	private ImageView optionOne, optionTwo, optionThree, optionFour;
	ImageView suffixImage;
	private ImageView handHint;
	private ImageView backButton;
	private RelativeLayout questionPanel;
	private ImageView markOne, markTwo, markThree, markFour;
	private RelativeLayout panelLeft, panelRight;
	private ImageView wordImage;
	ImageView hintImage;
	ImageView nextButton;
	Button progressButton;

	private String videoPath;
	private String imageBasePath;

	private ImageView feedbackImage;
	Context context49;

	/**
	 * Built on the looper of the thread running initData; it receives message 0 with a clip index,
	 * 2 with a poller token, 3 when stage two ends, and 4 and 5 on right and wrong answers.
	 */
	LevelAmerica5_2Handler handler;
	/**
	 * Subtracted from the table times in seekToClip and setCirclePlay before seeking or comparing
	 * positions.
	 */
	private int timeOffset;
	private ViewHelper videoPlayer;
	private ViewHelper imageLoader;
	private float scaleX = 1f;
	private float scaleY = 1f;
	int startTime;
	private int endTime;
	/**
	 * Row of timeAmerica5_2 now playing; the poller rewrites it when a clip ends.
	 */
	int currentClip;
	int totalStageOne = 5;
	int totalStageTwo = 10;
	/**
	 * Rounds shown so far, each capped at its stage total; stage two reads stageTwoRound - 1 to
	 * find the word just answered.
	 */
	int stageOneRound = 0;
	int stageTwoRound = 0;
	/**
	 * Right answers per stage. stageTwoCorrect also indexes shuffledIndexes to pick the current
	 * word. The poller compares the counts with 5 and 10 to change stage or to finish.
	 */
	int stageOneCorrect = 0;
	int stageTwoCorrect = 0;
	/**
	 * Set by a right option answer so that later option and choice clicks are ignored; cleared by
	 * wrong answers and after every choice check.
	 */
	boolean answerLocked = false;
	/**
	 * Gate for poller loops: when false, any running poller leaves its loop at its next 150 ms
	 * check.
	 */
	boolean playing = false;
	private MediaPlayer bgMusicPlayer = null;

	String[] correctIds;
	private String[] distractorIds;
	private String[] spellOptions;
	private String[] optionIds;
	private int[] shuffledIndexes;

	/**
	 * While true, onKeyDown swallows the four D-pad keys; each right option answer sets it.
	 */
	boolean keysLocked = false;
	private String[] choiceIds;
	private long lastClickTime = 0;
	/**
	 * One-shot gate: advanceStageOne and advanceStageTwo each clear it, and in the shown code only
	 * the poller sets it again, after clip 5 or 9 ends.
	 */
	boolean canAdvance = true;
	/**
	 * Index into correctIds of the right answer for the current stage-one round.
	 */
	int roundIndex = 0;

	SoundPool soundPool;
	List<SoundInfo> soundList;
	private int soundId;
	/**
	 * Lets a clip whose cue flag is 1 send message 0 once, at the first poll after the clip
	 * starts.
	 */
	boolean firstCue = true;
	/**
	 * Generation counter for pollers. A new poller takes the current value, and bumping it makes
	 * older pollers stop and skip their end-of-clip message.
	 */
	int playToken = 0;
	/**
	 * The index of a rime in this array, plus 15, is the sound index that playPhonicsSound plays.
	 */
	private String[] phonicsSuffixes = new String[] { "ip", "at", "ob", "ap",
			"it", "ell", "ad", "en", "un" };
	/**
	 * The index of a word in this array, plus 24, is the sound index that playWordSound plays.
	 */
	private String[] rhymeWords = new String[] { "zip", "dat", "sob", "map",
			"fit", "mit", "tell", "sad", "hen", "bun" };

	private void initData() {
		context49 = this;
		// Layout tables are in 1280x720 design units, so on a 1920x1080 screen both factors become
		// 1.5.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		videoPlayer = new ViewHelper();
		imageLoader = new ViewHelper();
		videoPath = ConstantEp.path_reading04 + "america_level5_2.mp4";
		imageBasePath = ConstantEp.path_reading04 + "images/";
		currentClip = 0;
		timeOffset = Tools.delayTime();
		startTime = ConstantAmerica.timeAmerica5_2[currentClip][0];
		endTime = ConstantAmerica.timeAmerica5_2[currentClip][1];
		answerLocked = false;
		playToken = 0;
		resumeCount = 0;
		roundIndex = 0;
		shuffledIndexes = new int[10];
		// The array allocated on the line above is replaced by the result of getList(10), which
		// provides the word order for stage two.
		shuffledIndexes = BaseCommon.getList(10);
		choiceIds = new String[3];
		choiceIds = BaseCommon.geStringYiweiRand(AssetNames.chileSelectImages);
		prepareLists();
		soundList = new ArrayList<SoundInfo>();
		// Allows at most five sounds at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
		// Created last, after loadSounds has already started its own thread.
		handler = new LevelAmerica5_2Handler(this, Looper.myLooper());
	}

	/**
	 * Uses indexes from BaseCommon.getList(9). The first three, plus one, become the right answers
	 * and the next six, plus one, become distractors. The two remaining right-answer slots hold
	 * "0", which getOptionId parses to row 0 of chile2Pairs.
	 */
	private void prepareLists() {

		correctIds = new String[5];
		distractorIds = new String[6];
		optionIds = new String[4];

		int[] random = BaseCommon.getList(9);
		for (int i = 0; i < correctIds.length; i++) {
			if (i < 3) {
				correctIds[i] = (random[i] + 1) + "";
			} else {
				correctIds[i] = "0";
			}
		}
		for (int i = 3; i < 9; i++) {
			distractorIds[i - 3] = (random[i] + 1) + "";
		}
		correctIds = BaseCommon.geStringYiweiRand(correctIds);
	}

	/**
	 * Picks three initials for stage two, one of which is the target initial of the current word.
	 * Before the target is reached, at most two others are kept, so one slot stays reserved for
	 * it. For example, with shuffled b, m, s, t and target t: b and m fill slots, s is skipped, t
	 * fills slot three and the loop stops. If the target is not among the first eight entries,
	 * only two slots are filled and the third stays null.
	 */
	private void prepareSpellOptions() {

		spellOptions = new String[3];
		String[] shuffled = BaseCommon.geStringYiweiRand(AssetNames.pinyinInitials);
		boolean found = false;
		int count = 0;
		for (int i = 0; i < 8; i++) {
			if (AssetNames.pinyinTable[shuffledIndexes[stageTwoCorrect]][0].equals(shuffled[i])) {
				found = true;
				spellOptions[count] = shuffled[i];
				count++;
			} else if (found) {
				spellOptions[count] = shuffled[i];
				count++;
			} else if (count < 2) {
				spellOptions[count] = shuffled[i];
				count++;
			}
			if (count == 3) {
				break;
			}
		}
		spellOptions = BaseCommon.geStringYiweiRand(spellOptions);
	}

	/**
	 * Moving the token before seeking makes any running poller exit without acting on the old
	 * clip. playing is set true only after the new thread starts, but that thread sleeps 150 ms
	 * before its first check. Any exception is swallowed, so a failed seek leaves the fields half
	 * updated.
	 */
	final void seekToClip(int clip) {
		try {
			playing = false;
			playToken++;
			startTime = ConstantAmerica.timeAmerica5_2[clip][0] - timeOffset;
			endTime = ConstantAmerica.timeAmerica5_2[clip][1] - timeOffset;
			videoView.seekTo(ConstantAmerica.timeAmerica5_2[clip][0] - timeOffset);
			firstCue = true;
			currentClip = clip;
			playClip(playToken);
			playing = true;
		} catch (Exception e) {
		}
	}

	private void bindViews() {
		videoView = (MyVideoView) findViewById(R.id.videoView_countrt04);
		backButton = (ImageView) findViewById(R.id.iv_gou0);
		handHint = (ImageView) findViewById(R.id.iv_shouhint);
		questionPanel = (RelativeLayout) findViewById(R.id.relative_chile2_select);
		panelLeft = (RelativeLayout) findViewById(R.id.relative_chile2left);
		panelRight = (RelativeLayout) findViewById(R.id.relative_chile2right);
		nextButton = (ImageView) findViewById(R.id.iv_rhyme_last);
		hintImage = (ImageView) findViewById(R.id.iv_rhyme_last1);
		progressButton = (Button) findViewById(R.id.bt_rhyme_number);
		progressButton.setFocusable(false);
		choiceOne = (ImageView) findViewById(R.id.iv_chile2_select_1);
		choiceTwo = (ImageView) findViewById(R.id.iv_chile2_select_2);
		choiceThree = (ImageView) findViewById(R.id.iv_chile2_select_3);
		choiceOne.setFocusable(true);
		choiceTwo.setFocusable(true);
		choiceThree.setFocusable(true);
		choiceOne.setOnClickListener(this);
		choiceTwo.setOnClickListener(this);
		choiceThree.setOnClickListener(this);
		choiceOne.setOnFocusChangeListener(this);
		choiceTwo.setOnFocusChangeListener(this);
		choiceThree.setOnFocusChangeListener(this);
		optionOne = (ImageView) findViewById(R.id.iv_chile2_option_1);
		optionTwo = (ImageView) findViewById(R.id.iv_chile2_option_2);
		optionThree = (ImageView) findViewById(R.id.iv_chile2_option_3);
		optionFour = (ImageView) findViewById(R.id.iv_chile2_option_4);
		markOne = (ImageView) findViewById(R.id.iv_chile2_mark_1);
		markTwo = (ImageView) findViewById(R.id.iv_chile2_mark_2);
		markThree = (ImageView) findViewById(R.id.iv_chile2_mark_3);
		markFour = (ImageView) findViewById(R.id.iv_chile2_mark_4);
		bottomPanel = (RelativeLayout) findViewById(R.id.relative_chile2);
		wordImage = (ImageView) findViewById(R.id.iv_chile2_word);
		suffixImage = (ImageView) findViewById(R.id.iv_chile2_phonics);
		feedbackImage = (ImageView) findViewById(R.id.iv_chile2_key);
		backButton.setOnClickListener(this);
		optionOne.setFocusable(true);
		optionTwo.setFocusable(true);
		optionThree.setFocusable(true);
		optionFour.setFocusable(true);
		optionOne.setOnClickListener(this);
		optionTwo.setOnClickListener(this);
		optionThree.setOnClickListener(this);
		optionFour.setOnClickListener(this);
		optionOne.setOnFocusChangeListener(this);
		optionTwo.setOnFocusChangeListener(this);
		optionThree.setOnFocusChangeListener(this);
		optionFour.setOnFocusChangeListener(this);
		nextButton.setFocusable(true);
		nextButton.setOnClickListener(this);
		nextButton.setOnFocusChangeListener(this);
		// Positions views from design-unit tables scaled by scaleX and scaleY; choices use slots
		// 12 to 14, the same slots onFocusChange uses for the hand.
		imageLoader.setPositionParams(backButton, 0,
				LayoutTable.flagBounds, scaleX, scaleY);
		imageLoader.setPositionParams(progressButton, 14,
				AnimationConstants.buttonPositions, scaleX, scaleY);
		imageLoader.setPositionParams(nextButton, 0,
				Animations.nextButtonPositions, scaleX, scaleY);
		imageLoader.setPositionParams(choiceOne, 12,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(choiceTwo, 13,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(choiceThree, 14,
				AnimationConstants.positionTable, scaleX, scaleY);
		// Progress starts at 0 out of the stage-one total of 5.
		progressButton.setText("0/" + totalStageOne);
		if (Tools.isPlayMusic()) {
			bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading04
					+ "bg_music_america5_2.mp3", bgMusicPlayer);
		}
		setupHintImages();
		// Starts the first poller before the video is set up; playing is still false at this
		// point, so that poller's loop stops at its first check.
		playClip(playToken);
		videoPlayer.setupVideo(videoView, videoPath);
	}

	/**
	 * Each call starts a new thread, and the token passed in marks which poller generation it
	 * belongs to.
	 */
	final void playClip(final int token) {

		new Thread(new AmericaCirclePlayTask(this, token)).start();
	}

	/**
	 * Blocks in 150 ms sleeps until the clip's end time, so it must not run on the main thread.
	 * Once the clip ends, and only if the video is still playing and the token is current, it
	 * picks the next clip. For example, when clip 7 ends with five right stage-one answers, it
	 * jumps to clip 9, sets phase to 1 and sends message 2 with start and end taken from row 9
	 * minus timeOffset.
	 */
	final void setCirclePlay(final int token) {

		int currentPosition = 0;
		try {
			if (videoView == null) {
				return;
			}
			// If reading fails, currentPosition stays 0 and the loop below still runs.
			currentPosition = videoView.getCurrentPosition();
		} catch (Exception e) {
		}

		// Poll the playback position until the current clip's end is reached
		do {
			try {
				Thread.sleep(150L);
				if (token != playToken || !playing || videoView == null) {
					break;
				}
				currentPosition = videoView.getCurrentPosition();
				if (ConstantAmerica.timeAmerica5_2[currentClip][4] == 1
						&& firstCue) {
					firstCue = false;
					handler.sendMessage(handler.obtainMessage(0,
							Integer.valueOf(currentClip)));
				}
				if (currentPosition >= endTime) {
					break;
				}
			} catch (Exception e) {
			}
		} while (currentPosition < endTime);
		try {
			if (videoView.isPlaying() && token == playToken) {
				// Clips 5 and 9 are the only points where the gate for the next round reopens.
				if (currentClip == 5 || currentClip == 9) {
					canAdvance = true;
				}
				if (stageOneCorrect == 5 && currentClip == 7) {
					currentClip = 9;
					phase = 1;
				} else if (stageTwoCorrect == 10 && currentClip == 11) {
					handler.sendMessage(handler.obtainMessage(3));
					return;
				} else if (ConstantAmerica.timeAmerica5_2[currentClip][4] == 0) {
					currentClip = ConstantAmerica.timeAmerica5_2[currentClip][3];
				}
				startTime = ConstantAmerica.timeAmerica5_2[currentClip][0]
						- timeOffset;
				endTime = ConstantAmerica.timeAmerica5_2[currentClip][1]
						- timeOffset;
				handler.sendMessage(handler.obtainMessage(2,
						Integer.valueOf(token)));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stage-one layout: options and their marks share slots 0 to 3, so each mark sits over its
	 * option, and the hint takes slot 4.
	 */
	private void setupHintImages() {
		imageLoader.setPositionParams(optionOne, 0,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(optionTwo, 1,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(optionThree, 2,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(optionFour, 3,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(markOne, 0,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(markTwo, 1,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(markThree, 2,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(markFour, 3,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(hintImage, 4,
				AnimationConstants.positionTable, scaleX, scaleY);
		hintImage.setBackgroundDrawable(CommonBitmap.drawableChange(
				imageBasePath, AssetNames.chileCountImages[0]));
	}

	/**
	 * Stage-two layout: three options in slots 5 to 7, word and rime images stacked in slot 8, and
	 * the hint in slot 10. The offsets of 5 in showHandHint and setOptionFeedback match these
	 * slots.
	 */
	final void setupStageTwoPositions() {
		imageLoader.setPositionParams(optionOne, 5,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(optionTwo, 6,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(optionThree, 7,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(wordImage, 8,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(suffixImage, 8,
				AnimationConstants.positionTable, scaleX, scaleY);
		imageLoader.setPositionParams(hintImage, 10,
				AnimationConstants.positionTable, scaleX, scaleY);
	}

	/**
	 * Fills the three choice images from choiceIds, shows only the question panel and moves focus
	 * to the first choice.
	 */
	final void showStageOneChoices() {

		choiceOne.setBackgroundDrawable(CommonBitmap.drawableChange(imageBasePath,
				getChoiceId(0)));
		choiceTwo.setBackgroundDrawable(CommonBitmap.drawableChange(imageBasePath,
				getChoiceId(1)));
		choiceThree.setBackgroundDrawable(CommonBitmap.drawableChange(
				imageBasePath, getChoiceId(2)));
		questionPanel.setVisibility(View.VISIBLE);
		panelLeft.setVisibility(View.INVISIBLE);
		panelRight.setVisibility(View.INVISIBLE);
		bottomPanel.setVisibility(View.GONE);
		CommonUtil.setBtnFocus(choiceOne);
	}

	private String getChoiceId(int index) {

		return choiceIds[index];
	}

	/**
	 * Builds the four options for the next stage-one round. The progress text shows right answers,
	 * not rounds.
	 */
	final void advanceStageOne() {
		if (!canAdvance) {
			return;
		}
		shuffleOptions();
		canAdvance = false;
		progressButton.setText(stageOneCorrect + "/" + totalStageOne);
		optionOne.setBackgroundDrawable(CommonBitmap.drawableChange(imageBasePath,
				getOptionId(0)));
		optionTwo.setBackgroundDrawable(CommonBitmap.drawableChange(imageBasePath,
				getOptionId(1)));
		optionThree.setBackgroundDrawable(CommonBitmap.drawableChange(imageBasePath,
				getOptionId(2)));
		optionFour.setBackgroundDrawable(CommonBitmap.drawableChange(imageBasePath,
				getOptionId(3)));
		showGameLayout();
		// The round count is capped at 5 even if this is called more often.
		if ((stageOneRound = stageOneRound + 1) > 5) {
			stageOneRound = 5;
		}
		CommonUtil.setBtnFocus(optionOne);
	}

	private String getOptionId(int index) {

		// Option ids are numeric strings that select a row of chile2Pairs; column 0 is the image
		// name.
		return AssetNames.chile2Pairs[Integer.parseInt(optionIds[index])][0];
	}

	/**
	 * Takes three distractors and the current right answer, then passes the four ids through
	 * geStringYiweiRand again, so the right answer's slot is not fixed at 3.
	 */
	private void shuffleOptions() {
		distractorIds = BaseCommon.geStringYiweiRand(distractorIds);
		for (int i = 0; i < 3; i++) {
			optionIds[i] = distractorIds[i];
		}
		optionIds[3] = correctIds[roundIndex];
		optionIds = BaseCommon.geStringYiweiRand(optionIds);
	}

	/**
	 * Draws the three initial choices, a blank line for the initial, and the rime of word
	 * shuffledIndexes[stageTwoCorrect]. For example, if that word's row holds "m" and "ap", the
	 * rime image is "iv_chile2_w_ap".
	 */
	final void advanceStageTwo() {
		if (!canAdvance) {
			return;
		}
		prepareSpellOptions();
		canAdvance = false;
		progressButton.setText(stageTwoCorrect + "/" + 10);
		optionOne.setBackgroundDrawable(CommonBitmap.drawableChange(imageBasePath,
				(new StringBuilder()).append("iv_chile3_w_").append(spellOptions[0])
						.toString()));
		optionTwo.setBackgroundDrawable(CommonBitmap.drawableChange(imageBasePath,
				(new StringBuilder()).append("iv_chile3_w_").append(spellOptions[1])
						.toString()));
		optionThree.setBackgroundDrawable(CommonBitmap.drawableChange(
				imageBasePath,
				(new StringBuilder()).append("iv_chile3_w_").append(spellOptions[2])
						.toString()));
		wordImage.setBackgroundDrawable(CommonBitmap.drawableChange(imageBasePath,
				"iv_chile2_w_line"));
		suffixImage.setBackgroundDrawable(CommonBitmap.drawableChange(
				imageBasePath,
				(new StringBuilder()).append("iv_chile2_w_")
						.append(AssetNames.pinyinTable[shuffledIndexes[stageTwoCorrect]][1])
						.toString()));
		hintImage.setBackgroundDrawable(CommonBitmap.drawableChange(imageBasePath, "iv_count_map"));
		showGameLayout();
		if ((stageTwoRound = stageTwoRound + 1) > totalStageTwo) {
			stageTwoRound = totalStageTwo;
		}
		CommonUtil.setBtnFocus(optionOne);
	}

	/**
	 * Clears every mark left by the last round. Phase 0 shows four options; phase 1 hides the
	 * fourth and shows the word and rime images.
	 */
	private void showGameLayout() {
		questionPanel.setVisibility(View.GONE);
		optionOne.setVisibility(View.VISIBLE);
		optionTwo.setVisibility(View.VISIBLE);
		optionThree.setVisibility(View.VISIBLE);
		optionFour.setVisibility(View.VISIBLE);
		markOne.setVisibility(View.GONE);
		if (phase == 0) {
			bottomPanel.setVisibility(View.GONE);
			optionFour.setVisibility(View.VISIBLE);
		} else {
			optionFour.setVisibility(View.GONE);
			bottomPanel.setVisibility(View.VISIBLE);
			wordImage.setVisibility(View.VISIBLE);
			suffixImage.setVisibility(View.VISIBLE);
		}
		markTwo.setVisibility(View.GONE);
		markThree.setVisibility(View.GONE);
		markFour.setVisibility(View.GONE);
		panelLeft.setVisibility(View.VISIBLE);
		panelRight.setVisibility(View.VISIBLE);
		progressButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		hintImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends a delayed message with argument 12 after one second, enlarges the completed word and
	 * plays the sound of its initial.
	 */
	private void playCorrectSequence() {
		runAfterDelayWithArg(1000L, 12);
		CommonAnimation.enlargeAnimation2(wordImage, 800L);
		playWordAfter();
	}

	private void playWordAfter() {
		// Reads stageTwoRound - 1, which is the word just answered as long as stageTwoRound is one
		// ahead of stageTwoCorrect before the increment in checkOption.
		playLetterSound(AssetNames.pinyinTable[shuffledIndexes[stageTwoRound - 1]][0]);
	}

	/**
	 * For initial "m" and rime "ap", the word "map" sits at index 3 of rhymeWords, so sound 27
	 * plays.
	 */
	final void playWordSound() {
		playMatchedSound(
				(new StringBuilder())
						.append(AssetNames.pinyinTable[shuffledIndexes[stageTwoRound - 1]][0])
						.append(AssetNames.pinyinTable[shuffledIndexes[stageTwoRound - 1]][1])
						.toString(),
				rhymeWords, 24);
	}

	/**
	 * For rime "ap", index 3 in phonicsSuffixes gives sound 18.
	 */
	final void playPhonicsSound() {
		playMatchedSound(
				AssetNames.pinyinTable[shuffledIndexes[stageTwoRound - 1]][1],
				phonicsSuffixes, 15);
	}

	final void playSuccessSequence() {

		new Thread(new AmericaDelayedNextPlay(this)).start();
	}

	final void hideStageOne() {
		questionPanel.setVisibility(View.GONE);
		panelLeft.setVisibility(View.INVISIBLE);
		panelRight.setVisibility(View.INVISIBLE);
		bottomPanel.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.GONE);
		hintImage.setVisibility(View.GONE);
		progressButton.setVisibility(View.GONE);
	}

	/**
	 * Hides all game views, including the feedback icon, which showGameLayout leaves as it is.
	 */
	final void hideAllForFinish() {
		questionPanel.setVisibility(View.GONE);
		feedbackImage.setVisibility(View.INVISIBLE);
		bottomPanel.setVisibility(View.INVISIBLE);
		optionOne.setVisibility(View.GONE);
		optionTwo.setVisibility(View.GONE);
		optionThree.setVisibility(View.GONE);
		optionFour.setVisibility(View.GONE);
		markOne.setVisibility(View.GONE);
		markTwo.setVisibility(View.GONE);
		markThree.setVisibility(View.GONE);
		markFour.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		hintImage.setVisibility(View.GONE);
		progressButton.setVisibility(View.GONE);
	}

	private void showHand() {
		handHint.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(handHint);
	}

	final void hideHand() {
		handHint.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handHint);
	}

	/**
	 * Each helper below starts its own thread with the given delay, so repeated calls can overlap.
	 */
	void runDelayedHide(final long delay) {
		new Thread(new AmericaDelayedStateSender(this, delay)).start();
	}

	void runAfterDelay(final long delay) {
		new Thread(new AmericaDelayedSequenceSender(this, delay)).start();
	}

	private void runAfterDelayWithArg(final long delay, final int arg) {
		new Thread(new AmericaTripleMessageSender(this, delay, arg)).start();
	}

	void runDelayedRun(final long delay) {
		new Thread(new AmericaDelayedStatePost(this, delay)).start();
	}

	private void loadSounds() {
		new Thread(new AmericaSoundLoader(this)).start();
	}

	/**
	 * Searches soundList in order and plays the first entry with a matching index, at full volume,
	 * priority 1, no loop and normal rate. Nothing plays if no entry matches yet or if soundPool
	 * has been released.
	 */
	void playSoundById(int index) {
		int len = soundList.size();
		for (int i = 0; i < len; i++) {
			if (soundList.get(i).index == index && soundPool != null) {
				soundId = soundList.get(i).soundId;
				soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
				return;
			}
		}

	}

	/**
	 * Only these eight initials map to sounds; any other letter plays nothing.
	 */
	private void playLetterSound(String letter) {
		int index = -1;
		if ("z".equals(letter)) {
			index = 9;
		} else if ("d".equals(letter)) {
			index = 10;
		} else if ("s".equals(letter)) {
			index = 13;
		} else if ("m".equals(letter)) {
			index = 6;
		} else if ("f".equals(letter)) {
			index = 11;
		} else if ("t".equals(letter)) {
			index = 12;
		} else if ("h".equals(letter)) {
			index = 14;
		} else if ("b".equals(letter)) {
			index = 2;
		}
		if (index != -1) {
			playSoundById(index);
		}
	}

	/**
	 * Sound index = position of the first exact match + offset; a missing target plays nothing.
	 */
	private void playMatchedSound(String target, String[] candidates, int offset) {
		if (candidates == null || candidates.length <= 0) {
			return;
		}
		int index = -1;
		for (int i = 0; i < candidates.length; i++) {
			if (candidates[i].equals(target)) {
				index = i + offset;
				break;
			}
		}
		if (index != -1) {
			playSoundById(index);
		}
	}

	private void runCorrectFeedback() {
		new Thread(new AmericaDelayedFlagReset(this)).start();
	}

	private void runWrongFeedback() {
		new Thread(new AmericaDelayedMessageSender(this)).start();
	}

	/**
	 * The right choice is whichever slot holds "iv_chile2_select_1". A right choice opens the
	 * first stage-one round and seeks to the clip in column [3] of the current row. Both outcomes
	 * unlock answers again.
	 */
	private void checkChoice(View view, int i) {
		if (choiceIds[i].equals("iv_chile2_select_1")) {
			handler.sendMessage(handler.obtainMessage(4));
			hideHand();
			advanceStageOne();
			runDelayedHide(5000L);
			seekToClip(ConstantAmerica.timeAmerica5_2[currentClip][3]);
		} else {
			StatsHelper.trackGamePlay(context49, "AnswerIncorrect", "Chile2");
			handler.sendMessage(handler.obtainMessage(5));
			CommonAnimation.shakeAnimation(context49, view);
		}
		answerLocked = false;
	}

	/**
	 * Slot index + 5 places the icon over stage-two option index, so option 2 uses slot 7.
	 */
	private void setOptionFeedback(int index, boolean correct) {
		imageLoader.setPositionParams(feedbackImage, index + 5,
				AnimationConstants.positionTable, scaleX, scaleY);
		if (correct) {
			feedbackImage.setBackgroundResource(R.drawable.ico_dui);
		} else {
			feedbackImage.setBackgroundResource(R.drawable.ico_cuo);
		}
		feedbackImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Any index other than 0, 1 or 2 uses the fourth mark.
	 */
	private void setOptionBackground(int index, boolean correct) {
		ImageView target;
		if (index == 0) {
			target = markOne;
		} else if (index == 1) {
			target = markTwo;
		} else if (index == 2) {
			target = markThree;
		} else {
			target = markFour;
		}
		if (correct) {
			target.setBackgroundResource(R.drawable.lvting_dui);
		} else {
			target.setBackgroundResource(R.drawable.lvting_cuo);
		}
		target.setVisibility(View.VISIBLE);
	}

	/**
	 * Once stage two has begun, the hand moves to the stage-two slots; for example, the second
	 * option uses slot 6 instead of 1.
	 */
	private void showHandHint(int index) {
		int layoutIndex = index;
		if (stageTwoRound >= 1) {
			layoutIndex = index + 5;
		}
		imageLoader.setPositionParams(handHint, layoutIndex,
				AnimationConstants.positionTable, scaleX, scaleY);
		handHint.setVisibility(View.VISIBLE);
		CommonAnimation.startShouAnimation(handHint);
	}

	/**
	 * Stage-one answers count only while fewer than five are right. A right answer locks answers
	 * and D-pad keys and starts two delayed threads.
	 */
	private void checkOption(View view, int i) {
		if (phase == 0 && stageOneCorrect < 5) {
			if (optionIds[i].equals(correctIds[roundIndex])) {
				answerLocked = true;
				setOptionBackground(i, true);
				hideHand();
				keysLocked = true;
				stageOneCorrect = stageOneCorrect + 1;
				StatsHelper.trackGamePlay(context49, "AnswerCorrect", "Chile3");
				if (stageOneCorrect > totalStageOne) {
					stageOneCorrect = totalStageOne;
				}
				progressButton.setText((new StringBuilder())
						.append(stageOneCorrect).append("/")
						.append(totalStageOne).toString());
				runCorrectFeedback();
				runWrongFeedback();
			} else {
				StatsHelper.trackGamePlay(context49, "AnswerIncorrect", "Chile3");
				handler.sendMessage(handler.obtainMessage(5));
				setOptionBackground(i, false);
				CommonAnimation.shakeAnimation(context49, view);
				answerLocked = false;
			}
		} else if (phase == 1) {
			// The target is the initial of word shuffledIndexes[stageTwoCorrect]. It is read
			// before stageTwoCorrect is incremented below.
			if (spellOptions[i].equals(AssetNames.pinyinTable[shuffledIndexes[stageTwoCorrect]][0])) {
				answerLocked = true;
				setOptionFeedback(i, true);
				hideHand();
				keysLocked = true;
				wordImage.setBackgroundDrawable(CommonBitmap
						.drawableChange(
								imageBasePath,
								(new StringBuilder())
										.append("iv_chile2_w_")
										.append(AssetNames.pinyinTable[shuffledIndexes[stageTwoCorrect]][0])
										.toString()));
				playCorrectSequence();
				stageTwoCorrect = stageTwoCorrect + 1;
				StatsHelper.trackGamePlay(context49, "AnswerCorrect", "Chile3");
				if (stageTwoCorrect > totalStageTwo) {
					stageTwoCorrect = totalStageTwo;
				}
				progressButton.setText((new StringBuilder())
						.append(stageTwoCorrect).append("/")
						.append(totalStageTwo).toString());
			} else {
				StatsHelper.trackGamePlay(context49, "AnswerIncorrect", "Chile3");
				handler.sendMessage(handler.obtainMessage(5));
				setOptionFeedback(i, false);
				CommonAnimation.shakeAnimation(context49, view);
				answerLocked = false;
			}
		}
	}

	/**
	 * 0 during stage one; the poller sets it to 1 when the game moves to stage two.
	 */
	int phase;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key codes 19 to 22 are the D-pad keys, consumed while keysLocked is true.
		if (21 == keyCode && keysLocked) {
			return true;
		}
		if (19 == keyCode && keysLocked) {
			return true;
		}
		if (20 == keyCode && keysLocked) {
			return true;
		}
		if (22 == keyCode && keysLocked) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			return true;
		}
		// Home pauses playback and still passes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			pausePlayback();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitActivity() {

		releaseResources();
		finish();
	}

	/**
	 * Clearing playing first stops pollers. The null checks make a second call, as from
	 * exitActivity followed by onDestroy, do nothing for fields already released.
	 */
	private void releaseResources() {
		playing = false;
		try {
			if (bgMusicPlayer != null) {
				bgMusicPlayer.release();
				bgMusicPlayer = null;
			}
			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView = null;
			}
		} catch (Exception e) {
		}
	}

	private void pausePlayback() {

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

	/**
	 * resumeCount tells the first onResume after onCreate apart from later ones; savedPosition
	 * holds the video position from onPause.
	 */
	private int resumeCount = 0;
	private int savedPosition = 0;

	@Override
	public void onClick(View v) {
		// The back and next buttons skip both answerLocked and the click delay; in stage two, next
		// replays the word sound.
		if (v == backButton) {
			exitActivity();
		} else if (v == nextButton) {
			if (phase == 0) {
				playSuccessSequence();
				return;
			} else {
				playWordSound();
				return;
			}
		}
		if (answerLocked) {
			return;
		}
		// Clicks are accepted at most once per 800 ms from the last accepted click. For example,
		// after a click at 1000 ms, one at 1500 ms is ignored and one at 1900 ms goes through.
		if (System.currentTimeMillis() - lastClickTime > 800) {
			lastClickTime = System.currentTimeMillis();
			if (v == choiceOne) {
				checkChoice(choiceOne, 0);
			} else if (v == choiceTwo) {
				checkChoice(choiceTwo, 1);
			} else if (v == choiceThree) {
				checkChoice(choiceThree, 2);
			} else if (v == optionOne) {
				checkOption(optionOne, 0);
			} else if (v == optionTwo) {
				checkOption(optionTwo, 1);
			} else if (v == optionThree) {
				checkOption(optionThree, 2);
			} else if (v == optionFour && phase == 0) {
				checkOption(optionFour, 3);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// hasFocus is not checked, so the hand moves on both gaining and losing focus.
		if (v == nextButton) {
			imageLoader.setPositionParams(handHint, 0,
					Animations.nextButtonPositions, scaleX, scaleY);
			showHand();
		} else if (v == choiceOne) {
			imageLoader.setPositionParams(handHint, 12,
					AnimationConstants.positionTable, scaleX, scaleY);
			showHand();
		} else if (v == choiceTwo) {
			imageLoader.setPositionParams(handHint, 13,
					AnimationConstants.positionTable, scaleX, scaleY);
			showHand();
		} else if (v == choiceThree) {
			imageLoader.setPositionParams(handHint, 14,
					AnimationConstants.positionTable, scaleX, scaleY);
			showHand();
		} else if (v == optionOne) {
			showHandHint(0);
		} else if (v == optionTwo) {
			showHandHint(1);
		} else if (v == optionThree) {
			showHandHint(2);
		} else if (v == optionFour) {
			showHandHint(3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_levelamerica5_2);
		initData();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		playing = false;
		super.onDestroy();
		savedPosition = 0;
		releaseResources();
		// Passing null removes every pending callback and message, so no handler work runs after
		// destruction.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (videoView != null) {
				// Saved so that a later onResume can seek back to the same spot.
				savedPosition = videoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pausePlayback();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		try {
			// The first resume follows onCreate, where bindViews already set playback up, so only
			// later resumes restart the video and start a fresh poller with a new token.
			if (resumeCount > 0 && videoView != null) {
				videoView.start();
				videoView.seekTo(savedPosition);
				playToken++;
				playClip(playToken);
			}
			// Background music restarts on every resume in which it exists and is not already
			// playing.
			if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
				bgMusicPlayer.start();
			}
		} catch (Exception e) {
		}
		resumeCount = resumeCount + 1;
	}

}
