/*
 * Island selection screen: four island buttons and three lock icons are placed by scaling a
 * 1280x720 layout to the screen, and a pointing-hand image follows the focused island. Cached
 * purchase state decides which locks are visible, and a click either opens IslandActivity or, for
 * a locked island, starts login or purchase. Returning from activities with request codes 1 and 2
 * sets flags that onResume uses to refresh purchase data. On Baofeng devices the purchase state is
 * never loaded and the locks keep their layout visibility.
 */
package com.renlavex.raz_tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_basic.IslandActivity;
import com.renlavex.raz_tv.dialog.LoginRedirector;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.helper.HomeSdkManager;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantBuyId;
import com.renlavex.raz_tv.utils.LocalPosition;
import com.renlavex.raz_tv.utils.MyToast;
import com.renlavex.raz_tv.utils.Tools;

public class SelctedIslandActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	Context context4;

	private ImageView backImage, shouImage;
	private ImageButton islandButton1;
	private ImageButton islandButton2;
	private ImageButton islandButton3;
	private ImageButton islandButton4;

	private ImageView lockImage1;
	private ImageView lockImage2;
	private ImageView lockImage3;

	/**
	 * Ratios of the real screen to the 1280x720 design size, set in initData before any view is
	 * positioned.
	 */
	private float scale_w = 1, scale_h = 1;
	private int width_px = 0, h_p = 0;
	private float scale = 1;

	private ViewHelper baseCommon;
	/**
	 * Result of CacheSp.countryStatus: index 0 holds the purchased flag as a Boolean, and indexes
	 * 2 to 4 hold visibility values for the three locks.
	 */
	private Object[] o;

	private boolean isPurchased = false;
	private boolean isOnResumeRefresh = false; // 是否重新获取购买记录
	private boolean isOnResumeRefresh_country = false; // 选择国家后，重新获取课程

	Handler handler = new IslandHandler(this);
	/**
	 * 初始化数据
	 */
	private void initData() {
		context4 = this;
		// For a 1920x1080 screen both factors are 1.5, so a design offset of 100 becomes 150
		// pixels.
		scale_w = screenWidth / 1280.0F;
		scale_h = screenHeight / 720.0F;
		baseCommon = new ViewHelper();
		loadDataAsync();
		// The empty array is replaced by loadPurchaseState except on Baofeng, where
		// updateLockState never reads it, so its null entries are never unboxed.
		o = new Object[5];
		if(!Tools.isBaofeng()){
			loadPurchaseState();
		}
	}

	/**
	 * 加载小手动画
	 * 
	 * @param shouNumber
	 */
	private void showShou(int shouNumber) {
		setShouPosition(shouNumber);
		CommonAnimation.startShouAnimation(shouImage);
	}

	/**
	 * 调整岛位置
	 * 
	 * @param v
	 * @param level
	 */
	private void positionIsland(View v, int level) {
		baseCommon.applyViewPosition(v, level,
				LocalPosition.sel_island_position, scale_w, scale_h, width_px, h_p,
				scale);
	}

	/**
	 * 打开关卡
	 */
	private void openIsland(final ImageView imageView, String product_code,
			String product_id, int island_id) {
		// A null lock, or one that is GONE or INVISIBLE, means the island is open; only a VISIBLE
		// lock leads to login or purchase.
		if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
			startActivity(new Intent(context4, IslandActivity.class).putExtra(
					"island", island_id));
		} else {
			if (Tools.isMiGutv(context4)) {
				HomeSdkManager.checkLogin(context4);
			} else {
				// 购买课程
				new LoginRedirector().startPurchaseOrLogin(context4, product_code, product_id);
			}
		}
	}

	/**
	 * 加载购买状态
	 */
	final void loadPurchaseState() {
		CacheSp cacheSp = new CacheSp();
		o = cacheSp.countryStatus(context4, ConstantBuyId.quizId);
		// The cast unboxes index 0, so countryStatus must put a non-null Boolean there.
		isPurchased = (Boolean) o[0];
	}

	/**
	 * 初始化参数
	 */
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.sel_island_back);
		islandButton1 = (ImageButton) findViewById(R.id.sel_island1);
		islandButton2 = (ImageButton) findViewById(R.id.sel_island2);
		islandButton3 = (ImageButton) findViewById(R.id.sel_island3);
		islandButton4 = (ImageButton) findViewById(R.id.sel_island4);

		shouImage = (ImageView) findViewById(R.id.sel_island_shou);

		lockImage1 = (ImageView) findViewById(R.id.sel_island_lock1);
		lockImage2 = (ImageView) findViewById(R.id.sel_island_lock2);
		lockImage3 = (ImageView) findViewById(R.id.sel_island_lock3);

		CommonUtil.setBtnFocus(islandButton1);
		showShou(1);
		positionIsland(islandButton1, 1);
		positionIsland(islandButton2, 2);
		positionIsland(islandButton3, 3);
		positionIsland(islandButton4, 4);

		positionIsland(lockImage1, 5);
		positionIsland(lockImage2, 6);
		positionIsland(lockImage3, 7);

		islandButton1.setOnFocusChangeListener(this);
		islandButton2.setOnFocusChangeListener(this);
		islandButton3.setOnFocusChangeListener(this);
		islandButton4.setOnFocusChangeListener(this);

		islandButton1.setBackgroundResource(R.drawable.bottom_island1);
		islandButton2.setBackgroundResource(R.drawable.bottom_island2);
		islandButton3.setBackgroundResource(R.drawable.bottom_island3);
		islandButton4.setBackgroundResource(R.drawable.bottom_island4);

		backImage.setOnClickListener(this);

		islandButton1.setOnClickListener(this);
		islandButton2.setOnClickListener(this);
		islandButton3.setOnClickListener(this);
		islandButton4.setOnClickListener(this);
		updateLockState();
	}

	// 在 onCreate 初始化，onResume 切国家回来后刷新
	final void updateLockState() {
		// Purchasing hides all three locks; otherwise each lock takes the cached visibility for
		// its island.
		if (!Tools.isBaofeng()) {
			if (!isPurchased) {
				lockImage1.setVisibility((Integer) o[2]);
				lockImage2.setVisibility((Integer) o[3]);
				lockImage3.setVisibility((Integer) o[4]);
			} else {
				lockImage1.setVisibility(View.GONE);
				lockImage2.setVisibility(View.GONE);
				lockImage3.setVisibility(View.GONE);
			}
		}
	}

	private void loadDataAsync() {
		new Thread(new IslandDataRunnable(this)).start();
	}

	private void getPurchasesList() {
		// Checks connectivity first, so without a network only a toast is shown and no thread
		// starts.
		if (!new MyToast().hasInternetConnection(context4)) {
			new MyToast().showTextToast(context4, "网络异常，请先检查网络是否连接");
		} else {
			new Thread(new BuyInfoRunnable(this)).start();
		}
	}

	/**
	 * 设置小手位置
	 */
	private void setShouPosition(int position) {
		// Unlike positionIsland, this passes the real screen size, placing the hand relative to
		// the island with the same index.
		baseCommon.applyOffsetPosition(shouImage, position,
				LocalPosition.sel_island_position, scale_w, scale_h, screenWidth, screenHeight);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// onActivityResult runs before onResume on return, so these flags are set in time for
		// onResume to act on them.
		switch (requestCode) {
		case 1:
			isOnResumeRefresh = true;
			break;
		case 2:
			isOnResumeRefresh_country = true;
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		if (v == backImage) {
		} else if (v == islandButton1) {
			// The first island has no lock, so it always opens island 0.
			openIsland(null, "", "", 0);
		} else if (v == islandButton2) {
			openIsland(lockImage1, "3", "1000002", 1);
		} else if (v == islandButton3) {
			openIsland(lockImage2, "4", "1000003", 2);
		} else if (v == islandButton4) {
			openIsland(lockImage3, "5", "1000004", 3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_island_selected);
		initData();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// hasFocus is not checked, so the hand moves to whichever island button reports a focus
		// change.
		if (view == islandButton1) {
			showShou(1);
		} else if (view == islandButton2) {
			showShou(2);
		} else if (view == islandButton3) {
			showShou(3);
		} else if (view == islandButton4) {
			showShou(4);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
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

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen stays on while the activity is in front and is released again in onPause.
		getWindow().getDecorView().setKeepScreenOn(true);

		// Each flag is cleared before refreshing, so one return from another screen causes one
		// refresh.
		if (isOnResumeRefresh_country) {
			isOnResumeRefresh_country = false;
			loadPurchaseState();
			updateLockState();
		}
		if (isOnResumeRefresh) {
			isOnResumeRefresh = false;
			getPurchasesList();
		}
	}
}
