/*
 * Runs a two-stage listening quiz, driven by a TV remote, on top of one lesson video that plays in
 * segments taken from rows of ConstantAmerica.timeAmerica4_2. setCirclePlay polls the video
 * position on a worker thread. When a segment ends it picks the next row and sends handler
 * messages. The counter time acts as a generation number, so a newer loop makes older ones quit.
 * Stage 0 shows four letter pictures and counts right picks toward 5; stage 1 shows three word
 * pictures and counts toward 8. Click, focus and key handlers share mClick, keyLocked, isPlay and
 * stage with that loop, and prompts are played from a SoundPool by id through findSoundById.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerPositions;
import com.renlavex.raz_tv.config.AssetNames;
import com.renlavex.raz_tv.config.ButtonPositions;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAmerica4_2Activity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener {
	/**
	 * Word-stage layout: setVisible hides it in stage 0 and shows it, with ivV and ivY, in stage
	 * 1.
	 */
	RelativeLayout rl_2;
	ImageView replay;
	/**
	 * In stage 0 this panel sits on slot 4 with countImages[0]; in stage 1 it moves to slot 10 and
	 * shows iv_count_map.
	 */
	private ImageView ivZheDang;
	/**
	 * Pointing-hand marker that follows focus; stopShou hides it after a right answer.
	 */
	private ImageView iv6;
	ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv4;
	/**
	 * iv7 to iv10 are the right/wrong marks for stage 0, placed on the same slots 0 to 3 as iv1 to
	 * iv4.
	 */
	private ImageView iv7;
	private ImageView iv8;
	private ImageView iv9;
	private ImageView iv10;
	/**
	 * Single right/wrong mark for stage 1; setSigns moves it over the chosen picture.
	 */
	private ImageView ivRight;
	private ImageView ivV;
	ImageView ivY;
	/**
	 * Holds the four answer images so onFocusChange can recognise them; the replay button is
	 * checked separately.
	 */
	private ImageView[] mImageButtons;
	private Button btn;
	private String pictureRoot;
	/**
	 * Five picture numbers as strings, three real ones plus two "0" entries; rightNames[mListen]
	 * is the current stage-0 answer and indexes AssetNames.bx2Pairs.
	 */
	private String[] rightNames;
	/**
	 * Six distractor numbers: the first three go into files, and the fourth is the spare that
	 * deleteD copies in.
	 */
	private String[] picNames;
	/**
	 * The four numbers shown in stage 0, in display order; files[i] belongs to mImageButtons[i].
	 */
	private String[] files;
	/**
	 * Stage-1 targets; words[wordNum] is the current syllable and also selects its prompt sound
	 * through aKana.
	 */
	private String[] words;
	/**
	 * The three stage-1 choices built by prepareData; one of them equals words[wordNum].
	 */
	private String[] s;
	/**
	 * Loaded sounds searched by index in findSoundById; asking for an index that is not present
	 * plays nothing.
	 */
	List<SoundInfo> list2;
	SoundPool soundPool;
	private int soundId;
	LevelAmerica4_2Handler handler;
	Context mContext;
	/**
	 * releaseMusic sets this to null, and a running poll loop then stops at its next check.
	 */
	MyVideoView mPlayer;
	private String pathLesson;
	private ViewHelper helper;
	private ViewHelper helperClick;
	private RelativeLayout rl;

	/**
	 * Scale factors from a 1280x720 design to the real screen; for example, a 1920-pixel-wide
	 * screen gives 1.5.
	 */
	private float portWidthRatio = 1;
	private float portHeightRatio = 1;
	private MediaPlayer bgMusic = null;

	/**
	 * Set to true after a right answer to block further answer clicks; a wrong answer resets it to
	 * false so the child can try again.
	 */
	boolean mClick = false;
	/**
	 * While true, onKeyDown swallows all four D-pad keys.
	 */
	boolean keyLocked = false;
	/**
	 * Poll loops stop once this is false; seekToSegment clears it and sets it again around a jump,
	 * and releaseMusic and onDestroy clear it.
	 */
	boolean playFlag = false;
	/**
	 * Bounds of the current segment in milliseconds: each table value minus delayTime.
	 */
	int segmentBegin = 0;
	private int segmentEnd = 0;
	/**
	 * Each poll loop is given the current value and quits once time has moved on, so incrementing
	 * it cancels the older loop.
	 */
	int time = 0;
	/**
	 * Lets setCirclePlay send message 0 only once after each seekToSegment, for rows whose column
	 * 4 is 1.
	 */
	boolean videoisFirst = true;
	/**
	 * Row of timeAmerica4_2 now playing; columns 0 and 1 are the bounds, column 3 the next row,
	 * and column 4 is the flag tested in setCirclePlay.
	 */
	int initCircleFalg = 0;
	private int stopPosition = 0;
	/**
	 * Counts onResume calls; the first call, right after onCreate, doesn't restart playback.
	 */
	private int resumeTimes = 0;
	private int delayTime = 0;
	/**
	 * Stage-0 goal: the number of right answers shown after the slash on the counter.
	 */
	private static final int this1 = 5;
	/**
	 * Stage-1 goal; intiPic2 writes the same 8 as a literal.
	 */
	private static final int this2 = 8;
	/**
	 * Round counters are capped at 5 and 8 by vidioStart1 and intiPic2.
	 */
	int round1Times = 0;
	int round2Times = 0;
	int rightNum1 = 0;
	int rightNum2 = 0;
	private long lastClickTime = 0;
	/**
	 * setCirclePlay sets this when row 5, 7 or 9 ends; vidioStart1 and intiPic2 build a question
	 * only while it is true, then clear it.
	 */
	boolean isPlay = true;
	// 0: letter questions, 1: word questions
	int stage = 0;
	/**
	 * Index into rightNames; this class only ever sets it to 0, in init.
	 */
	int mListen = 0;
	int wordNum = 0;

	/**
	 * A syllable's position here gives its sound id: plus 20 in playSound2 and plus 12 in
	 * playSound3, so "ot" at index 3 maps to 23 and 15.
	 */
	private String[] aKana = { "at", "et", "an", "ot", "op", "ut", "ub", "in" };
	/**
	 * Letter sound names; position plus 2 gives the sound id, so flash_v_sound is 2 and
	 * flash_w_sound is 11.
	 */
	private String[] xIn = { "flash_v_sound", "flash_c_sound", "flash_d_sound",
			"flash_f_sound", "flash_h_sound", "flash_k_sound",
			"flash_p_sound", "flash_q_sound", "flash_t_sound",
			"flash_w_sound" };

	/**
	 * Must run before setVideo, because it creates the helpers, answer data, SoundPool and the
	 * handler tied to the calling thread's looper; sound loading starts on its own thread here.
	 */
	private void init() {
		mContext = this;
		portWidthRatio = screenWidth / 1280.0f;
		portHeightRatio = screenHeight / 720.0f;

		helper = new ViewHelper();
		helperClick = new ViewHelper();

		pathLesson = ConstantEp.path_reading04 + "america_level4_2.mp4";
		pictureRoot = ConstantEp.path_reading04 + "images/";

		initCircleFalg = 0;
		delayTime = Tools.delayTime();
		// Row 0 is the first segment played.
		segmentBegin = ConstantAmerica.timeAmerica4_2[initCircleFalg][0] - delayTime;
		segmentEnd = ConstantAmerica.timeAmerica4_2[initCircleFalg][1] - delayTime;
		mClick = false;
		time = 0;
		resumeTimes = 0;
		mListen = 0;
		words = new String[8];
		// words becomes the array that BaseCommon.geStringYiweiRand returns for
		// AssetNames.phonicSyllables.
		words = BaseCommon.geStringYiweiRand(AssetNames.phonicSyllables);

		new RelativeLayout(mContext);
		initAnswers();
		list2 = new ArrayList<SoundInfo>();
		// Plays at most five streams at once, on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		startLoadTask();
		handler = new LevelAmerica4_2Handler(this, Looper.myLooper());
	}

	/**
	 * Starts LevelAmerica4_2TripleMessageRunnable on a new thread with time and soundID; bigJump
	 * calls it with 1000 and 12.
	 */
	private void stopSound(long time, int soundID) {
		new Thread(new LevelAmerica4_2TripleMessageRunnable(this, time,
				soundID)).start();

	}

	/**
	 * Searches list2 in order and plays the first entry whose index equals id, at full left and
	 * right volume, priority 1, no repeat and normal rate. Once releaseMusic has nulled soundPool,
	 * nothing plays.
	 */
	private void findSoundById(int id) {
		int size = list2.size();
		for (int i = 0; i < size; i++) {
			SoundInfo sound = list2.get(i);
			int index = sound.index;
			if (index == id) {
				if (soundPool != null) {
					soundId = sound.soundId;
					soundPool.play(soundId, 1, 1, 1, 0, 1);
					return;
				}
			}
		}

	}

	// Used by the helper runnables of this screen.
	static void callDoCircle(LevelAmerica4_2Activity activity, long time) {
		// These static methods let the helper runnables call the private doCircle, doCircle2 and
		// findSoundById.
		activity.doCircle(time);
	}

	static void callDoCircle2(LevelAmerica4_2Activity activity, long time) {
		activity.doCircle2(time);
	}

	static void callFindSoundById(LevelAmerica4_2Activity activity, int id) {
		activity.findSoundById(id);
	}

	/**
	 * Index 0, 1 or 2 picks iv7, iv8 or iv9; any other value falls through to iv10.
	 */
	private void setRightSingn(int index, boolean isRight) {
		ImageView right;
		if (index == 0) {
			right = iv7;
		} else if (index == 1) {
			right = iv8;
		} else if (index == 2) {
			right = iv9;
		} else {
			right = iv10;
		}
		if (isRight) {
			right.setBackgroundResource(R.drawable.dui);
		} else {
			right.setBackgroundResource(R.drawable.cuo);
		}
		right.setVisibility(View.VISIBLE);
	}

	/**
	 * Each call starts a separate thread; doCircle2 does the same with the alternate runnable.
	 */
	private void doCircle(long time) {

		new Thread(new LevelAmerica4_2TimedPlayRunnable(this, time)).start();

	}

	private void doCircle2(long time) {
		new Thread(new LevelAmerica4_2TimedPlayAltRunnable(this, time)).start();

	}

	private void startLoadTask() {
		new Thread(new LevelAmerica4_2SoundLoader(this)).start();
	}

	/**
	 * The caller passes the current value of time, so the started runnable belongs to that
	 * generation.
	 */
	final void startSegmentTask(int circleIndex) {
		new Thread(new LevelAmerica4_2CirclePlayRunnable(this, circleIndex))
				.start();
	}

	// Picks three right answers (padded with "0") and six distractors.
	private void initAnswers() {
		// Example: if getList(9) begins {4, 0, 7, ...}, rightNames is {"5","1","8","0","0"} before
		// geStringYiweiRand is applied, and picNames takes list[3] to list[8], each plus one.
		rightNames = new String[5];
		picNames = new String[6];
		files = new String[4];
		int[] list = BaseCommon.getList(9);
		for (int i = 0; i < 5; i++) {
			if (i < 3) {
				rightNames[i] = String.valueOf(list[i] + 1);
			} else {
				rightNames[i] = "0";
			}
		}
		for (int i = 3; i < 9; i++) {
			picNames[i - 3] = String.valueOf(list[i] + 1);
		}
		rightNames = BaseCommon.geStringYiweiRand(rightNames);
	}

	private void initQuestion() {
		picNames = BaseCommon.geStringYiweiRand(picNames);
		// Column 1 of a bx2Pairs row is its sound name; column 0, read by getIndex, is its picture
		// name.
		String letter = AssetNames.bx2Pairs[Integer.parseInt(rightNames[mListen])][1];
		// When the answer sounds as flash_c_sound, distractors that sound as flash_k_sound are
		// swapped out, and the same happens the other way round.
		if (letter.equals("flash_c_sound")) {
			deleteD("flash_k_sound");
		} else if (letter.equals("flash_k_sound")) {
			deleteD("flash_c_sound");
		}
		for (int i = 0; i < 3; i++) {
			files[i] = picNames[i];
		}
		// Only the last slot gets the answer before files is passed through geStringYiweiRand.
		files[3] = rightNames[mListen];
		files = BaseCommon.geStringYiweiRand(files);
	}

	/**
	 * Jumps to row index. playFlag is cleared and time incremented so the running loop quits. Then
	 * the bounds and position are set and a fresh loop is started with the new time before
	 * playFlag is set again. If any step throws, the remaining steps are skipped silently.
	 */
	final void seekToSegment(int index) {
		try {
			playFlag = false;
			time++;
			segmentBegin = ConstantAmerica.timeAmerica4_2[index][0] - delayTime;
			segmentEnd = ConstantAmerica.timeAmerica4_2[index][1] - delayTime;
			mPlayer.seekTo(ConstantAmerica.timeAmerica4_2[index][0] - delayTime);
			videoisFirst = true;
			initCircleFalg = index;
			startSegmentTask(time);
			playFlag = true;
		} catch (Exception e) {
		}
	}

	/**
	 * Copies the first three syllables of a reordered list into s, skipping the target, then
	 * writes the target into s[2]. Example: target "at" and list {"an","at","op",...}; j=0 gives
	 * s[0]="an", j=1 matches, j=2 gives s[1]="op", and then s[2]="at". If the target is not among
	 * the three, s[2] is simply overwritten.
	 */
	private void prepareData() {
		boolean isSame = false;
		String[] picNames2 = BaseCommon.geStringYiweiRand(AssetNames.phonicSyllables);
		s = new String[3];
		for (int j = 0; j < 3; j++) {
			if (words[wordNum].equals(picNames2[j])) {
				isSame = true;
			} else if (isSame) {
				s[j - 1] = picNames2[j];
			} else {
				s[j] = picNames2[j];
			}
		}
		s[2] = words[wordNum];
		s = BaseCommon.geStringYiweiRand(s);
	}

	/**
	 * Binds the views and registers the four answers and the replay button for clicks and focus.
	 * It then shows the counter "0/5" and the stage-0 layout, starts the optional looping music,
	 * starts the first loop with time 0, and finally sets up the video.
	 */
	private void setVideo() {

		mPlayer = (MyVideoView) findViewById(R.id.superVideoView);
		rl = (RelativeLayout) findViewById(R.id.rl_video_layout);
		replay = (ImageView) findViewById(R.id.superVideoTopView2Btn);

		ivZheDang = (ImageView) findViewById(R.id.ivZheDang);
		iv6 = (ImageView) findViewById(R.id.ivShou);
		btn = (Button) findViewById(R.id.superVideoVertcalAnswerBtn);
		btn.setFocusable(false);
		iv1 = (ImageView) findViewById(R.id.superVideoVertcalAnswer1);
		iv2 = (ImageView) findViewById(R.id.superVideoVertcalAnswer2);
		iv3 = (ImageView) findViewById(R.id.superVideoVertcalAnswer3);
		iv4 = (ImageView) findViewById(R.id.superVideoVertcalAnswer4);
		iv7 = (ImageView) findViewById(R.id.superVideoVertcalAnswer1Right);
		iv8 = (ImageView) findViewById(R.id.superVideoVertcalAnswer2Right);
		iv9 = (ImageView) findViewById(R.id.superVideoVertcalAnswer3Right);
		iv10 = (ImageView) findViewById(R.id.superVideoVertcalAnswer4Right);
		rl_2 = (RelativeLayout) findViewById(R.id.rl_word_layout);
		ivV = (ImageView) findViewById(R.id.ivV);
		ivY = (ImageView) findViewById(R.id.ivY);
		ivRight = (ImageView) findViewById(R.id.ivRight);
		mImageButtons = new ImageView[4];
		mImageButtons[0] = iv1;
		mImageButtons[1] = iv2;
		mImageButtons[2] = iv3;
		mImageButtons[3] = iv4;
		for (int i = 0; i < mImageButtons.length; i++) {
			mImageButtons[i].setFocusable(true);
			mImageButtons[i].setOnClickListener(this);
			mImageButtons[i].setOnFocusChangeListener(this);
		}
		replay.setFocusable(true);
		replay.setOnClickListener(this);
		replay.setOnFocusChangeListener(this);
		helperClick.setPositionParams(btn, 14, AnswerPositions.counter,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(replay, 0, ButtonPositions.replay,
				portWidthRatio, portHeightRatio);
		btn.setText("0/" + this1);
		disPlayPic1();
		if (Tools.isPlayMusic()) {
			bgMusic = MediaPlayerUtil.playLooping(ConstantEp.path_reading04
					+ "bg_music_america4_2.mp3", bgMusic);
		}

		startSegmentTask(time);
		helper.setupVideo(mPlayer, pathLesson);

	}

	/**
	 * Stage-0 layout: the answers go on slots 0 to 3, and iv7 to iv10 go on the same slots so each
	 * mark covers its picture.
	 */
	private void disPlayPic1() {
		helperClick.setPositionParams(iv1, 0, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(iv2, 1, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(iv3, 2, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(iv4, 3, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(iv7, 0, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(iv8, 1, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(iv9, 2, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(iv10, 3, AnswerPositions.images,
				portWidthRatio, portHeightRatio);

		helperClick.setPositionParams(ivZheDang, 4, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		ivZheDang.setBackgroundDrawable(CommonBitmap.drawableChange(
				pictureRoot, AssetNames.countImages[0]));
	}

	/**
	 * Stage-1 layout: the answers go on slots 5 to 7, which setSigns matches with n + 5; ivV and
	 * ivY share slot 8.
	 */
	final void disPlayPic2() {
		helperClick.setPositionParams(iv1, 5, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(iv2, 6, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(iv3, 7, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(ivV, 8, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(ivY, 8, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		helperClick.setPositionParams(ivZheDang, 10, AnswerPositions.images,
				portWidthRatio, portHeightRatio);

	}

	/**
	 * Builds one stage-0 question only while isPlay is set, then clears it, so further calls do
	 * nothing until the poll loop sets it again.
	 */
	final void vidioStart1() {

		if (isPlay) {
			initQuestion();
			isPlay = false;
			btn.setText(rightNum1 + "/" + this1);
			iv1.setBackgroundDrawable(CommonBitmap.drawableChange(pictureRoot,
					getIndex(0)));
			iv2.setBackgroundDrawable(CommonBitmap.drawableChange(pictureRoot,
					getIndex(1)));
			iv3.setBackgroundDrawable(CommonBitmap.drawableChange(pictureRoot,
					getIndex(2)));
			iv4.setBackgroundDrawable(CommonBitmap.drawableChange(pictureRoot,
					getIndex(3)));
			setVisible();
			round1Times++;
			if (round1Times > 5) {
				round1Times = 5;
			}
			iv1.requestFocus();
		}

	}

	/**
	 * Stage-1 counterpart of vidioStart1: pictures are named "iv_bx3_" plus each choice, and the
	 * focus runnable is posted on iv1 so it runs on the UI thread after this method returns.
	 */
	final void intiPic2() {
		if (isPlay) {
			prepareData();
			isPlay = false;
			btn.setText(rightNum2 + "/" + 8);
			iv1.setBackgroundDrawable(CommonBitmap.drawableChange(pictureRoot,
					"iv_bx3_" + s[0]));
			iv2.setBackgroundDrawable(CommonBitmap.drawableChange(pictureRoot,
					"iv_bx3_" + s[1]));
			iv3.setBackgroundDrawable(CommonBitmap.drawableChange(pictureRoot,
					"iv_bx3_" + s[2]));
			ivV.setBackgroundDrawable(CommonBitmap.drawableChange(pictureRoot,
					"iv_bx2_w_v"));
			ivY.setBackgroundDrawable(CommonBitmap.drawableChange(pictureRoot,
					"iv_bx2_w_line"));
			ivZheDang.setBackgroundDrawable(CommonBitmap.drawableChange(
					pictureRoot, "iv_count_map"));
			setVisible();
			round2Times++;
			if (round2Times > 8) {
				round2Times = 8;
			}

			iv1.post(new LevelAmerica4_2FocusRunnable(this));
		}
	}

	/**
	 * Shows the answer set for the current stage: stage 0 keeps iv4 and hides the word layout,
	 * while stage 1 hides iv4 and shows rl_2, ivV and ivY. All stage-0 marks are hidden.
	 */
	private void setVisible() {
		iv1.setVisibility(View.VISIBLE);
		iv2.setVisibility(View.VISIBLE);
		iv3.setVisibility(View.VISIBLE);
		iv4.setVisibility(View.VISIBLE);
		iv7.setVisibility(View.GONE);
		if (stage == 0) {
			rl_2.setVisibility(View.GONE);
			iv4.setVisibility(View.VISIBLE);
		} else {
			iv4.setVisibility(View.GONE);
			rl_2.setVisibility(View.VISIBLE);
			ivV.setVisibility(View.VISIBLE);
			ivY.setVisibility(View.VISIBLE);
		}

		iv8.setVisibility(View.GONE);
		iv9.setVisibility(View.GONE);
		iv10.setVisibility(View.GONE);
		rl.setVisibility(View.VISIBLE);
		btn.setVisibility(View.VISIBLE);
		replay.setVisibility(View.VISIBLE);
		ivZheDang.setVisibility(View.VISIBLE);

	}

	/**
	 * rl_2 becomes INVISIBLE and keeps its space; the answers, marks and replay button become
	 * GONE.
	 */
	final void unVisible() {
		ivRight.setVisibility(View.INVISIBLE);
		rl_2.setVisibility(View.INVISIBLE);
		iv1.setVisibility(View.GONE);
		iv2.setVisibility(View.GONE);
		iv3.setVisibility(View.GONE);
		iv4.setVisibility(View.GONE);
		iv7.setVisibility(View.GONE);
		iv8.setVisibility(View.GONE);

		iv9.setVisibility(View.GONE);
		iv10.setVisibility(View.GONE);
		replay.setVisibility(View.GONE);
	}

	/**
	 * Players are released before finish, so nothing keeps sounding while the screen closes.
	 */
	private void delaydismiss() {
		/**
		 * 退出
		 */
		releaseMusic();
		finish();

	}

	// Plays the sound whose position in keys matches key, shifted by offset.
	private void playSoundFor(String key, String[] keys, int offset) {
		// Only the first match counts; null or empty keys, or a key that is not found, play
		// nothing.
		if (keys != null && keys.length > 0) {
			int soundIndex = -1;
			for (int i = 0; i < keys.length; i++) {
				if (keys[i].equals(key)) {
					soundIndex = i + offset;
					break;
				}
			}
			if (soundIndex != -1) {
				findSoundById(soundIndex);
			}
		}
	}

	/**
	 * Example: if the answer's sound name is flash_d_sound, it sits at xIn[2], so sound 4 plays.
	 */
	final void playSound1() {
		playSoundFor(
				AssetNames.bx2Pairs[Integer.parseInt(rightNames[mListen])][1],
				xIn, 2);
	}

	private String getIndex(int i1) {
		return AssetNames.bx2Pairs[Integer.parseInt(files[i1])][0];

	}

	/**
	 * Any of the first three picNames whose letter sound is f is replaced by picNames[3], which is not
	 * otherwise copied into files, so f is kept out of the distractors.
	 */
	private void deleteD(String f) {

		for (int r = 0; r < 3; r++) {

			if (AssetNames.bx2Pairs[Integer.parseInt(picNames[r])][1].equals(f)) {
				picNames[r] = picNames[3];

			}

		}
	}

	final void playSound2() {
		playSoundFor(words[wordNum], aKana, 20);
	}

	final void playSound3() {
		playSoundFor(words[wordNum], aKana, 12);
	}

	/**
	 * Sound 2 is the same id that playSound1 uses for flash_v_sound.
	 */
	private void playSound4() {
		findSoundById(2);

	}

	/**
	 * Starts the runnable with 1000 and 12, enlarges ivV over 800 ms, and plays sound 2.
	 */
	private void bigJump() {

		stopSound(1000, 12);

		CommonAnimation.enlargeAnimation2(ivV, 800);

		playSound4();
	}

	final void stopShou() {

		iv6.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(iv6);
	}

	@Override
	public void onClick(View v) {
		if (v == replay) {
			if (stage == 0) {
				playSound1();
			} else {
				playSound2();
			}
		} else if (!mClick
				&& System.currentTimeMillis() - lastClickTime > 800) {
			lastClickTime = System.currentTimeMillis();
			if (v == iv1) {
				agenClick1(iv1, 0);
			} else if (v == iv2) {
				agenClick1(iv2, 1);
			} else if (v == iv3) {
				agenClick1(iv3, 2);
			} else if (v == iv4 && stage == 0) {
				agenClick1(iv4, 3);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.superlele_window_ep05level4overcorrect);
		init();
		setVideo();
	}

	@Override
	protected void onDestroy() {
		playFlag = false;
		super.onDestroy();
		stopPosition = 0;
		releaseMusic();

		handler.removeCallbacksAndMessages(null);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == replay) {
			helperClick.setPositionParams(iv6, 0, ButtonPositions.replay,
					portWidthRatio, portHeightRatio);
		} else {
			for (int i = 0; i < mImageButtons.length; i++) {
				if (v == mImageButtons[i]) {
					iv6.setVisibility(View.VISIBLE);
					iv6.setLayoutParams(LayoutParameters.showLayoutParam(
							mContext, v, 120, 120, 0, 0));

					CommonAnimation.startShouAnimation(iv6);
					break;
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((KeyEvent.KEYCODE_DPAD_LEFT == keyCode && keyLocked)
				|| (KeyEvent.KEYCODE_DPAD_UP == keyCode && keyLocked)
				|| (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && keyLocked)
				|| (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && keyLocked)) {

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {

			delaydismiss();
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			pauseMedia();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		try {
			if (mPlayer != null) {
				stopPosition = mPlayer.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseMedia();
		MediaCommon.pauseMediaplay();
	}

	@Override
	protected void onResume() {
		super.onResume();

		getWindow().getDecorView().setKeepScreenOn(true);
		if (resumeTimes > 0 && mPlayer != null) {

			mPlayer.start();
			mPlayer.seekTo(stopPosition);
			// 重新进入页面，如果不在播视频，从继续开始播视频
			time++;
			startSegmentTask(time);

		}
		if (bgMusic != null && !bgMusic.isPlaying()) {
			bgMusic.start();
		}

		resumeTimes++;
	}

	// Waits until the current segment ends, then picks and starts the next one.
	final void setCirclePlay(int circleIndex) {
		// Checks every 150 ms and leaves early if this loop is stale (circleIndex differs from
		// time), playFlag is cleared, or mPlayer is gone; exceptions inside the loop are ignored.
		int currentPosition = mPlayer.getCurrentPosition();
		do {
			try {
				Thread.sleep(150);
				if (circleIndex != time || !playFlag || mPlayer == null) {
					break;
				}
				currentPosition = mPlayer.getCurrentPosition();
				if (ConstantAmerica.timeAmerica4_2[initCircleFalg][4] == 1
						&& videoisFirst) {
					videoisFirst = false;
					handler.sendMessage(handler.obtainMessage(0,
							Integer.valueOf(initCircleFalg)));
				}
				if (currentPosition >= segmentEnd) {
					break;
				}
			} catch (Exception e) {
			}
		} while (currentPosition < segmentEnd);
		try {
			// A stale loop, or a paused video, ends here without changing any state.
			if (mPlayer.isPlaying() && circleIndex == time) {
				// Ending row 5, 7 or 9 sets isPlay so the next question can be built.
				if (initCircleFalg == 5 || initCircleFalg == 7
						|| initCircleFalg == 9) {
					isPlay = true;
				}
				// Example: once rightNum1 is 5 and row 5 or 7 ends, playback switches to row 9 and
				// stage becomes 1.
				if (rightNum1 == 5
						&& (initCircleFalg == 5 || initCircleFalg == 7)) {
					initCircleFalg = 9;
					stage = 1;
				} else {
					// When 8 words are right and row 11 ends, only message 3 is sent, and the
					// segment bounds stay unchanged.
					if (rightNum2 == 8 && initCircleFalg == 11) {
						handler.sendMessage(handler.obtainMessage(3));
						return;
					}
					// A row with column 4 equal to 0 continues to the row named in column 3;
					// otherwise the same row's bounds are loaded again.
					if (ConstantAmerica.timeAmerica4_2[initCircleFalg][4] == 0) {
						initCircleFalg = ConstantAmerica.timeAmerica4_2[initCircleFalg][3];
					}
				}
				segmentBegin = ConstantAmerica.timeAmerica4_2[initCircleFalg][0]
						- delayTime;
				segmentEnd = ConstantAmerica.timeAmerica4_2[initCircleFalg][1]
						- delayTime;
				handler.sendMessage(handler.obtainMessage(2,
						Integer.valueOf(circleIndex)));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each resource is set to null after release, so a second call, such as from back and then
	 * onDestroy, skips it.
	 */
	private void releaseMusic() {

		playFlag = false;
		if (bgMusic != null) {
			bgMusic.release();
			bgMusic = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}

		if (mPlayer != null) {
			mPlayer.stopPlayback();
			mPlayer = null;
		}

	}

	/**
	 * Errors from pausing are ignored.
	 */
	private void pauseMedia() {
		try {
			if (mPlayer != null) {
				mPlayer.pause();
			}
			if (bgMusic != null) {
				bgMusic.pause();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stage 0 compares files[index] with rightNames[mListen]; stage 1 compares s[index] with
	 * words[wordNum]. A right answer locks clicks and keys and raises its counter, which is capped
	 * at 5 or 8. A wrong answer sends message 5, shows the wrong mark, shakes the view and leaves
	 * clicks open.
	 */
	private void agenClick1(View iv, int index) {
		if (stage == 0) {
			if (files[index].equals(rightNames[mListen])) {
				stopShou();
				keyLocked = true;
				mClick = true;
				setRightSingn(index, true);
				playSound1();
				rightNum1++;
				StatsHelper.trackGamePlay(mContext, "AnswerCorrect", "Brazil3");
				if (rightNum1 > this1) {

					rightNum1 = this1;
				}
				btn.setText(rightNum1 + "/" + this1);
				// Two worker threads start here, one with LevelAmerica4_2DelayedFlagRunnable and
				// one with LevelAmerica4_2DelayedMessage8Runnable.
				delaynext();
				nextQuestion2();
			} else {
				StatsHelper.trackGamePlay(mContext, "AnswerIncorrect",
						"Brazil3");
				handler.sendMessage(handler.obtainMessage(5));
				setRightSingn(index, false);
				CommonAnimation.shakeAnimation(mContext, iv);
				mClick = false;
			}
		} else if (s[index].equals(words[wordNum])) {
			mClick = true;
			setSigns(index, true);
			ivY.setBackgroundDrawable(CommonBitmap.drawableChange(
					pictureRoot, "iv_bx2_w_" + words[wordNum]));
			stopShou();
			keyLocked = true;

			bigJump();
			rightNum2++;
			StatsHelper.trackGamePlay(mContext, "AnswerCorrect", "Brazil3");
			if (rightNum2 > this2) {
				rightNum2 = this2;
			}
			btn.setText(rightNum2 + "/" + this2);
		} else {
			StatsHelper.trackGamePlay(mContext, "AnswerIncorrect", "Brazil3");
			handler.sendMessage(handler.obtainMessage(5));
			setSigns(index, false);
			CommonAnimation.shakeAnimation(mContext, iv);
			mClick = false;
		}
	}

	/**
	 * Example: n = 1 puts ivRight on slot 6, the slot disPlayPic2 gives iv2.
	 */
	private void setSigns(int n, boolean isRight) {
		iv7.setBackgroundDrawable(CommonBitmap.drawableChange(pictureRoot,
				"iv_bx2_w_" + words[wordNum]));
		helperClick.setPositionParams(ivRight, n + 5, AnswerPositions.images,
				portWidthRatio, portHeightRatio);
		if (isRight) {
			ivRight.setBackgroundResource(R.drawable.dui);
		} else {
			ivRight.setBackgroundResource(R.drawable.cuo);
		}
		ivRight.setVisibility(View.VISIBLE);
	}

	private void delaynext() {

		new Thread(new LevelAmerica4_2DelayedFlagRunnable(this)).start();

	}

	private void nextQuestion2() {

		new Thread(new LevelAmerica4_2DelayedMessage8Runnable(this)).start();

	}

}
