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
import com.renlavex.raz_tv.utils.Tools;

import java.util.ArrayList;

/**
 * @Description 关卡8（第3岛第2关，总关卡10）
 * Rows of Constant.timeLevel08_1 are {start, end, -, next, flag}. A row with flag 1 loops until the
 * child has answered: a right choice lights a star, 3 s later the next button is shown, and next
 * plays the row's column-3 successor. The last row opens SuccessActivity.
 */
public class Level8_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private ImageButton backButton;
    private ImageButton nextButton;
    private ImageButton option1;
    private ImageButton option2;
    private ImageButton option3;
    private ImageView handImage;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;

    private ViewHelper layoutHelper;
    private float scaleX = 1F;
    private float scaleY = 1F;

    private SoundPool soundPool;
    private ArrayList<SoundInfo> soundList = new ArrayList<SoundInfo>();
    MyVideoView videoView;
    private String videoPath;
    Handler handler = new Level8Handler(this);
    private Context context8;

    /** 轮询线程运行标志，由 Level8CirclePlayTask 置为 true */
    boolean circlePlaying = false;
    /** 每段只发一次消息 0 */
    boolean pendingCue = true;
    /** 当前行，也是轮询线程的令牌：行变了旧线程就退出 */
    int stepIndex = 0;
    int segmentStart = 0;
    private int segmentEnd = 0;

    /** 当前题的正确选项 0..2，-1 表示这一行没有选项 */
    private int answer = -1;
    private boolean answered = false;
    private int starCount = 0;

    private int resumePosition = 0;
    private int resumeCount = 0;

    private ServiceConnection serviceConnection = new Level8ServiceConnection(this);
    AudioService audioService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_08);
        initData();
        initViews();
    }

    private void initData() {
        context8 = Level8_1Activity.this;
        // Layout is scaled from a 1280x720 design.
        scaleX = screenWidth / 1280.0F;
        scaleY = screenHeight / 720.0F;
        layoutHelper = new ViewHelper();
        videoPath = Constant.path_raz03 + "level08.mp4";

        stepIndex = 0;
        segmentStart = Constant.timeLevel08_1[stepIndex][0];
        segmentEnd = Constant.timeLevel08_1[stepIndex][1];
        pendingCue = true;
        starCount = 0;
        resumeCount = 0;

        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadSounds();
    }

    private void initViews() {
        videoView = (MyVideoView) findViewById(R.id.level08_video);
        backButton = (ImageButton) findViewById(R.id.level08_back);
        nextButton = (ImageButton) findViewById(R.id.level08_next);
        option1 = (ImageButton) findViewById(R.id.level08_option1);
        option2 = (ImageButton) findViewById(R.id.level08_option2);
        option3 = (ImageButton) findViewById(R.id.level08_option3);
        handImage = (ImageView) findViewById(R.id.level08_hand);
        star1 = (ImageView) findViewById(R.id.level08_star1);
        star2 = (ImageView) findViewById(R.id.level08_star2);
        star3 = (ImageView) findViewById(R.id.level08_star3);

        ImageView[] views = {backButton, nextButton, option1, option2, option3, star1, star2, star3};
        for (int i = 0; i < views.length; i++) {
            layoutHelper.setPositionParams(views[i], i, LayoutTable.optionBounds, scaleX, scaleY);
            views[i].setOnFocusChangeListener(this);
        }
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);

        nextButton.setVisibility(View.GONE);
        hideHand();
        hideOptions();
        resetStars();

        if (Tools.isPlayMusic()) {
            startBackgroundMusic();
        }
        seekToSegment(stepIndex);
        layoutHelper.setupVideo(videoView, videoPath);
        CommonUtil.downLoadRes(context8, 2, 3, Constant.download_level_09,
                rootPath, "raz03");
    }

    /**
     * Runs on a worker thread and blocks until the current segment ends. It leaves early when the
     * row is no longer step (a newer jump), when circlePlaying is false or videoView is null. A
     * waiting row (flag 1) sends message 0 once and is then looped by message 2; a row with flag 0
     * moves on to its column-3 row.
     */
    final void setCirclePlay(int step) {
        int currentTime = videoView.getCurrentPosition();
        do {
            try {
                Thread.sleep(50);
                if (step == stepIndex && circlePlaying && null != videoView) {
                    currentTime = videoView.getCurrentPosition();
                    if (Constant.timeLevel08_1[stepIndex][4] == 1 && pendingCue) {
                        pendingCue = false;
                        handler.sendMessage(handler.obtainMessage(0, stepIndex));
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
            }
        } while (currentTime < segmentEnd);

        try {
            synchronized (this) {
                if (videoView.isPlaying() && step == stepIndex) {
                    if (Constant.timeLevel08_1[stepIndex][4] == 0) {
                        stepIndex = Constant.timeLevel08_1[stepIndex][3];
                        pendingCue = true;
                    }
                    segmentStart = Constant.timeLevel08_1[stepIndex][0];
                    segmentEnd = Constant.timeLevel08_1[stepIndex][1];
                    handler.sendMessage(handler.obtainMessage(2, stepIndex));
                }
            }
        } catch (Exception e) {
        }
    }

    /** 启动轮询线程 */
    final void seekToSegment(int step) {
        new Thread(new Level8CirclePlayTask(this, step)).start();
    }

    /** 跳到第 row 行播放 */
    final synchronized void playSegment(int row) {
        stepIndex = row;
        pendingCue = true;
        segmentStart = Constant.timeLevel08_1[row][0];
        segmentEnd = Constant.timeLevel08_1[row][1];
        if (null != videoView) {
            videoView.seekTo(segmentStart);
            seekToSegment(row);
        }
    }

    /** 这一行的题：查正确选项 */
    final void startQuizActivity(int step) {
        answer = LookupTables.lookupSecond(LookupTables.level08Answers, step);
        answered = false;
    }

    /** 有题显示选项，否则显示下一步 */
    final void updateButtonVisibility() {
        if (answer != -1) {
            option1.setVisibility(View.VISIBLE);
            option2.setVisibility(View.VISIBLE);
            option3.setVisibility(View.VISIBLE);
            CommonUtil.setBtnFocus(option1);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            CommonUtil.setBtnFocus(nextButton);
        }
    }

    /** 最后一行结束关卡 */
    final void checkSegmentEnd() {
        if (stepIndex == Constant.timeLevel08_1.length - 1) {
            openSuccess();
        }
    }

    /** 答对 3 s 后显示下一步按钮和小手 */
    final void showNextPrompt() {
        if (answered) {
            nextButton.setVisibility(View.VISIBLE);
            CommonUtil.setBtnFocus(nextButton);
            showHand(11);
        }
    }

    final void hideHand() {
        handImage.setVisibility(View.GONE);
        CommonAnimation.stopShouAnimation(handImage);
    }

    /** 按答对的题数显示星星 */
    final void resetStars() {
        star1.setVisibility(starCount >= 1 ? View.VISIBLE : View.INVISIBLE);
        star2.setVisibility(starCount >= 2 ? View.VISIBLE : View.INVISIBLE);
        star3.setVisibility(starCount >= 3 ? View.VISIBLE : View.INVISIBLE);
    }

    private void showHand(int index) {
        handImage.setVisibility(View.VISIBLE);
        layoutHelper.setPositionParams(handImage, index, LayoutTable.optionBounds, scaleX, scaleY);
        CommonAnimation.startShouAnimation(handImage);
    }

    private void hideOptions() {
        option1.setVisibility(View.GONE);
        option2.setVisibility(View.GONE);
        option3.setVisibility(View.GONE);
    }

    private void onOption(int choice) {
        if (answer == -1 || answered) {
            return;
        }
        if (choice == answer) {
            answered = true;
            playSoundById(0);
            starCount++;
            resetStars();
            hideOptions();
            hideHand();
            new Thread(new Level8TimedMessageTask(this)).start();
        } else {
            playSoundById(1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == nextButton) {
            nextButton.setVisibility(View.GONE);
            hideHand();
            handler.sendMessage(handler.obtainMessage(1, Constant.timeLevel08_1[stepIndex][3]));
        } else if (v == option1) {
            onOption(0);
        } else if (v == option2) {
            onOption(1);
        } else if (v == option3) {
            onOption(2);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        if (v == option1) {
            showHand(8);
        } else if (v == option2) {
            showHand(9);
        } else if (v == option3) {
            showHand(10);
        } else if (v == nextButton) {
            showHand(11);
        }
    }

    /** 0 答对，1 答错 */
    private void loadSounds() {
        SoundInfo good = new SoundInfo();
        good.index = 0;
        good.soundId = soundPool.load(this, BaseCommon.getFuxiGoodMp3Id(context8), 1);
        soundList.add(good);
        SoundInfo error = new SoundInfo();
        error.index = 1;
        error.soundId = soundPool.load(this, BaseCommon.getFuxiErrorMp3Id(context8), 1);
        soundList.add(error);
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
        startActivity(new Intent(context8, SuccessActivity.class).putExtra("level", 10));
        finish();
    }

    private void startBackgroundMusic() {
        AudioService.mediaPlayer = MediaPlayer.create(this,
                Uri.parse(Constant.path_raz03 + "bg_music_level08.mp3"));
        Intent intent = new Intent();
        intent.setClass(Level8_1Activity.this, AudioService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void stopAudioService() {
        try {
            Intent intent = new Intent();
            intent.setClass(Level8_1Activity.this, AudioService.class);
            unbindService(serviceConnection);
            stopService(intent);
        } catch (Exception e) {
        }
    }

    private void releasePlayer() {
        circlePlaying = false;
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
        circlePlaying = false;
        stopAudioService();
        try {
            if (null != videoView) {
                resumePosition = videoView.getCurrentPosition();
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
            videoView.seekTo(resumePosition);
            seekToSegment(stepIndex);
            if (Tools.isPlayMusic()) {
                startBackgroundMusic();
            }
        }
        resumeCount++;
    }

    @Override
    protected void onDestroy() {
        circlePlaying = false;
        super.onDestroy();
        releasePlayer();
    }
}
