/*
 * Runs one exercise level over a single video. The video plays in segments whose start, end,
 * follow-up row and hint flag come from rows of ConstantAmerica.timeAmerica1_0. For each segment,
 * startCirclePlay starts a thread that polls in setCirclePlay every 150 ms; when the segment ends,
 * the poll either moves to the row in column 3 and posts message 2, or posts message 3 once the
 * index reaches 70, and rows flagged in column 4 post message 0 once while playing. Answer clicks
 * count progress, hide the chosen button and jump through playSegment to the row's follow-up
 * segment. playSerial and loopGeneration let a newer segment or resume end older poll threads, and
 * playSegment and the end of setCirclePlay lock on the activity so the index and bounds change
 * together.
 */
package com.renlavex.raz_tv.activity_country;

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
import com.renlavex.raz_tv.config.Animations;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class LevelAmerica1_0Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Ratios of the real screen to a 1280x720 layout, passed to every position call; a 1920x1080
     * screen gives 1.5 for both.
     */
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    List<SoundInfo> soundItems;
    SoundPool soundPool;
    private int soundId;
    private MediaPlayer bgMusicPlayer = null;

    Context context;
    LevelAmerica1_0MessageHandler handler;
    /**
     * Set by an accepted non-hint click and not cleared in onAnswerSelected, so after one answer
     * further option clicks are ignored until it is set false again.
     */
    boolean isBusy = false;
    boolean answerReady = true;
    boolean isPlayingClip = false;
    /**
     * Current segment bounds in video milliseconds, already shifted earlier by delayOffset; the
     * poll ends the segment once the position reaches segmentEnd.
     */
    int segmentStart = 0;
    private int segmentEnd = 0;
    /**
     * Increased by each playSegment; a poll thread keeps the value it was started with and stops
     * once the two differ.
     */
    int playSerial = 0;
    /**
     * Raised on each later resume so a poll thread started before it stops. playSerial also picks
     * the hand's and extra button's position slot, so it is not bumped for this.
     */
    private volatile int loopGeneration = 0;
    /**
     * Limits the column-4 hint message to one per segment; playSegment sets it back to true.
     */
    boolean hintNotSent = true;
    int currentIndex = 0;
    private int savedPosition = 0;
    private int resumeCount = 0;
    /**
     * Round layout 0 to 3, set by startMode; it selects slot offsets, backgrounds, hint sounds and
     * the expected answer total.
     */
    private int mode = 0;
    /**
     * Milliseconds subtracted from every table time before seeking or comparing, taken from
     * Tools.delayTime or fixed at 600 on one device model.
     */
    private int delayOffset = 0;
    private int totalCount = 5;
    private int answeredCount = 0;
    private long lastClickTime = 0;
    private ImageView handIcon;
    private ImageButton hintButton;
    private ImageButton optionButton1;
    private ImageButton optionButton2;
    private ImageButton optionButton3;
    private ImageButton optionButton4;
    private ImageButton optionButton5;
    ImageButton extraButton;
    /**
     * Holds the five option buttons in order, so an array index is also the button's focus slot
     * before the mode offset is added.
     */
    ImageButton[] optionButtons;
    private Button countButton;
    private ImageView levelIcon;
    MyVideoView videoView;
    private String videoPath;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private ViewHelper videoHelper;
    ViewHelper imageBinder;


    /**
     * Order matters here: initialize sets the scale, helper and handler that bindViews relies on,
     * and bindViews then starts the first poll with serial 0 and sets up the video.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.america_level1_0);
        initialize();
        bindViews();
    }

    private void initialize() {
        this.context = this;
        this.scaleX = ((float) screenWidth) / 1280.0f;
        this.scaleY = ((float) screenHeight) / 720.0f;
        this.videoHelper = new ViewHelper();
        this.videoPath = ConstantEp.path_reading04 + "america_level1_0.mp4";
        this.currentIndex = 0;
        this.delayOffset = Tools.delayTime();
        // A model-name match replaces the computed offset with a fixed 600 ms.
        if (Build.MODEL.contains("MagicBox")) {
            this.delayOffset = 600;
        }
        // Shifts the first row's times earlier by the offset; a start of 10000 with an offset of
        // 600 begins the segment at 9400.
        this.segmentStart = ConstantAmerica.timeAmerica1_0[this.currentIndex][0] - this.delayOffset;
        this.segmentEnd = ConstantAmerica.timeAmerica1_0[this.currentIndex][1] - this.delayOffset;
        this.isBusy = false;
        this.playSerial = 0;
        this.resumeCount = 0;
        this.soundItems = new ArrayList<>();
        // Up to five streams on stream type 3, AudioManager.STREAM_MUSIC, with source quality 0.
        this.soundPool = new SoundPool(5, 3, 0);
        // Loading runs on its own thread, so a sound requested before its item is added is not
        // found by playSound.
        loadSounds();
        // The handler is bound to the creating thread's looper, so messages sent from poll threads
        // are handled on that thread.
        this.handler = new LevelAmerica1_0MessageHandler(this, Looper.myLooper());
        CommonUtil.downLoadCountryRes(this.context, this.rootPath, 3, 1);
    }

    /**
     * Linear search for the first SoundInfo whose index matches; it plays once at full volume,
     * with priority 1, no loop and normal rate. Nothing plays if no item matches or the pool has
     * been released.
     */
    private void playSound(int i) {
        int size = this.soundItems.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (this.soundItems.get(i2).index == i) {
                if (this.soundPool != null) {
                    this.soundId = this.soundItems.get(i2).soundId;
                    this.soundPool.play(this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Steps 0 to 2 show both panels and four option buttons, show the fifth only for steps 0 and
     * 2, and hide the hint and extra buttons. Any other step hides the top panel and shows the
     * extra button. Passing false hides both panels whatever the step.
     */
    final void updateStepVisibility(int step, boolean visible) {
        if (visible) {
            if (step == 0 || step == 1 || step == 2) {
                this.topLayout.setVisibility(View.VISIBLE);
                this.bottomLayout.setVisibility(View.VISIBLE);
                this.optionButton1.setVisibility(View.VISIBLE);
                this.optionButton2.setVisibility(View.VISIBLE);
                this.optionButton3.setVisibility(View.VISIBLE);
                this.optionButton4.setVisibility(View.VISIBLE);
                if (step == 0 || step == 2) {
                    this.optionButton5.setVisibility(View.VISIBLE);
                } else if (step == 1 || step == 3) {
                    this.optionButton5.setVisibility(View.INVISIBLE);
                }
                this.hintButton.setVisibility(View.INVISIBLE);
                this.levelIcon.setVisibility(View.VISIBLE);
                this.countButton.setVisibility(View.VISIBLE);
                this.extraButton.setVisibility(View.INVISIBLE);
                return;
            }
            this.topLayout.setVisibility(View.INVISIBLE);
            this.extraButton.setVisibility(View.VISIBLE);
            this.bottomLayout.setVisibility(View.VISIBLE);
            // The slot number is the current playSerial, so the extra button's place depends on
            // how many segments have been played so far.
            this.imageBinder.setPositionParams(this.extraButton, this.playSerial, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
            return;
        }
        this.topLayout.setVisibility(View.INVISIBLE);
        this.bottomLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts the answer, updates the counter and moves the video to the current row's follow-up
     * segment. Modes 0 and 2 expect five answers and play the hint sound; the other modes expect
     * four.
     */
    private void onAnswerSelected(View selectedButton) {
        int maxCount;
        this.answeredCount++;
        this.answerReady = true;
        if (this.mode == 0 || this.mode == 2) {
            showHint();
            maxCount = 5;
        } else {
            maxCount = 4;
        }
        this.countButton.setText(this.answeredCount + " / " + maxCount);
        selectedButton.setVisibility(View.INVISIBLE);
        selectedButton.clearAnimation();
        hideHand();
        // Mode 0 starts the delayed advance only with its fifth answer, and every other mode
        // starts it on each answer. For example, mode 0 after three answers shows 3 / 5 and waits,
        // while mode 1 after one answer shows 1 / 4 and starts it.
        if (this.mode != 0 || this.answeredCount >= maxCount) {
            startDelayedAdvance(5);
        }
        // Column 3 of the current row names the segment that follows the choice; playSegment also
        // bumps playSerial, which ends the running poll.
        playSegment(ConstantAmerica.timeAmerica1_0[this.currentIndex][3]);
    }

    void setPanelsVisible(boolean visible) {
        if (visible) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.topLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.bottomLayout.setVisibility(View.INVISIBLE);
        this.topLayout.setVisibility(View.INVISIBLE);
    }

    private void loadSounds() {
        new Thread(new LevelAmerica1_0LoadSoundsTask(this)).start();
    }

    /**
     * Starts a round by resetting answeredCount, then repositioning, restyling and showing the
     * views for newMode.
     */
    final void startMode(int newMode) {
        this.answeredCount = 0;
        this.mode = newMode;
        setViewPosition(this.mode);
        updateBackgrounds();
        updateStepVisibility(this.mode, true);
        if (this.mode == 0 || this.mode == 2) {
            this.countButton.setText("0 / 5");
        } else if (this.mode == 1 || this.currentIndex == 53) {
            this.countButton.setText("0 / 4");
        }
    }

    /**
     * Looks up the views, wires the listeners and places the fixed hint and counter buttons. It
     * then starts looping background music if enabled and the first poll before the video is set
     * up.
     */
    private void bindViews() {
        this.videoView = (MyVideoView) findViewById(R.id.video_view);
        this.imageBinder = new ViewHelper();
        this.optionButtons = new ImageButton[5];
        this.topLayout = (RelativeLayout) findViewById(R.id.top_laout);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        this.handIcon = (ImageView) findViewById(R.id.btn_shou);
        this.hintButton = (ImageButton) findViewById(R.id.btn_hint);
        this.levelIcon = (ImageView) findViewById(R.id.level_icon);
        this.countButton = (Button) findViewById(R.id.btn_count);
        // totalCount is 5, so the counter reads 0 / 5 until startMode sets it.
        this.countButton.setText("0 / " + this.totalCount);
        // The counter only displays progress, so it takes no focus from the option buttons.
        this.countButton.setFocusable(false);
        this.optionButton1 = (ImageButton) findViewById(R.id.btn_option1);
        this.optionButton2 = (ImageButton) findViewById(R.id.btn_option2);
        this.optionButton3 = (ImageButton) findViewById(R.id.btn_option3);
        this.optionButton4 = (ImageButton) findViewById(R.id.btn_option4);
        this.optionButton5 = (ImageButton) findViewById(R.id.btn_option5);
        this.optionButtons[0] = this.optionButton1;
        this.optionButtons[1] = this.optionButton2;
        this.optionButtons[2] = this.optionButton3;
        this.optionButtons[3] = this.optionButton4;
        this.optionButtons[4] = this.optionButton5;
        this.extraButton = (ImageButton) findViewById(R.id.btn_extra);
        this.extraButton.setOnClickListener(this);
        this.extraButton.setOnFocusChangeListener(this);
        this.hintButton.setOnClickListener(this);
        this.hintButton.setOnFocusChangeListener(this);
        for (int i = 0; i < this.optionButtons.length; i++) {
            this.optionButtons[i].setOnClickListener(this);
            this.optionButtons[i].setOnFocusChangeListener(this);
        }
        // The hint button uses slot 11 with Animations.ANIM_POSITION and the counter uses slot 22;
        // neither changes with the mode.
        this.imageBinder.setPositionParams(this.hintButton, 11, Animations.ANIM_POSITION, this.scaleX, this.scaleY);
        this.imageBinder.setPositionParams(this.countButton, 22, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        if (Tools.isPlayMusic()) {
            this.bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading04 + "bg_music_america1_0.mp3", this.bgMusicPlayer);
        }
        startCirclePlay(this.playSerial);
        this.videoHelper.setupVideo(this.videoView, this.videoPath);
    }

    /**
     * Each call starts a separate thread for serial i, so older threads may still be running until
     * their own checks end them.
     */
    final void startCirclePlay(int i) {
        new Thread(new LevelAmerica1_0CirclePlayTask(this, i)).start();
    }

    /**
     * Modes 0 to 2 each pick one background for all five option buttons and a level icon. Mode 3
     * sets only the icon and the extra button's background, and other values pass resource 0,
     * which clears the backgrounds they set.
     */
    final void updateBackgrounds() {
        int backgroundResId;
        int iconResId;
        if (this.mode == 0) {
            backgroundResId = R.drawable.level1_0_pic_04;
            iconResId = R.drawable.level1_0_icon_01;
        } else if (this.mode == 1) {
            backgroundResId = R.drawable.level1_0_pic_05;
            iconResId = R.drawable.level1_0_icon_02;
        } else if (this.mode == 2) {
            backgroundResId = R.drawable.level1_0_pic_06;
            iconResId = R.drawable.level1_0_icon_03;
        } else if (this.mode != 3) {
            backgroundResId = 0;
            iconResId = 0;
        } else {
            backgroundResId = 0;
            iconResId = R.drawable.level1_0_icon_04;
            this.extraButton.setBackgroundResource(R.drawable.level1_0_bg05_btn02);
        }
        if (this.mode < 3) {
            this.optionButton1.setBackgroundResource(backgroundResId);
            this.optionButton2.setBackgroundResource(backgroundResId);
            this.optionButton3.setBackgroundResource(backgroundResId);
            this.optionButton4.setBackgroundResource(backgroundResId);
            this.optionButton5.setBackgroundResource(backgroundResId);
        }
        this.levelIcon.setBackgroundResource(iconResId);
    }

    /**
     * Holds the lock shared with the end of setCirclePlay, so the index and bounds are not changed
     * while a poll picks the next row. Clearing isPlayingClip and bumping playSerial first make
     * the running poll stop at its next check. If any step throws, the exception is swallowed and
     * isPlayingClip stays false.
     */
    private void playSegment(int index) {
        synchronized (this) {
            try {
                this.isPlayingClip = false;
                this.playSerial++;
                this.segmentStart = ConstantAmerica.timeAmerica1_0[index][0] - this.delayOffset;
                this.segmentEnd = ConstantAmerica.timeAmerica1_0[index][1] - this.delayOffset;
                // Seeks without calling start, so the video keeps its current play state; the
                // target equals segmentStart.
                this.videoView.seekTo(ConstantAmerica.timeAmerica1_0[index][0] - this.delayOffset);
                this.hintNotSent = true;
                this.currentIndex = index;
                startCirclePlay(this.playSerial);
                this.isPlayingClip = true;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clearing isPlayingClip stops poll threads at their next check. Each released resource is set
     * to null, so pause, resume and a second release skip it.
     */
    private void releaseMedia() {
        this.isPlayingClip = false;
        if (this.bgMusicPlayer != null) {
            this.bgMusicPlayer.release();
            this.bgMusicPlayer = null;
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

    private void startDelayedAdvance(int i) {
        new Thread(new LevelAmerica1_0DelayedMessageTask(this, i)).start();
    }

    /**
     * The hint button skips both the debounce and isBusy. Other clicks update lastClickTime only
     * when accepted, so clicks at 0, 500 and 900 ms are accepted at 0 and 900 only.
     */
    public void onClick(View v) {
        if (v != this.hintButton) {
            // Ignore clicks that come within 800 ms of the previous one
            if (System.currentTimeMillis() - this.lastClickTime > 800) {
                this.lastClickTime = System.currentTimeMillis();
                if (!this.isBusy) {
                    // Once set here, isBusy stays true through the answer, so the next answer
                    // waits until it is reset.
                    this.isBusy = true;
                    hideHand();
                    if (v == this.optionButton1) {
                        onAnswerSelected(this.optionButton1);
                        return;
                    } else if (v == this.optionButton2) {
                        onAnswerSelected(this.optionButton2);
                        return;
                    } else if (v == this.optionButton3) {
                        onAnswerSelected(this.optionButton3);
                        return;
                    } else if (v == this.optionButton4) {
                        onAnswerSelected(this.optionButton4);
                        return;
                    } else if (v == this.optionButton5) {
                        onAnswerSelected(this.optionButton5);
                        return;
                    } else if (v == this.extraButton) {
                        onAnswerSelected(this.extraButton);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            return;
        }
        showHint();
    }

    /**
     * Focus on the extra button places the hand at the slot given by playSerial, and focus on an
     * option button places it through setFocusImage. hasFocus is not read, so this runs on both
     * gaining and losing focus.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (v != this.extraButton) {
            for (int i = 0; i < this.optionButtons.length; i++) {
                if (v == this.optionButtons[i]) {
                    setFocusImage(i);
                    return;
                }
            }
            return;
        }
        this.imageBinder.setPositionParams(this.handIcon, this.playSerial, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        this.handIcon.setVisibility(View.VISIBLE);
        CommonAnimation.startShouAnimation(this.handIcon);
    }

    /**
     * Adds the same per-mode offset as setViewPosition so the hand lands on the focused button's
     * slot; in mode 2 the third button gives 2 + 9 = 11. Any other mode leaves the hand's place
     * unchanged but still shows it.
     */
    private void setFocusImage(int index) {
        if (this.mode == 0) {
            this.imageBinder.setPositionParams(this.handIcon, index, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        } else if (this.mode == 1) {
            this.imageBinder.setPositionParams(this.handIcon, index + 5, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        } else if (this.mode == 2) {
            this.imageBinder.setPositionParams(this.handIcon, index + 9, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        } else if (this.mode == 3) {
            this.imageBinder.setPositionParams(this.handIcon, index + 14, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        }
        this.handIcon.setVisibility(View.VISIBLE);
        CommonAnimation.startShouAnimation(this.handIcon);
    }

    private void exitActivity() {
        releaseMedia();
        finish();
    }

    /**
     * Mode 0 plays sound index 0 and mode 2 plays sound index 1; other modes play nothing.
     */
    private void showHint() {
        if (this.mode == 0) {
            playSound(0);
        } else if (this.mode == 2) {
            playSound(1);
        }
    }

    /**
     * Key code 4 is KEYCODE_BACK: media is released, the activity finishes and the key is
     * consumed. Key code 3, KEYCODE_HOME, pauses media and still goes on to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            exitActivity();
            return true;
        }
        if (keyCode == 3) {
            pauseMedia();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void pauseMedia() {
        try {
            if (this.videoView != null) {
                this.videoView.pause();
            }
            if (this.bgMusicPlayer != null) {
                this.bgMusicPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Saves the playback position for onResume's seek, lets the screen sleep and pauses video and
     * music. A failed position read keeps the previous value.
     */
    protected void onPause() {
        super.onPause();
        try {
            if (this.videoView != null) {
                this.savedPosition = this.videoView.getCurrentPosition();
            }
        } catch (Exception e) {
        }
        getWindow().getDecorView().setKeepScreenOn(false);
        pauseMedia();
        MediaCommon.pauseMediaplay();
    }

    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setKeepScreenOn(true);
        // The first resume is skipped because onCreate already starts playback. Later resumes
        // restart polling under the current serial in a new generation, so the earlier poll
        // thread stops.
        if (this.resumeCount > 0 && this.videoView != null) {
            this.videoView.start();
            this.videoView.seekTo(this.savedPosition);
            this.loopGeneration++;
            startCirclePlay(this.playSerial);
        }
        // Music restarts on every resume, including the first, if the player exists and is
        // stopped.
        if (this.bgMusicPlayer != null && !this.bgMusicPlayer.isPlaying()) {
            this.bgMusicPlayer.start();
        }
        this.resumeCount++;
    }

    private void hideHand() {
        this.handIcon.setVisibility(View.GONE);
        CommonAnimation.stopShouAnimation(this.handIcon);
    }

    /**
     * Releases media and then drops every queued handler message and callback, so nothing posted
     * by a poll runs after release.
     */
    protected void onDestroy() {
        this.isPlayingClip = false;
        super.onDestroy();
        this.savedPosition = 0;
        releaseMedia();
        this.handler.removeCallbacksAndMessages(null);
    }

    // Polls the video until the current segment ends, then tells the handler what to play next
    final void setCirclePlay(int i) {
        // The serial and generation captured at the start let a newer segment, a resume or a
        // release end this loop at its next 150 ms check.
        final int generation = this.loopGeneration;
        int currentPosition = this.videoView.getCurrentPosition();
        do {
            try {
                Thread.sleep(150L);
                if (i != this.playSerial || !this.isPlayingClip || this.videoView == null
                        || generation != this.loopGeneration) {
                    break;
                }
                currentPosition = this.videoView.getCurrentPosition();
                // Rows whose column 4 is 1 post message 0 with the row index, once per segment,
                // because hintNotSent is cleared here.
                if (ConstantAmerica.timeAmerica1_0[this.currentIndex][4] == 1 && this.hintNotSent) {
                    this.hintNotSent = false;
                    this.handler.sendMessage(this.handler.obtainMessage(0, Integer.valueOf(this.currentIndex)));
                }
                // An exception inside the loop is swallowed, and polling continues with the last
                // position read.
                if (currentPosition >= this.segmentEnd) {
                    break;
                }
            } catch (Exception e) {
            }
        } while (currentPosition < this.segmentEnd);
        try {
            // Under the lock shared with playSegment, the next step runs only if the video still
            // plays and no newer serial or generation exists, so a loop ended by a stale serial
            // sends nothing. If the view was released, isPlaying throws and the catch ends the
            // thread silently.
            synchronized (this) {
                if (this.videoView.isPlaying() && i == this.playSerial && generation == this.loopGeneration) {
                    // A column 4 of 0 moves to the row in column 3, while a row with 1 keeps its
                    // index and reloads its own bounds. For example, a row whose column 3 is 12
                    // and column 4 is 0 makes row 12 current.
                    if (ConstantAmerica.timeAmerica1_0[this.currentIndex][4] == 0) {
                        this.currentIndex = ConstantAmerica.timeAmerica1_0[this.currentIndex][3];
                    }
                    // Indices from 70 up post message 3 without reading the table; below 70 the
                    // new bounds are set and message 2 carries serial i.
                    if (this.currentIndex != 70 && this.currentIndex < 70) {
                        this.segmentStart = ConstantAmerica.timeAmerica1_0[this.currentIndex][0] - this.delayOffset;
                        this.segmentEnd = ConstantAmerica.timeAmerica1_0[this.currentIndex][1] - this.delayOffset;
                        this.handler.sendMessage(this.handler.obtainMessage(2, Integer.valueOf(i)));
                    } else {
                        this.handler.sendMessage(this.handler.obtainMessage(3));
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Places the five option buttons at consecutive slots from a per-type offset and the level
     * icon at slot 18 + type. Type 1 uses slots 5 to 9 and icon slot 19, and any type outside 1 to
     * 3 uses offset 0. The offsets step by 5, 4 and 5, matching the five, four and five buttons
     * shown for types 0, 1 and 2.
     */
    final void setViewPosition(int type) {
        int positionOffset = 0;
        if (type == 1) {
            positionOffset = 5;
        } else if (type == 2) {
            positionOffset = 9;
        } else if (type == 3) {
            positionOffset = 14;
        }
        this.imageBinder.setPositionParams(this.optionButton1, 0 + positionOffset, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        this.imageBinder.setPositionParams(this.optionButton2, 1 + positionOffset, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        this.imageBinder.setPositionParams(this.optionButton3, 2 + positionOffset, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        this.imageBinder.setPositionParams(this.optionButton4, 3 + positionOffset, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        this.imageBinder.setPositionParams(this.optionButton5, 4 + positionOffset, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
        this.imageBinder.setPositionParams(this.levelIcon, 18 + type, AnimationConstants.ANIM_TYPE, this.scaleX, this.scaleY);
    }
}
