/*
 * Splash activity whose onCreate installs the crash handler, finds the splash image and starts a
 * SplashTimerTask thread that posts timed steps to SplashMessageHandler.
 */
package com.renlavex.raz_tv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.renlavex.raz_tv.helper.CrashHandler;

public class WellcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wellcome);
		CrashHandler.getInstance().init(getApplicationContext());  // 启动时安装一次崩溃日志处理
		// This must be assigned before the timer thread starts, because the handler reads
		// imageView.
		imageView = (ImageView) findViewById(R.id.splash_ivSplash);
		startSplashTimer();
	}

	ImageView imageView;
	Handler handler = new SplashMessageHandler(this);

	private void startSplashTimer() {
		SplashTimerTask task = new SplashTimerTask(this);
        new Thread(task).start();
	}

    
}
