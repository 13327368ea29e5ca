/*
 * Shows the reward screen after a book part is finished. On creation it reads the level extra,
 * records the finished part locally and in stats, and adds the coin reward. For a logged-in user
 * it either queues the coins when offline or starts profile and coin-sync tasks when online. It
 * then places the close button, coin badge and pointing hand, plays a success sound and starts a
 * DelayedFinishRunnable on a new thread. The back key and the close button both finish the screen.
 */
package com.renlavex.raz_tv.activity_read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.config.LayoutTable;
import com.renlavex.raz_tv.config.StatsHelper;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.MediaCommon;
import com.renlavex.raz_tv.utils.MyToast;

public class EbookFinishActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener{
	
	private RelativeLayout coinLayout;
	private ImageView coinBackground;
	private TextView coinText;
	
	private ImageView handImage;
	
	Context context;
	private ImageButton closeButton;

	
	Handler handler = new FinishMessageHandler(this);
	
	private ViewHelper animator;
	private float scaleX = 1f;
	private float scaleY = 1f;
	/**
	 * 需要保存金币数数
	 */
	int coinAmount = 20;
	int level;
	String bookTitle ;
	private String levelPrefix = "";
	private int part = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_ebook_finish);
		// recordFinish must run before initViews: it sets the context, the scale factors and the
		// animator that initViews uses, and the level that saveLevelAndShowCoin stores.
		recordFinish();
		initViews();
	}
	
	private void recordFinish() {
		context = EbookFinishActivity.this;
		// The scale factors map the 1280x720 design layout onto the real screen; on a 1920x1080
		// screen both come out at 1.5.
		scaleX = screenWidth / 1280f;
		scaleY = screenHeight / 720f;
		animator = new ViewHelper();
		Intent intent = getIntent();
		level = intent.getExtras().getInt("level");
		// The last digit of level selects the part, so level 30 gives part 1 and level 31 gives
		// part 2.
		this.part = level % 10 + 1 ;
		// 初始化等级名字
		this.levelPrefix = StatsHelper.getLevelSound(level);
		CommonSharePreferences.setOneBookLevel(context, level);
		StatsHelper.trackLibraryBook(context, "PartFinished", this.levelPrefix + this.part);
		CommonSharePreferences.setAddMyJinbi(context, coinAmount);

		// Every user gets the coins added through setAddMyJinbi. A logged-in user who is offline
		// also has them recorded with setAddCoin, while an online logged-in user gets the profile
		// and coin-sync tasks below instead.
		if (User.isLogin(context)
			&& !new MyToast().hasInternetConnection(context)){
			
			CommonSharePreferences.setAddCoin(context, coinAmount);
		}
		if (User.isLogin(context)
			&& new MyToast().hasInternetConnection(context)){
			
			getProfile();
		}
		if (User.isLogin(context)
			&& new MyToast().hasInternetConnection(context)){
			
			syncCoinsOnline();
		}
		if (User.isLogin(context)
			&& new MyToast().hasInternetConnection(context)){
			
			doNothing();
		}
	}
	private void showHandAnimation(int targetIndex) {
		animateView(handImage, targetIndex);
		CommonAnimation.startShouAnimation(handImage);
	}
	
	/**
	 * Runs a CoinUpdateTask with the given level, passing the flag through unchanged.
	 */
	void startLevelTask(int level, boolean commitChoiceToShared) {
		new CoinUpdateTask(this, level, commitChoiceToShared).execute();
	}
	
	/**
	 * Uses a new ViewHelper to place the view in slot index of LayoutTable.flagBounds, scaled by
	 * both factors.
	 */
	private void animateView(View targetView, int index){
		ViewHelper  animator = new ViewHelper();
		animator.applyViewPosition(targetView, index, LayoutTable.flagBounds, scaleX, scaleY, 0, 0, 1f);
	}
	
	private void doNothing() {

	}
	
	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		}
	}
	
	private void initViews() {
		coinLayout = (RelativeLayout) findViewById(R.id.layout_common_ebook_finish_coinsLayout);
		
		closeButton = (ImageButton) findViewById(R.id.layout_common_ebook_finish_close_btn);
		handImage = (ImageView) findViewById(R.id.ebook_finish_hand_icon);
		
		animator.setPositionParams(closeButton, 0, LayoutTable.flagBounds, scaleX, scaleY);
		
		closeButton.setOnClickListener(this);
		closeButton.setOnFocusChangeListener(this);
		
		coinText = (TextView) findViewById(R.id.ebook_finish_coin_text);
		coinBackground = (ImageView) findViewById(R.id.ebook_finish_coin_background);
		
		
		animator.setPositionParams(coinBackground, 3, LayoutTable.menuLayoutBounds, scaleX, scaleX);
		animator.setPositionParams(coinText, 4, LayoutTable.menuLayoutBounds, scaleX, scaleX);
		
		// With the default coinAmount the badge reads "+20".
		saveLevelAndShowCoin();

		// Slot 0 is also where the close button is placed, so the hand points at the button that
		// receives focus next.
		showHandAnimation(0);
		CommonUtil.setBtnFocus(closeButton);
		
		MediaCommon.playSuccess(context);
		startDelayedTask();
	}
	
	private void saveLevelAndShowCoin() {
		CommonSharePreferences.setOneBookLevel(context, level);
		
		showCoinReward();
	}
	
	private void showCoinReward() {
		coinLayout.setVisibility(View.VISIBLE);
		coinBackground.setBackgroundResource(R.drawable.yellow_coin_background);
		coinText.setText("+" + coinAmount);
	}
	
	private void syncCoinsOnline() {
		new BookResourceTask(this).execute();
	}
	
	private void startDelayedTask() {
		new Thread(new DelayedFinishRunnable(this)).start();
	}
	
	private void getProfile() {
		new CoinInfoTask(this).execute();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen directly and consumes the key; every other key goes to the base
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
}
