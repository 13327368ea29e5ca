package com.renlavex.raz_tv.activity_basic;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.LookupTables;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.ConstantRaz4;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;

/**
 * @Description 关卡13（第4岛第3关，总关卡16）
 * Rows of ConstantRaz4.timeLevel13 are {start, end, -, next, flag}. A row with flag 1 loops until
 * the child has answered: a choice row (LookupTables.level13Answers) waits for the right choice,
 * where a wrong one replays the row's question 3 s later; any other waiting row waits for next.
 * Row 5 also shows the letter card. The last row's next opens SuccessActivity.
 */
public class Level13_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private ImageButton backButton;
    private ImageButton nextButton;
    private ImageButton choice1;
    private ImageButton choice2;
    private ImageButton choice3;
    private ImageView handImage;
    private ImageView letterView;

    private ViewHelper layoutHelper;
    private float scaleX = 1F;
    private float scaleY = 1F;

    private SoundPool soundPool;
    private ArrayList<SoundInfo> soundList = new ArrayList<SoundInfo>();
    MyVideoView videoView;
    private String videoPath;
    Handler handler = new Level13Handler(this);
    private Context context13;

    /** 轮询线程运行标志，由 Level13CirclePlayRunnable 置为 true */
    boolean playing = false;
    /** 每行只发一次消息 0 */
    boolean pendingPrompt = true;
    /** 当前行，也是轮询线程的令牌：行变了旧线程就退出 */
    int playStage = 0;
    int startTime = 0;//开始时间
    private int endTime = 0;//结束时间
    private int time1 = 0;

    /** 当前行的正确选项 0..2，-1 表示这一行没有选项 */
    private int answer = -1;

    /** 背景音乐服务已启动 */
    private boolean musicOn = false;
    private int mResumeId = 0;
    private int resumeCount = 0;

    private ServiceConnection serviceConnection = new Level13ServiceConnection(this);
    AudioService audioService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_13);
        initData();
        initViews();
    }

    private void initData() {
        context13 = Level13_1Activity.this;
        // Layout is scaled from a 1280x720 design.
        scaleX = screenWidth / 1280.0F;
        scaleY = screenHeight / 720.0F;
        layoutHelper = new ViewHelper();
        videoPath = Constant.path_raz04 + "level13.mp4";

        time1 = Tools.delayTime();
        if (Constant.deviceName != null && Constant.deviceName.contains("MagicBox")) {
            time1 = 800;
        }
        resumeCount = 0;

        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadSounds();
    }

    private void initViews() {
        videoView = (MyVideoView) findViewById(R.id.level13_video);
        backButton = (ImageButton) findViewById(R.id.level13_back);
        nextButton = (ImageButton) findViewById(R.id.level13_next);
        choice1 = (ImageButton) findViewById(R.id.level13_choice1);
        choice2 = (ImageButton) findViewById(R.id.level13_choice2);
        choice3 = (ImageButton) findViewById(R.id.level13_choice3);
        handImage = (ImageView) findViewById(R.id.level13_hand);
        letterView = (ImageView) findViewById(R.id.level13_letter);

        ImageView[] views = {backButton, nextButton, choice1, choice2, choice3};
        int[] places = {0, 1, 4, 5, 6};
        for (int i = 0; i < views.length; i++) {
            layoutHelper.setPositionParams(views[i], places[i], LayoutTable.hintBounds, scaleX, scaleY);
            views[i].setOnClickListener(this);
            views[i].setOnFocusChangeListener(this);
        }
        layoutHelper.setPositionParams(letterView, 7, LayoutTable.hintBounds, scaleX, scaleY);

        nextButton.setVisibility(View.GONE);
        hideChoices();
        hideHand();
        setLetter(false);

        startBackgroundMusic();
        setSegment(0);
        startPlayback(playStage);
        layoutHelper.setupVideo(videoView, videoPath);
        CommonUtil.downLoadRes(context13, 3, 4, Constant.download_level_14,
                rootPath, "raz04");
    }

    /**
     * Runs on a worker thread and blocks until the current row ends. It leaves early when the row
     * is no longer stage (a newer jump), when playing is false or videoView is null. A waiting
     * row (flag 1) sends message 0 once and leaves; message 0 starts a new poll for the row.
     * At the end a waiting row is looped by message 2, a row with flag 0 moves on to its column-3
     * row.
     */
    final void setCirclePlay(int stage) {
        int currentTime = 0;
        do {
            try {
                Thread.sleep(50);
                if (stage == playStage && playing && null != videoView) {
                    if (ConstantRaz4.timeLevel13[stage][4] == 1 && pendingPrompt) {
                        handler.sendMessage(handler.obtainMessage(0, stage));
                        return;
                    }
                    currentTime = videoView.getCurrentPosition();
                } else {
                    return;
                }
            } catch (Exception e) {
            }
        } while (currentTime < endTime);

        try {
            if (videoView.isPlaying() && stage == playStage) {
                if (ConstantRaz4.timeLevel13[stage][4] == 0) {
                    setSegment(ConstantRaz4.timeLevel13[stage][3]);
                }
                handler.sendMessage(handler.obtainMessage(2, playStage));
            }
        } catch (Exception e) {
        }
    }

    /** 启动轮询线程 */
    final void startPlayback(int stage) {
        new Thread(new Level13CirclePlayRunnable(this, stage)).start();
    }

    private void setSegment(int i) {
        playStage = i;
        pendingPrompt = true;
        answer = LookupTables.lookupSecond(LookupTables.level13Answers, i);
        startTime = ConstantRaz4.timeLevel13[i][0] - time1;
        endTime = ConstantRaz4.timeLevel13[i][1] - time1;
    }

    /** 跳到第 i 行播放 */
    private void seekToSegment(int i) {
        setSegment(i);
        if (null != videoView) {
            videoView.seekTo(startTime);
            startPlayback(i);
        }
    }

    /** 小手指向第一个选项或下一步 */
    final void showIntroHint() {
        handImage.setVisibility(View.VISIBLE);
        layoutHelper.setPositionParams(handImage, answer != -1 ? 8 : 3, LayoutTable.hintBounds, scaleX, scaleY);
        CommonAnimation.startShouAnimation(handImage);
    }

    /** 没有选项的等待行显示下一步 */
    final void showNextPrompt() {
        if (answer == -1) {
            nextButton.setVisibility(View.VISIBLE);
            ViewHelper.startPulseAnimation(nextButton);
            CommonUtil.setBtnFocus(nextButton);
        }
    }

    /**
     * 一行从头播放时调用：选择题行显示选项，然后继续轮询这一行
     */
    final void showChoices(int stage) {
        if (stage == playStage && answer != -1 && choice1.getVisibility() != View.VISIBLE) {
            choice1.setVisibility(View.VISIBLE);
            choice2.setVisibility(View.VISIBLE);
            choice3.setVisibility(View.VISIBLE);
            CommonUtil.setBtnFocus(choice1);
        }
        startPlayback(stage);
    }

    private void hideChoices() {
        choice1.setVisibility(View.GONE);
        choice2.setVisibility(View.GONE);
        choice3.setVisibility(View.GONE);
    }

    private void hideHand() {
        handImage.setVisibility(View.GONE);
        CommonAnimation.stopShouAnimation(handImage);
    }

    /** 字母卡 */
    final void setLetter(boolean show) {
        if (show) {
            letterView.setVisibility(View.VISIBLE);
            CommonAnimation.setQipaoAnimation(letterView);
        } else {
            letterView.setVisibility(View.GONE);
            CommonAnimation.stopQipiaoAnimation(letterView);
        }
    }

    /** 重播当前选择题的问题语音 */
    final void playIntroSound() {
        if (answer != -1) {
            playSoundById(playStage);
        }
    }

    private void onChoice(int choice) {
        if (answer == -1) {
            return;
        }
        if (choice == answer) {
            playSoundById(0);
            hideChoices();
            hideHand();
            setLetter(false);
            seekToSegment(ConstantRaz4.timeLevel13[playStage][3]);
        } else {
            playSoundById(1);
            new Thread(new Level13TimedMessageRunnable(this)).start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == nextButton) {
            nextButton.setVisibility(View.GONE);
            ViewHelper.stopAnimation(nextButton);
            hideHand();
            if (playStage == ConstantRaz4.timeLevel13.length - 1) {
                openSuccess();
            } else {
                seekToSegment(ConstantRaz4.timeLevel13[playStage][3]);
            }
        } else if (v == choice1) {
            onChoice(0);
        } else if (v == choice2) {
            onChoice(1);
        } else if (v == choice3) {
            onChoice(2);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus || handImage.getVisibility() != View.VISIBLE) {
            return;
        }
        // The hand follows the focus: places 8-10 are at choices 1-3, place 3 at next.
        if (v == choice1) {
            layoutHelper.setPositionParams(handImage, 8, LayoutTable.hintBounds, scaleX, scaleY);
        } else if (v == choice2) {
            layoutHelper.setPositionParams(handImage, 9, LayoutTable.hintBounds, scaleX, scaleY);
        } else if (v == choice3) {
            layoutHelper.setPositionParams(handImage, 10, LayoutTable.hintBounds, scaleX, scaleY);
        } else if (v == nextButton) {
            layoutHelper.setPositionParams(handImage, 3, LayoutTable.hintBounds, scaleX, scaleY);
        }
    }

    /** 0 答对，1 答错；选择题行 n 的问题语音 level13_sound<n> */
    private void loadSounds() {
        SoundInfo good = new SoundInfo();
        good.index = 0;
        good.soundId = soundPool.load(this, BaseCommon.getFuxiGoodMp3Id(context13), 1);
        soundList.add(good);
        SoundInfo error = new SoundInfo();
        error.index = 1;
        error.soundId = soundPool.load(this, BaseCommon.getFuxiErrorMp3Id(context13), 1);
        soundList.add(error);
        for (int i = 0; i < LookupTables.level13Answers.length; i++) {
            SoundInfo info = new SoundInfo();
            info.index = LookupTables.level13Answers[i][0];
            info.soundId = soundPool.load(MediaCommon.getLevel13Mp3(info.index), 1);
            soundList.add(info);
        }
    }

    private void playSoundById(int id) {
        for (int i = 0; i < soundList.size(); i++) {
            if (soundList.get(i).index == id) {
                soundPool.play(soundList.get(i).soundId, 100, 100, 1, 0, 1);
                break;
            }
        }
    }

    private void openSuccess() {
        startActivity(new Intent(context13, SuccessActivity.class).putExtra("level", 16));
        finish();
    }

    /**
     * 每次提示都会调用：背景音乐没在放 (刚进入，或暂停后) 时才放
     */
    final void startBackgroundMusic() {
        if (!Tools.isPlayMusic() || musicOn) {
            return;
        }
        musicOn = true;
        AudioService.mediaPlayer = MediaPlayer.create(this,
                Uri.parse(Constant.path_raz04 + "bg_music_level13.mp3"));
        Intent intent = new Intent();
        intent.setClass(Level13_1Activity.this, AudioService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void stopAudioService() {
        try {
            Intent intent = new Intent();
            intent.setClass(Level13_1Activity.this, AudioService.class);
            unbindService(serviceConnection);
            stopService(intent);
        } catch (Exception e) {
        }
        musicOn = false;
    }

    private void releasePlayer() {
        playing = false;
        stopAudioService();
        try {
            if (null != soundPool) {
                soundPool.release();
            }
            if (null != videoView) {
                videoView.stopPlayback();
                videoView = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The poll thread leaves its loop; onResume starts a new one for the same row.
        playing = false;
        stopAudioService();
        try {
            if (null != videoView) {
                mResumeId = videoView.getCurrentPosition();
                videoView.pause();
            }
        } catch (Exception e) {
        }
        getWindow().getDecorView().setKeepScreenOn(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setKeepScreenOn(true);
        // The first resume follows onCreate, which already started playback.
        if (resumeCount > 0 && null != videoView) {
            videoView.start();
            videoView.seekTo(mResumeId);
            startPlayback(playStage);
        }
        resumeCount++;
    }

    @Override
    protected void onDestroy() {
        playing = false;
        super.onDestroy();
        releasePlayer();
    }
}
