package com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.utils.CommonConstant;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Plays a card's video full screen (VideoPlayer.play(true, seek), request 1) with a media
 * controller that a tap shows or hides. Back or the video's end returns movieName,
 * currentSeekPosition and playing, so the AR screen goes on from there.
 */
public class FullscreenPlayback extends Activity implements MediaPlayer.OnCompletionListener
{
    Lock mediaControllerLock = new ReentrantLock();
    MediaController mediaController;
    private VideoView videoView;
    private String movieName;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fullscreen_layout);
        videoView = (VideoView) findViewById(R.id.surface_view);
        movieName = getIntent().getStringExtra("movieName");
        int seek = getIntent().getIntExtra("currentSeekPosition", 0);

        mediaControllerLock.lock();
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaControllerLock.unlock();
        videoView.setOnCompletionListener(this);
        videoView.setVideoPath(CommonConstant.raz_english_tv + "raz_card_video/" + movieName);
        if (seek > 0)
            videoView.seekTo(seek);
        if (getIntent().getBooleanExtra("shouldPlayImmediately", false))
            videoView.start();

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new FullscreenTapListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }

    private void prepareForTermination()
    {
        Intent result = new Intent();
        result.putExtra("movieName", movieName);
        result.putExtra("currentSeekPosition", videoView.getCurrentPosition());
        result.putExtra("playing", videoView.isPlaying());
        setResult(RESULT_OK, result);
    }

    @Override
    public void onBackPressed()
    {
        prepareForTermination();
        super.onBackPressed();
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        prepareForTermination();
        finish();
    }
}
