/*
 * Shows one level's menu screen: three level images, two side images, and level, say-it, video and
 * home buttons, all placed by scaling positions from a 1280x720 layout to the screen size.
 * onCreate reads the level from the intent, then bindViews places and fills the views and wires
 * the click and focus listeners. A pointer image moves beside whichever button gains focus. Clicks
 * close the screen, open the level's own activity, open SayItActivity, or open a video player when
 * a connection is available.
 */
package com.renlavex.raz_tv.activity_basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.MyToast;
import com.renlavex.raz_tv.utils.Constant;

public class LevelGameActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	private ImageButton homeButton, levelButton, sayItButton, videoButton;
	private ImageView pointerView, levelImageOne, levelImageTwo, levelImageThree, sideImageOne,
			sideImageTwo;

	/**
	 * Ratios of the screen size to the 1280x720 design grid, set in initData; a 1920x1080 screen
	 * gives 1.5 for both.
	 */
	private float x_small = 1, y_small = 1;
	/**
	 * These keep their defaults here and go unchanged into every placeView call.
	 */
	private int marginX = 0, marginY = 0;
	private float scale_big = 1;
	private Context context;
	/**
	 * Level number from the launching intent; it picks the image names, the target activity and
	 * the video name.
	 */
	private int level = 0;
	private ViewHelper viewPlacer;

	/**
	 * Must run before bindViews, which uses viewPlacer and the scale factors. Bundle.getInt yields
	 * 0 when the "level" extra is absent.
	 */
	private void initData() {
		context = this;

		Bundle bundle = getIntent().getExtras();
		level = bundle.getInt("level");
		System.out.println("level :" + level);

		viewPlacer = new ViewHelper();
		x_small = widthCoord / 1280.0f;
		y_small = heightCoord / 720.0f;
	}

	/**
	 * Moves the pointer to slot index of treeBounds, then keeps the view returned by the animation
	 * call so later moves act on that view.
	 */
	private void updatePointer(int index) {
		setShouPosition(index);
		pointerView = (ImageView) viewPlacer.startScaleAnimation(pointerView);
	}

	/**
	 * Positions a view from slot index of treeBounds with this screen's scale factors; placeViews
	 * uses slots 0 to 7.
	 */
	private void placeView(View view, int index) {
		viewPlacer.applyViewPosition(view, index, LayoutTable.treeBounds, x_small,
				y_small, marginX, marginY, scale_big);
	}

	private void bindViews() {
		homeButton = (ImageButton) findViewById(R.id.homeButton);
		levelButton = (ImageButton) findViewById(R.id.levelButton);
		sayItButton = (ImageButton) findViewById(R.id.sayItButton);
		videoButton = (ImageButton) findViewById(R.id.videoButton);

		pointerView = (ImageView) findViewById(R.id.pointerView);
		levelImageOne = (ImageView) findViewById(R.id.levelImageOne);
		levelImageTwo = (ImageView) findViewById(R.id.levelImageTwo);
		levelImageThree = (ImageView) findViewById(R.id.levelImageThree);
		sideImageOne = (ImageView) findViewById(R.id.sideImageOne);
		sideImageTwo = (ImageView) findViewById(R.id.sideImageTwo);

		// Placement and image loading run only after every view above has been looked up.
		placeViews();
		loadLevelImages();
		placeHomeButton();

		homeButton.setOnClickListener(this);
		levelButton.setOnClickListener(this);
		sayItButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		// Starts the pointer at the level button's slot before any focus event arrives.
		updatePointer(0);
		homeButton.setOnFocusChangeListener(this);
		levelButton.setOnFocusChangeListener(this);
		sayItButton.setOnFocusChangeListener(this);
		videoButton.setOnFocusChangeListener(this);
	}

	/**
	 * Resource names follow level<N>_<k>; for level 3 they are level3_1, level3_2 and level3_3.
	 */
	private void loadLevelImages() {
		levelImageOne.setImageResource(new BaseCommon().getImageId(context, "level"
				+ level + "_1"));
		levelImageTwo.setImageResource(new BaseCommon().getImageId(context, "level"
				+ level + "_2"));
		levelImageThree.setImageResource(new BaseCommon().getImageId(context, "level" + level + "_3"));
	}

	private void placeViews() {
		placeView(levelImageOne, 0);
		placeView(levelImageTwo, 1);
		placeView(levelImageThree, 2);

		placeView(levelButton, 3);
		placeView(sayItButton, 4);
		placeView(videoButton, 5);

		placeView(sideImageOne, 6);
		placeView(sideImageTwo, 7);
	}

	/**
	 * The home button uses slot 0 of flagBounds instead of treeBounds; the factors computed here
	 * equal x_small and y_small.
	 */
	private void placeHomeButton() {
		viewPlacer.setPositionParams(homeButton, 0,
				LayoutTable.flagBounds, widthCoord / 1280.0f,
				heightCoord / 720.0f);
	}

	/**
	 * Nothing happens when CommonUtil.classesView returns no class for this level.
	 */
	private void startLevelActivity() {
		Class<?> cls = CommonUtil.classesView(level);
		if (cls != null) {
			Intent intent = new Intent(context, cls);
			startActivity(intent);
		}
	}

	/**
	 * Unlike placeView, the pointer placement also receives the raw screen width and height.
	 */
	private void setShouPosition(int index) {
		viewPlacer.applyPosition(pointerView, index, LayoutTable.treeBounds, x_small, y_small, widthCoord, heightCoord);
	}

	@Override
	public void onClick(View v) {
		if (v == levelButton) {

		} else if (v == sayItButton) {

		}

		if (v == homeButton) {
			finish();
		} else if (v == levelButton) {
			startLevelActivity();
		} else if (v == sayItButton) {
			Intent intent = new Intent(context, SayItActivity.class);
			// SayItActivity receives the same level this screen was opened with.
			intent.putExtra("level", level);
			startActivity(intent);
		} else if (v == videoButton) {
			MyToast toast = new MyToast();
			// Without a connection only a toast is shown and no activity starts.
			if (toast.hasInternetConnection(context)) {
				String path = Constant.contentUrl("http://media.example/mv_level_" + level + ".mp4");
				Intent intent = new Intent(context, PlayVideoViewActivity.class);
				// The player reads this URL from the "path" extra.
				intent.putExtra("path", path);
				intent.putExtra("level", -1);
				startActivity(intent);
			} else {
				MyToast mToast = new MyToast();
				mToast.showTextToast(context, getString(R.string.mv_no_internet));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_video);

		initData();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Home moves the pointer to slot 0 of flagBounds; the level, say-it and video buttons map
		// to treeBounds slots 0, 1 and 2.
		if (v == homeButton) {
			placeHomeButton();
			viewPlacer.setPositionParams(pointerView, 0,
					LayoutTable.flagBounds, widthCoord / 1280.0f,
					heightCoord / 720.0f);
			pointerView = (ImageView) viewPlacer.startScaleAnimation(pointerView);
		} else if (v == levelButton) {
			updatePointer(0);
		} else if (v == sayItButton) {
			updatePointer(1);
		} else if (v == videoButton) {
			updatePointer(2);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the screen turn off again while this screen is not in front.
		getWindow().getDecorView().setKeepScreenOn(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
