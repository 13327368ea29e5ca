/*
 * Runs a video-driven matching quiz: a clip plays in segments taken from timeEpLevel3_1 while a
 * voice plays and the player picks the matching picture from four shuffled buttons. setCirclePlay
 * polls the video position every 100 ms and posts handler messages (what 0 while a segment's loop
 * flag is set, what 1 when the segment ends). playSerial acts as a generation number, so
 * seekToLevel and onResume retire an older poll by bumping it. levelIndex picks one of two rounds:
 * up to 33 uses the four large buttons and voices 0 to 3, and above 33 uses the four small buttons
 * and voices 4 to 7. Each round walks an eight-entry shuffled targetSequence, with clicks routed
 * through onClick, checkAnswer and matchesTarget.
 */
package com.renlavex.raz_tv.activity_country;

import static com.renlavex.raz_tv.utils.ConstantEp.timeEpLevel3_1;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.data.LayoutData;
import com.renlavex.raz_tv.dialog.AnimationHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.dialog.ViewUtils;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both click and focus listener, so every button wired in initViews reports to onClick and
 * onFocusChange of this one instance.
 */
public class LevelEurope3_1Activity extends BaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener {
    Context context65;
    MyVideoView videoView;

    private ImageButton soundButton;
    private ImageButton closeButton;
    private ImageButton answerButton1;
    private ImageButton answerButton2;
    private ImageButton answerButton3;
    private ImageButton answerButton4;
    private ImageButton answerButton5;
    private ImageButton answerButton6;
    private ImageButton answerButton7;
    private ImageButton answerButton8;
    /**
     * Small buttons sit at indices 0 to 3 and large buttons at 4 to 7; refreshQuestion relies on
     * this split, so i - 4 gives a large button's answer value.
     */
    private ImageButton[] answerButtons;
    private Button progressButton;
    private ImageView statusImage;
    private ImageView hintImage;
    // 屏幕等比例缩放
    private float scaleX = 1;
    private float scaleY = 1;
    /**
     * Offsets and scaleFactor are never changed here, so placeView applies only scaleX and scaleY.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int screenWidth2 = 0;
    private int screenHeight2 = 0;
    private float scaleFactor = 1.0f;
    ImageView pointerImage;
    ImageView resultImage;
    RelativeLayout questionLayout;
    int levelIndex = 0;// //关卡索引
    /**
     * Gates the what 0 message in setCirclePlay; seekToLevel sets it back to true.
     */
    boolean repeatPlay = true;
    int startTime = 0;
    private int endTime = 0;
    /**
     * Generation number for the position poll: a poll started with an older value exits on its
     * next check.
     */
    int playSerial = 0;
    /**
     * Cleared to stop the poll loop in setCirclePlay and in stopVideo.
     */
    boolean playing = false;
    /**
     * Subtracted from table times only in seekToLevel; it stays 0 here, so seeks use the table
     * values directly.
     */
    private int seekOffset=0;
    private ViewHelper videoHelper;

    private Resources resources;
    private String packageName;

    private MediaPlayer musicPlayer; // 背景音乐播放器
    private SoundPool soundPool;
    private List<SoundInfo> soundList;
    private int soundId;

    private String videoPath;

    /**
     * answerOrder[v] is the layout slot (0 to 3) of the button whose answer value is v;
     * refreshQuestion reshuffles it each time.
     */
    private int[] answerOrder = new int[]{0, 1, 2, 3};
    /**
     * Holds each of the four answers twice and is shuffled once in initData; eight correct picks
     * finish a round, and two rounds make the 16 in the progress label.
     */
    private int[] targetSequence = new int[]{0, 1, 2, 3, 0, 1, 2, 3};
    /**
     * firstIndex walks targetSequence in round one and secondIndex in round two; matchesTarget
     * clamps both at 7 to stay inside the array.
     */
    private int firstIndex = 0;
    private int secondIndex = 0;
    private int correctCount=0;
    /**
     * Cleared in onClick before every answer check; while it is false, all clicks, including sound
     * and close, are ignored.
     */
    boolean inputEnabled = true;
    private int savedPosition = 0;
    /**
     * Counts onResume calls so the first one, right after onCreate, neither restarts nor seeks the
     * video.
     */
    private int resumeCount = 0;

    /**
     * The answer1 to answer4 ids are the large buttons (answerButton5 to 8) and the small_answer
     * ids are answerButton1 to 4; the result image and answer layout stay hidden until
     * refreshQuestion or a pick shows them.
     */
    private void initViews() {
        videoView = (MyVideoView) this.findViewById(R.id.ep3_1video);
        soundButton = (ImageButton) this.findViewById(R.id.ep3_1_sound);
        statusImage = (ImageView) this.findViewById(R.id.ep3_1_question);
        hintImage = (ImageView) this.findViewById(R.id.ep3_1_dashi);
        closeButton = (ImageButton) this.findViewById(R.id.ep3_1_close);
        progressButton = (Button) this.findViewById(R.id.ep3_1_progress);
        progressButton.setText( "0 / 16" );
        CommonUtil.setBtnFocusStatus(progressButton , false);

        answerButton5 = (ImageButton) this.findViewById(R.id.ep3_1_answer1);
        answerButton6 = (ImageButton) this.findViewById(R.id.ep3_1_answer2);
        answerButton8 = (ImageButton) this.findViewById(R.id.ep3_1_answer4);
        answerButton7 = (ImageButton) this.findViewById(R.id.ep3_1_answer3);
        answerButton1 = (ImageButton) this.findViewById(R.id.ep3_1_small_answer1);
        answerButton2 = (ImageButton) this.findViewById(R.id.ep3_1_small_answer2);
        answerButton3 = (ImageButton) this.findViewById(R.id.ep3_1_small_answer3);
        answerButton4 = (ImageButton) this.findViewById(R.id.ep3_1_small_answer4);
        resultImage = (ImageView) this.findViewById(R.id.ep3_1_yes_no);
        resultImage.setVisibility(View.GONE);
        questionLayout = (RelativeLayout) this.findViewById(R.id.ep3_1_answers);
        questionLayout.setVisibility(View.GONE);
        pointerImage = (ImageView) this.findViewById(R.id.ep3_btn_shou);

        answerButtons = new ImageButton[]{answerButton1, answerButton2, answerButton3, answerButton4, answerButton5, answerButton6, answerButton7, answerButton8};

        soundButton.setOnFocusChangeListener(this);
        closeButton.setOnFocusChangeListener(this);
        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setOnFocusChangeListener(this);
            answerButtons[i].setOnClickListener(this);
        }
        soundButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Slot 8 is the close button's position; showPointer(8) in onFocusChange uses the same
        // slot.
        placeView(closeButton, 8);
    }

    /**
     * Moves the hand pointer to a layout slot, shows it and starts its animation; slots 0 to 3 are
     * answer positions, 5 is the sound button and 8 is close.
     */
    private void showPointer(int viewIndex) {
        placeView(pointerImage, viewIndex);
        pointerImage.setVisibility(View.VISIBLE);
        CommonAnimation.startShouAnimation(pointerImage);
    }

    private void playPressAnimation(View view) {
        // Shrinks the view to 95 percent around its centre for 100 ms; fill-after is not set, so
        // the view snaps back afterwards.
        ScaleAnimation ss = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ss.setDuration(100);
        view.startAnimation(ss);
    }

    private void placeView(View view, int viewIndex) {
        // Looks up slot viewIndex in LayoutData.positions and scales it by the screen factors from
        // initData.
        videoHelper.applyViewPosition(view, viewIndex, LayoutData.positions, scaleX, scaleY, offsetX, offsetY, scaleFactor);
    }

    /**
     * Marks a pick right or wrong by laying the ep_yes or ep_no drawable over the tapped button.
     */
    private void checkAnswer(View view, int answerValue, int viewIndex) {
        playPressAnimation(view);
        // matchesTarget advances the round's index on a hit, so it must be called only once per
        // click.
        if (matchesTarget(answerValue)) {
            pointerImage = AnimationHelper.hideAndStopAnimation(pointerImage);
            final int RESULT = resources.getIdentifier("ep_yes", "drawable",
                    packageName);
            resultImage.setImageResource(RESULT);
            setLayoutParam(view);
            view.setClickable(false);
            // Counted once per correct pick and shown against the 16 targets of both rounds.
            correctCount++;
            progressButton.setText(correctCount + " / 16");
            playCorrectFeedback(view);
        } else {
            final int RESULT = resources.getIdentifier("ep_no", "drawable",
                    packageName);
            resultImage.setImageResource(RESULT);
            setLayoutParam(view);
            // A wrong pick leaves the target index unchanged, posts what 5 to the handler and
            // starts DelayedReadyFlagSecond on its own thread.
            Message msg = handler.obtainMessage(5);
            handler.sendMessage(msg);
            new Thread(new DelayedReadyFlagSecond(this)).start();
        }
    }

    /**
     * Reshuffles the slots, shows the current round's buttons, focuses the button in slot 0 and
     * plays the current target's voice.
     */
    final void refreshQuestion() {
        answerOrder = ViewUtils.shuffle(answerOrder, answerOrder.length);
        questionLayout.setVisibility(View.VISIBLE);
        // Round one hides the small buttons and puts large button i at slot answerOrder[i - 4].
        // For example, answerOrder {2, 0, 3, 1} puts value 0 at slot 2 and value 1 (answerButton6)
        // at slot 0, so answerButton6 gets focus.
        if (levelIndex <= 33) {
            for (int i = 0; i < answerButtons.length; i++) {
                if (i < 4) {
                    answerButtons[i].setVisibility(View.GONE);
                } else {
                    placeView(answerButtons[i], answerOrder[i - 4]);
                    if (answerOrder[i - 4] == 0) {
                        CommonUtil.setBtnFocus(answerButtons[i]);
                        showPointer(0);
                    }
                }
            }

            // In round one, the picture and voice 0 to 3 follow the current target.
            if (targetSequence[firstIndex] == 0) {
                statusImage.setImageResource(R.drawable.ep_dafu);
                playSound(0);
            } else if (targetSequence[firstIndex] == 1) {
                statusImage.setImageResource(R.drawable.ep_laozhang);
                playSound(1);
            } else if (targetSequence[firstIndex] == 2) {
                statusImage.setImageResource(R.drawable.ep_lisi);
                playSound(2);
            } else if (targetSequence[firstIndex] == 3) {
                statusImage.setImageResource(R.drawable.ep_erdan);
                playSound(3);
            }

        } else {
            for (int i = 0; i < answerButtons.length; i++) {
                if (i < 4) {
                    answerButtons[i].setVisibility(View.VISIBLE);
                    placeView(answerButtons[i], answerOrder[i]);
                    if (answerOrder[i] == 0) {
                        CommonUtil.setBtnFocus(answerButtons[i]);
                        showPointer(0);
                    }
                } else {
                    answerButtons[i].setVisibility(View.GONE);
                }
            }

            // Round two uses voices 4 to 7, so the voice is the target plus 4, matching the sound
            // button in onClick.
            if (targetSequence[secondIndex] == 0) {
                statusImage.setImageResource(R.drawable.ep_mengmei);
                playSound(4);
            } else if (targetSequence[secondIndex] == 1) {
                statusImage.setImageResource(R.drawable.ep_henri);
                playSound(5);
            } else if (targetSequence[secondIndex] == 2) {
                statusImage.setImageResource(R.drawable.ep_rosa);
                playSound(6);
            } else if (targetSequence[secondIndex] == 3) {
                statusImage.setImageResource(R.drawable.ep_emma);
                playSound(7);
            }
        }
        // Slots 4 to 7 hold the fixed status, sound, progress and hint views.
        placeView(statusImage, 4);
        placeView(soundButton, 5);
        placeView(progressButton, 6);
        placeView(hintImage, 7);
    }

    /**
     * Plays the praise sound, then passes the button to DelayedClickableMessage on a new thread.
     */
    private void playCorrectFeedback(View view) {
        MediaCommon.playFuxiGood(context65);
        new Thread(new DelayedClickableMessage(this, view)).start();
    }

    /**
     * Compares the pick with the current target of the round chosen by levelIndex and advances
     * only on a match. For example, with firstIndex at 7 a hit makes it 8, which is clamped back
     * to 7, so targetSequence[7] stays readable after the round's last target.
     */
    private boolean matchesTarget(int answerValue) {
        if (levelIndex <= 33) {
            if (targetSequence[firstIndex] == answerValue) {
                if ((++firstIndex) > 7) {
                    firstIndex = 7;
                }
                return true;
            }
        } else {
            if (targetSequence[secondIndex] == answerValue) {
                if ((++secondIndex) > 7) {
                    secondIndex = 7;
                }
                return true;
            }
        }
        return false;
    }

    private void initData() {
        context65 = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth2 = dm.widthPixels;
        screenHeight2 = dm.heightPixels;
        // Positions are designed for 1280x720; a 1920x1080 screen gives scaleX = scaleY = 1.5.
        scaleX = (float) screenWidth2 / 1280;
        scaleY = (float) screenHeight2 / 720;
        videoHelper = new ViewHelper();
        videoPath = ConstantEp.path_reading01 + "ep_level3_1.mp4";
        // Row 0 of the segment table: column 0 is the start and column 1 the end, compared against
        // the video position in milliseconds.
        startTime = timeEpLevel3_1[levelIndex][0];
        endTime = timeEpLevel3_1[levelIndex][1];
        playSerial = 0;

        resources = context65.getResources();
        packageName = context65.getPackageName();
        videoHelper = new ViewHelper();
        // Shuffled once per activity, so the order of targets holds for the whole session.
        targetSequence = ViewUtils.shuffle(targetSequence, targetSequence.length);
        soundList = new ArrayList<SoundInfo>();
        // Up to 5 streams on the music stream; loadSounds needs this pool, so it must be created
        // first.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadSounds();
    }

    /**
     * Starts CirclePlayEnablerW on a new thread with the serial to watch.
     */
    final void playSegment(int playSerial) {
        new Thread(new CirclePlayEnablerW(this, playSerial)).start();
    }

    /**
     * Stops playback and music before finishing, so the poll loop and the players stop with the
     * screen.
     */
    private void exitActivity() {
        stopVideo();
        finish();
    }

    /**
     * Jumps to segment levelIdx. playSerial is bumped first so a running poll sees a stale serial
     * and exits; then the video seeks, repeatPlay is reset and a fresh poll starts. Because it is
     * synchronized, it cannot run at the same time as the end-of-segment block in setCirclePlay,
     * so the two never change levelIndex and the times together.
     */
    final synchronized void seekToLevel(int levelIdx) {
        try {
            playing = false;
            playSerial++;
            startTime = timeEpLevel3_1[levelIdx][0] - seekOffset;
            endTime = timeEpLevel3_1[levelIdx][1] - seekOffset;
            videoView.seekTo(timeEpLevel3_1[levelIdx][0] - seekOffset);
            repeatPlay = true;
            this.levelIndex = levelIdx;
            playSegment(playSerial);
            playing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing playing and nulling videoView makes the setCirclePlay loop break on its next check;
     * later calls find null and skip the stop.
     */
    private void stopVideo() {
        try {
            playing = false;
            if (null != videoView) {
                videoView.stopPlayback();
                videoView = null;
            }
            pauseMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the SoundInfo with this index and plays it at priority 1, with no loop and at normal
     * rate; an index with no entry plays nothing.
     */
    private void playSound(int soundIdx) {
        int size = soundList.size();
        for (int i = 0; i < size; i++) {
            if (soundList.get(i).index == soundIdx) {
                soundId = soundList.get(i).soundId;
                soundPool.play(soundId, 100, 100, 1, 0, 1f);
                break;
            }
        }
    }

    private void pauseMusic() {
        try {
            if (null != musicPlayer && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clips 2 to 9 of the episode's audio are the eight voices; clip 0 is the background music
     * started in onCreate.
     */
    private void loadSounds() {
        String[] uris = {MediaCommon.getEp3_1Mp3(2), MediaCommon.getEp3_1Mp3(3), MediaCommon.getEp3_1Mp3(4), MediaCommon.getEp3_1Mp3(5),
						 MediaCommon.getEp3_1Mp3(6), MediaCommon.getEp3_1Mp3(7), MediaCommon.getEp3_1Mp3(8), MediaCommon.getEp3_1Mp3(9)};
        soundList.clear();
        soundList = SoundInfo.loadSounds(uris, soundPool);
    }

    /**
     * Polls every 100 ms for serial evt and stops when the serial is stale, playing is cleared,
     * the view is null or the position reaches endTime. While column 4 of the current row is 1 and
     * repeatPlay holds, it posts what 0 on each tick.
     */
    final void setCirclePlay(int evt) {
        int curtime = videoView.getCurrentPosition();
        do {
            try {
                Thread.sleep(100);
                if (evt != playSerial || !playing || videoView == null)
                    break;
                curtime = videoView.getCurrentPosition();
                if (timeEpLevel3_1[levelIndex][4] == 1 && repeatPlay) {
                    Message mss = handler.obtainMessage(0, Integer.valueOf(evt));
                    handler.sendMessage(mss);
                }
                if (curtime >= endTime) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (curtime < endTime);
        try {
            // At segment end, if the video still plays and the serial is current: a row whose
            // column 4 is 0 moves levelIndex to the row named in column 3, and a row with 1 keeps
            // it. The new start and end are then loaded and what 1 is posted. For example, a row
            // with column 4 = 0 and column 3 = 6 sets levelIndex to 6.
            synchronized (this) {
                if (videoView.isPlaying() && evt == playSerial) {
                    if (timeEpLevel3_1[levelIndex][4] == 0) {
                        levelIndex = timeEpLevel3_1[levelIndex][3];
                    }
                    startTime = timeEpLevel3_1[levelIndex][0];
                    endTime = timeEpLevel3_1[levelIndex][1];

                    Message msg = handler.obtainMessage(1, Integer.valueOf(evt));
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays the result image over the tapped view using LayoutParameters and makes it visible.
     */
    private void setLayoutParam(View playingView) {
        resultImage.setLayoutParams(LayoutParameters.setLayoutParam(context65, playingView));
        resultImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (inputEnabled) {
            // Large and small buttons with the same answer value pass the same value and slot;
            // only the view differs.
            if (v == answerButton5) {
                inputEnabled = false;
                checkAnswer(v, 0, answerOrder[0]);
            } else if (v == answerButton6) {
                inputEnabled = false;
                checkAnswer(v, 1, answerOrder[1]);
            } else if (v == answerButton7) {
                inputEnabled = false;
                checkAnswer(v, 2, answerOrder[2]);
            } else if (v == answerButton8) {
                inputEnabled = false;
                checkAnswer(v, 3, answerOrder[3]);
            } else if (v == answerButton1) {
                inputEnabled = false;
                checkAnswer(v, 0, answerOrder[0]);
            } else if (v == answerButton2) {
                inputEnabled = false;
                checkAnswer(v, 1, answerOrder[1]);
            } else if (v == answerButton3) {
                inputEnabled = false;
                checkAnswer(v, 2, answerOrder[2]);
            } else if (v == answerButton4) {
                inputEnabled = false;
                checkAnswer(v, 3, answerOrder[3]);
            }
            // Replays the current target's voice; round two adds 4 to reach voices 4 to 7.
            if (v == soundButton) {
                if (levelIndex <= 33) {
                    playSound(targetSequence[firstIndex]);
                } else {
                    playSound(targetSequence[secondIndex] + 4);
                }
            }
            if (v == closeButton) {
                stopVideo();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_europe3_1);
        // initData must come before initViews, because placeView in initViews needs videoHelper
        // and the scale factors.
        initData();
        initViews();

        if (Tools.isPlayMusic()) {
            musicPlayer = MediaPlayerUtil.playLooping(MediaCommon.getEp3_1Mp3(0), musicPlayer);
        }

        // The first poll starts with serial 0 before the video source is set.
        playSegment(playSerial);
        videoHelper.setupVideo(videoView, videoPath);
    }

    /**
     * Receives the what 0, 1 and 5 messages posted by setCirclePlay and checkAnswer.
     */
    Handler handler = new LevelEurope3_1Handler(this);

    @Override
    protected void onDestroy() {
        // Clearing playing first lets a running poll exit before the view and players are
        // released.
        playing = false;
        super.onDestroy();
        savedPosition = 0;
        stopVideo();
        if (null != musicPlayer) {
            musicPlayer.release();
            musicPlayer = null;
        }
        if (null != soundPool) {
            soundPool.release();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Moves the pointer to the focused view's slot; value v's button sits at answerOrder[v] in
        // either round. It runs on focus loss as well as on gain.
        if (v == closeButton) {
            showPointer(8);
        } else if (v == soundButton) {
            showPointer(5);
        } else if (v == answerButton5) {
            showPointer(answerOrder[0]);
        } else if (v == answerButton6) {
            showPointer(answerOrder[1]);
        } else if (v == answerButton7) {
            showPointer(answerOrder[2]);
        } else if (v == answerButton8) {
            showPointer(answerOrder[3]);
        } else if (v == answerButton1) {
            showPointer(answerOrder[0]);
        } else if (v == answerButton2) {
            showPointer(answerOrder[1]);
        } else if (v == answerButton3) {
            showPointer(answerOrder[2]);
        } else if (v == answerButton4) {
            showPointer(answerOrder[3]);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits and consumes the key; Home only pauses the music and then falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            pauseMusic();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (videoView != null) {
                // Saved so that onResume can seek back to this position.
                savedPosition = videoView.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWindow().getDecorView().setKeepScreenOn(false);
        pauseMusic();
        MediaCommon.pauseMediaplay();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getWindow().getDecorView().setKeepScreenOn(true);
        // Skipped on the first resume after onCreate. Later resumes restart the video at the saved
        // position and start a poll with a new serial, so the older poll stops.
        if (resumeCount > 0) {
            if (null != videoView ) {
                videoView.start();
                videoView.seekTo(savedPosition);
                playSegment(++playSerial);
            }
        }
        if (null != musicPlayer) {
            if (!musicPlayer.isPlaying()) {
                musicPlayer.start();
            }
        }
        resumeCount++;
    }
}
