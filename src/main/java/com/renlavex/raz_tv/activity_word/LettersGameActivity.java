/*
 * Runs one level of a letters game, chosen by the "index" extra. onCreate reads the level tables,
 * lays out views scaled from a 1280x720 design and starts three loader threads. The screen shows
 * either a word panel or a panel of twelve letter buttons. Letter clicks mark a button used, give
 * it a shadow image and start a sound on a worker thread, with soundIsOk letting only one sound
 * run at a time. Effects clicks play the animation for the current stage and post the next step
 * after its summed frame time. releaseAndFinish frees both media players under the instance lock,
 * and soundReleased stops any later playSound call.
 */
package com.renlavex.raz_tv.activity_word;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.BoundsTable;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.PositionTable;
import com.renlavex.raz_tv.config.SoundPathTable;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantLetters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LettersGameActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * imgDir is built once at class load from this first value of dir, so when initData assigns
	 * dir again, imgDir does not change.
	 */
	public static String dir = Tools.isLetvSpecialSdcard() + "/raz_english_tv/letters/";
	public static String imgDir = dir + "images/";

	private ImageButton backButton1, letterButton5, letterButton6,
			letterButton7, letterButton8, letterButton9, letterButton10,
			letterButton11, letterButton12;
	/**
	 * Filled by setImageViews: eight word slots and twelve buttons, where a button's index equals
	 * the position passed to putLetterToWord and setTipsPosition.
	 */
	private ImageView[] letterImageViews = null;
	private ImageButton[] letterButtons = null;
	ImageButton effectsButton;
	private ImageButton exitButton;
	AnimationDrawable wordAnimation;
	AnimationDrawable hintAnimation;
	AnimationDrawable closingAnimation;
	AnimationDrawable stageOneAnimation;
	AnimationDrawable stageTwoAnimation;
	AnimationDrawable stageThreeAnimation;
	AnimationDrawable stageFourAnimation;
	AnimationDrawable stageFiveAnimation;
	AnimationDrawable stageSixAnimation;
	/**
	 * Per-level bounds from BoundsTable; layoutView picks a row by index, e.g. row 0 for the word
	 * picture.
	 */
	private int[][] commonLayout;
	int levelIndex;
	private String[] letters;
	private List<SoundInfo> data;
	/**
	 * true means the button at that index has not been used yet; the twelve entries line up with
	 * letterButtons, and isAllLettersSelected is true only once every entry is false.
	 */
	private boolean[] lettersStatusArray;
	private ViewHelper helper;
	/**
	 * Static, set in initData and cleared in onDestroy only while it still refers to the instance
	 * being destroyed.
	 */
	static Context context;
	/**
	 * Per-level button and hint positions from PositionTable, assigned in initViews only when
	 * letterButtons is non-empty; setTipsPosition and switchBackground(false) need it first.
	 */
	private int[][] Fixedlayout;
	ImageView wordPictureView, hintView;
	private RelativeLayout pictureLayout;
	RelativeLayout secondPictureLayout;
	private RelativeLayout wordPanel, letterPanel;
	ImageView letterView1, letterView2, letterView3;
	private ImageView letterView4, letterView5, letterView6, letterView7,
			letterView8;
	private ImageButton letterButton1, letterButton2, letterButton3;
	private MediaPlayer musicPlayer = null;
	MediaPlayer soundPlayer = null;
	/**
	 * Set under the instance lock in releaseAndFinish so that a playSound call from a worker
	 * thread afterwards returns without creating a new player.
	 */
	private boolean soundReleased = false;

	/**
	 * animationDuration is the last total from setAnimation in milliseconds, used as the delay
	 * before NextLevelTask; stage selects which animation and sound group apply.
	 */
	int animationDuration = 0, stage = 0;
	/**
	 * Ratios from the 1280x720 design to the real screen; a 1920x1080 screen gives 1.5 for both.
	 */
	private float scaleX = 1;
	private float scaleY = 1;

	private String wordPicId = "";
	boolean isPrologue = false;
	/**
	 * Gate for letter sounds: putLetterToWord clears it before starting a sound, and playWordSound
	 * sets it back one second after playback starts.
	 */
	private boolean soundIsOk = true;
	/**
	 * Time of the last click that passed the one-second filter in onClick.
	 */
	private long currentTime = 0;

	/**
	 * Receives messages from this activity, such as message 0 carrying the animation chosen in
	 * switchAnimation.
	 */
	Handler uiHandler = new GameHandler(this);
	/**
	 * Index of the last clicked letter button, or -1 when none is pending; setTipsPosition clears
	 * that button's focus state.
	 */
	private int buttonPosition = -1;

	/**
	 * Places the given view at the effects position.
	 */
	private void setEffectsPosition(View view) {
		helper
				.applyViewPosition(view, 0, BoundsTable.fixedBounds, scaleX,
						scaleY, 0, 0, 1f);
	}

	/**
	 * The intent must carry extras, because getExtras() is used without a check; a missing "index"
	 * key gives level 0.
	 */
	private void initData() {
		context = this;
		levelIndex = getIntent().getExtras().getInt("index");
		// Example: a 1280x720 screen keeps both scales at 1.0, and a 640x360 screen halves every
		// bound.
		scaleX = screenWidth / 1280.0f;
		scaleY = screenHeight / 720.0f;
		helper = new ViewHelper();
		isPrologue = ConstantLetters.judgePrologue(levelIndex);
		// All twelve letter buttons start out available.
		lettersStatusArray = new boolean[] { true, true, true, true, true,
				true, true, true, true, true, true, true };
		data = new ArrayList<SoundInfo>();
		wordPicId = ConstantLetters.wordPicId[levelIndex];
		commonLayout = BoundsTable.getBounds(levelIndex);
		dir = Tools.isLetvSpecialSdcard() + "/raz_english_tv/letters/";
		// Must follow the creation of data, because getData adds into that list.
		getData();
		if (Tools.isPlayMusic()) {
			musicPlayer = helper.playAudioFile(musicPlayer,
					MediaCommon.getLettersBgMp3(1));
		}

	}

	/**
	 * Restarts the animation, clearing its color filter only when it was not running. The sound
	 * still starts when the animation is null: sound group 1 for stages 0 to 2, group 2 for stages
	 * 3 to 5, and none for stage 6 or above.
	 */
	private void effectsBeginAnimation(final AnimationDrawable stageAnimation) {
		if (stageAnimation != null && !stageAnimation.isRunning()) {
			stageAnimation.clearColorFilter();
			stageAnimation.start();
		} else if (stageAnimation != null) {
			stageAnimation.start();
		}

		if (stage <= 2) {
			startSoundThread(true, 1);
		} else if (stage > 2 && stage <= 5) {
			startSoundThread(true, 2);
		}
	}

	/**
	 * Builds one SoundInfo per path for the level, with index j matching the position that
	 * playWordSound reads. A null or empty path array leaves data empty, so no word sound can
	 * play.
	 */
	private void getData() {
		String[] path = SoundPathTable.judgeLetter(levelIndex);
		if (path != null && path.length > 0) {
			for (int j = 0; j < path.length; j++) {
				SoundInfo item = new SoundInfo();
				item.path = ConstantLetters.path_letters + path[j];
				item.index = j;
				data.add(item);
			}
		}
	}

	/**
	 * Needs initData to have run first, for helper, the scales and commonLayout; setImageViews
	 * must come before layoutView and refreshLetters, which read its arrays.
	 */
	private void initViews() {
		exitButton = (ImageButton) findViewById(R.id.main_topBar_exitBtn);

		pictureLayout = (RelativeLayout) findViewById(R.id.letters_page_common_layout);
		secondPictureLayout = (RelativeLayout) findViewById(R.id.letters_page_common_layout2);
		wordPanel = (RelativeLayout) findViewById(R.id.letters_category_word_layout);
		letterPanel = (RelativeLayout) findViewById(R.id.letters_category_letter_layout);

		wordPictureView = (ImageView) findViewById(R.id.letters_picture);
		effectsButton = (ImageButton) findViewById(R.id.letters_effect_btn);
		hintView = (ImageView) findViewById(R.id.letters_hint);
		setViewBackground(effectsButton, CommonBitmap.drawableChange(imgDir, "effects_1"));

		letterView1 = (ImageView) findViewById(R.id.letters_word_view1);
		letterView2 = (ImageView) findViewById(R.id.letters_word_view2);
		letterView3 = (ImageView) findViewById(R.id.letters_word_view3);
		letterView4 = (ImageView) findViewById(R.id.letters_word_view4);
		letterView5 = (ImageView) findViewById(R.id.letters_word_view5);
		letterView6 = (ImageView) findViewById(R.id.letters_word_view6);
		letterView7 = (ImageView) findViewById(R.id.letters_word_view7);
		letterView8 = (ImageView) findViewById(R.id.letters_word_view8);

		letterButton1 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn1);
		letterButton2 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn2);
		letterButton3 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn3);
		backButton1 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn4);
		letterButton5 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn5);
		letterButton6 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn6);
		letterButton7 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn7);
		letterButton8 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn8);
		letterButton9 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn9);
		letterButton10 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn10);
		letterButton11 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn11);
		letterButton12 = (ImageButton) letterPanel
				.findViewById(R.id.letters_letter_btn12);

		helper.applyViewPosition(exitButton, 0, LayoutTable.flagBounds, scaleX,
				scaleY, 0, 0, 1f);

		setImageViews();
		layoutView(wordPictureView, 0);
		switchBackground(true);
		refreshLetters();
		// For a prologue level, the first picture is set only when the prologue's first extra name
		// is null or empty; otherwise this method leaves the picture without a background.
		if (isPrologue) {
			String extraId = ConstantLetters.extraName[ConstantLetters.prologueIndex(levelIndex)][0];
			if (extraId == null || extraId.equals("")) {
				setViewBackground(wordPictureView,
						CommonBitmap.drawableChange(imgDir, ConstantLetters.firstPicId[levelIndex]));
			}
		} else {
			setViewBackground(wordPictureView,
					CommonBitmap.drawableChange(imgDir, ConstantLetters.firstPicId[levelIndex]));
		}
		setEffectsPosition(effectsButton);
		// Buttons share one image per group of three; for example, button 7 uses
		// allPhysical[levelIndex][2].
		if (letterButtons != null && letterButtons.length > 0) {
			Fixedlayout = PositionTable.getBounds(levelIndex);
			for (int i = 0; i < letterButtons.length; i++) {
				letterButtons[i].setOnFocusChangeListener(this);
				layoutViewCommon(letterButtons[i], i, Fixedlayout);
				setViewBackground(letterButtons[i], CommonBitmap.drawableChange(imgDir, ConstantLetters.allPhysical[levelIndex][i / 3]));
				letterButtons[i].setOnClickListener(this);
			}
		}

		effectsButton.setOnFocusChangeListener(this);

		exitButton.setOnFocusChangeListener(this);

		effectsButton.setOnClickListener(this);

		exitButton.setOnClickListener(this);
	}

	/**
	 * Stages 0 and 1 use word data 0, and stage 2 onward uses word data 1. All eight slots are
	 * cleared first, then the first resId.length slots are filled, so resId can hold at most eight
	 * entries and letters must be at least as long.
	 */
	final void refreshLetters() {
		letterView1.setImageDrawable(CommonBitmap.drawableChange(imgDir, wordPicId));
		int stageIndex = 1;
		if (stage < 2) {
			stageIndex = 0;
		} else {
			letterView1.clearAnimation();
		}
		letters = ConstantLetters.currentWordData(levelIndex, stageIndex);
		int[] resId = ConstantLetters.currentLetterData(levelIndex, stageIndex);
		if (letterImageViews != null && letterImageViews.length > 0) {
			for (int i = 0; i < letterImageViews.length; i++) {
				letterImageViews[i].setImageDrawable(null);
			}
		}
		for (int i = 0; i < resId.length; i++) {
			layoutView(letterImageViews[i], resId[i]);
			letterImageViews[i].setImageDrawable(CommonBitmap.drawableChange(imgDir,
					letters[i]));
		}
	}

	/**
	 * The exit button is checked before the one-second filter, so it reacts even to quick repeated
	 * presses.
	 */
	@Override
	public void onClick(final View v) {
		if (exitButton == v) {
			releaseAndFinish();
		}
		long current = System.currentTimeMillis();
		// Ignore clicks that follow each other within a second
		if (current - currentTime > 1000) {
			currentTime = System.currentTimeMillis();
			// An effects click hides the button and hint, starts the stage animation and posts
			// NextLevelTask after animationDuration; a value of 0 posts it at once.
			if (v == effectsButton) {
				wordAnimation.stop();
				effectsButton.setVisibility(View.GONE);
				hintView.clearAnimation();
				hintView.setVisibility(View.GONE);
				beginStageAnimation();
				long stageAnimationDuration = animationDuration;
				Handler handler = new Handler();
				handler.postDelayed(new NextLevelTask(this), stageAnimationDuration);
			} else if (v == letterButton1) {
				putLetterToWord(0);
			} else if (v == letterButton2) {
				putLetterToWord(1);
			} else if (v == letterButton3) {
				putLetterToWord(2);
			} else if (v == backButton1) {
				putLetterToWord(3);
			} else if (v == letterButton5) {
				putLetterToWord(4);
			} else if (v == letterButton6) {
				putLetterToWord(5);
			} else if (v == letterButton7) {
				putLetterToWord(6);
			} else if (v == letterButton8) {
				putLetterToWord(7);
			} else if (v == letterButton9) {
				putLetterToWord(8);
			} else if (v == letterButton10) {
				putLetterToWord(9);
			} else if (v == letterButton11) {
				putLetterToWord(10);
			} else if (v == letterButton12) {
				putLetterToWord(11);
			}
		}
	}

	/**
	 * Does nothing for an index of 12 or more, for an already used button, or while a sound is
	 * pending; in the last case the button stays available.
	 */
	private void putLetterToWord(int position) {
		if (position < lettersStatusArray.length
				&& lettersStatusArray[position]) {
			if (soundIsOk) {
				buttonPosition = position;
				soundIsOk = false;
				lettersStatusArray[position] = false;
				// The button keeps its group's image, now the shadow version, so a used button is
				// shown as used.
				if (position < letterButtons.length) {
					setViewBackground(letterButtons[position],
							CommonBitmap.drawableChange(imgDir, ConstantLetters.allPhysicalShadow
									[levelIndex][position / 3]));
					// Each group of three buttons plays one sound
					if (position / 3 == 0 || position / 3 == 1) {
						// Groups 0 and 1 share sound 0; e.g. position 7 gives 7/3 = 2 and sound 1,
						// and position 10 gives group 3 and sound 2.
						startSoundThread(false, 0);
					} else if (position / 3 == 2) {
						startSoundThread(false, 1);
					} else if (position / 3 == 3) {
						startSoundThread(false, 2);
					} else {
						soundIsOk = true;
					}
				}
			}
		}
	}

	/**
	 * Starts a new thread on every call; fromAnimation is true from effectsBeginAnimation and
	 * false from letter clicks.
	 */
	private void startSoundThread(boolean fromAnimation, int position) {
		new Thread(new DelayedStartTask(this, fromAnimation, position)).start();
	}

	/**
	 * Positions a view from row index of the level's commonLayout; layoutViewCommon does the same
	 * with any table passed in.
	 */
	private void layoutView(View view, int index) {

		helper.applyViewPosition(view, index, commonLayout, scaleX, scaleY, 0, 0,
				1f);
	}

	private void layoutViewCommon(View view, int index, int[][] layout) {

		helper.applyViewPosition(view, index, layout, scaleX, scaleY, 0, 0,
				1f);
	}

	/**
	 * The order of the assignments sets the index that each click and focus handler uses.
	 */
	private void setImageViews() {
		letterImageViews = new ImageView[8];
		letterImageViews[0] = letterView1;
		letterImageViews[1] = letterView2;
		letterImageViews[2] = letterView3;
		letterImageViews[3] = letterView4;
		letterImageViews[4] = letterView5;
		letterImageViews[5] = letterView6;
		letterImageViews[6] = letterView7;
		letterImageViews[7] = letterView8;

		letterButtons = new ImageButton[12];
		letterButtons[0] = letterButton1;
		letterButtons[1] = letterButton2;
		letterButtons[2] = letterButton3;
		letterButtons[3] = backButton1;
		letterButtons[4] = letterButton5;
		letterButtons[5] = letterButton6;
		letterButtons[6] = letterButton7;
		letterButtons[7] = letterButton8;
		letterButtons[8] = letterButton9;
		letterButtons[9] = letterButton10;
		letterButtons[10] = letterButton11;
		letterButtons[11] = letterButton12;
	}

	/**
	 * setBackground exists from API 16; older releases use setBackgroundDrawable.
	 */
	final void setViewBackground(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 1 shows the picture, 2 hides it keeping its place (GameHandler: levels 13 and 17 when their
	 * picture's animation is handed over; messages 2 and 7 show it again).
	 */
	final void setVisibility(ImageView view, int type) {
		view.setVisibility(type == 2 ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Twelve frames named namePrefix1 to namePrefix12, 200 ms each, looping, so one cycle lasts
	 * 2400 ms. onClick stops wordAnimation, so it must be built before the effects button is
	 * clicked.
	 */
	final void buildWordAnimation(String path, String namePrefix) {
		wordAnimation = new AnimationDrawable();
		for (int i = 1; i <= 12; i++) {
			wordAnimation.addFrame(CommonBitmap.drawableBmp(path, namePrefix + i), 200);
		}
		wordAnimation.setOneShot(false);
	}

	/**
	 * Restarts the music that onPause paused, if the music is on and the player still exists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (musicPlayer != null) {
			if (!musicPlayer.isPlaying()) {
				musicPlayer.start();
			}
		}
	}

	/**
	 * Word mode shows the word panel on the word background. Letter mode focuses the first button,
	 * puts the hint on slot 0 of Fixedlayout and shows the letter panel, so it needs Fixedlayout
	 * to be assigned already.
	 */
	final void switchBackground(boolean isWord) {
		if (isWord) {
			setViewBackground(pictureLayout,
					CommonBitmap.drawableChange(imgDir, ConstantLetters.wordBg[levelIndex]));
			wordPanel.setVisibility(View.VISIBLE);
			letterPanel.setVisibility(View.GONE);
		} else {
			CommonUtil.setBtnFocus(letterButton1);
			setTipsPosition(0);
			setViewBackground(pictureLayout,
					CommonBitmap.drawableChange(imgDir, ConstantLetters.physicalBg[levelIndex]));
			wordPanel.setVisibility(View.GONE);
			letterPanel.setVisibility(View.VISIBLE);
			layoutViewCommon(hintView, 0, Fixedlayout);
			hintView.setVisibility(View.VISIBLE);
			CommonAnimation.startShouAnimation(hintView);
		}
	}

	/**
	 * Stages 0 and 3 start stageOne and stageFour directly. For level 7, stage 0 also shows
	 * stageOne as the picture background. Stages 1, 2, 4 and 5 store what chooseAnimation started
	 * back into their field, so a field may end up holding stageOne or stageFour.
	 */
	protected void beginStageAnimation() {
		startStageThread();
		if (stage == 0) {
			if (stage == 0 && levelIndex == 7) {
				setViewBackground(wordPictureView, stageOneAnimation);
			}
			effectsBeginAnimation(stageOneAnimation);
		} else if (stage == 1) {
			stageTwoAnimation = chooseAnimation(stageTwoAnimation);
		} else if (stage == 2) {
			stageThreeAnimation = chooseAnimation(stageThreeAnimation);
		} else if (stage == 3) {
			effectsBeginAnimation(stageFourAnimation);
		} else if (stage == 4) {
			stageFiveAnimation = chooseAnimation(stageFiveAnimation);
		} else if (stage == 5) {
			stageSixAnimation = chooseAnimation(stageSixAnimation);
		}
	}

	/**
	 * Stages 1, 2, 4 and 5 hand over to that stage's animation and stop the previous one. Stage 3
	 * stops the third animation after starting DelayedFinishTask, stage 6 starts
	 * DelayedMessageTask, and stage 0 does nothing.
	 */
	final void playStageAnimation() {
		if (stage == 1) {
			switchAnimation(stageTwoAnimation, stageOneAnimation);
		} else if (stage == 2) {
			switchAnimation(stageThreeAnimation, stageTwoAnimation);
		} else if (stage == 3) {
			startStageThreeThread();
			stageThreeAnimation.stop();
		} else if (stage == 4) {
			switchAnimation(stageFiveAnimation, stageFourAnimation);
		} else if (stage == 5) {
			switchAnimation(stageSixAnimation, stageFiveAnimation);
		} else if (stage == 6) {
			startStageSixThread();
		}
	}

	/**
	 * Each starter below creates a fresh thread per call; none keeps a reference to its thread.
	 */
	private void startLoadThread() {
		new Thread(new EffectsLoadTask(this)).start();
	}

	private void startPrepareThread() {
		new Thread(new PreloadTask(this)).start();
	}

	private void startInitThread() {
		new Thread(new FirstPicLoadTask(this)).start();
	}

	private void startStageSixThread() {
		new Thread(new DelayedMessageTask(this)).start();
	}

	private void startStageThread() {
		new Thread(new AnimationStartTask(this)).start();
	}

	private void startStageThreeThread() {
		new Thread(new DelayedFinishTask(this)).start();
	}

	/**
	 * Starts the animation of the current stage, or the given one when the
	 * level has no special animation for it.
	 */
	private AnimationDrawable chooseAnimation(AnimationDrawable defaultAnimation) {
		// Table index: stage 1 gives 0, stage 2 gives 1, stage 4 gives 2 and stage 5 gives 3. A
		// true entry keeps stageOne for stages below 3 and stageFour for the rest; a false entry
		// uses defaultAnimation.
		int stageIndex = 0;
		AnimationDrawable animation = null;
		if (stage < 3) {
			stageIndex = stage - 1;
			animation = stageOneAnimation;
		} else {
			stageIndex = stage - 2;
			animation = stageFourAnimation;
		}
		if (!ConstantLetters.animationStatus[levelIndex][stageIndex]) {
			animation = defaultAnimation;
		}
		effectsBeginAnimation(animation);
		return animation;
	}

	/**
	 * Picks the animation by the same table as chooseAnimation. It passes the animation to
	 * uiHandler as message 0, shows and focuses the effects button again with the hint on it, then
	 * stops stopAnimation.
	 */
	private void switchAnimation(AnimationDrawable useAnimation,
			AnimationDrawable stopAnimation) {
		int stageIndex = 0;
		AnimationDrawable animation = null;
		if (stage < 3) {
			stageIndex = stage - 1;
			animation = stageOneAnimation;
		} else {
			stageIndex = stage - 2;
			animation = stageFourAnimation;
		}
		if (!ConstantLetters.animationStatus[levelIndex][stageIndex]) {
			animation = useAnimation;
		}
		uiHandler.sendMessage(uiHandler.obtainMessage(0, animation));
		effectsButton.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.VISIBLE);
		CommonUtil.setBtnFocus(effectsButton);
		restartHint();
		stopAnimation.stop();
	}

	/**
	 * Out-of-range positions do nothing and leave soundIsOk unchanged. The one-second sleep blocks
	 * the calling thread, and letter clicks during that time are ignored.
	 */
	final void playWordSound(int position) {
		int len = data.size();
		if (position >= 0 && position < len) {
			playSound(data.get(position).path);
			try {
				Thread.sleep(1000);
				soundIsOk = true;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on both focus gain and focus loss, because hasFocus is not checked. Exit moves the hint
	 * to the flag bounds, effects moves it to the effects spot, and each letter button moves it to
	 * its own slot.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == exitButton) {
			hintView.setVisibility(View.VISIBLE);
			helper.applyViewPosition(hintView, 0, LayoutTable.flagBounds,
					scaleX, scaleY, 0, 0, 1f);
			CommonAnimation.startShouAnimation(hintView);
		} else if (v == effectsButton) {
			restartHint();
		} else if (v == letterButton1) {
			setTipsPosition(0);
		} else if (v == letterButton2) {
			setTipsPosition(1);
		} else if (v == letterButton3) {
			setTipsPosition(2);
		} else if (v == backButton1) {
			setTipsPosition(3);
		} else if (v == letterButton5) {
			setTipsPosition(4);
		} else if (v == letterButton6) {
			setTipsPosition(5);
		} else if (v == letterButton7) {
			setTipsPosition(6);
		} else if (v == letterButton8) {
			setTipsPosition(7);
		} else if (v == letterButton9) {
			setTipsPosition(8);
		} else if (v == letterButton10) {
			setTipsPosition(9);
		} else if (v == letterButton11) {
			setTipsPosition(10);
		} else if (v == letterButton12) {
			setTipsPosition(11);
		}
	}

	/**
	 * Moves the hint to slot i of Fixedlayout, then drops the focus state of the last clicked
	 * button and resets buttonPosition to -1, so this happens once per click.
	 */
	private void setTipsPosition(int i) {
		layoutViewCommon(hintView, i, Fixedlayout);
		CommonAnimation.startShouAnimation(hintView);
		// Clear the focus state left on the last clicked letter button
		if (buttonPosition != -1) {
			if (buttonPosition < 12) {
				CommonUtil
						.setBtnFocusStatus(letterButtons[buttonPosition], false);
				buttonPosition = -1;
			}
		}
	}

	/**
	 * Puts the hint at index 0 of BoundsTable.fixedBounds, the same spot setEffectsPosition gives
	 * the effects button.
	 */
	final void restartHint() {
		setEffectsPosition(hintView);
		CommonAnimation.startShouAnimation(hintView);
	}

	/**
	 * Back is consumed after releasing the players; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOk = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseAndFinish();
			isOk = true;
			return isOk;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Example: the 12-frame word animation gives 12 x 200 = 2400 ms, plus 120 ms, for a total of
	 * 2520 ms.
	 */
	final void setAnimation(AnimationDrawable time) {
		effectsButton.setVisibility(View.VISIBLE);
		animationDuration = 0;
		for (int i = 0; i < time.getNumberOfFrames(); i++) {
			animationDuration += time.getDuration(i);
		}
		animationDuration += 120;
		hintView.setVisibility(View.VISIBLE);
		restartHint();
		CommonUtil.setBtnFocus(effectsButton);

	}

	/**
	 * Exit, back and onDestroy all reach this method. The catch lets finish() run even if stopping
	 * a player throws. Setting soundReleased under the same lock as playSound means a worker
	 * thread cannot start a new player after the release.
	 */
	final void releaseAndFinish() {
		try {
			if (data != null && data.size() > 0) {
				data.clear();
			}
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}
			synchronized (this) {
				soundReleased = true;
				if (soundPlayer != null) {
					soundPlayer.stop();
					soundPlayer.release();
					soundPlayer = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();

	}

	/**
	 * Returns true only when every button has been used; the first unused one ends the scan with
	 * false.
	 */
	final boolean isAllLettersSelected() {
		for (int i = 0; i < lettersStatusArray.length; i++) {
			if (lettersStatusArray[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Synchronized with releaseAndFinish. It releases the previous player so that only one sound
	 * plays at a time. Each step has its own try, so a failed setDataSource or prepare is logged
	 * and the later steps still run.
	 */
	public synchronized void playSound(String soundPath) {
		if (soundReleased) {
			return;
		}
		try {
			if (soundPlayer != null) {
				soundPlayer.release();
				soundPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			soundPlayer = new MediaPlayer();
			soundPlayer.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			soundPlayer.setDataSource(soundPath);
			soundPlayer.setLooping(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			soundPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			soundPlayer.start();
			soundPlayer
					.setOnCompletionListener(new ReleaseOnCompletionListener(
							this));
			soundPlayer.setOnErrorListener(new ReleaseOnErrorListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: the layout must exist before initViews, and initData must set helper, the
	 * scales and levelIndex first; the three loader threads start last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letters_page);
		initData();
		initViews();
		startLoadThread();
		startPrepareThread();
		startInitThread();
	}

	/**
	 * context is cleared only when it still refers to this instance, so a newer instance keeps its
	 * own value.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseAndFinish();
		if (context == this) {
			context = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (musicPlayer != null) {
			musicPlayer.pause();
		}
	}
}
