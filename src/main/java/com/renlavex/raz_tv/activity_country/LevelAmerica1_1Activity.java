/*
 * Runs a two-stage phonics level that plays one video in segments and lays quiz screens over it. A
 * poll thread in setCirclePlay compares the video position with the segment table
 * ConstantAmerica.timeAmerica1_1 and sends messages to Level11Handler when segments start and end.
 * Click handlers score the answers and start delayed threads. The shared counter progress drives
 * both stages: 0 to 7 are the eight word-card rounds and 8 to 23 are the sixteen
 * letter-plus-ending rounds. segmentCounter works as a generation id, so only the newest poll
 * thread may act. Media is released before the activity finishes.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click and focus listener for every control, so remote arrow keys move focus and a
 * hand image follows it.
 */
public class LevelAmerica1_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_america1_1_layout);

        // initialize must run first, because bindViews uses the scale factors, paths, viewHelper
        // and segment state it sets.
        initialize();
        bindViews();
    }




    private void initialize() {

        context38 = this;

        // Positions are authored for a 1280x720 screen, so a 1920x1080 screen gives 1.5 for both
        // factors.
        scaleX = screenWidth / 1280f;
        scaleY = screenHeight / 720f;

        wasRestarted = false;

        viewHelper = new ViewHelper();

        videoPath = ConstantEp.path_reading04 + "america_level1_1.mp4";
        imagePath = ConstantEp.path_reading04 + "images/";

        currentSegment = 0;

        // timeOffset is subtracted from every table time, which makes segment bounds fire that
        // many milliseconds earlier; one family of device models gets a fixed 600.
        timeOffset = Tools.delayTime();
        if (Build.MODEL.contains("MagicBox")) {
            timeOffset = 600;
        }

        // Column 0 of a table row is the segment start and column 1 its end, both in video
        // milliseconds, because jumpToSegment passes them to seekTo.
        segmentStart = ConstantAmerica.timeAmerica1_1[currentSegment][0] - timeOffset;
        segmentEnd = ConstantAmerica.timeAmerica1_1[currentSegment][1] - timeOffset;

        inputLocked = false;
        segmentCounter = 0;

        numPlay = 0;
        // lastSegment is the final row index of the table; reaching it ends the chain of polls
        // with message 3.
        lastSegment = ConstantAmerica.timeAmerica1_1.length - 1;

        soundItems = new ArrayList<SoundInfo>();
        // At most five sounds play at once; playSoundById finds nothing until soundItems has
        // entries, and filling it is left to the loader thread started in preloadMedia.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        preloadMedia();

        // The handler runs on the looper of the thread that calls onCreate, which on Android is
        // the main thread, so poll and delay threads can pass work back to it.
        handler = new Level11Handler(this, Looper.myLooper());
    }

    private void bindViews() {

        layerTop = (RelativeLayout) findViewById(R.id.layer_top);
        layerA = (RelativeLayout) findViewById(R.id.layer_a);
        layerB = (RelativeLayout) findViewById(R.id.layer_b);
        layerC = (RelativeLayout) findViewById(R.id.layer_c);

        videoView = (MyVideoView) findViewById(R.id.video_view);

        viewHelper = new ViewHelper();

        replayImage = (ImageView) findViewById(R.id.replay_image);
        handImage = (ImageView) findViewById(R.id.hand_image);
        nextImage = (ImageView) findViewById(R.id.next_image);
        smallIconImage = (ImageView) findViewById(R.id.small_icon_image);

        scoreButton = (Button) findViewById(R.id.score_button);
        scoreButton.setText("0 / 8");
        scoreButton.setFocusable(false);

        backgroundImageA = (ImageView) findViewById(R.id.background_image_a);
        wordImage = (ImageView) findViewById(R.id.word_image);

        cardButton1 = (ImageButton) findViewById(R.id.card_button_1);
        cardButton2 = (ImageButton) findViewById(R.id.card_button_2);
        cardButton3 = (ImageButton) findViewById(R.id.card_button_3);
        cardButton4 = (ImageButton) findViewById(R.id.card_button_4);

        cardTargetImage = (ImageView) findViewById(R.id.card_target_image);

        letterImage1 = (ImageView) findViewById(R.id.letter_image_1);
        letterImage2 = (ImageView) findViewById(R.id.letter_image_2);

        cactusImage1 = (ImageView) findViewById(R.id.cactus_image_1);
        cactusImage2 = (ImageView) findViewById(R.id.cactus_image_2);
        cactusImage3 = (ImageView) findViewById(R.id.cactus_image_3);
        cactusImage4 = (ImageView) findViewById(R.id.cactus_image_4);

        answerButton1 = (ImageButton) findViewById(R.id.answer_button_1);
        answerButton2 = (ImageButton) findViewById(R.id.answer_button_2);
        answerButton3 = (ImageButton) findViewById(R.id.answer_button_3);
        answerButton4 = (ImageButton) findViewById(R.id.answer_button_4);

        letterLeftImage = (ImageView) findViewById(R.id.letter_left_image);
        letterRightImage = (ImageView) findViewById(R.id.letter_right_image);
        pictureImage = (ImageView) findViewById(R.id.picture_image);

        // Card i sits at position slot i + 1 and is passed as index i to onCorrectCard.
        cardButtons = new ImageButton[4];
        cardButtons[0] = cardButton1;
        cardButtons[1] = cardButton2;
        cardButtons[2] = cardButton3;
        cardButtons[3] = cardButton4;

        // first four entries are the cactus images, the last four the answer buttons
        cactusImages = new ImageView[8];
        cactusImages[0] = cactusImage1;
        cactusImages[1] = cactusImage2;
        cactusImages[2] = cactusImage3;
        cactusImages[3] = cactusImage4;
        cactusImages[4] = answerButton1;
        cactusImages[5] = answerButton2;
        cactusImages[6] = answerButton3;
        cactusImages[7] = answerButton4;

        // Slots in america1_1Positions: 0 is the backdrop, 1 to 4 the cards, 5 the score, 6 the
        // icon, 7 next, 8 and 9 the letter slots, 10 to 13 the cacti and answers, 14 the stage-two
        // icon, and 15 to 17 the layer B picture row.
        positionView(backgroundImageA, 0);
        positionView(wordImage, 0);
        for (int i = 0; i < cardButtons.length; i++) {
            positionView(cardButtons[i], i + 1);
            cardButtons[i].setOnClickListener(this);
            cardButtons[i].setOnFocusChangeListener(this);
        }
        positionView(letterImage1, 8);
        positionView(letterImage2, 9);
        // i % 4 + 10 puts cactus k and answer button k on the same slot, so entries 1 and 5 both
        // go to slot 11; only the answer buttons (i > 3) take clicks and focus.
        for (int i = 0; i < cactusImages.length; i++) {
            positionView(cactusImages[i], i % 4 + 10);
            if (i > 3) {
                cactusImages[i].setOnClickListener(this);
                cactusImages[i].setOnFocusChangeListener(this);
            }
        }
        positionView(letterImage1, 8);
        positionView(letterImage2, 9);
        positionView(letterLeftImage, 15);
        positionView(letterRightImage, 16);
        positionView(pictureImage, 17);
        positionView(scoreButton, 5);
        positionView(smallIconImage, 6);
        positionView(nextImage, 7);

        replayImage.setOnClickListener(this);
        replayImage.setOnFocusChangeListener(this);
        nextImage.setOnClickListener(this);
        nextImage.setOnFocusChangeListener(this);

        if (Tools.isPlayMusic()) {
            musicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading04 + "bg_music_america1_1.mp3",
                    musicPlayer);
        }
        // Starts the first poll thread under counter 0 for segment 0, which initialize already
        // set.
        playSegment(segmentCounter);
        viewHelper.playVideo(videoView, videoPath);

		backgroundImageA.setBackgroundDrawable(CommonBitmap.drawableChange(imagePath, "crystal_bg"));
		smallIconImage.setBackgroundDrawable(CommonBitmap.drawableChange(imagePath, "Small_icons_crystal"));
    }

    /**
     * Plays the first SoundInfo whose index equals id, once, at full volume on both channels;
     * nothing plays after releaseMedia has set soundPool to null.
     */
    void playSoundById(int id) {
        for (int i = 0, size = soundItems.size(); i < size; i++) {
            if (soundItems.get(i).index == id && soundPool != null) {
                soundId = soundItems.get(i).soundId;
                soundPool.play(soundId, 1, 1, 1, 0, 1);
                break;
            }
        }
    }

    /**
     * Each call starts a new, unkept thread, so a pending delay cannot be cancelled from here.
     */
    void startDelayedTask(long delay) {
        new Thread(new Level11DelayedMessageRunnable(this, delay)).start();
    }

    /**
     * onCorrectCard and onCorrectLetter pass index 5 after a right answer and 9 after a wrong one.
     */
    private void startDelayedIndexTask(long delay, int index) {
        new Thread(new Level11DelayedSendRunnable(this, delay, index)).start();
    }

    /**
     * Places v at slot i of the position table, scaled by scaleX and scaleY, with no extra offset
     * and a scale of 1.
     */
    void positionView(View v, int i) {
        viewHelper.applyViewPosition(v, i,
                AnimationConstants.america1_1Positions, scaleX, scaleY, 0, 0, 1.0f);
    }

    private void flashImagePair(ImageView iv1, ImageView iv2) {
        new Thread(new Level11ImageFlashRunnable(this, iv1, iv2)).start();
    }

    /**
     * The sound id is the array position plus a base, so each array owns a band: letterTypes 2 to
     * 5, syllableSuffixes 6 to 9, pictureNames 10 to 29. The first equal entry wins; a null or
     * empty array, or a name that is not in it, plays nothing.
     */
    private void playMatchedSound(String name, String[] array, int index) {
        if (array == null || array.length <= 0) {
            return;
        }

        int k = -1;
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(name)) {
                k = i + index;
                break;
            }
        }

        if (k != -1) {
            playSoundById(k);
        }
    }

    /**
     * progress - 9 is the step of the letter round just scored, once onCorrectLetter has raised
     * progress. At progress 9 a letter plays "s" as id 2 and an ending plays "ub" as id 6.
     */
    void playProgressSound(boolean isLetter) {
        int step = progress - 9;
        if (isLetter) {
            playMatchedSound(letterNames[step], letterTypes, 2);
        } else {
            playMatchedSound(syllableSuffixes[(progress - 9) % 4], syllableSuffixes,
                    6);
        }
    }

    private void preloadMedia() {
        new Thread(new Level11SoundLoader(this)).start();
    }

    /**
     * which is the generation id; setCirclePlay in the new thread stops once segmentCounter no
     * longer equals it.
     */
    final void playSegment(int which) {
        new Thread(new Level11CirclePlayRunnable(this, which)).start();
    }

    /**
     * Card i shows wordNames[cardOrder[i]], so it is right when that index equals progress. A hit
     * moves cardTargetImage onto the card, speaks the word before progress rises, and updates the
     * score (progress 2 shows "3 / 8"). A miss shakes the card. inputLocked, set in onClick, is
     * not cleared here.
     */
    private void onCorrectCard(View v, int i) {
        if (cardOrder[i] == progress) {
            answeredCorrectly = true;
            positionView(cardTargetImage, i + 1);
            cardTargetImage.setBackgroundResource(R.drawable.bottom_passive);
            playWordSound(progress);
            ++progress;
            scoreButton.setText((progress) + " / 8");
            startDelayedIndexTask(1500, 5);
            CommonAnimation.startShouAnimation22((ImageView) v);
            CommonAnimation.startShouAnimation22(cardTargetImage);
            hideHand();
        } else {
            MediaCommon.playFuxiError(context38);
            CommonAnimation.shakeAnimation(context38, v);
            startDelayedIndexTask(1000, 9);
        }
    }

    /**
     * Raising segmentCounter first makes the running poll thread quit at its next check, and
     * isLoop stays false while the bounds change. isStop = true lets a segment flagged 1 in column
     * 4 send message 0 once. Any exception, such as a row index outside the table, is caught and
     * dropped without a log.
     */
    final void jumpToSegment(int segment) {
        try {
            isLoop = false;
            segmentCounter++;
            segmentStart = ConstantAmerica.timeAmerica1_1[segment][0] - timeOffset;
            segmentEnd = ConstantAmerica.timeAmerica1_1[segment][1] - timeOffset;
            videoView.seekTo(ConstantAmerica.timeAmerica1_1[segment][0] - timeOffset);
            isStop = true;
            currentSegment = segment;
            playSegment(segmentCounter);
            isLoop = true;
        } catch (Exception e) {
        }
    }

    /**
     * The right ending for step progress - 8 is syllableSuffixes[step % 4], so button i is right
     * when letterOrder[i] equals step % 4. offset keeps the step from before progress rises, and
     * the score then counts rounds done (progress 8 shows "1 / 16").
     */
    private void onCorrectLetter(View v, int i) {
        if (letterOrder[i] == (progress - 8) % 4) {
            int offset = (progress - 8);
            ++progress;
            ++correctCount;
            scoreButton.setText((progress - 8) + " / 16");
            letterImage2.setBackgroundDrawable(CommonBitmap
                    .drawableChange(imagePath, "letter_"
                            + syllableSuffixes[letterOrder[i]]));
            startDelayedIndexTask(2600, 5);
            // Only these pairs get a picture on layer B. Offset 0 with "ub" gives "sub", which is
            // listed; offset 1 gives "sut", which is not, so only the two letter slots flash.
            String[] pairKeys = new String[]{"bug", "bun", "cub", "cut",
                    "sub", "tub"};
            String pair = new StringBuilder(String.valueOf(letterNames[offset]))
                    .append(syllableSuffixes[letterOrder[i]]).toString();
            if (BaseCommon.contains(pairKeys, pair)) {
                layerA.setVisibility(View.GONE);
                layerB.setVisibility(View.VISIBLE);
                letterLeftImage.setBackgroundDrawable(CommonBitmap
                        .drawableChange(imagePath, "letter_"
                                + letterNames[offset]));
                letterRightImage.setBackgroundDrawable(CommonBitmap
                        .drawableChange(imagePath, "letter_"
                                + syllableSuffixes[letterOrder[i]]));
                pictureImage.setBackgroundDrawable(CommonBitmap
                        .drawableChange(imagePath, "pic_" + pair));
                flashImagePair(letterLeftImage, letterRightImage);
            } else {
                flashImagePair(letterImage1, letterImage2);
            }
            v.setBackgroundDrawable(null);
            hideHand();
			answeredCorrectly = true;
        } else {
            MediaCommon.playFuxiError(context38);
            startDelayedIndexTask(1000, 9);
        }
    }

    /**
     * The options are progress plus three indexes from BaseCommon.getList(8, progress), then
     * arranged by BaseCommon.getList into cardOrder, which onCorrectCard checks. No word is spoken
     * at progress 0.
     */
    final void refreshCardRound() {
        layerTop.setVisibility(View.VISIBLE);
        layerC.setVisibility(View.VISIBLE);
        wordImage.setBackgroundDrawable(CommonBitmap.drawableChange(
                imagePath, "word_" + wordNames[progress]));
        int[] others = BaseCommon.getList(8, progress);
        int[] candidates = new int[]{progress, others[0], others[1], others[2]};
        if (progress != 0) {
            playWordSound(progress);
        }
        cardOrder = BaseCommon.getList(candidates);
        for (int i = 0; i < cardButtons.length; i++) {
            cardButtons[i].setBackgroundDrawable(CommonBitmap.drawableChange(
                    imagePath, "card_" + wordNames[cardOrder[i]]));
        }
    }

	/**
	 * Below progress 8 the key comes from progress, not index: "cub" gives "ub_cub", position 1,
	 * sound 11. From 8 on, index 9 gives offset 1, ending "ut" and letter "s", so the key "ut_sut"
	 * is position 4, sound 14.
	 */
	final void playWordSound(int index) {
        if (progress < 8) {
            String key = new StringBuilder(String.valueOf(
                    wordNames[progress].substring(1, 3))).append("_")
                    .append(wordNames[progress]).toString();
            playMatchedSound(key, pictureNames, 10);
        } else {
            int offset = index - 8;
            String key = new StringBuilder(String.valueOf(
                    syllableSuffixes[offset % 4]))
                    .append("_")
                    .append(letterNames[offset])
                    .append(syllableSuffixes[offset % 4])
                    .toString();
            playMatchedSound(key, pictureNames, 10);
        }
    }

    /**
     * The first call at progress 8 switches the screen to the letter stage and sets four cactus
     * backdrops. For each step from 0 to 15 the left slot shows letterNames[step], the right slot
     * a dotted placeholder until a right answer fills it, and letterOrder sets each button's
     * ending. The word is spoken on every step but the first.
     */
    final void refreshRound() {
        if (progress == 8) {
            positionView(smallIconImage, 14);
            smallIconImage.setBackgroundDrawable(CommonBitmap.drawableChange(
                    imagePath, "Small_icons_cactus"));
            scoreButton.setText("0 / 16");
            for (int i = 0; i < 4; i++) {
                cactusImages[i].setBackgroundDrawable(CommonBitmap
                        .drawableChange(imagePath, "cactus_bg"));
            }
        }
        int step = progress - 8;
        if (step < 16) {
            if (step > 0) {
                playWordSound(progress);
            }

            letterImage1.setBackgroundDrawable(CommonBitmap.drawableChange(
                    imagePath, "letter_" + letterNames[step]));
            letterImage2.setBackgroundDrawable(CommonBitmap.drawableChange(
                    imagePath, "letter_dotted_line"));
            letterOrder = BaseCommon.getList(4);
            for (int i = 0; i < 4; i++) {
                cactusImages[i + 4].setBackgroundDrawable(CommonBitmap
                        .drawableChange(imagePath, "cactus_"
                                + syllableSuffixes[letterOrder[i]]));
            }

        }
        Log.d("vincent_whichViewHasFocus", "刷新完成");
        layerA.setVisibility(View.VISIBLE);
        layerC.setVisibility(View.VISIBLE);
        // Posting to the button queues the focus change on the UI message loop instead of running
        // it now.
        answerButton1.post(new Level11FocusRunnable(this));
    }

    /**
     * numPlay counts resumes, so the first resume after onCreate skips this. Later resumes restart
     * the video at the position saved in onPause and start a poll under a new counter, which stops
     * any older one.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Window mainWindow = getWindow();
        View decor = mainWindow.getDecorView();
        decor.setKeepScreenOn(true);

        if (numPlay > 0 && videoView != null) {
            videoView.start();
            videoView.seekTo(savedMediaMillis);
            segmentCounter++;
            playSegment(segmentCounter);
        }
        if (musicPlayer != null && !musicPlayer.isPlaying()) {
            musicPlayer.start();
        }
        numPlay++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
            // Saved before pauseMedia, so onResume can seek back to it.
            savedMediaMillis = videoView.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Window mainWindow = getWindow();
        View decor = mainWindow.getDecorView();
        decor.setKeepScreenOn(false);
        pauseMedia();
		MediaCommon.pauseMediaplay();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super, so a poll thread stops at its next check; releaseMedia then sets
        // videoView to null, which the poll loop also tests.
        this.isLoop = false;

        super.onDestroy();

        savedMediaMillis = 0;
        releaseMedia();
    }

    /**
     * Each field is set to null after release, so a second call, for example onDestroy after
     * exitLevel, does nothing more.
     */
    private void releaseMedia() {
        isLoop = false;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }

    private void pauseMedia() {
        try {
            if (videoView != null) {
				videoView.pause();
			}
            if (musicPlayer != null) {
				musicPlayer.pause();
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitLevel() {
        releaseMedia();
        finish();
    }

    final void showHand() {
        handImage.setVisibility(View.VISIBLE);
        CommonAnimation.startShouAnimation(handImage);
    }

    final void hideHand() {
        CommonAnimation.stopShouAnimation(handImage);
        handImage.setVisibility(View.GONE);
    }

    // 检测分段播放
    final void setCirclePlay(int id) {
        int current = videoView.getCurrentPosition();
        do {
            try {
                Thread.sleep(150L);
                if (id != segmentCounter || !isLoop || videoView == null) {
                    break;
                }
                current = videoView.getCurrentPosition();

                if (ConstantAmerica.timeAmerica1_1[currentSegment][4] == 1 && isStop) {
                    isStop = false;
                    handler.sendMessage(handler.obtainMessage(0, currentSegment));
                }

                if (current >= segmentEnd) {
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (current < segmentEnd);

        // When the segment ends with the video still playing for this generation, the next row is
        // chosen. A 0 in column 4 moves to the row in column 3; a 1 keeps the row, so the same
        // bounds are set again. A row below lastSegment gets message 2 with id, and lastSegment
        // gets message 3.
        try {
            if (videoView.isPlaying() && id == segmentCounter) {
                if(ConstantAmerica.timeAmerica1_1[currentSegment][4] == 0){
                    currentSegment = ConstantAmerica.timeAmerica1_1[currentSegment][3];
                }
                if(currentSegment != lastSegment &&currentSegment < lastSegment){

                    // The chain goes back from segment 9 to 5 while cards remain (progress < 8),
                    // and from 17 to 13 until all sixteen letter rounds are done (progress < 24).
                    if (currentSegment == 9 && progress < 8) {
                        wasRestarted = false;
                        currentSegment = 5;
                    } else if (currentSegment == 17 && progress < 24) {
                        currentSegment = 13;
                    }
                    segmentStart = ConstantAmerica.timeAmerica1_1[currentSegment][0] - timeOffset;
                    segmentEnd = ConstantAmerica.timeAmerica1_1[currentSegment][1] - timeOffset;

                    handler.sendMessage(handler.obtainMessage(2, id));
                }else{
                    handler.sendMessage(handler.obtainMessage(3));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a right answer the four arrow keys are consumed, so focus cannot leave the
        // answered control.
        boolean isNotValid = (KeyEvent.KEYCODE_DPAD_LEFT == keyCode && answeredCorrectly)
                || (KeyEvent.KEYCODE_DPAD_UP == keyCode && answeredCorrectly)
                || (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && answeredCorrectly)
                || (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && answeredCorrectly);
        if (isNotValid) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLevel();
        } else {
            // Key code 3 is KEYCODE_HOME; media is paused before default handling.
            if (keyCode == 3) {
                pauseMedia();
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The next image only speaks the word and ignores inputLocked. In the card stage progress
        // - 8 is negative, so the check passes there.
        if (v == nextImage) {
            if (progress - 8 < letterNames.length) {
                playWordSound(progress);
            }
            return;
        }

        if (inputLocked) {
            return;
        }

        // Locked before dispatch, so later clicks are ignored until something clears the flag.
        inputLocked = true;
        if (v == replayImage) {
            replayImage.setVisibility(View.GONE);
            // Replay jumps to the row that column 3 of the current segment names.
            jumpToSegment(ConstantAmerica.timeAmerica1_1[currentSegment][3]);
            hideHand();
            return;
        }
        if (v == cardButton1) {
            onCorrectCard(v, 0);
            return;
        }
        if (v == cardButton2) {
            onCorrectCard(v, 1);
            return;
        }
        if (v == cardButton3) {
            onCorrectCard(v, 2);
            return;
        }
        if (v == cardButton4) {
            onCorrectCard(v, 3);
            return;
        }
        if (v == answerButton1) {
            onCorrectLetter(v, 0);
            return;
        }
        if (v == answerButton2) {
            onCorrectLetter(v, 1);
            return;
        }
        if (v == answerButton3) {
            onCorrectLetter(v, 2);
            return;
        }
        if (v == answerButton4) {
            onCorrectLetter(v, 3);
            return;
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The hand moves to the focused control's own slot: 7 for next, 1 to 4 for cards, 10 to 13
        // for answers. hasFocus is not read, so losing focus also moves it.
        if (v == nextImage) {
            positionView(handImage, 7);
            showHand();
            return;
        }

        else if (v == cardButton1) {
            positionView(handImage, 1);
            showHand();
            return;
        } else if (v == cardButton2) {
            positionView(handImage, 2);
            showHand();
            return;
        } else if (v == cardButton3) {
            positionView(handImage, 3);
            showHand();
            return;
        } else if (v == cardButton4) {
            positionView(handImage, 4);
            showHand();
            return;
        }

        if (v == answerButton1) {
            positionView(handImage, 10);
            showHand();
            return;
        } else if (v == answerButton2) {
            positionView(handImage, 11);
            showHand();
            return;
        } else if (v == answerButton3) {
            positionView(handImage, 12);
            showHand();
            return;
        } else if (v == answerButton4) {
            positionView(handImage, 13);
            showHand();
            return;
        }
    }

    Level11Handler handler;
    Context context38;
    // 播放视频控件
    MyVideoView videoView;
    // 添加手势控件
    ImageView handImage;
    ImageView replayImage;
    // 播放语音
    SoundPool soundPool;
    private int soundId;
    private String videoPath;
    private String imagePath;
    List<SoundInfo> soundItems;

    RelativeLayout layerTop;
    RelativeLayout layerA;
    RelativeLayout layerB;
    RelativeLayout layerC;
    private ImageView backgroundImageA;
    private ImageView wordImage;
    ImageButton cardButton1;
    private ImageButton cardButton2;
    private ImageButton cardButton3;
    private ImageButton cardButton4;
    ImageView cardTargetImage;
    private ImageView letterImage1;
    private ImageView letterImage2;
    ImageButton answerButton1;
    private ImageButton answerButton2;
    private ImageButton answerButton3;
    private ImageButton answerButton4;
    private ImageView cactusImage1;
    private ImageView cactusImage2;
    private ImageView cactusImage3;
    private ImageView cactusImage4;
    private ImageView letterLeftImage;
    private ImageView letterRightImage;
    private ImageView pictureImage;
    private Button scoreButton;
    private ImageView nextImage;
    private ImageView smallIconImage;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private ViewHelper viewHelper;
    private ImageButton[] cardButtons;
    private ImageView[] cactusImages;
    private MediaPlayer musicPlayer = null;
    /**
     * Set by onClick before any answer handler runs.
     */
    boolean inputLocked = false;
    /**
     * While true, onKeyDown consumes the arrow keys.
     */
    boolean answeredCorrectly = false;

    boolean isReady = false;
    // 跟踪播放视频
    boolean isLoop = false;
    // 监测开始结束时间
    int segmentStart = 0;
    private int segmentEnd = 0;
    /**
     * Generation id of the active poll thread; jumpToSegment and onResume raise it before each
     * playSegment.
     */
    int segmentCounter = 0;
    /**
     * Lets message 0 be sent once after each jump.
     */
    boolean isStop = true;
    /**
     * Row of timeAmerica1_1 now playing.
     */
    int currentSegment = 0;
    private int savedMediaMillis = 0;
    /**
     * Number of onResume calls so far.
     */
    private int numPlay = 0;
    private int lastSegment = 28;
    private int timeOffset = 0;
    /**
     * Rounds answered: 0 to 7 in the card stage, 8 to 23 in the letter stage, and 24 when all are
     * done.
     */
    int progress = 0;

    /**
     * Word index shown on each of the four cards.
     */
    private int[] cardOrder;
    /**
     * Ending index (0 to 3) shown on each answer button.
     */
    private int[] letterOrder;

    private String[] wordNames = new String[]{"cub", "cut",
            "hut", "nut", "rub", "rut", "sub", "tub"};

    /**
     * Step k pairs letterNames[k] with ending k % 4, so each starting letter meets all four
     * endings once.
     */
    private String[] letterNames = new String[]{"s", "s", "s",
            "s", "c", "c", "c", "c", "t", "t", "t", "t", "b", "b", "b", "b"};

    /**
     * Position plus 10 is the sound id; each key is ending, underscore, then word.
     */
    private String[] pictureNames = new String[]{"ub_sub",
            "ub_cub", "ub_tub", "ub_bub", "ut_sut", "ut_cut", "ut_tut",
            "ut_but", "un_sun", "un_cun", "un_tun", "un_bun", "ug_sug",
            "ug_cug", "ug_tug", "ug_bug", "ut_hut", "ut_nut", "ut_rut",
            "ub_rub"};

    /**
     * Position plus 6 is the sound id.
     */
    private String[] syllableSuffixes = new String[]{"ub",
            "ut", "un", "ug"};

    /**
     * Position plus 2 is the sound id.
     */
    private String[] letterTypes = new String[]{"s", "c", "t", "b"};

    int correctCount = 0;
    boolean wasRestarted = false;
}
