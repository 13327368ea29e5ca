/*
 * Logs a user in through a user-center login screen and then against the app's server, and ends
 * with RESULT_OK once data sync has started. onCreate creates userInfo and accessToken and, if
 * User.isLogin reports no login, starts BfLoginBaseInfoTask. onActivityResult copies the returned
 * profile into userInfo on result code 1003 and calls applyBaseUserInfo, which saves the uid and
 * calls loginToServer; any other result finishes the activity. The later steps (register, baby
 * list, cache, baby creation, user info) each start a task on a new thread. handler is a
 * BfLoginHandler bound to this activity. userInfo must exist before any step runs, so onCreate has
 * to come first.
 */
package com.renlavex.raz_tv.activity_pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.coin.CoinSync;
import com.renlavex.raz_tv.coin.LevelManager;
import com.renlavex.raz_tv.config.UserInfo;
import com.renlavex.raz_tv.dialog.RemoteSyncLauncher;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.MyToast;

public class BfLoginActivity extends Activity {
	Context context;
	public static final Uri USER_PROVIDER_URI = Uri.parse("content://com.baofeng.bftv.provider.user/User");

	private boolean loggedIn = false;
	/**
	 * Set once the login screen is launched; from then on every onResume queries the content
	 * provider again.
	 */
	private boolean waitingForLoginResult = false;

	String uid;
	String platform;

	AccessToken accessToken;
	private UserInfo userInfo;

	Handler handler = new BfLoginHandler(this);

	final void startThirdPartyLogin(){
		waitingForLoginResult = true;
		Intent intent = new Intent();
		intent.setAction("com.bftv.fui.usercenter.thirdlogin");
		intent.putExtra("purpose", "getBaseUserInfo");
		// Request code 1001. onActivityResult does not check it and proceeds only on result code
		// 1003.
		startActivityForResult(intent, 1001);
	}

	final void loginToServer(String _accessToken, String _platform) {
		// When offline, a toast is shown and no task starts, so the activity stays open waiting
		// for a retry.
		if (!new MyToast().hasInternetConnection(context)) {
			new MyToast().showTextToast(context, "网络异常，请检查网络是否连接");
			return;
		}
		new Thread(new BfLoginTokenTask(this, _accessToken)).start();
	}

	/**
	 * Requires userInfo to be filled, either from the intent in onActivityResult or by
	 * getBaseUserInfo. The uid itself is passed as the token argument.
	 */
	final void applyBaseUserInfo(){
		CommonSharePreferences.setLetvOpenid(context, userInfo.uid);
		uid = userInfo.uid;
		platform = "bftv";
		loginToServer(uid, platform);
	}

	final void registerUser(){
		new Thread(new BfLoginRegisterTask(this)).start();
	}

	final void loadBabyList(){
		new Thread(new BfLoginBabyListTask(this)).start();
	}

	final void cacheUserData(){
		new Thread(new BfLoginCacheTask(this)).start();
	}

	/**
	 * The sync calls run before the success toast. The uid is then saved and RESULT_OK is returned
	 * to the caller before finishing.
	 */
	final void onLoginSucceeded(){
		// 数据同步开始
		new LevelManager().syncLevelOnline(context);
		new LevelManager(0, 0).syncLevelProgress(context);
		RemoteSyncLauncher.syncBasicVideo(context);
		RemoteSyncLauncher.syncCountryLevel(context);
		new CoinSync(true).checkCoins(context);
		// 数据同步结束
		new MyToast().showTextToast(context, "登录成功");
		CommonSharePreferences.setBfUid(context, userInfo.uid);
		setResult(RESULT_OK);
		finish();
	}

	final void createBabyProfile(){
		new Thread(new BfLoginCreateBabyTask(this)).start();
	}

	/**
	 * Overwrites the fields of the shared userInfo from the first row and returns that same
	 * object. It returns null when the cursor is null or has no rows, and closes the cursor in
	 * both the found and empty cases.
	 */
	final UserInfo getBaseUserInfo() {
		Uri uri = Uri.parse("content://com.bftv.fui.usercenter.content.provider.UserCenterContentProvider/query/baseInfo");
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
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
			} else {
				cursor.close();
			}
		}
		return null;
	}


	private void getBfUserInfo() {
		// Unlike the other steps, this task is started with execute() rather than on a new Thread.
		new BfLoginBaseInfoTask(this).execute();
	}

	final void getUserInfo(){
		new Thread(new BfLoginUserInfoTask(this)).start();
	}

	final void finishLogin(){
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only result code 1003 with a non-null intent continues the login. Cancelling or any
		// other code closes this screen.
		if (resultCode == 1003 && intent != null) {
			userInfo.uid = intent.getStringExtra("uid");
			userInfo.userName = intent.getStringExtra("username");
			userInfo.sex = intent.getStringExtra("sex");
			userInfo.nickName = intent.getStringExtra("nickname");
			userInfo.avatar = intent.getStringExtra("avatar");
			userInfo.email = intent.getStringExtra("email");
			userInfo.age = intent.getStringExtra("age");
			userInfo.mobile = intent.getStringExtra("mobile");
			userInfo.area = intent.getStringExtra("area");
			userInfo.birthday = intent.getStringExtra("birthday");
			applyBaseUserInfo();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bflogin);
		context = this;
		loggedIn = User.isLogin(context);
		userInfo = new UserInfo();
		accessToken = new AccessToken();
		// When already logged in, nothing is started and the activity just shows its layout.
		if(!loggedIn){
			getBfUserInfo();
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		if(waitingForLoginResult){
			// The return value is not needed here because the call updates userInfo in place.
			getBaseUserInfo();
		}
	}
}
