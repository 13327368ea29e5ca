package com.renlavex.raz_tv.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * 背景音乐服务: 界面先把播放器放进 mediaPlayer, 再启动(并绑定)本服务; 服务循环播放, 停止时释放.
 */
public class AudioService extends Service {
	public static MediaPlayer mediaPlayer;

	/** ServiceBinder 的另一个名字 */
	public static class AudioBinder extends ServiceBinder {
		public AudioBinder(AudioService service) {
			super(service);
		}
	}

	private final AudioBinder binder = new AudioBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
