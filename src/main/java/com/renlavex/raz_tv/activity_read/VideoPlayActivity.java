/*
 * Plays a video full screen from the path extra, with a standard media controller and with
 * completion, prepared and error listeners. A receiver for the system close-dialogs broadcast is
 * registered from onCreate to onDestroy. Pause records the position and resume seeks back to it.
 * On destroy the path and, under the rule noted there, the position are saved to shared
 * preferences before playback stops.
 */
package com.renlavex.raz_tv.activity_read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

public class VideoPlayActivity extends BaseActivity{
	VideoView videoView;
	String videoPath;
	private MediaController mediaController;
	Context context;
	/**
	 * 保存视频当前正在播放的位置
	 */
	private int savedPosition = 0;
	
	private void setupVideo() {
		videoView = (VideoView) findViewById(R.id.video_view);
		// A missing or empty path shows a toast and skips setup, leaving videoView with no source.
		if (videoPath == null || videoPath.equals("")) {
			Toast.makeText(context, "视频不存在", Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(context, "加载中...", Toast.LENGTH_LONG).show();
		mediaController = new MediaController(this);
		videoView.setVideoURI(Uri.parse(videoPath));
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		videoView.start();
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// closeReceiver is set by a field initializer, so it already exists when registered here.
		registerReceiver(closeReceiver, filter);
		setContentView(R.layout.layout_common_videoview);
		context = VideoPlayActivity.this;
		videoPath = getIntent().getExtras().getString("path");
		setupVideo();
	}
	
	private final BroadcastReceiver closeReceiver = new CloseSystemDialogsReceiver(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
		savedPosition = 0;
		if (videoView != null) {
			// The path is always saved, but the position only when it is non-zero, so a zero keeps
			// the previously stored position. A position at the end is stored as zero.
			CommonSharePreferences.setVideoPath(context, videoPath);
			int currentPosition = videoView.getCurrentPosition();
			int duration = videoView.getDuration();
			if (duration > 0 && currentPosition >= duration) {
				CommonSharePreferences.setVideoPosition(context, 0);
			} else if (currentPosition != 0) {
				CommonSharePreferences.setVideoPosition(context, currentPosition);
			}
			videoView.stopPlayback();
		}
		videoView = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		getWindow().getDecorView().setKeepScreenOn(false);
		try {
			if (videoView != null) {
				// The position is read before pausing so onResume can seek back to it; on the
				// first resume it is still 0.
				savedPosition = videoView.getCurrentPosition();
				videoView.pause();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		if (videoView != null) {
			videoView.start();
			videoView.seekTo(savedPosition);
		}
	}
}
