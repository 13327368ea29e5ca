/*
 * Shows the reading room's level-selection screen, scaled from a 1280x720 design. onCreate
 * computes the scales and level names, lays out 24 views by index from the bounds tables, marks
 * levels up to unlockedLevel as open, and starts BookRoomLoadTask. Focus moves an animated hand
 * image to the focused button. A click either finishes the screen or shows a not-open toast. The
 * first level's button runs a resource check, then opens a network-gated download dialog or
 * launches LibraryLevelAAActivity with a level name.
 */
package com.renlavex.raz_tv.activity_read;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.config.BoundsTable;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.dialog.DownloadHelper;
import com.renlavex.raz_tv.dialog.ResourceLoadChecker;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.MyToast;

public class BookRoomActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	/**
	 * Set to this activity in initValues; every helper call below uses it, so it must be set
	 * before initViews runs.
	 */
	Context context;

	private ImageButton backButton;
	private ImageButton firstLevelButton;
	private ImageButton levelButton2;
	private ImageButton levelButton3;
	private ImageButton levelButton4;
	private ImageButton levelButton5;
	private ImageButton levelButton6;
	private ImageButton levelButton7;
	private ImageButton levelButton8;

	private ImageView firstLevelImage;
	private ImageView levelImage9;
	private ImageView levelImage10;
	private ImageView levelImage11;
	private ImageView levelImage12;
	private ImageView levelImage13;
	private ImageView levelImage14;
	private ImageView levelImage15;
	private ImageView levelImage16;
	private ImageView starImage17;
	private ImageView starImage18;
	private ImageView starImage19;
	private ImageView starImage20;
	private ImageView starImage21;
	private ImageView starImage22;
	private ImageView starImage23;

	private ImageView handImage;

	/**
	 * Ratios of the real screen to the 1280x720 design, e.g. 1920x1080 gives 1.5 and 1.5;
	 * ViewHelper applies them to the bounds-table entries.
	 */
	private float widthScale = 1;
	private float heightScale = 1;

	/**
	 * Highest open level, counted from 1; with the default 1, only slot 1's tick, label "aa" and
	 * star 1 are shown open in initLevelImages.
	 */
	private int unlockedLevel = 1;
	/**
	 * Index into levelNames that is sent as the "level" extra; it stays 0 ("aa") unless the
	 * download path in onLevelSelected overwrites it.
	 */
	private int selectedLevel = 0;

	private String[] levelNames;
	/**
	 * Holds all 24 positioned views; the array index doubles as the row index into
	 * BoundsTable.pageBoundsC.
	 */
	private ImageView[] levelImages;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// //////// 初始化界面数据
	// ////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void initValues() {
		context = this;

		widthScale = screenWidth / 1280f;
		heightScale = screenHeight / 720f;

		// Eight names, one per level button; initLevelImages reads them at i - 9 for label
		// resources, and startLevelActivity reads them by selectedLevel.
		levelNames = new String[] { "aa", "a", "b", "c", "d", "e", "f", "more" };
	}

	/**
	 * Positions the hand at bounds row i before animating, so the caller's index must match the
	 * row of the view it points at.
	 */
	private void showHandAnimation(int i) {
		handImage.setVisibility(View.VISIBLE);
		scaleView(handImage, i);
		CommonAnimation.startShouAnimation(handImage);
	}

	private void scaleView(View view, int i) {
		ViewHelper headerLoader = new ViewHelper();
		headerLoader.applyViewPosition(view, i, BoundsTable.pageBoundsC,
				widthScale, heightScale, 0, 0, 1f);
	}

	// //////////////////////////////////////////////////////////////////////////////
	// //// 选择关卡
	// //////////////////////////////////////////////////////////////////////////////
	private void startLevelActivity(Class<?> cls) {

		startActivity(new Intent(context, cls).putExtra("level", levelNames[selectedLevel]));
	}

	/**
	 * needCheck comes from checkReadingResource in onClick; when it is true, a download dialog
	 * opens without the update flag, otherwise level 0 runs its own image-file check. Downloads
	 * need Wi-Fi enabled or an Ethernet link, or else a toast asks for Wi-Fi. Levels 1 and 2 show
	 * a not-open toast, and any other level does nothing.
	 */
	private void onLevelSelected(boolean needCheck, int position, int level) {
		if (needCheck) {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifi.isWifiEnabled() || MyToast.checkEthernet(context)) {
				DownloadHelper.showDownloadDialog(context, level, 0, rootPath, 4, false);
			} else {
				Toast.makeText(context, "请在WIFI环境下进行下载", Toast.LENGTH_SHORT).show();
			}
		} else if (level == 0) {

			// 此时的onclick是判断是否此关卡已经下载完毕，仍然没有或者缺少内容则下载
			boolean needUpdate = new ResourceLoadChecker().needsLoad("reaEbook01/images", "ep_book1.png");
			if (needUpdate) {

				selectedLevel = position;

				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wifi.isWifiEnabled() || MyToast.checkEthernet(context)) {

					DownloadHelper.showDownloadDialog(context, level, 0,
							rootPath, 4, needUpdate);

				} else {

					Toast.makeText(context, "请在WIFI环境下进行下载",
							Toast.LENGTH_SHORT).show();

				}

			} else
				startLevelActivity(LibraryLevelAAActivity.class);

		} else if (level == 1) {

			Toast.makeText(context, "暂未开启", Toast.LENGTH_SHORT).show();

		} else if (level == 2) {

			Toast.makeText(context, "暂未开启", Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews() {
		firstLevelImage = (ImageView) findViewById(R.id.first_level_image);
		backButton = (ImageButton) findViewById(R.id.ib_back);

		firstLevelButton = (ImageButton) findViewById(R.id.first_level_button);
		levelButton2 = (ImageButton) findViewById(R.id.level_button_2);
		levelButton3 = (ImageButton) findViewById(R.id.level_button_3);
		levelButton4 = (ImageButton) findViewById(R.id.level_button_4);
		levelButton5 = (ImageButton) findViewById(R.id.level_button_5);
		levelButton6 = (ImageButton) findViewById(R.id.level_button_6);
		levelButton7 = (ImageButton) findViewById(R.id.level_button_7);
		levelButton8 = (ImageButton) findViewById(R.id.level_button_8);

		levelImage9 = (ImageView) findViewById(R.id.level_image_9);
		levelImage10 = (ImageView) findViewById(R.id.level_image_10);
		levelImage11 = (ImageView) findViewById(R.id.level_image_11);
		levelImage12 = (ImageView) findViewById(R.id.level_image_12);
		levelImage13 = (ImageView) findViewById(R.id.level_image_13);
		levelImage14 = (ImageView) findViewById(R.id.level_image_14);
		levelImage15 = (ImageView) findViewById(R.id.level_image_15);
		levelImage16 = (ImageView) findViewById(R.id.level_image_16);

		starImage17 = (ImageView) findViewById(R.id.star_image_17);
		starImage18 = (ImageView) findViewById(R.id.star_image_18);
		starImage19 = (ImageView) findViewById(R.id.star_image_19);
		starImage20 = (ImageView) findViewById(R.id.star_image_20);
		starImage21 = (ImageView) findViewById(R.id.star_image_21);
		starImage22 = (ImageView) findViewById(R.id.star_image_22);
		starImage23 = (ImageView) findViewById(R.id.star_image_23);

		handImage = (ImageView) findViewById(R.id.hand_image);

		ViewHelper flagLayout = new ViewHelper();

		flagLayout.applyViewPosition(backButton, 0, LayoutTable.flagBounds,
				widthScale, heightScale, 0, 0, 1f);
		showHandAnimation(1);

		// Initial focus goes to the first level button, matching the hand placed at row 1 just
		// above.
		CommonUtil.setBtnFocus(firstLevelButton);

		// Runs after all the findViewById calls, since it copies those fields into the array.
		initLevelImages();

		// Only the back button is wired here; the eight level buttons get their listeners in
		// initLevelImages.
		backButton.setOnClickListener(this);
		backButton.setOnFocusChangeListener(this);
	}

	private void initLevelImages() {
		// Slot 0 is the background picture, 1-8 the level buttons (an ImageButton is an
		// ImageView), 9-16 the level labels, and 17-23 the stars.
		levelImages = new ImageView[24];

		levelImages[0] = firstLevelImage;
		levelImages[1] = firstLevelButton;
		levelImages[2] = levelButton2;
		levelImages[3] = levelButton3;
		levelImages[4] = levelButton4;
		levelImages[5] = levelButton5;
		levelImages[6] = levelButton6;
		levelImages[7] = levelButton7;
		levelImages[8] = levelButton8;

		levelImages[9] = levelImage9;
		levelImages[10] = levelImage10;
		levelImages[11] = levelImage11;
		levelImages[12] = levelImage12;
		levelImages[13] = levelImage13;
		levelImages[14] = levelImage14;
		levelImages[15] = levelImage15;
		levelImages[16] = levelImage16;

		levelImages[17] = starImage17;
		levelImages[18] = starImage18;
		levelImages[19] = starImage19;
		levelImages[20] = starImage20;
		levelImages[21] = starImage21;
		levelImages[22] = starImage22;
		levelImages[23] = starImage23;

		for (int i = 0; i < levelImages.length; i++) {
			scaleView(levelImages[i], i);
			// Buttons: slot i gets the tick when i <= unlockedLevel, so with 1 only slot 1 is
			// ticked and slots 2-8 get the unlock drawable.
			if (i != 0 && i < 9) {
				if (i <= unlockedLevel) {
					levelImages[i].setBackgroundResource(R.drawable.tick);
				} else {
					levelImages[i].setBackgroundResource(R.drawable.unlock);
				}

				levelImages[i].setOnFocusChangeListener(this);
				levelImages[i].setOnClickListener(this);
			} else if (i >= 9 && i < 17) {
				// Labels load level_<name> or level_unopened_<name>; with unlockedLevel 1, slot 9
				// loads level_aa and slot 10 loads level_unopened_a.
				if (i <= unlockedLevel + 8) {
					levelImages[i].setBackgroundResource(BaseCommon.getImage(context, "level_" + levelNames[i - 9]));
				} else {
					levelImages[i].setBackgroundResource(BaseCommon
							.getImage(context, "level_unopened_" + levelNames[i - 9]));
				}
			} else {
				// Stars: slot 17 becomes open_star_1, and slots 18-23 become unopen_star_2 to
				// unopen_star_7. Slot 0 also lands in this branch because it fails both earlier
				// tests, which gives the name open_star_-16.
				if (i <= unlockedLevel + 16) {
					levelImages[i].setBackgroundResource(BaseCommon
							.getImage(context, "open_star_" + (i - 16)));
				} else {
					levelImages[i].setBackgroundResource(BaseCommon
							.getImage(context, "unopen_star_" + (i - 16)));
				}
			}
		}

		// Set after the loop, so slot 0 shows this picture as its foreground image over whatever
		// background the loop gave it.
		levelImages[0].setImageResource(R.drawable.disneybear_module_bg);
	}

	private void showNotOpenToast() {
		new MyToast().showTextToast(context, "暂未开启，敬请期待");
	}

	/**
	 * Called last in onCreate, after the views exist; the task receives this activity.
	 */
	private void getPaymentProducts() {
		new BookRoomLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {

			finish();

		} else if (v == firstLevelButton) {

			// The check result decides which branch of onLevelSelected runs; position and level
			// are both 0 for the first button.
			onLevelSelected(
					new ResourceLoadChecker().checkReadingResource(0, 0, "",
							true), 0, 0);

		} else if (v == levelButton2) {

			showNotOpenToast();

		} else if (v == levelButton3) {

			showNotOpenToast();

		} else if (v == levelButton4) {

			showNotOpenToast();

		} else if (v == levelButton5) {

			showNotOpenToast();

		} else if (v == levelButton6) {

			showNotOpenToast();

		} else if (v == levelButton7) {

			showNotOpenToast();

		} else if (v == levelButton8) {

			showNotOpenToast();
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////
	// ////////// ---- Android声明周期方法
	// /////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.book_room_layout);

		// initValues must run first, because initViews and initLevelImages use its scales, context
		// and levelNames.
		initValues();
		initViews();
		getPaymentProducts();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// hasFocus is not read, so the hand also moves when a view loses focus; the back button
		// uses bounds row 25, and the level buttons use rows 1-8.
		if (v == backButton) {
			showHandAnimation(25);
		} else if (v == firstLevelButton) {
			showHandAnimation(1);
		} else if (v == levelButton2) {
			showHandAnimation(2);
		} else if (v == levelButton3) {
			showHandAnimation(3);
		} else if (v == levelButton4) {
			showHandAnimation(4);
		} else if (v == levelButton5) {
			showHandAnimation(5);
		} else if (v == levelButton6) {
			showHandAnimation(6);
		} else if (v == levelButton7) {
			showHandAnimation(7);
		} else if (v == levelButton8) {
			showHandAnimation(8);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
