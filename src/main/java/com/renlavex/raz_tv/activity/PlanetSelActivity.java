/*
 * Home menu of feature buttons that each open another activity, plus a login button whose image
 * and position follow the login state. onCreate runs initFields before initViews, since initViews
 * needs the scale factors, the position helper and isLetv. On resume, devices where Tools.isBftv
 * is true sync the account from a system content provider on the first resume or after a login
 * click. When that account differs, local data is cleared and user info is reloaded. onDestroy
 * exits the process on devices matched by Tools.isMiGu.
 */
package com.renlavex.raz_tv.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlavex.raz_tv.BaseActivity;
import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_advanced.CountrySelActivity;
import com.renlavex.raz_tv.activity_pay.BfLoginActivity;
import com.renlavex.raz_tv.activity_pay.LetvLoginActivity;
import com.renlavex.raz_tv.activity_read.BookRoomActivity;
import com.renlavex.raz_tv.activity_user.BabyInfoActivity;
import com.renlavex.raz_tv.activity_user.PhoneLoginActivity;
import com.renlavex.raz_tv.activity_wear.WearEarActivity;
import com.renlavex.raz_tv.activity_word.LettersActivity;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.config.UserInfo;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.helper.HomeSdkManager;
import com.renlavex.raz_tv.samples.VideoPlayback.app.VideoPlayback.MofaActivity;
import com.renlavex.raz_tv.utils.CacheSp;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.DataCleanManager;
import com.renlavex.raz_tv.utils.LocalPosition;
import com.renlavex.raz_tv.utils.Tools;
import com.renlavex.raz_tv.utils.VersionUpdate;

public class PlanetSelActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	private RelativeLayout rootLayout;
  private ImageButton lettersButton;
  private ImageButton countryButton;
  private ImageButton loginButton;
  private ImageButton mofaButton;
  private ImageButton wearButton;
  private ImageButton islandButton;
  private ImageButton bookRoomButton;
	/**
	 * A button's index in this array is the position id passed to animateView, so the ids differ
	 * between the two layouts.
	 */
	private ImageButton[] planetButtons;
	VersionUpdate versionUpdate;
	private ViewHelper positionHelper;
	private ImageView handImage;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private int offsetX = 0;
	private int offsetY = 0;
	private float scale = 1.0f;
	private boolean loggedIn = false;
	/**
	 * isLetv selects the alternate background, button set and position table. initFields
	 * overwrites the Tools.isLetv result with false, so this class always uses the standard
	 * layout.
	 */
	private boolean isLetv = false;
	/**
	 * Counts account syncs done in onResume. Zero means the first resume has not synced yet.
	 */
	private int loginCheckCount = 0;
    /**
     * Set by a login button click so that the next onResume syncs the account again.
     */
    private boolean needRefresh = false;
	Context context3;
  private UserInfo userInfo;

	private void animateFocus(int id) {
		animateView(handImage, id);
		CommonAnimation.startShouAnimation(handImage);
	}

	/**
	 * The isLetv table has no mofa button, so the ids after it shift down by one: island uses 3
	 * normally and 2 in that mode.
	 */
	private void animateFocusByMode(int id, int id2) {
		if (isLetv)
			animateFocus(id2);
		else
			animateFocus(id);
	}

	/**
	 * Reads only the first row of the provider. If the app is not logged in, BfLoginActivity
	 * opens. If it is logged in but the stored phone differs from the provider's uid, local login
	 * data is wiped and user info reloads in the background. A null cursor changes nothing. An
	 * empty cursor only leaves a new, empty userInfo.
	 */
	private void syncUserInfo(Context context) {
		Uri uri = Uri.parse("content://com.bftv.fui.usercenter.content.provider.UserCenterContentProvider/query/baseInfo");
		Cursor cursor = context.getContentResolver().query(uri,null,null,null,null);
		if (cursor != null) {
			userInfo = new UserInfo();
			if (cursor.moveToFirst()) {
				userInfo.uid = cursor.getString(cursor.getColumnIndex("uid"));
				userInfo.userName = cursor.getString(cursor.getColumnIndex("user_name"));
				userInfo.sex = cursor.getString(cursor.getColumnIndex("sex"));
				userInfo.nickName = cursor.getString(cursor.getColumnIndex("nick_name"));
				userInfo.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
				userInfo.email = cursor.getString(cursor.getColumnIndex("email"));
				userInfo.age = cursor.getString(cursor.getColumnIndex("age"));
				userInfo.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
				userInfo.area = cursor.getString(cursor.getColumnIndex("area"));
				userInfo.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
				userInfo.userToken = cursor.getString(cursor.getColumnIndex("user_token"));
				cursor.close();
				if (!loggedIn) {
					context3.startActivity(new Intent(context3,BfLoginActivity.class));
				} else {
					User user = new User(context3);
					if (!user.getPhone().equals(userInfo.uid)) {
						// 清除账户信息
						clearLoginData();
						getBfUserInfo();
					}
				}
			}
			cursor.close();
		}
	}

	private void animateView(View view, int id) {

		if (isLetv)
			positionHelper.applyViewPosition(view, id, LocalPosition.sel_planet_position2, scaleX, scaleY, offsetX, offsetY, scale);
		else
			positionHelper.applyViewPosition(view, id, LocalPosition.sel_planet_position, scaleX, scaleY, offsetX, offsetY, scale);
	}

	private void openActivity(Class<?> cls) {
		startActivity(new Intent(context3, cls));
	}

	private void initFields() {
		this.context3 = this;
		this.scaleX = screenWidth / 1280f;
		this.scaleY = screenHeight / 720f;

		this.positionHelper = new ViewHelper();

		this.loggedIn = User.isLogin(context3);
		isLetv = Tools.isLetv(context3);//判断是否是乐视机顶盒
		isLetv = false;
	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayoutId);

		this.wearButton = (ImageButton) findViewById(R.id.wearId);
    	this.lettersButton = (ImageButton) findViewById(R.id.wordsId);
		this.mofaButton = (ImageButton) findViewById(R.id.mofaId);
		this.islandButton = (ImageButton) findViewById(R.id.islandId);
		this.countryButton = (ImageButton) findViewById(R.id.countryId);
		this.bookRoomButton = (ImageButton) findViewById(R.id.ebookId);
		this.loginButton = (ImageButton) findViewById(R.id.bbLoginId);
		handImage = (ImageView) findViewById(R.id.handLabel);

		if (isLetv) {
			rootLayout.setBackgroundResource(R.drawable.selplanet_backgound2);
			// This layout has five buttons and hides mofaButton, and positions 0 to 4 come from
			// sel_planet_position2.
			this.planetButtons = new ImageButton[] {wearButton, lettersButton, islandButton, countryButton, bookRoomButton };
			mofaButton.setVisibility(View.GONE);
			islandButton.setImageResource(R.drawable.button_selplanet_room2);
			countryButton.setImageResource(R.drawable.button_selplanet_english_speak);
			bookRoomButton.setImageResource(R.drawable.button_selplanet_graded_library);
		} else {
			rootLayout.setBackgroundResource(R.drawable.selplanet_backgound);
			// Six buttons take positions 0 to 5 from sel_planet_position, leaving 6 and 7 for the
			// login button.
			this.planetButtons = new ImageButton[] {wearButton, lettersButton,mofaButton, islandButton, countryButton, bookRoomButton };
			mofaButton.setVisibility(View.VISIBLE);
		}

		// Each button gets its position and this activity as its focus and click listener. onClick
		// and onFocusChange then dispatch by comparing the view with the fields.
		for (int i = 0; i < planetButtons.length; i++) {
			animateView(planetButtons[i], i);
			planetButtons[i].setOnFocusChangeListener(this);
			planetButtons[i].setOnClickListener(this);
		}

		loginButton.setOnFocusChangeListener(this);
		loginButton.setOnClickListener(this);
	}

	/**
	 * Wipes cached level, token, user info, buy status and common preferences. It runs before a
	 * fresh login and when the provider account no longer matches.
	 */
	private void clearLoginData() {
		new CacheSp().clearLevel(context3);
		new AccessToken().spSetAccessToken(context3, null);
		new CacheSp().clearUserInfo(context3);
		new CacheSp().clearBuyStatus(context3);
		new CacheSp().clearLevel(context3);
		CommonSharePreferences.clearCommonSharePreferences(context3);
		DataCleanManager.cleanSharedPreference(context3);
		new AccessToken().visitorToken(context3);  // 清除之后再取游客令牌, 否则随所有偏好一起被清掉
	}
	/**
	 * Fills the existing userInfo field from the provider's first row and returns it, or returns
	 * null when there is no cursor or no row. userInfo must already exist, which syncUserInfo
	 * ensures once it gets a cursor. Unlike syncUserInfo, this method leaves userToken untouched.
	 */
	final UserInfo getBaseUserInfo() {
		Uri uri = Uri.parse("content://com.bftv.fui.usercenter.content.provider.UserCenterContentProvider/query/baseInfo");
		Cursor cursor = getContentResolver().query(uri,null,null,null,null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				userInfo.uid = cursor.getString(cursor.getColumnIndex("uid"));
				userInfo.userName = cursor.getString(cursor.getColumnIndex("user_name"));
				userInfo.sex = cursor.getString(cursor.getColumnIndex("sex"));
				userInfo.nickName = cursor.getString(cursor.getColumnIndex("nick_name"));
				userInfo.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
				userInfo.email = cursor.getString(cursor.getColumnIndex("email"));
				userInfo.age = cursor.getString(cursor.getColumnIndex("age"));
				userInfo.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
				userInfo.area = cursor.getString(cursor.getColumnIndex("area"));
				userInfo.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
				cursor.close();
				return userInfo;
			}
			cursor.close();
		}
		return null;
	}

	private void getBfUserInfo() {
		new LoadUserInfoTask(PlanetSelActivity.this).execute();
	}

	/**
	 * 仅在暴风平台调用
	 */
	public void initBfUser() {
		// Called only from onCreate, and only when Tools.isBftv is true.
		new VersionCheckTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		if (v == wearButton) {
			openActivity(WearEarActivity.class);
		} else if (v == lettersButton) {
			openActivity(LettersActivity.class);
		} else if (v == mofaButton) {
			startActivity(new Intent().setClass(context3, MofaActivity.class));
		} else if (v == islandButton) {
			openActivity(SelctedIslandActivity.class);
		} else if (v == countryButton) {
			
			// Devices where Tools.isBaofeng is true get a toast instead of the country screen.
			if(!Tools.isBaofeng()){//不是暴风用户
					openActivity(CountrySelActivity.class);
			}else{
				Toast.makeText(context3, "暂未开启！", Toast.LENGTH_LONG).show();
			}
		} else if (v == bookRoomButton) {
        openActivity(BookRoomActivity.class);
		} else if (v == loginButton) {
      // needRefresh makes the next onResume sync the account. A logged-out user first has local
      // data cleared and is then sent to the login screen that matches the device. A logged-in
      // user opens the baby info screen with improving_info set to false.
      needRefresh = true;
			if (!loggedIn) {
      clearLoginData();
        if (Tools.isLetv(context3)) {
          openActivity(LetvLoginActivity.class);
        } else if (Tools.isBftv(context3)) {
          context3.startActivity(new Intent(context3, BfLoginActivity.class));
        } else
          openActivity(PhoneLoginActivity.class);
			} else {
				startActivity(new Intent(context3, BabyInfoActivity.class).putExtra("improving_info", false));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planetsel);

		initFields();
		initViews();


		// Devices where Tools.isBftv is true start VersionCheckTask through initBfUser. Devices
		// where Tools.isMiGutv is true log in through HomeSdkManager.
		if (Tools.isBftv(context3)) {
			initBfUser();
		}

		// 咪咕视讯入口
		if (Tools.isMiGutv(context3)) {
			HomeSdkManager.login(context3);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.exit(0) ends the whole process after exitGame, not just this activity.
		if (Tools.isMiGu(context3)) {
			HomeSdkManager.exitGame();
			System.exit(0);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == wearButton) {
			animateFocus(0);
		} else if (v == lettersButton) {
			animateFocus(1);
		} else if (v == mofaButton) {
			animateFocus(2);
		} else if (v == islandButton) {
			animateFocusByMode(3, 2);
		} else if (v == countryButton) {
			animateFocusByMode(4, 3);
		} else if (v == bookRoomButton) {
			animateFocusByMode(5, 4);
		} else if (v == loginButton) {
			// In the standard layout, the login button uses focus position 6 when logged out and 7
			// when logged in. These match the positions onResume gave it.
			if (!loggedIn) {
				if (isLetv)
					animateFocus(5);
				else
					animateFocus(6);
			} else {
				if (isLetv)
					animateFocus(6);
				else
					animateFocus(7);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// loggedIn is refreshed on every resume, so returning from a login or account screen
		// updates the button.
		loggedIn = User.isLogin(context3);

    if(Tools.isBftv(context3)) {
      // Example: the first resume finds loginCheckCount at 0, so it syncs and the count becomes 1.
      // Later resumes skip the sync until a login click sets needRefresh.
      if(loginCheckCount==0||needRefresh){
				loginCheckCount++;//首次进入或点击登录按钮后同步暴风用户信息
				needRefresh = false;
				syncUserInfo(context3);
			}
		}
		// Logged-out users see the login image at position 6. Logged-in users see a
		// device-specific account image at position 7, or 5 and 6 when isLetv is set.
		if (!loggedIn) {
			if (isLetv)
				animateView(loginButton, 5);
			else
				animateView(loginButton, 6);//未登录显示登录
			loginButton.setImageResource(R.drawable.button_selplanet_login_new);
		} else {
			if (isLetv)
				animateView(loginButton, 6);
			else
				animateView(loginButton, 7);
			if (Tools.isBftv(context3))
				loginButton.setImageResource(R.drawable.button_selplanet_baofeng);
			else
				loginButton.setImageResource(R.drawable.button_selplanet_tianyi);
		}
	}
}
