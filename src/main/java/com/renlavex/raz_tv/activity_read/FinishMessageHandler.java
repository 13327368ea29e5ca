/*
 * Finishes EbookFinishActivity on the handler's thread for two codes: 0, as DelayedFinishRunnable
 * sends after its delay, and 401, as CoinInfoTask sends when the profile request reports that
 * error code. Other codes are ignored.
 */
package com.renlavex.raz_tv.activity_read;

import android.os.Handler;
import android.os.Message;

class FinishMessageHandler extends Handler {
    final EbookFinishActivity activity;

    FinishMessageHandler(EbookFinishActivity ebookFinishActivity) {
        this.activity = ebookFinishActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                this.activity.finish();
                return;
            case 401:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
