/*
 * Routes a purchase request: a logged-in user gets BuyDialog2Activity with type and productId
 * under request code 1; anyone else gets a login screen, chosen by a device check, under request
 * code 2.
 */
package com.renlavex.raz_tv.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlavex.raz_tv.activity.BuyDialog2Activity;
import com.renlavex.raz_tv.activity_pay.BfLoginActivity;
import com.renlavex.raz_tv.activity_pay.LetvLoginActivity;
import com.renlavex.raz_tv.activity_user.PhoneLoginActivity;
import com.renlavex.raz_tv.base.User;
import com.renlavex.raz_tv.utils.Tools;

public class LoginRedirector {

    public void startPurchaseOrLogin(Context context, String type, String productId) {
        // context must be an Activity because of the cast, and results come back to that
        // Activity's onActivityResult.
        if (User.isLogin(context)) {
            ((Activity) context).startActivityForResult(new Intent(context, BuyDialog2Activity.class)
                    .putExtra("type", type)
                    .putExtra("productId", productId), 1);
        } else {
            // Letv is checked before Bftv, and any other device falls back to phone login.
            if (Tools.isLetv(context)) {
                ((Activity) context).startActivityForResult(
                        new Intent(context, LetvLoginActivity.class), 2);
            } else if (Tools.isBftv(context)) {
                ((Activity) context).startActivityForResult(
                        new Intent(context, BfLoginActivity.class), 2);
            } else {
                ((Activity) context).startActivityForResult(
                        new Intent(context, PhoneLoginActivity.class), 2);
            }
        }
    }
}
