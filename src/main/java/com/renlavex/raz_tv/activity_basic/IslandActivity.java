/*
 * Runs the level-selection screen for one island: a background video plays while up to six level
 * buttons sit over it, and a pointing-hand marker moves to whichever button has focus. onCreate
 * reads which island was opened and the screen scale. Each onResume then loads the saved level,
 * places the buttons, plays the video segment for that level and restores focus. A worker thread
 * polls the video position and posts messages to myHandler, sharing isPlay, int_startNumber,
 * endNumber and int_chooseid with the UI thread. Clicks check the unlock level, then download
 * content, open a quiz or start the level.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.TextUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.download.DownloadTask;
import com.renlavex.raz_tv.service.AudioService;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.MyToast;
import com.renlavex.raz_tv.utils.Tools;

/**
 * 游戏岛选关界面
 */
public class IslandActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * Horizontal factor from the 1920x1080 design layout to the real screen, e.g. 1280 px wide
     * gives 0.667; passed to every bounds-table placement.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private int offsetX = 0;
    private int offsetY = 0;
    private float scale = 1f;
    MyVideoView myVideoView;
    ImageButton islandLevel1;
    ImageButton islandLevel2;
    ImageButton islandLevel3;
    ImageButton islandLevel4;
    ImageButton islandLevel5;
    ImageButton islandLevel6;
    ImageView left_Hand_Dialog_view;
    /**
     * Video path for this island; null or empty hides the video view and the hand marker in
     * setVideoPath.
     */
    private String video;
    private Context context10;
    AudioService aservice;
    /**
     * Guards the polling loop and the end check; setIslandPlaySegment clears it before each new
     * segment.
     */
    boolean isPlay = false;
    /**
     * Segment start and end in video milliseconds, already shifted earlier by timer; written on
     * the UI thread and read by the polling thread.
     */
    int int_startNumber = 0;
    private int endNumber = 0;
    /**
     * Level id whose segment is played; set from the saved level on each resume and re-read by the
     * polling loop on every pass.
     */
    int int_chooseid = 0;
    /**
     * Row of the island table that gives the segment window (columns 0 and 1).
     */
    private int int_flag = 0;
    /**
     * Row of the island table whose column 0 is the seek target.
     */
    private int flag_seekto = 0;
    /**
     * Set on each resume; the polling loop posts message 0 only while it is true.
     */
    boolean isStart = true;
    ViewHelper mutual;
    /**
     * Island index from the "island" extra; 0 to 3 select the tables used for timing and layout.
     */
    int islandFlag = 0;
    /**
     * Highest level reached on this island, read from CacheSp; clicks above isLevel + 1 are
     * refused.
     */
    private int isLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.island);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStart = true;
        // Progress is reloaded on every resume, so returning from a finished level shows the new
        // unlock state.
        isLevel = new CacheSp().getIslandLevel(context10, islandFlag);
        int_chooseid = isLevel;
        // Buttons are placed before playIslandShow so the segment and focus match the visible
        // layout.
        updateButtonVisibility();
        playIslandShow();
        left_Hand_Dialog_view.setVisibility(View.GONE);
        // releaseVideo in onPause drops the view, so the video is set up again here from the seek
        // row's start time.
        setVideoPath(getIslandValue(flag_seekto, 0));
        // Level 4 or 5 focuses the next button only when the island has it (island 2 has five
        // buttons, island 3 has six); otherwise focus falls back to the first button. Levels below
        // 4 leave focus unchanged.
        if (int_chooseid == 4) {
            if (islandFlag == 2 || islandFlag == 3) {
                if (int_chooseid == 4) {
                    CommonUtil.setBtnFocus(islandLevel5);
                    setIslandFocusPosition(4);
                }
            } else {
                CommonUtil.setBtnFocus(islandLevel1);
            }
        } else if (int_chooseid == 5) {
            if (islandFlag == 3 && int_chooseid == 5) {
                CommonUtil.setBtnFocus(islandLevel6);
                setIslandFocusPosition(5);
            } else {
                CommonUtil.setBtnFocus(islandLevel1);
            }
        } else if (int_chooseid == 6) {
            CommonUtil.setBtnFocus(islandLevel1);
        }
        if (Tools.isPlayMusic()) {
            bootBackGround();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the screen sleep again once the activity is no longer in front.
        getWindow().getDecorView().setKeepScreenOn(false);
        try {
            if (Tools.isPlayMusic()) {
                // The service is unbound only when music is on, matching the bind in onResume.
                unbindAudioService();
            }
            myVideoView.pause();
        } catch (Exception e) {
        }
        // Runs after the try block, so the video is released even if pausing threw.
        releaseVideo();
    }

    private void bootBackGround() {
        // The player is stored in a static field on AudioService, so the service plays this track
        // once bound.
        AudioService.mediaPlayer = MediaPlayer.create(context10, R.raw.background_music);
        bindAudioService();
    }

    /**
     * Only disconnection is handled: it clears aservice.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            aservice = null;
        }
    };

    private void bindAudioService() {
        Intent i = new Intent();
        i.setClass(this, AudioService.class);
        // Started and bound both, so it runs as a started service as well as a bound one;
        // unbindAudioService reverses both.
        startService(i);
        bindService(i, conn, Context.BIND_AUTO_CREATE);
    }

    private void unbindAudioService() {
        Intent i = new Intent();
        i.setClass(this, AudioService.class);
        // Unbinds first, then stops, undoing bindAudioService in reverse order.
        unbindService(conn);
        stopService(i);
    }

    private void pauseBackground() {
        // Same steps as onPause but keeps the video view alive; used when leaving for a level.
        try {
            if (Tools.isPlayMusic()) {
                unbindAudioService();
            }
            myVideoView.pause();
        } catch (Exception e) {
        }
    }

    private void initData() {
        context10 = this;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getExtras() must not be null here, so the launching intent has to carry the "island"
        // int.
        islandFlag = extras.getInt("island");
        mutual = new ViewHelper();
        video = CommonUtil.islandVideoPath(context10, islandFlag);
        scaleX = screenWidth / 1920f;
        scaleY = screenHeight / 1080f;
        // MagicBox devices play the segments earlier
        if(Constant.deviceName!=null && Constant.deviceName.contains("MagicBox")){
            // Every segment boundary is shifted this many milliseconds earlier; on other devices
            // timer stays 0.
            timer= 1000;
        }

    }

    private void setIslandPlaySegment(int index) {
        try {
            isPlay = false;
            // Example: a row of 12000 and 15000 with timer 1000 gives a window of 11000 to 14000.
            int_startNumber = getIslandValue(int_flag, 0) - timer;
            endNumber = getIslandValue(int_flag, 1) - timer;
            myVideoView.pause();
            // The seek target is not shifted by timer, only the window is.
            int num = getIslandValue(flag_seekto, 0);
            myVideoView.seekTo(num);
            myVideoView.start();
            // Each call starts a fresh polling thread.
            performProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        myVideoView = (MyVideoView) findViewById(R.id.my_videoview);
        islandLevel1 = (ImageButton) findViewById(R.id.island_level_1);
        islandLevel2 = (ImageButton) findViewById(R.id.island_level_2);
        islandLevel3 = (ImageButton) findViewById(R.id.island_level_3);
        islandLevel4 = (ImageButton) findViewById(R.id.island_level_4);
        islandLevel5 = (ImageButton) findViewById(R.id.island_level_5);
        islandLevel6 = (ImageButton) findViewById(R.id.island_level_6);
        left_Hand_Dialog_view = (ImageView) findViewById(R.id.island_nav_left_hand);

        islandLevel1.setOnFocusChangeListener(this);
        islandLevel2.setOnFocusChangeListener(this);
        islandLevel3.setOnFocusChangeListener(this);
        islandLevel4.setOnFocusChangeListener(this);
        islandLevel5.setOnFocusChangeListener(this);
        islandLevel6.setOnFocusChangeListener(this);

        islandLevel1.setOnClickListener(this);
        islandLevel2.setOnClickListener(this);
        islandLevel3.setOnClickListener(this);
        islandLevel4.setOnClickListener(this);
        islandLevel5.setOnClickListener(this);
        islandLevel6.setOnClickListener(this);
    }

    final void setIslandFocusPosition(int index) {
        int[][] islandPosition = null;

        if (islandFlag == 0) {
            islandPosition = LayoutTable.boxBoundsA;
        } else if (islandFlag == 1) {
            islandPosition = LayoutTable.boxBoundsB;
        } else if (islandFlag == 2) {
            islandPosition = LayoutTable.balloonBoundsA;
        } else if (islandFlag == 3) {
            islandPosition = LayoutTable.balloonBoundsB;
        }

        // 动画
        mutual.applyPosition(left_Hand_Dialog_view, index, islandPosition,
                scaleX, scaleY, screenWidth, screenHeight);
        left_Hand_Dialog_view.setVisibility(View.VISIBLE);
        // The animation call returns the view, which replaces the field so later calls act on the
        // animated view.
        left_Hand_Dialog_view = (ImageView) mutual.startScaleAnimation(left_Hand_Dialog_view);
    }

    private void animateIslandButton(View view, int index) {
        int[][] bounds = null;
        if (islandFlag == 0) {
            bounds = LayoutTable.boxBoundsA;
        } else if (islandFlag == 1) {
            bounds = LayoutTable.boxBoundsB;
        } else if (islandFlag == 2) {
            bounds = LayoutTable.balloonBoundsA;
        } else if (islandFlag == 3) {
            bounds = LayoutTable.balloonBoundsB;
        }

        // Places the button with the same per-island bounds table the hand marker uses, so the
        // marker lines up with the button.
        mutual.applyViewPosition(view, index, bounds, scaleX, scaleY, offsetX, offsetY, scale);
    }

    final void performProgress() {
        // Work leaves the UI thread; results come back through myHandler messages.
        new Thread(new IslandShowTask(this)).start();
    }

    private void updateButtonVisibility() {
        animateIslandButton(islandLevel1, 0);
        animateIslandButton(islandLevel2, 1);
        animateIslandButton(islandLevel3, 2);
        animateIslandButton(islandLevel4, 3);
        
        // Island 2 adds a fifth button, island 3 a fifth and sixth; every other island hides both.
        if (islandFlag == 2) {
            animateIslandButton(islandLevel5, 4);
            setExtraButtonsVisibility(View.VISIBLE, View.GONE);
        } else if (islandFlag == 3) {
            animateIslandButton(islandLevel5, 4);
            animateIslandButton(islandLevel6, 5);
            setExtraButtonsVisibility(View.VISIBLE, View.VISIBLE);
        } else {
            setExtraButtonsVisibility(View.GONE, View.GONE);
        }
    }
    
    private void setExtraButtonsVisibility(int level5, int level6) {
        islandLevel5.setVisibility(level5);
        islandLevel6.setVisibility(level6);
    }
    
    private void setVideoPath(int pos) {
        // Fetched again because releaseVideo sets the field to null.
        myVideoView = (MyVideoView) findViewById(R.id.my_videoview);
        if (video != null && !video.equals("")) {
            myVideoView.setVisibility(View.VISIBLE);
            mutual.setupVideoAt(myVideoView, video, pos);
            performProgress();
        } else {
            myVideoView.setVisibility(View.GONE);
            // With no video the hand marker is stopped and hidden as well.
            CommonAnimation.stopShouAnimation(left_Hand_Dialog_view);
            left_Hand_Dialog_view.setVisibility(View.GONE);
        }
    }

    final void checkVideoProgressComplete() {
        try {
            // Only a segment still marked playing that has reached its end recomputes the window
            // and posts message 2.
            if (myVideoView.getCurrentPosition() >= endNumber && isPlay) {
                int_startNumber = getIslandValue(int_flag, 0) - timer;
                endNumber = getIslandValue(int_flag, 1) - timer;
                myHandler.sendMessage(myHandler.obtainMessage(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void performVideoProgress() {
        int progress = 0;
        try {
            // i takes the current int_chooseid on each pass, so a selection change during playback
            // is picked up.
            for (int i = int_chooseid; isPlay && myVideoView != null; i = int_chooseid) {
                Thread.sleep(20);
                // Checked again after the sleep because the UI thread may have stopped play or
                // released the view meanwhile.
                if (!isPlay || myVideoView == null) {
                    break;
                }
                progress = myVideoView.getCurrentPosition();
                if (progress >= endNumber)
                    break;
                // Once past the window start, message 0 with the level id is posted on every 20 ms
                // tick until the end is reached.
                if (progress >= int_startNumber && isStart) {
                    myHandler.sendMessage(myHandler
                            .obtainMessage(0, Integer.valueOf(i)));
                }
                if (progress >= endNumber)
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs however the loop ends, including after a caught exception.
        checkVideoProgressComplete();
    }

    /**
     * Gets message 0 with a level id and message 2 at segment end, both sent from polling threads.
     */
    Handler myHandler = new IslandHandler(this);

    private void playIslandShow() {
        try {
            CommonAnimation.stopShouAnimation(left_Hand_Dialog_view);
            left_Hand_Dialog_view.setVisibility(View.INVISIBLE);
            // The pair holds the seek row at index 0 and the window row at index 1 for the chosen
            // level.
            Object[] values = new ViewHelper().getIndexPair(context10, int_chooseid);
            int_flag = (Integer) values[1];
            flag_seekto = (Integer) values[0];
            setIslandPlaySegment(int_chooseid);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects the timing table by islandFlag and returns column x of row index; any flag outside 0
     * to 3 leaves array null and indexing throws.
     */
    private int getIslandValue(int index, int x) {
        int array[][] = null;
        if (islandFlag == 0) {
            array = Constant.island_1;
        } else if (islandFlag == 1) {
            array = Constant.island_2;
        } else if (islandFlag == 2) {
            array = Constant.island_3;
        } else if (islandFlag == 3) {
            array = Constant.island_4;
        }
        return array[index][x];
    }

    /**
     * Milliseconds subtracted from segment bounds; 0 unless initData sets 1000.
     */
    private int timer = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseVideo checks for null, so running it after onPause already released the view does
        // nothing.
        releaseVideo();

    }

    private void releaseVideo() {
        try {
            if (myVideoView != null) {
                myVideoView.stopPlayback();
                myVideoView = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Runs on focus gain and loss alike; buttons map to zero-based bounds indices 0 to 5.
        if (view == islandLevel1) {
            setIslandFocusPosition(0);
        } else if (view == islandLevel2) {
            setIslandFocusPosition(1);
        } else if (view == islandLevel3) {
            setIslandFocusPosition(2);
        } else if (view == islandLevel4) {
            setIslandFocusPosition(3);
        } else if (view == islandLevel5) {
            setIslandFocusPosition(4);
        } else if (view == islandLevel6) {
            setIslandFocusPosition(5);
        }
    }

    private void downloadIsland(String url, String fileName) {
        if (new MyToast().hasInternetConnection(context10)) {
            // With no SD card or an empty URL nothing happens and no message is shown.
            if (Tools.sdCard(context10) && url != null && !url.equals("")) {
                new DownloadTask(url, downloadPath, fileName, "1", fileName, context10)
                        .execute(new Void[0]);
            }
        } else {
            new MyToast().showTextToast(context10, "网络异常，请链接网络");
        }
    }

    private void showQuizView(int index) {
        Class quizClass = CommonUtil.classesQuizView(index);
        // Nothing opens when no quiz class is found for the index.
        if (quizClass != null) {
            startActivity(new Intent(context10, quizClass));
        }
    }

    private void enterLevel(int level) {
        String url = CommonUtil.downloadUrl(islandFlag, level);
        String fileName = CommonUtil.downloadFileName(islandFlag);
        // The array holds whether the level is a quiz at index 0 and the game level at index 1.
        Object[] levelValue = CommonUtil.getLevelValue(islandFlag, level);
        boolean isQuiz = (Boolean) levelValue[0];
        int gameLevel = (Integer) levelValue[1];
        // Only one level past the saved one is open: with isLevel 2, levels 1 to 3 open and level
        // 4 shows the toast.
        if (isLevel + 1 < level) {
            new MyToast().showTextToast(context10, "还没有玩到这一关哦");
        } else if (CommonUtil.islandLoad(context10, islandFlag, level, url, downloadPath, fileName)) {
            downloadIsland(url, fileName);
        } else if (isQuiz) {
            showQuizView(islandFlag + 1);
        } else {
            startActivity(new Intent(context10, LevelGameActivity.class).putExtra("level", gameLevel));
        }
    }

    private void showLevelGame(int level) {
        if (Tools.isBftv(context10)) {
            int baseIndex = new BaseCommon().islandValues(islandFlag);
            // Maps the island-local level to a global id, e.g. a base of 6 and level 3 gives the
            // key "basic_9".
            int actualLevel = baseIndex + level;
            String basic_id = "basic_" + actualLevel;
            String basic_url = new CacheSp().spGetBasicUrl(context10, basic_id);
            // A blank cached URL shows the network toast and opens nothing.
            if (!TextUtil.isBlank(basic_url)) {
                startActivity(new Intent(context10, PlayVideoViewActivity.class)
                        .putExtra("path", basic_url)
                        .putExtra("level", actualLevel));
            } else {
                new MyToast().showTextToast(context10, "网络异常，获取数据失败");
            }
        } else {
            enterLevel(level);
            // Runs after enterLevel whatever it chose, even when only a toast was shown.
            pauseBackground();
        }
    }
    
    @Override
    public void onClick(View view) {
        // Clicks pass one-based levels 1 to 6, while focus uses indices 0 to 5.
        if (view == islandLevel1) {
            showLevelGame(1);
        } else if (view == islandLevel2) {
            showLevelGame(2);
        } else if (view == islandLevel3) {
            showLevelGame(3);
        } else if (view == islandLevel4) {
            showLevelGame(4);
        } else if (view == islandLevel5) {
            showLevelGame(5);
        } else if (view == islandLevel6) {
            showLevelGame(6);
        }
    }

}
