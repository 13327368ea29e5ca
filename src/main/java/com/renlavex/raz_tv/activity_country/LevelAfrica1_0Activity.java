/*
 * Runs one interactive video level in which a single video is cut into stages by rows of
 * ConstantAfrica.timeAfrica1_0. Columns 0 and 1 of a row give the start and end position in
 * milliseconds, column 3 gives the next row, and column 4 is a flag. setCirclePlay polls the video
 * every 20 ms until endTime. At a segment's end it chooses the next row and posts message 1 to the
 * handler; while a row's flag is 1 it keeps posting message 0 instead. Clicks on nine stone
 * buttons and four map buttons change stageIndex, correctCount and visitCount. nextStage seeks to
 * the following row under a new playToken, so older polling loops stop. Reaching stage 44 after
 * nine nextStage calls opens CountryPassOverActivity with level 1 and countryIndex 6.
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
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAfrica;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAfrica1_0Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private MediaPlayer bgPlayer = null;
    private ViewHelper videoHelper;
    /**
     * Milliseconds subtracted from every table time before seeking or comparing, so a negative
     * value shifts each segment later in the video.
     */
    private int timeOffset = 0;
    private Context context23;
    MyVideoView videoView;
    boolean stageActive = false;
    int startTime = 0;
    private int endTime = 0;
    private String videoPath;
    /**
     * Raised only by nextStage; each polling loop keeps the token it started with and stops once
     * the two differ.
     */
    int playToken = 0;
    /**
     * Raised on every entry to setCirclePlay; a loop whose captured generation no longer matches
     * quits, so only the newest loop runs even when two loops share one playToken, as after
     * onResume.
     */
    private volatile int loopGeneration = 0;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    /**
     * offsetX, offsetY and scaleFactor keep these defaults in this class and are only passed
     * through to applyViewPosition.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private float scaleFactor = 1.0f;

    RelativeLayout stonePanel;
    RelativeLayout mapPanel;

    private int[] stoneOrder;
    ImageButton[] stoneButtons;
    ImageButton nextButton;
    ImageButton stoneButton0;

    private ImageButton stoneButton1;
    private ImageButton stoneButton2;
    private ImageButton stoneButton3;
    private ImageButton stoneButton4;
    private ImageButton stoneButton5;
    private ImageButton stoneButton6;
    private ImageButton stoneButton7;
    private ImageButton stoneButton8;

    ImageButton mapButton1;
    ImageButton mapButton2;
    ImageButton mapButton3;
    ImageButton mapButton4;

    private ImageView handImage;

    List<SoundInfo> soundItems;
    SoundPool soundPool;
    private int currentSoundId;
    private int stageIndex = 0;
    boolean loopEnabled = true;
    boolean inputEnabled = true;
    private int savedPosition = 0;
    private int resumeCount = 0;
    /**
     * Correct stones found so far; the fourth one ends the stone round with a delayed message 2.
     */
    int correctCount = 0;
    /**
     * Map buttons chosen so far; setCirclePlay sends stage 43 back to stage 35 until this reaches
     * 4.
     */
    private int visitCount = 0;
    boolean unusedFlagV = false;
    boolean unusedFlagW = false;

    Handler handler = new LevelAfrica1_0Handler(this);

    private void initLevel() {
        context23 = this;
        resumeCount = 0;
        // The layout tables are laid out for 1280x720, so on a 1920x1080 screen both factors are
        // 1.5.
        scaleX = screenWidth / 1280f;
        scaleY = screenHeight / 720f;
        videoHelper = new ViewHelper();
        timeOffset = Tools.delayTime();

        // Some devices need a fixed video time offset
        if (Build.MODEL.contains("M321")) {
            timeOffset = -400;
        } else if (Build.MODEL.contains("Letv")) {
            timeOffset = -400;
        }

        videoPath = (new StringBuilder(String.valueOf(ConstantEp.path_reading02))).append("africa_level1_0.mp4")
                .toString();
        stageIndex = 0;
        startTime = ConstantAfrica.timeAfrica1_0[stageIndex][0] - timeOffset;
        endTime = ConstantAfrica.timeAfrica1_0[stageIndex][1] - timeOffset;

        // For M321 and Letv models the first stage uses raw table times, while seekToStage later
        // applies the -400 offset; a row starting at 5000 ms starts at 5000 here but at 5400 after
        // a seek.
        if (Build.MODEL.contains("M321")||Build.MODEL.contains("Letv")) {
        	  startTime = ConstantAfrica.timeAfrica1_0[stageIndex][0];
              endTime = ConstantAfrica.timeAfrica1_0[stageIndex][1];
        }
        
        if (Tools.isPlayMusic()) {
            playBackgroundMusic((new StringBuilder(String.valueOf(ConstantEp.path_reading02)))
                    .append("af_level1_0_bg.mp3").toString());
        }

        // Nine values that pick each stone's drawable from CommonAfrica.stoneArray; onClick reads
        // the same array to tell which button holds the right stone.
        stoneOrder = BaseCommon.getList(9);
        soundItems = new ArrayList<SoundInfo>();
        // Up to five sounds can overlap; playSoundEffect looks sounds up in soundItems, so a sound
        // plays only once a matching entry is present.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadResources();

        CommonUtil.downLoadCountryRes(context23, rootPath, 1, 1);
    }

    /**
     * Plays the first entry whose index matches; if soundItems has no such entry or the pool was
     * released, nothing plays.
     */
    void playSoundEffect(int soundIndex) {
        for (int i = 0, size = soundItems.size(); i < size; i++) {
            SoundInfo si = soundItems.get(i);
            if (si.index == soundIndex && soundPool != null) {
                currentSoundId = si.soundId;
                soundPool.play(currentSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                break;
            }
        }
    }

    private void startDelayedStage(long delay, int what) {
        new Thread(new Africa10DelayedMessageRunnable(this, delay, what)).start();
    }

    private void startDelayedStone(long delay, int what, int index) {
        new Thread(new LevelAfrica1_0DelayedMessage(this, delay, what, index)).start();
    }

    /**
     * Blocks further input, hides the chosen map button and advances from the stageIndex the
     * caller has just set.
     */
    private void hideHintAndAdvance(View view) {
        inputEnabled = false;
        view.setVisibility(View.GONE);
        nextStage();
    }

    /**
     * index selects a row of LayoutConstants.africa1_0Positions, so button i and the hand hint for
     * button i share one position.
     */
    void layoutView(View view, int index) {
        videoHelper.applyViewPosition(view, index, LayoutConstants.africa1_0Positions, scaleX, scaleY, offsetX, offsetY,
                scaleFactor);
    }

    /**
     * Any earlier player is stopped and released first; on failure the half-built player is
     * released and bgPlayer stays null, so later pause and resume calls skip it.
     */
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
        new Thread(new LevelAfrica10SoundLoader(this)).start();
    }

    /**
     * Moves the segment window, then seeks and restarts polling under the current playToken. With
     * no videoView only the times change and stageIndex stays as it was; a row index outside the
     * table throws inside the try and is only printed.
     */
    private void seekToStage(int targetStage) {
        try {
            startTime = ConstantAfrica.timeAfrica1_0[targetStage][0] - timeOffset;
            endTime = ConstantAfrica.timeAfrica1_0[targetStage][1] - timeOffset;

            if (videoView != null) {
                videoView.seekTo(ConstantAfrica.timeAfrica1_0[targetStage][0] - timeOffset);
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
        stonePanel = (RelativeLayout) findViewById(R.id.snpanel);
        stoneButton0 = (ImageButton) findViewById(R.id.sn0);
        stoneButton1 = (ImageButton) findViewById(R.id.sn1);
        stoneButton2 = (ImageButton) findViewById(R.id.sn2);
        stoneButton3 = (ImageButton) findViewById(R.id.sn3);
        stoneButton4 = (ImageButton) findViewById(R.id.sn4);
        stoneButton5 = (ImageButton) findViewById(R.id.sn5);
        stoneButton6 = (ImageButton) findViewById(R.id.sn6);
        stoneButton7 = (ImageButton) findViewById(R.id.sn7);
        stoneButton8 = (ImageButton) findViewById(R.id.sn8);
        mapPanel = (RelativeLayout) findViewById(R.id.mp);
        mapButton1 = (ImageButton) findViewById(R.id.mp1);
        mapButton2 = (ImageButton) findViewById(R.id.mp2);
        mapButton3 = (ImageButton) findViewById(R.id.mp3);
        mapButton4 = (ImageButton) findViewById(R.id.mp4);
        nextButton = (ImageButton) findViewById(R.id.next);
        startPlayLoop(0);
        stonePanel.setVisibility(View.GONE);
        mapPanel.setVisibility(View.GONE);
        videoHelper.setupVideo(videoView, videoPath);
        setupButtons();
        nextButton.setOnClickListener(this);
        mapButton1.setOnClickListener(this);
        mapButton2.setOnClickListener(this);
        mapButton3.setOnClickListener(this);
        mapButton4.setOnClickListener(this);
        nextButton.setOnFocusChangeListener(this);
        mapButton1.setOnFocusChangeListener(this);
        mapButton2.setOnFocusChangeListener(this);
        mapButton3.setOnFocusChangeListener(this);
        mapButton4.setOnFocusChangeListener(this);
    }

    final void startPlayLoop(int token) {
        new Thread(new CirclePlayEnablerL(this, token)).start();
    }

    private void setupButtons() {
        // Indexes 0 to 8 are stones and 9 to 12 the map buttons; each index is also the layout row
        // and the hint row that onFocusChange passes to showHint.
        stoneButtons = new ImageButton[13];
        stoneButtons[0] = stoneButton0;
        stoneButtons[1] = stoneButton1;
        stoneButtons[2] = stoneButton2;
        stoneButtons[3] = stoneButton3;
        stoneButtons[4] = stoneButton4;
        stoneButtons[5] = stoneButton5;
        stoneButtons[6] = stoneButton6;
        stoneButtons[7] = stoneButton7;
        stoneButtons[8] = stoneButton8;
        stoneButtons[9] = mapButton1;
        stoneButtons[10] = mapButton2;
        stoneButtons[11] = mapButton3;
        stoneButtons[12] = mapButton4;

        for (int i = 0; i < stoneButtons.length; i++) {
            // Only stones get a shuffled face; the map buttons keep the background they already
            // have.
            if (i < 9)
                stoneButtons[i].setBackgroundResource(CommonAfrica.stoneArray[stoneOrder[i]]);
            layoutView(stoneButtons[i], i);
            stoneButtons[i].setOnClickListener(this);
            stoneButtons[i].setOnFocusChangeListener(this);
        }
    }

    final void showHint(int index) {
        handImage.setVisibility(View.VISIBLE);
        layoutView(handImage, index);
        CommonAnimation.startShouAnimation(handImage);
    }

    /**
     * Clearing stageActive and raising playToken stop the current loop before seekToStage starts a
     * new one at column 3 of the current row.
     */
    final void nextStage() {
        stageActive = false;
        playToken++;
        seekToStage(ConstantAfrica.timeAfrica1_0[stageIndex][3]);
    }

    /**
     * Also hides nextButton, so any click removes it along with the hand.
     */
    final void hideHint() {
        nextButton.setVisibility(View.GONE);
        CommonAnimation.stopShouAnimation(handImage);
        handImage.setVisibility(View.GONE);
    }

    private void exitLevel() {
        releaseMedia();
        finish();
    }

    /**
     * Each field is nulled after release, so repeated calls from exitLevel, goToPassOver and
     * onDestroy skip it; clearing stageActive also ends a running polling loop.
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
        startActivity(new Intent(context23, CountryPassOverActivity.class).putExtra("level", 1).putExtra(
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
     * Blocks its thread with 20 ms sleeps until the position reaches endTime or the loop goes
     * stale, so it must not run on the UI thread.
     */
    final void setCirclePlay(int token) {
        int generation;
        synchronized (this) {
            generation = ++loopGeneration;
        }
        int currentPos = videoView.getCurrentPosition();
        do {
            try {
                if (stageIndex <= 260) {
                    Thread.sleep(20);
                }
                // Exits when nextStage has moved on (token), a newer loop has started
                // (generation), the level has stopped, or the video has been released.
                if (token != playToken || generation != loopGeneration || !stageActive || videoView == null) {
                    break;
                }
                currentPos = videoView.getCurrentPosition();
                // While the row's column 4 is 1 and loopEnabled holds, every tick posts message 0
                // with the token, delayed by 200 ms.
                if (ConstantAfrica.timeAfrica1_0[stageIndex][4] == 1 && loopEnabled) {
                    handler.sendMessageDelayed(handler.obtainMessage(0, Integer.valueOf(token)), 200);
                }
                if (currentPos >= endTime) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (currentPos < endTime);

        try {
            // Only a live, current loop advances. When column 4 is 0 the next row comes from
            // column 3; rows flagged 1 keep stageIndex.
            if (videoView.isPlaying() && token == playToken && generation == loopGeneration) {
                if (ConstantAfrica.timeAfrica1_0[stageIndex][4] == 0) {
                    stageIndex = ConstantAfrica.timeAfrica1_0[stageIndex][3];
                }
                // playToken is 9 only after nine nextStage calls, since nothing else here raises
                // it; reaching stage 44 sooner falls through to the normal path.
                if (stageIndex == 44 && playToken == 9) {
                    goToPassOver();
                } else {
                    // With fewer than four map visits, stage 43 becomes 35; with visitCount 2, for
                    // example, play returns to stage 35.
                    if (stageIndex == 43 && visitCount < 4) {
                        stageIndex = 35;
                    }
                    // Stage 1 uses raw table times with no offset; every other stage subtracts
                    // timeOffset.
                    if (stageIndex == 1) {
                        startTime = ConstantAfrica.timeAfrica1_0[stageIndex][0];
                        endTime = ConstantAfrica.timeAfrica1_0[stageIndex][1];
                    } else {
                        startTime = ConstantAfrica.timeAfrica1_0[stageIndex][0] - timeOffset;
                        endTime = ConstantAfrica.timeAfrica1_0[stageIndex][1] - timeOffset;
                    }
                    handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(token)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each clicked view can no longer take focus, so D-pad navigation skips it afterwards.
        v.setFocusable(false);
        hideHint();

        if (v == nextButton) {
            nextStage();
            return;
        }

        if (v == stoneButton0 || v == stoneButton1 || v == stoneButton2 || v == stoneButton3 || v == stoneButton4
                || v == stoneButton5 || v == stoneButton6 || v == stoneButton7 || v == stoneButton8) {
            // inputEnabled is cleared before judging, so a second stone click is ignored until
            // something sets it true again.
            if (inputEnabled) {
                inputEnabled = false;
                int matchedIndex = -1;

                for (int i = 0; i < stoneButtons.length; i++) {
                    if (v == stoneButtons[i]) {
                        matchedIndex = i;
                        break;
                    }
                }

                // A view not found in stoneButtons, or past the end of stoneArray, stops here with
                // inputEnabled left false.
                if (matchedIndex == -1 || matchedIndex >= CommonAfrica.stoneArray.length) {
                    return;
                }

                int stoneResource = CommonAfrica.stoneArray[stoneOrder[matchedIndex]];
                // The right stones are those whose shuffled drawable is ns_4347; each switches to
                // ns_4346 and is disabled so it cannot count twice.
                if (stoneResource == R.drawable.ns_4347) {
                    v.setBackgroundResource(R.drawable.ns_4346);
                    v.setEnabled(false);
                    correctCount++;
                    playSoundEffect(1);

                    // The fourth correct stone posts message 2 after 1000 ms; any other correct or
                    // wrong pick posts message 3 with the button index after 500 ms.
                    if (correctCount >= 4) {
                        startDelayedStage(1000, 2);
                    } else {
                        startDelayedStone(500, 3, matchedIndex);
                    }
                } else {
                    startDelayedStone(500, 3, matchedIndex);
                }
            }
            return;
        }

        if (v == mapButton1 || v == mapButton2 || v == mapButton3 || v == mapButton4) {
            if (inputEnabled) {
                visitCount++;
                mapPanel.setVisibility(View.GONE);
                // Each map button sets a stage, and hideHintAndAdvance then seeks to column 3 of
                // that row, not to the row itself; mapButton1 sets 7, so play continues at
                // timeAfrica1_0[7][3].
                if (v == mapButton1) {
                    stageIndex = 7;
                } else if (v == mapButton2) {
                    stageIndex = 17;
                } else if (v == mapButton3) {
                    stageIndex = 26;
                } else if (v == mapButton4) {
                    stageIndex = 35;
                }
                hideHintAndAdvance(v);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_af1_0);
        initLevel();
        // initLevel must run first, because findViews reads videoPath and videoHelper and
        // setupButtons uses stoneOrder.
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
        // hasFocus is not read, so gaining or losing focus on any of the 13 buttons moves the
        // animated hand to that button's layout row.
        for (int i = 0; i < stoneButtons.length; i++) {
            if (v == stoneButtons[i]) {
                showHint(i);
                return;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back releases media and finishes, and the key counts as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        // The first resume comes right after onCreate and is skipped. Later resumes seek to
        // savedPosition and start a loop under the same playToken; the loopGeneration raised by
        // the new loop ends the older one.
        if (resumeCount > 0 && videoView != null) {
            videoView.start();
            videoView.seekTo(savedPosition);
            startPlayLoop(playToken);
        }
        if (bgPlayer != null && !bgPlayer.isPlaying()) {
            bgPlayer.start();
        }
        resumeCount++;
    }
}
