/*
 * Runs a two-phase phonics exercise for the letter j over a video that plays in segments. Each row
 * of ConstantAmerica.timeAmerica3_1 gives a segment's start, end, next row and a flag. A
 * background polling loop (setCirclePlay) watches the position and posts messages to
 * LevelAmerica31Handler, which drives shuffle, createbtn1 and tiaoZhuan. In the first eight rounds
 * the player picks the tile showing "j" for a pictured word. In the next five rounds the player
 * picks, among three endings, the one spoken for a j-word. playCount spans both phases (0 to 13),
 * and myTag marks which polling thread is current.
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

/**
 * Screen layouts are given for 1280x720 and scaled by rateX and rateY through sp, which looks up a
 * row of AnimationConstants.positionsAmerica3_1 by its index.
 */
public class LevelAmerica3_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Correct answers so far: 0 to 8 during the first-letter rounds, then 8 to 13 during the
	 * ending rounds.
	 */
	int playCount = 0;

	private MediaPlayer mediaPlayer = null;

	private String path;
	/**
	 * Set on any answer click so that a second tap cannot be scored before the current answer's
	 * follow-up runs.
	 */
	boolean clickLocked = false;
	/**
	 * While true, onKeyDown swallows the four D-pad keys so focus cannot move during a
	 * correct-answer sequence.
	 */
	boolean keysLocked = false;
	boolean isPlaying = false;
	int curTime = 0;
	private int timeEnd = 0;
	int index = 0;

	private int beginSound;
	/**
	 * Arms the one-time WHAT_MSG_INITPROPS message for the current segment; tiaoZhuan re-arms it.
	 */
	boolean bool = true;

	/**
	 * Generation token: each new polling thread gets the incremented value, and older threads stop
	 * once it no longer matches.
	 */
	int myTag = 0;

	/**
	 * Indexed by playCount 0 to 7, so each of the four words is shown twice.
	 */
	String[] trys = new String[] { "jar", "jelly", "jet", "juice",
			"jar", "jelly", "jet", "juice" };
	private String[] firstW = new String[] { "c", "p", "w", "b" };
	/**
	 * Pool of endings for the second phase; endWhao is the same list without "jet", so sound ids 8
	 * to 13 map to its positions.
	 */
	private String[] endW = new String[] { "jap", "jet", "jot", "jan", "jit",
			"jug", "jub" };
	private String[] endWhao = new String[] { "jap", "jot", "jan", "jit",
			"jug", "jub" };
	String[] jja = new String[] { "ap", "et", "ot", "an", "it", "ug", "ub" };
	String[] thWord = new String[] { "jar", "jelly", "jet", "juice" };
	String[] shiBieWords;
	private String[] shiBieWord;

	/**
	 * Which of the three ending slots (0 to 2) was answered correctly; animateFuxiPair uses it to
	 * pick the pair to animate.
	 */
	int flag1 = 0;

	Button countBtn;
	ImageView lizi;
	ImageView zsjzIv;
	private ImageView handIv2;
	ImageView topPic;
	private ImageView mainPic;
	ImageView wd1;
	private ImageView wd2;
	private ImageView wd3;
	ImageView dtdCorrect;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	ImageView fuxi2_1;
	ImageView fuxi4_1;
	ImageView fuxi2_2;
	ImageView fuxi4_2;
	ImageView fuxi2_3;
	ImageView fuxi4_3;

	/**
	 * 根据随机的单词id播放音效
	 * 
	 * @param soundId
	 *            音效id
	 */
	void playSound(int soundId) {
		// Scans linearly for the SoundInfo whose index matches and plays its pool sound once at
		// full volume with no loop; nothing plays if the id is absent or the pool was released.
		int size = soundInfo.size();
		for (int i = 0; i < size; i++) {
			if (soundInfo.get(i).index == soundId && sounds != null) {
				beginSound = soundInfo.get(i).soundId;
				sounds.play(beginSound, 1.0F, 1.0F, 1, 0, 1.0F);
				break;
			}
		}
	}

	/**
	 * 在单词item中查找是否有被选中的item，有的话播放其音效
	 * 
	 * @param ewValue
	 *            选中id
	 * @param array
	 *            总数组
	 * @param yushu
	 */
	void playItemSound(String ewValue, String[] array, int yushu) {
		if (array != null && array.length > 0) {
			int aid = -1;
			for (int i = 0; i < array.length; i++) {
				if (array[i].equals(ewValue)) {
					// The array position is shifted by yushu to form the sound id, e.g. "jot" at
					// endWhao[1] with yushu 8 plays id 9.
					aid = i + yushu;
					break;
				}
			}
			if (aid != -1) {
				playSound(aid);
			}
		}
	}

	List<SoundInfo> soundInfo;

	SoundPool sounds;

	Context context;

	private float rateX = 1.0f;
	private float rateY = 1.0f;
	private ViewHelper viewHelper;

	private void initData() {
		context = this;
		// The ratio scales design-space coordinates, e.g. a 1920-pixel-wide screen gives rateX =
		// 1.5.
		rateX = screenWidth / 1280.0F;
		rateY = screenHeight / 720.0F;
		viewHelper = new ViewHelper();
		path = ConstantEp.path_reading04 + "america_level3_1.mp4";
		imgPath = ConstantEp.path_reading04 + "images/";
		index = 0;
		// Playback starts at row 0 of the segment table.
		curTime = ConstantAmerica.timeAmerica3_1[index][0];
		timeEnd = ConstantAmerica.timeAmerica3_1[index][1];
		clickLocked = false;
		myTag = 0;
		// Zero means onResume has not run yet, so the first resume does not restart or seek the
		// video.
		RUN_ONCE = 0;
		// Index of the table's last row; reaching it makes the polling loop request resource
		// release instead of another segment.
		timee = ConstantAmerica.timeAmerica3_1.length - 1;
		soundInfo = new ArrayList<SoundInfo>();
		sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		loadAllSound();

		handler = new LevelAmerica31Handler(this, Looper.myLooper());
	}

	MyVideoView vv;
	RelativeLayout rl1;
	RelativeLayout rl2;
	RelativeLayout rl3;
	String imgPath;
	private int[] enclishWord;
	private String[] endWhaos;

	private void tryAgain(long timerNo, int what, int arg) {
		// Posts message what/arg to the handler after timerNo milliseconds on a new thread; what 9
		// follows a wrong answer and 8 follows a correct ending.
		new Thread(new DelayedMessageTask2(this, timerNo, what, arg)).start();
	}

	private void commonFuXi(long time, int what, int arg, ImageView image) {
		new Thread(new ImageDelayTask(this, image, time, what, arg)).start();
	}

	private void gqCommonFuXi(View fuxi) {
		MediaCommon.playFuxiError(context);
		CommonAnimation.shakeAnimation(context, fuxi);
		tryAgain(1000L, 9, 0);
	}

	private void sp(View v, int imageWidth) {
		// The image-width argument selects a row of the position table, for example 1 to 3 for the
		// letter tiles, 8 to 10 for the ending choices and 18 to 20 for the pairs.
		viewHelper.applyViewPosition(v, imageWidth, AnimationConstants.positionsAmerica3_1,
				rateX, rateY, 0, 0, 1.0F);
	}

	void playShouAnimation(ImageView view) {
		CommonAnimation.startShouAnimation22(view);
	}

	// 首字母选择：只有 "j" 是正确答案
	private void checkFirstLetter(ImageView view, int pos) {
		// Only the "j" tile scores; the other two tiles come from firstW, which does not contain
		// "j".
		if (shiBieWords[pos].equals("j")) {
			stopHand();
			keysLocked = true;
			playCount++;
			countBtn.setText(playCount + " / 8");
			CommonAnimation.startShouAnimation22(view);
			onClickCorrect();
			// Message 7 is sent after 1.2 s with arg (playCount-1)*2+4, which runs 4, 6, …, 18
			// over the eight correct answers.
			commonFuXi(1200L, 7, (playCount - 1) * 2 + 4, view);
		} else {
			gqCommonFuXi(view);
			// A wrong tile is repainted with its red image and stays red until showPic paints new
			// tiles.
			view.setBackgroundDrawable(CommonBitmap.drawableChange(
					imgPath, "am_word_red_" + shiBieWords[pos]));
		}
	}

	/**
	 * Animates the left (head) or right picture of the pair in slot flag1; any other value of
	 * flag1 animates nothing.
	 */
	void animateFuxiPair(boolean head) {
		if (flag1 == 0) {
			playShouAnimation(head ? fuxi2_1 : fuxi4_1);
		} else if (flag1 == 1) {
			playShouAnimation(head ? fuxi2_2 : fuxi4_2);
		} else if (flag1 == 2) {
			playShouAnimation(head ? fuxi2_3 : fuxi4_3);
		}
	}

	private void loadAllSound() {
		new Thread(new Level31SoundLoader(this)).start();
	}

	final void newCircles(int playid) {
		new Thread(new Level31CirclePlayer(this, playid)).start();
	}

	private void checkEnding(View view, int pos) {
		// Answers are scored only while playCount is below 13, i.e. during the five ending rounds.
		if (playCount < 13) {
			if (shiBieWords[pos].equals(shiBieWord[0])) {
				flag1 = pos;
				playCount++;
				// Shows progress within this phase, e.g. playCount 9 gives "1 / 5".
				countBtn.setText(playCount - 8 + " / 5");
				CommonAnimation.startShouAnimation33((ImageView) view);
				// The check-mark rows 15 to 17 line up with the three ending slots.
				sp(dtdCorrect, pos + 15);
				dtdCorrect.setVisibility(View.VISIBLE);
				stopHand();
				keysLocked = true;
				playTime(pos);
				tryAgain(3000L, 8, 0);
			} else {
				gqCommonFuXi(view);
			}
		}
	}

	private void initView() {

		rl1 = (RelativeLayout) findViewById(R.id.aefrg2RlFy1);
		rl2 = (RelativeLayout) findViewById(R.id.aefrg2RlFy2);
		rl3 = (RelativeLayout) findViewById(R.id.aefrg2RlFy4);
		vv = (MyVideoView) findViewById(R.id.aefrg2VvShiPin);

		viewHelper = new ViewHelper();

		zsjzIv = (ImageView) findViewById(R.id.aefrg2IvBtnSmall);
		lizi = (ImageView) findViewById(R.id.aefrg2IvLizi);
		handIv2 = (ImageView) findViewById(R.id.aefrg2IvHand2);
		countBtn = (Button) findViewById(R.id.aefrg2BtnCount1);
		countBtn.setText("0 / 8");
		countBtn.setFocusable(false);
		topPic = (ImageView) findViewById(R.id.aefrg2IvTopImg);
		mainPic = (ImageView) findViewById(R.id.aefrg2IvMainImg);
		wd1 = (ImageView) findViewById(R.id.aefrg2IvOne);
		wd2 = (ImageView) findViewById(R.id.aefrg2IvOne2);
		wd3 = (ImageView) findViewById(R.id.aefrg2IvOne3);
		iv1 = (ImageView) findViewById(R.id.aefrg2IvFy2One);
		iv2 = (ImageView) findViewById(R.id.aefrg2IvFy2OneXz2);
		iv3 = (ImageView) findViewById(R.id.aefrg2IvFy2OneXz3);
		dtdCorrect = (ImageView) findViewById(R.id.aefrg2IvTrue);
		fuxi2_1 = (ImageView) findViewById(R.id.aefrg2IvFuxi2_1_1);
		fuxi4_1 = (ImageView) findViewById(R.id.aefrg2IvFuxi4_1);
		fuxi2_2 = (ImageView) findViewById(R.id.aefrg2IvFuxi2_1_2);
		fuxi4_2 = (ImageView) findViewById(R.id.aefrg2IvFuxi4_2);
		fuxi2_3 = (ImageView) findViewById(R.id.aefrg2IvFuxi2_1_3);
		fuxi4_3 = (ImageView) findViewById(R.id.aefrg2IvFuxi4_3);

		// Rows 4 to 7, 13 and 15 to 17 are applied later or are unused here, because those views
		// move per round.
		sp(topPic, 0);
		sp(wd1, 1);
		sp(wd2, 2);
		sp(wd3, 3);
		sp(countBtn, 11);
		sp(lizi, 12);
		sp(zsjzIv, 14);
		sp(fuxi2_1, 18);
		sp(fuxi4_1, 18);
		sp(fuxi2_2, 19);
		sp(fuxi4_2, 19);
		sp(fuxi2_3, 20);
		sp(fuxi4_3, 20);

		zsjzIv.setFocusable(true);
		zsjzIv.setOnClickListener(this);
		zsjzIv.setOnFocusChangeListener(this);

		if (Tools.isPlayMusic()) {
			mediaPlayer = MediaPlayerUtil
					.playLooping(ConstantEp.path_reading04
							+ "bg_music_america3_1.mp3", mediaPlayer);
		}

		// Starts polling with tag 0 before setupVideo so segment tracking begins with playback.
		newCircles(myTag);

		viewHelper.setupVideo(vv, path);

		lizi.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath,
				"am_small_word_1"));

		wd1.setFocusable(true);
		wd2.setFocusable(true);
		wd3.setFocusable(true);

		wd1.setOnClickListener(this);
		wd2.setOnClickListener(this);
		wd3.setOnClickListener(this);

		wd1.setOnFocusChangeListener(this);
		wd2.setOnFocusChangeListener(this);
		wd3.setOnFocusChangeListener(this);

		iv1.setFocusable(true);
		iv2.setFocusable(true);
		iv3.setFocusable(true);

		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);

		iv1.setOnFocusChangeListener(this);
		iv2.setOnFocusChangeListener(this);
		iv3.setOnFocusChangeListener(this);

		// The first five entries of a 7-length index list pick the ending for each of the five
		// rounds; endWhaos[k] is the correct answer in round k.
		enclishWord = BaseCommon.getList(7);
		endWhaos = new String[5];
		for (int i = 0; i < 5; i++) {
			endWhaos[i] = endW[enclishWord[i]];
		}
	}

	private int timee = 0;

	final void tiaoZhuan(int playid) {
		try {
			isPlaying = false;
			// Incrementing first makes any running poll thread exit on its next 150 ms check,
			// before the new one starts.
			myTag++;
			// Start and end are shifted by time2 so the seek target and the stop point use the
			// same offset.
			curTime = ConstantAmerica.timeAmerica3_1[playid][0] - time2;
			timeEnd = ConstantAmerica.timeAmerica3_1[playid][1] - time2;
			vv.seekTo(ConstantAmerica.timeAmerica3_1[playid][0] - time2);
			bool = true;
			index = playid;
			newCircles(myTag);
			isPlaying = true;

		} catch (Exception e) {
		}
	}

	final void shuffle() {
		if (playCount < 8) {
			rl1.setVisibility(View.VISIBLE);
			rl3.setVisibility(View.VISIBLE);
			wd1.setVisibility(View.VISIBLE);
			wd2.setVisibility(View.VISIBLE);
			wd3.setVisibility(View.VISIBLE);

			shiBieWords = new String[3];

			// no[0] is always "j"; two entries of the returned list choose the distractors from
			// firstW, and no[3] stays unused.
			int[] sList = BaseCommon.getList(4);
			String[] no = new String[4];
			no[0] = "j";
			no[1] = firstW[sList[0]];
			no[2] = firstW[sList[1]];

			// The three indices scatter no[0..2] across the tiles, so "j" can land in any slot.
			int[] trueOrFalse = BaseCommon.getList(3);
			for (int i = 0; i < trueOrFalse.length; i++) {
				shiBieWords[i] = no[trueOrFalse[i]];
			}

			showPic();
		}
	}

	private void playTime(int pos) {
		new Thread(new Level31SpeakWordTask(this, pos)).start();
	}

	private void showPic() {
		// Main picture rows 4 to 7 cycle with the round, e.g. playCount 5 uses row 5.
		sp(mainPic, playCount % 4 + 4);
		topPic.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath,
				"am_sub_del_" + trys[playCount]));
		mainPic.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath,
				"am_pic_" + trys[playCount]));

		wd1.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath,
				"am_word_white_" + shiBieWords[0]));
		wd2.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath,
				"am_word_white_" + shiBieWords[1]));
		wd3.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath,
				"am_word_white_" + shiBieWords[2]));
	}

	LevelAmerica31Handler handler;

	final void playSoundHint(int nnn) {
		if (nnn >= 8) {
			// z is the round number within the ending phase, e.g. playCount 10 gives z = 2.
			int z = nnn - 8;
			// "jet" has no entry in endWhao, so it uses its own sound id 6.
			if (shiBieWord[0].equals("jet")) {
				playSound(6);
			} else {
				playItemSound(endWhaos[z], endWhao, 8);
			}
		}
	}

	final void createbtn1() {
		rl2.setVisibility(View.VISIBLE);
		if (playCount < 13) {
			resetChoiceViews();
			int posShu = playCount - 8;
			// Gets two distractor indices for this round; shiBieWord[0] always keeps the correct
			// ending so checkEnding can compare against it.
			int[] random = BaseCommon.getList(5, posShu);

			shiBieWord = new String[3];
			shiBieWord[0] = endWhaos[posShu];
			shiBieWord[1] = endWhaos[random[0]];
			shiBieWord[2] = endWhaos[random[1]];

			int[] trueOrFalses = BaseCommon.getList(3);
			for (int i = 0; i < trueOrFalses.length; i++) {
				shiBieWords[i] = shiBieWord[trueOrFalses[i]];
			}
			// The first ending round skips the spoken hint; the player can still request it with
			// zsjzIv.
			if (playCount != 8) {
				playSoundHint(playCount);
			}
			selectTxateLazi();
		}
	}

	private void showHand(int perQuantity) {
		handIv2.setVisibility(View.VISIBLE);
		sp(handIv2, perQuantity);
		CommonAnimation.startShouAnimation(handIv2);
	}

	private void resetChoiceViews() {
		sp(iv1, 8);
		sp(iv2, 9);
		sp(iv3, 10);
		iv1.setAnimation(null);
		iv2.setAnimation(null);
		iv3.setAnimation(null);
	}

	private void selectTxateLazi() {
		iv1.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath, "xf_bg"));
		iv2.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath, "xf_bg"));
		iv3.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath, "xf_bg"));
		fuxi2_1.setBackgroundDrawable(CommonBitmap
				.drawableChange(imgPath, "xf_j"));
		fuxi2_2.setBackgroundDrawable(CommonBitmap
				.drawableChange(imgPath, "xf_j"));
		fuxi2_3.setBackgroundDrawable(CommonBitmap
				.drawableChange(imgPath, "xf_j"));

		fuxi4_1.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath,
				"xf_" + shiBieWords[0].substring(1, shiBieWords[0].length())));
		fuxi4_2.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath,
				"xf_" + shiBieWords[1].substring(1, shiBieWords[1].length())));
		fuxi4_3.setBackgroundDrawable(CommonBitmap.drawableChange(imgPath,
				"xf_" + shiBieWords[2].substring(1, shiBieWords[2].length())));

		CommonUtil.setBtnFocus(iv1);
		showHand(8);
	}

	private void onClickCorrect() {
		new Thread(new WordDisplayTask(this)).start();
	}

	private void quitApp() {
		isPlaying = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (sounds != null) {
			sounds.release();
			sounds = null;
		}
		if (null != vv) {
			vv.stopPlayback();
			vv = null;
		}
	}

	/**
	 * 设置视频播放的单圈
	 */
	final void setCirclePlay(int myTag) {
		// Runs on a background thread: it polls every 150 ms until the segment end, a tag change,
		// a stop, or a null video view.
		int currentPosition = vv.getCurrentPosition();
		do {
			try {
				Thread.sleep(150L);
				// 判断当前播放对象是否正确并正在播放，以及Activity是否已结束
				if (myTag != this.myTag
						|| !isPlaying
						|| vv == null) {
					break;
				}
				currentPosition = vv.getCurrentPosition();
				// Flagged segments ask the handler once to set up the interactive props for that
				// row.
				if (ConstantAmerica.timeAmerica3_1[index][4] == 1
						&& bool) {
					bool = false;
					handler.sendMessage(handler.obtainMessage(WHAT_MSG_INITPROPS,
							Integer.valueOf(index)));// 初始化属性
				}
				if (currentPosition >= timeEnd) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (currentPosition < timeEnd);
		try {
			if (vv.isPlaying()
					&& myTag == this.myTag) {
				// Unflagged rows continue automatically to the row named in column 3, while
				// flagged rows keep their index for the handler to decide.
				if (ConstantAmerica.timeAmerica3_1[index][4] == 0) {
					index = ConstantAmerica.timeAmerica3_1[index][3];
				}
				// The last row ends the session, so no further segment is queued.
				if (index == timee) {
					handler.sendMessage(handler.obtainMessage(WHAT_MSG_RELEASERESOURCE));
				} else {
					// While playCount is at most 8, reaching any odd row from 7 to 19 sends
					// playback back to row 3.
					if ((index == 7 || index == 9 || index == 11
							|| index == 13 || index == 15 || index == 17 || index == 19)
							&& playCount <= 8) {
						index = 3;
					}
					// The next segment's bounds are set before WHAT_MSG_STARTPLAY so the handler
					// and the next poll thread see them.
					curTime = ConstantAmerica.timeAmerica3_1[index][0] - time2;
					timeEnd = ConstantAmerica.timeAmerica3_1[index][1] - time2;
					handler.sendMessage(handler.obtainMessage(
							WHAT_MSG_STARTPLAY, Integer.valueOf(myTag)));// 開始
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final static int WHAT_MSG_STARTPLAY = 2;
	private final static int WHAT_MSG_INITPROPS = 0;
	private final static int WHAT_MSG_RELEASERESOURCE = 3;

	final void stopHand() {
		handIv2.setVisibility(View.GONE);
		CommonAnimation.stopShouAnimation(handIv2);
	}

	/**
	 * 按钮点击执行事件
	 */
	@Override
	public void onClick(View v) {
		if (v == zsjzIv) {
			if (playCount < 13) {
				playSoundHint(playCount);
			}
		} else if (!clickLocked) {
			// The hint button bypasses this lock, so replaying a hint never blocks answering.
			clickLocked = true;
			if (v == wd1) {
				checkFirstLetter(wd1, 0);
			} else if (v == wd2) {
				checkFirstLetter(wd2, 1);
			} else if (v == wd3) {
				checkFirstLetter(wd3, 2);
			} else if (v == iv1) {
				checkEnding(iv1, 0);
			} else if (v == iv2) {
				checkEnding(iv2, 1);
			} else if (v == iv3) {
				checkEnding(iv3, 2);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == zsjzIv) {
			showHand(14);
		} else if (v == wd1) {
			showHand(1);
		} else if (v == wd2) {
			showHand(2);
		} else if (v == wd3) {
			showHand(3);
		} else if (v == iv1) {
			showHand(8);
		} else if (v == iv2) {
			showHand(9);
		} else if (v == iv3) {
			showHand(10);
		}
	}

	/**
	 * 按键执行事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Key codes 19 to 22 are the D-pad directions; returning true consumes them while
		// keysLocked is set.
		if (21 == keyCode && keysLocked) {
			return flag;
		}
		if (19 == keyCode && keysLocked) {
			return flag;
		}
		if (20 == keyCode && keysLocked) {
			return flag;
		}
		if (22 == keyCode && keysLocked) {
			return flag;
		}

		// Back (4) releases the players and the video before finishing.
		if (keyCode == 4) {
			quitApp();
			finish();
		} else {
			// Home (3) pauses playback, then falls through to the default handling.
			if (keyCode == 3) {
				pauseRelease();
			}
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ae43_activity1);

		initData();
		initView();
	}

	private int currentTime = 0;
	private int RUN_ONCE = 0;
	private int time2 = 0;

	@Override
	protected void onResume() {
		super.onResume();

		getWindow().getDecorView().setKeepScreenOn(true);

		// Restarts at the position saved in onPause and starts a new poll thread, since the old
		// one stopped when the video paused.
		if (RUN_ONCE > 0 && vv != null) {

			vv.start();
			vv.seekTo(currentTime);
			myTag++;
			newCircles(myTag);

		}

		if (mediaPlayer != null) {
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		}

		// Counts resumes so that only later resumes take the restore path above.
		RUN_ONCE++;

	}

	private void pauseRelease() {
		try {
			if (vv != null) {
				vv.pause();
			}
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		isPlaying = false;
		// isPlaying is cleared before release so the polling loop exits, and pending handler
		// messages are removed so none act on released players.
		super.onDestroy();
		currentTime = 0;
		quitApp();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (vv != null) {
				// Saved before pausing so onResume can seek back to the same point.
				currentTime = vv.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getWindow().getDecorView().setKeepScreenOn(false);
		pauseRelease();
		MediaCommon.pauseMediaplay();

	}

}
