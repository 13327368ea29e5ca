/*
 * Runs a card quiz over one video split into stages by rows of ConstantAfrica.timeAfrica1_1, with
 * columns 0, 1, 3 and 4 as start, end, next row and loop flag. Four card buttons show faces from
 * CommonAfrica.egyptReView1CardArray in the shuffled cardOrder. The sound button plays the sound
 * for the current target, which is correctCount folded into 0 to 3. A card click compares that
 * card's cardOrder value with the target, shows the show or false_icon image over the card and
 * posts a delayed message. setCirclePlay polls the video every 20 ms and at each segment's end
 * sends stages 5 to 21 back to stage 5 until eight answers are right; stage 22 opens
 * CountryPassOverActivity with level 2 and countryIndex 6.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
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

public class LevelAfrica1_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private int[] cardOrder;
    private ImageButton[] cardButtons;
    private ImageButton soundButton;
    private ImageButton cardButton3;
    private ImageButton cardButton2;
    private ImageButton cardButton1;
    ImageButton cardButton0;
    RelativeLayout panel;
    private ImageView feedbackImage;
    private ImageView handImage;
    private ViewHelper videoHelper;
    private String videoPath;
    MyVideoView videoView;
    private Context context24;
    List<SoundInfo> soundItems;
    SoundPool soundPool;
    private int currentSoundId;
    /**
     * Set on a correct pick; while true, onKeyDown swallows the four D-pad keys.
     */
    boolean answeredCorrectly = false;
    boolean stageActive = false;
    int startTime = 0;
    private int endTime = 0;
    /**
     * Raised by nextStage and by each later onResume; a polling loop stops once its own token no
     * longer matches.
     */
    int playToken = 0;
    private int timeOffset = 0;
    private MediaPlayer bgPlayer = null;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private int offsetX = 0;
    private int offsetY = 0;
    private float scaleFactor = 1.0f;
    int stageIndex = 0;
    boolean loopEnabled = true;
    private int savedPosition = 0;
    private int resumeCount = 0;
    /**
     * Right answers so far; values 0 to 7 run through targets 0 to 3 twice, and reaching 8 lets
     * play pass stage 21.
     */
    int correctCount = 0;
    boolean inputEnabled = true;

    Handler handler = new Africa1_1MessageHandler(this);

    private void initLevel() {
        context24 = this;
        resumeCount = 0;
        // Positions are laid out for 1280x720, so a 960x540 screen gives 0.75 on both axes.
        scaleX = screenWidth / 1280f;
        scaleY = screenHeight / 720f;
        videoHelper = new ViewHelper();
        videoPath = (new StringBuilder(String.valueOf(ConstantEp.path_reading02))).append("africa_level1_1.mp4")
                .toString();
        timeOffset = Tools.delayTime();

        // This device needs a fixed video time offset
        if (Build.MODEL.contains("MagicBox")) {
            // A positive offset is subtracted, so segments start earlier; a row starting at 3000
            // ms is sought at 2600 ms.
            timeOffset = 400;
        }

        stageIndex = 0;
        startTime = ConstantAfrica.timeAfrica1_1[stageIndex][0] - timeOffset;
        endTime = ConstantAfrica.timeAfrica1_1[stageIndex][1] - timeOffset;
        soundItems = new ArrayList<SoundInfo>();
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadResources();
        // Four values that index egyptReView1CardArray; cardOrder[i] is the value card i stands
        // for when an answer is checked.
        cardOrder = BaseCommon.getList(4);
    }

    /**
     * Plays the first entry with a matching index; an index missing from soundItems or a released
     * pool plays nothing.
     */
    private void playSoundEffect(int soundIndex) {
        for (int i = 0, size = soundItems.size(); i < size; i++) {
            SoundInfo si = soundItems.get(i);
            if (si.index == soundIndex && soundPool != null) {
                currentSoundId = si.soundId;
                soundPool.play(currentSoundId, 100f, 100f, 1, 0, 1.0f);
                break;
            }
        }
    }

    private void startDelayedTask(long delay) {
        new Thread(new DelayedMessageTask1_1(this, delay)).start();
    }

    private void layoutView(View view, int index) {
        videoHelper.applyViewPosition(view, index, LayoutConstants.africa1_1Positions, scaleX, scaleY, offsetX, offsetY,
                scaleFactor);
    }

    private void playBackgroundMusic(String path) {
        try {
            if (bgPlayer != null) {
                bgPlayer.stop();
                bgPlayer.release();
                bgPlayer = null;
            }
            bgPlayer = new MediaPlayer();
            bgPlayer.reset();
            bgPlayer.setDataSource(path);
            bgPlayer.setLooping(true);
            bgPlayer.prepare();
            bgPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (bgPlayer != null) {
                bgPlayer.release();
                bgPlayer = null;
            }
        }
    }

    private void loadResources() {
        new Thread(new FlashSoundLoader1_1(this)).start();
    }

    /**
     * Moves the segment window, seeks and restarts polling under the current playToken; stageIndex
     * changes only when videoView exists, and a row index outside the table is caught and printed.
     */
    final void seekToStage(int targetStage) {
        try {
            startTime = ConstantAfrica.timeAfrica1_1[targetStage][0] - timeOffset;
            endTime = ConstantAfrica.timeAfrica1_1[targetStage][1] - timeOffset;

            if (videoView != null) {
                videoView.seekTo(ConstantAfrica.timeAfrica1_1[targetStage][0] - timeOffset);
                loopEnabled = true;
                stageIndex = targetStage;
                startPlayLoop(playToken);
                stageActive = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViews() {
        videoView = (MyVideoView) findViewById(R.id.videoView);
        handImage = (ImageView) findViewById(R.id.shouImage);
        handImage.setVisibility(View.INVISIBLE);
        panel = (RelativeLayout) findViewById(R.id.panel);
        cardButton0 = (ImageButton) findViewById(R.id.ch_mm1);
        cardButton1 = (ImageButton) findViewById(R.id.ch_mm3);
        cardButton2 = (ImageButton) findViewById(R.id.ch_mm2);
        cardButton3 = (ImageButton) findViewById(R.id.ch_mm4);
        feedbackImage = (ImageView) findViewById(R.id.falseimg);
        feedbackImage.setVisibility(View.GONE);
        soundButton = (ImageButton) findViewById(R.id.sound);
        CommonUtil.setBtnFocus(soundButton);
        startPlayLoop(0);
        panel.setVisibility(View.GONE);
        videoHelper.setupVideo(videoView, videoPath);
        cardButton0.setOnClickListener(this);
        cardButton1.setOnClickListener(this);
        cardButton2.setOnClickListener(this);
        cardButton3.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        cardButton0.setOnFocusChangeListener(this);
        cardButton1.setOnFocusChangeListener(this);
        cardButton2.setOnFocusChangeListener(this);
        cardButton3.setOnFocusChangeListener(this);
        soundButton.setOnFocusChangeListener(this);

        if (Tools.isPlayMusic()) {
            playBackgroundMusic((new StringBuilder(String.valueOf(ConstantEp.path_reading02)))
                    .append("af_level1_1_bg.mp3").toString());
        }

        setupButtons();
    }

    final void startPlayLoop(int token) {
        new Thread(new CirclePlayTask1_1(this, token)).start();
    }

    /**
     * Card i goes to layout row i+1 and the sound button to row 0, matching the rows onFocusChange
     * passes to showHint.
     */
    private void setupButtons() {
        cardButtons = new ImageButton[4];
        cardButtons[0] = cardButton0;
        cardButtons[1] = cardButton1;
        cardButtons[2] = cardButton2;
        cardButtons[3] = cardButton3;

        for (int i = 0; i < cardButtons.length; i++) {
            cardButtons[i].setBackgroundResource(CommonAfrica.egyptReView1CardArray[cardOrder[i]]);
            layoutView(cardButtons[i], i + 1);
            cardButtons[i].setOnClickListener(this);
            cardButtons[i].setOnFocusChangeListener(this);
        }

        layoutView(soundButton, 0);
    }

    final void showHint(int index) {
        handImage.setVisibility(View.VISIBLE);
        layoutView(handImage, index);
        CommonAnimation.startShouAnimation(handImage);
    }

    /**
     * Redraws the faces from cardOrder. A correct click reshuffles cardOrder without redrawing, so
     * the new order shows only after this runs, and until then answers are checked against values
     * the screen does not yet show.
     */
    final void resetCardBackgrounds() {
        for (int i = 0; i < cardButtons.length; i++) {
            cardButtons[i].setBackgroundResource(CommonAfrica.egyptReView1CardArray[cardOrder[i]]);
        }
    }

    final void hideFeedback() {
        feedbackImage.setVisibility(View.GONE);
    }

    /**
     * Clearing stageActive and raising playToken stop the current loop before seekToStage starts a
     * new one at column 3 of the current row.
     */
    final void nextStage() {
        stageActive = false;
        playToken++;
        seekToStage(ConstantAfrica.timeAfrica1_1[stageIndex][3]);
    }

    /**
     * The target is correctCount minus 4 once it passes 3, so correctCount 6 plays sound 2; a
     * target not below the length of egyptyReView1LettersSound plays nothing.
     */
    final void playTargetSound() {
        int soundIndex = correctCount;
        if (soundIndex > 3) {
            soundIndex -= 4;
        }
        if (soundIndex < CommonAfrica.egyptyReView1LettersSound.length) {
            playSoundEffect(soundIndex);
        }
    }

    final void hideHint() {
        CommonAnimation.stopShouAnimation(handImage);
        handImage.setVisibility(View.GONE);
    }

    private void exitLevel() {
        releaseMedia();
        finish();
    }

    /**
     * Each field is nulled after release, so repeated calls from exitLevel, goToPassOver and
     * onDestroy skip it; clearing stageActive also ends a running loop.
     */
    private void releaseMedia() {
        try {
            stageActive = false;
            if (bgPlayer != null) {
                bgPlayer.stop();
                bgPlayer.release();
                bgPlayer = null;
            }
            if (videoView != null) {
                videoView.stopPlayback();
                videoView = null;
            }
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToPassOver() {
        releaseMedia();
        startActivity(new Intent(context24, CountryPassOverActivity.class).putExtra("level", 2).putExtra(
                "countryIndex", 6));
        finish();
    }

    private void pauseMedia() {
        try {
            if (videoView != null) {
                videoView.pause();
            }
            if (bgPlayer != null) {
                bgPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls every 20 ms on its caller's thread until endTime, or until the token is stale, the
     * level stops or the video is gone. Staleness rests on playToken alone, which is why onResume
     * raises it before starting a new loop.
     */
    final void setCirclePlay(int token) {
        int currentPos = videoView.getCurrentPosition();
        do {
            try {
                if (stageIndex <= 260) {
                    Thread.sleep(20);
                }
                if (token != playToken || !stageActive || videoView == null) {
                    break;
                }
                currentPos = videoView.getCurrentPosition();
                // While the row's column 4 is 1 and loopEnabled holds, each tick posts message 0
                // with the token at once and message 5 after 500 ms.
                if (ConstantAfrica.timeAfrica1_1[stageIndex][4] == 1 && loopEnabled) {
                    handler.sendMessage(handler.obtainMessage(0, Integer.valueOf(token)));
                    handler.sendMessageDelayed(handler.obtainMessage(5), 500);
                }
                if (currentPos >= endTime) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (currentPos < endTime);

        try {
            if (videoView.isPlaying() && token == playToken) {
                if (ConstantAfrica.timeAfrica1_1[stageIndex][4] == 0) {
                    stageIndex = ConstantAfrica.timeAfrica1_1[stageIndex][3];
                }
                // Reaching stage 22 ends the level whatever correctCount is.
                if (stageIndex == 22) {
                    goToPassOver();
                } else {
                    // Stages 5 to 21 return to stage 5 until eight answers are right; with
                    // correctCount 7 a move to stage 12 becomes 5, while with 8 it stays 12.
                    if (stageIndex > 4) {
                        if (correctCount < 8 && stageIndex <= 21) {
                            stageIndex = 5;
                        }
                    }
                    // Every stage here subtracts timeOffset, and message 1 carries the loop's
                    // token.
                    startTime = ConstantAfrica.timeAfrica1_1[stageIndex][0] - timeOffset;
                    endTime = ConstantAfrica.timeAfrica1_1[stageIndex][1] - timeOffset;
                    handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(token)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the feedback image with parameters built from the clicked view and makes it visible.
     */
    private void setLayoutParam(View view) {
        feedbackImage.setLayoutParams(LayoutParameters.setLayoutParam(context24, view));
        feedbackImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == soundButton) {
            playTargetSound();
        } else {
            if (v == cardButton0 || v == cardButton1 || v == cardButton2 || v == cardButton3) {
                if (inputEnabled) {
                    inputEnabled = false;
                    // correctCount folded into 0 to 3; correctCount 5, for example, expects the
                    // card whose cardOrder value is 1.
                    int expectedIndex = correctCount;
                    if (correctCount > 3) {
                        expectedIndex -= 4;
                    }
                    int clickedIndex = DownloadHelper.indexOfView(v, cardButtons);
                    hideFeedback();

                    // A view not found in cardButtons stops here with inputEnabled left false.
                    if (clickedIndex == -1 || clickedIndex >= CommonAfrica.egyptReView1CardArray.length) {
                        return;
                    }

                    feedbackImage.setVisibility(View.VISIBLE);
                    // On a right pick cardOrder is reshuffled for the next round, and the target
                    // sound plays before correctCount rises, so it matches the card just answered;
                    // the follow-up is posted after 1000 ms. A wrong pick shows false_icon, plays
                    // the error sound and posts after 600 ms.
                    if (expectedIndex == cardOrder[clickedIndex]) {
                        cardOrder = BaseCommon.getList(4);
                        feedbackImage.setBackgroundResource(R.drawable.show);
                        setLayoutParam(v);
                        hideHint();
                        answeredCorrectly = true;
                        playTargetSound();
                        correctCount++;
                        startDelayedTask(1000);
                    } else {
                        feedbackImage.setBackgroundResource(R.drawable.false_icon);
                        setLayoutParam(v);
                        MediaCommon.playFuxiError(context24);
                        startDelayedTask(600);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_af1_1);
        initLevel();
        // initLevel must run first, because findViews uses videoPath and videoHelper and
        // setupButtons uses cardOrder.
        findViews();
    }

    @Override
    protected void onDestroy() {
        stageActive = false;
        super.onDestroy();
        savedPosition = 0;
        releaseMedia();
        // Pending handler messages are dropped so none runs against released media.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not read, so the hand also moves when a button loses focus.
        if (v == cardButton0) {
            showHint(1);
        } else if (v == cardButton1) {
            showHint(2);
        } else if (v == cardButton2) {
            showHint(3);
        } else if (v == cardButton3) {
            showHint(4);
        } else if (v == soundButton) {
            showHint(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Arrow keys are swallowed once the answer was correct
        if (21 == keyCode && answeredCorrectly || 19 == keyCode && answeredCorrectly || 20 == keyCode
                && answeredCorrectly || 22 == keyCode && answeredCorrectly) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back still works while arrows are blocked; it releases media, finishes and counts as
            // handled.
            exitLevel();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                // Saved for onResume to seek back to.
                savedPosition = videoView.getCurrentPosition();
            }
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
        // The first resume follows onCreate and is skipped. Later ones restart the video at the
        // saved position and restart the loop with a new token, so the earlier loop stops.
        if (resumeCount > 0 && videoView != null) {
            videoView.start();
            videoView.seekTo(savedPosition);
            playToken++;
            startPlayLoop(playToken);
        }
        if (bgPlayer != null && !bgPlayer.isPlaying()) {
            bgPlayer.start();
        }
        resumeCount++;
    }
}
