/*
 * Shows the introduction for one country: title, cover and icon images placed from a per-continent
 * position table, an ImageSwitcher that fades between pages, a looping level background track and
 * a sequence of narration clips. initData chooses drawable ids or page image names by continent
 * and level and plays the first clip. bindViews posts IntroSlideTask 200 ms later. Both players
 * pause in onPause, restart in onResume and are released on back or destroy.
 */
package com.renlavex.raz_tv.activity_advanced;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.dialog.CountryTables;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.MediaCommonEp;

public class CountryIntroductionActivity extends BaseActivity implements View.OnClickListener {
	ImageSwitcher imageSwitcher;

	private ImageView coverImage;
	private ImageView titleImage;
	private ImageView introImage;
	private RelativeLayout rootLayout;
	/**
	 * Rows come from CountryTables.getIntroPositions for the continent; rows 0 to 2 place title,
	 * switcher and cover, and the icon uses a later row.
	 */
	private int[][] positionMatrix;
	private MediaPlayer bgPlayer = null;
	private MediaPlayer voicePlayer = null;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private ViewHelper layoutScaler;
	private int offsetX = 0; // 缩放补偿X
	private int offsetY = 0; // 缩放补偿Y
	private float fontScale = 1f;
	int levelIndex = 0;
	int continentIndex = 0;
	int pageCount = 0;
	String basePath = "";
	/**
	 * Narration file names, each appended to basePath; playIndex starts at 1 because clip 0 is
	 * played in initData.
	 */
	String mp3Names[];
	int mp3Count = 0;
	int playIndex = 0;
	Context context8;
	/**
	 * Exactly one of imageResIds and textPaths is filled in initData, and the other stays null.
	 */
	int[] imageResIds;
	String[] textPaths;
	Handler handler = new IntroSlideHandler(this);
	Runnable initRunnable = new IntroSlideTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.country_intro);
		initData();
		bindViews();
	}

	private void initData() {
		// 获取数据
		this.context8 = this;
		// The launching intent must carry extras or getExtras() returns null and this throws;
		// missing keys read as 0.
		this.levelIndex = getIntent().getExtras().getInt("index");
		this.continentIndex = getIntent().getExtras().getInt("continents");

		this.scaleX = this.screenWidth / 1920f;
		this.scaleY = this.screenHeight / 1080f;

		this.layoutScaler = new ViewHelper();

		// Continents above 2, and continent 2 beyond its first level, use page image names; the
		// rest use drawable ids, so continent 2 level 0 gets ids and level 1 gets names.
		if (this.continentIndex > 2
				|| (this.continentIndex == 2 && this.levelIndex > 0)) {
			this.textPaths = CountryTables.getPageImageNames(this.continentIndex,
					this.levelIndex);
		} else {
			this.imageResIds = CountryTables.getPageIcons(this.continentIndex,
					this.levelIndex);
		}

		// 获取音乐
		this.mp3Names = MediaCommonEp.commomMp3Array(this.continentIndex,
				this.levelIndex);
		// With an empty list no narration plays; otherwise clip 0 starts now.
		this.mp3Count = this.mp3Names.length;
		this.playIndex = 1;
		this.basePath = MediaCommonEp
				.commomPath(this.continentIndex);
		if (this.mp3Count > 0)
			this.playVoice(this.basePath + this.mp3Names[0]);

		// Same track index as the game selection screen: continentIndex*5+levelIndex.
		this.playBgMusic(MediaCommonEp.getLevelBgMp3(this.continentIndex * 5
				+ this.levelIndex));
	}

	protected void onResume() {
		super.onResume();
		// isPlaying is checked first so a running player is not started twice after onPause.
		if ((this.bgPlayer != null) && (!this.bgPlayer.isPlaying()))
			this.bgPlayer.start();

		if ((this.voicePlayer != null) && (!this.voicePlayer.isPlaying())) {
			this.voicePlayer.start();
		}
	}

	// 背景音乐
	private void playBgMusic(String path) {
		try {
			// Any previous player is released first so only one background track exists; prepare()
			// is synchronous, and any failure is only logged.
			if (this.bgPlayer != null) {
				this.bgPlayer.stop();
				this.bgPlayer.release();
				this.bgPlayer = null;
			}
			this.bgPlayer = new MediaPlayer();
			this.bgPlayer.reset();
			this.bgPlayer.setDataSource(path);
			this.bgPlayer.setLooping(true);
			this.bgPlayer.prepare();
			this.bgPlayer.start();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	private void bindViews() {

		this.rootLayout = ((RelativeLayout) findViewById(R.id.actv_planet_country_layout));
		this.coverImage = ((ImageView) findViewById(R.id.country_pic));

		this.titleImage = ((ImageView) findViewById(R.id.game_bg_label));

		this.imageSwitcher = ((ImageSwitcher) findViewById(R.id.page_img_txt));

		this.introImage = ((ImageView) findViewById(R.id.write_am_aa_press));

		// Continent 2 uses its own background; every other continent shares one.
		if (this.continentIndex == 2)
			this.rootLayout.setBackgroundResource(R.drawable.countrybg_other);
		else
			this.rootLayout
					.setBackgroundResource(R.drawable.countrybg_lunar);
		// menuIconIdsA is indexed by continent, then level, so both indices must lie within the
		// table.
		this.coverImage
				.setImageResource(com.renlavex.raz_tv.dialog.CountryTables.menuIconIdsA[this.continentIndex][this.levelIndex]);

		this.setupImageSwitcher();
		// The switcher factory is set before the delayed task is posted, so the switcher has views
		// when the task runs 200 ms later.
		this.handler.postDelayed(this.initRunnable, 200L);

		// The icon's row is getLevelsPerCountry(levelIndex) plus levelIndex.
		int levelOffset = CountryTables.getLevelsPerCountry(this.levelIndex);
		this.positionMatrix = CountryTables.getIntroPositions(this.continentIndex);

		this.applyLayout(this.titleImage, 0);
		this.applyLayout(this.imageSwitcher, 1);
		this.applyLayout(this.coverImage, 2);
		this.applyLayout(this.introImage, levelOffset + this.levelIndex);

		this.introImage
				.setImageResource(CountryTables.menuIconIdsB[this.continentIndex][this.levelIndex]);

	}

	/***
	 * 播放讲解语音并监听播放完成
	 * */
	final void playVoice(String path) {
		// Each call releases the current narration player and starts a fresh one; the completion
		// listener is attached on every clip, the first included.
		try {
			if (this.voicePlayer != null) {
				this.voicePlayer.stop();
				this.voicePlayer.release();
				this.voicePlayer = null;
			}
			this.voicePlayer = new MediaPlayer();
			this.voicePlayer.reset();
			this.voicePlayer.setDataSource(path);
			this.voicePlayer.setLooping(false);
			this.voicePlayer.prepare();
			this.voicePlayer.start();
			this.voicePlayer
					.setOnCompletionListener(new IntroAudioCompletionListener(
							this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupImageSwitcher() {
		// Fade-in and fade-out make each page change cross-fade between the two views the factory
		// supplies.
		this.imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		this.imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		this.imageSwitcher.setFactory(new IntroImageFactory(this));
	}

	/**
	 * 销毁音乐和页面
	 */
	private void exitActivity() {
		this.stopAllMusic();
		this.finish();
	}

	private void applyLayout(View view, int index) {
		// positionMatrix must be set before this runs; bindViews assigns it ahead of its first
		// layout call.
		this.layoutScaler.applyViewPosition(view, index,
				this.positionMatrix, this.scaleX, this.scaleY, this.offsetX,
				this.offsetY, this.fontScale);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back releases both players before finishing; returning true stops the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.exitActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both players are nulled after release, so the call from onDestroy after back does nothing.
	 */
	private void stopAllMusic() {
		try {
			if (this.bgPlayer != null) {
				this.bgPlayer.stop();
				this.bgPlayer.release();
				this.bgPlayer = null;
			}
			if (this.voicePlayer != null) {
				this.voicePlayer.stop();
				this.voicePlayer.release();
				this.voicePlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onPause() {
		super.onPause();
		// Players are paused, not released, so onResume can continue them from the same position.
		getWindow().getDecorView().setKeepScreenOn(false);
		if (this.bgPlayer != null)
			this.bgPlayer.pause();
		if (this.voicePlayer != null)
			this.voicePlayer.pause();
		MediaCommon.pauseMediaplay();
	}

	protected void onDestroy() {
		// Music stops before the superclass teardown, and view backgrounds are cleared afterwards.
		this.stopAllMusic();
		super.onDestroy();
		this.clearBackgrounds();
	}

	private void clearBackgrounds() {
		// Resource 0 detaches each view's background drawable once the screen is destroyed.
		this.rootLayout.setBackgroundResource(0);
		this.coverImage.setBackgroundResource(0);
		this.titleImage.setBackgroundResource(0);
		this.introImage.setBackgroundResource(0);
		this.imageSwitcher.setBackgroundResource(0);
	}

	@Override
	public void onClick(View view) {
	}
}
