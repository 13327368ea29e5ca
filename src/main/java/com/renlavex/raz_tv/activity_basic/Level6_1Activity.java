/*
 * Plays one video as a chain of timed segments, driven by the rows of Constant.timeLevel06_1, and
 * guides the player with a pointing hand, a bubble button, four option images and short sounds.
 * Background threads poll the playback position and hand UI work to the main-thread handler, which
 * moves the hand, reveals options or seeks back to a segment start. Clicks on the bubble or
 * options change the segment through startNumPaochu. The UI thread and the polling threads share
 * currentIndex, startNum, toNum, nCurrentPlayTag and isPlay. A polling pass stops when isPlay goes
 * false or the tag it carries no longer matches nCurrentPlayTag. onCreate must run init, which
 * sets up sounds and the first row, before dataInit, which sets up views and the video and starts
 * polling.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;

/**
 * The activity is its own click and focus listener for every button and option image, so onClick
 * and onFocusChange tell sources apart by comparing references.
 */
public class Level6_1Activity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener {

    private Context context;

    /**
     * Package-private and set to null in release; polling passes and handler message 2 check for
     * null before they touch it.
     */
    MyVideoView videoView;
    private ViewHelper videoController;

    private ImageButton backButton, bubbleButton;
    private ImageButton nextButton;
    private ImageView handImage;
    private ImageView optionView1, optionView2, optionView3, optionView4;
    private ImageView bubbleView1, bubbleView2, bubbleView3, bubbleView4;
    private ImageView selectedBubble;

    private String videoPath;

    /**
     * Scale from a 1920x1080 layout to the real screen; a 1280x720 screen gives 0.667 on both
     * axes.
     */
    private float scaleX = 1, scaleY = 1;

    /**
     * Click lock: onClick sets it on the first click and ignores later ones until a hand or
     * finish-button display clears it.
     */
    boolean blClickPaoPao = false;
    boolean isPlay = false;
    /**
     * Start of the current segment in milliseconds, already shifted by delayTime; handler message
     * 2 seeks here to replay or enter a row.
     */
    int startNum = 0;
    private int toNum = 0;
    /**
     * Generation tag for polling passes; a pass whose tag differs from this value stops at its
     * next check.
     */
    int nCurrentPlayTag = 0;
    /**
     * Lets the current row's prompt (message 0) fire only once per entry; startNumPaochu re-arms
     * it, but replays of the same row do not.
     */
    boolean dstrTime = true;
    /**
     * Row index into Constant.timeLevel06_1. Column 0 is the start, column 1 the end, column 3 the
     * next row, and column 4 a flag: 1 prompts, 0 auto-advances.
     */
    private int currentIndex = 0;
    private int col = 0;
    private int row = 0;
    private float viewScale = 1;
    private int position = 0;
    /**
     * Set once the prompt on row 59 has fired; from then on rows 29, 41, 49 and 59 end by jumping
     * to rows 91 to 94, and option frames are no longer revealed.
     */
    private boolean cicleShou = false;
    /**
     * Number of bubble or option picks, counted in setSelectedPaopao; at 4 or more the hand moves
     * to pin slot 3.
     */
    private int clickPaoPao = 0;
    /**
     * Row indexes where the four option segments start, the same rows PaomianShou jumps to;
     * setQiPaoframe compares a row index against them to reveal options in order.
     */
    private int[] timenum = {23, 31, 43, 51};
    private boolean blmeiyoushou = true;
    /**
     * Milliseconds subtracted from every segment bound after onCreate reads it from
     * Tools.delayTime.
     */
    private int delayTime = 0;
    /**
     * Pin slot of the last bubble button shown, reused by onFocusChange to place the hand.
     */
    private int lishiPaomianNum = 0;
    /**
     * Tells startNumPaochu that PaomianShou already set the tag and sounds, so it skips its own
     * tag increment.
     */
    private boolean paomianShou = false;
    private boolean firstShou = true;
    /**
     * True from a pick until the next prompt on a bubble row, when showPaomianHand clears it and
     * shows the bubble button.
     */
    private boolean PaomianBusy = false;
    /**
     * When true, the next press on the bubble button opens the success screen instead of changing
     * segment.
     */
    private boolean pandBlmeiyoushou = false;
    private SoundPool sp;
    /**
     * Id most recently passed to play; release unloads this id before releasing the pool.
     */
    private int Sound03;
    /**
     * Position in the list equals SoundInfo.index, so playSound(n) plays entry n.
     */
    ArrayList<SoundInfo> sounds;
    AudioService audioService;

    /**
     * Created on the main thread, so these messages run there. What 0 shows the prompt hand, 1
     * reveals option frames, and 2 seeks back to startNum (the row start) and restarts polling.
     * obj is always an Integer: the row index or the tag.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showBtnAndShou();
                    onBtnTouch();
                    break;
                case 1:
                    setQiPaoframe((Integer) msg.obj);
                    break;
                case 2:
                    if (videoView != null) {
                        videoView.seekTo(startNum);
                    }
                    returnStartUp((Integer) msg.obj);
                    break;
            }
        }
    };

    /**
     * Both callbacks are empty; the object serves only as the handle for bindService and
     * unbindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * delayTime is still 0 here because onCreate reads it after init, so row 0's bounds are used
     * unshifted.
     */
    private void init() {
        context = this;
        sounds = new ArrayList<SoundInfo>();
        scaleX = screenWidth / 1920f;
        scaleY = screenHeight / 1080f;
        videoController = new ViewHelper();
        videoPath = Constant.path_raz02 + "level06.mp4";
        currentIndex = 0;
        startNum = Constant.timeLevel06_1[currentIndex][0];
        toNum = Constant.timeLevel06_1[currentIndex][1];
        blClickPaoPao = false;
        nCurrentPlayTag = 0;
        isPlay = true;
        // After a 1800 ms sleep, plays sound 0 once; sp and sounds are created below, well before
        // the sleep ends.
        startIndexPlay(1800, 1);
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadSounds();
    }

    /**
     * 控制帶方框按鈕顯示的選項
     *
     * @param currentPlayNum
     */
    final void setQiPaoframe(int currentPlayNum) {
        // currentPlayNum is a row index: 43 shows options 1 to 3 and leaves option 4 hidden.
        if (currentPlayNum >= timenum[0]) {
            optionView1.setVisibility(View.VISIBLE);
        }
        if (currentPlayNum >= timenum[1]) {
            optionView2.setVisibility(View.VISIBLE);
        }
        if (currentPlayNum >= timenum[2]) {
            optionView3.setVisibility(View.VISIBLE);
        }
        if (currentPlayNum >= timenum[3]) {
            optionView4.setVisibility(View.VISIBLE);
            // All four options become focusable only once the last one is shown.
            optionView1.setFocusable(true);
            optionView2.setFocusable(true);
            optionView3.setFocusable(true);
            optionView4.setFocusable(true);
            blmeiyoushou = true;
        }
    }

    // 在泡泡或对应位置上显示提示手
    private void showPaomianHand(int paomian, int i) {
        // After four picks, with no pick waiting for its prompt, the hand moves to pin slot 3 and
        // the bubble button switches to the success screen.
        if (clickPaoPao >= 4 && !PaomianBusy) {
            pandBlmeiyoushou = true;
            btnAndShouFilter(handImage, 3);
        } else {
            pandBlmeiyoushou = false;
            // A pick just happened: show the bubble button at pin slot i (skipped when i is 3) and
            // put the hand there.
            if (PaomianBusy) {
                PaomianBusy = false;
                if (i != 3) {
                    showBubbleButton(i, i);
                }
                btnAndShouFilter(handImage, i);
            } else {
                // No pick pending: point at door slot paomian, where the matching bubble and
                // option sit.
                ButtonFilter(handImage, paomian);
            }
        }
    }

    // 选中泡泡并跳转到对应的视频片段
    private void PaomianShou(int paomian, int playTag, int index) {
        // Sound 0 now and sound playTag-1 after 800 ms; playTag 3 queues sound 2.
        playSonudAndDelay(0, playTag - 1);
        PaomianBusy = true;
        paomianShou = true;
        // Counts the pick and moves the selected-bubble marker to door slot paomian+4.
        setSelectedPaopao(paomian);
        nCurrentPlayTag = playTag;
        startNumPaochu(index);
    }

    /**
     * Positions a view from a doorBounds row: slots 0 to 3 hold the options and bubbles, 4 to 7
     * the selected marker, 8 the finish button. A negative index is ignored; col, row and
     * viewScale keep 0, 0 and 1 throughout.
     */
    private void ButtonFilter(ImageView imageView, int index) {
        if (index < 0) {
            return;
        }
        imageView.setLayoutParams(LayoutParameters.setViewPositionParams(
                LayoutTable.doorBounds[index][0], LayoutTable.doorBounds[index][1],
                LayoutTable.doorBounds[index][2], LayoutTable.doorBounds[index][3], scaleX,
                scaleY, col, row, viewScale));
    }

    /**
     * Needs videoPath and videoController from init; a polling thread for tag 0 is started before
     * the video is set up.
     */
    private void dataInit() {
        videoView = (MyVideoView) findViewById(2131230773);
        backButton = (ImageButton) findViewById(2131231277);
        bubbleButton = (ImageButton) findViewById(2131231323);
        handImage = (ImageView) findViewById(2131231192);
        nextButton = (ImageButton) findViewById(R.id.level6_imb_finish);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bubbleButton.setOnClickListener(this);
        initOptionViews();
        returnStartUp(nCurrentPlayTag);
        videoController.setupVideo(videoView, videoPath);

        // The back button uses a 1280x720 base and flagBounds, unlike the 1920x1080 scaling used
        // elsewhere.
        videoController.setPositionParams(backButton, 0, LayoutTable.flagBounds, screenWidth / 1280.0f,
                screenHeight / 720.0f);
        handImage.setVisibility(View.GONE);

        backButton.setOnFocusChangeListener(this);
        bubbleButton.setOnFocusChangeListener(this);
        nextButton.setOnFocusChangeListener(this);

        if (Tools.isPlayMusic()) {
            setBgMusic();
        }
        CommonUtil.downLoadRes(context, 1, 4,
                Constant.download_quiz_02, rootPath, "raz02");
    }

    /**
     * cu is a door slot, 1 to 3, chosen by showBtnAndShou from lamp codes 10 to 12.
     */
    private void showShou(int cu) {
        if (clickPaoPao >= 4) {
            pandBlmeiyoushou = true;
            btnAndShouFilter(handImage, 3);
        } else {
            pandBlmeiyoushou = false;
            ButtonFilter(handImage, cu);
        }

        handImage.setVisibility(View.VISIBLE);
        CommonAnimation.startShouAnimation(handImage);
        blClickPaoPao = false;
    }

    /**
     * index picks the pinBounds slot; num is stored so a later focus change puts the hand on this
     * button.
     */
    private void showBubbleButton(int index, int num) {
        lishiPaomianNum = num;
        btnAndShouFilter(bubbleButton, index);
        bubbleButton.setVisibility(View.VISIBLE);
        CommonUtil.setBtnFocus(bubbleButton);
    }

    /**
     * Same as ButtonFilter but uses pinBounds slots; negative indexes are skipped.
     */
    private void btnAndShouFilter(ImageView image, int index) {
        if (index >= 0) {
            image.setLayoutParams(LayoutParameters.setViewPositionParams(
                    LayoutTable.pinBounds[index][0], LayoutTable.pinBounds[index][1],
                    LayoutTable.pinBounds[index][2], LayoutTable.pinBounds[index][3], scaleX, scaleY, col,
                    row, viewScale));
        }
    }

    /**
     * Options start GONE and unfocusable and are laid over the same door slots as the bubbles;
     * setQiPaoframe reveals them later.
     */
    private void initOptionViews() {
        optionView1 = (ImageView) findViewById(R.id.level6_btn_iv1);
        optionView2 = (ImageView) findViewById(R.id.level6_btn_iv2);
        optionView3 = (ImageView) findViewById(R.id.level6_btn_iv3);
        optionView4 = (ImageView) findViewById(R.id.level6_btn_iv4);
        optionView1.setOnClickListener(this);
        optionView2.setOnClickListener(this);
        optionView3.setOnClickListener(this);
        optionView4.setOnClickListener(this);
        bubbleView1 = (ImageView) findViewById(R.id.level6_paopao_iv1);
        bubbleView2 = (ImageView) findViewById(R.id.level6_paopao_iv2);
        bubbleView3 = (ImageView) findViewById(R.id.level6_paopao_iv3);
        bubbleView4 = (ImageView) findViewById(R.id.level6_paopao_iv4);
        selectedBubble = (ImageView) findViewById(R.id.level6_paopao1_iv1);
        selectedBubble.setVisibility(View.INVISIBLE);
        setQiPaoVisible(false);
        setViewPosition();
        CommonUtil.setBtnFocusStatus(optionView1, false);
        CommonUtil.setBtnFocusStatus(optionView2, false);
        CommonUtil.setBtnFocusStatus(optionView3, false);
        CommonUtil.setBtnFocusStatus(optionView4, false);
        optionView1.setOnFocusChangeListener(this);
        optionView2.setOnFocusChangeListener(this);
        optionView3.setOnFocusChangeListener(this);
        optionView4.setOnFocusChangeListener(this);
    }

    /**
     * Starts a new thread for Level6CirclePlayTask with this activity and the tag; dataInit,
     * onResume, startNumPaochu and handler message 2 all call it whenever a segment begins.
     */
    final void returnStartUp(int nCurrentPlayTag) {
        new Thread(new Level6CirclePlayTask(this, nCurrentPlayTag)).start();
    }

    /**
     * beginTips1 is the delay in milliseconds; num chooses which sounds IndexPlayTask plays.
     */
    private void startIndexPlay(int beginTips1, int num) {
        new Thread(new IndexPlayTask(beginTips1, num)).start();
    }

    /**
     * Option i and bubble i share door slot i, so each option covers its bubble.
     */
    private void setViewPosition() {
        ButtonFilter(optionView1, 0);
        ButtonFilter(optionView2, 1);
        ButtonFilter(optionView3, 2);
        ButtonFilter(optionView4, 3);
        ButtonFilter(bubbleView1, 0);
        ButtonFilter(bubbleView2, 1);
        ButtonFilter(bubbleView3, 2);
        ButtonFilter(bubbleView4, 3);
    }

    /**
     * 跳转到指定片段并启动播放线程
     */
    private synchronized void startNumPaochu(int num) {
        // isPlay stays false while the row and tag change, so a polling pass that checks in the
        // meantime stops.
        isPlay = false;
        // A row starting at 12000 ms with delayTime 300 gives startNum 11700; toNum is shifted the
        // same way.
        startNum = Constant.timeLevel06_1[num][0] - delayTime;
        toNum = Constant.timeLevel06_1[num][1] - delayTime;
        videoView.seekTo(Constant.timeLevel06_1[num][0] - delayTime);
        dstrTime = true;
        currentIndex = num;
        if (paomianShou) {
            paomianShou = false;
        } else {
            // Tag 0 becomes 1, which plays sound 0 now and sound 1 after 800 ms.
            nCurrentPlayTag++;
            if (nCurrentPlayTag >= 1 && nCurrentPlayTag <= 3) {
                playSonudAndDelay(0, 1);
            }
            if (nCurrentPlayTag == 4) {
                playSonudAndDelay(0, 2);
            } else if (nCurrentPlayTag == 5) {
                playSonudAndDelay(0, 3);
            } else if (nCurrentPlayTag == 6) {
                playSonudAndDelay(0, 4);
            } else if (nCurrentPlayTag == 7) {
                playSonudAndDelay(0, 5);
            }
            // Landing on an option row overrides the tag (3 to 6) and queues sounds 2 to 5.
            // Jumping to row 31 with tag 2 first queues sound 1 for tag 3, then sets tag 4 and
            // queues sound 3.
            if (currentIndex == timenum[0]) {
                nCurrentPlayTag = 3;
                playSonudAndDelay(0, 2);
            } else if (currentIndex == timenum[1]) {
                nCurrentPlayTag = 4;
                playSonudAndDelay(0, 3);
            } else if (currentIndex == timenum[2]) {
                nCurrentPlayTag = 5;
                playSonudAndDelay(0, 4);
            } else if (currentIndex == timenum[3]) {
                nCurrentPlayTag = 6;
                playSonudAndDelay(0, 5);
            }
        }
        // Polling restarts with the final tag only after the row bounds and seek are in place.
        returnStartUp(nCurrentPlayTag);
        isPlay = true;
    }

    /**
     * 播放音频并启动延时线程
     *
     * @param soundnum
     */
    private void playSonudAndDelay(int soundnum, int chonsnum) {
        playSound(soundnum);
        new Thread(new DongAnimationTask(chonsnum)).start();
    }

    /**
     * Puts the finish button on door slot 8 and unlocks clicks.
     */
    private void showFinishButton() {
        nextButton.setVisibility(View.VISIBLE);
        ButtonFilter(nextButton, 8);
        ViewHelper.startPulseAnimation(nextButton);
        blClickPaoPao = false;
    }

    /**
     * Moves and animates the hand without changing whether it is visible.
     */
    private void showPinShou(int index) {
        btnAndShouFilter(handImage, index);
        CommonAnimation.startShouAnimation(handImage);
    }

    /**
     * Runs right after showBtnAndShou for message 0. Rows 59 and 95 show the finish button; after
     * four picks on rows 59 or 91 to 94 it only clears blmeiyoushou.
     */
    final void onBtnTouch() {
        Log.d("TESTQQ", "clickPaoPao:" + clickPaoPao);
        if (currentIndex == 59 || currentIndex == 95) {
            showFinishButton();
        }
        if (clickPaoPao > 3 && (currentIndex == 91 || currentIndex == 92 || currentIndex == 93
                || currentIndex == 94 || currentIndex == 59)) {
            if (cicleShou && clickPaoPao > 3) {
                blmeiyoushou = false;
            }
        }
        blClickPaoPao = false;
    }

    /**
     * Puts the hand over the focused option's door slot and unlocks clicks.
     */
    private void showOptionShou(int index) {
        blClickPaoPao = false;
        handImage.setVisibility(View.VISIBLE);
        ButtonFilter(handImage, index);
        CommonAnimation.startShouAnimation(handImage);
    }

    final void showBtnAndShou() {
        // Looks up the hand code for this row in lampIndexPairs; -1 leaves the hand and bubble
        // unchanged.
        int i = LayoutTable.findSecondByFirst(LayoutTable.lampIndexPairs, currentIndex);
        // The two closing rows always use code 3, the pin slot shared with the finish hand.
        if (currentIndex == 59 || currentIndex == 95) {
            i = 3;
        }
        System.out.println("showBtnAndShou currentIndex :" + currentIndex);
        System.out.println("showBtnAndShou i :" + i);
        System.out.println("showBtnAndShou clickPaoPao :" + clickPaoPao);
        System.out.println("showBtnAndShou blClickPaoPao :" + PaomianBusy);
        if (i != -1) {
            // Codes 10, 11 and 12 point the hand at door slots 1, 2 and 3 instead of a pin slot.
            if (i == 10) {
                showShou(1);
            } else if (i == 11) {
                showShou(2);
            } else if (i == 12) {
                showShou(3);
            } else {
                // The first time code 3 appears, only the hand is placed, at door slot 0, and no
                // bubble button is shown.
                if (i == 3 && firstShou) {
                    firstShou = false;
                    ButtonFilter(handImage, 0);
                } else if (!firstShou) {
                    // Rows 27, 35, 47 and 55 belong to bubble slots 0 to 3 and go through
                    // showPaomianHand.
                    if (currentIndex == 27) {
                        showPaomianHand(0, i);
                    } else if (currentIndex == 35) {
                        showPaomianHand(1, i);
                    } else if (currentIndex == 47) {
                        showPaomianHand(2, i);
                    } else if (currentIndex == 55) {
                        showPaomianHand(3, i);
                    } else {
                        showBubbleButton(i, i);
                        btnAndShouFilter(handImage, i);
                    }
                } else {
                    showBubbleButton(i, i);
                    btnAndShouFilter(handImage, i);
                }

                handImage.setVisibility(View.VISIBLE);
                CommonAnimation.startShouAnimation(handImage);
                blClickPaoPao = false;
            }
        }
    }

    /**
     * Out-of-range numbers are ignored, so a call made before loadSounds fills the list plays
     * nothing.
     */
    final void playSound(int num) {
        int MusicNum = sounds.size();
        if (num >= 0 && num < MusicNum) {
            Sound03 = sounds.get(num).soundId;
            sp.play(Sound03, 100, 100, 1, 0, 1);
        }
    }

    /**
     * Stops the hand animation as well as hiding the hand, so onClick can dismiss the prompt
     * first.
     */
    private void hideShou() {
        handImage.setVisibility(View.GONE);
        CommonAnimation.stopShouAnimation(handImage);
    }

    /**
     * Leaves without the success screen, for both the back button and the back key.
     */
    private void closeLevel() {
        finish();
    }

    /**
     * 销毁的时候释放资源
     */
    private void release() {
        try {
            isPlay = false;
            try {
                // Has its own catch so a failed unbind still lets the sound pool and video be
                // released.
                closiceService();
            } catch (Exception ex) {
            }
            if (sp != null) {
                sp.unload(Sound03);
                sp.release();
            }
            if (sounds != null && sounds.size() > 0) {
                sounds.clear();
            }
            if (videoView != null) {
                // Nulling the view makes polling passes stop and handler message 2 skip its seek.
                videoView.stopPlayback();
                videoView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens SuccessActivity with extra level 7 and closes this level.
     */
    final void discene_back() {
        Intent i = new Intent(context, SuccessActivity.class);
        i.putExtra("level", 7);
        startActivity(i);
        finish();
    }

    private void pausePlay() {
        try {
            if (videoView != null) {
                videoView.pause();
            }
            // Runs after the pause so the video stops even when the music service is not bound and
            // this call throws.
            closiceService();
        } catch (Exception e) {
        }
    }

    /**
     * 启动背景音乐
     */
    private void setBgMusic() {
        // Puts a MediaPlayer for the level music into AudioService's static field before the
        // service is started and bound.
        AudioService.mediaPlayer = MediaPlayer.create(this, Uri
                .parse(Constant.path_raz02
                        + "bg_music_level06.mp3"));
        bindiceService();
    }

    /**
     * 启动背景音乐的服务
     */
    private void bindiceService() {
        Intent it = new Intent();
        it.setClass(this, AudioService.class);
        startService(it);
        // The service is started as well as bound, so it stays alive until closiceService stops
        // it.
        bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 关闭背景音乐服务
     */
    private void closiceService() {
        Intent it = new Intent();
        it.setClass(this, AudioService.class);
        // Unbinds before stopping; a started service does not stop on unbind alone.
        unbindService(serviceConnection);
        stopService(it);
    }

    // 返回按钮获得焦点时的提示手位置
    private void backSetAnimate() {
        // Moves the hand onto the back button's own flagBounds slot, the same slot dataInit uses
        // for the button.
        videoController.setPositionParams(backButton, 0, LayoutTable.flagBounds, screenWidth / 1280f,
                screenHeight / 720f);
        handImage.setVisibility(View.VISIBLE);
        videoController.setPositionParams(handImage, 0, LayoutTable.flagBounds,
                screenWidth / 1280f, screenHeight / 720f);
    }

    /**
     * Loads seven entries: indexes 0 to 5 from level files and 6 from a raw resource.
     */
    private void loadSounds() {
        for (int i = 0; i < 6; i++) {
            SoundInfo sound = new SoundInfo();
            sound.index = i;
            sound.soundId = sp.load(MediaCommon.getLevel06Mp3(i), 1);
            sounds.add(sound);
        }
        SoundInfo sound = new SoundInfo();
        sound.index = 6;
        sound.soundId = sp.load(this, R.raw.level6_zhujiemian, 1);
        sounds.add(sound);
    }

    /**
     * duration is the tag of this pass, not a length. The loop polls until the row's end (toNum).
     * It then picks the next row and sends message 2 with the same tag to seek there and start the
     * next pass.
     */
    final void setCirclePlay(int duration) {
        int i = duration;
        int current = 0;
        Message msg;
        do {
            try {
                // Sleeps 50 ms between checks only while the row index is 260 or less.
                if (currentIndex <= 260) {
                    Thread.sleep(50);
                }
                // A newer tag, a pause or a released view ends this pass without any
                // end-of-segment handling.
                if (i != nCurrentPlayTag || !isPlay || videoView == null) {
                    break;
                }
                current = videoView.getCurrentPosition();

                // A row flagged 1 sends one prompt per entry, carrying the row index.
                if (Constant.timeLevel06_1[currentIndex][4] == 1 && dstrTime) {
                    dstrTime = false;
                    msg = handler.obtainMessage(0, currentIndex);
                    handler.sendMessage(msg);
                    // The first prompt on row 59 switches the game into the four-pick loop.
                    if (!cicleShou && currentIndex == 59) {
                        cicleShou = true;
                    }
                }
                // Exceptions during a check are swallowed, and the loop simply polls again.
                if (current >= toNum) {
                    break;
                }
            } catch (Exception e) {
            }
        } while (current < toNum);

        try {
            // Shares the activity lock with startNumPaochu, so a click-driven jump and
            // end-of-segment handling cannot interleave.
            synchronized (this) {
            if (isPlay && videoView.isPlaying() && i == nCurrentPlayTag) {

                // Reaching the end of an option row reveals that option and every earlier one.
                if (!cicleShou && (currentIndex == timenum[0] || currentIndex == timenum[1] || currentIndex == timenum[2] || currentIndex == timenum[3])) {
                    msg = handler.obtainMessage(1, currentIndex);
                    handler.sendMessage(msg);
                }
                // Only rows flagged 0 advance; any other row keeps its index and replays from its
                // start.
                if (Constant.timeLevel06_1[currentIndex][4] == 0) {
                    // In the loop phase the ends of rows 29, 41, 49 and 59 lead to rows 91, 92, 93
                    // and 94.
                    if (cicleShou && currentIndex == 29) {
                        currentIndex = 91;
                    } else if (cicleShou && currentIndex == 41) {
                        currentIndex = 92;
                    } else if (cicleShou && currentIndex == 49) {
                        currentIndex = 93;
                    } else if (cicleShou && currentIndex == 59) {
                        currentIndex = 94;
                    } else
                        currentIndex = Constant.timeLevel06_1[currentIndex][3];
                }
                // Entering option row 23, 31, 43 or 51 plays sound 0 and then sound 2, 3, 4 or 5.
                if (currentIndex == timenum[0]) {
                    playSonudAndDelay(0, 2);
                } else if (currentIndex == timenum[1]) {
                    playSonudAndDelay(0, 3);
                } else if (currentIndex == timenum[2]) {
                    playSonudAndDelay(0, 4);
                } else if (currentIndex == timenum[3]) {
                    playSonudAndDelay(0, 5);
                }
                startNum = Constant.timeLevel06_1[currentIndex][0] - delayTime;
                toNum = Constant.timeLevel06_1[currentIndex][1] - delayTime;
                // Passes the tag, so the restarted pass stays valid only if no click changed the
                // tag in the meantime.
                msg = handler.obtainMessage(2, i);
                handler.sendMessage(msg);
            }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Showing affects only the bubbles and their animation; hiding also hides all four options and
     * the selected marker.
     */
    private void setQiPaoVisible(boolean visible) {
        if (visible) {
            bubbleView1.setVisibility(View.VISIBLE);
            bubbleView2.setVisibility(View.VISIBLE);
            bubbleView3.setVisibility(View.VISIBLE);
            bubbleView4.setVisibility(View.VISIBLE);
            CommonAnimation.setQipaoAnimation(bubbleView1);
            CommonAnimation.setQipaoAnimation(bubbleView2);
            CommonAnimation.setQipaoAnimation(bubbleView3);
            CommonAnimation.setQipaoAnimation(bubbleView4);
        } else {
            bubbleView1.setVisibility(View.INVISIBLE);
            bubbleView2.setVisibility(View.INVISIBLE);
            bubbleView3.setVisibility(View.INVISIBLE);
            bubbleView4.setVisibility(View.INVISIBLE);
            CommonAnimation.stopQipiaoAnimation(bubbleView1);
            CommonAnimation.stopQipiaoAnimation(bubbleView2);
            CommonAnimation.stopQipiaoAnimation(bubbleView3);
            CommonAnimation.stopQipiaoAnimation(bubbleView4);
            optionView1.setVisibility(View.GONE);
            optionView2.setVisibility(View.GONE);
            optionView3.setVisibility(View.GONE);
            optionView4.setVisibility(View.GONE);

            selectedBubble.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 标记选中的泡泡
     *
     * @param num
     */
    private void setSelectedPaopao(int num) {
        // After the fourth pick this is 4, so the next prompt points at pin slot 3 and a bubble
        // press opens the success screen.
        clickPaoPao++;
        selectedBubble.setVisibility(View.VISIBLE);
        ButtonFilter(selectedBubble, num + 4);
    }

    // 循环检测播放进度的线程
    class CirclePlayTask implements Runnable {
        /**
         * Holds a tag to compare with nCurrentPlayTag, despite its name.
         */
        private int duration;

        public CirclePlayTask(int duration) {
            this.duration = duration;
        }

        public void run() {
            setCirclePlay(duration);
        }
    }

    /**
     * num 1 to 3 plays sound 0 that many times, 800 ms apart; 4 and 5 play sounds 1 and 2 once;
     * any other value plays nothing after the delay.
     */
    final class IndexPlayTask implements Runnable {

        private int begTips;
        private int num;

        public IndexPlayTask(int i, int num) {
            begTips = i;
            this.num = num;
        }

        public void run() {
            try {
                Thread.sleep(begTips);
                if (num >= 1 && num <= 3) {
                    for (int i = 0; i < num; i++) {
                        playSound(0);
                        Thread.sleep(800);
                    }
                } else if (num == 4) {
                    playSound(1);
                    Thread.sleep(1000);
                } else if (num == 5) {
                    playSound(2);
                    Thread.sleep(1000);
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    // 延时后播放指定的音频
    class DongAnimationTask implements Runnable {
        /**
         * Index into sounds played 800 ms after the thread starts, which spaces it after the sound
         * 0 played just before.
         */
        private int lishinum;

        public DongAnimationTask(int lishinum) {
            this.lishinum = lishinum;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(800);
                playSound(lishinum);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the hand first, then handles back and finish. It handles a bubble or option only when
     * the click lock is open and closes the lock.
     */
    @Override
    public void onClick(View v) {
        hideShou();
        if (v == backButton) {
            closeLevel();
        }

        if (v == nextButton) {
            discene_back();
        }

        if (!blClickPaoPao) {
            blClickPaoPao = true;
            // 點擊泡泡
            if (v == bubbleButton) {
                // Set once four picks are done; the bubble then ends the level.
                if (pandBlmeiyoushou) {
                    discene_back();
                    return;
                }
                // Row 27 reveals the bubbles, then falls through to the last branch and moves to
                // row 27's next row.
                if (currentIndex == 27) {
                    setQiPaoVisible(true);
                }
                // In the loop phase rows 59 and 91 to 93 map to picks 0 to 3; any other row
                // follows its next-row column and gets a new tag.
                if (clickPaoPao <= 4 && currentIndex == 59) {
                    PaomianShou(0, 3, 23);
                } else if (currentIndex == 91) {
                    PaomianShou(1, 4, 31);
                } else if (currentIndex == 92) {
                    PaomianShou(2, 5, 43);
                } else if (currentIndex == 93) {
                    PaomianShou(3, 6, 51);
                } else {
                    startNumPaochu(Constant.timeLevel06_1[currentIndex][3]);
                }
            }
            // An option pick jumps straight to its option row: option 1 to row 23 with tag 3, up
            // to option 4 to row 51 with tag 6.
            if (v == optionView1) {
                PaomianShou(0, 3, 23);
            } else if (v == optionView2) {
                PaomianShou(1, 4, 31);
            } else if (v == optionView3) {
                PaomianShou(2, 5, 43);
            } else if (v == optionView4) {
                PaomianShou(3, 6, 51);
            }
            // 点击选项
            if (v == optionView1 || v == optionView2 || v == optionView3
                    || v == optionView4) {
                blmeiyoushou = true;
            }
        }
    }

    /**
     * init must come before dataInit, which reads videoPath and the controller; delayTime shifts
     * only rows entered later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        init();
        delayTime = Tools.delayTime();
        dataInit();
    }

    /**
     * Clearing isPlay first ends polling passes before release frees the sound pool and video.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPlay = false;
        currentIndex = 0;
        release();
    }

    /**
     * hasFocus is not read, so the hand moves on focus loss as well as gain; each source maps to
     * its own slot.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == backButton) {
            backSetAnimate();
        } else if (v == bubbleButton) {
            showPinShou(lishiPaomianNum);
        } else if (v == optionView1) {
            showOptionShou(0);
        } else if (v == optionView2) {
            showOptionShou(1);
        } else if (v == optionView3) {
            showOptionShou(2);
        } else if (v == optionView4) {
            showOptionShou(3);
        } else if (v == nextButton) {
            showPinShou(3);
        }
    }

    /**
     * The back key closes the level and is consumed; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeLevel();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling passes before the position is saved and playback is paused.
        isPlay = false;
        try {
            if (videoView != null) {
                position = videoView.getCurrentPosition();
            }
        } catch (Exception e) {
        }
        CommonAnimation.stopShouAnimation(handImage);
        getWindow().getDecorView().setKeepScreenOn(false);
        pausePlay();
    }

    /**
     * A missing key reads as 0 by Bundle's default, so playback resumes from the start.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            position = savedInstanceState.getInt("preservation");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // Starts, then seeks to the position saved in onPause or restored state. After a pause it
        // restarts polling under the current tag and the music, and it re-shows the hand.
        super.onResume();
        getWindow().getDecorView().setKeepScreenOn(true);
        if (videoView != null) {
            videoView.start();
            videoView.seekTo(position);
            // isPlay is true after init, so the first resume does not start a second pass; it is
            // false after onPause.
            if (!isPlay) {
                isPlay = true;
                returnStartUp(nCurrentPlayTag);
                if (Tools.isPlayMusic()) {
                    setBgMusic();
                }
            }
            showBtnAndShou();
        }
    }

    /**
     * Stores the playback position under the key that onRestoreInstanceState reads back.
     */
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
}
