package com.renlavex.raz_tv.activity_basic;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
 * @Description 关卡12（第4岛第2关，总关卡15）
 * Rows of ConstantRaz4.timeLevel12 are {start, end, -, next, flag}. A row with flag 1 plays once,
 * prompts (message 0: the next button and the hand; in rows 34 on also the pointer ring) and then
 * loops until the child presses next, which plays the row's column-3 successor. 3 s later message
 * 3 puts the hints away. The last row's next opens SuccessActivity.
 */
public class Level12_1Activity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageButton nextButton;
    ImageView pointerView;
    ImageView handImage;

    private ViewHelper layoutHelper;
    private float scaleX = 1F;
    private float scaleY = 1F;

    /** Level12SoundPoolRunnable 建池并载入音效 */
    SoundPool soundPool;
    private ArrayList<SoundInfo> soundList = new ArrayList<SoundInfo>();
    /** 关卡视频 */
    MyVideoView mediaPlayer;
    private String videoPath;
    Handler handler = new Level12Handler(this);
    private Context context12;

    /** 轮询线程运行标志，由 Level12CirclePlayRunnable 置为 true */
    boolean clickBusy = false;
    /** 视频往下播；等待行第一遍播完提示后为 false，这一行循环到按下一步 */
    boolean playing = true;
    /** 按下一步后为 true，下一次提示前不再接受 */
    boolean hintBusy = false;
    /** 当前行，也是轮询线程的令牌：行变了旧线程就退出 */
    int currentIndex = 0;
    /** 当前行的开始时间，循环时跳回这里 */
    int savedPosition = 0;
    private int endTime = 0;
    private int time1 = 0;

    private int mResumeId = 0;
    private int resumeCount = 0;

    private ServiceConnection serviceConnection = new Level12ServiceConnection(this);
    AudioService audioService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_12);
        initData();
        initViews();
    }

    private void initData() {
        context12 = Level12_1Activity.this;
        // Layout is scaled from a 1280x720 design.
        scaleX = screenWidth / 1280.0F;
        scaleY = screenHeight / 720.0F;
        layoutHelper = new ViewHelper();
        videoPath = Constant.path_raz04 + "level12.mp4";

        time1 = Tools.delayTime();
        if (Constant.deviceName != null && Constant.deviceName.contains("MagicBox")) {
            time1 = 800;
        }
        resumeCount = 0;

        // 1 s after opening: the sound pool is built and the opening clip (0) plays.
        new Thread(new Level12SoundPoolRunnable(this, 1000, 0)).start();
    }

    private void initViews() {
        mediaPlayer = (MyVideoView) findViewById(R.id.level12_video);
        backButton = (ImageButton) findViewById(R.id.level12_back);
        nextButton = (ImageButton) findViewById(R.id.level12_next);
        pointerView = (ImageView) findViewById(R.id.level12_pointer);
        handImage = (ImageView) findViewById(R.id.level12_hand);

        layoutHelper.setPositionParams(backButton, 0, LayoutTable.hintBounds, scaleX, scaleY);
        layoutHelper.setPositionParams(nextButton, 1, LayoutTable.hintBounds, scaleX, scaleY);
        animateView(pointerView, 2);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        hideNextButton();
        hideHints();

        if (Tools.isPlayMusic()) {
            startBackgroundMusic();
        }
        setSegment(0);
        startCirclePlay(currentIndex);
        layoutHelper.setupVideo(mediaPlayer, videoPath);
        CommonUtil.downLoadRes(context12, 3, 3, Constant.download_level_13,
                rootPath, "raz04");
    }

    /**
     * Runs on a worker thread and blocks until the current row ends. It leaves early when the row
     * is no longer target (a newer jump), when clickBusy is false or the video is gone. At the end
     * a row with flag 0 moves on to its column-3 row; a row with flag 1 sends message 0 after its
     * first pass and is then looped by message 2 until next is pressed.
     */
    final void setCirclePlay(int target) {
        int currentTime = 0;
        do {
            try {
                Thread.sleep(50);
                if (target == currentIndex && clickBusy && null != mediaPlayer) {
                    currentTime = mediaPlayer.getCurrentPosition();
                } else {
                    return;
                }
            } catch (Exception e) {
            }
        } while (currentTime < endTime);

        try {
            if (mediaPlayer.isPlaying() && target == currentIndex) {
                if (ConstantRaz4.timeLevel12[target][4] == 0) {
                    setSegment(ConstantRaz4.timeLevel12[target][3]);
                } else if (playing) {
                    playing = false;
                    handler.sendMessage(handler.obtainMessage(0, target));
                }
                handler.sendMessage(handler.obtainMessage(2, currentIndex));
            }
        } catch (Exception e) {
        }
    }

    private void startCirclePlay(int target) {
        new Thread(new Level12CirclePlayRunnable(this, target)).start();
    }

    private void setSegment(int i) {
        currentIndex = i;
        playing = true;
        savedPosition = ConstantRaz4.timeLevel12[i][0] - time1;
        endTime = ConstantRaz4.timeLevel12[i][1] - time1;
    }

    /** 跳到第 i 行播放 */
    private void seekToSegment(int i) {
        setSegment(i);
        if (null != mediaPlayer) {
            mediaPlayer.seekTo(savedPosition);
            startCirclePlay(i);
        }
    }

    /** 提示：下一步按钮和指着它的小手 */
    final void showNextPrompt() {
        nextButton.setVisibility(View.VISIBLE);
        ViewHelper.startPulseAnimation(nextButton);
        CommonUtil.setBtnFocus(nextButton);
        handImage.setVisibility(View.VISIBLE);
        animateView(handImage, 3);
        CommonAnimation.startShouAnimation(handImage);
    }

    /**
     * 一行从头播放时调用：还在等待的行重新亮出下一步，然后继续轮询这一行
     */
    final void showNextHint(int stage) {
        if (ConstantRaz4.timeLevel12[stage][4] == 1 && !playing) {
            nextButton.setVisibility(View.VISIBLE);
            ViewHelper.startPulseAnimation(nextButton);
        }
        startCirclePlay(stage);
    }

    final void hideNextButton() {
        nextButton.setVisibility(View.GONE);
        ViewHelper.stopAnimation(nextButton);
    }

    /** 收起圈和小手 */
    final void hideHints() {
        pointerView.setVisibility(View.GONE);
        ViewHelper.stopAnimation(pointerView);
        handImage.setVisibility(View.GONE);
        CommonAnimation.stopShouAnimation(handImage);
    }

    /**
     * A negative index leaves the view where it is.
     */
    final void animateView(ImageView view, int index) {
        if (index >= 0) {
            layoutHelper.setPositionParams(view, index, LayoutTable.hintBounds, scaleX, scaleY);
        }
    }

    /**
     * 播放音效 key (可在工作线程调用：经消息 4 在界面线程播放)
     */
    final void startPlayback(int key) {
        for (int i = 0; i < soundList.size(); i++) {
            if (soundList.get(i).index == key) {
                handler.sendMessage(handler.obtainMessage(4, soundList.get(i).soundId));
                break;
            }
        }
    }

    /** 0 开场白 level12_sound0；16 点这里，17 鼓掌 (res/raw) */
    final void loadSounds() {
        soundList.clear();
        SoundInfo opening = new SoundInfo();
        opening.index = 0;
        opening.soundId = soundPool.load(MediaCommon.getLevel12Mp3(0), 1);
        soundList.add(opening);
        SoundInfo clickHere = new SoundInfo();
        clickHere.index = 16;
        clickHere.soundId = soundPool.load(this, BaseCommon.getMp3Id2(context12, "clickhere"), 1);
        soundList.add(clickHere);
        SoundInfo applause = new SoundInfo();
        applause.index = 17;
        applause.soundId = soundPool.load(this,
                BaseCommon.getMp3Id2(context12, "guzhang" + BaseCommon.randData()), 1);
        soundList.add(applause);
    }

    private void openSuccess() {
        startActivity(new Intent(context12, SuccessActivity.class).putExtra("level", 15));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == nextButton) {
            if (hintBusy) {
                return;
            }
            hintBusy = true;
            hideHints();
            startPlayback(17);
            if (currentIndex == ConstantRaz4.timeLevel12.length - 1) {
                openSuccess();
            } else {
                seekToSegment(ConstantRaz4.timeLevel12[currentIndex][3]);
                new Thread(new Level12DelayMessageRunnable(this)).start();
            }
        }
    }

    private void startBackgroundMusic() {
        AudioService.mediaPlayer = MediaPlayer.create(this,
                Uri.parse(Constant.path_raz04 + "bg_music_level12.mp3"));
        Intent intent = new Intent();
        intent.setClass(Level12_1Activity.this, AudioService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void stopAudioService() {
        try {
            Intent intent = new Intent();
            intent.setClass(Level12_1Activity.this, AudioService.class);
            unbindService(serviceConnection);
            stopService(intent);
        } catch (Exception e) {
        }
    }

    private void releasePlayer() {
        clickBusy = false;
        stopAudioService();
        try {
            if (null != soundPool) {
                soundPool.release();
            }
            if (null != mediaPlayer) {
                mediaPlayer.stopPlayback();
                mediaPlayer = null;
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
        clickBusy = false;
        stopAudioService();
        try {
            if (null != mediaPlayer) {
                mResumeId = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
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
        if (resumeCount > 0 && null != mediaPlayer) {
            mediaPlayer.start();
            mediaPlayer.seekTo(mResumeId);
            startCirclePlay(currentIndex);
        }
        // onPause stopped the music service; start it again after a real pause.
        if (resumeCount > 0 && Tools.isPlayMusic()) {
            startBackgroundMusic();
        }
        resumeCount++;
    }

    @Override
    protected void onDestroy() {
        clickBusy = false;
        super.onDestroy();
        releasePlayer();
    }
}
