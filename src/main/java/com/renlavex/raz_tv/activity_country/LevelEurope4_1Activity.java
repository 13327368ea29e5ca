/*
 * Runs a video-driven picture quiz. A looping video plays in segments whose start, end, successor
 * row and question flag come from rows of ConstantEp.timeEpLevel4_1. Background threads poll the
 * playback position and post numbered messages to a handler. Eight targets come from one shuffled
 * list holding each of four ids twice. For each question the target image slides in, four answer
 * buttons land in shuffled slots and a sound plays; a click is checked against the target and
 * marked with a tick or cross. The playId counter ties each polling thread to one segment run, so
 * a seek or resume retires older pollers.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.AnswerChecker;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.LookupTables;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.LayoutParameters;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.Tools;

import java.io.File;
import java.util.Random;

public class LevelEurope4_1Activity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener{
    /**
     * Scale factors from a 1920x1080 design grid; on a 1280x720 screen both come out as 0.6667.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    private ImageView pictureView;
    private ImageView handHint;
    private ImageButton answerButton1;
    private ImageButton answerButton2;
    private ImageButton answerButton3;
    private ImageButton answerButton4;

    private ImageButton soundButton;

    private ImageView targetImage;
    private ImageView resultImage;
    private Resources resources;

    private String packageName;

    private ViewHelper pictureHelper;

    /**
     * Screen slot of each answer button, index 0..3 matching answerButton1..4. It is filled by
     * showAnswers and read by onFocusChange, so it only holds values after the first showAnswers.
     */
    private int[] answerOrder;

    Context context;
    MyVideoView videoView;
    private String videoPath;
    private ViewHelper videoHelper;

    private MediaPlayer musicPlayer = null;
    private MediaPlayer effectPlayer = null;
    private boolean paused = false;

    /**
     * Cleared while seeking or shutting down; a poll loop only keeps reading positions while this
     * is true.
     */
    boolean playing = false;
    int startTime = 0;
    private int endTime = 0;
    /**
     * Generation counter: each poll thread receives the value current when it starts and stops
     * acting as soon as this field moves on.
     */
    int playId = 0;

    /**
     * Lets message 0 be posted once per segment run on a question row; seekSegment sets it again.
     */
    boolean promptPending = true;
    int currentIndex = 0;
    private int currentHintIndex = 0;
    private int remainingQuestions = 0;
    private float viewScale = 1.0f;
    /**
     * Playback position in milliseconds, captured in onPause or restored from saved state, which
     * onResume seeks back to.
     */
    private int savedPosition = 0;

    /**
     * Cleared by the first accepted click, so a second click cannot be scored for the same
     * question.
     */
    boolean canAnswer = true;

    /**
     * Target ids for the eight questions, each of 0..3 twice, shuffled once in initData.
     * sequenceIndex walks this list and wraps from 8 back to 0 in nextQuestion.
     */
    int[] sequence = { 0, 1, 2, 3, 0, 1, 2, 3};
    int sequenceIndex = 0;
    /**
     * Answer slots 0..3. shuffledCopy reorders this array in place for each question as well as
     * returning a copy.
     */
    int[] options = { 0, 1, 2, 3};

    TextView progressText;

    private Random random;
    /**
     * Milliseconds subtracted from every table time before seeking or comparing. For example, a
     * row starting at 12000 with an offset of 1000 seeks to 11000.
     */
    private int pendingQuestionIndex;

    /**
     * Goes from 0 to 1 on the first showAnswers, so default focus is forced only once.
     */
    private int firstAnswerShown;

    /**
     * Seeds the generator with the current time so the shuffles differ between runs.
     */
    public LevelEurope4_1Activity() {
        random = new Random(System.currentTimeMillis());
        pendingQuestionIndex = 0;
        firstAnswerShown = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levels_reading_activity4_1);

        // initData must run first, since initViews reads resources, packageName and the already
        // shuffled sequence.
        initData();
        initViews();
    }

    private void initData() {
        context = this;
        scaleX = screenWidth / 1920f;
        scaleY = screenHeight / 1080f;
        Log.d("QQQQ", "scaleQPW:" + scaleX + "-------------scaleQPH:" + scaleY);
        videoHelper = new ViewHelper();
        videoPath = ConstantEp.path_reading01 + "levelEurope1_1.mp4";
        currentIndex = 0;
        // The first segment takes the raw table times without the offset, because
        // pendingQuestionIndex is only assigned further down.
        startTime = ConstantEp.timeEpLevel4_1[currentIndex][0];
        endTime = ConstantEp.timeEpLevel4_1[currentIndex][1];
        paused = false;
        playId = 0;
        resources = context.getResources();
        packageName = context.getPackageName();
        shuffleSequence(sequence.length);
        new Thread(new Europe4_1DelayedMessage5Task(this)).start();
        pendingQuestionIndex = Tools.delayTime();
        if(Constant.deviceName != null && Constant.deviceName.contains("MagicBox")) {//针对机顶盒播放 复位时间
            pendingQuestionIndex = 1000;
        }
        firstAnswerShown = 0;
        MediaCommon.initSoundPool(MediaCommon.Ep04_1Mp3, ConstantEp.path_reading01);
        MediaCommon.initCommonSoundPool(context);// 音效

    }

    private void initViews() {

        videoView = (MyVideoView) findViewById(R.id.video_view);
        pictureView = (ImageView) findViewById(R.id.picture_view);
        handHint = (ImageView) findViewById(R.id.question_hand);

        answerButton1 = (ImageButton) findViewById(R.id.answer_button1);
        answerButton2 = (ImageButton) findViewById(R.id.answer_button2);
        answerButton3 = (ImageButton) findViewById(R.id.answer_button3);
        answerButton4 = (ImageButton) findViewById(R.id.answer_button4);

        answerButton1.setOnClickListener(this);
        answerButton2.setOnClickListener(this);
        answerButton3.setOnClickListener(this);
        answerButton4.setOnClickListener(this);

        targetImage = (ImageView) findViewById(R.id.target_image);
        // Shows the first target before any question starts; getIdentifier returns 0 when no
        // drawable has that name.
        int imgRes = resources.getIdentifier(AnswerChecker.drawableNames[sequence[sequenceIndex]], "drawable", packageName);
        targetImage.setImageResource(imgRes);

        resultImage = (ImageView) findViewById(R.id.result_image);
        progressText = (TextView) findViewById(R.id.progress_text);
        progressText.setText("0/8");
        progressText.setVisibility(View.VISIBLE);
        placeView(progressText, 4);

        soundButton = (ImageButton) findViewById(R.id.sound_button);
        placeView(soundButton, 5);
        soundButton.setOnClickListener(this);

        handHint.setOnClickListener(this);
        handHint.setVisibility(View.GONE);


        CommonUtil.setBtnFocusStatus(videoView, false);
        answerButton1.setOnFocusChangeListener(this);
        answerButton2.setOnFocusChangeListener(this);
        answerButton3.setOnFocusChangeListener(this);
        answerButton4.setOnFocusChangeListener(this);
        soundButton.setOnFocusChangeListener(this);
        pictureView.setOnFocusChangeListener(this);
        pictureHelper = new ViewHelper();
        // Positions pictureView from entry 9 of LayoutTable.keypadBounds, scaled to this screen.
        pictureHelper.setPositionParams(pictureView, 9, LayoutTable.keypadBounds, scaleX, scaleY);

        if(Tools.isPlayMusic()){
            playMusic(MediaCommon.getEp04_1Mp3(0));
        }


        startSegment(playId);
        videoHelper.setupVideo(videoView, videoPath);
    }

    /**
     * Each call spawns a thread that runs setCirclePlay for the given generation. Older threads
     * end on their own once playId differs from theirs.
     */
    final void startSegment(int comeFrom) {
        new Thread(new Europe4_1CirclePlayTask(this, comeFrom)).start();
    }

    /**
     * Jumps to table row index. playing is cleared and playId bumped before the seek so the
     * running poller stops, then a new poller starts for the new row. Exceptions are swallowed, so
     * a bad row leaves whatever fields were set before the failure.
     */
    final void seekSegment(int index) {
        try {
            playing = false;
            playId++;
            startTime = ConstantEp.timeEpLevel4_1[index][0] - pendingQuestionIndex;
            endTime = ConstantEp.timeEpLevel4_1[index][1] - pendingQuestionIndex;
            videoView.seekTo(ConstantEp.timeEpLevel4_1[index][0] - pendingQuestionIndex);
            currentIndex = index;
            promptPending = true;
            startSegment(playId);
            playing = true;
        } catch (Exception e) {
        }
    }

    final void showAnswers() {
        // answerOrder[k] is the screen slot of answerButton(k+1); for example {2,0,3,1} puts
        // answerButton1 in slot 2 and answerButton2 in slot 0.
        answerOrder = shuffledCopy(options, options.length);
        // Plays the sound for the current target id, the same one the sound button replays.
        MediaCommon.playSoundPool(sequence[sequenceIndex]);
        placeView(answerButton1, answerOrder[0]);
        placeView(answerButton2, answerOrder[1]);
        placeView(answerButton3, answerOrder[2]);
        placeView(answerButton4, answerOrder[3]);
        answerButton1.setVisibility(View.VISIBLE);
        answerButton2.setVisibility(View.VISIBLE);
        answerButton3.setVisibility(View.VISIBLE);
        answerButton4.setVisibility(View.VISIBLE);
        soundButton.setVisibility(View.VISIBLE);
        if(firstAnswerShown == 0) {
            firstAnswerShown++;
            CommonUtil.setBtnFocus(answerButton1);// 默认focus 第一个答案上面
        }
    }

    /**
     * Slides the target image back down and hides every question control, including the result
     * mark and the hand hint.
     */
    final void hideAnswers() {
        slideTarget(false);
        answerButton1.setVisibility(View.GONE);
        answerButton2.setVisibility(View.GONE);
        answerButton3.setVisibility(View.GONE);
        answerButton4.setVisibility(View.GONE);
        resultImage.setVisibility(View.GONE);
        soundButton.setVisibility(View.GONE);
        hideHandHint();
    }

    /**
     * Clearing playing first makes any poll thread leave its loop before the video view is
     * released and the activity finishes.
     */
    final void exitActivity() {
        try {
            playing = false;
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (videoView != null) {
                videoView.stopPlayback();
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Called from onDestroy. It releases music, video and effect players in that order, and an
     * exception skips the remaining releases without logging.
     */
    private void releaseMedia() {
        try {
            playing = false;
            if (musicPlayer != null) {
                musicPlayer.release();
                musicPlayer = null;
            }

            if (videoView != null) {
                videoView.stopPlayback();
                videoView = null;
            }

            if (effectPlayer != null) {
                effectPlayer.release();
                effectPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    private void pauseMedia() {
        try {
            if (videoView != null) {
                videoView.pause();
            }

            if (musicPlayer != null) {
                musicPlayer.pause();
            }

            if (effectPlayer != null) {
                effectPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Body of each polling thread. It samples the position every 50 ms until the segment end is
     * reached or this generation is retired. Then, if the video still plays, it advances to the
     * next row's times and posts message 2. Reads and writes of the shared index and time fields
     * happen on this thread as well as the UI thread.
     */
    final void setCirclePlay(int index) {
        System.out.println("currentIndex:" + currentIndex + "-------startTime:" + startTime + "--endTime：" + endTime);
        Log.d("TESTQQ", "currentIndex:" + currentIndex + "-------startTime:" + startTime + "--endTime：" + endTime);
        int curPos = videoView.getCurrentPosition();
        // Poll the video until the current segment ends or the segment is superseded
        do {
            try {
                Thread.sleep(50L);
                // Leaves the loop when playId has moved past this poller, playback was stopped, or
                // the view was released.
                if (index == playId && playing && videoView != null) {
                    curPos = videoView.getCurrentPosition();
                    // A value of 1 in column 4 marks a question row. Message 0 carries the row
                    // index and is posted once, because promptPending is then cleared.
                    if (ConstantEp.timeEpLevel4_1[currentIndex][4] == 1 && promptPending) {
                        promptPending = false;
                        handler.sendMessage(handler.obtainMessage(0, Integer.valueOf(currentIndex)));
                    }
                    if (curPos >= endTime) {
                        break;
                    }
                    continue;
                }
                break;
            } catch (Exception e) {
            }
        } while (curPos < endTime);
        try {
            // Only the still-current generation acts here; a poller retired by a seek or resume
            // does nothing.
            if (videoView.isPlaying() && index == playId) {
                // Column 4 equal to 0 marks a pass-through row whose successor is in column 3.
                // Question rows keep currentIndex, so their times are recomputed for the same row.
                if (ConstantEp.timeEpLevel4_1[currentIndex][4] == 0) {
                    currentIndex = ConstantEp.timeEpLevel4_1[currentIndex][3];//标记序号
                    // A successor of 33 ends the run with message 6 and leaves the times
                    // unchanged.
                    if(currentIndex == 33) {
                        handler.sendMessage(handler.obtainMessage(6));
                        return;
                    }
                }
                startTime = ConstantEp.timeEpLevel4_1[currentIndex][0] - pendingQuestionIndex;
                endTime = ConstantEp.timeEpLevel4_1[currentIndex][1] - pendingQuestionIndex;

                // Message 2 carries this poller's generation number, not the row index.
                handler.sendMessage(handler.obtainMessage(2, Integer.valueOf(index)));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scales from a 1280x720 grid and uses LayoutTable.flagBounds, unlike placeView, which uses
     * the 1920x1080 factors.
     */
    private void placeHandHint(View view, int position) {
        videoHelper.applyViewPosition(view, position, LayoutTable.flagBounds, screenWidth / 1280f, screenHeight / 720f, currentHintIndex, remainingQuestions, viewScale);
    }

    /**
     * Each row of AnswerChecker.viewPositions supplies four numbers scaled by scaleX and scaleY.
     * Slots 0..3 hold the answers, 4 the progress text and 5 the sound button.
     */
    private void placeView(View view, int position) {
        view.setLayoutParams(LayoutParameters.setViewPositionParams(AnswerChecker.viewPositions[position][0], AnswerChecker.viewPositions[position][1], AnswerChecker.viewPositions[position][2], AnswerChecker.viewPositions[position][3], scaleX, scaleY, currentHintIndex, remainingQuestions, viewScale));
    }

    final void nextQuestion() {
        // sequence has eight entries, so index 8 wraps to 0 and the targets repeat in the same
        // shuffled order.
        if (sequenceIndex > 7) {
            sequenceIndex = 0;
        }

        int targetId = resources.getIdentifier(AnswerChecker.drawableNames[sequence[sequenceIndex]], "drawable", packageName);
        targetImage.setImageResource(targetId);

        slideTarget(true);
        // The target slides up first; the delayed task started here continues the question after
        // the animation.
        new Thread(new Europe4_1DelayedMessage3Task(this)).start();
    }

    /**
     * Centres a 60dp result mark over the view. At density 2, a view at x=400 with width 200 gives
     * left margin 400+100-60=440.
     */
    private void setLayoutParam(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(context, 60), dpToPx(context, 60));
        params.leftMargin = Float.valueOf(loc[0] + view.getWidth() / 2 - dpToPx(context, 30)).intValue();
        params.topMargin = Float.valueOf(loc[1] + view.getHeight() / 2 - dpToPx(context, 30)).intValue();
        resultImage.setLayoutParams(params);
        resultImage.setVisibility(View.VISIBLE);
    }

    /**
     * comeFrom true means the click was correct. The correct path replays the target sound; the
     * wrong path plays the shared error sound. Each path then starts its own delayed task.
     */
    private void showAnswerResult(View view, boolean comeFrom, int index) {
        if (comeFrom) {
            StatsHelper.trackGamePlay(context, "AnswerCorrect", "Netherlands2");
            int resId = resources.getIdentifier("ep_yes", "drawable", packageName);
            resultImage.setImageResource(resId);
            setLayoutParam(view);

            MediaCommon.playSoundPool(sequence[sequenceIndex]);

            new Thread(new Europe4_1DelayedMessage4Task(this)).start();
        } else {
            StatsHelper.trackGamePlay(context, "AnswerIncorrect", "Netherlands2");
            int resId = resources.getIdentifier("ep_no", "drawable", packageName);
            resultImage.setImageResource(resId);
            setLayoutParam(view);

            MediaCommon.playFuxiSoundPoolError();
            new Thread(new Europe4_1DelayedFlagSetTask(this)).start();
        }
    }

    /**
     * Rounds to the nearest pixel: 60dp at density 1.5 gives (int)(90+0.5)=90.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Makes n*n random swaps among the first n entries of sequence, so 64 swaps for n=8. Swapping
     * only moves values, so the list still holds each of 0..3 twice.
     */
    public void shuffleSequence(int n) {
        for (int j = 0; j < n; j++) {
            for (int k = 0; k < n; k++) {
                int r = Math.abs(random.nextInt()) % n;
                int temp = sequence[k];
                sequence[k] = sequence[r];
                sequence[r] = temp;
            }
        }
    }

    /**
     * Does nothing when the file is missing. Otherwise it replaces any current player with a new
     * looping one, and failures are only printed.
     */
    public void playMusic(String filePath) {
        if (new File(filePath).exists()) {
            try {
                if (musicPlayer != null) {
                    musicPlayer.stop();
                    musicPlayer.release();
                    musicPlayer = null;
                }
                musicPlayer = new MediaPlayer();
                musicPlayer.reset();
                musicPlayer.setDataSource(filePath);
                musicPlayer.setLooping(true);
                musicPlayer.prepare();
                musicPlayer.start();
                musicPlayer.setOnCompletionListener(new Europe4_1CompletionListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shuffles a in place with n*a.length random swaps, then copies it into a new array of length
     * n. Successive calls therefore start from the previous question's order.
     */
    public int[] shuffledCopy(int[] a, int n) {
        int[] copy = new int[n];
        for (int j = 0; j < n; j++) {
            for (int k = 0; k < a.length; k++) {
                int r = Math.abs(random.nextInt()) % n;
                int temp = a[k];
                a[k] = a[r];
                a[r] = temp;
            }
        }
        for (int k = 0; k < a.length; k++) {
            copy[k] = a[k];
        }
        return copy;
    }

    private void pressAnimation(View v) {
        // A 100 ms shrink to 95% about the view's centre, giving press feedback without changing
        // layout.
        Animation beat = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        beat.setDuration(100);
        v.startAnimation(beat);
    }

    /**
     * Showing moves the target up 100dp in 200 ms; hiding moves it down 100dp in 500 ms.
     * Fill-after keeps it at the end position.
     */
    private void slideTarget(boolean show) {
        int offset = dpToPx(context, 100);
        int duration = 500;
        if (show) {
            offset = -offset;
            duration = 200;
        }
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, offset);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        targetImage.startAnimation(animation);
        animation.setFillAfter(true);
    }

    @Override
    public void onClick(View v) {
        // pictureView finishes the activity, while the sound button only replays the target sound.
        // Either click can still fall through to the answer check below.
        if (v == pictureView) {
            exitActivity();
        }
        if(v == soundButton){
            MediaCommon.playSoundPool(sequence[sequenceIndex]);
        }

        // Answers count only while canAnswer is set and the current row is a question row (column
        // 4 non-zero).
        if (canAnswer && ConstantEp.timeEpLevel4_1[currentIndex][4] != 0) {
            // Each button has one fixed correct target id: button 1 wins on 1, button 2 on 0,
            // button 3 on 2, button 4 on 3. Its shuffled screen slot does not change which id it
            // matches.
            if (sequenceIndex <= 7 && v == answerButton1) {
                canAnswer = false;
                pressAnimation(v);
                if (sequence[sequenceIndex] == (1)) {
                    showAnswerResult(v, true, 1);
                } else {
                    showAnswerResult(v, false, 1);
                }
            } else if (sequenceIndex <= 7 && v == answerButton2) {
                canAnswer = false;
                pressAnimation(v);
                if (sequence[sequenceIndex] == (0)) {
                    showAnswerResult(v, true, 0);
                } else {
                    showAnswerResult(v, false, 0);
                }
            } else if (sequenceIndex <= 7 && v == answerButton3) {
                canAnswer = false;
                pressAnimation(v);
                if (sequence[sequenceIndex] == (2)) {
                    showAnswerResult(v, true, 2);
                } else {
                    showAnswerResult(v, false, 2);
                }
            }  else if (sequenceIndex <= 7 && v == answerButton4) {
                canAnswer = false;
                pressAnimation(v);
                if (sequence[sequenceIndex] == (3)) {
                    showAnswerResult(v, true, 3);
                } else {
                    showAnswerResult(v, false, 3);
                }
            }
        }
    }

    /**
     * Receives the poller's messages 0, 2 and 6 as well as messages from the delayed tasks, and
     * runs them on the main thread.
     */
    Handler handler = new Europe4_1MessageHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playing = false;
        // Resetting the row and clearing playing makes any poller still running exit before
        // releaseMedia drops the players.
        currentIndex = 0;
        releaseMedia();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(v == pictureView){
            showHandHint(18);
        }else if(v == answerButton1){
            showHandHint(answerOrder[0]);
        }else if(v == answerButton2){
            showHandHint(answerOrder[1]);
        }else if(v == answerButton3){
            showHandHint(answerOrder[2]);
        }else if(v == answerButton4){
            showHandHint(answerOrder[3]);
        }else if(v == soundButton){
            showHandHint(5);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 18 marks pictureView, which is placed from flagBounds entry 5. Any other value is a slot for
     * placeView, so 5 puts the hint over the sound button.
     */
    private void showHandHint(int answerOrder){
        handHint.setVisibility(View.VISIBLE);
        if(answerOrder == 18) {
            placeHandHint(handHint, 5);
        } else {
            placeView(handHint, answerOrder);
        }
        CommonAnimation.startShouAnimation(handHint);
    }

    private void hideHandHint(){
        CommonAnimation.stopShouAnimation(handHint);
        handHint.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                // Stored so onResume can seek back to the same point after the pause.
                savedPosition = videoView.getCurrentPosition();
            }
        } catch (Exception e) {
        }
        CommonAnimation.stopShouAnimation(handHint);
        getWindow().getDecorView().setKeepScreenOn(false);
        this.pauseMedia();
        MediaCommon.pauseMediaplay();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            savedPosition = savedInstanceState.getInt("preservation");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setKeepScreenOn(true);
        if (videoView != null) {
            // Starting and seeking, then bumping playId, makes any poller from before the pause
            // stop and a fresh one take over.
            videoView.start();
            videoView.seekTo(savedPosition);
            playId++;
            this.startSegment(playId);
        }

        if (musicPlayer != null && !musicPlayer.isPlaying()) {
            // Music resumes only outside the range between LookupTables.musicMuteStart and
            // musicMuteEnd, both exclusive.
            if(currentIndex <= LookupTables.musicMuteStart || currentIndex >= LookupTables.musicMuteEnd) {
                musicPlayer.start();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (videoView != null) {
                // The key "preservation" must match the one read in onRestoreInstanceState.
                outState.putInt("preservation", videoView.getCurrentPosition());
            }
        } catch (Exception e) {
        }
    }


}
