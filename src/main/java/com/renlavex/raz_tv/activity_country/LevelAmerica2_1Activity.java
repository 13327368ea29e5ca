/*
 * Drives a TV spelling level where a video plays in segments taken from rows of
 * ConstantAmerica.timeAmerica2_1. In each round nine maple-leaf bubbles ask for three random
 * letters and then k, in order, and six word cards ask for the four words that start with k. The
 * video control is shared state: currentIndex, segmentStart/segmentEnd and playToken are read by
 * setCirclePlay, a 150 ms polling loop that posts handler messages at trigger rows and when a
 * segment ends. advanceSegment and onResume raise playToken so that any older loop stops. Clicks
 * go through onClick to onBubbleClick or showBubbleFeedback, which update matchCount and
 * completedRounds and schedule follow-up steps on startDelayedMessage and startDelayedFocus
 * threads.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.media.AudioManager;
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
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonBitmap;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼读
 */
public class LevelAmerica2_1Activity extends BaseActivity implements View.OnClickListener,
                    View.OnFocusChangeListener{
    /**
     * 公共资源(音乐，BG)
     */
    private float scaleX = 1.0f;
    /**
     * Ratios of the screen to the 1280x720 design size, set in initState; a 1920x1080 screen gives
     * 1.5 for both, and every applyViewPosition call scales by them.
     */
    private float scaleY = 1.0f;
    private String videoPath;
    private String imagePath;
    private MediaPlayer bgMusicPlayer = null;
    // 页面布局
    RelativeLayout bubbleLayout,cardLayout,optionLayout;
    // 视频
    MyVideoView videoView;
    private ImageButton replayButton;
    // 枫叶图标
    private ImageView leafIcon;
    // 引导手
    ImageView handPointer;
    // 统计
    private Button countButton;
    // 泡泡字母按钮
    ImageButton firstBubbleButton;
    private ImageButton bubbleButton2,bubbleButton3,bubbleButton4,bubbleButton5,
        bubbleButton6,bubbleButton7,bubbleButton8,bubbleButton9;
    // 结果view
    ImageView targetView;
    // 卡片按钮
    ImageButton cardButton1,cardButton2,cardButton3,cardButton4;
    private ImageButton cardButton5,cardButton6;
    // 环形
    ImageView ringView1,ringView2,ringView3,ringView4;
    // 按钮数组
    ImageButton[] bubbleButtons;
    private ImageButton[] cardButtons;
    // 圆环
    private ImageView[] ringViews;
    // 控制
    boolean clickBusy = false;
    /**
     * Becomes true after a correct bubble pick; while it is true, onKeyDown swallows all four
     * D-pad directions.
     */
    boolean bubbleSelected = false;
    boolean pendingFlag = false;
    /**
     * Must be true for setCirclePlay to keep polling; advanceSegment sets it, and releaseResources
     * and onDestroy clear it so that a running loop exits on its next check.
     */
    boolean skipNextSeek = false;
    // 视频控制
    int segmentStart = 0;
    private int segmentEnd = 0;
    /**
     * Identifies the current polling loop; each new loop gets a fresh value, and a loop that holds
     * an older token stops.
     */
    int playToken = 0;
    /**
     * Lets a trigger row (column 4 equal to 1) post its handler message only once per segment;
     * advanceSegment re-arms it.
     */
    boolean triggerPending = true;
    /**
     * Row of ConstantAmerica.timeAmerica2_1 being played; this class reads column 0 as start, 1 as
     * end, 3 as next row and 4 as trigger flag.
     */
    int currentIndex = 0;
    /**
     * savedPosition keeps the video position across onPause/onResume, resumeCount tells the first
     * resume from later ones, and delayTime shifts segment times earlier.
     */
    private int savedPosition = 0, resumeCount = 0, delayTime = 0;
    /**
     * matchCount counts correct bubbles in the current round (showBubbles resets it);
     * completedRounds counts rounds with four matches and is shown as "n / 3".
     */
    int matchCount = 0, completedRounds = 0;
    // 字母和单词
    private String[] letters,targetSequence, words = {"kite", "key", "king", "kitten", "fox","apple"},fullSequence;
    /**
     * Maps a bubble button position to a slot in fullSequence, so button i shows
     * fullSequence[bubbleOrder[i]].
     */
    private int[] bubbleOrder;
    SoundPool soundPool;
    List<SoundInfo> sounds;
    Context context;
    Level21Handler handler;
    private int soundId;
    private ViewHelper viewHelper;
    // 初始化
    private void initState() {
        // Sets up scaling, the handler, the sound pool and the first segment, then starts sound
        // loading and polling.
        context = this;
        scaleX = screenWidth / 1280.0f;
        scaleY = screenHeight / 720.0f;
        viewHelper = new ViewHelper();
        handler = new Level21Handler(this, Looper.myLooper());
        videoPath = ConstantEp.path_reading04 + "america_level2_1.mp4";
        imagePath = ConstantEp.path_reading04 + "images" + "/";
        // 字母
        letters = new String[] { "a", "d", "e", "f", "i", "l", "o", "r",  "t" };
        // 视频时间
        currentIndex = 0;
        // 音视频时间差
        delayTime = Tools.delayTime();
        // MagicBox devices use 600 ms instead; a table start of 5000 ms then becomes a seek target
        // of 4400 ms in advanceSegment.
        if(Build.MODEL.contains("MagicBox"))  delayTime = 600;
        segmentStart = ConstantAmerica.timeAmerica2_1[currentIndex][0];
        segmentEnd = ConstantAmerica.timeAmerica2_1[currentIndex][1];
        clickBusy = false;
        playToken = 0;
        resumeCount = 0;
        // 创建音效池
        sounds = new ArrayList<SoundInfo>();
        // Up to five sound streams can play at once on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // 加载音效
        startSoundLoading();
        // 开始视频片段
        startCirclePlay(playToken);
    }
    // 播放音效
    void playSound(int index) {
        // Scans sounds for the first entry with a matching index; if none matches, for example
        // while loading is still in progress, nothing plays.
        for (int i = 0, size = sounds.size(); i < size; i++) {
            if (sounds.get(i).index == index) {
                if (soundPool != null) {
                    soundId = sounds.get(i).soundId;
                    // Full volume on both channels, priority 1, no looping (0) and normal rate
                    // (1).
                    soundPool.play(soundId, 1, 1, 1, 0, 1);
                }
                break;
            }
        }
    }
    // 延时显示
    private void startDelayedMessage(long delay, int what, int arg1) {
        // Each delayed action gets its own thread; the what code (5, 7 or 9 in this class) and
        // arg1 travel with it.
        Level21DelayedMessage delayedMessage = new Level21DelayedMessage(this, delay, what, arg1);
        new Thread(delayedMessage).start();
    }
    // 延时处理选中的view
    private void startDelayedFocus(long delay, int arg1, ImageView view) {
        Level21DelayedFocus delayedFocus = new Level21DelayedFocus(this, delay, view, arg1);
        new Thread(delayedFocus).start();
    }
    // 错误反馈
    private void showWrongFeedback(View view) {
        MediaCommon.playFuxiError(context);
        CommonAnimation.shakeAnimation(context, view);
        startDelayedMessage(1000, 9, 0);
    }
    // 设置view位置
    private void applyViewPosition(View view, int index) {
        // index selects a row of AnimationConstants.positions: 0–8 bubbles, 9–14 cards, 15–18
        // rings, 19 the counter, 20 the leaf and 21 the replay button and hand pointer.
        viewHelper.applyViewPosition(view, index, AnimationConstants.positions, scaleX, scaleY, 0, 0, 1.0f);
    }
    // 显示卡片反馈
    private void showBubbleFeedback(View view, int index, int arg1) {
        // Cards 0–3 (kite, key, king, kitten) are correct, and each one uses the ring of the same
        // index; cards 4 and 5 go to the error path.
        if (index < 4) {
            ringViews[index].setBackgroundDrawable(CommonBitmap.drawableChange(imagePath, "ring"));
            applyViewPosition(ringViews[index], index + 15);
            ringViews[index].setVisibility(View.VISIBLE);
            // The card loses its focus look and stops taking clicks but stays focusable, so D-pad
            // navigation can still pass over it.
            CommonUtil.setBtnFocusStatus(view, false);
            view.setClickable(false);
            view.setFocusable(true);
            // arg1 carries the row chosen by onClick (13, 15, 11 or 9 for the four correct cards)
            // into the delayed message 7.
            startDelayedMessage(1000, 7, arg1);
        }else {
            showWrongFeedback(view);
        }
    }
    // 点击泡泡
    private void onBubbleClick(View view, int index) {
        // Strings are compared by reference; this matches because both arrays take entries from
        // the same letters elements and the same "k" literal. With targetSequence
        // {"o","a","t","k"} and matchCount 0, only the bubble showing "o" passes.
        if (fullSequence[bubbleOrder[index]] == targetSequence[matchCount]) {
            // Runs before the increment, so it plays the letter just matched.
            replayCurrentSound();
            matchCount++;
            // The fourth match (k) ends the round; after the first round the counter reads "1 /
            // 3", and message 5 follows after 1.5 s.
            if(matchCount >= 4) {
                completedRounds++;
                countButton.setText(completedRounds + " / 3");
                startDelayedMessage(1500, 5, 0);
            }
            targetView.setVisibility(View.VISIBLE);
            // targetView is laid over the picked bubble using that bubble's position row, with its
            // third and fourth values enlarged by 38 and 51.
            targetView.setLayoutParams(LayoutParameters.setViewPositionParams(
                    AnimationConstants.positions[index][0], AnimationConstants.positions[index][1],
                    AnimationConstants.positions[index][2] + 38, AnimationConstants.positions[index][3] + 51,
                    scaleX, scaleY, 0, 0, 1.0f));
            hideHandPointer();
            bubbleSelected = true;
            startDelayedFocus(1000, index, (ImageView) view);
        }else {
            showWrongFeedback(view);
        }
    }
    // 初始化view
    private void bindViews() {
        // Binds the views, builds the arrays in the order that onClick and onFocusChange expect,
        // positions everything, then starts music and video.
        bubbleLayout = (RelativeLayout) findViewById(R.id.layout_bubble_group_02);
        cardLayout = (RelativeLayout) findViewById(R.id.layout_card_group_02);
        optionLayout = (RelativeLayout) findViewById(R.id.layout_option_group_02);
        videoView = (MyVideoView) findViewById(R.id.img_video_02);
        replayButton = (ImageButton) findViewById(R.id.btn_replay_02);
        leafIcon = (ImageView) findViewById(R.id.imgv_leaf_02);
        handPointer = (ImageView) findViewById(R.id.im_shou);
        countButton = (Button) findViewById(R.id.btn_count_02);
        countButton.setText("0 / 3");
        countButton.setFocusable(false);
        // 显示泡泡按钮
        firstBubbleButton = (ImageButton) findViewById(R.id.btn_bubble_02_01);
        bubbleButton2 = (ImageButton) findViewById(R.id.btn_bubble_02_02);
        bubbleButton3 = (ImageButton) findViewById(R.id.btn_bubble_02_03);
        bubbleButton4 = (ImageButton) findViewById(R.id.btn_bubble_02_04);
        bubbleButton5 = (ImageButton) findViewById(R.id.btn_bubble_02_05);
        bubbleButton6 = (ImageButton) findViewById(R.id.btn_bubble_02_06);
        bubbleButton7 = (ImageButton) findViewById(R.id.btn_bubble_02_07);
        bubbleButton8 = (ImageButton) findViewById(R.id.btn_bubble_02_08);
        bubbleButton9 = (ImageButton) findViewById(R.id.btn_bubble_02_09);
        // 显示结果
        targetView = (ImageView) findViewById(R.id.img_details_02);
        // 卡片按钮
        cardButton1 = (ImageButton) findViewById(R.id.btn_card_02_01);
        cardButton2 = (ImageButton) findViewById(R.id.btn_card_02_02);
        cardButton3 = (ImageButton) findViewById(R.id.btn_card_02_03);
        cardButton4 = (ImageButton) findViewById(R.id.btn_card_02_04);
        cardButton5 = (ImageButton) findViewById(R.id.btn_card_02_05);
        cardButton6 = (ImageButton) findViewById(R.id.btn_card_02_06);
        // 圆环
        ringView1 = (ImageView) findViewById(R.id.img_ring_02_01);
        ringView2 = (ImageView) findViewById(R.id.img_ring_02_02);
        ringView3 = (ImageView) findViewById(R.id.img_ring_02_03);
        ringView4 = (ImageView) findViewById(R.id.img_ring_02_04);
        // 泡泡字母数组
        bubbleButtons = new ImageButton[9];
        bubbleButtons[0] = firstBubbleButton;
        bubbleButtons[1] = bubbleButton2;
        bubbleButtons[2] = bubbleButton3;
        bubbleButtons[3] = bubbleButton4;
        bubbleButtons[4] = bubbleButton5;
        bubbleButtons[5] = bubbleButton6;
        bubbleButtons[6] = bubbleButton7;
        bubbleButtons[7] = bubbleButton8;
        bubbleButtons[8] = bubbleButton9;
        // 卡片数组
        cardButtons = new ImageButton[6];
        cardButtons[0] = cardButton1;
        cardButtons[1] = cardButton2;
        cardButtons[2] = cardButton3;
        cardButtons[3] = cardButton4;
        cardButtons[4] = cardButton5;
        cardButtons[5] = cardButton6;
        // 圆环数组
        ringViews = new ImageView[4];
        ringViews[0] = ringView1;
        ringViews[1] = ringView2;
        ringViews[2] = ringView3;
        ringViews[3] = ringView4;
        // 泡泡字母
        for(int i=0;i<bubbleButtons.length;i++){
            applyViewPosition(bubbleButtons[i], i);
            bubbleButtons[i].setOnClickListener(this);
            bubbleButtons[i].setOnFocusChangeListener(this);
        }
        // 卡片
        for(int i=0;i<cardButtons.length;i++){
            applyViewPosition(cardButtons[i], i+9);
            cardButtons[i].setOnClickListener(this);
            cardButtons[i].setOnFocusChangeListener(this);
        }
        applyViewPosition(countButton, 19);
        applyViewPosition(leafIcon, 20);
        applyViewPosition(replayButton, 21);
        replayButton.setOnClickListener(this);
        replayButton.setOnFocusChangeListener(this);
        // 背景音乐
        if(Tools.isPlayMusic()){
            bgMusicPlayer = MediaPlayerUtil.playLooping(ConstantEp.path_reading04 + "bg_music_america2_1.mp3", bgMusicPlayer);
        }
        // 视频播放
        viewHelper.setupVideo(videoView, videoPath);
        // 枫叶图标
        leafIcon.setBackgroundDrawable(CommonBitmap.drawableChange(imagePath, "small_icons_maple_leaf"));

    }
    // 播放视频片段
    final void startCirclePlay(int token) {
        // Each call starts a new thread; the token passed in is what setCirclePlay compares with
        // playToken to decide whether its loop is still current.
        Level21CirclePlayer circlePlayer = new Level21CirclePlayer(this, token);
        new Thread(circlePlayer).start();
    }
    // 下一片段
    final void advanceSegment(int index) {
        try {
            // Clearing this before the token changes makes the older loop exit on its next check;
            // it is set true again only after the new thread starts, and setCirclePlay sleeps 150
            // ms before its first check.
            skipNextSeek = false;
            playToken++;
            segmentStart = ConstantAmerica.timeAmerica2_1[index][0] - delayTime;
            segmentEnd = ConstantAmerica.timeAmerica2_1[index][1] - delayTime;
            videoView.seekTo(ConstantAmerica.timeAmerica2_1[index][0] - delayTime);
            triggerPending = true;
            currentIndex = index;
            startCirclePlay(playToken);
            skipNextSeek = true;
        }catch (Exception e){}

    }

    // 显示泡泡
    final void showBubbles() {
        bubbleLayout.setVisibility(View.VISIBLE);
        optionLayout.setVisibility(View.VISIBLE);
        matchCount = 0;
        targetSequence = new String[4];
        // Each value in indices must be a valid position in letters (0–8), and there can be at
        // most nine; the first three become the targets, so indices starting 6, 0, 8 give targets
        // o, a, t.
        int[] indices = BaseCommon.getList(8);
        fullSequence = new String[9];
        for(int i=0;i<indices.length;i++){
            fullSequence[i] = letters[indices[i]];
            if(i < 3) targetSequence[i] = letters[indices[i]];
        }
        // Slot 8 and the last target are always "k", so every round ends on k.
        fullSequence[8] = "k";
        targetSequence[3] = "k";
        // Must give at least nine valid slots of fullSequence, one per button.
        bubbleOrder = BaseCommon.getList(9);
        for(int i=0;i<bubbleButtons.length;i++) {
            bubbleButtons[i].setVisibility(View.VISIBLE);
            bubbleButtons[i].setBackgroundDrawable(CommonBitmap.drawableChange(imagePath, "maple_leaf_" + fullSequence[bubbleOrder[i]]));
        }
        // From the second round on, the first target letter plays at once; in the first round
        // nothing plays here.
        if(completedRounds > 0) replayCurrentSound();
    }
    // 显示卡片
    final void showCards() {
        cardLayout.setVisibility(View.VISIBLE);
        for(int i=0;i<cardButtons.length;i++) {
            cardButtons[i].setBackgroundDrawable(CommonBitmap.drawableChange(imagePath, "canada_" + words[i]));
        }
    }
    // 重听
    final void replayCurrentSound() {
        // Once all four letters are matched, replay does nothing.
        if (matchCount < 4) playSoundForLetter(targetSequence[matchCount]);
    }
    // 字母音效
    private void playSoundForLetter(String letter) {
        // Indices 0–8 follow the order of letters, "k" maps to 11, and any other letter leaves -1
        // and plays nothing.
        int index = -1;
        if ("a".equals(letter)) {
            index = 0;
        } else if ("d".equals(letter)) {
            index = 1;
        } else if ("e".equals(letter)) {
            index = 2;
        } else if ("f".equals(letter)) {
            index = 3;
        } else if ("i".equals(letter)) {
            index = 4;
        } else if ("l".equals(letter)) {
            index = 5;
        } else if ("o".equals(letter)) {
            index = 6;
        } else if ("r".equals(letter)) {
            index = 7;
        } else if ("t".equals(letter)) {
            index = 8;
        } else if ("k".equals(letter)) {
            index = 11;
        }
        if (index != -1) playSound(index);
    }
    // 加载音效
    private void startSoundLoading() {
        Level21SoundLoader soundLoader = new Level21SoundLoader(this);
        new Thread(soundLoader).start();
    }
    // 显示引导手 (在当前焦点上)
    final void showHint() {
        // Reuses onFocusChange to place the hand on whatever view holds focus; with no focused
        // view nothing happens.
        View focused = getCurrentFocus();
        if (focused != null) onFocusChange(focused, true);
    }
    // 隐藏引导手
    final void hideHandPointer() {
        CommonAnimation.stopShouAnimation(handPointer);
        handPointer.setVisibility(View.GONE);
    }
    // 释放资源
    private void releaseResources() {
        // Clearing skipNextSeek and nulling videoView both make a running polling loop stop.
        skipNextSeek = false;
        if (bgMusicPlayer != null) {
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }
    // 暂停播放
    private void pauseMedia() {
        try {
            if (videoView != null) videoView.pause();
            if (bgMusicPlayer != null) bgMusicPlayer.pause();
        } catch (Exception e) {e.printStackTrace();}

    }
    // 退出页面
    private void exitActivity() {
        releaseResources();
        finish();
    }
    // 控制视频播放
    final void setCirclePlay(int token) {
        // Sleeps in a loop, so it must not run on the UI thread; it polls every 150 ms until the
        // position reaches segmentEnd, the token is stale, skipNextSeek is false or videoView is
        // null.
        int current = videoView.getCurrentPosition();
        do {
            try {
                Thread.sleep(150);
                if (token != playToken || skipNextSeek != true || videoView == null)
                    break;
                current = videoView.getCurrentPosition();
                // A trigger row posts message 0 with its row index, once per segment.
                if (ConstantAmerica.timeAmerica2_1[currentIndex][4] == 1 && triggerPending) {
                    triggerPending = false;
                    handler.sendMessage(handler.obtainMessage(0,Integer.valueOf(currentIndex)));
                }
                if (current >= segmentEnd)
                    break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (current < segmentEnd);
        try {
            // Only a video still playing under the current token moves on; otherwise the method
            // ends without a message.
            if (videoView.isPlaying() && token == playToken) {
                // Non-trigger rows advance (row 0 to 1, others to their column 3); trigger rows
                // keep currentIndex, so the same row's bounds are reused.
                if (ConstantAmerica.timeAmerica2_1[currentIndex][4] == 0) {
                    if (currentIndex == 0) currentIndex = 1;
                    else currentIndex = ConstantAmerica.timeAmerica2_1[currentIndex][3];
                }
                if(matchCount >= 8){
                    handler.sendMessage(handler.obtainMessage(3));
                }else{
                    // After row 7 play returns to row 3 while completedRounds is below 3 and
                    // matchCount is at most 4; rows 13, 15, 17 and 18 lead back to row 9 while
                    // matchCount is below 8.
                    if(currentIndex == 7 && matchCount <= 4 && completedRounds < 3){
                        currentIndex = 3;
                    }else if((currentIndex == 13 || currentIndex == 15
                            || currentIndex == 17 || currentIndex == 18) && matchCount < 8){
                        currentIndex = 9;
                    }
                    // With delayTime 600 and a row spanning 5000–8000, the bounds become
                    // 4400–7400; message 2 then carries the token.
                    segmentStart = ConstantAmerica.timeAmerica2_1[currentIndex][0] - delayTime;
                    segmentEnd = ConstantAmerica.timeAmerica2_1[currentIndex][1] - delayTime;
                    handler.sendMessage(handler.obtainMessage(2, token));
                }
            }
        } catch (Exception e) {
            // If videoView was released in the meantime, the resulting exception ends up here.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Replay always works; every other click first sets clickBusy, and further clicks are
        // ignored while it stays true.
        if (v == replayButton){
            replayCurrentSound();
        }else if (!clickBusy) {
            clickBusy = true;
            if (v == firstBubbleButton) {
                onBubbleClick(v, 0);
            }else if (v == bubbleButton2) {
                onBubbleClick(v, 1);
            }else if (v == bubbleButton3) {
                onBubbleClick(v, 2);
            }else if (v == bubbleButton4) {
                onBubbleClick(v, 3);
            }else if (v == bubbleButton5) {
                onBubbleClick(v, 4);
            }else if (v == bubbleButton6) {
                onBubbleClick(v, 5);
            }else if (v == bubbleButton7) {
                onBubbleClick(v, 6);
            }else if (v == bubbleButton8) {
                onBubbleClick(v, 7);
            }else if (v == bubbleButton9) {
                onBubbleClick(v, 8);
            }else if (v == cardButton1) {
                showBubbleFeedback(cardButton1,0,13);
            }else if (v == cardButton2) {
                showBubbleFeedback(cardButton2,1,15);
            }else if (v == cardButton3) {
                showBubbleFeedback(cardButton3,2,11);
            }else if (v == cardButton4) {
                showBubbleFeedback(cardButton4,3,9);
            }else if (v == cardButton5) {
                showBubbleFeedback(cardButton5,4,0);
            }else if (v == cardButton6) {
                showBubbleFeedback(cardButton6,5,0);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initState must come first, because it creates viewHelper and handler, and bindViews uses
        // viewHelper.
        setContentView(R.layout.aa_level_02);
         initState();
         bindViews();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop before pending handler messages are dropped.
        skipNextSeek = false;
        super.onDestroy();
        savedPosition = 0;
        handler.removeCallbacksAndMessages(null);
        releaseResources();
    }
    // 焦点改变效果
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The replay button puts the hand at position row 21; bubbles get a 90x90 hand and cards a
        // 120x120 hand over the focused view.
        if(v == replayButton) {
            handPointer.setVisibility(View.VISIBLE);
            applyViewPosition(handPointer, 21);
            CommonAnimation.startShouAnimation2(handPointer);
            return;
        }
        boolean isBubbleFocus = false;
        for(int i=0;i<bubbleButtons.length;i++){
            if(v == bubbleButtons[i]){
                isBubbleFocus = true;
                handPointer.setVisibility(View.VISIBLE);
                handPointer.setLayoutParams(LayoutParameters.showLayoutParam(context, v, 90, 90, 0, 0));
                CommonAnimation.startShouAnimation2(handPointer);
                break;
            }
        }
        if(isBubbleFocus == false){
            for(int i=0;i<cardButtons.length;i++){
                if(v == cardButtons[i]){
                    handPointer.setVisibility(View.VISIBLE);
                    handPointer.setLayoutParams(LayoutParameters.showLayoutParam(context, v, 120, 120, 0, 0));
                    CommonAnimation.startShouAnimation2(handPointer);
                    break;
                }
            }
        }
    }
    // 物理按钮控制
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((KeyEvent.KEYCODE_DPAD_LEFT == keyCode)) {
            // While bubbleSelected is true, left, up, down and right are consumed, so focus cannot
            // move.
            if(bubbleSelected) return true;
            // From cardButton4, left or up jumps straight to cardButton1.
            if(cardButton4.hasFocus()) {
                CommonUtil.setBtnFocus(cardButton1);
                return true;
            }
        }
        if((KeyEvent.KEYCODE_DPAD_UP == keyCode)) {
            if(bubbleSelected) return true;
            if(cardButton4.hasFocus()) {
                CommonUtil.setBtnFocus(cardButton1);
                return true;
            }
        }
        if((KeyEvent.KEYCODE_DPAD_DOWN == keyCode)&& bubbleSelected) {
           return true;
        }
        if((KeyEvent.KEYCODE_DPAD_RIGHT == keyCode)&& bubbleSelected) {
           return true;
        }
        // Back exits and consumes the key; Home pauses media first; every other key gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
        } else {
            if (keyCode == KeyEvent.KEYCODE_HOME) pauseMedia();
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Saved so that onResume can seek back to it.
            if (videoView != null) savedPosition = videoView.getCurrentPosition();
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
        getWindow().getDecorView().setKeepScreenOn(true);
        // The first onResume follows onCreate, where initState already started playback. Later
        // resumes restart the video at the saved position and restart polling with a new token,
        // so the earlier polling thread stops.
        if(resumeCount > 0 && videoView != null) {
              videoView.start();
              videoView.seekTo(savedPosition);
              playToken++;
              startCirclePlay(playToken);
         }
        // Music resumes only if the player exists and is not already playing.
        if(bgMusicPlayer != null){
            if (!bgMusicPlayer.isPlaying()) bgMusicPlayer.start();
        }
        // Counting after the check keeps the first resume, right after onCreate, out of the
        // restart branch.
        resumeCount ++;
    }

}
