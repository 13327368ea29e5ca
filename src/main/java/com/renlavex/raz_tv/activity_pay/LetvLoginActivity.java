/*
 * Logs a user in through LetvSdk and then against the app's own server, and finishes with
 * RESULT_OK once data sync has started. onCreate wires the test buttons, initializes the SDK with
 * appId and the debug flag, and immediately calls login with this activity as the
 * LoginCallBackListener. onSuccess casts the result to AccountInfo, and onLoginAccount saves the
 * user id as the openid and hands it to loginToServer, which starts LetvLoginTokenTask when
 * online. The register, baby-list, cache and user-info steps each start a task on a new thread.
 * handler is a LetvLoginHandler bound to this activity. onFailed and onLogout clear loggedIn so
 * the login button works again.
 */
package com.renlavex.raz_tv.activity_pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity_user.BabyInfoActivity;
import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.coin.CoinSync;
import com.renlavex.raz_tv.coin.LevelManager;
import com.renlavex.raz_tv.dialog.RemoteSyncLauncher;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.MyToast;
import com.letv.tvos.sdk.LetvSdk;
import com.letv.tvos.sdk.account.LoginCallBackListener;
import com.letv.tvos.sdk.account.model.AccountInfo;

public class LetvLoginActivity extends Activity implements View.OnClickListener,
			LoginCallBackListener
{
	Context context;

	private Button serverToggleButton;
	private boolean loggedIn;

	/**
	 * Starts false, flips with the server toggle button and is passed to setIsDebug each time.
	 */
	private boolean testServer = false;

	private String appId;

	private boolean fromPay;
	String loginOpenid;
	String platform;

	AccessToken accessToken;

	/**
	 * Reset to 0 in onCreate and on every account callback.
	 */
	private int loginRetries = 0;

	Handler handler = new LetvLoginHandler(this);

	final void registerUser()
	{
		new Thread(new LetvLoginRegisterTask(this)).start();
	}

	private void loginWithUid(String uid)
	{
		// The user id is passed as the token argument, with the platform fixed for this login
		// path.
		this.loginOpenid = uid;
		this.platform = "letv";
		loginToServer(this.loginOpenid, this.platform);
	}

	final void loginToServer(String accessToken, String platform)
	{
		// When offline, a toast is shown and no task starts, so the login can be retried later.
		if (!new MyToast().hasInternetConnection(this.context))
		{
			new MyToast().showTextToast(this.context, "网络异常，请检查网络是否连接");
			return;
		}
		new Thread(new LetvLoginTokenTask(this, accessToken)).start();
	}

	final void loadBabyList()
	{
		new Thread(new LetvLoginBabyListTask(this)).start();
	}

	final void cacheUserData()
	{
		new Thread(new LetvLoginCacheTask(this)).start();
	}

	final void onLoginSucceeded()
	{
		new LevelManager().syncLevelOnline(this.context);
		new LevelManager(0, 0).syncLevelProgress(this.context);
		RemoteSyncLauncher.syncBasicVideo(this.context);
		RemoteSyncLauncher.syncCountryLevel(this.context);
		new CoinSync(true).checkCoins(this.context);
		new MyToast().showTextToast(this.context, "登录成功");
		// -1 is Activity.RESULT_OK, which tells the caller the login completed.
		setResult(-1);
		finish();
	}

	final void openBabyInfo()
	{
		// The improving_info extra set to true opens BabyInfoActivity for completing the baby
		// profile.
		startActivity(new Intent(this.context, BabyInfoActivity.class)
					.putExtra("improving_info", true));
	}

	final void getUserInfo()
	{
		new Thread(new LetvLoginUserInfoTask(this)).start();
	}

	public void onLoginAccount(AccountInfo userInfo)
	{
		this.loginRetries = 0;
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this.context, "登录中...", 0).show();
		this.loggedIn = true;
		// Appending "" turns the user id into a string for both storage and the server login.
		CommonSharePreferences.setLetvOpenid(this.context, userInfo.userId + "");
		loginWithUid(userInfo.userId + "");
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LetvSdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.letv_is_test:
				// Flips the flag, passes it to the SDK and updates the button label to match.
				this.testServer = (!this.testServer);
				LetvSdk.getInstance().setIsDebug(this.testServer);
				if (this.testServer)
					this.serverToggleButton.setText("当前是测试服务器地址");
				else {
					this.serverToggleButton.setText("当前是正试服务器地址");
				}
				Log.d("serverType", "mIsTestServe:" + this.testServer);
				break;
			case R.id.letv_btnLogin:
				// A login is requested only when none is recorded. A failure or logout clears
				// loggedIn and allows a new attempt.
				if (!this.loggedIn)
					LetvSdk.getInstance().login(this, this);
				break;
			case R.id.letv_isvip:
				LetvSdk.getInstance().isVip(new LoginVipStateCallback(this));
				break;
			case R.id.letv_logout:
				LetvSdk.getInstance().logout();
				break;
			case R.id.letv_buylecoin:
				LetvSdk.getInstance().buyLeCoin(this);
				break;
			default:
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bfloginmain);
		this.context = this;
		this.accessToken = new AccessToken();
		this.serverToggleButton = ((Button) findViewById(R.id.letv_is_test));
		this.serverToggleButton.setOnClickListener(this);
		if (this.testServer)
			this.serverToggleButton.setText("当前是测试服务器地址");
		else {
			this.serverToggleButton.setText("当前是正试服务器地址");
		}
		this.fromPay = getIntent().getBooleanExtra("ispay", false);

		findViewById(R.id.letv_logout).setOnClickListener(this);
		findViewById(R.id.letv_btnLogin).setOnClickListener(this);
		findViewById(R.id.letv_showUserInfo).setOnClickListener(this);
		findViewById(R.id.letv_buyVip).setOnClickListener(this);
		findViewById(R.id.letv_safeCheck).setOnClickListener(this);
		findViewById(R.id.letv_buylecoin).setOnClickListener(this);
		findViewById(R.id.letv_close).setOnClickListener(this);
		findViewById(R.id.letv_buyProduct).setOnClickListener(this);
		findViewById(R.id.letv_isvip).setOnClickListener(this);

		this.appId = "YOUR_LETV_APP_ID";

		this.loginRetries = 0;
		// An init failure is only printed; isLogin and login are still called afterwards.
		try
		{
			LetvSdk.getInstance().init(getApplication(), this.appId);
			LetvSdk.getInstance().setIsDebug(this.testServer);
			Log.d("serverType", "mIsTestServe:" + this.testServer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.loggedIn = LetvSdk.getInstance().isLogin();
		// login is requested even when isLogin reports an existing session, so the server login
		// still continues through onSuccess.
		LetvSdk.getInstance().login(this, this);
	}

	public void onFailed(int errorCode, String message)
	{
		// Clearing loggedIn lets the login button start a new attempt.
		Toast.makeText(this.context, "登录失败", 0).show();
		this.loggedIn = false;
	}

	public void onLogout()
	{
		Toast.makeText(this.context, "注销成功", 0).show();
		this.loggedIn = false;
	}

	protected void onResume()
	{
		super.onResume();
	}

	public void onSuccess(Object model)
	{
		// The model must be an AccountInfo; any other type throws ClassCastException.
		onLoginAccount((AccountInfo) model);
	}
}
