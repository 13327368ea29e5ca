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
 * @Description 关卡15（第4岛第5关，总关卡18）
 * Rows of ConstantRaz4.timeLevel15 are {start, end, -, next, flag}. A question row (flag 1) plays
 * once; at its end message 0 shows the next button and moves on to its waiting row (column 3),
 * which loops with the hand on the button until the child presses next. The last row's next opens
 * SuccessActivity.
 */
public class Level15_1Activity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageButton nextButton;
    private ImageView pointerView;

    private ViewHelper layoutHelper;
    private float scaleX = 1F;
    private float scaleY = 1F;

    private SoundPool soundPool;
    private ArrayList<SoundInfo> soundList = new ArrayList<SoundInfo>();
    MyVideoView videoView;
    private String videoPath;
    Handler handler = new Level15Handler(this);
    private Context context15;

    /** 轮询线程运行标志，由 Level15CirclePlayTask 置为 true */
    boolean playing = false;
    /** 问题行播完时提示一次；等待行不再提示 */
    boolean pendingPrompt = true;
    /** 当前行，也是轮询线程的令牌：行变了旧线程就退出 */
    int playStage = 0;
    int startTime = 0;//开始时间
    private int endTime = 0;//结束时间
    private int time1 = 0;

    private int mResumeId = 0;
    private int resumeCount = 0;

    private ServiceConnection serviceConnection = new Level15ServiceConnection(this);
    AudioService audioService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_15);
        initData();
        initViews();
    }

    private void initData() {
        context15 = Level15_1Activity.this;
        // Layout is scaled from a 1280x720 design.
        scaleX = screenWidth / 1280.0F;
        scaleY = screenHeight / 720.0F;
        layoutHelper = new ViewHelper();
        videoPath = Constant.path_raz04 + "level15.mp4";

        time1 = Tools.delayTime();
        if (Constant.deviceName != null && Constant.deviceName.contains("MagicBox")) {
            time1 = 800;
        }
        resumeCount = 0;

        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadSounds();
    }

    private void initViews() {
        videoView = (MyVideoView) findViewById(R.id.level15_video);
        backButton = (ImageButton) findViewById(R.id.level15_back);
        nextButton = (ImageButton) findViewById(R.id.level15_next);
        pointerView = (ImageView) findViewById(R.id.level15_hand);

        layoutHelper.setPositionParams(backButton, 0, LayoutTable.hintBounds, scaleX, scaleY);
        layoutHelper.setPositionParams(nextButton, 1, LayoutTable.hintBounds, scaleX, scaleY);
        layoutHelper.setPositionParams(pointerView, 3, LayoutTable.hintBounds, scaleX, scaleY);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        hideHints();

        if (Tools.isPlayMusic()) {
            startBackgroundMusic();
        }
        setSegment(0, true);
        startPlayback(playStage);
        layoutHelper.setupVideo(videoView, videoPath);
        CommonUtil.downLoadRes(context15, 3, 6, Constant.download_quiz_04,
                rootPath, "raz04");
    }

    /**
     * Runs on a worker thread and blocks until the current row ends. It leaves early when the row
     * is no longer stage (a newer jump), when playing is false or videoView is null. A question
     * row sends message 0 at its end; a waiting row is looped by message 2; a row with flag 0
     * moves on to its column-3 row.
     */
    final void setCirclePlay(int stage) {
        int currentTime = 0;
        do {
            try {
                Thread.sleep(50);
                if (stage == playStage && playing && null != videoView) {
                    currentTime = videoView.getCurrentPosition();
                } else {
                    return;
                }
            } catch (Exception e) {
            }
        } while (currentTime < endTime);

        try {
            if (videoView.isPlaying() && stage == playStage) {
                if (ConstantRaz4.timeLevel15[stage][4] == 1) {
                    if (pendingPrompt) {
                        handler.sendMessage(handler.obtainMessage(0, stage));
                        return;
                    }
                } else {
                    setSegment(ConstantRaz4.timeLevel15[stage][3], true);
                }
                handler.sendMessage(handler.obtainMessage(2, playStage));
            }
        } catch (Exception e) {
        }
    }

    private void startPlayback(int stage) {
        new Thread(new Level15CirclePlayTask(this, stage)).start();
    }

    private void setSegment(int i, boolean prompt) {
        playStage = i;
        pendingPrompt = prompt;
        startTime = ConstantRaz4.timeLevel15[i][0] - time1;
        endTime = ConstantRaz4.timeLevel15[i][1] - time1;
    }

    /**
     * 跳到第 i 行播放；prompt 为 false 时这一行播完不再提示
     */
    private void seekToSegment(int i, boolean prompt) {
        setSegment(i, prompt);
        if (null != videoView) {
            videoView.seekTo(startTime);
            startPlayback(i);
        }
    }

    /** 问题播完：进入等待行，3 秒后再播一遍问题语音 */
    final void advanceSegment() {
        seekToSegment(ConstantRaz4.timeLevel15[playStage][3], false);
        new Thread(new Level15DelayedMessageTask(this)).start();
    }

    /** 显示下一步按钮 */
    final void showNextHint(int stage) {
        if (ConstantRaz4.timeLevel15[stage][4] == 1) {
            nextButton.setVisibility(View.VISIBLE);
            ViewHelper.startPulseAnimation(nextButton);
            CommonUtil.setBtnFocus(nextButton);
        }
    }

    /**
     * 一行从头播放时调用：等待行 (已提示过) 的小手指向下一步，然后继续轮询这一行
     */
    final void showPointer(int stage) {
        if (ConstantRaz4.timeLevel15[stage][4] == 1 && !pendingPrompt) {
            pointerView.setVisibility(View.VISIBLE);
            CommonAnimation.startShouAnimation(pointerView);
        }
        startPlayback(stage);
    }

    final void hideHints() {
        nextButton.setVisibility(View.GONE);
        ViewHelper.stopAnimation(nextButton);
        pointerView.setVisibility(View.GONE);
        CommonAnimation.stopShouAnimation(pointerView);
    }

    /** 等待行的问题语音 (还在这一行时才播) */
    final void playIntroSound() {
        if (ConstantRaz4.timeLevel15[playStage][4] == 1 && !pendingPrompt) {
            playSoundById(playStage);
        }
    }

    /** 0 答对；等待行 n 的问题语音 level15_sound<n> */
    private void loadSounds() {
        SoundInfo good = new SoundInfo();
        good.index = 0;
        good.soundId = soundPool.load(this, BaseCommon.getFuxiGoodMp3Id(context15), 1);
        soundList.add(good);
        // A question row has flag 1 and its column 3 is another row with flag 1, its waiting row.
        for (int i = 0; i < ConstantRaz4.timeLevel15.length; i++) {
            int wait = ConstantRaz4.timeLevel15[i][3];
            if (ConstantRaz4.timeLevel15[i][4] == 1 && wait != i && ConstantRaz4.timeLevel15[wait][4] == 1) {
                SoundInfo info = new SoundInfo();
                info.index = wait;
                info.soundId = soundPool.load(MediaCommon.getLevel15Mp3(wait), 1);
                soundList.add(info);
            }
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
        startActivity(new Intent(context15, SuccessActivity.class).putExtra("level", 18));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == nextButton) {
            hideHints();
            playSoundById(0);
            if (playStage == ConstantRaz4.timeLevel15.length - 1) {
                openSuccess();
            } else {
                seekToSegment(ConstantRaz4.timeLevel15[playStage][3], true);
            }
        }
    }

    private void startBackgroundMusic() {
        AudioService.mediaPlayer = MediaPlayer.create(this,
                Uri.parse(Constant.path_raz04 + "bg_music_level15.mp3"));
        Intent intent = new Intent();
        intent.setClass(Level15_1Activity.this, AudioService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 每次提示都会调用：音乐已停时 unbindService 抛出的异常在这里吞掉
     */
    final void stopAudioService() {
        try {
            Intent intent = new Intent();
            intent.setClass(Level15_1Activity.this, AudioService.class);
            unbindService(serviceConnection);
            stopService(intent);
        } catch (Exception e) {
        }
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
        if (resumeCount > 0 && Tools.isPlayMusic()) {
            startBackgroundMusic();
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
