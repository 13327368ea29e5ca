/*
 * Fetches the profile, parses it into BabyInfo and picks which coin update EbookFinishActivity
 * starts. A reply whose error code is 401 posts message 401 to activity.handler. Any other failure
 * returns null, and then nothing is started.
 */
package com.renlavex.raz_tv.activity_read;

import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.config.BabyInfo;
import com.renlavex.raz_tv.parser.ProgressParser;
import com.renlavex.raz_tv.utils.CommonSharePreferences;

class CoinInfoTask extends AsyncTask<Object, Object, BabyInfo> {
    final EbookFinishActivity activity;

    CoinInfoTask(EbookFinishActivity ebookFinishActivity) {
        this.activity = ebookFinishActivity;
    }

    @Override
    protected BabyInfo doInBackground(Object... objects) {
        BabyInfo babyInfo = null;
        String response = RazApi.getProfile(this.activity.context);
        if (response != null && !response.contains("error_code")) {
            babyInfo = new ProgressParser().parseBabyInfo(this.activity.context, response);
        } else if (response != null && new ProgressParser().getErrorCode(this.activity.context, response).equals("401")) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(401));
        }
        return babyInfo;
    }

    @Override
    protected void onPostExecute(BabyInfo babyInfo) {
        super.onPostExecute(babyInfo);
        if (babyInfo != null) {
            // If the server reports no coins and the all-coin flag is not yet set, startLevelTask
            // gets the stored getMyJinbi total with allCoin true. Otherwise it gets the pending
            // getAddCoin amount plus this session's coinAmount, for example 5 pending plus 3
            // earned gives 8.
            if (babyInfo.coin <= 0 && !CommonSharePreferences.getHaveHttpAllCoin(this.activity.context)) {
                this.activity.startLevelTask(CommonSharePreferences.getMyJinbi(this.activity.context), true);
                return;
            }
            this.activity.startLevelTask(CommonSharePreferences.getAddCoin(this.activity.context) + this.activity.coinAmount, false);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
