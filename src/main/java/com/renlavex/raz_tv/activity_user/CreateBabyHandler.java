/*
 * Receives the outcome of a child-profile save on the UI thread. Message 1 carries a Boolean: true
 * calls onBabySaved, and false shows a failure toast and hides the progress layout.
 */
package com.renlavex.raz_tv.activity_user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.MyToast;

class CreateBabyHandler extends Handler {
    final BabyInfoActivity activity;

    CreateBabyHandler(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // The obj is the value CreateBabyRunnable boxed into the message; other what codes
                // are ignored.
                Boolean result = (Boolean) msg.obj;
                if (result) {
                    activity.onBabySaved();
                } else {
                    new MyToast().showTextToast(activity.context80, "创建宝宝失败");
                    activity.topLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
