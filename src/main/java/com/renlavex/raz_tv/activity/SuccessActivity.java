/*
 * Level-complete screen: it records the finished level against its island, plays a ten-frame star
 * animation and a completion sound, and then starts SuccessDelayRunnable on a background thread.
 * checkLevel must run first because it sets context5, which the frame decoding uses.
 */
package com.renlavex.raz_tv.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.StringUtils;

/**
 * 闯关成功
 */
public class SuccessActivity extends BaseActivity {

	private ImageView start_image;
	private AnimationDrawable starDrablew;

	private Context context5;

	MediaPlayer mediaPlayer;

	private int current_level = 0;

	Handler handler = new SuccessHandler(this);;

	private AnimationDrawable setAnimationList(Context context) {
		AnimationDrawable animDrawable = new AnimationDrawable();
		// Ten frames, star_0 to star_9, at 200 ms each play once, lasting two seconds in total.
		for (int i = 0; i < 10; i++) {
			int resId = new BaseCommon().getImageId(context, "star_" + i);
			Bitmap bitmap = decodeBitmap(context5, resId);
			animDrawable.addFrame(new BitmapDrawable(bitmap), 200);
		}
		animDrawable.setOneShot(true);
		return animDrawable;
	}

	/**
	 * 查看岛屿的状态
	 */
	private void checkLevel() {
		context5 = this;
		current_level = getIntent().getIntExtra("level", 0);
		int position = 0;
		int selectLevel = 0;
		// Levels 1–4 map to island 0, 5–8 to island 1, 9–13 to island 2 and 14 or more to island
		// 3; level 10 gives island 2 with local level 2.
		if (current_level <= 4) {
			position = 0;
			selectLevel = current_level;
		} else if (current_level <= 8) {
			position = 1;
			selectLevel = current_level - 4;
		} else if (current_level <= 13) {
			position = 2;
			selectLevel = current_level - 8;
		} else {
			position = 3;
			selectLevel = current_level - 13;
		}
		int levelCache = new CacheSp().getIslandLevel(context5, position);
		// The cache is written only when the new level is higher, so replaying an earlier level
		// never lowers saved progress.
		if (levelCache < selectLevel) {
			new CacheSp().spIslandLevel(context5, position, selectLevel);
			StringUtils.basicLevelRecord(context5, current_level);
		}
	}

	/**
	 * 启动后台任务
	 */
	private void startBackgroundTask() {
		new Thread(new SuccessDelayRunnable(this)).start(); 
	}

	/**
	 * 播放音乐
	 */
	private void playCompletionSound() {
		// Any failure, including create returning null, is caught and printed, so the screen
		// continues without sound.
		try {
			mediaPlayer = MediaPlayer.create(this, R.raw.countrylevel);
			mediaPlayer.setLooping(false);
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new SuccessCompletionListener(this));

			mediaPlayer.setOnErrorListener(new SuccessErrorListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Bitmap decodeBitmap(Context mContext, int resourceId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four, halving memory for the frames but
		// dropping the alpha channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inInputShareable = true;
		opt.inPurgeable = true;
		InputStream is = mContext.getResources().openRawResource(resourceId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			// The stream is closed even when decoding throws, and a failed close is only printed.
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);

		checkLevel();
		start_image = (ImageView) findViewById(R.id.success_animation);
		start_image.setVisibility(View.VISIBLE);
		starDrablew = setAnimationList(context5);
		start_image.setBackground(starDrablew);

		// **************音效*******************************************
		playCompletionSound();

		starDrablew.start();

		// 下一步
		startBackgroundTask();
	}
}
