/*
 * Runs one video lesson screen. The video is played one segment at a time, each segment being a
 * row of ConstantRaz4.timeLevel14 selected by index. Columns 0 and 1 of a row hold the start and
 * end times, column 3 the next row, and column 4 a flag. startPlayback starts a worker thread
 * tagged with playToken, and setCirclePlay is the polling loop that watches the video position.
 * When a segment ends it picks the next row and posts messages to handler. Clicks and focus
 * changes move a hand pointer and call seekToSegment, which increments playToken so that any older
 * polling loop stops. onCreate must run initData, then set the time1 delay, then call initViews;
 * onPause saves the video position and onResume restores it.
 */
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.SuccessActivity;
import com.renlavex.raz_tv.model.SoundInfo;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.LookupTables;
import com.renlavex.raz_tv.dialog.ViewHelper;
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
 * @Description 关卡14
 */
public class Level14_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private ImageView mCirclePointerView;
    private ImageView mSelectedPaopao;
    private ImageButton backButton;

    ImageButton nextButton;
    private ImageButton speech;
    private ImageButton chara1;
    private ImageButton chara2;
    private ImageButton chara3;
    private ImageButton chara4;

    private ViewHelper mLayoutCordUtil;
    private ImageView paopao1;
    private ImageView paopao2;
    private ImageView paopao3;
    private ImageView paopao4;
    /**
     * Scale factors from the 1280x720 layout coordinates to the real screen; they are set in
     * initData and used for every setPositionParams call.
     */
    private float scaleX = 1F;
    private float scaleY = 1F;

    private SoundPool soundPool;
    private int soundId;
    MyVideoView videoView;
    private String videoPath;
    /**
     * Receives message 0 (with the index) when a row flagged in column 4 starts, message 1 (with
     * the index) when a choice index is reached, and message 2 (with the token) after a segment
     * ends; all three are posted from the polling thread.
     */
    Handler handler = new Level14Handler(this);

    private ViewHelper mSeekToUtil;
    private Context context11;

    /**
     * While false, setCirclePlay leaves its polling loop at the next check, so seekToSegment and
     * onDestroy clear it before changing playback.
     */
    boolean playing = false;
    /**
     * Millisecond bounds of the current segment, already shifted earlier by time1.
     */
    int startTime = 0;//开始时间
    private int endTime = 0;//结束时间

    /**
     * Each polling thread receives the token that is current when it starts; incrementing the
     * token makes every older loop see a mismatch and exit without advancing index.
     */
    int playToken = 0;
    /**
     * Allows message 0 to be sent only once per segment; seekToSegment and the isBack jump set it
     * back to true.
     */
    boolean isCirclePlay = true;
    /**
     * The current row of ConstantRaz4.timeLevel14; it is shared with the polling thread without
     * synchronization.
     */
    private int index = 0;
    /**
     * Video position in milliseconds, saved in onPause and sought to on later resumes.
     */
    private int mResumeId = 0;
    private int resumeCount = 0;
    private boolean showHint = false;

    /**
     * Row indices at which the choice buttons appear; showChoices compares its argument against
     * them, and setCirclePlay compares index against them.
     */
    private int[] codeList = {47,73,99,125};

    /**
     * Click gate: onClick sets it to true, and only showPointer, showNextHint and showNextPrompt
     * clear it, so further clicks are ignored until a hint is shown.
     */
    private boolean isChazhi = false;

    private boolean isFinalChoice = true;

    private int doy = 38;
    /**
     * Counts choice-button clicks; once it reaches 4, setViewStatus can give focus to nextButton
     * on the last choice row.
     */
    private int num = 0;
    /**
     * Per-device delay in milliseconds, subtracted from every table time; for example, a row
     * starting at 5000 with time1 800 is sought to 4200.
     */
    private int time1 = 0;

    /**
     * Maps the small sound numbers 0 to 15 used in this class to SoundPool ids; it is searched
     * linearly by playSoundById.
     */
    private ArrayList<SoundInfo> soundList = new ArrayList<SoundInfo>();

    /**
     * Read from the "sayit" intent extra; when true, a segment that ends on a row below 10 jumps
     * to row 243.
     */
    private boolean isBack = false;

    private ServiceConnection serviceConnection = new Level14ServiceConnection(this);
    private int currentStatus;
    AudioService audioService;

    /**
     * Needs screenWidth and screenHeight to be set already; for example, 1920x1080 gives scale
     * factors of 1.5 and 1.5. time1 is still 0 here because onCreate sets it afterwards, so the
     * first segment uses raw table times.
     */
    private void initData() {
        context11 = Level14_1Activity.this;
        scaleX = screenWidth / 1280.0F;
        scaleY = screenHeight / 720.0F;
        mSeekToUtil = new ViewHelper();

        videoPath = Constant.path_raz04 + "level14.mp4";

        index = 0;
        startTime = ConstantRaz4.timeLevel14[index][0];
        endTime = ConstantRaz4.timeLevel14[index][1];
        isChazhi = false;
        playToken = 0;
        resumeCount = 0;

        // The SoundPool plays at most 5 streams at once and must exist before loadSounds queues
        // the effects.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        loadSounds();

        isBack = getIntent().getBooleanExtra("sayit", false);
    }

    /**
     * A slot of -1 means the row has no pointer position. Showing the pointer also reopens the
     * click gate.
     */
    private void showPointer(int i) {
        if (i != -1) {
            mCirclePointerView.setVisibility(View.VISIBLE);
            setViewLayout(mCirclePointerView, i);
            CommonAnimation.startShouAnimation(mCirclePointerView);
            isChazhi = false;
        }
    }

    /**
     * Places a view at the spinnerBounds slot given by index; negative slots are ignored.
     */
    private void setViewLayout(ImageView view, int index) {
        if (index >= 0)
            mLayoutCordUtil.setPositionParams(view, index, LayoutTable.spinnerBounds,
                    scaleX, scaleY);
    }

    /**
     * mLayoutCordUtil must be created before setViewLayout is first used. The choice views must be
     * found before playback starts, because the handler's messages may show them.
     */
    private void initViews() {

        videoView = (MyVideoView) findViewById(R.id.lvl14_vv);
        backButton = (ImageButton) findViewById(R.id.lvl14_ib_back);
        mLayoutCordUtil = new ViewHelper();
        mLayoutCordUtil.setPositionParams(backButton, 0, LayoutTable.flagBounds,
                scaleX, scaleY);

        mCirclePointerView = (ImageView) findViewById(R.id.lvl14_iv_hand);

        nextButton = (ImageButton) findViewById(R.id.lvl14_ib_playnext);
        nextButton.setOnClickListener(this);
        mCirclePointerView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        speech = (ImageButton) findViewById(R.id.lvl14_ib_next);
        speech.setOnClickListener(this);
        speech.setOnFocusChangeListener(this);
        nextButton.setOnFocusChangeListener(this);
        backButton.setOnFocusChangeListener(this);

        setViewLayout(speech, 0);

        if (Tools.isPlayMusic()) {
            startBackgroundMusic();
        }

        mCirclePointerView.setVisibility(View.GONE);

        initChoiceViews();

        startPlayback(playToken);
        mSeekToUtil.setupVideo(videoView, videoPath);
        CommonUtil.downLoadRes(context11, 3, 5, Constant.download_level_15,
                rootPath, "raz04");
    }

    /**
     * Places and pulses the next button at spinner slot i, then reopens the click gate; a slot of
     * -1 does nothing.
     */
    private void showNextHint(int i) {
        if (i != -1) {
            nextButton.setVisibility(View.VISIBLE);
            setViewLayout(nextButton, i);
            ViewHelper.startPulseAnimation(nextButton);
            isChazhi = false;
        }
    }

    /**
     * Only positions the view at iconGridBounds slot index and starts no animation; negative slots
     * are ignored.
     */
    private void animateButton(ImageView view, int index) {
        if (index >= 0)
            mLayoutCordUtil.setPositionParams(view, index, LayoutTable.iconGridBounds,
                    scaleX, scaleY);
    }

    /**
     * Looks up the pointer slot for the current row in wheelIndexPairs; rows without an entry
     * return -1 and show nothing.
     */
    final void showIntroHint() {
        int i = LayoutTable.findSecondByFirst(LayoutTable.wheelIndexPairs,
                index);
        if (i != -1) {
            showPointer(i);
        }
    }

    /**
     * Reveals the buttons cumulatively. For example, progress 100 passes the thresholds 47, 73 and
     * 99, so chara1 to chara3 become visible but not chara4. isFinalChoice is set only when all
     * four are reached.
     */
    final void showChoices(int progress) {
        if (progress >= codeList[0]) {
            chara1.setVisibility(View.VISIBLE);
        }
        if (progress >= codeList[1]) {
            chara2.setVisibility(View.VISIBLE);
        }
        if (progress >= codeList[2]) {
            chara3.setVisibility(View.VISIBLE);
        }
        if (progress >= codeList[3]) {
            chara4.setVisibility(View.VISIBLE);
            isFinalChoice = true;
        }
    }

    private void hidePointer() {
        mCirclePointerView.setVisibility(View.GONE);
        CommonAnimation.stopShouAnimation(mCirclePointerView);
    }

    /**
     * 播放线程
     */
    final void startPlayback(int i) {
        // Each call starts a new thread. Threads started with an older token exit on their own, so
        // a new thread never needs an explicit stop of the previous one.
        new Thread(new Level14CirclePlayRunnable(this, i)).start();
    }

    private void hideNextButton() {
        nextButton.setVisibility(View.GONE);
        ViewHelper.stopAnimation(nextButton);
    }

    /**
     * The value found in timedSoundTable is only tested against -1; any hit plays sound 12, the
     * raw "bei" effect.
     */
    final void playTimedSound(int i) {
        int position = LookupTables.findValue(LookupTables.timedSoundTable, i);
        if (position != -1) {
            playSoundById(12);
        }
    }

    /**
     * Uses wheelPairs, not wheelIndexPairs, so the arrow and the hand share the same spinner slot
     * for this row.
     */
    final void showNextPrompt() {
        int i = LayoutTable.findSecondByFirst(LayoutTable.wheelPairs,
                index); // 获取转盘位置源数据
        if (i != -1) {
            showNextHint(i); // 显示箭头
            showPointer(i); // 显示小手
            isChazhi = false;
        }
    }

    /**
     * Linear search by SoundInfo.index. An id not in the list plays nothing. The play call uses
     * priority 1, no loop and normal rate.
     */
    private void playSoundById(int id) {
        int soundLength = soundList.size();
        for (int i = 0; i < soundLength; i++) {
            int tempId = soundList.get(i).index;
            if (tempId == id) {
                soundId = soundList.get(i).soundId;
                soundPool.play(soundId, 100, 100, 1, 0, 1);
                break;
            }
        }
    }

    private void hideHints() {
        hideNextButton();
        hidePointer();
    }

    /**
     * The order matters. Clearing playing and incrementing the token stops the old polling loop
     * before index changes, and index must be set before playCueSound reads it. For example, a row
     * of [5000, 9000] with time1 800 seeks to 4200 and ends at 8200. Exceptions are swallowed; one
     * thrown before the last line leaves playing false.
     */
    private void seekToSegment(int i) {
        try {
            playing = false;
            playToken++;
            startTime = ConstantRaz4.timeLevel14[i][0] - time1;
            endTime = ConstantRaz4.timeLevel14[i][1] - time1;
            videoView.seekTo(ConstantRaz4.timeLevel14[i][0] - time1);
            isCirclePlay = true;
            index = i;
            playCueSound();
            startPlayback(playToken);
            playing = true;
        } catch (Exception e) {
        }
    }

    private void initChoiceViews() {
        chara1 = (ImageButton) findViewById(R.id.lvl14_ib_playback);
        chara2 = (ImageButton) findViewById(R.id.lvl14_ib_again);
        chara3 = (ImageButton) findViewById(R.id.lvl14_ib_readme);
        chara4 = (ImageButton) findViewById(R.id.lvl14_ib_end);

        chara1.setOnClickListener(this);
        chara2.setOnClickListener(this);
        chara3.setOnClickListener(this);
        chara4.setOnClickListener(this);

        chara1.setOnFocusChangeListener(this);
        chara2.setOnFocusChangeListener(this);
        chara3.setOnFocusChangeListener(this);
        chara4.setOnFocusChangeListener(this);

        paopao1 = (ImageView) findViewById(R.id.lvl14_iv_paopao1_1);
        paopao2 = (ImageView) findViewById(R.id.lvl14_iv_paopao2_1);
        paopao3 = (ImageView) findViewById(R.id.lvl14_iv_paopao3_1);
        paopao4 = (ImageView) findViewById(R.id.lvl14_iv_paopao4_1);

        mSelectedPaopao = (ImageView) findViewById(R.id.lvl14_ib_QuickPaoPao);
        mSelectedPaopao.setVisibility(View.INVISIBLE);

        // Hiding also sets the four choice buttons to GONE, so they must be found above first.
        setQiPaoVisible(false);
        initBubbles();
    }

    /**
     * Restarts the hand animation at slot i. Unlike showPointer, it leaves the click gate
     * unchanged; negative slots are ignored.
     */
    private void restartPointer(int i) {
        if (i >= 0) {
            hidePointer();
            mCirclePointerView.setVisibility(View.VISIBLE);
            setViewLayout(mCirclePointerView, i);
            CommonAnimation.startShouAnimation(mCirclePointerView);
        }
    }

    /**
     * Each choice button shares icon slots 0 to 3 with its bubble; slots 4 to 7 hold the
     * selected-bubble positions used by setSelectedPaopao.
     */
    private void initBubbles() {
        animateButton(chara1, 0);
        animateButton(chara2, 1);
        animateButton(chara3, 2);
        animateButton(chara4, 3);
        animateButton(paopao1, 0);
        animateButton(paopao2, 1);
        animateButton(paopao3, 2);
        animateButton(paopao4, 3);

    }

    /**
     * Logs the row, then plays the value found in clickSoundTable, used directly as a sound
     * number.
     */
    private void logState() {
        int i = LookupTables.findValue(LookupTables.clickSoundTable,
                index);

        Log.d("----------currentIndex----------", index + "");
        Log.d("----------i----------", i + "");
        if (i != -1) {
            playSoundById(i);
        }

    }

    /**
     * Skips result 1 as well as -1. Sound numbers 0 and 1 both load the same mp3 in loadSounds.
     */
    private void playCueSound() {
        int i = LookupTables.findValue(LookupTables.cueSoundTable,
                index);
        if (i != -1 && i != 1) {
            playSoundById(i);
        }

    }

    /**
     * Any hit in judgeSoundTable plays sound 13, the raw "tsetpanduan" effect, whatever value is
     * stored for the row.
     */
    private void playIntroSound() {
        int i = LookupTables.findValue(LookupTables.judgeSoundTable,
                index);
        if (i != -1) {
            playSoundById(13);
        }
    }

    private void startWorker() {
        new Thread(new Level14TimedMessageRunnable(this)).start();
    }

    /**
     * Starts one Level14TimedMessageRunnable thread for each entry equal to index, so a duplicated
     * entry would start more than one.
     */
    private void playLoopIfNeeded() {
        for (int i = 0; i < LookupTables.workerTriggerIndices.length; i++) {
            if (index == LookupTables.workerTriggerIndices[i]) {
                startWorker();
            }
        }
    }

    /**
     * Plays sound 15, the applause variant chosen at load time, then jumps to the row named in
     * column 3 of the current row.
     */
    final void advanceSegment() {
        playSoundById(15);
        seekToSegment(ConstantRaz4.timeLevel14[index][3]);
    }

    private void exitActivity() {
        finish();
    }

    /**
     * stopAudioService has its own try block, so a failed unbind cannot skip releasing the
     * SoundPool and the video. videoView is set to null so the polling loop's null check stops it.
     */
    private void releasePlayer() {
        try {

            playing = false;
            try {
                stopAudioService();
            } catch (Exception ex) {
            }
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

    /**
     * Pauses the video and stops the background-music service; failures are ignored.
     */
    private void pausePlayback() {
        try {
            if (null != videoView) {
                videoView.pause();
            }

            stopAudioService();
        } catch (Exception e) {
        }
    }


    /**
     * The static AudioService.mediaPlayer is assigned before the service is started and bound.
     */
    private void startBackgroundMusic() {
        AudioService.mediaPlayer = MediaPlayer.create(this,
                Uri.parse(Constant.path_raz04 + "bg_music_level14.mp3"));
        startAudioService();
    }

    /**
     * Polls every 50 ms while index is 260 or less; above that it loops without sleeping. The loop
     * ends when the token is stale, playing is false, videoView is null, or the position reaches
     * endTime. Exceptions are swallowed and the loop tries again.
     */
    final void setCirclePlay(int i) {
        int currentTime = videoView.getCurrentPosition();
        do {
            try {
                if (index <= 260) {
                    Thread.sleep(50);

                }
                if (i == playToken && playing && null != videoView) {
                    currentTime = videoView.getCurrentPosition();
                    // Rows with 1 in column 4 post message 0 once per segment.
                    if (ConstantRaz4.timeLevel14[index][4] == 1 && isCirclePlay) {
                        isCirclePlay = false;
                        handler.sendMessage(handler.obtainMessage(0, index));
                    }
                    if (currentTime >= endTime) {

                        break;
                    }
                } else {
                    break;
                }
            } catch (Exception e) {
            }
        } while (currentTime < endTime);

        try {

            // Only the thread holding the current token advances, and only while the video is
            // playing; a stale thread falls through and does nothing.
            if (videoView.isPlaying() && i == playToken) {
                playLoopIfNeeded();
                // Rows with 0 in column 4 advance on their own to the row in column 3; other rows
                // keep index unchanged.
                if (ConstantRaz4.timeLevel14[index][4] == 0) {
                    index = ConstantRaz4.timeLevel14[index][3];
                }
                boolean b = (index == codeList[0] || index == codeList[1] || index == codeList[2] || index == codeList[3]);
                if (!showHint && b) {
                    int index2 = index;
                    handler.sendMessage(handler.obtainMessage(1, index2));
                }

                playIntroSound();
                playCueSound();
                // With isBack set, any early row ending here is redirected to row 243 before its
                // times are computed.
                if (isBack) {
                    if (index < 10) {
                        index = 243;
                        isCirclePlay = true;
                    }
                }

                // Rows 241 and 129 start an extra 1000 ms earlier when a device delay applies; for
                // example, a start of 60000 with time1 800 becomes 58200.
                if (time1 > 0 && (index == 241 || index == 129)) {
                    startTime = ConstantRaz4.timeLevel14[index][0] - time1 - 1000;
                    endTime = ConstantRaz4.timeLevel14[index][1] - time1 - 1000;
                } else {
                    startTime = ConstantRaz4.timeLevel14[index][0] - time1;
                    endTime = ConstantRaz4.timeLevel14[index][1] - time1;
                }

                handler.sendMessage(handler.obtainMessage(2, i));
            }

        } catch (Exception e) {
        }

    }

    /**
     * true shows the four bubbles and starts their animation. false hides and stops them, and also
     * hides the choice buttons and the selected-bubble marker.
     */
    private void setQiPaoVisible(boolean pa) {
        if (pa) {
            paopao1.setVisibility(View.VISIBLE);
            paopao2.setVisibility(View.VISIBLE);
            paopao3.setVisibility(View.VISIBLE);
            paopao4.setVisibility(View.VISIBLE);

            CommonAnimation.setQipaoAnimation(paopao1);
            CommonAnimation.setQipaoAnimation(paopao2);
            CommonAnimation.setQipaoAnimation(paopao3);
            CommonAnimation.setQipaoAnimation(paopao4);
        } else {
        	paopao1.setVisibility(View.INVISIBLE);
            paopao2.setVisibility(View.INVISIBLE);
            paopao3.setVisibility(View.INVISIBLE);
            paopao4.setVisibility(View.INVISIBLE);

            CommonAnimation.stopQipiaoAnimation(paopao1);
            CommonAnimation.stopQipiaoAnimation(paopao2);
            CommonAnimation.stopQipiaoAnimation(paopao3);
            CommonAnimation.stopQipiaoAnimation(paopao4);

            chara1.setVisibility(View.GONE);
            chara2.setVisibility(View.GONE);
            chara3.setVisibility(View.GONE);
            chara4.setVisibility(View.GONE);

            mSelectedPaopao.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The marker uses icon slot index + 4; for example, choice 2 lands on slot 6.
     */
    private void setSelectedPaopao(int index) {
        mSelectedPaopao.setVisibility(View.VISIBLE);
        animateButton(mSelectedPaopao, index + 4);
    }

    /**
     * Moves the speech button to spinner slot i, then picks the focus. Slots 7 to 10 focus chara1
     * to chara4, the same slots onFocusChange gives them. Slot 6 focuses nextButton on rows 21 and
     * 277, or on the last choice row after four picks. Any other slot of 0 or more focuses speech.
     */
    private void setViewStatus(int i) {
        setViewLayout(speech, i);

        if (i == 7 || i == 8 || i == 9 || i == 10) {
            if (i == 7)
                CommonUtil.setBtnFocus(chara1);
            if (i == 8)
                CommonUtil.setBtnFocus(chara2);
            if (i == 9)
                CommonUtil.setBtnFocus(chara3);
            if (i == 10)
                CommonUtil.setBtnFocus(chara4);
        } else if (i == 6 && (index == 21 || index == 277
                || (num >= 4 && index == codeList[3]))) {
            CommonUtil.setBtnFocus(nextButton);
        } else {
            if (i >= 0) {
                CommonUtil.setBtnFocus(speech);
            }
        }
    }

  
    /**
     * The service is started so that it outlives the binding, then bound through
     * serviceConnection.
     */
    private void startAudioService() {
        Intent intent = new Intent();
        intent.setClass(Level14_1Activity.this, AudioService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinding comes before stopping. unbindService throws if nothing is bound, which is why
     * every caller wraps this in a try block.
     */
    private void stopAudioService() {
        Intent intent = new Intent();
        intent.setClass(Level14_1Activity.this, AudioService.class);
        unbindService(serviceConnection);
        stopService(intent);
    }

    /**
     * currentStatus is stored so that onFocusChange can put the hand back on the speech button's
     * slot.
     */
    final void refreshViewStatus() {
        this.currentStatus = LayoutTable.findSecondByFirst(
                LayoutTable.wheelIndexPairs, index);
        setViewStatus(currentStatus);
    }

    /**
     * Numbers 0 and 1 load mp3 2; numbers 2 to 11 load their own mp3; 12 to 15 load raw effects.
     * The applause file for 15 is picked at random once per screen. Loads are asynchronous, so a
     * sound played before its load finishes stays silent.
     */
    private void loadSounds() {

        // add every sound effects
        String voiceId;

        for (int i = 0; i < 12; i++) {
            SoundInfo soundInfo = new SoundInfo();
            soundInfo.index = i;
            if (i < 2) {
                voiceId = MediaCommon.getLevel14Mp3(2);
                soundInfo.soundId = soundPool.load(voiceId, 1);
            } else {
                voiceId = MediaCommon.getLevel14Mp3(i);
                soundInfo.soundId = soundPool.load(voiceId, 1);
            }
            soundList.add(soundInfo);
        }

        SoundInfo soundInfo12 = new SoundInfo();
        soundInfo12.index = 12;
        soundInfo12.soundId = soundPool.load(this, R.raw.bei, 1);
        soundList.add(soundInfo12);

        SoundInfo soundInfo13 = new SoundInfo();
        soundInfo13.index = 13;
        soundInfo13.soundId = soundPool.load(this, R.raw.tsetpanduan, 1);
        soundList.add(soundInfo13);

        SoundInfo soundInfo14 = new SoundInfo();
        soundInfo14.index = 14;
        soundInfo14.soundId = soundPool.load(this, R.raw.tsetshijue, 1);
        soundList.add(soundInfo14);

        SoundInfo soundInfo15 = new SoundInfo();
        soundInfo15.index = 15;
        soundInfo15.soundId = soundPool.load(this, BaseCommon.getMp3Id2(context11, "guzhang" + BaseCommon.randData()), 1);
        soundList.add(soundInfo15);

    }

    private void openSuccessLevel() {
        startActivity(new Intent(context11, SuccessActivity.class).putExtra("level", 17));
        finish();
    }

    private void openSuccessEnd() {
        startActivity(new Intent(context11, SuccessActivity.class).putExtra("level", 17));
        finish();
    }

    /**
     * The first block handles back and next before the click gate. Next on rows 129 to 241 opens
     * the success screen and returns. On row 277, openSuccessLevel does not return, so the click
     * still reaches the gate below.
     */
    @Override
    public void onClick(View v) {
        {
            hidePointer();
            if (v == backButton) {
                exitActivity();
                return;
            } else if (v == nextButton) {
                hideHints();

                if (index >= 129 && index <= 241) {
                    startActivity(new Intent(context11, SuccessActivity.class).putExtra("level", 17));
                    finish();
                    return;
                } else if (index == 277) {
                    openSuccessLevel();
                }
            }
        }

        // A click is ignored while the gate is closed; logState plays the click sound only for
        // clicks that pass it.
        if (isChazhi)
            return;
        isChazhi = true;
        logState();

        // On one of the four line-offset rows, the speech button also marks the matching bubble.
        if (v == speech) {
            int lineOffset = LayoutTable.lineOffsets[0];
            if (index == lineOffset) {
                setSelectedPaopao(0);
            } else if (index == LayoutTable.lineOffsets[1]) {
                setSelectedPaopao(1);
            } else if (index == LayoutTable.lineOffsets[2]) {
                setSelectedPaopao(2);
            } else if (index == LayoutTable.lineOffsets[3]) {
                setSelectedPaopao(3);
            }
            // The next button stays visible only on rows 129 to 240.
            if (index < 129 || index >= 241)
                hideNextButton();
            // Row 43 opens the bubble choice; row 241 ends the level before any seek.
            if (index == 43) {
                hideHints();
                setQiPaoVisible(true);
            } else if (index == 241) {
                openSuccessEnd();
                return;
            }

            if (index == 277) {
                openSuccessLevel();
            } else {
                seekToSegment(ConstantRaz4.timeLevel14[index][3]);
            }
        } else {
            if (v == chara1) {
                nextButton.setVisibility(View.VISIBLE);
                setSelectedPaopao(0);
                // Each choice jumps two rows past its line offset.
                seekToSegment(LayoutTable.lineOffsets[0] + 2);
            } else if (v == chara2) {
                nextButton.setVisibility(View.VISIBLE);
                setSelectedPaopao(1);
                seekToSegment(LayoutTable.lineOffsets[1] + 2);
            } else if (v == chara3) {
                nextButton.setVisibility(View.VISIBLE);
                setSelectedPaopao(2);
                seekToSegment(LayoutTable.lineOffsets[2] + 2);
            } else if (v == chara4) {
                nextButton.setVisibility(View.VISIBLE);
                setSelectedPaopao(3);
                seekToSegment(LayoutTable.lineOffsets[3] + 2);
            }
            if (v == chara1 || v == chara2 || v == chara3 || v == chara4) {
                num++;
            }

        }
    }

    /**
     * initData runs before time1 is set and initViews, which starts playback, runs last. On
     * "MagicBox" devices the delay is fixed at 800 ms, overriding Tools.delayTime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level14_main);
        initData();
        time1 = Tools.delayTime();

        if (Constant.deviceName != null && Constant.deviceName.contains("MagicBox")) {
            time1 = 800;
        }
        initViews();
    }

    /**
     * playing is cleared first so that a running polling loop exits before the player is released.
     */
    @Override
    protected void onDestroy() {

        playing = false;
        super.onDestroy();
        mResumeId = 0;
        releasePlayer();
    }


    /**
     * The hasFocus flag is ignored, so both gaining and losing focus move the hand; slot 11
     * belongs to the back button.
     */
    @Override
    public void onFocusChange(View v, boolean s) {

        if (v == chara1) {
            restartPointer(7);
        } else if (v == chara2) {
            restartPointer(8);
        } else if (v == chara3) {
            restartPointer(9);
        } else if (v == chara4) {
            restartPointer(10);
        } else if (v == speech) {
            restartPointer(currentStatus);
        } else if (v == nextButton) {
            restartPointer(6);
        } else if (v == backButton) {
            restartPointer(11);
        }
    }


    /**
     * Back exits at once and consumes the key; Home only pauses, then passes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            pausePlayback();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The position is saved before pausePlayback so that onResume can seek back to it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (null != videoView) {
                mResumeId = videoView.getCurrentPosition();
            }

        } catch (Exception e) {
        }
        getWindow().getDecorView().setKeepScreenOn(false);
        pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getWindow().getDecorView().setKeepScreenOn(true);
        // The first resume is skipped because initViews already started playback. Later resumes
        // restart the video at the position saved in onPause. They start a new poll thread with
        // a new token.
        if (resumeCount > 0 && null != videoView) {
            videoView.start();
            videoView.seekTo(mResumeId);
            playToken++;
            startPlayback(playToken);

        }
        // Music is restarted only on later resumes, since the first resume follows initViews,
        // which already started it.
        if (resumeCount > 0 && Tools.isPlayMusic()) {
            startBackgroundMusic();
        }
        resumeCount++;
    }


}
