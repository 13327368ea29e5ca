/*
 * Plays one fixed video full screen under a title bar and closes itself when the video ends or
 * Back is pressed. onCreate registers a receiver for the system close-dialogs broadcast and sets
 * the layout. It then runs initData, which computes scale factors and the video URL, and initView,
 * which starts the VideoView and attaches the completion and prepared listeners. initData must run
 * first because initView reads videoUrl, viewScaler and the scale fields. onPause and onResume
 * pause and resume playback and toggle keep-screen-on, and onDestroy stops playback and
 * unregisters the receiver.
 */
package com.renlavex.raz_tv.activity_magic_moment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.ProcessBaseActivity;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.LocalPosition;
import com.renlavex.raz_tv.utils.Tools;
import com.renlavex.raz_tv.utils.Constant;

// 观看魔法时刻
public class MagicMomentActivity extends ProcessBaseActivity  {
	
	private VideoView videoView;
	private Context context;
	private MediaController mediaController;
	private String videoUrl;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private int offsetX = 0;
	private int offsetY = 0;
	private float scale = 1.0f;
	private ViewHelper viewScaler;
	private ImageView imageView;

	private void initData() {
		context = this;
		videoUrl = Constant.contentUrl("http://media.example/ad_card01.mp4");
		// Both factors map the 1280x720 design layout to the real screen; on a 1920x1080 screen
		// scaleX and scaleY are both 1.5.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		viewScaler=new ViewHelper();
		
	}
	/**
	 * Hands the view, its entry index id in LocalPosition.magic_position, the scale factors and
	 * the zero offsets to viewScaler.
	 */
	private void positionView(View view, int id) {
		viewScaler.applyViewPosition(view, id, LocalPosition.magic_position, scaleX, scaleY, offsetX, offsetY, scale);
	}

	private void initView() {
		setTopView(getString(R.string.watch_magic));
		topLayout.setVisibility(View.VISIBLE);
		
		videoView = (VideoView) findViewById(R.id.queue_video);
		imageView = (ImageView) findViewById(R.id.bf_sencond_card);
		if(Tools.isBftv(context)){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE);
		}
		// Playback is set up only for a non-null, non-empty URL; otherwise no listener is
		// attached, so the title bar stays visible and nothing finishes the activity on its own.
		if(videoUrl != null && !videoUrl.equals("")){
			mediaController = new MediaController(this);
	        videoView.setVideoURI(Uri.parse(videoUrl));
	        videoView.setMediaController(mediaController);
	        videoView.requestFocus();
	        videoView.start();
	        // Completion finishes the activity, and preparation hides topLayout so the video is
	        // shown without the title bar.
	        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
	        videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
		}
		
		// The image is positioned whether or not a video was started.
		positionView(imageView,0);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// The receiver field is set by its declaration initializer, which runs before onCreate, so
		// it is already non-null here even though it is declared further down.
		registerReceiver(closeDialogReceiver, filter);
		
		setContentView(R.layout.activity_magic_moment);
		
		initData();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(videoView != null){
			videoView.stopPlayback();
			// Clearing the reference makes the null checks in onPause and onResume skip the view.
			videoView = null;
		}
		if (closeDialogReceiver != null) {
			// Any exception from unregistering, such as the receiver not being registered, is
			// ignored so destruction can finish.
			try {
				unregisterReceiver(closeDialogReceiver);
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// After finish, the key event is still passed to super, so the default Back handling
			// also runs.
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The screen is kept awake only while the activity is in the foreground; onResume turns it
		// back on.
		getWindow().getDecorView().setKeepScreenOn(false);
		if (videoView != null) {
			videoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		if (videoView != null) {
			videoView.resume();
		}
	}
	
	private final BroadcastReceiver closeDialogReceiver = new CloseSystemDialogsReceiver(this);
}
