/*
 * Plays the music video for the level passed in the intent in a MyVideoView. onCreate resolves a
 * path with CommonUtil.mvPath, and bindViews plays it at once when it is non-empty, or else starts
 * PlayMvLoadTask on a new thread. Pause and resume pause and restart the player and toggle
 * keep-screen-on, destroy stops it, and back closes the screen.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.utils.CommonUtil;

public class PlayMvActivity extends BaseActivity {

	private MyVideoView rhm_game_unity;
	private String path;

	Context context;

	int level = 1;

	/**
	 * Handler built for this activity when the instance is created.
	 */
	Handler handler = new PlayMvHandler(this);

	
	private void bindViews(){
		rhm_game_unity = (MyVideoView) findViewById(R.id.rhm_video_unity);

		if (path != null && !path.equals("")) {
			playVideo(path);
		} else {
			fetchVideoPath();
		}
	}

	/**
	 * 销毁VideoView
	 */
	private void releasePlayer(){
		// Clearing the field makes the null checks in onPause and onResume skip the released
		// player.
		try {
			if (rhm_game_unity != null) {
				rhm_game_unity.stopPlayback();
				rhm_game_unity = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void fetchVideoPath() {
		new Thread(new PlayMvLoadTask(this)).start();
	}

	/**
	 * Public, so code outside this class can start playback once a path is known; a null or empty
	 * path is ignored. The completion, prepared and error listeners are attached right after
	 * start.
	 */
	public void playVideo(String path) {
		if (path != null && !path.equals("")) {
			rhm_game_unity.setVideoURI(Uri.parse(path));
			rhm_game_unity.requestFocus();
			rhm_game_unity.start();
			rhm_game_unity.setOnCompletionListener(new PlayMvCompletionListener(this));
			rhm_game_unity.setOnPreparedListener(new PlayMvPreparedListener(this));
			rhm_game_unity.setOnErrorListener(new PlayMvErrorListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rhymes_game_video);

		context = this;

		Bundle bundle = getIntent().getExtras();
		level = bundle.getInt("level");

		// A null or empty result sends bindViews to the background load instead of direct
		// playback.
		path = CommonUtil.mvPath(context, level);
		System.out.println("path :" + path);

		bindViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Returns true so the back key is consumed once finish has been called.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getWindow().getDecorView().setKeepScreenOn(false);
		if (rhm_game_unity != null) {
			rhm_game_unity.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the screen on while the video is in front.
		getWindow().getDecorView().setKeepScreenOn(true);
		if (rhm_game_unity != null) {
			rhm_game_unity.start();
		}
	}
}
