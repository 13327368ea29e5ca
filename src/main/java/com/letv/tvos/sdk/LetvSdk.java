package com.letv.tvos.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.letv.tvos.paysdk.LetvOnCheckUnfinishedOrderListener;
import com.letv.tvos.paysdk.LetvOnGetHistoryOrderByOrderStatusListener;
import com.letv.tvos.paysdk.LetvOnPayListener;
import com.letv.tvos.paysdk.LetvPaySdk;
import com.letv.tvos.paysdk.appmodule.paynew.model.PayParamsModel;
import com.letv.tvos.sdk.account.CallBackListener;
import com.letv.tvos.sdk.account.LetvAccountSdk;
import com.letv.tvos.sdk.account.LoginCallBackListener;
import com.letv.tvos.sdk.account.model.AccountInfo;
import com.letv.tvos.sdk.account.model.VipState;

/**
 * The platform SDK for apps: its account half hands on to LetvAccountSdk, its pay half to the pay SDK.
 */
public class LetvSdk {

	private static LetvSdk mLetvSdk;
	private final LetvAccountSdk mAccountSdk = LetvAccountSdk.getInstance();

	private LetvSdk() {
	}

	public static synchronized LetvSdk getInstance() {
		if (mLetvSdk == null) {
			mLetvSdk = new LetvSdk();
		}
		return mLetvSdk;
	}

	public void init(Application application, String appKey) throws Exception {
		mAccountSdk.init(application, appKey);
	}

	public void setIsDebug(boolean debug) {
		mAccountSdk.setIsDebug(debug);
	}

	public boolean isLogin() {
		return mAccountSdk.isLogin();
	}

	public boolean login(Activity activity, LoginCallBackListener loginCallBack) {
		return mAccountSdk.login(activity, loginCallBack);
	}

	public void logout() {
		mAccountSdk.logout();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mAccountSdk.onActivityResult(requestCode, resultCode, data);
	}

	public AccountInfo getAccountInfo() {
		return mAccountSdk.getAccountInfo();
	}

	/** VIP state of the signed-in account */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void isVip(CallBackListener listener) {
		AccountInfo info = mAccountSdk.isLogin() ? mAccountSdk.getAccountInfo() : null;
		mAccountSdk.isVip(info == null ? null : String.valueOf(info.ssoUid), info == null ? null : info.access_token,
				(CallBackListener<VipState>) listener);
	}

	public void buyLeCoin(Activity activity) {
		LetvPaySdk.getInstance().buyLeCoin(activity);
	}

	public void pay(Activity activity, PayParamsModel params, LetvOnPayListener listener) {
		LetvPaySdk.getInstance().pay(activity, params, listener);
	}

	public void buyVip(Activity activity, PayParamsModel params, LetvOnPayListener listener) {
		LetvPaySdk.getInstance().buyVip(activity, params, listener);
	}

	public void checkUnFinishedOrder(Activity activity, boolean isLogin, LetvOnCheckUnfinishedOrderListener listener) {
		LetvPaySdk.getInstance().checkUnFinishedOrder(activity, isLogin, listener);
	}

	public void getHistoryOrderByOrderStatus(Activity activity, boolean isLogin, String orderStatus,
			LetvOnGetHistoryOrderByOrderStatusListener listener) {
		LetvPaySdk.getInstance().getHistoryOrderByOrderStatus(activity, isLogin, orderStatus, listener);
	}
}
