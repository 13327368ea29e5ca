/*
 * Plays a video whose location arrives as the "path" extra, in a full-screen window with standard
 * MediaController controls and a top view titled by setTopView. onCreate reads the extras, then
 * setupPlayer shows the content layout, hides the overlay image and starts playback when the path
 * is non-empty. stopPlayer hides the layout and stops and drops the VideoView. Pause and resume
 * toggle keep-screen-on and pause or resume playback.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.ProcessBaseActivity;

public class PlayVideoViewActivity extends ProcessBaseActivity {

	/*
	 * UI
	 */
	private VideoView videoView;
	private MediaController mediaController;
	private RelativeLayout contentLayout;
	private ImageView overlayImage;

	/*
	 * Data
	 */
	int level;

	Context context;

	private String videoPath;

	/**
	 * Bundle.getInt returns 0 if "level" is absent; LevelGameActivity passes -1 here.
	 */
	private void readExtras() {

		context = this;

		Bundle bundle = getIntent().getExtras();
		videoPath = bundle.getString("path");
		level = bundle.getInt("level");
	}

	private void setupPlayer() {
		setTopView(getString(R.string.activity_name_video_view));
		topLayout.setVisibility(View.VISIBLE);

		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		videoView = (VideoView) findViewById(R.id.rhm_video_unity);
		overlayImage = (ImageView) findViewById(R.id.overlayImage);

		overlayImage.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);

		// With a null or empty path no controller or listeners are set and nothing plays, though
		// the layout stays visible.
		if (videoPath != null && !videoPath.equals("")) {
			mediaController = new MediaController(this);
			videoView.setVideoURI(Uri.parse(videoPath));
			videoView.setMediaController(mediaController);
			videoView.requestFocus();
			videoView.start();
			videoView.setOnCompletionListener(new PlayVideoViewCompletionListener(
					this));
			videoView
					.setOnPreparedListener(new PlayVideoViewPreparedListener(this));
		}
	}

	/**
	 * Runs twice when back is pressed, once from onKeyDown and again from onDestroy; the second
	 * call only hides the layout because videoView is null by then.
	 */
	private void stopPlayer() {
		contentLayout.setVisibility(View.GONE);
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or the request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_new_video_view);

		readExtras();

		setupPlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		stopPlayer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike PlayMvActivity, the key event still goes to super after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopPlayer();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getWindow().getDecorView().setKeepScreenOn(false);
		if (videoView != null) {
			videoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// Shows the content layout again, which stopPlayer hides.
		contentLayout.setVisibility(View.VISIBLE);
		if (videoView != null) {
			videoView.resume();
		}
	}
}
