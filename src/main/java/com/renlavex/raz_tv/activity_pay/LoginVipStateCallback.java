/*
 * Reports the SDK's VIP state for the login screen as a long toast showing the account's sso uid,
 * and toasts the SDK's message on failure. onSuccess casts its argument to VipState.
 */
package com.renlavex.raz_tv.activity_pay;

import android.widget.Toast;

import com.letv.tvos.sdk.LetvSdk;
import com.letv.tvos.sdk.account.CallBackListener;
import com.letv.tvos.sdk.account.model.VipState;

class LoginVipStateCallback implements CallBackListener {
    final LetvLoginActivity activity;

    LoginVipStateCallback(LetvLoginActivity activity) {
        this.activity = activity;
    }

	public void reportVipState(VipState paramVipState) {
		// The uid comes from the SDK's current account info, not from the reply, so it shows
		// whoever is logged in when the reply arrives.
		long ssoUid = LetvSdk.getInstance().getAccountInfo().ssoUid;
		if (paramVipState.isVip())
			Toast.makeText(activity.context, "" + ssoUid + "is Vip!",
					Toast.LENGTH_LONG).show();
		else {
			Toast.makeText(activity.context, "" + ssoUid + " is not Vip!",
					Toast.LENGTH_LONG).show();
		}
	}

	public void onFailed(int paramInt, String paramString) {
		// Duration 1 equals Toast.LENGTH_LONG.
		Toast.makeText(activity.context, paramString, 1).show();
	}

	public void onSuccess(Object paramObject) {
		reportVipState((VipState) paramObject);
	}
}
