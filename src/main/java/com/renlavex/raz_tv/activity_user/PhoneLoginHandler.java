/*
 * Runs PhoneLoginActivity's worker results on the handler's thread, chosen by msg.what: 1 is a
 * CountdownTask tick, 2 a SendCodeTask result, 3 a PhoneTokenTask result, 4 a BabyListTask result,
 * 5 a RegisterTask result and 6 the end of the sync in ClearCacheTask. Each case reads and writes
 * the activity's fields directly. A successful login goes from message 3 through getUserInfo and
 * syncUserData. Most failure paths show a toast and hide topLayout.
 */
package com.renlavex.raz_tv.activity_user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.base.Baby;
import com.renlavex.raz_tv.dialog.TextUtil;
import com.renlavex.raz_tv.utils.MyToast;

class PhoneLoginHandler extends Handler {
    private final PhoneLoginActivity activity;

    PhoneLoginHandler(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 验证码倒计时
                activity.count--;
                // Example: at count 1 this tick makes it 0, so the button text is restored, count
                // goes back to 60 and hasNotGetCode turns true, which makes CountdownTask post
                // nothing more; at count 5 the text shows 4s and requestVerifyCode is called
                // again.
                if (activity.count == 0) {
                    activity.hasNotGetCode = true;
                    activity.count = 60;
                    activity.tv_go_get_code.setText("获取验证码");
                } else {
                    activity.tv_go_get_code.setText("重新获取" + "   (" + activity.count + "s" + ")");
                    activity.requestVerifyCode();
                }
                break;
            case 2: // 验证码 结果提示
                final String resultCode = (String) msg.obj;
                if (!TextUtil.isBlank(resultCode)) {
                    new MyToast().showTextToast(activity.context, resultCode);
                }
                break;
            case 3: // 登录 结果
                String loginResult = (String) msg.obj;
                // A non-empty token result means the request did not succeed: "404" goes to
                // fetchRemoteData, and any other text is shown as the failure reason. Only a null
                // or empty result goes on to the stored-token check.
                if (loginResult != null && !loginResult.equals("")) {
                    if (loginResult.equals("404")) {
                        activity.fetchRemoteData();
                        return;
                    } else {
                        new MyToast().showTextToast(activity.context, "登录失败 :" + loginResult);
                        activity.topLayout.setVisibility(View.GONE);
                        return;
                    }
                }
                // The token is read back from storage, not from the message, so a missing stored
                // token still counts as a failed login.
                String token = new AccessToken().getAccessToken(activity.context);
                if (token != null && !token.equals("")) {
                    activity.getUserInfo();
                    activity.syncUserData();
                } else {
                    new MyToast().showTextToast(activity.context, "登录失败");
                    activity.topLayout.setVisibility(View.GONE);
                }
                break;
            case 4: // 宝贝信息
                Baby baby = (Baby) msg.obj;
                // A null list sends the user to the baby-info screen and closes this one; any
                // returned list refreshes the session instead.
                if (baby == null) {
                    activity.openBabyInfo();
                    activity.topLayout.setVisibility(View.GONE);
                    activity.finish();
                } else {
                    activity.refreshSession();
                }
                break;
            case 5: // 自动注册
                String registerResult = (String) msg.obj;
                // Only the exact success text goes on to login; any other non-empty text is shown
                // as a toast, and an empty or null result just hides topLayout.
                if (registerResult != null && !registerResult.equals("")) {
                    if (registerResult.equals("注册成功")) {
                        activity.checkNetworkThenLogin();
                    } else {
                        new MyToast().showTextToast(activity.context, registerResult);
                        activity.topLayout.setVisibility(View.GONE);
                    }
                } else {
                    activity.topLayout.setVisibility(View.GONE);
                }
                break;
            case 6: // 同步结束 回调
                activity.onLoginSuccess();
                break;
        }
    }
}
