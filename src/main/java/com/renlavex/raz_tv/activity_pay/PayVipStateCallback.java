/*
 * Shows the SDK's VIP state for the pay screen as a long toast with the sso uid; the toasts use
 * the activity's appContext, which onCreate sets. Failures show the SDK's message.
 */
package com.renlavex.raz_tv.activity_pay;

import android.widget.Toast;

import com.letv.tvos.sdk.LetvSdk;
import com.letv.tvos.sdk.account.CallBackListener;
import com.letv.tvos.sdk.account.model.VipState;

class PayVipStateCallback implements CallBackListener {

    final LetvPayActivity activity;

    PayVipStateCallback(LetvPayActivity activity) {
        this.activity = activity;
    }

    public void reportVipState(VipState paramVipState) {
        // Read from the SDK's current account info at reply time, not from the VipState.
        long ssoUid = LetvSdk.getInstance().getAccountInfo().ssoUid;
        if (paramVipState.isVip())
            Toast.makeText(activity.appContext, "" + ssoUid + "is Vip!", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(activity.appContext, "" + ssoUid + " is not Vip!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailed(int paramInt, String paramString) {
        // The literal 1 is the value of Toast.LENGTH_LONG.
        Toast.makeText(activity.appContext, paramString, 1).show();
    }

    @Override
    public void onSuccess(Object paramObject) {
        reportVipState((VipState) paramObject);
    }
}
