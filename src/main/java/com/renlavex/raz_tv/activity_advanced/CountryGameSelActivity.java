/*
 * Lets the user pick one of three games for a single country, or open its introduction, using
 * remote-control focus and clicks. Focus moves an animated hand hint beside the focused button.
 * Clicks launch a game activity chosen by CountryTables, or the introduction screen. onResume
 * starts looping level music and redraws three completion flags from saved progress. Back and game
 * launches release the music, and onPause only pauses it.
 */
package com.renlavex.raz_tv.activity_advanced;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.MediaPlayerUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.LocalPosition;
import com.renlavex.raz_tv.utils.MediaCommonEp;

public class CountryGameSelActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	private ViewHelper layoutScaler;
	ImageView previewImage;
	ImageButton backButton;
	ImageButton playButton;
	ImageButton secondButton;
	ImageButton thirdButton;
	private ImageButton introButton;
	ImageView star1Image;
	ImageView star2Image;
	ImageView star3Image;
	private ImageView handHint;
	private ImageView thumbImage1;
	private ImageView thumbImage2;
	private ImageView thumbImage3;
	private RelativeLayout rootLayout;
	/**
	 * Both are read from the index and continents extras; continentIndex*5+levelIndex picks the
	 * background track, so continent 1, level 2 gives track 7.
	 */
	int levelIndex;
	int continentIndex;
	private Context context7;
	private MediaPlayer bgPlayer = null;

	/**
	 * Nothing in this class sets it false, so every onResume resets the background and starts
	 * another hint thread.
	 */
	private boolean needsIntroAnim = true;
	Handler handler = new GameSelHandler(this);
	private float scaleX = 1f;
	private float scaleY = 1f;
	private int offsetX = 0;
	private int offsetY = 0;
	private float fontScale = 1f;
	private boolean hasStar1 = false;
	private boolean hasStar2 = false;
	private boolean hasStar3 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actv_country_gamesel);
		init();
		bindViews();
	}

	/***
	 * 获取数据
	 */
	private void init() {
		this.context7 = this;
		// The launching intent must carry extras, otherwise getExtras() returns null and this
		// throws; a missing key reads as 0.
		this.levelIndex = this.getIntent().getExtras().getInt("index");
		this.continentIndex = this.getIntent().getExtras()
				.getInt("continents");

		// Ratios against a 1920x1080 design; a 1280x720 screen gives about 0.667 on both axes.
		this.scaleX = this.screenWidth / 1920f;
		this.scaleY = this.screenHeight / 1080f;

		this.layoutScaler = new ViewHelper();
	}

	/***
	 * 展示控件
	 */
	private void bindViews() {
		this.rootLayout = (RelativeLayout) this
				.findViewById(R.id.actv_planet_country_layout);
		this.backButton = (ImageButton) this.findViewById(R.id.imageback);
		this.previewImage = (ImageView) this.findViewById(R.id.country_pic);

		this.handHint = (ImageView) this.findViewById(R.id.shou2);
		this.introButton = (ImageButton) this.findViewById(R.id.introBt);
		this.playButton = (ImageButton) this.findViewById(R.id.play);
		this.secondButton = (ImageButton) this.findViewById(R.id.secondplay);
		this.thirdButton = (ImageButton) this.findViewById(R.id.thirdplay);

		this.thumbImage1 = (ImageView) this.findViewById(R.id.play_image);
		this.thumbImage2 = (ImageView) this
				.findViewById(R.id.secondplay_image);
		this.thumbImage3 = (ImageView) this.findViewById(R.id.thirdplay_image);

		this.star1Image = (ImageView) this.findViewById(R.id.star1);
		this.star2Image = (ImageView) this.findViewById(R.id.star2);
		this.star3Image = (ImageView) this.findViewById(R.id.star3);

		// 设置图片大小
		int introSize = Float.valueOf(70 * scaleY).intValue();

		// The preview size is 70 design pixels times scaleY, truncated; on a 720-high screen
		// 70*0.667 is 46.67, so 46.
		LayoutParams previewParams = this.layoutScaler
				.createTopCenteredParams(introSize, scaleX, scaleY);

		this.previewImage.setLayoutParams(previewParams);

		this.backButton.setOnFocusChangeListener(this);
		this.playButton.setOnFocusChangeListener(this);
		this.secondButton.setOnFocusChangeListener(this);
		this.thirdButton.setOnFocusChangeListener(this);
		this.introButton.setOnFocusChangeListener(this);

		// The hint is placed at row 0 directly so it sits at the play button, which gets the
		// initial focus.
		CommonUtil.setBtnFocus(this.playButton);
		this.playHintAnim(0);

		this.backButton.setOnClickListener(this);
		this.introButton.setOnClickListener(this);
		this.playButton.setOnClickListener(this);
		this.secondButton.setOnClickListener(this);
		this.thirdButton.setOnClickListener(this);
	}

	/***
	 * 手的动画
	 */
	private void playHintAnim(int index) {
		this.applyLayout(this.handHint, index);

		CommonAnimation.startShouAnimation(this.handHint);
	}

	/***
	 * 设置布局
	 */
	private void applyLayout(View target, int index) {
		// Uses country_position with the 1920x1080-based scales, whereas applyOtherLayout and
		// applyLayoutWithPosition scale against 1280x720.
		layoutScaler.applyViewPosition( target, index,
				LocalPosition.country_position, scaleX, scaleY,  offsetX,  offsetY, fontScale);
	}

	/***
	 * 设置按钮及图片的布局
	 */
	final void layoutButtons() {
		// Rows 0 to 2 place the game buttons, 3 to 5 their thumbnails and 6 the intro button;
		// onFocusChange reuses rows 0, 1, 2 and 6 so the hint lands on the focused control.
		this.applyLayout(this.playButton, 0);
		this.applyLayout(this.secondButton, 1);
		this.applyLayout(this.thirdButton, 2);
		this.applyLayout(this.thumbImage1, 3);
		this.applyLayout(this.thumbImage2, 4);
		this.applyLayout(this.thumbImage3, 5);
		this.applyLayout(this.introButton, 6);
	}

	/***
	 * 按其他位置表设置布局
	 */
	final void applyOtherLayout(View target, int index) {
		this.layoutScaler.applyViewPosition(target, index,
				LocalPosition.other_position, screenWidth / 1280.0F,
				screenHeight / 720.0F, offsetX, offsetY, fontScale);
	}

	/***
	 * 返回或者其他操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same cleanup as the back button; returning true stops the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finishWithCleanup();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The current field goes to playLooping and is replaced by what it returns; it is null
		// after openLevel or stopBgMusic has released the player.
		this.bgPlayer = MediaPlayerUtil.playLooping(MediaCommonEp
				.getLevelBgMp3(this.continentIndex * 5 + this.levelIndex),
				bgPlayer);

		// Progress is reloaded on every resume, so a game completed meanwhile shows its flag on
		// return.
		loadStarProgress();

		if (this.needsIntroAnim) {
			this.rootLayout
					.setBackgroundResource(R.drawable.gameselbg_lunare);
			this.startHintThread();
		}

		// Resource 0 clears the image, so an unearned star shows nothing instead of a leftover
		// flag.
		if (this.hasStar1) {
			this.star1Image.setImageResource(R.drawable.flag);
		} else {
			this.star1Image.setImageResource(0);
		}

		if (this.hasStar2) {
			this.star2Image.setImageResource(R.drawable.flag);
		} else {
			this.star2Image.setImageResource(0);
		}

		if (this.hasStar3) {
			this.star3Image.setImageResource(R.drawable.flag);
		} else {
			this.star3Image.setImageResource(0);
		}
	}

	/***
	 * 加载是否通关数据
	 */
	private void loadStarProgress() {
		// The progress key is continentIndex*5 + levelIndex + continentIndex, that is
		// continentIndex*6 + levelIndex, not the music index; continent 1, level 2 gives key 8,
		// and the last argument 0, 1 or 2 selects the game.
		this.hasStar1 = CommonSharePreferences.getOneCountryGuankaLevel(
				this.context7, this.continentIndex * 5 + this.levelIndex
						+ this.continentIndex, 0);
		this.hasStar2 = CommonSharePreferences.getOneCountryGuankaLevel(
				this.context7, this.continentIndex * 5 + this.levelIndex
						+ this.continentIndex, 1);
		this.hasStar3 = CommonSharePreferences.getOneCountryGuankaLevel(
				this.context7, this.continentIndex * 5 + this.levelIndex
						+ this.continentIndex, 2);
	}

	private void finishWithCleanup() {
		this.stopBgMusic();
		this.finish();
	}

	private void startHintThread() {
		Thread hintThread = new Thread(new DelayedMessageRunnable(this));
		hintThread.start();
	}

	/**
	 * Nulls the field after release, so the later call from onDestroy finds nothing to stop.
	 */
	private void stopBgMusic() {
		if (this.bgPlayer != null) {
			this.bgPlayer.stop();
			this.bgPlayer.release();
			this.bgPlayer = null;
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// hasFocus is not checked, so gaining and losing focus both reposition the hint.
		if (view == this.backButton) {
			// The back button's hint uses LayoutTable.flagBounds at 1280x720 scaling, not the
			// country table.
			this.applyLayoutWithPosition(this.handHint, 0);
			CommonAnimation.startShouAnimation(this.handHint);
			return;
		}

		if (view == this.playButton) {
			this.playHintAnim(0);
			return;
		}

		if (view == this.secondButton) {
			this.playHintAnim(1);
			return;
		}

		if (view == this.thirdButton) {
			this.playHintAnim(2);
			return;
		}

		if (view == this.introButton) {
			this.playHintAnim(6);
			return;
		}

	}

	@Override
	public void onClick(View v) {
		if (v == this.backButton) {
			this.finishWithCleanup();
			return;
		}
		// Passes the same two extras that CountryIntroductionActivity reads in initData.
		if (v == this.introButton) {
			Intent intent = new Intent(context7,
					CountryIntroductionActivity.class);
			intent.putExtra("index", this.levelIndex).putExtra("continents",
					this.continentIndex);
			this.startActivity(intent);
			return;
		}

		if (v == this.playButton) {
			openLevel(0);
			return;
		}

		if (v == this.secondButton) {
			openLevel(1);
			return;
		}

		if (v == this.thirdButton) {
			openLevel(2);
			return;
		}
	}

	/**
	 * CountryTables maps continent, level and game index to the game activity; the music is
	 * released after launching, and onResume starts a new player on return.
	 */
	private void openLevel(int gameIndex) {
		Class cls = com.renlavex.raz_tv.dialog.CountryTables
				.getLevelActivity(this.continentIndex, this.levelIndex, gameIndex);
		this.startActivity(new Intent(context7, cls));

		if (this.bgPlayer != null) {
			this.bgPlayer.stop();
			this.bgPlayer.release();
			this.bgPlayer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses without releasing, so onResume hands the same player back to playLooping.
		getWindow().getDecorView().setKeepScreenOn(false);

		if (this.bgPlayer != null) {
			this.bgPlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		this.stopBgMusic();
		super.onDestroy();
		this.clearBackgrounds();
	}

	/**
	 * 释放图片资源
	 */
	private void clearBackgrounds() {
		this.rootLayout.setBackgroundResource(0);
		this.backButton.setBackgroundResource(0);
		this.previewImage.setBackgroundResource(0);

		this.playButton.setBackgroundResource(0);
		this.introButton.setBackgroundResource(0);

		this.thumbImage1.setBackgroundResource(0);
		this.thumbImage2.setBackgroundResource(0);
		this.thumbImage3.setBackgroundResource(0);

		this.secondButton.setBackgroundResource(0);
		this.thirdButton.setBackgroundResource(0);

		this.star1Image.setBackgroundResource(0);
		this.star2Image.setBackgroundResource(0);
		this.star3Image.setBackgroundResource(0);
	}

	/***
	 * 按通关标记位置表设置位置
	 */
	final void applyLayoutWithPosition(View target, int index) {
		this.layoutScaler.applyViewPosition(target, index,
				LayoutTable.flagBounds, screenWidth / 1280.0F,
				screenHeight / 720.0F, offsetX, offsetY, fontScale);
	}
}
