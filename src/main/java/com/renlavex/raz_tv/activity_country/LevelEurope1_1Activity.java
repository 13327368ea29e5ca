/*
 * Runs one video quiz level: a background thread plays the lesson video segment by segment from
 * the rows of ConstantEp.timeEpLevel1_1, while four coloured answer buttons ask the player to
 * match the shown picture and its question sound. The poll loop in setCirclePlay reads fields that
 * the UI thread changes (currentIndex, segmentStart, segmentEnd, segmentRunning, playId,
 * promptPending) and reports back only through handler messages. Each restart of the loop comes
 * with a larger playId, so an older loop sees the mismatch and stops without moving to the next
 * segment. Clicks count as answers only while answerEnabled is true and the current row is flagged
 * as a question segment.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.AnimationHelper;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.dialog.ViewUtils;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the click and the focus listener for its own buttons, and tells them apart by
 * comparing view references.
 */
public class LevelEurope1_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    MyVideoView videoView; // 视频View
    private ImageButton backButton; // 返回
    private String videoPath; // 视频地址
    /**
     * Read by the polling thread on each pass, so clearing it stops any running segment loop
     * within about 50 ms.
     */
    boolean segmentRunning = false; // true表示正在单循环；false表示退出循环
    int segmentStart = 0; // 单循环起始时间
    private int segmentEnd = 0; // 单循环终止时间
    /**
     * Generation counter for segment loops: every restart increments it, and a loop started with
     * an older value breaks out and skips the advance step.
     */
    int playId = 0; // 播放ID

    int currentIndex = 0; // 当前索引:0-49
    private MediaPlayer musicPlayer = null; // 背景音乐
    private ViewHelper viewPlacer; // 屏幕原点和视频视窗原点
    private ImageView handView; // 指导手
    private ViewHelper effectPlacer; // 返回按钮和指导手定位
    private List<SoundInfo> soundList; // 音效 - List
    private SoundPool soundPool; // 音效 - SoundPool
    private int soundId;
    /**
     * Each of the four questions appears twice, giving the eight rounds counted by "0/8";
     * initState reshuffles it once per activity.
     */
    int[] questionSequence = new int[] {0, 1, 2, 3, 0, 1, 2, 3}; // 出题顺序
    int sequenceIndex = 0; // 当前Question位置
    /**
     * Maps a button slot to a question number: slot i shows colour bgIds[answerOrder[i]] and is
     * correct only when answerOrder[i] equals the current question.
     */
    private int[] answerOrder;
    private ImageButton answerButton1; // 答案1
    private ImageButton answerButton2; // 答案2
    private ImageButton answerButton3; // 答案3
    private ImageButton answerButton4; // 答案4
    private ImageButton[] answerButtons; // 答案数组
    private ImageView pictureView; // 图片
    private ImageView feedbackView; // YesNo
    Button progressButton;
    private ImageView starView;
    private ImageButton replayButton; // 重播
    private int offsetX = 0; // X轴偏移
    private int offsetY = 0; // Y轴偏移
    private float scale = 1.0f; // 缩放比例
    private float scaleX = 1.0f; // x轴缩放比例
    private float scaleY = 1.0f; // y轴缩放比例
    private int savedPosition = 0; // 暂停时的视频位置

    Context context60;
    private Resources resources;
    private String appPackage;
    /**
     * Cleared by the first click on an answer, so a second click is ignored until this flag is set
     * true again.
     */
    boolean answerEnabled = true; // true表明可以作答;false表明不能作答
    int[] baseOrder = new int[] {0, 1, 2, 3};
    /**
     * Subtracted from every table time before seeking or bounding a segment; with 0, a row start
     * of 12000 ms seeks to 12000.
     */
    private int timeOffset = 0; // 视频时间偏移，要从时间表中减去

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.europe_1_1);
        initState();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling thread before releasePlayers nulls videoView, which the loop also
        // checks.
        segmentRunning = false;
        currentIndex = 0;
        releasePlayers();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == backButton) {
            // Places the guide hand beside the back button, using slot 9 of the keypad bounds,
            // instead of a quiz position.
            effectPlacer.setPositionParams(handView, 9, LayoutTable.keypadBounds, scaleX, scaleY);
            CommonAnimation.startShouAnimation(handView);
        } else if (v == answerButton1) {
            showHint(0);
        } else if (v == answerButton2) {
            showHint(1);
        } else if (v == answerButton3) {
            showHint(2);
        } else if (v == answerButton4) {
            showHint(3);
        } else if (v == replayButton) {
            showHint(6);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
        // Back only finishes the activity; the players are then released by onDestroy through
        // releasePlayers.
        case KeyEvent.KEYCODE_BACK:
            finish();
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                // Saves the position so onResume can seek back to it, because the video view does
                // not keep it across a pause.
                savedPosition = videoView.getCurrentPosition();
            }
        } catch (Exception e) {
        }
        CommonAnimation.stopShouAnimation(handView);
        getWindow().getDecorView().setKeepScreenOn(false);
        pausePlayers();
        MediaCommon.pauseMediaplay();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // Reads the key that onSaveInstanceState writes; when the key is missing, getInt gives
            // 0, so the video restarts from the beginning.
            savedPosition = savedInstanceState.getInt("preservation");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setKeepScreenOn(true);
        if (videoView != null) {
            videoView.start();
            // Restarts the segment loop with a new playId, so any older loop quits and the new
            // one carries on the segment that was playing before the pause.
            videoView.seekTo(savedPosition);
            playId++;
            playSegment(playId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (videoView != null) {
                outState.putInt("preservation", videoView.getCurrentPosition());
            }
        } catch (Exception e) {
        }
    }

    // 初始化状态
    private void initState() {
        context60 = LevelEurope1_1Activity.this;
        // Layouts are designed for 1920x1080; on a 1280-wide screen scaleX is 1280 / 1920 = 0.667.
        scaleX = screenWidth / 1920f; // x轴缩放比例
        scaleY = screenHeight / 1080f; // y轴缩放比例
        viewPlacer = new ViewHelper();
        videoPath = ConstantEp.path_reading01 + "ep_level2_1" + ".mp4";
        currentIndex = 0;
        // Starts at row 0 of the time table, whose columns 0 and 1 give the segment start and end
        // in video milliseconds.
        segmentStart = ConstantEp.timeEpLevel1_1[currentIndex][0];
        segmentEnd = ConstantEp.timeEpLevel1_1[currentIndex][1];
        playId = 0;
        resources = context60.getResources();
        appPackage = context60.getPackageName();
        // The shuffled result replaces the fixed order, so both the picture chosen in initViews
        // and all later rounds follow it.
        questionSequence = ViewUtils.shuffle(questionSequence, questionSequence.length);

        new Thread(new Europe11DelayedMessage5Runnable(LevelEurope1_1Activity.this)).start();

        // 音效初始化，加载部分音效
        soundList = new ArrayList<SoundInfo>();
        // Up to five sounds can play at once on the music stream; the sounds are loaded right away
        // so the first question sound is ready.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadSounds();
    }

    // 指导手
    private void showHint(int id) {
        // Moves the hand to the same layout slot as the focused control, so slot ids 0 to 3 match
        // the answer button slots.
        placeView(handView, id);
        handView.setVisibility(View.VISIBLE);
        CommonAnimation.startShouAnimation(handView);
    }

    private void pressAnimate(View view) {
        // Shrinks the view to 95% around its centre for 100 ms as press feedback; the animation
        // does not persist, so the view returns to full size.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation.setDuration(100);
        view.startAnimation(scaleAnimation);
    }

    private void placeView(View view, int id) {
        // All quiz views share the AnswerChecker.positions table, scaled by the screen factors;
        // ids 0-3 are answer slots, 4 is progress, 5 is the star and 6 is replay.
        viewPlacer.applyViewPosition(view, id, AnswerChecker.positions, scaleX, scaleY, offsetX, offsetY, scale);
    }

    // 作答音效 和 YesNo显示 与 视频播放
    private void onAnswer(View b, boolean result, int position) {
        // The drawable is looked up by name at runtime; the tick or cross is then placed over the
        // clicked button by setLayoutParam.
        if (result) {
            int yesResId = resources.getIdentifier("ep_yes", "drawable", appPackage);
            feedbackView.setImageResource(yesResId);
            CommonAnimation.stopShouAnimation(handView);
            handView.setVisibility(View.GONE);
            setLayoutParam(b);
            // On a correct answer the question sound plays again before the delayed runnable
            // starts.
            playSound(questionSequence[sequenceIndex]);
            new Thread(new Europe11DelayedMessage4Runnable(LevelEurope1_1Activity.this)).start();
        } else {
            int noResId = resources.getIdentifier("ep_no", "drawable", appPackage);
            feedbackView.setImageResource(noResId);
            setLayoutParam(b);
            MediaCommon.playFuxiError(context60);
            // A wrong answer only shakes the button and starts a different delayed runnable;
            // sequenceIndex is not touched here.
            CommonAnimation.shakeAnimation(context60, b);
            new Thread(new Europe11DelayedFlagRunnable(LevelEurope1_1Activity.this)).start();
        }
    }

    private void initViews() {
        // video
        videoView = (MyVideoView) this.findViewById(R.id.vv_housemouse);

        // backButton
        backButton = (ImageButton) this.findViewById(R.id.btn_back);

        // 指导手
        handView = (ImageView) this.findViewById(R.id.imageview_shou);

        // replayButton
        replayButton = (ImageButton) this.findViewById(R.id.imagebutton_callagain);

        // 答案按钮
        answerButton1 = (ImageButton) this.findViewById(R.id.imagebutton_1);
        answerButton2 = (ImageButton) this.findViewById(R.id.imagebutton_2);
        answerButton3 = (ImageButton) this.findViewById(R.id.imagebutton_3);
        answerButton4 = (ImageButton) this.findViewById(R.id.imagebutton_4);
        // The array order fixes the slot numbers: answerButton1 is slot 0, and so on up to
        // answerButton4 as slot 3.
        answerButtons = new ImageButton[] {answerButton1, answerButton2, answerButton3, answerButton4}; // 按钮数组4个

        // 按钮事件
        backButton.setOnFocusChangeListener(this);
        replayButton.setOnFocusChangeListener(this);
        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setOnFocusChangeListener(this);
            answerButtons[i].setOnClickListener(this);
        }

        // picture - 图片
        pictureView = (ImageView) this.findViewById(R.id.imageview_picture);
        // The first picture comes from the shuffled sequence; with questionSequence[0] = 2 it
        // shows AnswerChecker.pictureNames[2].
        int pictureID = resources.getIdentifier(AnswerChecker.pictureNames[questionSequence[sequenceIndex]], "drawable", appPackage);
        pictureView.setImageResource(pictureID);

        // feedbackView - YesNo
        feedbackView = (ImageView) this.findViewById(R.id.imageview_yesno);

        // progressButton
        progressButton = (Button) this.findViewById(R.id.button_progress);
        progressButton.setText("0/8");
        progressButton.setVisibility(View.VISIBLE);
        // The progress display stays out of focus navigation, so remote-control focus moves only
        // among the interactive buttons.
        progressButton.setFocusable(false);
        progressButton.setFocusableInTouchMode(false);
        placeView(progressButton, 4);

        // starView
        starView = (ImageView) this.findViewById(R.id.imageview_star);
        starView.setVisibility(View.VISIBLE);
        placeView(starView, 5);

        // replayButton - 重播
        replayButton = (ImageButton) this.findViewById(R.id.imagebutton_callagain);
        placeView(replayButton, 6);

        // 按钮消息
        replayButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        effectPlacer = new ViewHelper();
        effectPlacer.setPositionParams(backButton, 9, LayoutTable.keypadBounds, scaleX, scaleY);
        handView.setVisibility(View.GONE);
        if (Tools.isPlayMusic()) { // 是否播放背景音乐
            // Background music loops independently of the video and is released in stopAndFinish
            // or releasePlayers.
            musicPlayer = MediaPlayerUtil.playLooping(MediaCommon.getEp2_1Mp3(5), musicPlayer);
        }
        // Starts the first poll loop with playId 0 before setupVideo attaches the video path.
        playSegment(playId);
        viewPlacer.setupVideo(videoView, videoPath); // 视频位置
    }

    /**
     * 单循环线程
     */
    final void playSegment(final int playId) {
        // Every loop runs on its own new thread; callers that restart playback increment playId
        // first so that the older thread exits.
        new Thread(new Europe11CirclePlayRunnable(LevelEurope1_1Activity.this, playId)).start();
    }

    // 点击第n个答案：判断Q之答案，相对应开始或继续视频，否则不动
    private void handleAnswerClick(View answerButton, int answerIndex) {
        pressAnimate(answerButton); // 动画

        answerEnabled = false; // 再次作答无效

        // Example: the question is 2 and answerOrder is {3, 2, 0, 1}; clicking slot 1 compares 2
        // with answerOrder[1] = 2, which counts as correct, and that slot shows the green
        // background.
        if ((questionSequence[sequenceIndex]) == (answerOrder[answerIndex])) {
            onAnswer(answerButton, true, answerIndex);
        } else {
            onAnswer(answerButton, false, answerIndex);
        }
    }

    // 下一题
    final void nextQuestion() {
        // Wraps past the eighth round back to index 0, so an index above 7 never reaches the array
        // lookup.
        if (sequenceIndex>7) {
            sequenceIndex = 0;
        }
        // Uses nextPictureNames instead of pictureNames, so the picture set differs from the one
        // shown in initViews.
        int pictureID = resources.getIdentifier(AnswerChecker.nextPictureNames[questionSequence[sequenceIndex]], "drawable",
                appPackage);
        pictureView.setImageResource(pictureID);
        pictureView.startAnimation(AnimationHelper.createSlideAnimation(context60, true));
        new Thread(new Europe11DelayedMessage3Runnable(LevelEurope1_1Activity.this)).start();
    }

    // 跳转
    final void jumpToSegment(int index) {
        try {
            // Clears the running flag and increments playId before changing the segment bounds, so
            // the old loop breaks out and does not advance.
            segmentRunning = false;
            playId++;
            segmentStart = ConstantEp.timeEpLevel1_1[index][0] - timeOffset;
            segmentEnd = ConstantEp.timeEpLevel1_1[index][1] - timeOffset;
            videoView.seekTo(ConstantEp.timeEpLevel1_1[index][0] - timeOffset);
            // Re-arms the one-time prompt, so if the new row is a question row the loop sends
            // message 0 once more.
            promptPending = true;
            currentIndex = index;
            playSegment(playId);
            // Set after the new thread starts; the loop sleeps 50 ms before its first check, so it
            // normally sees this flag already set.
            segmentRunning = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示选项
    final void showOptions() {
        // Answers are reshuffled each time the options appear, so a repeated question gets a
        // different colour layout.
        answerOrder = ViewUtils.shuffle(baseOrder, baseOrder.length); // 答案随机
        playSound(questionSequence[sequenceIndex]); // 提问音效

        int[] bgIds = {R.drawable.ep_1_yellow, R.drawable.ep_1_red, R.drawable.ep_1_green, R.drawable.ep_1_blue};
        for (int i = 0; i < answerButtons.length; i++) {
            // The background colour follows answerOrder rather than the slot, and that colour
            // index is what handleAnswerClick compares.
            answerButtons[i].setBackgroundResource(bgIds[answerOrder[i]]);
            placeView(answerButtons[i], i);
            answerButtons[i].setVisibility(View.VISIBLE);
        }
        replayButton.setVisibility(View.VISIBLE);
        // Focus starts on the first slot, and the hint follows focus changes through
        // onFocusChange.
        CommonUtil.setBtnFocus(answerButton1);
        showHint(0);
    }

    // 播放音效
    final void playSound(int index) {
        // Plays the first loaded sound whose index matches; if none matches, nothing plays and
        // soundId keeps its old value.
        int size = soundList.size();
        for (int i = 0; i < size; i++) {
            if (soundList.get(i).index == index) {
                soundId = soundList.get(i).soundId;
                // Plays at priority 1 with no loop and at normal rate.
                soundPool.play(soundId, 100, 100, 1, 0, 1.0f);
                break;
            }
        }
    }

    // 隐藏选项
    final void hideOptions() {
        pictureView.startAnimation(AnimationHelper.createSlideAnimation(context60, false));
        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setVisibility(View.GONE);
        }
        // INVISIBLE keeps the tick or cross in the layout while hiding it; the answer buttons use
        // GONE.
        feedbackView.setVisibility(View.INVISIBLE);
        replayButton.setVisibility(View.GONE);
        CommonAnimation.stopShouAnimation(handView);
        handView.setVisibility(View.GONE);
    }

    // return时
    private void stopAndFinish() {
        try {
            segmentRunning = false;
            if (musicPlayer != null) {
                // Music is stopped before it is released; the video is nulled afterwards, so later
                // calls to releasePlayers and pausePlayers skip it.
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (videoView != null) { // 停止播放
                videoView.stopPlayback();
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private void releasePlayers() {
        try {
            segmentRunning = false;
            if (musicPlayer != null) {
                // Nulling the players lets repeated calls (stopAndFinish, then onDestroy) do
                // nothing the second time.
                musicPlayer.release();
                musicPlayer = null;
            }
            if (videoView != null) {
                videoView.stopPlayback();
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pausePlayers() {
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

    // 音效加载部分音效
    private void loadSounds() {
        // The array position becomes the sound index: 0-3 match the question numbers used by
        // playSound, and 4 is the prologue.
        String[] soundNames = {
                // 题目音效0-3
                ConstantEp.path_reading01 + "flash_b01_bag.mp3",
                ConstantEp.path_reading01 + "flash_b02_banana.mp3",
                ConstantEp.path_reading01 + "flash_b03_big.mp3",
                ConstantEp.path_reading01 + "flash_b04_bus.mp3",
                // 引导语音效---prologue--4
                ConstantEp.path_reading01 + BaseCommon.getMp3Path("2_1_prologue")};
        soundList.clear();
        // SoundInfo.loadSounds builds a new list that replaces the cleared one.
        soundList = SoundInfo.loadSounds(soundNames, soundPool);
    }

    /**
     * One-time latch: armed by jumpToSegment and cleared by the loop once it has sent the question
     * prompt for a flagged row.
     */
    boolean promptPending = true; // true表示提示等待；false表示提示不等待

    /**
     * 判断视频时间是否正常
     */
    final void setCirclePlay(int playId) {
        // Polls every 50 ms until the position reaches segmentEnd, or until the loop is
        // superseded, stopped or loses its video view.
        int time = videoView.getCurrentPosition();
        do {
            try {
                Thread.sleep(50);
                if (playId != LevelEurope1_1Activity.this.playId || !segmentRunning || videoView == null) {
                    break;
                }
                time = videoView.getCurrentPosition();

                // Column 4 flags the row: 1 marks a question segment, for which handler message 0
                // is sent once with the row index.
                if ((ConstantEp.timeEpLevel1_1[currentIndex][4] == 1) && promptPending) { // 暂停的就是有Q和A的时间段
                    promptPending = false;// 非正常播放
                    handler.sendMessage(handler.obtainMessage(0, currentIndex));
                }

                if (time >= segmentEnd) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (time < segmentEnd);

        try {
            // Only a loop that is still current and finds the video playing moves on; a superseded
            // loop ends here silently.
            if (videoView.isPlaying() && playId == LevelEurope1_1Activity.this.playId) {

                if (ConstantEp.timeEpLevel1_1[currentIndex][4] == 0) {// 正常播放
                    // Column 3 holds the index of the next row, so plain segments chain through
                    // the table; reaching row 49 sends message 6 and keeps the old bounds.
                    currentIndex = ConstantEp.timeEpLevel1_1[currentIndex][3];
                    if (currentIndex == 49) {
                        handler.sendMessage(handler.obtainMessage(6));
                        return;
                    }
                }

                // For question rows currentIndex is left as it is, so the same segment bounds are
                // loaded again before message 2 asks for the next pass.
                segmentStart = ConstantEp.timeEpLevel1_1[currentIndex][0] - timeOffset;
                segmentEnd = ConstantEp.timeEpLevel1_1[currentIndex][1] - timeOffset;
                handler.sendMessage(handler.obtainMessage(2, playId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLayoutParam(View b) {
        // Sizes and places the tick or cross from the clicked button's layout, then shows it.
        feedbackView.setLayoutParams(LayoutParameters.setLayoutParam(context60, b));
        feedbackView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Finishing does not stop the rest of this method, but the answer branch below only
            // matches the answer buttons.
            stopAndFinish();
        }

        if (v == replayButton) { // 重播：音效始终一起
            // Replay plays only the current question sound; it does not touch the video or
            // answerEnabled.
            playSound(questionSequence[sequenceIndex]);
        }

        // Rows flagged 0 are plain video, so clicks during them are ignored even when
        // answerEnabled is true.
        if (answerEnabled && ConstantEp.timeEpLevel1_1[currentIndex][4] != 0) {
            if (sequenceIndex <= 7 && v == answerButton1) { // 点击的是1,A中的一个
                handleAnswerClick(v, 0);
            } else if (sequenceIndex <= 7 && v == answerButton2) {// 点击的是2
                handleAnswerClick(v, 1);
            } else if (sequenceIndex <= 7 && v == answerButton3) {// 点击的是3
                handleAnswerClick(v, 2);
            } else if (sequenceIndex <= 7 && v == answerButton4) {// 点击的是4
                handleAnswerClick(v, 3);
            }
        }
    }

    /**
     * Gets the loop's messages on the UI thread: 0 with the row index for a prompt, 2 with playId
     * to continue, and 6 at the last row.
     */
    Handler handler = new Europe11Handler(this);
}
