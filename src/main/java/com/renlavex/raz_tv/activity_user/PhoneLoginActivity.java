/*
 * Logs in with a phone number and an SMS code. The get-code button checks the number, sends the
 * SMS request once per flag reset and starts a CountdownTask. The confirm button checks number and
 * code, then starts PhoneTokenTask after a network check. The package-visible methods start
 * further tasks or the success steps; they take this activity so that other classes in the package
 * can call them. On devices recognised by Tools.isBftv, the screen hands off to BfLoginActivity at
 * once.
 */
package com.renlavex.raz_tv.activity_user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.raz_tv.R;
import com.renlavex.raz_tv.activity.ProcessBaseActivity;
import com.renlavex.raz_tv.activity_pay.BfLoginActivity;
import com.renlavex.raz_tv.coin.CoinSync;
import com.renlavex.raz_tv.coin.LevelManager;
import com.renlavex.raz_tv.custom.MyImageButton;
import com.renlavex.raz_tv.dialog.RemoteSyncLauncher;
import com.renlavex.raz_tv.dialog.TextUtil;
import com.renlavex.raz_tv.dialog.ViewHelper;
import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.LocalPosition;
import com.renlavex.raz_tv.utils.MyToast;
import com.renlavex.raz_tv.utils.Tools;

public class PhoneLoginActivity extends ProcessBaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	Handler handler = new PhoneLoginHandler(this);

	private float dw = 1.0f, dh = 1.0f;
	Context context81;
	private ViewHelper viewHelper;
	private RelativeLayout rl_top3;
	private ImageView iv_logo;
	private MyImageButton mib_get_code, mib_confirm;
	private TextView tv_phone, tv_code, tv_phone_line, tv_code_line;
	TextView tv_go_get_code;
	private EditText et_phone, et_code;

	String phoneNum = ""; // 电话号码
	String code = ""; // 验证码

	/**
	 * Cleared by the first valid get-code press, so further presses send no second SMS; reset in
	 * onDestroy.
	 */
	boolean hasNotGetCode = true; // 判断是否可以发送验证短信
	int count = 60;

	private void initFields() {
		context81 = this;
		dw = screenWidth / 1280f;
		dh = screenHeight / 720f;
		viewHelper = new ViewHelper();
	}

	/**
	 * 设置View在屏幕的位置
	 * 
	 * @param view
	 * @param currLocation
	 */
	private void layoutView(View view, int currLocation) {
		viewHelper.applyViewPosition(view, currLocation,
				LocalPosition.login_position, dw, dh, 0, 0, 1.0f);
	}

	private void initViews() {
		setTopView(getString(R.string.phone_login));

		// The layout reuses the ids rl_top2 and mib_logout for this screen's top bar and confirm
		// button.
		rl_top3 = (RelativeLayout) this.findViewById(R.id.rl_top2);
		iv_logo = (ImageView) this.findViewById(R.id.iv_logo);
		mib_get_code = (MyImageButton) this.findViewById(R.id.mib_get_code);
		mib_confirm = (MyImageButton) this.findViewById(R.id.mib_logout);
		tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		tv_code = (TextView) this.findViewById(R.id.tv_code);
		tv_phone_line = (TextView) this.findViewById(R.id.tv_line1);
		tv_code_line = (TextView) this.findViewById(R.id.tv_line2);
		et_phone = (EditText) this.findViewById(R.id.et_phone);
		et_code = (EditText) this.findViewById(R.id.et_code);
		tv_go_get_code = (TextView) this.findViewById(R.id.tv_go_get_code);

		layoutView(rl_top3, 0);
		layoutView(iv_logo, 1);
		layoutView(tv_phone, 2);
		layoutView(et_phone, 3);
		layoutView(mib_get_code, 4);
		// The label shares position 4 with the get-code button, so its text sits over the button.
		layoutView(tv_go_get_code, 4);
		layoutView(tv_code, 5);
		layoutView(et_code, 6);
		layoutView(mib_confirm, 7);

		tv_phone_line.setLayoutParams(CommonUtil.setViewPositionParams(236, 2,
				R.id.et_phone, R.id.tv_phone, dw, dh));
		tv_code_line.setLayoutParams(CommonUtil.setViewPositionParams(236, 2,
				R.id.et_code, R.id.tv_code, dw, dh));

		mib_get_code.setOnFocusChangeListener(this);
		mib_confirm.setOnFocusChangeListener(this);
		et_phone.setOnFocusChangeListener(this);
		et_code.setOnFocusChangeListener(this);

		mib_get_code.setOnClickListener(this);
		mib_confirm.setOnClickListener(this);

		tv_go_get_code.setText("获取验证码");

		// Puts the cursor after any text already in the fields.
		et_phone.setSelection(et_phone.getText().length());
		et_code.setSelection(et_code.getText().length());
	}

	private void startCodeCountdown() {
		new Thread(new HideKeyboardTask(this)).start();
	}

	final void requestVerifyCode() {
		new Thread(new CountdownTask(this)).start();
	}

	/**
	 * 获取手机验证码
	 */
	private void requestCodeSms() {
		if (!new MyToast().hasInternetConnection(context81)) {
			new MyToast().showTextToast(context81, "网络异常，请检查网络");
		} else {
			new Thread(new SendCodeTask(this)).start();
		}
	}

	final void openBabyInfo() {
		Intent intent = new Intent(context81, BabyInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("improving_info", true);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void submitLogin() {
		// Strips all whitespace before checking the number, so "123 4567" becomes "1234567".
		phoneNum = et_phone.getText().toString().trim().replaceAll("\\s*", "");
		String code1 = et_code.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			new MyToast().showTextToast(context81, "请填写手机号码");
			topLayout.setVisibility(View.GONE);
			return;
		}

		if (!new BaseCommon().isMobileNum(phoneNum)) {
			new MyToast().showTextToast(context81, "请填写正确的手机号码");
			topLayout.setVisibility(View.GONE);
			return;
		}

		if (TextUtils.isEmpty(code1)) {
			new MyToast().showTextToast(context81, "请填验证码");
			topLayout.setVisibility(View.GONE);
			return;
		}

		// The code is stored only after every check passes; the login task started next reads
		// phoneNum and code from these fields.
		code = code1;
		checkNetworkThenLogin();
	}

	private void getSecurityCode() {
		phoneNum = et_phone.getText().toString().trim().replaceAll("\\s*", "");
		if (TextUtils.isEmpty(phoneNum)) {
			new MyToast().showTextToast(context81, "请填写手机号码");
			return;
		}
		if (!new BaseCommon().isMobileNum(phoneNum)) {
			new MyToast().showTextToast(context81, "请填写正确的手机号码");
			return;
		}
		// Both the SMS request and the countdown start only on the first valid press.
		if (hasNotGetCode) {
			hasNotGetCode = false;
			requestCodeSms();
			requestVerifyCode();
		}
	}

	final void getUserInfo() {
		new Thread(new UserInfoTask2(this)).start();
	}

	final void checkNetworkThenLogin() {
		if (!new MyToast().hasInternetConnection(context81)) {
			new MyToast().showTextToast(context81, "网络异常，请检查网络是否连接");
			topLayout.setVisibility(View.GONE);
		} else {
			new Thread(new PhoneTokenTask(this)).start();
		}
	}

	final void fetchRemoteData() {
		new Thread(new RegisterTask(this)).start();
	}

	final void syncUserData() {
		new Thread(new BabyListTask(this)).start();
	}

	final void refreshSession() {
		new Thread(new ClearCacheTask(this)).start();
	}

	/**
	 * 登录成功的操作
	 */
	final void onLoginSuccess() {
		new LevelManager().syncLevelOnline(context81);
		new LevelManager(0, 0).syncLevelProgress(context81);
		RemoteSyncLauncher.syncBasicVideo(context81);
		RemoteSyncLauncher.syncCountryLevel(context81);
		new CoinSync(true).checkCoins(context81);

		new MyToast().showTextToast(context81, "登录成功");
		topLayout.setVisibility(View.GONE);
		setResult(RESULT_OK);
		finish();
	}

	public void setButtonStyle(MyImageButton view, int borderColor,
			int borderWidth) {
		view.setColour(borderColor);
		view.setBorderWidth(borderWidth);
	}

	@Override
	public void onClick(View v) {
		if (v == mib_get_code) {
			getSecurityCode();
		} else if (v == mib_confirm) {
			topLayout.setVisibility(View.VISIBLE);
			submitLogin();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_login);

		initFields();
		// initViews is skipped on this path, so none of the views or listeners are set up before
		// finish.
		if (Tools.isBftv(context81)) {
			Intent intent = new Intent(context81, BfLoginActivity.class);
			context81.startActivity(intent);
			finish();
		} else {
			initViews();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hasNotGetCode = true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == mib_get_code) {
			// The focused button gets a red border (width 5 for get-code, 3 for confirm) and the
			// other is cleared.
			setButtonStyle(mib_get_code, Color.RED, 5);
			setButtonStyle(mib_confirm, Color.TRANSPARENT, 5);
		} else if (v == mib_confirm) {
			setButtonStyle(mib_confirm, Color.RED, 3);
			setButtonStyle(mib_get_code, Color.TRANSPARENT, 5);
		} else {
			setButtonStyle(mib_confirm, Color.TRANSPARENT, 5);
			setButtonStyle(mib_get_code, Color.TRANSPARENT, 5);
			String value = "";
			if (v == et_phone) {
				value = et_phone.getText().toString();
				System.out.println("------------- etPhone -------------");
			} else if (v == et_code) {
				value = et_code.getText().toString();
				System.out.println("------------ etCode --------------");
			}
			// Leaving focus on an input field starts the keyboard task only when that field holds
			// non-blank text.
			if (!TextUtil.isBlank(value)) {
				startCodeCountdown();
			}
		}
	}
}
