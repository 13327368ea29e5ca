/*
 * Runs a two-stage reading game over a video that plays in segments defined by
 * ConstantAmerica.timeAmerica1_2. initState and bindViews set up the views, the sound pool,
 * optional looping music and a first polling thread. setCirclePlay then watches the video position
 * on background threads and posts numbered messages to Level12Handler, and playToken retires any
 * poller that a seek or resume replaces. In mode 1 the player taps eight pictures in the order
 * AssetNames.sequenceOrder gives, and every third correct answer ends a round; in mode 2 the
 * player finds the two word cards named by AssetNames.pairGrid for the round, and a finished pair
 * shows its images and word sounds. Counters, selected cards, mode and roundReady are fields
 * shared by the click handlers, the round starters and the runnables that receive this activity.
 */
package com.renlavex.raz_tv.activity_country;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnimationConstants;
import com.renlavex.raz_tv.config.AssetNames;
import com.renlavex.raz_tv.config.PositionConstants;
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

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class LevelAmerica1_2Activity extends BaseActivity
  implements View.OnClickListener, View.OnFocusChangeListener
{
  private float scaleX = 1.0F;
  private float scaleY = 1.0F;
  private MediaPlayer mediaPlayer = null;
  /**
   * Blocks option taps in onClick, though the repeat button ignores it; onWordAnswer sets it on a
   * correct card and clears it after the first card of a pair and on any wrong answer.
   */
  boolean inputLocked = false;
  /**
   * The polling loop in setCirclePlay keeps running only while this is true; seekToSegment,
   * releasePlayers and onDestroy clear it.
   */
  boolean circlePlaying = false;
  int segmentStart = 0;
  private int segmentEnd = 0;
  /**
   * Generation number for polling threads: each poller is started with the current value and stops
   * once the field moves on, so bumping it (seekToSegment, onResume) retires the older thread.
   */
  int playToken = 0;
  /**
   * Lets setCirclePlay send message 0 only once per segment whose flag column [4] is 1;
   * seekToSegment re-arms it.
   */
  boolean pendingNotify = true;
  /**
   * Row of the timing table being played; setCirclePlay moves it to the row in column [3] after a
   * segment whose flag is 0.
   */
  int currentSegment = 0;
  /**
   * Video position captured in onPause and sought back to in onResume.
   */
  private int savedPosition = 0;
  /**
   * Counts onResume calls so that the first one, which follows onCreate, does not restart
   * playback.
   */
  private int resumeCount = 0;
  /**
   * Replaced in initState by the last row index of the timing table; reaching that row in
   * setCirclePlay sends message 3 instead of loading another segment.
   */
  private int lastSegment = 28;
  /**
   * Milliseconds subtracted from every start and end time in the table; taken from
   * Tools.delayTime, or a fixed 700 on one model string.
   */
  private int delayOffset = 0;
  /**
   * questionTotal and matchTotal are the denominators shown in progressText, and the answer
   * counters are clamped so they never exceed them.
   */
  private int questionTotal = 12;
  int matchTotal = 12;
  /**
   * The begin methods read row pictureRound or wordRound of the id tables and then increment, so
   * after a round starts these hold the 1-based round number and the answer checks use row round -
   * 1.
   */
  private int pictureRound = 0;
  private int wordRound = 0;
  /**
   * Correct pictures so far; it is also the index into AssetNames.sequenceOrder for the expected
   * picture and into AssetNames.mixedOrder for the question sound.
   */
  int correctCount = 0;
  /**
   * Correct word cards so far: an odd value means the first card of a pair is chosen, an even
   * value that a pair is complete.
   */
  int matchCount = 0;
  /**
   * Time of the last accepted option tap, used for the 800 ms debounce in onClick.
   */
  private long lastClickTime = 0L;
  /**
   * 1 for the picture stage, 2 for the word-card stage; click handling, pointer placement and
   * audio all branch on it.
   */
  int mode = 1;
  /**
   * Lets beginPictureRound and beginWordRound run once per round; set again after every third
   * correct picture and after each correct word card.
   */
  boolean roundReady = true;
  /**
   * Counts onWordFlipped calls; (flipCount - 1) % 2 picks the selectedIds slot the word audio
   * uses, so flips alternate between slot 0 and slot 1.
   */
  int flipCount = 0;
  private String imageDir;
  private String videoPath;
  ImageButton optionButton0;
  private ImageButton optionButton1;
  private ImageButton optionButton2;
  private ImageButton optionButton3;
  private ImageButton optionButton4;
  private ImageButton optionButton5;
  private ImageButton optionButton6;
  private ImageButton optionButton7;
  /**
   * Holds the same eight buttons as optionButton0 to optionButton7, indexed for focus and pointer
   * lookup; it is allocated in initState, so initState must run before bindViews fills it.
   */
  private ImageButton[] optionButtons;
  private ImageView questionBox;
  private ImageView pointerHand;
  private ImageView mexicoWordView;
  ImageView leftImage;
  ImageView rightImage;
  private Button progressText;
  private ImageButton repeatButton;
  private ViewHelper videoHelper;
  private ViewHelper viewHelper;
  private RelativeLayout topPanel;
  private RelativeLayout hintPanel;
  private RelativeLayout gamePanel;
  MyVideoView videoView;
  /**
   * Card views and word ids of the current pair: slot 0 holds the first correct card, slot 1 the
   * second.
   */
  View[] selectedViews;
  int[] selectedIds;
  private int soundId;
  List<SoundInfo> soundList;
  SoundPool soundPool;
  Level12Handler handler;
  Context context;
  /**
   * Per-round id rows for pictures and words; the values are 1-based indexes into the image-name
   * arrays.
   */
  private int[][] correctIds;
  private int[][] wordIds;

  /**
   * Checks a tapped picture in mode 1: it is right only if its id in the current round row equals
   * AssetNames.sequenceOrder at correctCount, so the pictures must be found in that fixed order. A
   * right answer plays the current question sound before the count moves on, hides the picture and
   * moves focus and pointer to another visible option; a wrong one sends message 5, shakes the
   * view and unlocks input.
   */
  private void onPictureAnswer(View optionView, int optionIndex)
  {
    if (this.mode == 1) {
      if (this.correctIds[(-1 + this.pictureRound)][optionIndex] == AssetNames.sequenceOrder[this.correctCount])
      {
        playQuestionAudio();
        this.correctCount = (1 + this.correctCount);
        StatsHelper.trackGamePlay(this.context, "AnswerCorrect", "China3");
        // Clamped so the progress text never reads past the total, for example it stops at 12 /
        // 12.
        if (this.correctCount > this.questionTotal) {
          this.correctCount = this.questionTotal;
        }
        this.progressText.setText(String.valueOf(this.correctCount) + " / " + this.questionTotal);
        // Every third correct picture ends the round: counts 3, 6, 9 and 12 set roundReady so the
        // next beginPictureRound call is accepted, and the block below hides all options and
        // starts the delayed reset.
        if (this.correctCount % 3 == 0) {
          this.roundReady = true;
        }

        startAnswerDelay();
        CommonAnimation.flopAnimationOnly(this.context, optionView);
        optionView.setVisibility(View.INVISIBLE);
        optionView.clearAnimation();
        int startIndex;
        // The search starts just after the answered button and wraps to 0 after the last one:
        // answering option 7 starts it at 0, answering option 2 starts it at 3.
        if (optionIndex == -1 + this.optionButtons.length) {
          startIndex = 0;
        } else {
          startIndex = optionIndex + 1;
        }
        // look for the next visible option after the answered one
        int searchIndex = startIndex;
        boolean found = false;
        while (searchIndex < this.optionButtons.length) {
          if (this.optionButtons[searchIndex].getVisibility() == View.VISIBLE) {
            found = true;
            break;
          }
          searchIndex += 1;
        }
        // If neither search finds a visible button, focusIndex keeps the value of startIndex.
        int focusIndex = startIndex;
        if (found) {
          focusIndex = searchIndex;
        } else {
          // wrap around to the first visible option
          for (int i1 = 0; i1 < 9; i1++) {
            if (this.optionButtons[i1].getVisibility() == View.VISIBLE) {
              focusIndex = i1;
              break;
            }
          }
        }
        showPointerAt(focusIndex);
        CommonUtil.setBtnFocus(this.optionButtons[focusIndex]);

        if (this.correctCount % 3 == 0)
        {
          hideOptionButtons();
          hidePointer();
          startDelayedReset();
        }
        return;
      }
      StatsHelper.trackGamePlay(this.context, "AnswerIncorrect", "China3");
      this.handler.sendMessage(this.handler.obtainMessage(5));
      CommonAnimation.shakeAnimation(this.context, optionView);
      this.inputLocked = false;
    }
  }

  /**
   * partnerView is the partner button stacked under the clicked word card (4 to 7 under 0 to 3),
   * cardView is the clicked card itself.
   */
  private void onWordAnswer(View partnerView, int cardIndex, View cardView)
  {
    // Only mode 2 is handled. The partner button sits on the card's own position (setViewPosition
    // stage 2), so showing it overlays the card, and its background then marks the answer right or
    // wrong.
    if (this.mode == 2)
    {
      partnerView.setVisibility(View.VISIBLE);
      // A card is right when its id in the current round row equals either of the two ids in
      // AssetNames.pairGrid for that round; onClick only ever passes cardIndex 0 to 3.
      if ((cardIndex < 4) && ((this.wordIds[(-1 + this.wordRound)][cardIndex] == AssetNames.pairGrid[(-1 + this.wordRound)][0]) || (this.wordIds[(-1 + this.wordRound)][cardIndex] == AssetNames.pairGrid[(-1 + this.wordRound)][1])))
      {
        // A second tap on the card already held in slot 0 is ignored, so one card cannot count as
        // both halves of a pair.
        if (this.selectedViews[0] != cardView)
        {
          this.matchCount = (1 + this.matchCount);
          this.inputLocked = true;
          setCardBackground(partnerView, true);
          this.handler.sendMessage(this.handler.obtainMessage(4));
          if (this.matchCount > this.matchTotal) {
            this.matchCount = this.matchTotal;
          }
          this.progressText.setText(String.valueOf(this.matchCount) + " / " + this.matchTotal);
          this.roundReady = true;
          // Odd counts start a pair and even counts finish it: after the first right card
          // matchCount is 1 and the card goes to slot 0; the second makes it 2, goes to slot 1 and
          // completes the pair, so matchTotal 12 gives six pairs.
          if (this.matchCount % 2 > 0)
          {
            this.selectedViews[0] = cardView;
            this.selectedIds[0] = this.wordIds[(-1 + this.wordRound)][cardIndex];
          }

          else
          {
            this.selectedViews[1] = cardView;
            this.selectedIds[1] = this.wordIds[(-1 + this.wordRound)][cardIndex];
          }

          // A complete pair shows the images for the first card's id, schedules message 16 after
          // 1500 ms, takes both cards out of focus, hides the repeat button and pointer, and
          // animates the two cards; input stays locked here.
          if (this.matchCount % 2 == 0)
          {
            showWordImages(this.selectedIds[0]);
            this.handler.sendMessageDelayed(this.handler.obtainMessage(16), 1500L);
            this.selectedViews[0].setFocusable(false);
            this.selectedViews[1].setFocusable(false);
            this.repeatButton.setVisibility(View.GONE);
            hidePointer();
            CommonAnimation.twoViewSizeChange(this.selectedViews[0], this.selectedViews[1]);
          }
          else
          {
            // After the first card of a pair the player may go on to pick the second.
            this.inputLocked = false;
          }
        }
      }
      else
      {
        StatsHelper.trackGamePlay(this.context, "AnswerIncorrect", "Mexico3");
        setCardBackground(partnerView, false);
        this.handler.sendMessage(this.handler.obtainMessage(5));
        this.inputLocked = false;
      }
    }
  }

  /**
   * Chooses one of two drawable resources for the partner overlay depending on whether the answer
   * was right.
   */
  private void setCardBackground(View partnerView, boolean correct)
  {
    if (correct) {
      partnerView.setBackgroundResource(2130837990);
      return;
    }
    partnerView.setBackgroundResource(2130837982);
  }

  /**
   * Plays the first entry in soundList whose index equals soundKey, at full volume on both
   * channels, priority 1, no loop and normal rate; if no entry matches or the pool has been
   * released, nothing plays.
   */
  void playSoundByKey(int soundKey) {
    int size = soundList.size();
    for (int i1 = 0; i1 < size; i1++) {
      if ((soundList.get(i1).index == soundKey) && (soundPool != null)) {
        this.soundId = soundList.get(i1).soundId;
        soundPool.play(this.soundId, 1.0F, 1.0F, 1, 0, 1.0F);
        return;
      }
    }
  }

  /**
   * Each delayed action runs on a new thread through a runnable that receives this activity;
   * startDelayedPlay also passes an index, such as 12 from onWordFlipped.
   */
  void startDelayedFlop(long delay) {
    new Thread(new Level12DelayedMessageRunnable(this, delay)).start();
  }

  private void startDelayedPlay(long delay, int playIndex) {
    new Thread(new Level12MessageSequenceRunnable(this, delay, playIndex)).start();
  }

  /**
   * Maps the single-letter names to sound keys 0 to 7; any other name plays nothing.
   */
  private void playPictureSoundByName(String name) {
    int  key = -1;
    if ("c".equals(name)) {
      key = 0;
    } else if ("m".equals(name)) {
      key = 1;
    } else if ("p".equals(name)) {
      key = 2;
    } else if ("s".equals(name)) {
      key = 3;
    } else if ("t".equals(name)) {
      key = 4;
    } else if ("h".equals(name)) {
      key = 5;
    } else if ("f".equals(name)) {
      key = 6;
    } else if ("n".equals(name)) {
      key = 7;
    }
    if (key != -1) {
      playSoundByKey(key);
    }
  }

  /**
   * correctIds and wordIds end up holding what BaseCommon.getErweiList returns for
   * AssetNames.gridTable1 and AssetNames.gridTable2.
   */
  private void initArrays()
  {
    int[] correctDims = { AssetNames.gridTable1.length, AssetNames.gridTable1[0].length };
    int[] wordDims = { AssetNames.gridTable2.length, AssetNames.gridTable2[0].length };
    this.correctIds = ((int[][])Array.newInstance(Integer.TYPE, correctDims));
    this.wordIds = ((int[][])Array.newInstance(Integer.TYPE, wordDims));
    this.correctIds = BaseCommon.getErweiList(AssetNames.gridTable1);
    this.wordIds = BaseCommon.getErweiList(AssetNames.gridTable2);
  }

  /**
   * Shows the result of a pair: only the selected cards' columns stay, then the left and right
   * images named in columns 3 and 4 of AnimationConstants.wordCards appear for the 1-based wordId,
   * so id 1 reads row 0.
   */
  @SuppressLint({"NewApi"})
  void showWordImages(int wordId) {
    hideUnselectedOptions();
    this.leftImage.setVisibility(View.VISIBLE);
    this.rightImage.setVisibility(View.VISIBLE);
    this.leftImage.setBackground(CommonBitmap.drawableChange(this.imageDir, AnimationConstants.wordCards[(wordId - 1)][3]));
    this.rightImage.setBackground(CommonBitmap.drawableChange(this.imageDir, AnimationConstants.wordCards[(wordId - 1)][4]));
  }

  /**
   * Maps two-letter names to keys 8 to 13, right after the picture keys 0 to 7; playWordAudio
   * reaches the same keys as 7 + wordRound, key 8 in the first word round.
   */
  private void playWordSoundByName(String wordName) {

	  int  key=-1;
	    if ("ap".equals(wordName)) {
	    	key = 8;
	    } else if ("ad".equals(wordName)) {
	    	key = 9;
	    } else if ("ub".equals(wordName)) {
	    	key = 10;
	    } else if ("it".equals(wordName)) {
	    	key = 11;
	    } else if ("ut".equals(wordName)) {
	    	key = 12;
	    } else if ("in".equals(wordName)) {
	    	key = 13;
	    }
	    if (key != -1) {
	      playSoundByKey(key);
	    }
  }

  /**
   * Image name for option pictureIndex in the round about to begin: it reads row pictureRound
   * before beginPictureRound increments it, and subtracts 1 because the stored ids are 1-based.
   */
  private String getPictureName(int pictureIndex) {
    return AssetNames.mexicoAdImages[(-1 + this.correctIds[this.pictureRound][pictureIndex])];
  }

  /**
   * Starts Level12SoundLoader on its own thread, handing it this activity.
   */
  private void startInitThread() {
    new Thread(new Level12SoundLoader(this)).start();
  }

  /**
   * Maps names that playSentenceAudio builds from column 2, an underscore and column 0 of a
   * wordCards row to keys 23 to 34; for example "ap" and "cap" give "ap_cap", key 23.
   */
  private void playSentenceSoundByName(String sentenceName) {
    int  key = -1;
    if ("ap_cap".equals(sentenceName)) {
      key = 23;
    } else if ("ap_map".equals(sentenceName)) {
      key = 24;
    } else if ("ad_mad".equals(sentenceName)) {
      key = 25;
    } else if ("ad_pad".equals(sentenceName)) {
      key = 26;
    } else if ("ub_sub".equals(sentenceName)) {
      key = 27;
    } else if ("ub_tub".equals(sentenceName)) {
      key = 28;
    } else if ("it_hit".equals(sentenceName)) {
      key = 29;
    } else if ("it_fit".equals(sentenceName)) {
      key = 30;
    } else if ("ut_cut".equals(sentenceName)) {
      key = 31;
    } else if ("ut_nut".equals(sentenceName)) {
      key = 32;
    } else if ("in_fin".equals(sentenceName)) {
      key = 33;
    } else if ("in_tin".equals(sentenceName)) {
      key = 34;
    }
    if (key != -1) {
      playSoundByKey(key);
    }
  }

  /**
   * Word-stage counterpart of getPictureName: it reads row wordRound before beginWordRound
   * increments it.
   */
  private String getWordName(int wordIndex) {
    return AssetNames.mexicoWordImages[(-1 + this.wordIds[this.wordRound][wordIndex])];
  }

  /**
   * Runs after initState, which creates optionButtons, viewHelper and videoHelper; all three are
   * used here without null checks.
   */
  private void bindViews()  {
    this.videoView = ((MyVideoView)findViewById(R.id.videoview));
    this.repeatButton = ((ImageButton)findViewById(R.id.btn_repeat_america1));
    this.questionBox = ((ImageView)findViewById(R.id.btn_question_america1));
    this.pointerHand = ((ImageView)findViewById(R.id.btn_hand));


    this.progressText = ((Button)findViewById(R.id.tv_america1_progress));
    this.progressText.setFocusable(false);

    this.topPanel = ((RelativeLayout)findViewById(R.id.rl_top_panel));
    this.hintPanel = ((RelativeLayout)findViewById(R.id.rl_counter_panel));
    this.gamePanel = ((RelativeLayout)findViewById(R.id.rl_game_panel));

    this.optionButton0 = ((ImageButton)findViewById(R.id.btn_option_0));
    this.optionButton1 = ((ImageButton)findViewById(R.id.btn_option_1));
    this.optionButton2 = ((ImageButton)findViewById(R.id.btn_option_2));
    this.optionButton3 = ((ImageButton)findViewById(R.id.btn_option_3));
    this.optionButton4 = ((ImageButton)findViewById(R.id.btn_option_4));
    this.optionButton5 = ((ImageButton)findViewById(R.id.btn_option_5));
    this.optionButton6 = ((ImageButton)findViewById(R.id.btn_option_6));
    this.optionButton7 = ((ImageButton)findViewById(R.id.btn_option_7));
    this.optionButtons[0] = this.optionButton0;
    this.optionButtons[1] = this.optionButton1;
    this.optionButtons[2] = this.optionButton2;
    this.optionButtons[3] = this.optionButton3;
    this.optionButtons[4] = this.optionButton4;
    this.optionButtons[5] = this.optionButton5;
    this.optionButtons[6] = this.optionButton6;
    this.optionButtons[7] = this.optionButton7;
    this.mexicoWordView = ((ImageView)findViewById(R.id.btn_mexico_wordview));
    this.leftImage = ((ImageView)findViewById(R.id.btn_seg_left));
    this.rightImage = ((ImageView)findViewById(R.id.btn_seg_right));

    // Registers this activity as click and focus listener on all eight options; once the index
    // runs past the array, the else branch finishes setup and returns.
    for (int i1 = 0; ; i1++) {
      if (i1 < this.optionButtons.length) {
        this.optionButtons[i1].setOnClickListener(this);
        this.optionButtons[i1].setOnFocusChangeListener(this);
      } else {
        this.repeatButton.setOnClickListener(this);
        this.repeatButton.setOnFocusChangeListener(this);

        // The progress counter takes slot 14 of the layout table and the repeat button slot 0 of
        // the shared table, both scaled to the screen.
        this.viewHelper.setPositionParams(this.progressText, 14, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
        this.viewHelper.setPositionParams(this.repeatButton, 0, PositionConstants.commonPositions, this.scaleX, this.scaleY);
        this.progressText.setText("0 / " + this.questionTotal);
        // Lays out the stage 1 positions and hides every panel, so only the video shows until a
        // round begins.
        setViewPosition(1);
        hidePanels();
        // Background music loops only when Tools.isPlayMusic allows it; otherwise mediaPlayer
        // stays null and the media null checks skip it.
        if (Tools.isPlayMusic()) {
          this.mediaPlayer = MediaPlayerUtil.playLooping(String.valueOf(ConstantEp.path_reading04) + "bg_music_america1_2.mp3", this.mediaPlayer);
        }

        // The first poller uses token 0 against the segment bounds set in initState.
        startCirclePlay(this.playToken);


        this.videoHelper.setupVideo(this.videoView, this.videoPath);
        return;
      }
    }
  }

  final void hidePanels() {
    setViewVisible(0);
  }

  /**
   * Each call starts another polling thread; an older poller keeps running until playToken changes
   * or circlePlaying is cleared, which is why seekToSegment and onResume bump the token first.
   */
  final void startCirclePlay(int token) {
    new Thread(new Level12CirclePlayRunnable(this, token)).start();
  }

  /**
   * Starts a picture round only when roundReady is set and clears it at once, so repeated calls do
   * nothing until the round ends. It loads all eight pictures from row pictureRound, shows the
   * first question image and the stage 1 panels, then advances pictureRound, which stops at 4.
   */
  @SuppressLint({"NewApi" })
  final void beginPictureRound() {
    if (this.roundReady) {
      this.roundReady = false;
      this.mode = 1;
      this.progressText.setText(String.valueOf(this.correctCount) + " / " + this.questionTotal);
      this.viewHelper.setPositionParams(this.questionBox, 13, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.optionButton0.setBackground(CommonBitmap.drawableChange(this.imageDir, getPictureName(0)));
      this.optionButton1.setBackground(CommonBitmap.drawableChange(this.imageDir, getPictureName(1)));
      this.optionButton2.setBackground(CommonBitmap.drawableChange(this.imageDir, getPictureName(2)));
      this.optionButton3.setBackground(CommonBitmap.drawableChange(this.imageDir, getPictureName(3)));
      this.optionButton4.setBackground(CommonBitmap.drawableChange(this.imageDir, getPictureName(4)));
      this.optionButton5.setBackground(CommonBitmap.drawableChange(this.imageDir, getPictureName(5)));
      this.optionButton6.setBackground(CommonBitmap.drawableChange(this.imageDir, getPictureName(6)));
      this.optionButton7.setBackground(CommonBitmap.drawableChange(this.imageDir, getPictureName(7)));
      this.questionBox.setBackground(CommonBitmap.drawableChange(this.imageDir, AssetNames.mexicoYumiImages[0]));
      setViewVisible(1);
      this.pictureRound = (1 + this.pictureRound);
      if (this.pictureRound > 4) {
        this.pictureRound = 4;
      }
    }
  }

  /**
   * Jumps to a given table row: it retires the current poller by clearing circlePlaying and
   * bumping playToken, loads the row's start and end minus delayOffset, seeks, re-arms
   * pendingNotify and starts a poller with the new token. For example, a row starting at 5000 ms
   * with delayOffset 700 seeks to 4300 ms. Any exception ends the method silently.
   */
  final void seekToSegment(int segmentIndex) {
    try {
      this.circlePlaying = false;
      this.playToken = (1 + this.playToken);
      this.segmentStart = (ConstantAmerica.timeAmerica1_2[segmentIndex][0] - this.delayOffset);
      this.segmentEnd = (ConstantAmerica.timeAmerica1_2[segmentIndex][1] - this.delayOffset);
      this.videoView.seekTo(ConstantAmerica.timeAmerica1_2[segmentIndex][0] - this.delayOffset);
      this.pendingNotify = true;
      this.currentSegment = segmentIndex;
      startCirclePlay(this.playToken);
      this.circlePlaying = true;
      return;
    } catch (Exception e) {}
  }

  /**
   * Word-stage counterpart of beginPictureRound, guarded by roundReady in the same way. Before
   * loading the next four cards it undoes the last pair by clearing their animations, making them
   * focusable again and emptying selectedViews; in the first word round both slots are null, so
   * this step is skipped.
   */
  @SuppressLint({"NewApi" })
  final void beginWordRound() {
    if (this.roundReady) {
      this.roundReady = false;
      this.mode = 2;
      this.progressText.setText(String.valueOf(this.matchCount) + " / " + this.matchTotal);
      this.viewHelper.setPositionParams(this.questionBox, 13, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      if ((this.selectedViews[0] != null) && (this.selectedViews[1] != null)) {
        this.selectedViews[0].clearAnimation();
        this.selectedViews[1].clearAnimation();
        this.selectedViews[0].setFocusable(true);
        this.selectedViews[1].setFocusable(true);
        this.selectedViews[0] = null;
        this.selectedViews[1] = null;
      }
      // Brings back the repeat button, which the previous completed pair hid.
      this.repeatButton.setVisibility(View.VISIBLE);

      this.optionButton0.setBackground(CommonBitmap.drawableChange(this.imageDir, getWordName(0)));
      this.optionButton1.setBackground(CommonBitmap.drawableChange(this.imageDir, getWordName(1)));
      this.optionButton2.setBackground(CommonBitmap.drawableChange(this.imageDir, getWordName(2)));
      this.optionButton3.setBackground(CommonBitmap.drawableChange(this.imageDir, getWordName(3)));

      this.mexicoWordView.setBackground(CommonBitmap.drawableChange(this.imageDir, "iv_mexico_word_bg"));
      this.mexicoWordView.setVisibility(View.VISIBLE);
      setViewPosition(2);
      this.questionBox.setBackground(CommonBitmap.drawableChange(this.imageDir, AssetNames.mexicoYumiImages[1]));
      setViewVisible(2);
      // Advanced after loading, so onWordAnswer and playWordAudio see the 1-based round number.
      this.wordRound = (1 + this.wordRound);
    }
  }

  /**
   * In mode 2 the index is folded onto the four card slots, so card 1 and partner 5 both map to
   * slot 9, matching setViewPosition stage 2; any other mode shows the pointer without moving it.
   */
  private void showPointerAt(int index) {
    this.pointerHand.setVisibility(View.VISIBLE);
    if (this.mode == 1) {
      this.viewHelper.applyViewPosition(this.pointerHand, index, AnimationConstants.layoutPositions, this.scaleX, this.scaleY, 0, 50, 1.0F);
    } else if (this.mode == 2) {
      this.viewHelper.applyViewPosition(this.pointerHand, index % 4 + 8, AnimationConstants.layoutPositions, this.scaleX, this.scaleY, 0, 50, 1.0F);
    }

    CommonAnimation.startShouAnimation(this.pointerHand);
  }

  /**
   * Treats card i and partner i + 4 as one column and hides both unless card i is one of
   * selectedViews, so only the chosen pair stays on screen.
   */
  private void hideUnselectedOptions() {
    View[][] optionRows = new View[2][];

    optionRows[0] = new View[]{
    	      this.optionButton0, this.optionButton1, this.optionButton2, this.optionButton3
    	    };

    optionRows[1] = new View[]{
    	      this.optionButton4, this.optionButton5, this.optionButton6, this.optionButton7
    	    };

    for (int i1 = 0; ; i1++) {
      if (i1 < 4) {
        if ((optionRows[0][i1] != this.selectedViews[0]) && (optionRows[0][i1] != this.selectedViews[1])) {
          optionRows[0][i1].setVisibility(View.GONE);
          optionRows[1][i1].setVisibility(View.GONE);
        }
      } else {
        return;
      }
    }
  }

  /**
   * Each flip bumps flipCount, which picks the selectedIds slot the word-audio methods use. It
   * then calls startDelayedPlay with 1000 ms and index 12, enlarges leftImage over 800 ms and
   * plays the sound named in column 1 of the card's wordCards row.
   */
  final void onWordFlipped() {
    this.flipCount = (1 + this.flipCount);
    startDelayedPlay(1000L, 12);
    CommonAnimation.enlargeAnimation2(this.leftImage, 800L);
    playSelectedWordSound();
  }

  private void playSelectedWordSound() {
    if (this.mode == 2)
    {
      playPictureSoundByName(AnimationConstants.wordCards[(-1 + this.selectedIds[((-1 + this.flipCount) % 2)])][1]);
    }
  }

  /**
   * Plays the two-letter word sound from column 2 of the current card's row, through keys 8 to 13.
   */
  final void playSelectedSentence() {
    if (this.mode == 2)
    {
      playWordSoundByName(AnimationConstants.wordCards[(-1 + this.selectedIds[((-1 + this.flipCount) % 2)])][2]);
    }
  }

  /**
   * Hides all eight options and the repeat button at the end of a picture round.
   */
  private void hideOptionButtons()  {
    this.optionButton0.setVisibility(View.GONE);
    this.optionButton1.setVisibility(View.GONE);
    this.optionButton2.setVisibility(View.GONE);
    this.optionButton3.setVisibility(View.GONE);
    this.optionButton4.setVisibility(View.GONE);
    this.optionButton5.setVisibility(View.GONE);
    this.optionButton6.setVisibility(View.GONE);
    this.optionButton7.setVisibility(View.GONE);
    this.repeatButton.setVisibility(View.GONE);
  }

  /**
   * Stops polling and frees the players, setting each to null so that the second call from
   * onDestroy, after exitActivity, finds nothing left to release.
   */
  private void releasePlayers() {
    this.circlePlaying = false;
    if (this.mediaPlayer != null) {
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    if (this.soundPool != null) {
      this.soundPool.release();
      this.soundPool = null;
    }
    if (this.videoView != null) {
      this.videoView.stopPlayback();
      this.videoView = null;
    }
  }

  /**
   * Pauses the video and the music; exceptions from either are swallowed so that onPause and
   * onKeyDown carry on.
   */
  private void pausePlayers() {
    try {
      if (this.videoView != null) {
        this.videoView.pause();
      }
      if (this.mediaPlayer != null) {
        this.mediaPlayer.pause();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Back-key path: frees the players before finish so playback stops at once.
   */
  private void exitActivity() {
    releasePlayers();
    finish();
  }

  /**
   * Plays the sound for the current question using correctCount as the index into
   * AssetNames.mixedOrder; onPictureAnswer calls it before incrementing, and the repeat button
   * calls it in mode 1.
   */
  final void playQuestionAudio() {
    if (this.mode == 1)
      playSoundByKey(AssetNames.mixedOrder[this.correctCount]);
  }

  /**
   * Plays key 7 + wordRound while pairs remain, key 8 in the first word round; once matchCount
   * reaches matchTotal it stays silent.
   */
  final void playWordAudio()  {
    if (this.matchCount < this.matchTotal)
      playSoundByKey(7 + this.wordRound);
  }

  /**
   * Builds the name from the current card's row as column 2, an underscore and column 0, then
   * plays it through playSentenceSoundByName; unlike playWordAudio it still plays when matchCount
   * equals matchTotal.
   */
  final void playSentenceAudio() {
    if (this.matchCount <= this.matchTotal)
      playSentenceSoundByName(AnimationConstants.wordCards[(-1 + this.selectedIds[((-1 + this.flipCount) % 2)])][2] + "_" + AnimationConstants.wordCards[(-1 + this.selectedIds[((-1 + this.flipCount) % 2)])][0]);
  }

  /**
   * Runs Level12DelayedHintRunnable on its own thread after each correct picture.
   */
  private void startAnswerDelay() {
    new Thread(new Level12DelayedHintRunnable(this)).start();
  }

  // polls the video until the current segment ends, then schedules the next one
  final void setCirclePlay(int token) {
    // Runs on a poller thread. Every 150 ms it checks the position until the segment end, leaving
    // early when the token is stale, polling was stopped or the video was released; an exception
    // inside one pass is swallowed and polling goes on.
    int position = this.videoView.getCurrentPosition();
    do {
      try {
        Thread.sleep(150L);
        if ((token != this.playToken) || (!this.circlePlaying) || (this.videoView == null)) {
          break;
        }

        position = this.videoView.getCurrentPosition();
        // Rows with flag 1 in column 4 send message 0 with the segment index, only once per
        // segment because pendingNotify is cleared here.
        if ((ConstantAmerica.timeAmerica1_2[this.currentSegment][4] == 1) && (this.pendingNotify)) {
          this.pendingNotify = false;
          this.handler.sendMessage(this.handler.obtainMessage(0, Integer.valueOf(this.currentSegment)));
        }
        if (position >= this.segmentEnd) {
          break;
        }
      } catch (Exception e) {
      }
    }
    while (position < this.segmentEnd);

    try {
      // Only a video that is still playing and a current token lead to the next step, so a retired
      // poller ends without effect. Rows with flag 0 advance to the row named in column 3, while
      // rows with flag 1 stay on the same row.
      if ((this.videoView.isPlaying()) && (token == this.playToken)) {
        if (ConstantAmerica.timeAmerica1_2[this.currentSegment][4] == 0) {
          this.currentSegment = ConstantAmerica.timeAmerica1_2[this.currentSegment][3];
        }
        // Reaching the last row sends message 3; otherwise the new row's bounds are loaded,
        // message 11 first marks an automatic advance, and message 2 carries the token.
        if (this.currentSegment == this.lastSegment) {
          this.handler.sendMessage(this.handler.obtainMessage(3));
        } else {
          if (ConstantAmerica.timeAmerica1_2[this.currentSegment][4] == 0) {
            this.handler.sendMessage(this.handler.obtainMessage(11));
          }
          this.segmentStart = (ConstantAmerica.timeAmerica1_2[this.currentSegment][0] - this.delayOffset);
          this.segmentEnd = (ConstantAmerica.timeAmerica1_2[this.currentSegment][1] - this.delayOffset);
          this.handler.sendMessage(this.handler.obtainMessage(2, Integer.valueOf(token)));
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Stage 1 places the eight options in slots 0 to 7. Stage 2 stacks partner i + 4 on card i in
   * slots 8 to 11 and puts the word view and both result images in slot 12; any other value
   * changes nothing.
   */
  private void setViewPosition(int stage) {
    if (stage == 1) {
      this.viewHelper.setPositionParams(this.optionButton0, 0, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton1, 1, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton2, 2, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton3, 3, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton4, 4, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton5, 5, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton6, 6, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton7, 7, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      return;
    } else if (stage == 2) {
      this.viewHelper.setPositionParams(this.optionButton0, 8, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton1, 9, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton2, 10, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton3, 11, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton4, 8, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton5, 9, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton6, 10, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.optionButton7, 11, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.mexicoWordView, 12, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.leftImage, 12, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
      this.viewHelper.setPositionParams(this.rightImage, 12, AnimationConstants.layoutPositions, this.scaleX, this.scaleY);
    }
  }

  /**
   * State 0 hides the three panels. State 1 shows the top and game panels with all eight pictures.
   * State 2 shows every panel, only the four cards and the word background, and hides the result
   * images. States 1 and 2 also show progress, the repeat button and the question image; any other
   * value changes nothing.
   */
  final void setViewVisible(int panelState)
  {
    if (panelState == 0) {
      this.topPanel.setVisibility(View.GONE);
      this.hintPanel.setVisibility(View.GONE);
      this.gamePanel.setVisibility(View.GONE);
    }
    else if (panelState == 1) {
      this.topPanel.setVisibility(View.VISIBLE);
      this.hintPanel.setVisibility(View.GONE);
      this.gamePanel.setVisibility(View.VISIBLE);
      this.optionButton0.setVisibility(View.VISIBLE);
      this.optionButton1.setVisibility(View.VISIBLE);
      this.optionButton2.setVisibility(View.VISIBLE);
      this.optionButton3.setVisibility(View.VISIBLE);
      this.optionButton4.setVisibility(View.VISIBLE);
      this.optionButton5.setVisibility(View.VISIBLE);
      this.optionButton6.setVisibility(View.VISIBLE);
      this.optionButton7.setVisibility(View.VISIBLE);
    }
    else if (panelState == 2) {
      this.optionButton0.setVisibility(View.VISIBLE);
      this.optionButton1.setVisibility(View.VISIBLE);
      this.optionButton2.setVisibility(View.VISIBLE);
      this.optionButton3.setVisibility(View.VISIBLE);
      this.optionButton4.setVisibility(View.GONE);
      this.optionButton5.setVisibility(View.GONE);
      this.optionButton6.setVisibility(View.GONE);
      this.optionButton7.setVisibility(View.GONE);
      this.topPanel.setVisibility(View.VISIBLE);
      this.hintPanel.setVisibility(View.VISIBLE);
      this.gamePanel.setVisibility(View.VISIBLE);
      this.mexicoWordView.setVisibility(View.VISIBLE);
      this.leftImage.setVisibility(View.GONE);
      this.rightImage.setVisibility(View.GONE);
    }

    if ((panelState == 1) || (panelState == 2))
    {
      this.progressText.setVisibility(View.VISIBLE);
      this.repeatButton.setVisibility(View.VISIBLE);
      this.questionBox.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Runs Level12DelayedCheckRunnable on its own thread after a round's third correct picture.
   */
  private void startDelayedReset() {
    new Thread(new Level12DelayedCheckRunnable(this)).start();
  }

  /**
   * Counterpart of showPointerAt: it hides the pointer and stops its animation together.
   */
  private void hidePointer() {
    this.pointerHand.setVisibility(View.GONE);
    CommonAnimation.stopShouAnimation(this.pointerHand);
  }

  /**
   * The repeat button replays the current prompt and bypasses both the lock and the debounce.
   * Other taps are dropped while inputLocked is set or within 800 ms of the last accepted tap:
   * with a tap accepted at 1000 ms, a tap at 1500 ms is dropped and one at 1900 ms is accepted,
   * because only accepted taps reset lastClickTime.
   */
  @Override
  public void onClick(View view) {
    if (view == this.repeatButton) {
      if (this.mode == 1)
        playQuestionAudio();
      else
        playWordAudio();
    } else {
      if (this.inputLocked) {
        return;
      }
      if (System.currentTimeMillis() - this.lastClickTime > 800L) {
        this.lastClickTime = System.currentTimeMillis();
        // Buttons 0 to 3 serve both modes, and in mode 2 each is paired with partner 4 to 7; taps
        // on buttons 4 to 7 in mode 2 match no branch and do nothing.
        if (view == this.optionButton0) {
          if (this.mode == 1)
            onPictureAnswer(this.optionButton0, 0);
          else
            onWordAnswer(this.optionButton4, 0, this.optionButton0);
        }
        else if (view == this.optionButton1) {
          if (this.mode == 1)
            onPictureAnswer(this.optionButton1, 1);
          else
            onWordAnswer(this.optionButton5, 1, this.optionButton1);
        }
        else if (view == this.optionButton2) {
          if (this.mode == 1)
            onPictureAnswer(this.optionButton2, 2);
          else
            onWordAnswer(this.optionButton6, 2, this.optionButton2);
        }
        else if (view == this.optionButton3) {
          if (this.mode == 1)
            onPictureAnswer(this.optionButton3, 3);
          else
            onWordAnswer(this.optionButton7, 3, this.optionButton3);
        }
        else if ((view == this.optionButton4) && (this.mode == 1)) {
          onPictureAnswer(this.optionButton4, 4);
        }
        else if ((view == this.optionButton5) && (this.mode == 1)) {
          onPictureAnswer(this.optionButton5, 5);
        }
        else if ((view == this.optionButton6) && (this.mode == 1)) {
          onPictureAnswer(this.optionButton6, 6);
        }
        else if ((view == this.optionButton7) && (this.mode == 1)) {
          onPictureAnswer(this.optionButton7, 7);
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_level_america1_2);
    initState();
    bindViews();
  }

  /**
   * Polling is stopped first, then the players are released and pending handler messages are
   * dropped, so no queued message is delivered after teardown.
   */
  @Override
  protected void onDestroy() {
    this.circlePlaying = false;
    super.onDestroy();
    this.savedPosition = 0;
    releasePlayers();
    this.handler.removeCallbacksAndMessages(null);
  }

  /**
   * Runs on both gain and loss of focus and moves the pointer either way: an option places it by
   * index through showPointerAt, and the repeat button places it at slot 0 of
   * PositionConstants.commonPositions.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (v != this.repeatButton) {
      for (int i = 0; i < this.optionButtons.length; i++)
        if (v == this.optionButtons[i]) {
          showPointerAt(i);
          break;
        }
    }
    else {
      this.viewHelper.setPositionParams(this.pointerHand, 0, PositionConstants.commonPositions, this.scaleX, this.scaleY);
      this.pointerHand.setVisibility(View.VISIBLE);
      CommonAnimation.startShouAnimation(this.pointerHand);
    }
  }

  /**
   * Key code 4 (back) releases the players, finishes and is consumed; key code 3 (home) only
   * pauses and is still passed to super.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

	  boolean result = false;
    if (keyCode == 4) {
    	exitActivity();
        result = true;
    }
    if (keyCode == 3) {
      pausePlayers();
    }
    
    if (!result) {
        return super.onKeyDown(keyCode, event);
    } else {
        return result;
    }
  }

  /**
   * Saves the video position for onResume, lets the screen sleep again and pauses the video, the
   * music and MediaCommon playback.
   */
  @Override
  protected void onPause()
  {
	  super.onPause();
	    try {
	        if(videoView != null){
	        	savedPosition = videoView.getCurrentPosition();
	        }					        
	    } catch (Exception e) {}
	    getWindow().getDecorView().setKeepScreenOn(false);
	    pausePlayers();
	    MediaCommon.pauseMediaplay();
  }

  @Override
  protected void onResume()  {
	  super.onResume();
	    getWindow().getDecorView().setKeepScreenOn(true);
	    // The first resume is skipped because bindViews already set up the video and started
	    // polling; later resumes seek back to the position saved in onPause and restart polling
	    // with a new token, so the earlier polling thread stops.
	    if(resumeCount > 0 && videoView != null){
	        this.videoView.start();
	        videoView.seekTo(savedPosition);
	        this.playToken = (1 + this.playToken);
	        startCirclePlay(playToken);
	    }

	    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
	        mediaPlayer.start();
	    }							
        resumeCount = resumeCount + 1;
  }

  /**
   * Prepares everything bindViews and the pollers read: scale factors against a 1280 by 720 layout
   * (1.5 on a 1920 by 1080 screen), the video and image paths, the first segment's bounds minus
   * delayOffset, and the pair slots. The handler is created last on the calling thread's looper.
   */
  private void initState()  {
	    context = this;
	    this.scaleX = (screenWidth / 1280.0F);
		this.scaleY = (screenHeight / 720.0F);
	    this.videoHelper = new ViewHelper();
        this.viewHelper = new ViewHelper();
	    this.optionButtons = new ImageButton[8];
	    this.videoPath = (ConstantEp.path_reading04 + "america_level1_2.mp4");
	    this.imageDir = (ConstantEp.path_reading04 + "images/");

	    this.currentSegment = 0;
	    this.delayOffset = Tools.delayTime();
	    // Models whose Build.MODEL contains this string use a fixed 700 ms offset instead of
	    // Tools.delayTime.
	    if (Build.MODEL.contains("MagicBox")) {
	      this.delayOffset = 700;
	    }
	    this.segmentStart = (ConstantAmerica.timeAmerica1_2[this.currentSegment][0] - this.delayOffset);
	    this.segmentEnd = (ConstantAmerica.timeAmerica1_2[this.currentSegment][1] - this.delayOffset);

	    this.inputLocked = false;
	    this.playToken = 0;
	    this.resumeCount = 0;
	    this.selectedViews = new View[2];
	    this.selectedIds = new int[2];
	    this.flipCount = 0;
	    this.lastSegment = (-1 + ConstantAmerica.timeAmerica1_2.length);
	    initArrays();
	    this.soundList = new ArrayList<>();
	    // A pool that can play up to five sounds at once.
	    this.soundPool = new SoundPool(5, 3, 0);
	    startInitThread();
	    this.handler = new Level12Handler(this, Looper.myLooper());
  }
}
