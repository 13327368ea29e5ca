/*
 * Splash screen that plays a welcome video from a raw resource while onCreate starts background
 * work: a login check for logged-in users, a local data wipe on Bftv devices, MiGu SDK setup and
 * an online config fetch. The fields selectedLevel and islandLevelCount are shared with
 * LevelSyncTask and IslandLevelSyncTask, which read and write them. enterPlanetSelect moves on to
 * PlanetSelActivity, and onDestroy may end the process on MiGu devices.
 */
package com.renlavex.raz_tv.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import cn.egame.terminal.sdk.log.EgameAgent;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.MyVideoView;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.helper.HomeSdkManager;
import com.renlavex.raz_tv.utils.Constant;
import com.renlavex.raz_tv.utils.Tools;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	Context context6;

	private MyVideoView videoView;

	private ViewHelper helper;
	private MediaPlayer mediaPlayer = null;

	private String videoPath;

	boolean outTime = true;
	int selectedLevel = 0;
	int islandLevelCount = 0;

	Handler handler = new WelcomeHandler(this);

	final void enterPlanetSelect() {
		// Clearing isexit first means finishing this activity on the way forward does not reach
		// the MiGu exit in onDestroy, which calls System.exit.
		Constant.isexit = false;
		startActivity(new Intent(context6, PlanetSelActivity.class));
		WelcomeActivity.this.finish();
	}

	/**
	 * 销毁视频
	 */
	private void releasePlayers() {
		if (videoView != null) {
			videoView.stopPlayback();
			// Nulling the references makes the null checks in onPause and onResume skip playback
			// after release.
			videoView = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer = null;
		}
	}

	/**
	 * 在子线程中检查登录状态
	 */
	private void checkLoginState() {
		new Thread(new TokenRefreshRunnable(this)).start();
	}

	/**
	 * 如果登录失效移除本地数据
	 */
	private void clearLocalDataIfNeeded() {
		new Thread(new ClearLoginDataRunnable(this)).start();
	}

	/**
	 * 子线程请求在线参数
	 */
	private void fetchOnlineConfig() {
		new Thread(new OnlineConfigRunnable(this)).start();
	}

	/**
	 * AsyncTask: 同步岛屿关卡数到网络并联网更新
	 */
	final void syncIslandLevel() {
		// AsyncTask.execute must be called on the UI thread; LevelSyncTask calls this from
		// onPostExecute, which runs there.
		new IslandLevelSyncTask(this).execute();
	}

	/**
	 * AsyncTask: 联网获取用户个人信息，同步关卡数
	 */
	final void getProfile() {
		new LevelSyncTask(this).execute();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		context6 = this;
		helper = new ViewHelper();

		videoView = (MyVideoView) findViewById(R.id.welcome_video);
		videoPath = "android.resource://" + getPackageName() + "/"
				+ R.raw.welcome_new;
		helper.setupVideo(videoView, videoPath);

		videoView.setOnCompletionListener(new WelcomeCompletionListener(this));
		Constant.deviceName = Tools.getDeviceType();
		if (User.isLogin(context6)) {
			checkLoginState();
		}
		if (Tools.isBftv(context6)) {
			Constant.sdcard_memory = "内存不足，请及时清理";
			clearLocalDataIfNeeded();
		}
		if (Tools.isMiGu(context6))
			HomeSdkManager.initSdk(context6);

		fetchOnlineConfig();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayers();

		try {
			if (Tools.isMiGu(context6)) {
				// Only when isexit is set does destroying this screen shut down the MiGu SDK and
				// kill the process; any exception here is swallowed.
				if (Constant.isexit) {
					HomeSdkManager.exitGame();
					System.exit(0);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the screen at once without checking the key action.
			finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		getWindow().getDecorView().setKeepScreenOn(false);

		// Paired with the EgameAgent.onResume call in onResume.
		EgameAgent.onPause(WelcomeActivity.this);
		if (videoView != null)
			videoView.pause();
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().getDecorView().setKeepScreenOn(true);
		// Restarts the welcome video that onPause paused.
		if (videoView != null)
			videoView.start();

		EgameAgent.onResume(WelcomeActivity.this);
	}

}
